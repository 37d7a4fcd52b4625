/*
 * Plays back a recorded lesson. It reads two video addresses from the launching intent, and each
 * of two buttons opens PlayerActivity with one of those addresses and a fixed title. The back
 * button goes through the shared onKeyBack handling.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.player.PlayerActivity;

public class CurriculumBackPlayActivity extends BaseActivity {
    /**
     * Address of the teacher-side video, handed to the player by the main button. It is null if
     * the intent lacked the extra.
     */
    private String mainUrl;
    private String auxUrl;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_curriculum_back_play;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        getIntentData();
    }

    /**
     * Runs from startAction, before any click can happen. A missing extra leaves the field null,
     * and that null is passed on as the player's "file" extra.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mainUrl = getIntent().getStringExtra("curriculum_main_url");
            auxUrl = getIntent().getStringExtra("curriculum_aux_url");
        }
    }


    @OnClick({R.id.app_bar_menu_back, R.id.curriculum_main_video_btn, R.id.curriculum_aux_video_btn})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                this.onKeyBack();
                break;
            // The main and auxiliary branches differ only in the title and the address they pass,
            // so a new video button would follow the same pattern.
            case R.id.curriculum_main_video_btn:
                Intent intentMain =new Intent(this,PlayerActivity.class);
                intentMain.putExtra("title","老师视频");
                intentMain.putExtra("file",mainUrl);
                startActivity(intentMain);
                break;
            case R.id.curriculum_aux_video_btn:
                Intent intentAux =new Intent(this,PlayerActivity.class);
                intentAux.putExtra("title","课件视频");
                intentAux.putExtra("file",auxUrl);
                startActivity(intentAux);
                break;
        }
    }
}
