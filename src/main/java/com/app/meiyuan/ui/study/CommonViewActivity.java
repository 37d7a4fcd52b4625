/*
 * Hosts one content fragment chosen by the "tag" extra and shows the "title" extra in the title
 * bar. MaterialFragment and ArticleFragment are matched by exact name. Any other tag, including a
 * missing one, gets FollowDrawFragment.
 */
package com.app.meiyuan.ui.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.ui.lesson.article.ArticleFragment;
import com.app.meiyuan.ui.lesson.followdraw.FollowDrawFragment;
import com.app.meiyuan.ui.lesson.material.MaterialFragment;

/**
 * Hosts one content section from the home grid: extra "tag" names the fragment (MaterialFragment,
 * ArticleFragment or FollowDrawingFragment), "title" is shown in the title bar.
 */
public class CommonViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String tag = getIntent().getStringExtra("tag");
            Fragment fragment;
            if ("MaterialFragment".equals(tag)) {
                fragment = new MaterialFragment();
            } else if ("ArticleFragment".equals(tag)) {
                fragment = new ArticleFragment();
            } else {
                fragment = new FollowDrawFragment();
            }
            // The extra's value also becomes the fragment's tag, so the fragment can be found by
            // that name later.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_common_view, fragment, tag).commit();
        }
    }
}
