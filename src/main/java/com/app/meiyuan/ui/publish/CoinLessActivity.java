/*
 * Full-window, dialog-style screen shown when the user lacks coins. The close button just finishes
 * it. The other button opens MeCoinActivity and then finishes, so going back from the coin screen
 * doesn't return to this dialog.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.framework.ui.personal.MeCoinActivity;

/**
 * 没有美元的对话框
 */
@Deprecated
public class CoinLessActivity extends BaseActivity {
    private ImageView btn_finish;
    private TextView btn_gocoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinless_dialog);
        // -1 is the MATCH_PARENT layout value, so the window fills the screen in both width and
        // height.
        getWindow().setLayout(-1, -1);//设置对话框宽高

        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_gocoin = (TextView) findViewById(R.id.btn_gocoin);
        btn_gocoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoinLessActivity.this,MeCoinActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Only delegates to the superclass and saves no extra state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
