/*
 * Shows, under a lesson, a header with up to two recommended live classes (titled as the teacher's
 * other live classes) and up to two recommended course videos, followed by a vertical list of
 * related courses. onCreateView reads the lesson, catalog and teacher ids from the arguments,
 * binds every header widget, then sends one request. The response, delivered on the main thread,
 * is stored in lessonAboutData, and setData fills the live cards, then the video cards, then
 * attaches the list adapter. Card images are sized from the screen width so two cards share a row,
 * and each card, avatar and list item opens the matching detail, live or user screen.
 */
package com.app.meiyuan.ui.lesson.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.LessonAboutVideoListAdapter;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailAboutVideoBean;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.userhome.UserMoreLiveListActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ids are kept in fields because the request and the "more live" button read them after
 * onCreateView has returned.
 */
public class LessonAboutVideoFragment extends BaseFragment {

    /**
     * 课程id
     **/
    private String lessonId;
    /**
     * 一级分类id
     **/
    private String fCatalogId;
    /**
     * 二级分类id
     **/
    private String sCatalogId;
    /**
     * 老师id
     **/
    private String teacherId;
    /**
     * 更多相关课程的数据
     **/
    private LessonDetailAboutVideoBean.DataBean lessonAboutData;
    /**
     * Hosts the header view; it only gets an adapter once a response with a course list arrives.
     */
    private XRecyclerView recyclerView;
    /**
     * Created again on every setData call that has a course list, replacing any earlier adapter.
     */
    private LessonAboutVideoListAdapter adapter;
    /**
     * Not read or written anywhere in this class.
     */
    private LiveListObject liveListObject;
    /**
     * Half the screen width after subtracting 30 scaled by the screen density. Both setLiveData
     * and setLessonVideo recompute it before they size card images.
     */
    private int commonwidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the layout's root are not resolved
        // against a parent here, and the fragment container sizes the view.
        View view = inflater.inflate(R.layout.fragment_lesson_about_video, null);
        // The order matters: the ids must be read first because getNetWorkData skips the request
        // when lessonId is empty, and the views must be bound before the request so setData finds
        // every widget.
        getArgumentData();
        initView(view);
        // The call is asynchronous, so the view is returned with an empty header and filled later
        // by setData.
        getNetWorkData();
        return view;
    }

    /**
     * 方法描述：接收Activity传递的课程ID、分类ID和老师ID
     * <p/>
     */
    private void getArgumentData() {

        // Without arguments all four ids stay null, so no request is sent and the header keeps its
        // inflated state.
        if (getArguments() != null) {
            lessonId = getArguments().getString("LESSON_ID");
            fCatalogId = getArguments().getString("F_CATALOG_ID");
            sCatalogId = getArguments().getString("S_CATALOG_ID");
            teacherId = getArguments().getString("TEACHER_ID");
        }
    }

    /**
     * These fields, through imgRltRight, are bound once in initView from the header layout. The
     * live cards and the video cards come in pairs, filled from index 0 and index 1 of their
     * lists.
     */
    private LinearLayout layout_zhibo_tuijian;
    private LinearLayout btn_more_zhibo;
    private LinearLayout tuijian_zhibo_1;
    private LinearLayout tuijian_zhibo_2;
    private TextView video_info;
    private TextView zhibo_name;
    private TextView video_info2;
    private TextView zhibo_name2;
    private RelativeLayout ly_zhibo_img;
    private RelativeLayout ly_zhibo_img2;
    private ImageView zhibo_img;
    private ImageView zhibo_img2;
    private LinearLayout name_ly;
    private LinearLayout name_ly2;
    private TextView videoPriceTv;
    private TextView videoPrice2Tv;
    private ImageView zhibo_state;
    private ImageView zhibo_state2;
    private ImageView fufei_tag1;
    private ImageView yifu_tag1;
    private ImageView fufei_tag2;
    private ImageView yifu_tag2;
    private LinearLayout str_lesson;
    /**
     * 课程视频布局
     */
    private LinearLayout layout_lesson_video;
    /**
     * 课程视频列表顶部间距
     */
    private View lessonVideoSpaceView;
    /**
     * 列表修饰的顶部间距
     */
    private View listTopSpaceView;
    /**
     * 左侧新课程标签
     **/
    private LinearLayout newStatusLeftView;
    /**
     * 右侧新课程标签
     **/
    private LinearLayout newStatusRightView;
    /**
     * 左侧标题价格TV
     **/
    TextView leftPriceTv;
    /**
     * 右侧标题价格tv
     **/
    TextView rightPriceTv;

    TextView leftPriceDeleteTv;
    TextView rightPriceDeleteTv;

    TextView tv_shengyu_time;
    TextView tv_shengyu_time2;

    /**
     * 左侧课程视频图片
     **/
    ImageView videoImgLeft;
    /**
     * 左侧老师图片
     **/
    ImageView teacherIconLeft;
    /**
     * 左侧播放imv
     **/
    ImageView payImgLeft;
    /**
     * 左侧视频完成imv
     **/
    ImageView payFinishImgLeft;
    /**
     * 左侧视频时间TV
     **/
    TextView videoTimeLeft;
    /**
     * 左侧看过人数TV
     **/
    TextView videoLooknumLeft;
    /**
     * 左侧标题tv
     **/
    TextView videoTitleLeft;
    /**
     * 左侧老师名称tv
     **/
    TextView teacherNameLeft;
    /**
     * 左侧整个布局
     **/
    View lyLessonLeft;
    /**
     * 右侧课程视频图片
     **/
    ImageView videoImgRight;
    /**
     * 右侧老师图片
     **/
    ImageView teacherIconRight;
    /**
     * 右侧播放imv
     **/
    ImageView payImgRight;
    /**
     * 右侧视频完成imv
     **/
    ImageView payFinishImgRight;
    /**
     * 右侧视频时间TV
     **/
    TextView videoTimeRight;
    /**
     * 右侧看过人数TV
     **/
    TextView videoLooknumRight;
    /**
     * 右侧标题tv
     **/
    TextView videoTitleRight;
    /**
     * 右侧老师名称tv
     **/
    TextView teacherNameRight;
    /**
     * 右侧整个带数据的布局
     **/
    View lyLessonRight;
    RelativeLayout imgRltLeft, imgRltRight;
    LinearLayout tuanggou_tag_ly, tuanggou_tag_ly2;
    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        // The header is inflated without a parent and added to the XRecyclerView as a header view,
        // so it scrolls together with the related-course list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.lesson_about_video_header, null);
        recyclerView = (XRecyclerView) view.findViewById(R.id.lesson_about_video_rlv);

        // 课程视频数据
        layout_lesson_video = (LinearLayout) headerView.findViewById(R.id.layout_lesson_video);
        newStatusLeftView = (LinearLayout) headerView.findViewById(R.id.left_video_new_status_llt);
        newStatusRightView = (LinearLayout) headerView.findViewById(R.id.right_video_new_status_llt);
        leftPriceTv = (TextView) headerView.findViewById(R.id.left_video_price_tv);
        rightPriceTv = (TextView) headerView.findViewById(R.id.right_video_price_tv);
        leftPriceDeleteTv = (TextView) headerView.findViewById(R.id.left_video_price_delete_tv);
        rightPriceDeleteTv = (TextView) headerView.findViewById(R.id.right_video_price_delete_tv);
        newStatusRightView = (LinearLayout) headerView.findViewById(R.id.right_video_new_status_llt);
        // The "new" badges are forced visible on both video cards here, and on both live cards
        // further down.
        newStatusLeftView.setVisibility(View.VISIBLE);
        newStatusRightView.setVisibility(View.VISIBLE);
        lessonVideoSpaceView = (View) headerView.findViewById(R.id.lesson_video_top_space_view);

        videoImgLeft = (ImageView) headerView.findViewById(R.id.left_video_img);
        teacherIconLeft = (ImageView) headerView.findViewById(R.id.left_teacher_icon);
        payImgLeft = (ImageView) headerView.findViewById(R.id.left_video_pay_imv);
        payFinishImgLeft = (ImageView) headerView.findViewById(R.id.left_video_finish_pay_imv);

        videoTimeLeft = (TextView) headerView.findViewById(R.id.left_video_time);
        videoLooknumLeft = (TextView) headerView.findViewById(R.id.left_video_looknum);
        videoTitleLeft = (TextView) headerView.findViewById(R.id.left_video_title);
        teacherNameLeft = (TextView) headerView.findViewById(R.id.left_teacher_name);
        lyLessonLeft = (View) headerView.findViewById(R.id.lesson_about_video_left);
        imgRltLeft = (RelativeLayout) headerView.findViewById(R.id.left_video_rlt);
        // Both cards contain a tuanggou_tag_ly and a tv_shengyu_time with the same ids, so the
        // lookup is scoped to lyLessonLeft (and to lyLessonRight below) to get each card's own
        // copy rather than the first match in the header.
        tuanggou_tag_ly = (LinearLayout) lyLessonLeft.findViewById(R.id.tuanggou_tag_ly);
        tv_shengyu_time = (TextView) lyLessonLeft.findViewById(R.id.tv_shengyu_time);

        videoImgRight = (ImageView) headerView.findViewById(R.id.right_video_img);
        teacherIconRight = (ImageView) headerView.findViewById(R.id.right_teacher_icon);
        payImgRight = (ImageView) headerView.findViewById(R.id.right_video_pay_imv);
        payFinishImgRight = (ImageView) headerView.findViewById(R.id.right_video_finish_pay_imv);

        videoTimeRight = (TextView) headerView.findViewById(R.id.right_video_time);
        videoLooknumRight = (TextView) headerView.findViewById(R.id.right_video_looknum);
        videoTitleRight = (TextView) headerView.findViewById(R.id.right_video_title);
        teacherNameRight = (TextView) headerView.findViewById(R.id.right_teacher_name);
        lyLessonRight = (View) headerView.findViewById(R.id.lesson_about_video_right);
        imgRltRight = (RelativeLayout) headerView.findViewById(R.id.right_video_rlt);
        tuanggou_tag_ly2 = (LinearLayout) lyLessonRight.findViewById(R.id.tuanggou_tag_ly);
        tv_shengyu_time2 = (TextView) lyLessonRight.findViewById(R.id.tv_shengyu_time);
        str_lesson = (LinearLayout) headerView.findViewById(R.id.str_lesson);
        listTopSpaceView = (View) headerView.findViewById(R.id.lesson_about_list_top_space_view);

        //直播课数据
        layout_zhibo_tuijian = (LinearLayout) headerView.findViewById(R.id.layout_zhibo_tuijian);
        btn_more_zhibo = (LinearLayout) headerView.findViewById(R.id.btn_more_zhibo);
        tuijian_zhibo_1 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_1);
        tuijian_zhibo_2 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_2);
        zhibo_state = (ImageView) headerView.findViewById(R.id.zhibo_state);
        headerView.findViewById(R.id.live_new_status_llt).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.live_new_status2_llt).setVisibility(View.VISIBLE);
        videoPriceTv = (TextView) headerView.findViewById(R.id.live_price_tv);
        videoPrice2Tv = (TextView) headerView.findViewById(R.id.live_price2_tv);
        ly_zhibo_img = (RelativeLayout) headerView.findViewById(R.id.ly_zhibo_img);
        ly_zhibo_img2 = (RelativeLayout) headerView.findViewById(R.id.ly_zhibo_img2);
        zhibo_img = (ImageView) headerView.findViewById(R.id.zhibo_img);
        zhibo_state2 = (ImageView) headerView.findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView) headerView.findViewById(R.id.zhibo_img2);

        name_ly = (LinearLayout) headerView.findViewById(R.id.name_ly);
        name_ly2 = (LinearLayout) headerView.findViewById(R.id.name_ly2);
        video_info = (TextView) headerView.findViewById(R.id.video_info);
        zhibo_name = (TextView) headerView.findViewById(R.id.zhibo_name);
        video_info2 = (TextView) headerView.findViewById(R.id.video_info2);
        zhibo_name2 = (TextView) headerView.findViewById(R.id.zhibo_name2);

        fufei_tag1 = (ImageView) headerView.findViewById(R.id.fufei_tag);
        yifu_tag1 = (ImageView) headerView.findViewById(R.id.yifu_tag1);
        fufei_tag2 = (ImageView) headerView.findViewById(R.id.fufei_tag2);
        yifu_tag2 = (ImageView) headerView.findViewById(R.id.yifu_tag2);
        ((TextView) headerView.findViewById(R.id.live_recommend_title_tv)).setText("老师其他直播课");
        // Vertical list with no reversed order, so the related courses appear top to bottom in the
        // order the adapter holds them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addHeaderView(headerView);
        // Pull-to-refresh and load-more are turned off because the list is filled once from a
        // single response and never paged.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }


    /**
     * 设置数据
     */
    public void setData() {
        // The live cards and video cards are filled before the null check below, so both helpers
        // expect a non-null data object. The check only decides whether the related-course list is
        // shown.
        setLiveData(lessonAboutData);
        setLessonVideo(lessonAboutData);

        // When the course list is missing, str_lesson stays at its layout visibility and no
        // adapter is attached.
        if (lessonAboutData == null || lessonAboutData.getCourse_list() == null) {
            return;
        }
        str_lesson.setVisibility(View.VISIBLE);
        // The adapter receives the course list as returned. Its click callback hands back a course
        // id string.
        adapter = new LessonAboutVideoListAdapter(getActivity(), lessonAboutData.getCourse_list());

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LessonAboutVideoListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // Opens another lesson detail screen for the clicked course, passing its id under
                // LESSON_ID, the same key getArgumentData reads.
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", data);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 设置课程视频数据
     *
     * @param dataBean
     */
    private void setLessonVideo(final LessonDetailAboutVideoBean.DataBean dataBean) {
        // Worked example: with a width of 1080 and a density of 3, this gives (1080 − 90) / 2 =
        // 495. Each card image is then 495 wide and (int)(495 × 0.56) = 277 high.
        commonwidth = (int) ((Constants.getScreenWidth() - 30 * Constants.getScreenDensity()) / 2);
        // The section is shown only with at least one recommendation. Index 0 fills the left card
        // and index 1 the right card.
        if (dataBean.getCourse_recommend() != null && dataBean.getCourse_recommend().size() > 0) {
            layout_lesson_video.setVisibility(View.VISIBLE);
            lessonVideoSpaceView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams rltParams = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
            imgRltLeft.setLayoutParams(rltParams);
            videoImgLeft.setScaleType(ImageView.ScaleType.FIT_XY);
            // Thumbnails are loaded through the application context with the memory cache skipped.
            // FIT_XY stretches them to the fixed size set just above.
            Glide.with(BaseApplication.getInstance().getApplicationContext()).
                    load(dataBean.getCourse_recommend().get(0).getThumb_url()).
                    placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .skipMemoryCache(true)
                    .into(videoImgLeft);

            // The avatar goes through GlideCircleTransform. Tapping it opens the user page for the
            // recommendation's uid.
            Glide.with(BaseApplication.getInstance().getApplicationContext()).
                    load(dataBean.getCourse_recommend().get(0).getUserinfo().getAvatar()).
                    transform(new GlideCircleTransform(getActivity()))
                    .into(teacherIconLeft);
            teacherIconLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(getActivity(), dataBean.getCourse_recommend().get(0).getUserinfo().getUid());
                }
            });
            teacherNameLeft.setText(dataBean.getCourse_recommend().get(0).getUserinfo().getSname());
            videoTitleLeft.setText(dataBean.getCourse_recommend().get(0).getTitle());
            // The hit count is followed by a "people have watched" suffix.
            videoLooknumLeft.setText(dataBean.getCourse_recommend().get(0).getHits() + "人看过");
            videoTimeLeft.setText(AppUtils.TimeUtil.videoTimeFormat(dataBean.getCourse_recommend().get(0).getVideo_legth(), false));
            // The sale price depends on buy_type. "1" uses the video price, and any other value,
            // including null (TextUtils.equals treats null as unequal to "1"), uses
            // course_sale_price.
            String saleprice;
            if (TextUtils.equals(dataBean.getCourse_recommend().get(0).buy_type, "1")) {
                saleprice = dataBean.getCourse_recommend().get(0).getVideo_price();
            } else {
                saleprice = dataBean.getCourse_recommend().get(0).course_sale_price;
            }

            // The second price starts as the sale price and stays that way for a group-buy course;
            // a course without groupbuy uses course_price. Example: buy_type "1" and groupbuy null
            // give saleprice = video price and price = course_price.
            String price = saleprice;
            if (null == dataBean.getCourse_recommend().get(0).groupbuy) {// 不是拼团课
                price = dataBean.getCourse_recommend().get(0).course_price;
            }
            // The left card's group-buy tag, remaining-time text and two price views are handed
            // over with both prices, the free flag and the buy status, and FufeiTagController
            // decides what they display.
            FufeiTagController.setVideoPriceTag(tuanggou_tag_ly, tv_shengyu_time, leftPriceTv, leftPriceDeleteTv, dataBean.getCourse_recommend().get(0).groupbuy, saleprice, price, dataBean.getCourse_recommend().get(0).getIs_free(), dataBean.getCourse_recommend().get(0).buy_status);


            // Tapping anywhere on the left card opens the detail screen for that recommendation's
            // course id.
            lyLessonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                    intent.putExtra("LESSON_ID", dataBean.getCourse_recommend().get(0).getCourseid());
                    startActivity(intent);
                }
            });

            // The second card is filled only with two or more recommendations. The null test
            // repeats what the outer condition already established.
            if (dataBean.getCourse_recommend() != null && dataBean.getCourse_recommend().size() > 1) {

                LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                imgRltRight.setLayoutParams(paramsRight);
                videoImgRight.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance().getApplicationContext()).
                        load(dataBean.getCourse_recommend().get(1).getThumb_url()).
                        placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .skipMemoryCache(true)

                        .into(videoImgRight);

                Glide.with(BaseApplication.getInstance().getApplicationContext()).
                        load(dataBean.getCourse_recommend().get(1).getUserinfo().getAvatar()).
                        transform(new GlideCircleTransform(getActivity()))
                        .into(teacherIconRight);
                teacherIconRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(getActivity(), dataBean.getCourse_recommend().get(1).getUserinfo().getUid());
                    }
                });
                teacherNameRight.setText(dataBean.getCourse_recommend().get(1).getUserinfo().getSname());
                videoTitleRight.setText(dataBean.getCourse_recommend().get(1).getTitle());
                videoLooknumRight.setText(dataBean.getCourse_recommend().get(1).getHits() + "人看过");
                videoTimeRight.setText(AppUtils.TimeUtil.videoTimeFormat(dataBean.getCourse_recommend().get(1).getVideo_legth(), false));
                // Same price choice as the left card. saleprice and price are reused from the left
                // card, so both branches assign price explicitly here.
                if (TextUtils.equals(dataBean.getCourse_recommend().get(1).buy_type, "1")) {
                    saleprice = dataBean.getCourse_recommend().get(1).getVideo_price();
                } else {
                    saleprice = dataBean.getCourse_recommend().get(1).course_sale_price;
                }
                if (null == dataBean.getCourse_recommend().get(1).groupbuy) {// 不是拼团课
                    price = dataBean.getCourse_recommend().get(1).course_price;
                } else {
                    price = saleprice;
                }
                // Same call as for the left card, but with the right card's own tag, time and
                // price views.
                FufeiTagController.setVideoPriceTag(tuanggou_tag_ly2, tv_shengyu_time2, rightPriceTv, rightPriceDeleteTv, dataBean.getCourse_recommend().get(1).groupbuy, saleprice, price, dataBean.getCourse_recommend().get(1).getIs_free(), dataBean.getCourse_recommend().get(1).buy_status);

                // Like the left card, the whole right card opens the detail screen for its course
                // id.
                lyLessonRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                        intent.putExtra("LESSON_ID", dataBean.getCourse_recommend().get(1).getCourseid());

                        startActivity(intent);

                    }
                });
            } else {

                // INVISIBLE keeps the right card's space, so the left card stays in its half-width
                // slot instead of the row reflowing.
                lyLessonRight.setVisibility(View.INVISIBLE);
            }

        } else {
            // Both the section and its top spacing are removed from the layout when there are no
            // recommendations.
            layout_lesson_video.setVisibility(View.GONE);
            lessonVideoSpaceView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置直播课数据
     *
     * @param dataBean
     */
    private void setLiveData(LessonDetailAboutVideoBean.DataBean dataBean) {
        // Same width formula as setLessonVideo, so live and video cards line up.
        commonwidth = (int) ((Constants.getScreenWidth() - 30 * Constants.getScreenDensity()) / 2);
        // getLive_list() is read without a null check, so this code expects a list. An empty list
        // hides the live section and the spacing above the course list.
        if (dataBean.getLive_list().size() <= 0) {
            layout_zhibo_tuijian.setVisibility(View.GONE);
            listTopSpaceView.setVisibility(View.GONE);
        } else {
            layout_zhibo_tuijian.setVisibility(View.VISIBLE);
            // Inside this branch the list has at least one item, so index 0 fills the first live
            // card.
            if (dataBean.getLive_list().size() >= 1) {
                tuijian_zhibo_1.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                ly_zhibo_img.setLayoutParams(params);
                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                // The load goes through the application instance with neither a placeholder nor a
                // memory-cache skip, unlike the video thumbnails.
                Glide.with(BaseApplication.getInstance()).load(dataBean.getLive_list().get(0).getLive_thumb_url()).into(zhibo_img);
                // The name row is hidden and only the title text is set on the live card.
                name_ly.setVisibility(View.GONE);
                zhibo_name.setText(dataBean.getLive_list().get(0).getLive_title());
                // Status mapping: 1 shows the preview badge and the sign-up count, 2 shows the
                // live badge and the watcher hits, and 3 shows the playback badge and the watched
                // hits. Any other status sets no badge, info text or price.
                if (dataBean.getLive_list().get(0).getLive_status() == 1) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info.setText(dataBean.getLive_list().get(0).getLive_sign_count() + "人已报名");
                    // The buy status is turned into a string by concatenation, for example 1
                    // becomes "1".
                    FufeiTagController.setLivePriceTag(videoPriceTv, dataBean.getLive_list().get(0).getLive_price(), dataBean.getLive_list().get(0).getBuy_status() + "");
                }

                if (dataBean.getLive_list().get(0).getLive_status() == 2) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(dataBean.getLive_list().get(0).getHits() + "人在围观");
                    FufeiTagController.setLivePriceTag(videoPriceTv, dataBean.getLive_list().get(0).getLive_price(), dataBean.getLive_list().get(0).getBuy_status() + "");
                }

                if (dataBean.getLive_list().get(0).getLive_status() == 3) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info.setText(dataBean.getLive_list().get(0).getHits() + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPriceTv, dataBean.getLive_list().get(0).getLive_price(), dataBean.getLive_list().get(0).getBuy_status() + "");
                }
                // Status 1 opens LiveDetailActivity with "liveid" and "url". Every other status
                // opens LiveWithPlaybackActivity with the id under a different key, "live_id".
                tuijian_zhibo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The status is read again at click time from the same list object, not
                        // from a value saved when the card was filled.
                        if (dataBean.getLive_list().get(0).getLive_status() == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("liveid", dataBean.getLive_list().get(0).getLiveid());
                            intent.putExtra("url", dataBean.getLive_list().get(0).getLive_url());
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent1.putExtra("live_id", dataBean.getLive_list().get(0).getLiveid());
                            startActivity(intent1);
                        }
                    }
                });
            } else {
                tuijian_zhibo_1.setVisibility(View.INVISIBLE);
            }
            // Index 1 fills the second live card only when the list has at least two items.
            if (dataBean.getLive_list().size() >= 2) {
                tuijian_zhibo_2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                ly_zhibo_img2.setLayoutParams(params);
                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance()).load(dataBean.getLive_list().get(1).getLive_thumb_url()).into(zhibo_img2);
                name_ly2.setVisibility(View.GONE);
                zhibo_name2.setText(dataBean.getLive_list().get(1).getLive_title());
                if (dataBean.getLive_list().get(1).getLive_status() == 1) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(dataBean.getLive_list().get(1).getLive_sign_count() + "人已报名");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, dataBean.getLive_list().get(1).getLive_price(), dataBean.getLive_list().get(1).getBuy_status() + "");

                }

                if (dataBean.getLive_list().get(1).getLive_status() == 2) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(dataBean.getLive_list().get(1).getHits() + "人在围观");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, dataBean.getLive_list().get(1).getLive_price(), dataBean.getLive_list().get(1).getBuy_status() + "");
                }

                if (dataBean.getLive_list().get(1).getLive_status() == 3) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(dataBean.getLive_list().get(1).getHits() + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, dataBean.getLive_list().get(1).getLive_price(), dataBean.getLive_list().get(1).getBuy_status() + "");
                }
                // Same routing as the first card, using the second item's status, id and url.
                tuijian_zhibo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (dataBean.getLive_list().get(1).getLive_status() == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("liveid", dataBean.getLive_list().get(1).getLiveid());
                            intent.putExtra("url", dataBean.getLive_list().get(1).getLive_url());
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent1.putExtra("live_id", dataBean.getLive_list().get(1).getLiveid());
                            startActivity(intent1);
                        }
                    }
                });
            } else {
                // Example: a card width of 495 gives a height of (int)(495 × 0.2) = 99. The empty
                // slot is shrunk before it is hidden, so the invisible card takes less height than
                // a full image.
                LinearLayout.LayoutParams params_empty = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.2));
                ly_zhibo_img2.setLayoutParams(params_empty);
                tuijian_zhibo_2.setVisibility(View.INVISIBLE);
            }
            // The "more" button appears only with at least two live classes. It opens the user's
            // live list with teacherId as "uid", which is null when the fragment had no arguments.
            if (dataBean.getLive_list().size() > 1) {
                btn_more_zhibo.setVisibility(View.VISIBLE);
                btn_more_zhibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UserMoreLiveListActivity.class);
                        intent.putExtra("uid", teacherId);

                        startActivity(intent);
                    }
                });
            } else {
                // INVISIBLE rather than GONE, so the header row keeps its space.
                btn_more_zhibo.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 获取网络数据
     */
    private void getNetWorkData() {
        // The request is sent only when a lesson id was passed in. Catalog and teacher ids are
        // sent as they are, even if null, along with the literal "20".
        if (!TextUtils.isEmpty(lessonId)) {
            //此处调用更多相关数据接口
            HttpManager.getInstance().create(ApiService.class).
                    getLessonAboutData(lessonId, fCatalogId, sCatalogId, teacherId, "20").
                    subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<LessonDetailAboutVideoBean>() {
                        // Only calls through to the base Subscriber, so nothing is shown while
                        // loading.
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        // Nothing happens on completion; all work is done in onNext.
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored, so a failed request leaves the header as inflated
                        // and the list without an adapter.
                        @Override
                        public void onError(Throwable e) {

                        }

                        // subscribeOn and unsubscribeOn run the call on the io scheduler, and
                        // observeOn brings this callback to the main thread, which is why setData
                        // may touch views directly.
                        @Override
                        public void onNext(LessonDetailAboutVideoBean lessonDetailAboutVideoBean) {
                            // Only a non-null body with errno 0 is stored and shown. Any other
                            // errno is dropped without feedback, and earlier data, if any, stays
                            // on screen.
                            if (lessonDetailAboutVideoBean != null && lessonDetailAboutVideoBean.errno == 0) {
                                lessonAboutData = lessonDetailAboutVideoBean.getData();
                                setData();
                            }
                        }
                    });
        }
    }

}
