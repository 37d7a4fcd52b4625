/*
 * Shows a lesson download screen built on the shared MVP base, using the layout returned by
 * setContentLayout. On start it reads the lesson identifiers from the launching intent, then asks
 * the presenter for the lesson's details. The result and error callbacks from the presenter
 * (loadlessonData, loadOrderData, loadError) and the dialog and toast hooks have empty bodies, so
 * nothing on screen changes when data arrives.
 */
package com.app.meiyuan.mvp.framework.ui.lesson;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ExpandableListViewAdapter;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.LessonDownloadContract;
import com.app.meiyuan.mvp.framework.model.LessonDownloadModel;
import com.app.meiyuan.mvp.framework.presenter.LessonDownloadPresenter;

// LessonDownloadActivity是用于下载的页面
public class LessonDownloadActivity
        extends BaseMVPActivity<LessonDownloadPresenter, LessonDownloadModel> implements LessonDownloadContract.View {

    /**
     * Not assigned anywhere in this class and not handled by LessonDownloadActivity_ViewBinding,
     * so it stays null.
     */
    private ExpandableListViewAdapter mExPandableListViewaAdapter;
    /**
     * These view fields are filled by LessonDownloadActivity_ViewBinding and set back to null by
     * its unbind(), so they must not be touched after unbinding.
     */
    @BindView(R.id.lesson_listviews) ExpandableListView mExpandableListView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_back) TextView ivBack;
    @BindView(R.id.tv_download_num) TextView tvDownloadNum;
    @BindView(R.id.ll_bottom_layout) LinearLayout mBottomLayout;
    @BindView(R.id.tv_left_check) TextView mCheck;
    @BindView(R.id.tv_left_num) TextView mNum;
    @BindView(R.id.tv_right_delet) TextView mDeletBtn;
    @BindView(R.id.rl_download) RelativeLayout mDownloadBtn;
    private String coursevideoid;
    private String lessonid;
    private String teacherUid;
    private String recommendFrom;
    private int mDownloadNum;
    private String notbrowse;

    @Override protected int setContentLayout() {
        return R.layout.activity_downloadorbuy_layout;
    }

    @Override protected void startAction(Bundle savedInstanceState) {

        // Must run before the presenter call, because lessonid and notbrowse are read from the
        // fields it sets; otherwise both would still be null.
        getIntentData();
        mPresenter.getlessonData(lessonid, notbrowse);
    }

    private void getIntentData() {
        // getStringExtra returns null for any extra the intent lacks, so each of these fields can
        // be null.
        coursevideoid=getIntent().getStringExtra("coursevideoid");
        lessonid = getIntent().getStringExtra("lessonid");
        teacherUid = getIntent().getStringExtra("TEACHERUID");
        recommendFrom = getIntent().getStringExtra("RECOMMEND_FROM");
        // Always fixed to "1" rather than taken from the intent, so every request made from this
        // screen passes notbrowse = "1".
        notbrowse = "1";
    }

    @Override public void showDialog() {

    }

    @Override public void hideDialog() {

    }

    @Override public void showHintToast(String msg) {

    }

    @Override public void loadOrderData(OrderObject.DataBean data) {

    }

    @Override public void loadlessonData(LessonDetailObject.DataEntity data) {

    }

    @Override public void loadError(String message) {

    }
}
