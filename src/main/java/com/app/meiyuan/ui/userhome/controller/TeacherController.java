/*
 * Sets up a teacher's home page. The teacher layout is shown, and loadData fills a single-page
 * view pager with a WorkFragment whose arguments carry the user's id, name and account flags. It
 * then takes that fragment's collection strip for the shared collection loader. loadView has to
 * run first, because setupViewPager uses the tab strip it finds.
 */
package com.app.meiyuan.ui.userhome.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.UserHomePagerAdapter;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.ui.userhome.WorkFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class TeacherController extends UserStateController {
    private SlidingTabLayout tabs;
    private RelativeLayout empty;
    private int course_num;
    private int live_num;
    private int work_num;
    private TextView tv_foll_empty;
    private WorkFragment workFragment;
    private View teacherView;

    public TeacherController(AppCompatActivity mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    public void loadView(){
        rootView.findViewById(R.id.layout_student_userhome).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_teacher_userhome).setVisibility(View.VISIBLE);
        teacherView = rootView.findViewById(R.id.layout_teacher_userhome);
        tabs = (SlidingTabLayout) teacherView.findViewById(R.id.tabs);
    }

    @Override
    public void loadData(UserInfoObject infoObject, String uid) {
        Uid = uid;
        // userName is set before setupViewPager, which copies it into the fragment's arguments.
        userName = infoObject.data.sname;

        if (infoObject != null) {
            course_num = infoObject.data.course_num;
            live_num = infoObject.data.live_num;
            // tweet_num arrives as a string. If it is not a number, work_num keeps its earlier
            // value, which is 0 on the first load.
            try {
                work_num = Integer.parseInt(infoObject.data.tweet_num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        ViewPager viewPager =  (ViewPager) teacherView.findViewById(R.id.viewpager);
        setupViewPager(viewPager,Uid,infoObject.data.ukind_verify,infoObject.data.featureflag,infoObject.data.role_type);

        // workFragment is created in setupViewPager, so that call must come first. The pager adds
        // its page only at its first layout, so the page is added here: that creates the
        // fragment's view, whose collection strip loadCollection needs (null skips the request).
        viewPager.getAdapter().instantiateItem(viewPager, 0);
        viewPager.getAdapter().finishUpdate(viewPager);
        collectionView = workFragment.getCollectionView();
        loadCollection(infoObject.data.sname);
    }

    private void setupViewPager(ViewPager viewPager, String uid,int ukind_verify,int featureflag,int role_type) {
        UserHomePagerAdapter adapter = new UserHomePagerAdapter(mContext.getSupportFragmentManager());

        Bundle bundle = new Bundle();
        // With only one page the tab strip is hidden, though it is still bound to the pager below.
        tabs.setVisibility(View.GONE);
        workFragment = new WorkFragment();
        bundle.putString("uid", uid);
        bundle.putInt("featureflag", featureflag);
        bundle.putInt("ukind_verify", ukind_verify);
        bundle.putInt("role_type",role_type);
        bundle.putString("USER_NAME",userName);
        workFragment.setArguments(bundle);
        adapter.addFragment(workFragment, "");
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }
}
