/*
 * Lists the user's video downloads in two tabs, finished and in progress, each backed by a
 * fragment held in mFragments. Before the fragments are built, records marked as downloaded whose
 * file no longer exists on disk are deleted from the database. The video list passed in the launch
 * intent is forwarded to the in-progress fragment, and the launch type picks the first visible
 * tab. The title-bar right button switches the current tab's fragment in and out of delete mode,
 * and isUpdate records that mode for the first tab so the finished fragment can skip event-driven
 * reloads.
 */
package com.app.meiyuan.ui.personal.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshDownEvent;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.UIUtils;
import com.flyco.tablayout.SlidingSubTabLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadActivity extends BaseActivity {

    private ViewPager mViewPager;
    private SlidingSubTabLayout mTabLayout;

    private ImageView mIvBack;
    private TextView  mTvTitle;
    private TextView  mTvRightTitle;

    /**
     * Index order matches mFragments: 0 is the finished-downloads page and 1 is the in-progress
     * page, so getPageTitle and the tab selection in the title-bar handler depend on it.
     */
    private String[]                   titleName   = { "已下载", "正在下载" };
    private ArrayList<BaseFragment>    mFragments  = new ArrayList<>();
    private MyPagerAdapter            mAdapter;
    /**
     * True only while the finished tab is in delete mode; MyDownloadFragment.onEvent reads it to
     * skip reloads that would clear the user's selection.
     */
    boolean isUpdate = false;

    /**
     * The list must be a Serializable implementation such as ArrayList, or the cast throws
     * ClassCastException; type becomes the starting tab index (0 finished, 1 in progress).
     */
    public static void startActivity(Context context, List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> objectInfo, int type) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        intent.putExtra("VIDEO_INFO", (Serializable) objectInfo);
        intent.putExtra("VIEWPAGER_COUNT", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        AppManager.getInstance().addActivity(this);
        // initView must come first because initData uses mViewPager and mTabLayout.
        initView();
        initData();
    }

    private void initData() {
        // Keeps the database consistent with storage: a record in STATE_DOWNLOADED whose path is
        // missing is deleted, so neither tab lists a video that cannot play.
        List<VideoInfo> list = DBHelper.getDBHelper().getVideoDao().loadAll();
        if(list!=null&&list.size()>0){
            for (VideoInfo info : list) {
                if(info.getDownloadState()==DownloadManager.STATE_DOWNLOADED){
                    if(!new File(info.getPath()).exists()){
                        DBHelper.getDBHelper().getVideoDao().delete(info);
                    }
                }
            }
        }
        MyDownloadFragment downloadCpmpleteFragment = new MyDownloadFragment();
        mFragments.add(downloadCpmpleteFragment);
        MyDownloadingFragment downloadListFragment = new MyDownloadingFragment();
        Bundle bundle = new Bundle();
        // Forwards the launch extra unchanged; it is null when the intent carried no list.
        bundle.putSerializable("VIDEO_INFO",getIntent().getSerializableExtra("VIDEO_INFO"));
        downloadListFragment.setArguments(bundle);
        mFragments.add(downloadListFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Bound after setAdapter so the tab layout can read the page count and titles from the
        // adapter.
        mTabLayout.setViewPager(mViewPager);
        // Defaults to 0, the finished tab, when the extra is absent.
        int mCurrentItem = getIntent().getIntExtra("VIEWPAGER_COUNT",0);
        mViewPager.setCurrentItem(mCurrentItem);
    }

    private void initView() {

        mTabLayout = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        this.mIvBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        this.mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mTvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        this.mTvTitle.setText("我的下载");

        this.mTvRightTitle = (TextView) findViewById(R.id.tv_titlebar_right);

        // Normal mode is shown as a delete icon with empty text; delete mode is shown as the text
        // "取消" with no icon.
        this.mTvRightTitle.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
        this.mTvRightTitle.setText("");
        this.mTvRightTitle.setVisibility(View.VISIBLE);
        this.mTvRightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int item = mViewPager.getCurrentItem();


                // The label text is the mode flag: "取消" means delete mode is on, so a click turns
                // it off, and any other text turns it on for the fragment on the current tab.
                if (item == 0) {
                    if (mTvRightTitle.getText().toString().equals("取消")) {
                        isUpdate = false;
                        mTvRightTitle.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
                        mTvRightTitle.setText("");
                        ((MyDownloadFragment) mFragments.get(0)).showDelete(false);
                    }else{
                        mTvRightTitle.setText("取消");
                        isUpdate = true;
                        mTvRightTitle.setCompoundDrawables(null, null, null, null);
                        ((MyDownloadFragment) mFragments.get(0)).showDelete(true);
                    }
                } else if (item == 1) {
                    if (mTvRightTitle.getText().toString().equals("取消")) {
                        mTvRightTitle.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
                        mTvRightTitle.setText("");
                        ((MyDownloadingFragment) mFragments.get(1)).showDelete(false);
                    }else{
                        mTvRightTitle.setText("取消");
                        mTvRightTitle.setCompoundDrawables(null, null, null, null);
                        ((MyDownloadingFragment) mFragments.get(1)).showDelete(true);
                    }
                }
            }
        });
    }


    /**
     * Puts the button back into normal-mode appearance without calling showDelete; the finished
     * fragment calls this after a pull refresh and after its list becomes empty.
     */
    public void updateDeleteIcon(){
        mTvRightTitle.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
        mTvRightTitle.setText("");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RefreshDownEvent event = new RefreshDownEvent();
        event.setRefresh(true);
        // Posted as sticky so a subscriber that registers after this activity closes still
        // receives the refresh request.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Serves pages from mFragments, so getCount is always 2 once initData has run.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleName[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager may return an existing fragment instead of
            // calling getItem; storing that instance keeps the casts in the title-bar handler
            // pointing at the fragment actually on screen.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }
}
