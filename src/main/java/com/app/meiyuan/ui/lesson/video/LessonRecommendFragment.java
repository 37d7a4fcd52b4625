/*
 * Builds a course recommendation screen: a pull-to-refresh list of recommended courses, topped by
 * a header that holds an ad carousel, one featured course card, up to two recommended live
 * sessions and a sliding pager of live sessions. onCreateView builds the views, shows a progress
 * dialog and starts three independent requests, and a pull-to-refresh starts the same three again.
 * The featured course arrives through the AsyncHttp handler listHttpHandler, the carousel through
 * a RequestAdDataUtils callback, and the course list and live sections through an Rx request. Only
 * that Rx request ends the refresh and dismisses the dialog. Header click listeners read
 * mHeadADList, the response most recently passed to updateHeader, at the moment of the click.
 */
package com.app.meiyuan.ui.lesson.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.LiveViewPagerAdapter;
import com.app.meiyuan.adapter.NewLessonRecommendAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveListActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程推荐Fragment
 */
public class LessonRecommendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hosts headerView as its header row and mAdapter's course rows after it. Its pull-to-refresh
     * spinner is stopped only by sendNewRequest's callbacks.
     */
    private XRecyclerView remmend_video_list;
    /**
     * Ad carousel inside the header. Each non-empty ad response gives it a new adapter built from
     * the pagers list.
     */
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private ImageView iv_scroll_top;

    /**
     * Replaced by a new instance on every non-empty ad response, never reused.
     */
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Bound to the same mData2 instance, so the list must be changed in place (clear and addAll)
     * and not reassigned, or the adapter would keep showing the old rows.
     */
    private NewLessonRecommendAdapter mAdapter;

    // 推荐直播
    private LinearLayout layout_zhibo;
    // 正在直播
    private LinearLayout ly_zhiboing;
    // 头像
    private ImageView zhibo_teacher_icon;
    // 老师名称
    private TextView zhibo_teacher_name;
    // 直播间人数
    private TextView user_num;
    // 观众头像
    private LinearLayout layout_user;

    // 更多直播按钮
    private LinearLayout btn_more_zhibo;
    /**
     * Views of the first recommended live card, filled from live_recommend item 0 in updateHeader.
     */
    private TextView teacher_name;
    private ImageView zhibo_img;
    private TextView zhibo_name;
    private ImageView zhibo_state;
    private ImageView fufei_tag1;
    private ImageView yifu_tag1;
    private ImageView img_icon;
    private TextView video_info;
    private TextView videoPriceTv;
    private LinearLayout tuijian_zhibo_1;

    /**
     * Views of the second recommended live card, filled from live_recommend item 1 only when at
     * least two items arrive.
     */
    private TextView teacher_name2;
    private ImageView zhibo_img2;
    private TextView zhibo_name2;
    private ImageView zhibo_state2;
    private ImageView fufei_tag2;
    private ImageView yifu_tag2;
    private ImageView img_icon2;
    private TextView video_info2;
    private TextView videoPrice2Tv;
    private LinearLayout tuijian_zhibo_2;

    /**
     * Pager of the live_online sessions. Its pages come from zhiboing_pagers and are rebuilt on
     * every updateHeader call.
     */
    private AutoScrollViewPager vp_zhiboing;

    private TextView video_time;//视频时间
    private TextView video_looknum;//观看人数
    private TextView video_title;//视频标题
    private ImageView video_img;//视频图片
    private ImageView zy_fufei_tag;//付费标签
    private ImageView zy_yifei_tag;//已付费标签

    /**
     * Wraps the ad carousel and its indicator. It is hidden when the ad response is null or empty.
     */
    private RelativeLayout rl_vp_ad;
    /**
     * Wraps vp_zhiboing. It is hidden when live_online is null or empty.
     */
    private RelativeLayout rl_vp_zhiboing;

    /**
     * Featured course section, shown only when the course list response carries at least one item.
     */
    private LinearLayout ly_tuijian_zy;
    private LinearLayout zy_ly;
    /**
     * Backing list of the recommended-course rows, shared with mAdapter and refilled by
     * sendNewRequest.
     */
    private ArrayList<LessonRemObject.CourseRecommendBean> mData2 = new ArrayList<>();
    /**
     * Screen width read once when the fragment is created. It is used below for the carousel
     * heights.
     */
    private int ScreenWidth = Constants.getScreenWidth();

    /**
     * Ad image views of the current carousel, cleared at the start of each ad result.
     */
    private List<ImageView> pagers = new ArrayList<>();
    /**
     * One page view per live_online session, cleared and refilled on each updateHeader call.
     */
    private List<LinearLayout> zhiboing_pagers = new ArrayList<>();

    /**
     * Last response passed to updateHeader. The live card and pager listeners index into it when
     * clicked, so after a refresh they open the newest sessions.
     */
    private LessonRemObject mHeadADList;

    /**
     * Group-buy tag, remaining-time text and the two price texts. All four are passed together to
     * FufeiTagController.setVideoPriceTag for the featured course.
     */
    private LinearLayout tuanggou_tag_ly;
    private TextView tv_shengyu_time;
    private TextView zyTeacherNameTv;
    private ImageView zyTeacherIconImv;
    private TextView zyVideoPriceDeleteTv;
    private TextView zyVideoPriceTv;
    /**
     * Footer of the featured course section. It switches the parent fragment's pager.
     */
    private LinearLayout btn_more_zy_tuijian;


    /**
     * 正在直播Adapter
     */
    private LiveViewPagerAdapter zhiboViewPagerAdapter;

    /**
     * Views must exist before the requests start, because every callback writes straight into the
     * header views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root of the layout file are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_video_recommend2, null);
        initView(view);
        // Shown before the requests start. It is dismissed only from sendNewRequest's onNext or
        // onError, whatever the other two requests do.
        showProgressDialog();
        // The three requests run concurrently and may finish in any order. Each one updates only
        // its own part of the header.
        sendZyRequest();
        sendHeaderImageRequest();
        sendNewRequest();
        return view;
    }

    /**
     * 初始化View方法
     */
    private void initView(View view) {
        // Inflated separately and added as the list's header, so the carousel and live sections
        // scroll with the course rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.remmend_lesson_header, null);
        rl_vp_ad = (RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);

        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator)headerView. findViewById(R.id.mindicator);
        // Advances every 5000 ms. The height below is 0.312 of the screen width, so a 1080 px wide
        // screen gives 336 px.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();

        // 设置ViewPager的宽高
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * 0.312f)));

        // Centred dots with white stroke and unselected pages, filled in color_ffca00, sized from
        // dimension resources.
        mIndicator.setCentered(true);//设置滑动点居中
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        rl_vp_zhiboing = (RelativeLayout) headerView.findViewById(R.id.rl_vp_zhiboing);
        vp_zhiboing = (AutoScrollViewPager) headerView.findViewById(R.id.vp_zhiboing);
        // Advances every 4000 ms. Its height is 0.29333332 of the screen width, so 1080 px gives
        // 316 px after truncation.
        vp_zhiboing.setInterval(4000);
        vp_zhiboing.startAutoScroll();
        // 设置vp_zhiboing的宽高
        vp_zhiboing.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * 0.29333332f)));

        layout_zhibo = (LinearLayout) headerView.findViewById(R.id.layout_zhibo);
        btn_more_zhibo = (LinearLayout) headerView.findViewById(R.id.btn_more_zhibo);

        tuijian_zhibo_1 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_1);
        tuijian_zhibo_2 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_2);
        // Both status rows of the recommended live cards are forced visible whatever the layout
        // file declares.
        headerView.findViewById(R.id.live_new_status_llt).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.live_new_status2_llt).setVisibility(View.VISIBLE);

        zhibo_state = (ImageView) headerView.findViewById(R.id.zhibo_state);
        zhibo_img = (ImageView) headerView.findViewById(R.id.zhibo_img);
        img_icon = (ImageView) headerView.findViewById(R.id.img_icon);
        fufei_tag1 = (ImageView) headerView.findViewById(R.id.fufei_tag);
        yifu_tag1 = (ImageView) headerView.findViewById(R.id.yifu_tag1);

        zhibo_state2 = (ImageView) headerView.findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView) headerView.findViewById(R.id.zhibo_img2);
        fufei_tag2 = (ImageView) headerView.findViewById(R.id.fufei_tag2);
        yifu_tag2 = (ImageView) headerView.findViewById(R.id.yifu_tag2);
        img_icon2 = (ImageView) headerView.findViewById(R.id.img_icon2);

        video_info = (TextView) headerView.findViewById(R.id.video_info);
        zhibo_name = (TextView) headerView.findViewById(R.id.zhibo_name);
        teacher_name = (TextView) headerView.findViewById(R.id.tv_teacher_name);

        video_info2 = (TextView) headerView.findViewById(R.id.video_info2);
        zhibo_name2 = (TextView) headerView.findViewById(R.id.zhibo_name2);
        teacher_name2 = (TextView) headerView.findViewById(R.id.teacher_name2);

        videoPriceTv = (TextView) headerView.findViewById(R.id.live_price_tv);
        videoPrice2Tv = (TextView) headerView.findViewById(R.id.live_price2_tv);

        video_time = (TextView) headerView.findViewById(R.id.video_time);
        video_looknum = (TextView) headerView.findViewById(R.id.video_looknum);
        video_title = (TextView) headerView.findViewById(R.id.video_title);
        video_img = (ImageView) headerView.findViewById(R.id.video_img);
        zy_fufei_tag = (ImageView) headerView.findViewById(R.id.zy_fufei_tag);
        zy_yifei_tag = (ImageView) headerView.findViewById(R.id.zy_yifei_tag);

        ly_tuijian_zy = (LinearLayout) headerView.findViewById(R.id.ly_tuijian_zy);
        zy_ly = (LinearLayout) headerView.findViewById(R.id.zy_ly);

        tuanggou_tag_ly = (LinearLayout) headerView.findViewById(R.id.tuanggou_tag_ly);
        tv_shengyu_time = (TextView) headerView.findViewById(R.id.tv_shengyu_time);
        zyTeacherIconImv = (ImageView) headerView.findViewById(R.id.zy_video_teacher_icon_imv);
        zyTeacherNameTv = (TextView) headerView.findViewById(R.id.zy_video_teacher_name_tv);
        zyVideoPriceTv = (TextView) headerView.findViewById(R.id.zy_video_price_tv);
        zyVideoPriceDeleteTv = (TextView) headerView.findViewById(R.id.zy_video_price_delete_tv);
        btn_more_zy_tuijian = (LinearLayout) headerView.findViewById(R.id.btn_more_zy_tuijian);
        // The click casts getParentFragment() to LessonFragment and calls checkPager(1). This
        // fragment must be hosted as a child of LessonFragment, or the cast throws when the button
        // is tapped.
        btn_more_zy_tuijian.setVisibility(View.VISIBLE);
        btn_more_zy_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LessonFragment)(getParentFragment())).checkPager(1);
            }
        });

        // Looked up in the root view, not the header, so it stays fixed over the list while the
        // list scrolls.
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        remmend_video_list = (XRecyclerView) view.findViewById(R.id.remmend_video_list);
        //设置layoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed layout. The header occupies the first adapter position.
        remmend_video_list.setLayoutManager(layoutManager);
        // The header is added before the adapter is set, so XRecyclerView can wrap the adapter
        // with the header included.
        remmend_video_list.addHeaderView(headerView);
        remmend_video_list.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new NewLessonRecommendAdapter(getActivity(), mData2);
        // Pull-to-refresh is on and load-more is off, so onLoadMore below is never triggered and
        // the list holds only one page.
        remmend_video_list.setPullRefreshEnabled(true);
        remmend_video_list.setLoadingMoreEnabled(false);
        remmend_video_list.setAdapter(mAdapter);
        remmend_video_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-runs all three requests. The dialog is not shown again; XRecyclerView's own
                // refresh indicator is used, and it stops in sendNewRequest.
                sendZyRequest();
                sendHeaderImageRequest();
                sendNewRequest();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // 滚动到顶部
        RecycleViewUtil.GotoTop(iv_scroll_top, remmend_video_list);

        // Lets the list take focus.
        remmend_video_list.setFocusable(true);
    }

    /**
     * AsyncHttp响应监听
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        // Handles the featured course response from sendZyRequest. It fills one course card from
        // the first item of the data list.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            // An empty body is ignored without a toast, and the section keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(content)){
                PublicLessonListObject object = null;
                // A JSONException from fastjson leaves object null, which falls through to the
                // failure toast below.
                try {
                    object = JSONObject.parseObject(content, PublicLessonListObject.class);
                } catch (JSONException e) {
                }
                // errno 0 marks success. Any other errno, or an unparseable body, shows the toast
                // and leaves the section as it was.
                if (object != null && object.getErrno() == 0){
                    // A data list that is present but empty hides the section. Only the first item
                    // is used, matching the rn value of 1 sent in the request.
                    if (object.getData()!=null&&object.getData().size()>0){
                        ly_tuijian_zy.setVisibility(View.VISIBLE);
                        int commonwidth =Constants.getScreenWidth();
                        // Final so the click listener can capture it. The click opens
                        // LessonDetailsActivity with this item's course id as LESSON_ID.
                        final PublicLessonListObject.DataBean item = object.getData().get(0);
                        zy_ly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                                intent.putExtra("LESSON_ID", item.getCourseid());
                                getActivity().startActivity(intent);
                            }
                        });

                        // Full-width cover at 0.56 of the width, e.g. 1080 px wide gives 604 px
                        // high (604.8 truncated). FIT_XY stretches the image to that box.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                        video_img.setLayoutParams(params);
                        video_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Loaded with the application context and skipMemoryCache(true), so each
                        // refresh fetches the cover from disk or network rather than the memory
                        // cache.
                        Glide.with(BaseApplication.getInstance().getApplicationContext())
                                .load(item.getThumb_url())
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .skipMemoryCache(true)
                                .into(video_img);
                        zyTeacherNameTv.setText(item.getUserinfo().getSname());
                        video_title.setText(item.getTitle());
                        video_looknum.setText(item.getHits() + "人看过");
                        // Video length is formatted by AppUtils.TimeUtil.videoTimeFormat, with
                        // false as its second argument.
                        video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.getVideo_legth(), false));
                        zyTeacherNameTv.setText(item.getUserinfo().getSname());

                        // The teacher avatar is cropped to a circle by GlideCircleTransform.
                        Glide.with(getActivity()).load(item.getUserinfo().avatar).transform(new GlideCircleTransform(getActivity())).into(zyTeacherIconImv);

                        // buy_type "1" takes video_price, and any other value, including null,
                        // takes course_sale_price. oldPrice equals that same price when groupbuy
                        // is present and course_price otherwise. For example, buy_type "2" with no
                        // groupbuy shows course_sale_price against course_price.
                        String videoPrice = TextUtils.equals(item.buy_type, "1") ? item.video_price : item.course_sale_price;
                        String oldPrice = item.groupbuy != null ? videoPrice : item.course_price;
                        FufeiTagController.setVideoPriceTag(tuanggou_tag_ly, tv_shengyu_time, zyVideoPriceTv, zyVideoPriceDeleteTv,
                                item.groupbuy, videoPrice, oldPrice, item.getIs_free(),item.getBuy_status());

                    }else {
                        // Only the empty-data case hides the section. A failed request leaves it
                        // visible with old content.
                        ly_tuijian_zy.setVisibility(View.GONE);
                    }

                }
                else {
                    // Reached for a non-zero errno or a parse failure, but not for an empty body.
                    LToast.showToast("获取数据失败");
                }
            }
        }

        // Network failures are ignored: no toast, and the section keeps its previous content.
        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

        }
    };


    /**
     * 获取推荐课程数据
     */
    private void sendZyRequest() {
        // POSTs a fixed catalog filter with rn set to 1, plus the user's province id as
        // s_catalog_id when one can be found.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.courses.example";
        param.path = "/v3/course/list";
        param.addPostParameter("f_catalog_id", "102");
        param.addPostParameter("rn", "1");
        // A logged-in user's stored provinceid is used first, then the saved province name is
        // mapped through getProvinId. A guest goes straight to getProvinId. When nothing is found,
        // s_catalog_id is still added, with a null value.
        if (AccountManager.getInstance().isLogin()) {
            String provinceId = null;
            if (!TextUtils.isEmpty(AccountManager.getInstance().getUserData().provinceid)){
                provinceId = AccountManager.getInstance().getUserData().provinceid;
            }else {
                // getProvinId is called twice here, once to test the result and once to use it, so
                // city.json is parsed twice.
                if (!TextUtils.isEmpty(getProvinId())){
                    provinceId = getProvinId();
                }
            }
            param.addPostParameter("s_catalog_id", provinceId);
        } else {
            param.addPostParameter("s_catalog_id", TextUtils.isEmpty(getProvinId()) ? null : getProvinId());
        }

        // The response goes to the shared listHttpHandler field, so every call, including
        // refreshes, updates the same views.
        HttpUtil.post(param, listHttpHandler);
    }

    /**
     * 根据保存的省份名称获取省ID
     */
    private String getProvinId() {
        // Parses the city.json asset with Gson on each call and scans every province. A province's
        // id is kept when its provincename equals the saved "province" value.
        Gson gson = new Gson();
        City cities = gson.fromJson(StringUtils.readAssetsJson(getActivity(), "city.json"), City.class);
        String provinceId = null;
        // With no saved province, every pass sets null, so the result is null. With duplicate
        // names, the last matching province wins, because the loop never breaks.
        for (int i = 0; i < cities.data.size(); i++) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getData("province"))){
                // An exact, case-sensitive string match. A name that differs in any character
                // yields null.
                if (cities.data.get(i).provincename.equals(BaseApplication.getInstance().getData("province"))) {
                    provinceId = cities.data.get(i).provinceid;
                }
            }else {
                provinceId = null;
            }

        }
        return provinceId;
    }
    /**
     * 获取推荐课程和直播数据
     */
    private void sendNewRequest() {

        // The wall-clock timestamps logged under "secondTime" mark the request start (1), the data
        // arrival (2) and completion (3).
        long secondTime = System.currentTimeMillis();

        Log.d("secondTime", "secondTime1=" + secondTime);
        // Fetched on the io scheduler and delivered on the Android main thread, which onNext and
        // onError need because they touch views and the adapter.
        HttpManager.getInstance()
                .create(ApiService.class)
                .getLessonRemList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonRemObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        long secondTime = System.currentTimeMillis();
                        Log.d("secondTime", "secondTime3=" + secondTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends the refresh and closes the dialog, so the screen is never
                        // stuck loading. The list keeps its old rows.
                        LToast.showToast("获取数据失败");
                        remmend_video_list.refreshComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(LessonRemObject lessonRemObject) {
                        long secondTime = System.currentTimeMillis();
                        Log.d("secondTime", "secondTime2=" + secondTime);
                        // A nonzero errno leaves the list and header unchanged; the refresh and the
                        // dialog are still ended.
                        if (lessonRemObject != null && lessonRemObject.errno == 0){
                            // Cleared before refilling, so a successful response with a null or
                            // empty course_recommend leaves the list empty, not stale.
                            mData2.clear();
                            if (lessonRemObject.data != null && lessonRemObject.data.course_recommend != null){
                                if (lessonRemObject.data.course_recommend.size() > 0){
                                    mData2.addAll(lessonRemObject.data.course_recommend);
                                }
                            }
                            // The adapter is notified first, then updateHeader rebuilds the live
                            // sections from the same response.
                            mAdapter.notifyDataSetChanged();
                            updateHeader(lessonRemObject);
                        }
                        // Runs for every onNext, including a null object or a non-zero errno, so
                        // those cases also stop the spinner and close the dialog.
                        remmend_video_list.refreshComplete();
                        dismissProgressDialog();
                    }


                });
    }

    /**
     * 获取轮播图数据
     */
    private void sendHeaderImageRequest() {
        // Requests ad content with fixed arguments. Results arrive through the ResultCallBack, and
        // a failure is ignored.
        RequestAdDataUtils.requestData("1", "3", "107", "", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> content) {
                // Cleared first, so images from the previous response never carry into the new
                // carousel.
                pagers.clear();
                // A null or empty result hides the carousel container and leaves the pager's
                // existing adapter unchanged.
                if (null == content || content.size() == 0) {
                    rl_vp_ad.setVisibility(View.GONE);
                } else {
                    rl_vp_ad.setVisibility(View.VISIBLE);
                    for (int i = 0; i < content.size(); i++) {
                        // Each ad inflates a fresh item_adv layout. Only its ImageView is kept as
                        // the page.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null);
                        ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
                        // Both branches load topimage1 with center crop. The first also records
                        // the URL on the view as the viewpager_icon_id tag.
                        if (!content.get(i).topimage1.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                            Glide.with(getActivity().getApplicationContext())
                                    .load(content.get(i).topimage1)
                                    .centerCrop()
                                    .into(iv_adv);
                            iv_adv.setTag(R.id.viewpager_icon_id,content.get(i).topimage1);
                        } else {
                            Glide.with(getActivity().getApplicationContext())
                                    .load(content.get(i).topimage1)
                                    .centerCrop()
                                    .into(iv_adv);
                        }
                        pagers.add(iv_adv);
                        // Copied into finals so the ADOnClickListener receives the values of this
                        // ad, not of the loop's last index.
                        final String typeid = content.get(i).typeid;
                        final String param1 = content.get(i).param1;
                        final String param2 = content.get(i).param2;
                        final String param3 = content.get(i).param3;
                        final String param4 = content.get(i).param4;
                        final String param5 = content.get(i).param5;


                        iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));


                    }
                    // The dots show only for two or more ads. One ad hides them.
                    if (content.size() > 1){
                        mIndicator.setVisibility(View.VISIBLE);
                    }else {
                        mIndicator.setVisibility(View.GONE);
                    }
                    // The pager's old child views are removed before the new adapter is set, so no
                    // previous ad pages remain.
                    viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                    mViewPager.removeAllViews();

                    mViewPager.setAdapter(viewPagerAdapter);
                    // The indicator is rebound after setAdapter, so its dot count follows the new
                    // adapter.
                    mIndicator.setViewPager(mViewPager);
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndicator.notifyDataSetChanged();
                }
            }

            // On failure the carousel keeps its previous pages and visibility.
            @Override
            public void resultFailure(String errorMessage) {

            }
        });

    }

    /**
     * 更新HeaderView
     */
    private void updateHeader(LessonRemObject object) {
        // Stored for the click listeners, which look up their item by index in this object when
        // tapped.
        mHeadADList = object;
        // The recommended-live block shows only when live_recommend has items. Otherwise it is
        // hidden as a whole.
        if (object.data.live_recommend != null && object.data.live_recommend.size() > 0){
            // Each card gets half of the screen width minus 30 dp. On a 1080 px screen with
            // density 3, that is (1080 - 90) / 2 = 495 px, and the image height is 495 * 0.56 =
            // 277 px.
            int commonwidth =(int)((Constants.getScreenWidth()-Constants.getScreenDensity()*30)/2);
            layout_zhibo.setVisibility(View.VISIBLE);
            // The first card is bound from item 0.
            if (object.data.live_recommend.size() >= 1){

                tuijian_zhibo_1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img.setLayoutParams(params);
                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity().getApplicationContext())
                        .load(object.data.live_recommend.get(0).live_thumb_url)
                        .into(zhibo_img);
                Glide.with(getActivity().getApplicationContext())
                        .load(object.data.live_recommend.get(0).userinfo.avatar)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(img_icon);
                // The avatar click opens that teacher's user page via NavigateUtil.gotoUserInfo,
                // using the uid of item 0 in mHeadADList.
                img_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(getActivity(), mHeadADList.data.live_recommend.get(0).userinfo.uid);
                    }
                });

                zhibo_name.setText(object.data.live_recommend.get(0).live_title);
                teacher_name.setText(object.data.live_recommend.get(0).userinfo.sname);
                // live_status 1 shows the preview badge, the sign-up count and live_price. Status
                // 2 shows the live badge, hits and live_price. Status 3 shows the replay badge,
                // hits and recording_price. Any other value leaves the badge, text and price from
                // the previous binding.
                if(object.data.live_recommend.get(0).live_status == 1){
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info.setText(object.data.live_recommend.get(0).live_sign_count+"人已报名");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).live_price,object.data.live_recommend.get(0).buy_status);
                }
                if(object.data.live_recommend.get(0).live_status == 2){
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(object.data.live_recommend.get(0).hits+"人在围观");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).live_price,object.data.live_recommend.get(0).buy_status);
                }
                if(object.data.live_recommend.get(0).live_status == 3){
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info.setText(object.data.live_recommend.get(0).hits+"人已看过");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).recording_price,object.data.live_recommend.get(0).buy_status);
                }

                // Status 1 opens LiveDetailActivity with the "url" and "liveid" extras. Every
                // other status opens LiveWithPlaybackActivity with the id under "live_id", so the
                // two screens expect different extra keys.
                tuijian_zhibo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计，点击直播项目→进入直播间
                        UMEventActionUtils.uMEventAction(getContext(), "click_lesson_live_item_content");

                        if (mHeadADList.data.live_recommend.get(0).live_status == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("url", mHeadADList.data.live_recommend.get(0).live_url);
                            intent.putExtra("liveid", mHeadADList.data.live_recommend.get(0).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", mHeadADList.data.live_recommend.get(0).liveid);
                            startActivity(intent);
                        }
                    }
                });
            }else {
                // INVISIBLE keeps the card's space, so the row layout stays the same.
                tuijian_zhibo_1.setVisibility(View.INVISIBLE);
            }

            // The second card is filled only when at least two items arrive. A single item leaves
            // this slot invisible but still in the layout.
            if (object.data.live_recommend.size() >= 2) {

                tuijian_zhibo_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img2.setLayoutParams(params);
                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity().getApplicationContext())
                        .load(object.data.live_recommend.get(1).live_thumb_url)
                        .into(zhibo_img2);
                Glide.with(getActivity().getApplicationContext())
                        .load(object.data.live_recommend.get(1).userinfo.avatar)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(img_icon2);
                img_icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(getActivity(), mHeadADList.data.live_recommend.get(1).userinfo.uid);
                    }
                });

                zhibo_name2.setText(object.data.live_recommend.get(1).live_title);
                teacher_name2.setText(object.data.live_recommend.get(1).userinfo.sname);
                // Same status mapping as the first card: 1 uses live_sign_count and live_price, 2
                // uses hits and live_price, and 3 uses hits and recording_price.
                if(object.data.live_recommend.get(1).live_status == 1){
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(object.data.live_recommend.get(1).live_sign_count+"人已报名");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).live_price,object.data.live_recommend.get(1).buy_status);
                }
                if(object.data.live_recommend.get(1).live_status ==2 ){
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(object.data.live_recommend.get(1).hits+"人在围观");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).live_price,object.data.live_recommend.get(1).buy_status);
                }
                if(object.data.live_recommend.get(1).live_status == 3){
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(object.data.live_recommend.get(1).hits+"人已看过");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).recording_price,object.data.live_recommend.get(1).buy_status);
                }

                // The click mirrors the first card, but uses item 1 of mHeadADList at the moment
                // of the tap.
                tuijian_zhibo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计，点击直播项目→进入直播间
                        UMEventActionUtils.uMEventAction(getContext(), "click_lesson_live_item_content");

                        if (mHeadADList.data.live_recommend.get(1).live_status == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("url", mHeadADList.data.live_recommend.get(1).live_url);
                            intent.putExtra("liveid", mHeadADList.data.live_recommend.get(1).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", mHeadADList.data.live_recommend.get(1).liveid);
                            startActivity(intent);
                        }
                    }
                });
            }else {
                // INVISIBLE rather than GONE, so the first card keeps its half-width position next
                // to an empty slot.
                tuijian_zhibo_2.setVisibility(View.INVISIBLE);
            }

            // Opens LiveListActivity and records the click_lesson_live_more event.
            btn_more_zhibo.setVisibility(View.VISIBLE);
            btn_more_zhibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //友盟统计，点击更多直播→直播列表
                    UMEventActionUtils.uMEventAction(getContext(), "click_lesson_live_more");
                    Intent intent = new Intent(getActivity(), LiveListActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            // No recommended sessions: the whole block, including the more button, is removed from
            // the layout.
            layout_zhibo.setVisibility(View.GONE);
        }
        // Cleared whether or not live_online has items. When there are none, the adapter below is
        // built from an empty list.
        zhiboing_pagers.clear();

        if (object.data.live_online != null&&object.data.live_online.size()>0){
            rl_vp_zhiboing.setVisibility(View.VISIBLE);
            // One page per live_online session. The view fields below are reassigned on each pass
            // and end up holding the last page's views.
            for (int i =0;i<object.data.live_online.size();i++) {
                View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.zhiboing_pager_layout, null);

                ly_zhiboing = (LinearLayout) view2.findViewById(R.id.ly_zhiboing);
                zhibo_teacher_icon = (ImageView) view2.findViewById(R.id.zhibo_teacher_icon);
                zhibo_teacher_name = (TextView) view2.findViewById(R.id.zhibo_teacher_name);
                user_num = (TextView) view2.findViewById(R.id.user_num);
                layout_user = (LinearLayout) view2.findViewById(R.id.layout_user);

                Glide.with(getActivity().getApplicationContext())
                        .load(object.data.live_online.get(i).userinfo.avatar)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(zhibo_teacher_icon);
                zhibo_teacher_name.setText(object.data.live_online.get(i).userinfo.sname);
                user_num.setText(object.data.live_online.get(i).hits + "个小伙伴在围观");

                // Cleared before avatars are added. The page was just inflated, so this removes
                // any children the layout itself declares.
                layout_user.removeAllViews();

                // Shows at most five viewer avatars: eight viewers give five avatars, three give
                // three, zero give none. The size call requires scanusers to be non-null.
                int zanLen = object.data.live_online.get(i).scanusers.size();
                if (zanLen >5){
                    for (int k =0;k<5;k++){
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_scanuser_avater, null);
                        // The rl_item_avater group from each inflated item view is added to
                        // layout_user as one viewer avatar.
                        RelativeLayout rl_item_group = (RelativeLayout)view.findViewById(R.id.rl_item_avater);
                        ImageView iv = (ImageView)view.findViewById(R.id.iv_item_scanuser_avater);
                        Glide.with(getActivity()).load(object.data.live_online.get(i).scanusers.get(k).avatar).transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.user_default).into(iv);
                        layout_user.addView(rl_item_group);
                    }
                }else if (zanLen > 0){
                    for (int k =0;k<zanLen;k++){
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_scanuser_avater, null);
                        RelativeLayout rl_item_group = (RelativeLayout)view.findViewById(R.id.rl_item_avater);
                        ImageView iv = (ImageView)view.findViewById(R.id.iv_item_scanuser_avater);
                        Glide.with(getActivity()).load(object.data.live_online.get(i).scanusers.get(k).avatar).transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.user_default).into(iv);
                        layout_user.addView(rl_item_group);
                    }
                }
                zhiboing_pagers.add(ly_zhiboing);
                // A final copy of the loop index, so each page's click looks up its own session in
                // mHeadADList.
                final int x = i;
                ly_zhiboing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same routing as the recommended cards: status 1 opens
                        // LiveDetailActivity, and anything else opens LiveWithPlaybackActivity.
                        if (mHeadADList.data.live_online.get(x).live_status == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("url", mHeadADList.data.live_online.get(x).live_url);
                            intent.putExtra("liveid", mHeadADList.data.live_online.get(x).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", mHeadADList.data.live_online.get(x).liveid);
                            startActivity(intent);
                        }
                    }
                });
            }
        }else{
            rl_vp_zhiboing.setVisibility(View.GONE);
        }
        // A new adapter is built on every call. The pager's old children are removed before
        // setAdapter, so only the pages from this response remain.
        zhiboViewPagerAdapter = new LiveViewPagerAdapter(zhiboing_pagers);
        vp_zhiboing.removeAllViews();
        vp_zhiboing.setAdapter(zhiboViewPagerAdapter);
        zhiboViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the scroll-to-top button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // Scrolls the list back to position 0 through RecycleViewUtil.MoveToPosition,
                // passing a newly created LinearLayoutManager, then hides the button until
                // GotoTop's logic shows it again.
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), remmend_video_list, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * At most one dialog is tracked. showProgressDialog replaces it, and dismissProgressDialog
     * closes it.
     */
    CommonProgressDialog progressDialog = null;

    /**
     * Any previous dialog is cancelled before a new one is created, so a repeated call never
     * leaves an earlier dialog on screen untracked.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 关闭载入框方法
     */
    public void dismissProgressDialog() {
        // Dismisses only a dialog that is showing, so a second call, or a call before any dialog
        // exists, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

}
