/*
 * Shows a lesson's introduction tab: the HTML description, title, view count, teacher card, the
 * users who collected the course, an auto-scrolling ad carousel, and the VIP and coupon panels.
 * onCreateView binds every view and sets isLoad. pullData must come after that, because it copies
 * a Bundle into fields and then fills the views from those fields. The ad callback clears and
 * refills the shared pagers list, which backs the pager adapter and is later walked in onDestroy
 * to cancel image loads. setVipInfo and setCouponInfo can be called at any time after the views
 * exist, and both can reveal the same vipView container.
 */
package com.app.meiyuan.ui.lesson.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.ui.personal.vip.BuyVipActivity;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频简介
 */

public class LessonDetailsAboutFragment extends BaseFragment {
    /**
     * Bundle keys read by getIntentData; whoever builds the Bundle for pullData must use these
     * same keys.
     */
    public final static String LESSON_ABOUT_TEACHER_ID = "lesson_about_teacher_id";
    public final static String LESSON_ABOUT_TITLE = "lesson_about_title";
    public final static String LESSON_ABOUT_LOOK_NUM = "lesson_about_look_num";
    public final static String LESSON_ABOUT_TEACHER_NAME = "lesson_about_teacher_name";
    public final static String LESSON_ABOUT_TEACHER_FANS = "lesson_about_teacher_fans";
    public final static String LESSON_ABOUT_TEACHER_LESSON = "lesson_about_teacher_lesson";
    public final static String LESSON_ABOUT_TEACHER_ABOUT = "lesson_about_teacher_about";
    public final static String LESSON_ABOUT_WEB_CONTENT = "lesson_about_web_content";
    public final static String LESSON_ABOUT_TEACHER_URL = "lesson_about_teacher_url";
    public final static String LESSON_ABOUT_S_CATALOG = "lesson_about_s_catalog";
    public final static String LESSON_ABOUT_F_CATALOG = "lesson_about_f_catalog";
    public final static String COLLECTION_FAV = "collection_fav";
    public final static String COURSE_ID = "course_id";
    public final static String COLLECTION_NUM = "collection_num";
    public final static String COLLECTION_LIST = "collection_list";
    private WebView lessonContentWeb;
    private TextView titleTv, lookNumTv, teacherNameTv, teacherFansTv, teacherLessonTv, teacherAboutTv;
    private ImageView teacherUrlImv;

    private LinearLayout collectionGroup;

    private String teacherId;
    private String title;
    private String lookNum;
    private String teacherName;
    private String teacherFans;
    private String teacherLesson;
    private String teacherAbout;
    private String webContent;
    private String teacherUrl;
    private String f_catalog, s_catalog;
    /**
     * Collection flag read with getInt, so a Bundle without COLLECTION_FAV gives 0; it is handed
     * unchanged to CollectionItemUtils.
     */
    private int fav;
    private String courseId;
    private String collectionNum;
    private ArrayList<UserInfoData> collectionList;

    /**
     * Becomes true once onCreateView has bound all views; callers read it through isLoad() to know
     * whether pullData can touch the views yet.
     */
    private boolean isLoad;

    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    /**
     * The same list instance is handed to PublicViewPagerAdapter, so refilling it in place and
     * then notifying is what changes the carousel pages.
     */
    private ArrayList<ImageView> pagers;
    /**
     * Read once when the fragment is constructed and used for the ad height; for example 1080 px
     * gives (int) (1080 * 0.312f) = 336 px.
     */
    private int ScreenWidth = Constants.getScreenWidth();
    private PublicViewPagerAdapter viewPagerAdapter;
    private RelativeLayout rl_vp_ad;

    /**
     * Bound in initView; setVipInfo and setCouponInfo switch their visibility.
     */
    TextView buyVipTv, couponTv;
    View vipView, couponView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lesson_details_about, null);
        // Created here, before any pullData, because the ad callback clears this list before it
        // adds pages.
        pagers = new ArrayList<ImageView>();
        initView();
        isLoad = true;
        return view;
    }

    /**
     * Copies every value out of the Bundle into fields; string keys that are absent become null,
     * and the collector list is an unchecked cast of the serialized value, which may also be null.
     */
    private void getIntentData(Bundle intent) {
        teacherId = intent.getString(LESSON_ABOUT_TEACHER_ID);
        title = intent.getString(LESSON_ABOUT_TITLE);
        lookNum = intent.getString(LESSON_ABOUT_LOOK_NUM);
        teacherName = intent.getString(LESSON_ABOUT_TEACHER_NAME);
        teacherFans = intent.getString(LESSON_ABOUT_TEACHER_FANS);
        teacherLesson = intent.getString(LESSON_ABOUT_TEACHER_LESSON);
        teacherAbout = intent.getString(LESSON_ABOUT_TEACHER_ABOUT);
        webContent = intent.getString(LESSON_ABOUT_WEB_CONTENT);
        teacherUrl = intent.getString(LESSON_ABOUT_TEACHER_URL);
        s_catalog = intent.getString(LESSON_ABOUT_S_CATALOG);
        f_catalog = intent.getString(LESSON_ABOUT_F_CATALOG);

        fav = intent.getInt(COLLECTION_FAV);
        courseId = intent.getString(COURSE_ID);
        collectionNum = intent.getString(COLLECTION_NUM);
        collectionList = (ArrayList<UserInfoData>) intent.getSerializable(COLLECTION_LIST);
    }

    /**
     * JavaScript and DOM storage are enabled so that scripts inside the lesson HTML can run;
     * network images are explicitly allowed to load.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWeb() {
        lessonContentWeb.getSettings().setDefaultTextEncodingName("utf-8");

        lessonContentWeb.getSettings().setJavaScriptEnabled(true);
        lessonContentWeb.getSettings().setDomStorageEnabled(true);
        lessonContentWeb.getSettings().setBlockNetworkImage(false);
    }

    /**
     * Fills every view from the fields set by getIntentData, so it must run after that method.
     */
    private void loadData() {
        lessonContentWeb.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        lessonContentWeb.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        initWeb();
        // With empty HTML no load is issued, and the WebView keeps whatever it showed before.
        if (!TextUtils.isEmpty(webContent))
            lessonContentWeb.loadDataWithBaseURL("about:blank", webContent, "text/html", "utf-8", null);
        titleTv.setText(title);
        lookNumTv.setText(lookNum);
        teacherNameTv.setText(teacherName);
        teacherFansTv.setText("粉丝 " + teacherFans);
        teacherLessonTv.setText("课程 " + teacherLesson);
        teacherAboutTv.setText(teacherAbout);
        // The Glide request is tied to the hosting activity and cropped to a circle; user_default
        // is shown while the image loads.
        Glide.with(getActivity()).load(teacherUrl).transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.user_default).into(teacherUrlImv);
        // The "7" is passed through unchanged as the jump type for the collector view.
        setCollectItemData(getContext(), collectionList, collectionNum, "7", courseId, fav);
    }

    private void initView() {
        lessonContentWeb = (WebView) view.findViewById(R.id.lesson_about_content_web);
        titleTv = (TextView) view.findViewById(R.id.lesson_about_title);
        lookNumTv = (TextView) view.findViewById(R.id.lesson_about_look);
        teacherNameTv = (TextView) view.findViewById(R.id.teacher_name);
        teacherFansTv = (TextView) view.findViewById(R.id.teacher_fans);
        teacherLessonTv = (TextView) view.findViewById(R.id.teacher_lesson);
        teacherAboutTv = (TextView) view.findViewById(R.id.teacher_about);
        teacherUrlImv = (ImageView) view.findViewById(R.id.teacher_icon);
        view.findViewById(R.id.to_user_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teacherId is read when the click happens, so a later pullData changes which
                // profile opens.
                toUserHome(teacherId);
            }
        });

        collectionGroup = (LinearLayout) view.findViewById(R.id.collection_item_content_group);
        rl_vp_ad = (RelativeLayout) view.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) view.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.mindicator);
        // Scrolling starts before any adapter exists; pages arrive only later, from requestAdData.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        // Fixes the pager at full screen width and a height of 31.2% of that width.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * 0.312f)));
        //设置居中对齐
        mIndicator.setCentered(true);


        //设置描边的颜色
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        //设置填充的颜色
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        //设置未填色的颜色
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        //设置半径
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        //设置paggr之间的细小
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        vipView = view.findViewById(R.id.lesson_detail_vip_view);
        buyVipTv = (TextView) view.findViewById(R.id.lesson_detail_vip_buy_tv);
        couponView = view.findViewById(R.id.lesson_detail_vip_coupon_view);
        couponTv = (TextView) view.findViewById(R.id.lesson_detail_vip_coupon_tv);
        // The whole VIP container opens BuyVipActivity, whether it is showing the buy row, the
        // coupon row, or both.
        vipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),BuyVipActivity.class));
            }
        });
    }

    /**
     * 进入主页
     */
    private void toUserHome(String uid) {
        // A user who is not logged in goes to login instead; an empty uid does nothing.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(getActivity());
        } else {
            if (!TextUtils.isEmpty(uid)) {
                NavigateUtil.gotoUserInfo(getActivity(), uid);
            }
        }
    }

    /**
     * The order matters: getIntentData sets the fields that loadData displays and the catalog
     * values that requestAdData sends. onCreateView must already have run, or the view fields are
     * null.
     */
    public void pullData(Bundle intent) {
        getIntentData(intent);
        loadData();
        requestAdData();
    }

    private void requestAdData() {
        // Asks for ads filtered by the two catalog values. Only success changes the UI; a failure
        // leaves the carousel as it was.
        RequestAdDataUtils.requestData("2", "2", f_catalog, s_catalog, new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> list) {

                // Cleared first so that repeated pulls replace the pages instead of adding to
                // them.
                pagers.clear();
                if (list != null && list.size() > 0) {
                    rl_vp_ad.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        // A fresh item layout is inflated for each ad, and only its ImageView
                        // becomes a page.
                        View layout = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_adv, null);
                        ImageView iv_adv = (ImageView) layout.findViewById(R.id.iv_adv);
                        // Both branches load the same URL; the first one also stores that URL on
                        // the view under R.id.viewpager_icon_id.
                        if (!list.get(i).topimage2.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(list.get(i).topimage2).into(iv_adv);
                            iv_adv.setTag(R.id.viewpager_icon_id, list.get(i).topimage2);
                        } else {
                            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(list.get(i).topimage2).into(iv_adv);
                        }
                        pagers.add(iv_adv);

                        String typeid = list.get(i).typeid;
                        String param1 = list.get(i).param1;
                        String param2 = list.get(i).param2;
                        String param3 = list.get(i).param3;
                        String param4 = list.get(i).param4;
                        String param5 = list.get(i).param5;
                        // Each page gets its own listener, built from that item's typeid and five
                        // parameters.
                        iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
                    }
                    // Dots appear only when there are at least two pages; for example, one ad
                    // shows no indicator.
                    if (list.size() > 1) {
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty result hides the whole ad block, but the adapter is still
                    // notified below with an empty list.
                    rl_vp_ad.setVisibility(View.GONE);
                }
                // The adapter is built once, on the first result, around the shared pagers list;
                // later results only need a notify because that list was changed in place.
                if (viewPagerAdapter == null) {
                    viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                    // Removes any child views from the pager before the adapter is attached for
                    // the first time.
                    mViewPager.removeAllViews();
                    mViewPager.setAdapter(viewPagerAdapter);
                    mIndicator.setViewPager(mViewPager);
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndicator.notifyDataSetChanged();
                } else {
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndicator.notifyDataSetChanged();
                }
            }

            @Override
            public void resultFailure(String msg) {

            }
        });
    }


    public boolean isLoad() {
        return isLoad;
    }

    @Override
    public void onDestroy() {
        if (pagers != null && pagers.size() > 0) {
            for (int i = 0; i < pagers.size(); i++) {
                Glide.clear(pagers.get(i));
            }
        }

        super.onDestroy();
    }

    /**
     * 收藏的人
     */
    private void setCollectItemData(Context context, List<UserInfoData> list, String num, String jumpType, String tId, int fav) {

        View vCollectItem = new CollectionItemUtils(context).loadView(list, num, jumpType, tId, fav);
        collectionGroup.removeAllViews();
        collectionGroup.addView(vCollectItem);
    }

    /**
     * 会员订阅信息
     */
    public void setVipInfo(boolean isBuy, String content) {
        if (isBuy) {
            vipView.setVisibility(View.VISIBLE);
            buyVipTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                buyVipTv.setText(content);
            }
        } else {
            buyVipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Non-empty text shows the container and the coupon row. Empty text hides only the coupon row
     * and leaves vipView as it was.
     */
    public void setCouponInfo(String content) {
        if (!TextUtils.isEmpty(content)) {
            vipView.setVisibility(View.VISIBLE);
            couponView.setVisibility(View.VISIBLE);
            couponTv.setText(content);
        } else {
            couponView.setVisibility(View.GONE);
        }
    }

}
