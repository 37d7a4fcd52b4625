/*
 * Hosts three coupon tabs in a ViewPager, each a MyCouponFragment given a status string as its
 * argument. initView looks up the views and wires the title-bar buttons. initData then creates the
 * fragments, attaches MyPagerAdapter and binds the tab strip to the pager. The back button in the
 * title bar also clears the stored coupon unread count before closing the screen.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.app.meiyuan.push.PushRedDotObject;
import com.app.meiyuan.util.MsgNumUtil;
import com.app.meiyuan.util.UIUtils;
import com.flyco.tablayout.SlidingSubTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的优惠券
 */

public class MyCoupionActivity extends BaseActivity {
    private SlidingSubTabLayout mTabLayout;
    private ViewPager viewpager;
    private ImageView tv_back;
    private TextView tv_title;
    private TextView tv_title_right;
    private MyPagerAdapter adapter;
    /**
     * Tab titles; index i matches fragment i in mFragments, and getPageTitle reads this array by
     * position.
     */
    private String[] titleName = new String[]{"未使用", "已使用", "已过期"};
    /**
     * Filled once in initData; the adapter's page count is its size, here 3.
     */
    private ArrayList<BaseMVPFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // initView must run first because initData uses tv_title, viewpager and mTabLayout.
        initView();
        initData();
    }

    private void initData() {
        tv_title.setText("优惠券");
        for (int i = 0; i < titleName.length; i++) {
            MyCouponFragment coursesListFragment = MyCouponFragment.newIntance();
            Bundle bundle = new Bundle();
            // Status argument per tab: index 0 gets "1", index 1 gets "2", and index 2 gets "4"
            // rather than "3".
            if (i == 2) {
                bundle.putString("status", 4 + "");
            } else {
                bundle.putString("status", (i + 1) + "");
            }
            coursesListFragment.setArguments(bundle);
            mFragments.add(coursesListFragment);
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        mTabLayout.setViewPager(viewpager);
    }

    private void initView() {
        mTabLayout = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setVisibility(View.VISIBLE);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the unread counters stored as a JSON string; if nothing parses or it has
                // no data, the counters are left alone and the screen just closes.
                RedNumObject pushRedNumObject = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
                if (pushRedNumObject != null && pushRedNumObject.data != null) {
                    // Only the coupon counter is zeroed, and the whole object is written back, so
                    // the other counters keep their values.
                    if (pushRedNumObject.data.coupon_msg.num > 0) {
                        pushRedNumObject.data.coupon_msg.num = 0;
                    }
                    BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(pushRedNumObject));
                    // PushRedDotObject gets false when unread messages remain after the coupon
                    // count was cleared, and true when the total is zero.
                    if (MsgNumUtil.getMsgCount(pushRedNumObject) > 0) {
                        EventBus.getDefault().post(new PushRedDotObject(false));
                    } else {
                        EventBus.getDefault().post(new PushRedDotObject(true));
                    }
                }
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title_right = (TextView) findViewById(R.id.tv_titlebar_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("");
        // The button shows only an icon: the text is emptied and the drawable is placed on the
        // right side.
        tv_title_right.setCompoundDrawables(null, null, UIUtils.getDrawableLeft(R.drawable.ic_coupion_expain), null);
        tv_title_right.setTextSize(14.0f);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCoupionActivity.this, AboutUsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("set_comman_type", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Hands out the fragments held in mFragments by position; FragmentPagerAdapter keeps
     * instantiated fragments in the FragmentManager and detaches them off-screen instead of
     * destroying them.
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
    }
}
