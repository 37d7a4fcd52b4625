/*
 * Builds the app's home study screen: a pull-to-refresh, two-column staggered grid of material
 * subjects that carries a large header with a banner pager, a recommended course, two recommended
 * live cards, a pager of live sessions, a video course grid, a lecture card, two follow-drawing
 * lessons and up to three books. initData starts a chain of requests that runs getAdData, then
 * getHomeBookData, then getHomeData, and may end with a popup ad. Each link calls the next one
 * whether it succeeds or fails. Account data from AccountManager decides the title-bar identity
 * label and whether the teacher correction banner shows. EventBus events re-run those checks; the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.app.meiyuan.ui.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.CheckLessonTagEvent;
import com.app.meiyuan.account.LoginOutEvent;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.adapter.HomeClassifyAdapter;
import com.app.meiyuan.adapter.HomeLessonAdapter;
import com.app.meiyuan.adapter.HomeMaterialListAdapter;
import com.app.meiyuan.adapter.LiveViewPagerAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.AdInfo;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.MyCorrectionListObject;
import com.app.meiyuan.bean.ProfessionObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.adapter.manage.FullyGridLayoutManager;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.activitys.ActivityWebViewActivity;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleSubjectDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveListActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.ModifyUserInfoActivity;
import com.app.meiyuan.ui.personal.teacher_my_correct_list.TeacherCorrectListActivity;
import com.app.meiyuan.ui.search.SearchActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.util.UIUtils;
import com.app.meiyuan.widgets.AdAnimDialog.AnimDialogUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.GrapeGridView;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so initEvent can send every fixed header and title-bar button to
 * the single onClick switch, which tells them apart by view id.
 */
public class StudyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated from activity_study_header and attached to material_gridview as its header view.
     * Most view fields below are looked up inside it, so they scroll together with the material
     * grid.
     */
    private View headerView;
    /**
     * Root list of the screen. It is hidden whenever noNetWork is shown and shown again after a
     * successful load, and because the header lives inside it, hiding it hides the whole page
     * body.
     */
    private XRecyclerView material_gridview;
    /**
     * Two-column grid of video courses inside the header, backed by the data list through
     * lessonAdapter.
     */
    private RecyclerView mVideoRecyclerView;
    /**
     * Separator shown with the material section after a successful home load and hidden again when
     * the load reports an error.
     */
    private View rl_material_line;
    /**
     * Plain separator under the header; the code keeps it opposite bottom_activity_task_line,
     * visible whenever the correction banner is hidden.
     */
    private View bottom_line;
    /**
     * Separator used while the correction banner is visible. httpHandler shows it only when the
     * teacher has at least one item waiting.
     */
    private View bottom_activity_task_line;


    /**
     * Banner pager that auto-scrolls every 5000 ms. Its pages come from the pagers list and are
     * rebuilt by updateAd on every load.
     */
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private LinearLayout layoutViewPager;
    private RelativeLayout rlMaterialLayout;
    private RelativeLayout lesson_more;
    /**
     * Empty-state layout shown when there is no network or a load fails. Clicking it goes through
     * onClick, which retries initData if the network is back.
     */
    private LinearLayout noNetWork;
    /**
     * Recreated on every updateAd call, so the banner never reuses pages from an earlier response.
     */
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Adapter for the material grid over the shared list field. Header updates also call its
     * notifyDataSetChanged so the grid redraws after header content changes.
     */
    private HomeMaterialListAdapter mAdapter;
    /**
     * Screen width read once when the field is set; the banner height and the follow-drawing image
     * size are derived from it.
     */
    private int adWidth = Constants.getScreenWidth();

    private TextView mTitlebarSearch;
    /**
     * Shows the identity·province text built by getIdentityAndCityName; clicking it opens
     * ModifyUserInfoActivity. Several methods change its visibility, and getIdentityAndCityName
     * changes it as well.
     */
    private TextView mTitlebarBack;//身份 省份

    //咨询资讯
    private ImageView ab_jingjiang_img1;
    private ImageView ab_jingjiang_img2;
    private ImageView ab_jingjiang_img3;
    private ImageView ab_jingjiang_img;

    //跟着画
    private TopCropImageView ab_follow_img1;
    private TopCropImageView ab_follow_img2;
    private LinearLayout ab_follow_layout1;
    private LinearLayout ab_follow_layout2;
    private TextView follow_look_num1;
    private TextView follow_look_num2;

    //精品课程
    private TextView video_time;
    private TextView video_looknum;
    private TextView video_title;

    private ImageView video_img;
    private LinearLayout ly_tuijian_zy;
    private LinearLayout btn_more_zy_tuijian;
    private LinearLayout tuanggou_tag_ly;
    private TextView tv_shengyu_time;
    private ImageView zyTeacherIconImv;
    private TextView zyTeacherNameTv;
    private TextView zyVideoPriceTv;
    private TextView zyVideoPriceDeleteTv;
    /**
     * names, titles and layouts run in parallel with images: index 0 to 2 is the same book slot in
     * every list, because initView adds the views in the same order.
     */
    private ArrayList<TextView> names;
    private ArrayList<TextView> titles;
    private ArrayList<LinearLayout> layouts;
    //推荐直播
    private LinearLayout lyZhiBo;
    private LinearLayout lyLeft;
    private LinearLayout lyRight;
    private ImageView zhibo_state;
    private ImageView zhibo_img;
    private TextView zhibo_name;
    private ImageView img_icon;
    private TextView teacher_name;
    private TextView video_info;
    private ImageView fufei_tag1;
    private TextView videoPriceTv;
    private TextView videoPriceDeleteTv;
    private TextView videoPrice2Tv;
    private TextView videoPriceDelete2Tv;
    private TextView tv_more;

    private ImageView zhibo_state2;
    private ImageView zhibo_img2;
    private TextView zhibo_name2;
    private ImageView img_icon2;
    private TextView teacher_name2;
    private TextView video_info2;
    private ImageView fufei_tag2;

    //直播中的上课老师
    private RelativeLayout rl_vp_zhiboing;
    private AutoScrollViewPager vp_zhiboing;
    /**
     * Holds the three book cover views, not live-session images; upateView indexes it together
     * with names, titles and layouts.
     */
    private ArrayList<ImageView> images;
    private LiveViewPagerAdapter zhiboViewPagerAdapter;
    /**
     * Page roots for the live-session pager. upateView clears and refills it each time before
     * building a new LiveViewPagerAdapter over it.
     */
    private List<LinearLayout> zhiboing_pagers = new ArrayList<LinearLayout>();

    /**
     * These page-level fields are reassigned on each pass of the live-session loop in upateView,
     * so after the loop they point only at the last page's views.
     */
    private LinearLayout ly_zhiboing;

    private ImageView zhibo_teacher_icon;
    private TextView zhibo_teacher_name;
    private TextView user_num;
    private LinearLayout layout_user;

    /**
     * Last home response passed to upateView. Click listeners read from it when clicked, so after
     * a refresh the older listeners resolve against the new response.
     */
    private StudyObject object;
    private TextView tv_step;
    /**
     * Also a one-time screen width; used only for the live-session pager height.
     */
    private int ScreenWidth = Constants.getScreenWidth();
    private LinearLayout ll_lesson;
    private TextView videoName;
    private LinearLayout layout_ability_explain;
    private LinearLayout layout_ability_step;
    private LinearLayout jingjiang_layout;
    private LinearLayout jingjiang_layout2;
    private TextView ab_jingjiang_title;
    private TextView ab_jingjiang_title1;
    private TextView book_name_1;
    private TextView book_name_2;
    private TextView book_name_3;
    private TextView book_press_1;
    private TextView book_press_2;
    private TextView book_press_3;
    private TextView tv_explain;
    private TopCropImageView book_1;
    private TopCropImageView book_2;
    private TopCropImageView book_3;
    private LinearLayout book_ly_1;
    private LinearLayout book_ly_2;
    private LinearLayout book_ly_3;

    private ImageView content_type1;
    private ImageView content_type2;

    //能力素材
    private TextView tv_material;
    private RelativeLayout rl_explain;
    private RelativeLayout rl_step;
    private LinearLayout bookLayout;
    /**
     * List handed to the popup ad dialog; getHomeAdData rebuilds it with exactly one entry before
     * each show.
     */
    private List<AdInfo> AdList;
    private LinearLayout lyMore;
    /**
     * Banner page views; updateAd clears it before refilling and hands it to a new
     * PublicViewPagerAdapter.
     */
    private ArrayList<ImageView> pagers = new ArrayList<ImageView>();
    private RelativeLayout rl_root_view;

    private RelativeLayout rl_ability_item;
    private ImageView iv_ability_img;
    private TextView iv_ability_title;

    private TextView tv_one_subject;
    private TextView tv_thr_subject;
    private TextView tv_tag_subject;
    private TextView btn_more_book;
    private LinearLayout tuijian_book_layout;

    private TextView tvHits;//精讲阅读量
    private TextView tv_one_stick;//精讲置顶标签
    private TextView tv_two_stick;//精讲演示置顶标签
    private TextView tv_one_hits;//精讲阅读量
    private TextView tv_thr_hits;//精讲演示阅读量
    private TextView tv_thr_stick;//精讲演示置顶标签

    /**
     * Material subjects shown in the main grid. mAdapter holds the same list object, so upateView
     * edits it in place and then notifies the adapter.
     */
    private List<StudyObject.DataBean.Matreialsubject> list = new ArrayList<>();

    private GrapeGridView classify_gridview;
    private LinearLayout mCorrectTeacherView;
    private TextView mCorrectCount;
    /**
     * False on the first load. A pull-to-refresh or a RefreshHomeEvent sets it true, and
     * getHomeData then skips the popup ad. No code here sets it back to false, so only the first
     * load can show the popup.
     */
    private boolean isRefresh;

    private HomeLessonAdapter lessonAdapter;
    /**
     * Backing list for lessonAdapter; upateView clears it and copies the response's course list
     * into it.
     */
    private List<LessonRemObject.CourseListBean> data;
    /**
     * Handles the response of getCorrectListData. The body is parsed with fastjson; a non-zero
     * errno is passed to ErrorResponseHandler. On success the banner shows the number of waiting
     * items, or is hidden when there are none.
     */
    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            // An empty body returns at once and leaves the banner and separators as they were.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }

            MyCorrectionListObject topicsObject = null;

            // A JSONException is swallowed, so topicsObject stays null and the next check shows
            // the failure toast.
            try {
                topicsObject = JSONObject.parseObject(responseString, MyCorrectionListObject.class);
            } catch (JSONException e) {
            }
            if (topicsObject == null) {
                LToast.showToast("获取数据失败");
            } else if (topicsObject.errno != 0) {
                ErrorResponseHandler.handleError(topicsObject.errno);
            } else {
                if (topicsObject.data != null) {
                    // The count is the size of content. With 3 waiting items the text reads with
                    // 3, the banner and task separator show, and bottom_line hides. A null data
                    // block changes nothing.
                    if (topicsObject.data.content.size() > 0) {
                        mCorrectCount.setText(String.format("你有%s个未批改待完成", topicsObject.data.content.size()));
                        mCorrectTeacherView.setVisibility(View.VISIBLE);
                        bottom_activity_task_line.setVisibility(View.VISIBLE);
                        bottom_line.setVisibility(View.GONE);
                    } else {
                        mCorrectTeacherView.setVisibility(View.GONE);
                        bottom_line.setVisibility(View.VISIBLE);
                        bottom_activity_task_line.setVisibility(View.GONE);
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before any loading, so account and refresh events posted
        // while the first load runs already reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        isRefresh = false;
        // initView must run before initEvent and initData, because both use the views it looks up
        // and the adapters it creates.
        initView();

        initEvent();
        // Without a network the request chain is never started; the empty state stays until its
        // click handler finds a network and calls initData.
        if (NetworkUtils.isNetworkAvailable(this)) {
            initData();
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            material_gridview.setVisibility(View.GONE);
        }

        // Picks how the title label and correction banner look from the stored user. The branches
        // are tried in order and the first match wins. Example: featureflag 0, ukind 1, role_type
        // 3 fails the first three tests and lands on the role_type 3 branch.
        if (AccountManager.getInstance().isLogin()) {
            if (AccountManager.getInstance().getUserData() != null) {
                // Bit 0 of featureflag clear, ukind 0 and role_type not 2: the label shows and the
                // correction banner is hidden without a request.
                if ((AccountManager.getInstance().getUserData().featureflag & 1) != 1
                        && AccountManager.getInstance().getUserData().ukind == 0
                        && AccountManager.getInstance().getUserData().role_type != 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.VISIBLE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                } else if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    getCorrectListData();
                } else if (AccountManager.getInstance().getUserData().role_type == 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else if (AccountManager.getInstance().getUserData().role_type == 3) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
                    mTitlebarBack.setVisibility(View.GONE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else {
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                    mTitlebarBack.setVisibility(View.VISIBLE);
                }

                // getIdentityAndCityName also sets the label's visibility itself, so whatever
                // visibility a branch above chose is replaced by its own test on the identity and
                // province text.
                mTitlebarBack.setText(TextUtils.isEmpty(getIdentityAndCityName()) ? "" : getIdentityAndCityName());
            } else {
                mTitlebarBack.setVisibility(View.GONE);
            }
        } else {
            mTitlebarBack.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The header is inflated without a parent and only later added to the grid with
        // addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_study_header, null);
        headerView.setVisibility(View.VISIBLE);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        mViewPager.setInterval(5000);
        // Auto-scroll starts here, before updateAd has supplied any pages.
        mViewPager.startAutoScroll();
        // Banner height is adWidth * 90 / 288. On a 1080 px wide screen that gives 1080 * 0.3125 =
        // 337.5, truncated to 337 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (adWidth * (90f / 288))));

        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        bottom_activity_task_line = headerView.findViewById(R.id.bottom_activity_task_line);
        bottom_line = headerView.findViewById(R.id.bottom_line);
        rl_material_line = headerView.findViewById(R.id.rl_material_line);

        mTitlebarSearch = (TextView) findViewById(R.id.tv_titlebar_right);
        mTitlebarBack = (TextView) findViewById(R.id.iv_titlebar_back);

        layoutViewPager = (LinearLayout) headerView.findViewById(R.id.layout_ability_adv);
        mCorrectTeacherView = (LinearLayout) headerView.findViewById(R.id.correct_task_layout);
        mCorrectCount = (TextView) headerView.findViewById(R.id.correct_task_count);
        // Banner width is the screen minus 10 dp, and its height keeps a 321:1074 ratio. At 1080
        // px and density 3: width 1050, height 1050 * 321 / 1074 = 313.8, so 313 px. The 5 dp
        // margins on each side add back the 10 dp.
        float taskWidth = adWidth - (10 * Constants.getScreenDensity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) taskWidth, (int) ((taskWidth * 321) / 1074));
        layoutParams.setMargins((int) (5 * Constants.getScreenDensity()), 0, (int) (5 * Constants.getScreenDensity()), 0);
        mCorrectTeacherView.setLayoutParams(layoutParams);
        //精品课程
        bookLayout = (LinearLayout) headerView.findViewById(R.id.zy_ly);
        video_time = (TextView) headerView.findViewById(R.id.video_time);
        video_looknum = (TextView) headerView.findViewById(R.id.video_looknum);
        video_title = (TextView) headerView.findViewById(R.id.video_title);
        video_img = (ImageView) headerView.findViewById(R.id.video_img);
        ly_tuijian_zy = (LinearLayout) headerView.findViewById(R.id.ly_tuijian_zy);
        btn_more_zy_tuijian = (LinearLayout) headerView.findViewById(R.id.btn_more_zy_tuijian);
        btn_more_zy_tuijian.setVisibility(View.VISIBLE);
        tuanggou_tag_ly = (LinearLayout) headerView.findViewById(R.id.tuanggou_tag_ly);
        tv_shengyu_time = (TextView) headerView.findViewById(R.id.tv_shengyu_time);
        zyTeacherIconImv = (ImageView) headerView.findViewById(R.id.zy_video_teacher_icon_imv);
        zyTeacherNameTv = (TextView) headerView.findViewById(R.id.zy_video_teacher_name_tv);
        zyVideoPriceTv = (TextView) headerView.findViewById(R.id.zy_video_price_tv);
        zyVideoPriceDeleteTv = (TextView) headerView.findViewById(R.id.zy_video_price_delete_tv);
        //推荐直播
        lyZhiBo = (LinearLayout) headerView.findViewById(R.id.layout_zhibo);
        lyMore = (LinearLayout) headerView.findViewById(R.id.btn_more_zhibo);
        lyLeft = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_1);
        lyRight = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_2);
        // Both live cards' status rows are forced visible here; upateView only changes their
        // contents.
        headerView.findViewById(R.id.live_new_status_llt).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.live_new_status2_llt).setVisibility(View.VISIBLE);
        zhibo_state = (ImageView) headerView.findViewById(R.id.zhibo_state);
        zhibo_img = (ImageView) headerView.findViewById(R.id.zhibo_img);
        img_icon = (ImageView) headerView.findViewById(R.id.img_icon);
        fufei_tag1 = (ImageView) headerView.findViewById(R.id.fufei_tag);
        yifu_tag1 = (ImageView) headerView.findViewById(R.id.yifu_tag1);
        yifu_tag2 = (ImageView) headerView.findViewById(R.id.yifu_tag2);

        zhibo_state2 = (ImageView) headerView.findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView) headerView.findViewById(R.id.zhibo_img2);
        img_icon2 = (ImageView) headerView.findViewById(R.id.img_icon2);
        fufei_tag2 = (ImageView) headerView.findViewById(R.id.fufei_tag2);
        video_info = (TextView) headerView.findViewById(R.id.video_info);
        videoPriceTv = (TextView) headerView.findViewById(R.id.live_price_tv);
        videoPrice2Tv = (TextView) headerView.findViewById(R.id.live_price2_tv);
        videoPriceDeleteTv = (TextView) headerView.findViewById(R.id.live_price_delete_tv);
        videoPriceDelete2Tv = (TextView) headerView.findViewById(R.id.live_price_delete2_tv);
        tv_more = (TextView) headerView.findViewById(R.id.tv_more);
        zhibo_name = (TextView) headerView.findViewById(R.id.zhibo_name);
        teacher_name = (TextView) headerView.findViewById(R.id.tv_teacher_name);

        video_info2 = (TextView) headerView.findViewById(R.id.video_info2);
        zhibo_name2 = (TextView) headerView.findViewById(R.id.zhibo_name2);
        teacher_name2 = (TextView) headerView.findViewById(R.id.teacher_name2);

        //直播中的上课老师
        rl_vp_zhiboing = (RelativeLayout) headerView.findViewById(R.id.rl_vp_zhiboing);
        vp_zhiboing = (AutoScrollViewPager) headerView.findViewById(R.id.vp_zhiboing);
        // The live-session pager scrolls every 4000 ms. Its height is ScreenWidth * 88 / 300, so a
        // 1080 px screen gets 316 px.
        vp_zhiboing.setInterval(4000);
        vp_zhiboing.startAutoScroll();
        vp_zhiboing.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * (88f / 300))));

        classify_gridview = (GrapeGridView) headerView.findViewById(R.id.classify_gridview);
        // The classify grid stays hidden until upateView makes it visible after the first
        // successful home load. onDestroy unregisters its adapter from EventBus.
        classify_gridview.setVisibility(View.GONE);
        classify_gridview.setAdapter(new HomeClassifyAdapter(this));

        mVideoRecyclerView = (RecyclerView) headerView.findViewById(R.id.video_gridview);
        ll_lesson = (LinearLayout) headerView.findViewById(R.id.ll_lesson);
        videoName = (TextView) headerView.findViewById(R.id.item_video_name);

        tv_material = (TextView) headerView.findViewById(R.id.tv_material);
        rl_explain = (RelativeLayout) headerView.findViewById(R.id.rl_explain);
        rl_step = (RelativeLayout) headerView.findViewById(R.id.rl_step);
        tv_step = (TextView) headerView.findViewById(R.id.tv_step);
        tv_step.setVisibility(View.VISIBLE);

        lesson_more = (RelativeLayout) headerView.findViewById(R.id.lesson_more);

        layout_ability_explain = (LinearLayout) headerView.findViewById(R.id.layout_ability_explain);
        tvHits = (TextView) headerView.findViewById(R.id.tv_hits);
        tv_thr_hits = (TextView) headerView.findViewById(R.id.tv_thr_hits);
        tv_thr_stick = (TextView) headerView.findViewById(R.id.tv_thr_stick);
        tv_two_stick = (TextView) headerView.findViewById(R.id.tv_two_stick);
        tv_one_stick = (TextView) headerView.findViewById(R.id.tv_one_stick);
        tv_one_hits = (TextView) headerView.findViewById(R.id.tv_one_hits);
        jingjiang_layout = (LinearLayout) headerView.findViewById(R.id.jingjiang_layout);
        jingjiang_layout2 = (LinearLayout) headerView.findViewById(R.id.jingjiang_layout2);

        ab_jingjiang_img = (ImageView) headerView.findViewById(R.id.ab_jingjiang_img);
        ab_jingjiang_img1 = (ImageView) headerView.findViewById(R.id.ab_jingjiang_img1);
        ab_jingjiang_img2 = (ImageView) headerView.findViewById(R.id.ab_jingjiang_img2);
        ab_jingjiang_img3 = (ImageView) headerView.findViewById(R.id.ab_jingjiang_img3);

        ab_jingjiang_title = (TextView) headerView.findViewById(R.id.ab_jingjiang_title);
        ab_jingjiang_title1 = (TextView) headerView.findViewById(R.id.ab_jingjiang_title1);

        content_type1 = (ImageView) headerView.findViewById(R.id.content_type1);
        content_type2 = (ImageView) headerView.findViewById(R.id.content_type2);

        iv_ability_img = (ImageView) headerView.findViewById(R.id.iv_ability_img);
        iv_ability_title = (TextView) headerView.findViewById(R.id.iv_ability_title);
        rl_ability_item = (RelativeLayout) headerView.findViewById(R.id.rl_ability_item);

        tv_one_subject = (TextView) headerView.findViewById(R.id.tv_one_subject);
        tv_tag_subject = (TextView) headerView.findViewById(R.id.tv_tag_subject);
        tv_thr_subject = (TextView) headerView.findViewById(R.id.tv_thr_subject);

        tv_explain = (TextView) headerView.findViewById(R.id.tv_explain);
        tv_explain.setVisibility(View.VISIBLE);
        layout_ability_step = (LinearLayout) headerView.findViewById(R.id.layout_ability_step);
        ab_follow_layout1 = (LinearLayout) headerView.findViewById(R.id.ab_follow_layout1);
        ab_follow_layout2 = (LinearLayout) headerView.findViewById(R.id.ab_follow_layout2);
        follow_look_num1 = (TextView) headerView.findViewById(R.id.tv_look_num);
        follow_look_num2 = (TextView) headerView.findViewById(R.id.tv_look_num2);
        ab_follow_img1 = (TopCropImageView) headerView.findViewById(R.id.ab_follow_img1);
        ab_follow_img2 = (TopCropImageView) headerView.findViewById(R.id.ab_follow_img2);
        ab_follow_title1 = (TextView) headerView.findViewById(R.id.ab_follow_title1);
        ab_follow_title2 = (TextView) headerView.findViewById(R.id.ab_follow_title2);

        book_1 = (TopCropImageView) headerView.findViewById(R.id.book_1);
        book_2 = (TopCropImageView) headerView.findViewById(R.id.book_2);
        book_3 = (TopCropImageView) headerView.findViewById(R.id.book_3);

        book_name_1 = (TextView) headerView.findViewById(R.id.book_name_1);
        book_press_1 = (TextView) headerView.findViewById(R.id.book_press_1);
        book_name_2 = (TextView) headerView.findViewById(R.id.book_name_2);
        book_press_2 = (TextView) headerView.findViewById(R.id.book_press_2);
        book_name_3 = (TextView) headerView.findViewById(R.id.book_name_3);
        book_press_3 = (TextView) headerView.findViewById(R.id.book_press_3);

        book_ly_1 = (LinearLayout) headerView.findViewById(R.id.book_ly_1);
        book_ly_2 = (LinearLayout) headerView.findViewById(R.id.book_ly_2);
        book_ly_3 = (LinearLayout) headerView.findViewById(R.id.book_ly_3);

        // Fills the four parallel book-slot lists in matching order; upateView relies on index x
        // meaning the same slot in each.
        names = new ArrayList<>();
        titles = new ArrayList<>();
        images = new ArrayList<>();
        layouts = new ArrayList<>();

        images.add(book_1);
        images.add(book_2);
        images.add(book_3);
        names.add(book_name_1);
        names.add(book_name_2);
        names.add(book_name_3);
        titles.add(book_press_1);
        titles.add(book_press_2);
        titles.add(book_press_3);
        layouts.add(book_ly_1);
        layouts.add(book_ly_2);
        layouts.add(book_ly_3);

        btn_more_book = (TextView) headerView.findViewById(R.id.btn_more_book);
        tuijian_book_layout = (LinearLayout) headerView.findViewById(R.id.tuijian_book_layout);

        //图库
        rlMaterialLayout = (RelativeLayout) headerView.findViewById(R.id.rl_material_layout);
        material_gridview = (XRecyclerView) findViewById(R.id.material_gridview);
        noNetWork = (LinearLayout) findViewById(R.id.net_empty_layout);

        // Two columns in a vertical staggered grid, so material items of different heights pack
        // into columns.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        material_gridview.setLayoutManager(layoutManager);
        material_gridview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // The adapter shares the list field by reference; upateView changes the list with clear
        // and addAll and then notifies the adapter.
        mAdapter = new HomeMaterialListAdapter(this, list, 0);
        material_gridview.setPullRefreshEnabled(true);
        // Only pull-to-refresh is on, and onLoadMore does nothing; the grid shows at most the ten
        // subjects chosen in upateView.
        material_gridview.setLoadingMoreEnabled(false);
        material_gridview.setAdapter(mAdapter);
        material_gridview.addHeaderView(headerView);
        material_gridview.setVisibility(View.VISIBLE);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_tuku_item");
                Intent intent = new Intent(StudyActivity.this, MaterialCollectionDetailActivity.class);
                // The subject id is read from the shared list at the clicked position and sent as
                // a String extra under SUBJECT_ID.
                int subjectid = list.get(position).subjectid;
                intent.putExtra("SUBJECT_ID", subjectid + "");
                startActivity(intent);
            }
        });

        material_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Marking the load as a refresh before initData keeps getHomeData from trying the
                // popup ad again. getHomeData's success path ends the refresh animation.
                isRefresh = true;
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // initView runs only once from onCreate, so the guard always creates the adapter and its
        // grid manager here.
        if (lessonAdapter == null) {
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2);
            mVideoRecyclerView.setLayoutManager(manager);
            lessonAdapter = new HomeLessonAdapter(this, data, 0);
            mVideoRecyclerView.setAdapter(lessonAdapter);
        }

        lessonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_lesson_item");
                Intent intent = new Intent(StudyActivity.this, LessonDetailsActivity.class);
                // Reads the course from object rather than data. Both hold the same items after
                // upateView, because data is copied from object.data.course.
                intent.putExtra("LESSON_ID", object.data.course.get(position).courseid);
                StudyActivity.this.startActivity(intent);
            }
        });
    }

    private void initData() {

        // The progress dialog stays up through the whole request chain and is dismissed only in
        // getHomeData's success or error handler.
        showProgressDialog();
        // Only users with featureflag bit 0 set fetch the correction list; for everyone else the
        // banner is hidden and the plain separator shown.
        if (isCorrectTeacher()) {
            getCorrectListData();
        } else {
            mCorrectTeacherView.setVisibility(View.GONE);
            bottom_line.setVisibility(View.VISIBLE);
            bottom_activity_task_line.setVisibility(View.GONE);
        }
        material_gridview.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        // Starts the chain: getAdData, then getHomeBookData, then getHomeData.
        getAdData();
    }


    private void getHomeData() {
        // Logged-out users, and logged-in users with an empty professionid, both request home data
        // for profession "0".
        String professionId = AccountManager.getInstance().isLogin() ? (TextUtils.isEmpty(AccountManager.getInstance().getUserData().professionid) ? "0" : AccountManager.getInstance().getUserData().professionid) : "0";
        // The request runs on the io scheduler and its callbacks on the Android main thread, so
        // the views below can be updated directly.
        HttpManager.getInstance().apiService.getHomeData(professionId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StudyObject>() {
                    @Override
                    public void call(StudyObject studyObject) {
                        dismissProgressDialog();
                        if (studyObject.errno == 0 && studyObject != null) {
                            noNetWork.setVisibility(View.GONE);
                            material_gridview.setVisibility(View.VISIBLE);
                            rlMaterialLayout.setVisibility(View.VISIBLE);
                            rl_material_line.setVisibility(View.VISIBLE);
                            // upateView fills every header section from the response and stores it
                            // in object for later clicks.
                            upateView(studyObject);

                            if (studyObject.data.cointask != null) {
                                // cointcount comes as a string and is parsed as an int. A value
                                // such as "5" shows a coin toast with "+5"; zero or less shows
                                // nothing.
                                if (Integer.parseInt(studyObject.data.cointask.cointcount) > 0) {
                                    AppUtils.ToastUtil.showCoinToast(StudyActivity.this, "每日登录", "+" + studyObject.data.cointask.cointcount);
                                }
                            }


                        } else {
                            LToast.showToast("获取数据失败 errno=" + studyObject.errno);
                            noNetWork.setVisibility(View.VISIBLE);
                            material_gridview.setVisibility(View.GONE);
                            rlMaterialLayout.setVisibility(View.GONE);
                            rl_material_line.setVisibility(View.GONE);
                        }
                        // Ends the pull-to-refresh animation after either outcome of the errno
                        // test.
                        material_gridview.refreshComplete();
                        // The popup ad needs three things: the application-wide showAd flag, a
                        // non-refresh load, and Random.nextInt(2) returning 0, which happens about
                        // half the time. If the coin toss fails, showAd stays true and a later
                        // first load can try again.
                        if (BaseApplication.getInstance().showAd) {
                            if (!isRefresh && new Random().nextInt(2) == 0) {
                                // The popup request is delayed by 500 ms, and showAd is cleared
                                // inside the runnable, so once it fires no later load attempts the
                                // popup while the flag stays false.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHomeAdData();
                                        BaseApplication.getInstance().showAd = false;
                                    }
                                }, 500);
                            }
                        } else {
                            Log.e("showAd", "" + BaseApplication.getInstance().showAd);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error shows the empty state and dismisses the dialog, but
                        // leaves the refresh animation as it was.
                        LToast.showToast("网络错误");
                        noNetWork.setVisibility(View.VISIBLE);
                        material_gridview.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                });
    }

    private void getHomeBookData() {

        // Asks for the recommended course using the province from getProvinceId; the two fixed
        // arguments are passed through unchanged.
        HttpManager.getInstance().apiService.getHomeBookData("102", "1", getProvinceId())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PublicLessonListObject>() {
                    @Override
                    public void call(PublicLessonListObject publicLessonListObject) {
                        // Only the first item of a non-empty list is shown; an empty list, a null
                        // response or a non-zero errno hides the recommendation block.
                        if (publicLessonListObject != null && publicLessonListObject.getErrno() == 0) {
                            if (publicLessonListObject.getData() != null && publicLessonListObject.getData().size() > 0) {
                                updateBook(publicLessonListObject.getData().get(0));
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ly_tuijian_zy.setVisibility(View.GONE);
                            }
                        } else {
                            ly_tuijian_zy.setVisibility(View.GONE);
                        }
                        // getHomeData is called after both outcomes, so the main home data still
                        // loads when the recommendation request fails.
                        getHomeData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getHomeData();
                    }
                });

    }

    /**
     * 主页头部广告订阅
     */
    private void getAdData() {

        // Banner request; the province name comes from the app-wide stored value under "province",
        // not from the account.
        HttpManager.getInstance().apiService.getAdData("1", "4", "109", "", BaseApplication.getInstance().getData("province")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HeadAdList>() {
            @Override
            public void call(HeadAdList headAdList) {
                // A non-zero errno hides the banner area, while a thrown error below leaves it as
                // it was; both go on to getHomeBookData.
                if (headAdList.errno == 0 && headAdList != null && headAdList.data != null) {
                    updateAd(headAdList.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    layoutViewPager.setVisibility(View.GONE);
                }
                getHomeBookData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getHomeBookData();
            }
        });
    }

    /**
     * 主页弹窗广告订阅
     */
    private void getHomeAdData() {
        // Popup ad request. A logged-in user sends their professionid, a logged-out user sends
        // "0".
        HttpManager.getInstance().apiService.getHomeAdData(getProvinceId(), (AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUserData().professionid : "0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HeadAdList>() {
            @Override
            public void call(HeadAdList headAdList) {
                if (headAdList != null && headAdList.data != null && headAdList.data.size() > 0) {
                    List<HeadAdList.Content> mLists = headAdList.data;
                    new Random().nextInt(mLists.size());
                    AdList = new ArrayList<>();
                    // Only the first returned ad is used; its image and its typeid and param1 to
                    // param5 are copied into a single AdInfo.
                    AdInfo ad = new AdInfo(mLists.get(0).topimage, mLists.get(0).typeid, mLists.get(0).param1, mLists.get(0).param2, mLists.get(0).param3, mLists.get(0).param4, mLists.get(0).param5);
                    AdList.add(ad);
                    // The dialog is built on the home activity rather than this one, and shown
                    // only while the home tab host's current tab tag is STUDY_ACTIVITY, so it does
                    // not appear over another tab.
                    AnimDialogUtils animDialogUtils = new AnimDialogUtils(AppManager.getInstance().getHomeActivity());

                    if (HomeActivity.mTabHost.getCurrentTabTag().equals("STUDY_ACTIVITY")) {
                        animDialogUtils.initView(AdList, new AnimDialogUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, AdInfo item) {
                                // A click on the popup routes through switchPager with the clicked
                                // AdInfo, then closes the dialog.
                                switchPager(item);
                                animDialogUtils.dismiss(1);
                            }
                        }).show(-11, 8, 2);
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Logged-in users use the province id on their account. Otherwise getProvinceData looks it up
     * by the stored province name, which can yield null.
     */
    private String getProvinceId() {
        String provinceid = "";
        if (AccountManager.getInstance().isLogin()) {
            provinceid = AccountManager.getInstance().getUserData().provinceid;
        } else {
            provinceid = getProvinceData();
        }
        return provinceid;
    }

    private void updateBook(final PublicLessonListObject.DataBean item) {
        ly_tuijian_zy.setVisibility(View.VISIBLE);
        int commonwidth = Constants.getScreenWidth();
        // The course image spans the screen width with height 0.56 of it: 1080 px wide gives 604
        // px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
        video_img.setLayoutParams(params);
        video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.getThumb_url()).
                placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(video_img);
        video_title.setText(item.getTitle());
        zyTeacherNameTv.setText(item.getUserinfo().getSname());
        Glide.with(getApplicationContext()).load(item.getUserinfo().avatar).transform(new GlideCircleTransform(getApplicationContext())).into(zyTeacherIconImv);
        video_looknum.setText(item.getHits() + "人看过");
        video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.getVideo_legth(), false));

        // buy_type "1" shows video_price, any other value course_sale_price. The crossed-out price
        // equals that price during a group buy, else course_price. Example: buy_type "2" and no
        // groupbuy give course_sale_price over course_price.
        String price = TextUtils.equals(item.buy_type, "1") ? item.video_price : item.course_sale_price;
        String oldPrice = item.groupbuy != null ? price : item.course_price;
        FufeiTagController.setVideoPriceTag(tuanggou_tag_ly, tv_shengyu_time, zyVideoPriceTv, zyVideoPriceDeleteTv, item.groupbuy, price, oldPrice, item.getIs_free(), item.getBuy_status());
        // The listener captures item, so clicking the block always opens the course from the
        // latest recommendation response.
        bookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(StudyActivity.this, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", item.getCourseid());
                startActivity(intent);

            }
        });
        mAdapter.notifyDataSetChanged();

    }


    /**
     * 点击广告图片的页面跳转
     *
     * @param advInfo
     */
    private void switchPager(AdInfo advInfo) {

        // Routes an ad click by the string typeid "1" to "8"; any other value falls through and
        // nothing happens. param1 to param4 mean different things in each case.
        switch (advInfo.typeid) {
            case "1":
                String shareImagePath = advInfo.param2;
                String shareTitle = advInfo.param3;
                String shareContent = advInfo.param4;

                // Type "1" opens a web page: param1 is the URL, and param2 to param4 are passed on
                // as share image, title and description.
                Intent intent1 = new Intent(this, ActivityWebViewActivity.class);
                intent1.putExtra("url", advInfo.param1);
                intent1.putExtra("image", shareImagePath);
                intent1.putExtra("title", shareTitle);
                intent1.putExtra("desc", shareContent);

                startActivity(intent1);
                break;
            case "2":
                String id = advInfo.param1;
                DrawDetailActivity.startActivity(this, id);
                break;
            case "3":
                Intent intent2 = new Intent(this, ActivityDetialActivity.class);
                intent2.putExtra("weburl", advInfo.param1);//活动链接
                intent2.putExtra("newsid", advInfo.param2);//活动id
                startActivity(intent2);
                break;
            case "4":

                String url = advInfo.param1;
                Uri u2 = Uri.parse(advInfo.param1);
                String lecture = "lecture";
                // Type "4" acts only when param1 contains "lecture"; the article id is then read
                // from its id query parameter, and any other URL is ignored.
                if (url.contains(lecture)) {
                    Intent intent3 = new Intent(this, ArticleDetailActivity.class);
                    intent3.putExtra("newsid", u2.getQueryParameter("id"));
                    startActivity(intent3);
                }
                break;
            case "5":
                // Type "5" needs a logged-in user. Otherwise it sends the user to login and
                // returns without opening the profile in param1.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                    return;
                }
                NavigateUtil.gotoUserInfo(this, advInfo.param1);
                break;

            case "6":
                Intent intent5 = new Intent(this, MaterialCollectionDetailActivity.class);
                intent5.putExtra("SUBJECT_ID", advInfo.param1);//主题id
                startActivity(intent5);
                break;

            case "7":
                // Type "7" passes param1 as the live id and param2 as the live URL.
                Intent intent71 = new Intent(this, LiveDetailActivity.class);
                intent71.putExtra("liveid", advInfo.param1);
                intent71.putExtra("url", advInfo.param2);
                startActivity(intent71);
                break;

            case "8":
                Intent intent8 = new Intent(this, LessonDetailsActivity.class);
                intent8.putExtra("LESSON_ID", advInfo.param1);
                startActivity(intent8);
                break;
        }
    }


    private void updateAd(List<HeadAdList.Content> list) {

        // Clearing first means a response with fewer ads leaves no leftover pages from a previous
        // one.
        pagers.clear();
        if (null == list || list.size() == 0) {
            layoutViewPager.setVisibility(View.GONE);
        } else {
            layoutViewPager.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Each ad gets its own inflated page. Its ADOnClickListener carries that ad's
                // typeid and params, so a click is handled without looking the ad up again.
                View view = LayoutInflater.from(this).inflate(R.layout.item_adv, null);
                ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
                Glide.with(getApplicationContext()).load(list.get(i).topimage1).
                        placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).
                        centerCrop().into(iv_adv);
                pagers.add(iv_adv);
                String typeid = list.get(i).typeid;
                String param1 = list.get(i).param1;
                String param2 = list.get(i).param2;
                String param3 = list.get(i).param3;
                String param4 = list.get(i).param4;
                String param5 = list.get(i).param5;
                iv_adv.setOnClickListener(new ADOnClickListener(this, typeid, param1, param2, param3, param4, param5));
            }

            // The dot indicator shows only with two or more pages; a single ad shows none.
            if (list.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        }
        // The adapter is rebuilt even for an empty list, which replaces any earlier pages with
        // none.
        viewPagerAdapter = new PublicViewPagerAdapter(pagers);
        // Existing child views are removed before the new adapter is set, and the indicator is
        // re-bound to the pager afterwards.
        mViewPager.removeAllViews();
        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        // Registers the fixed views with the shared onClick; the cards filled per response get
        // their own listeners in upateView and updateBook.
        noNetWork.setOnClickListener(this);
        mTitlebarSearch.setOnClickListener(this);
        mTitlebarBack.setOnClickListener(this);
        mCorrectTeacherView.setOnClickListener(this);
        btn_more_zy_tuijian.setOnClickListener(this);
        btn_more_book.setOnClickListener(this);
        lesson_more.setOnClickListener(this);
        rl_explain.setOnClickListener(this);
        tv_material.setOnClickListener(this);
        rl_step.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_book:
                UMEventActionUtils.uMEventAction(this, "click_home_books_more");
                MobclickAgent.onEvent(this, "click_itemAbilityMaterial_MoreBooks");
                startActivity(new Intent(this, MybMoreBooksActivity.class));
                break;
            case R.id.btn_more_zy_tuijian:
                // Switches the home activity to tab index 3. The sticky CheckLessonTagEvent(1) is
                // posted 500 ms later, and because it is sticky, a subscriber that registers after
                // the post still gets it.
                AppManager.getInstance().getHomeActivity().checkTab(3);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().postSticky(new CheckLessonTagEvent(1));
                    }
                }, 500);
                break;
            case R.id.correct_task_layout:
                Intent intent = new Intent();
                intent.setClass(this, TeacherCorrectListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_titlebar_back://身份  省份  点击事件
                openActivity(ModifyUserInfoActivity.class);
                break;

            // Unlike the recommendation button above, the CheckLessonTagEvent(0) is posted right
            // after the tab switch, with no delay.
            case R.id.lesson_more://"更多"课程
                UMEventActionUtils.uMEventAction(this, "click_home_lesson_more");
                AppManager.getInstance().getHomeActivity().checkTab(3);
                EventBus.getDefault().postSticky(new CheckLessonTagEvent(0));
                break;
            case R.id.net_empty_layout:
                // Retry from the empty state: reloads when a network is available, otherwise shows
                // a no-network toast and keeps the empty state.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    initData();
                } else {
                    LToast.showToast("没有网络");
                    noNetWork.setVisibility(View.VISIBLE);
                    material_gridview.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_explain://精讲进入的方式
                UMEventActionUtils.uMEventAction(this, "click_home_jingjiang_more");
                // The three more-buttons open CommonViewActivity with a tag string naming the
                // section to show and a title for it.
                Intent intent5 = new Intent(this, CommonViewActivity.class);
                intent5.putExtra("tag", "ArticleFragment");
                intent5.putExtra("title", "精讲");
                startActivity(intent5);
                break;
            case R.id.rl_step://步骤进入的方式
                UMEventActionUtils.uMEventAction(this, "click_home_follow_more");
                Intent intent6 = new Intent(this, CommonViewActivity.class);
                intent6.putExtra("tag", "FollowDrawingFragment");
                intent6.putExtra("title", "跟着画");
                startActivity(intent6);
                break;
            case R.id.tv_material://素材直接进入的方式
                UMEventActionUtils.uMEventAction(this, "click_home_tuku_more");
                Intent intent2 = new Intent(this, CommonViewActivity.class);
                intent2.putExtra("tag", "MaterialFragment");
                intent2.putExtra("title", "图库");
                startActivity(intent2);
                break;
            case R.id.tv_titlebar_right:
                // Search opens only with a network and always starts with searchid "0"; without a
                // network the empty state is shown instead.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    UMEventActionUtils.uMEventAction(this, "browse_home_search");
                    Intent intent3 = new Intent(this, SearchActivity.class);
                    intent3.putExtra("searchid", "0");
                    startActivity(intent3);
                } else {
                    LToast.showToast("没有网络");
                    noNetWork.setVisibility(View.VISIBLE);
                    material_gridview.setVisibility(View.GONE);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Runs when account data arrives and applies it to the title label and correction banner.
     */
    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        getUserStatue();
    }

    /**
     * Same decision as in onCreate, except that the ukind test comes before role_type 3. A user
     * with ukind 1, role_type 3 and featureflag 0 gets the label hidden here but shown in
     * onCreate.
     */
    private void getUserStatue() {
        if (!AccountManager.getInstance().isLogin()) {
            // Logged out: the label and the task separator are hidden, and the banner's visibility
            // is left as it was.
            mTitlebarBack.setVisibility(View.GONE);
            //对activity的下划线进行判断
            bottom_activity_task_line.setVisibility(View.GONE);
        } else {
            if (AccountManager.getInstance().getUserData() != null) {
                if ((AccountManager.getInstance().getUserData().featureflag & 1) != 1
                        && AccountManager.getInstance().getUserData().ukind == 0
                        && AccountManager.getInstance().getUserData().role_type != 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                } else if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                    // As in onCreate, correction-flagged users fetch the list and let httpHandler
                    // set the banner and separators.
                    getCorrectListData();
                } else if (AccountManager.getInstance().getUserData().role_type == 2) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
                    mTitlebarBack.setVisibility(View.GONE);
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else if (AccountManager.getInstance().getUserData().role_type == 3) {
                    mTitlebarBack.setVisibility(View.VISIBLE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                } else {
                    mCorrectTeacherView.setVisibility(View.GONE);
                    bottom_line.setVisibility(View.VISIBLE);
                    mTitlebarBack.setVisibility(View.VISIBLE);
                }
            } else {
                // Logged in but with no user data yet: only the task separator is hidden.
                bottom_activity_task_line.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(LoginOutEvent event) {
        // Logout hides the correction banner and restores the plain separator; the title label is
        // left as it was.
        mCorrectTeacherView.setVisibility(View.GONE);
        bottom_line.setVisibility(View.VISIBLE);
    }


    @SuppressLint("NewApi")
    private void upateView(final StudyObject object) {
        // Stored first, so every listener created below reads this response.
        this.object = object;

        //设置分类项是否可视
        classify_gridview.setVisibility(View.VISIBLE);

        // Each live card is half the screen minus 30 dp. At 1080 px and density 3: (1080 - 90) / 2
        // = 495 px wide, and the cover is 495 * 0.56 = 277 px tall.
        int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 30) / 2);

        //推荐直播
        if (object.data.live_recommend != null && object.data.live_recommend.size() > 0) {
            lyZhiBo.setVisibility(View.VISIBLE);
            if (object.data.live_recommend.size() >= 1) {
                lyLeft.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img.setLayoutParams(params);
                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getApplicationContext()).load(object.data.live_recommend.get(0).live_thumb_url).
                        into(zhibo_img);
                Glide.with(getApplicationContext()).load(object.data.live_recommend.get(0).userinfo.avatar).
                        transform(new GlideCircleTransform(getApplicationContext())).into(img_icon);


                img_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(StudyActivity.this,object.data.live_recommend.get(0).userinfo.uid);
                    }
                });

                zhibo_name.setText(object.data.live_recommend.get(0).live_title);
                teacher_name.setText(object.data.live_recommend.get(0).userinfo.sname);
                // live_status picks the badge, the count text and the price: 1 shows sign-ups, 2
                // shows current viewers and 3 shows past views with recording_price. Any other
                // value keeps the previous badge and text.
                if (object.data.live_recommend.get(0).live_status == 1) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info.setText(object.data.live_recommend.get(0).live_sign_count + "人已报名");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).live_price, object.data.live_recommend.get(0).buy_status);
                }
                if (object.data.live_recommend.get(0).live_status == 2) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(object.data.live_recommend.get(0).hits + "人在围观");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).live_price, object.data.live_recommend.get(0).buy_status);
                }
                if (object.data.live_recommend.get(0).live_status == 3) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info.setText(object.data.live_recommend.get(0).hits + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPriceTv, object.data.live_recommend.get(0).recording_price, object.data.live_recommend.get(0).buy_status);

                }
                lyLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_live_item");
                        // Status 1 opens LiveDetailActivity with URL and live id; every other
                        // status opens LiveWithPlaybackActivity with only the live id.
                        if (object.data.live_recommend.get(0).live_status == 1) {
                            Intent intent = new Intent(StudyActivity.this, LiveDetailActivity.class);
                            intent.putExtra("url", object.data.live_recommend.get(0).live_url);
                            intent.putExtra("liveid", object.data.live_recommend.get(0).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudyActivity.this, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", object.data.live_recommend.get(0).liveid);
                            startActivity(intent);
                        }

                    }
                });
            } else {
                lyLeft.setVisibility(View.INVISIBLE);
            }

            // The second card needs at least two recommendations.
            if (object.data.live_recommend.size() >= 2) {
                lyRight.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img2.setLayoutParams(params);
                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getApplicationContext()).load(object.data.live_recommend.get(1).live_thumb_url).
                        into(zhibo_img2);
                Glide.with(getApplicationContext()).load(object.data.live_recommend.get(1).userinfo.avatar).
                        transform(new GlideCircleTransform(getApplicationContext())).into(img_icon2);

                img_icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(StudyActivity.this, object.data.live_recommend.get(1).userinfo.uid);
                    }
                });

                zhibo_name2.setText(object.data.live_recommend.get(1).live_title);
                teacher_name2.setText(object.data.live_recommend.get(1).userinfo.sname);
                if (object.data.live_recommend.get(1).live_status == 1) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(object.data.live_recommend.get(1).live_sign_count + "人已报名");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).live_price, object.data.live_recommend.get(1).buy_status);
                }
                if (object.data.live_recommend.get(1).live_status == 2) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(object.data.live_recommend.get(1).hits + "人在围观");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).live_price, object.data.live_recommend.get(1).buy_status);

                }
                if (object.data.live_recommend.get(1).live_status == 3) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(object.data.live_recommend.get(1).hits + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, object.data.live_recommend.get(1).recording_price, object.data.live_recommend.get(1).buy_status);
                }
                lyRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_live_item");
                        if (object.data.live_recommend.get(1).live_status == 1) {
                            Intent intent = new Intent(StudyActivity.this, LiveDetailActivity.class);
                            intent.putExtra("url", object.data.live_recommend.get(1).live_url);
                            intent.putExtra("liveid", object.data.live_recommend.get(1).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudyActivity.this, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", object.data.live_recommend.get(1).liveid);
                            startActivity(intent);
                        }

                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a single left card
                // keeps its half width.
                lyRight.setVisibility(View.INVISIBLE);
            }
            // For a non-empty list the section also requests focus each time it is filled, and its
            // more-button opens LiveListActivity.
            tv_more.setText("查看更多");
            lyZhiBo.setFocusable(true);
            lyZhiBo.setFocusableInTouchMode(true);
            lyZhiBo.requestFocus();
            lyMore.setVisibility(View.VISIBLE);
            lyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_live_more");

                    Intent intent = new Intent(StudyActivity.this, LiveListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            lyZhiBo.setVisibility(View.GONE);
        }

        //直播中的上课老师
        zhiboing_pagers.clear();
        if (object.data.live_online != null && object.data.live_online.size() > 0) {
            rl_vp_zhiboing.setVisibility(View.VISIBLE);
            for (int i = 0; i < object.data.live_online.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.zhiboing_pager_layout, null);
                // Each session gets its own inflated page; the class fields are reused as locals
                // for that page.
                ly_zhiboing = (LinearLayout) view.findViewById(R.id.ly_zhiboing);
                zhibo_teacher_icon = (ImageView) view.findViewById(R.id.zhibo_teacher_icon);
                zhibo_teacher_name = (TextView) view.findViewById(R.id.zhibo_teacher_name);
                user_num = (TextView) view.findViewById(R.id.user_num);
                layout_user = (LinearLayout) view.findViewById(R.id.layout_user);

                Glide.with(getApplicationContext()).load(object.data.live_online.get(i).userinfo.avatar).
                        transform(new GlideCircleTransform(getApplicationContext())).into(zhibo_teacher_icon);
                zhibo_teacher_name.setText(object.data.live_online.get(i).userinfo.sname);
                user_num.setText(object.data.live_online.get(i).hits + "个小伙伴在围观");

                layout_user.removeAllViews();


                // 围观用户最多显示5个占位头像
                int zanLen = object.data.live_online.get(i).scanusers.size();
                if (zanLen > 5) {
                    for (int k = 0; k < 5; k++) {
                        View view1 = LayoutInflater.from(this).inflate(R.layout.item_scanuser_avater, null);
                        RelativeLayout rl_item_group = (RelativeLayout) view1.findViewById(R.id.rl_item_avater);
                        ImageView im = (ImageView) view1.findViewById(R.id.iv_item_scanuser_avater);
                        layout_user.addView(rl_item_group);
                    }
                } else if (zanLen > 0) {
                    for (int k = 0; k < zanLen; k++) {

                        View view1 = LayoutInflater.from(this).inflate(R.layout.item_scanuser_avater, null);
                        RelativeLayout rl_item_group = (RelativeLayout) view1.findViewById(R.id.rl_item_avater);
                        ImageView im = (ImageView) view1.findViewById(R.id.iv_item_scanuser_avater);
                        layout_user.addView(rl_item_group);
                    }
                }

                zhiboing_pagers.add(ly_zhiboing);

                // The loop variable changes, so the listener captures this fixed copy to open the
                // session it was built for.
                int x = i;
                ly_zhiboing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as the recommended cards: status 1 opens the detail page,
                        // anything else the playback page.
                        if (object.data.live_online.get(x).live_status == 1) {
                            Intent intent = new Intent(StudyActivity.this, LiveDetailActivity.class);
                            intent.putExtra("url", object.data.live_online.get(x).live_url);
                            intent.putExtra("liveid", object.data.live_online.get(x).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudyActivity.this, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", object.data.live_online.get(x).liveid);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            rl_vp_zhiboing.setVisibility(View.GONE);
        }

        // A new adapter is set on every load, after removeAllViews clears the old pages.
        zhiboViewPagerAdapter = new LiveViewPagerAdapter(zhiboing_pagers);
        vp_zhiboing.removeAllViews();
        vp_zhiboing.setAdapter(zhiboViewPagerAdapter);
        zhiboViewPagerAdapter.notifyDataSetChanged();

        //视频课程
        if (object.data.course != null && object.data.course.size() > 0) {
            ll_lesson.setVisibility(View.VISIBLE);
            lesson_more.setVisibility(View.VISIBLE);
        } else {
            ll_lesson.setVisibility(View.GONE);
            lesson_more.setVisibility(View.GONE);
        }
        // data is cleared even when the course list is null, so the grid empties along with the
        // hidden section.
        data.clear();
        if (object.data.course != null) {
            data.addAll(object.data.course);
        }
        lessonAdapter.notifyDataSetChanged();
        videoName.setText("视频课程");

        //咨询
        if (object.data.lecture != null) {
            int lecturewidth = (int) (Constants.getScreenWidth() - Constants.getScreenDensity() * 30);
            jingjiang_layout.setVisibility(View.GONE);
            jingjiang_layout2.setVisibility(View.GONE);
            rl_ability_item.setVisibility(View.GONE);

            if (object.data.lecture.size() > 0) {
                layout_ability_explain.setVisibility(View.VISIBLE);

                if (object.data.lecture.get(0).getThumbtype().equals("1")) {
                    jingjiang_layout.setVisibility(View.VISIBLE);
                    jingjiang_layout2.setVisibility(View.GONE);
                    // The image width is the screen minus two line_hight3 dimens, and its height
                    // is half of that; the view itself is MATCH_PARENT wide.
                    int mWidth = Constants.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.line_hight3) * 2;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * (double) 1 / 2));
                    ab_jingjiang_img.setLayoutParams(params);

                    if (object.data.lecture.get(0).getNewstype().equals("2")) {
                        tv_one_subject.setVisibility(View.VISIBLE);
                    } else {
                        tv_one_subject.setVisibility(View.GONE);
                    }

                    // stick_date is parsed as an integer, and any value above 0 shows the pinned
                    // tag.
                    if (!TextUtils.isEmpty(object.data.lecture.get(0).getStick_date()) && Integer.valueOf(object.data.lecture.get(0).getStick_date()) > 0) {
                        tv_one_stick.setVisibility(View.VISIBLE);
                    } else {
                        tv_one_stick.setVisibility(View.GONE);
                    }

                    // content_type "2" and "3" pick two different badge drawables; other values
                    // hide the badge.
                    if ("2".equals(object.data.lecture.get(0).getContent_type())) {
                        content_type1.setVisibility(View.VISIBLE);
                        content_type1.setBackgroundResource(R.drawable.jingjiang_shipin_da);
                    } else if ("3".equals(object.data.lecture.get(0).getContent_type())) {
                        content_type1.setVisibility(View.VISIBLE);
                        content_type1.setBackgroundResource(R.drawable.jingjiang_yinpin_da);
                    } else {
                        content_type1.setVisibility(View.GONE);
                    }

                    // The image loads only when the first image entry has a non-empty URL;
                    // otherwise the view keeps what it showed before.
                    if (object.data.lecture.get(0).getImg() != null && !object.data.lecture.get(0).getImg().isEmpty() && !TextUtils.isEmpty(object.data.lecture.get(0).getImg().get(0).getImg())) {
                        Glide.with(getApplicationContext()).load(object.data.lecture.get(0).getImg().get(0).getImg()).
                                centerCrop().placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(ab_jingjiang_img);
                    }
                    ab_jingjiang_title.setText(object.data.lecture.get(0).getTitle());

                    jingjiang_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_jingjiang_item");
                            MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Explain");
                            // newstype "2" opens ArticleSubjectDetailActivity and any other value
                            // ArticleDetailActivity, both with the news id.
                            if (object.data.lecture.get(0).getNewstype().equals("2")) {
                                Intent intent1 = new Intent(StudyActivity.this, ArticleSubjectDetailActivity.class);
                                intent1.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent1);
                            } else {
                                Intent intent2 = new Intent(StudyActivity.this, ArticleDetailActivity.class);
                                intent2.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent2);
                            }
                        }
                    });
                    // Hits are set as text directly, so the value is shown exactly as the response
                    // gives it.
                    tv_one_hits.setText(object.data.lecture.get(0).getHits());
                }

                // This is a separate if, not an else, so after it the three-image test below still
                // runs for any thumbtype.
                if (object.data.lecture.get(0).getThumbtype().equals("2")) {
                    jingjiang_layout.setVisibility(View.GONE);
                    jingjiang_layout2.setVisibility(View.GONE);
                    rl_ability_item.setVisibility(View.VISIBLE);
                    if (object.data.lecture.get(0).getNewstype().equals("2")) {
                        tv_tag_subject.setVisibility(View.VISIBLE);
                    } else {
                        tv_tag_subject.setVisibility(View.GONE);
                    }

                    if (object.data.lecture.get(0).getStick_date() != null && !"".equals(object.data.lecture.get(0).getStick_date()) && Integer.valueOf(object.data.lecture.get(0).getStick_date()) > 0) {
                        tv_two_stick.setVisibility(View.VISIBLE);
                    } else {
                        tv_two_stick.setVisibility(View.GONE);
                    }

                    if ("2".equals(object.data.lecture.get(0).getContent_type())) {
                        content_type2.setVisibility(View.VISIBLE);
                        content_type2.setBackgroundResource(R.drawable.jingjiang_shipin_xiao);
                    } else if ("3".equals(object.data.lecture.get(0).getContent_type())) {
                        content_type2.setVisibility(View.VISIBLE);
                        content_type2.setBackgroundResource(R.drawable.jingjiang_yinpin_xiao);
                    } else {
                        content_type2.setVisibility(View.GONE);
                    }

                    if (object.data.lecture.get(0).getImg() != null && !object.data.lecture.get(0).getImg().isEmpty() && !TextUtils.isEmpty(object.data.lecture.get(0).getImg().get(0).getImg())) {
                        Glide.with(getApplicationContext()).load(object.data.lecture.get(0).getImg().get(0).getImg()).
                                centerCrop().placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(iv_ability_img);
                    }

                    iv_ability_title.setText(object.data.lecture.get(0).getTitle());

                    rl_ability_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_jingjiang_item");
                            MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Explain");
                            if (object.data.lecture.get(0).getNewstype().equals("2")) {
                                Intent intent1 = new Intent(StudyActivity.this, ArticleSubjectDetailActivity.class);
                                intent1.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent1);
                            } else {
                                Intent intent2 = new Intent(StudyActivity.this, ArticleDetailActivity.class);
                                intent2.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent2);
                            }
                        }
                    });
                    tvHits.setText(object.data.lecture.get(0).getHits());

                }


                // Exactly three images switch to the three-image card whatever thumbtype was. It
                // hides only jingjiang_layout, so rl_ability_item keeps the visibility the
                // thumbtype "2" block gave it.
                if (object.data.lecture.get(0).getImg() != null && object.data.lecture.get(0).getImg().size() == 3) {
                    jingjiang_layout.setVisibility(View.GONE);
                    jingjiang_layout2.setVisibility(View.VISIBLE);
                    // Width is (lecturewidth - margin) / 3 and height 0.9 of that. At 1080 px and
                    // density 3, lecturewidth is 990; if the margin dimen is 30 px, each image is
                    // 320 by 288 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((lecturewidth - getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin)) / 3, (int) ((lecturewidth - getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin)) * 0.9 / 3));
                    ab_jingjiang_img1.setLayoutParams(params);
                    ab_jingjiang_img2.setLayoutParams(params);
                    ab_jingjiang_img3.setLayoutParams(params);
                    Glide.with(getApplicationContext()).load(object.data.lecture.get(0).getImg().get(0).getImg()).
                            placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(ab_jingjiang_img1);
                    Glide.with(getApplicationContext()).load(object.data.lecture.get(0).getImg().get(1).getImg()).
                            placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(ab_jingjiang_img2);
                    Glide.with(getApplicationContext()).load(object.data.lecture.get(0).getImg().get(2).getImg()).
                            placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(ab_jingjiang_img3);
                    ab_jingjiang_title1.setText(object.data.lecture.get(0).getTitle());
                    jingjiang_layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_jingjiang_item");
                            MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Explain");
                            if (object.data.lecture.get(0).getNewstype().equals("2")) {
                                Intent intent1 = new Intent(StudyActivity.this, ArticleSubjectDetailActivity.class);
                                intent1.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent1);
                            } else {
                                Intent intent2 = new Intent(StudyActivity.this, ArticleDetailActivity.class);
                                intent2.putExtra("newsid", object.data.lecture.get(0).getNewsid());
                                startActivity(intent2);
                            }
                        }
                    });
                    // The subject tag here reuses tv_one_subject, the large card's view, instead
                    // of a view of its own.
                    if (object.data.lecture.get(0).getNewstype().equals("2")) {
                        tv_one_subject.setVisibility(View.VISIBLE);
                    } else {
                        tv_one_subject.setVisibility(View.GONE);
                    }

                    if (object.data.lecture.get(0).getStick_date() != null && !"".equals(object.data.lecture.get(0).getStick_date()) && Integer.valueOf(object.data.lecture.get(0).getStick_date()) > 0) {
                        tv_thr_stick.setVisibility(View.VISIBLE);
                    } else {
                        tv_thr_stick.setVisibility(View.GONE);
                    }
                    tv_thr_hits.setText(object.data.lecture.get(0).getHits());
                }
            } else {
                layout_ability_explain.setVisibility(View.GONE);
            }

        } else {
            layout_ability_explain.setVisibility(View.GONE);
        }
        //跟着画
        if (object.data.lesson != null) {
            if (!object.data.lesson.isEmpty() && object.data.lesson.get(0) != null) {
                // Follow-drawing needs at least two lessons; a single lesson hides the whole
                // section.
                if (object.data.lesson.size() >= 2) {
                    layout_ability_step.setVisibility(View.VISIBLE);

                    // Each tile is (adWidth - 30 dp) / 2 wide with height width * 15 / 17 in
                    // integer math: at 1080 px and density 3, 495 wide and 7425 / 17 = 436 tall.
                    int width = (int) ((adWidth - (30 * Constants.getScreenDensity())) / 2);

                    Glide.with(getApplicationContext()).load(object.data.lesson.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(ab_follow_img1);
                    ab_follow_img1.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 15 / 17));
                    ab_follow_title1.setText(object.data.lesson.get(0).title);
                    follow_look_num1.setText((object.data.lesson.get(0).hits) + "人看过");
                    follow_look_num2.setText((object.data.lesson.get(1).hits) + "人看过");
                    Glide.with(getApplicationContext()).load(object.data.lesson.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(ab_follow_img2);
                    ab_follow_img2.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 15 / 17));
                    ab_follow_title2.setText(object.data.lesson.get(1).title);

                    ab_follow_layout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Step");
                            UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_follow_item");
                            DrawDetailActivity.startActivity(StudyActivity.this, object.data.lesson.get(0).lessonid);
                        }
                    });

                    ab_follow_layout2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Step");
                            UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_follow_item");
                            DrawDetailActivity.startActivity(StudyActivity.this, object.data.lesson.get(1).lessonid);
                        }
                    });
                } else {
                    layout_ability_step.setVisibility(View.GONE);
                }
            } else {
                layout_ability_step.setVisibility(View.GONE);
            }
        } else {
            layout_ability_step.setVisibility(View.GONE);
        }


        //推荐教材
        if (object.data.publishingbook != null && object.data.publishingbook.size() > 0) {
            tuijian_book_layout.setVisibility(View.VISIBLE);
            int i;
            // At most three books are shown, the number of fixed slots; for example five books
            // show the first three.
            if (object.data.publishingbook.size() > 3) {
                i = 3;
            } else {
                i = object.data.publishingbook.size();
            }
            int y = 0;
            // All three slots are made INVISIBLE first, so slots not filled below keep their space
            // but show nothing. Two books leave slot 2 blank.
            while (y < 3) {
                layouts.get(y).setVisibility(View.INVISIBLE);
                y++;
            }

            double dv;
            // Covers are a third of the screen minus 50 dp, with height 1.3 times the width. At
            // 1080 px and density 3: (1080 - 150) / 3 = 310 wide, 403 tall.
            int width = (int) ((Constants.getScreenWidth() - UIUtils.dip2px(50)) / 3);
            dv = 1.3;
            int high = (int) (width * dv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, high);

            for (int x = 0; x < i; x++) {
                images.get(x).setLayoutParams(layoutParams);
                Glide.with(getApplicationContext()).load(object.data.publishingbook.get(x).img.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(images.get(x));
                names.get(x).setText(object.data.publishingbook.get(x).title);
                titles.get(x).setText(object.data.publishingbook.get(x).publishing_name);
                layouts.get(x).setVisibility(View.VISIBLE);
                // Copy of the loop index for the listener, so each slot opens its own book id.
                int g = x;
                layouts.get(x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMEventActionUtils.uMEventAction(StudyActivity.this, "click_home_books_item");
                        MobclickAgent.onEvent(StudyActivity.this, "click_itemAbilityMaterial_Books");
                        Intent intent = new Intent(StudyActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookid", object.data.publishingbook.get(g).bookid);
                        startActivity(intent);
                    }
                });
            }
        } else {
            tuijian_book_layout.setVisibility(View.GONE);
        }


        //图库
        if (object.data.matreialsubject != null && object.data.matreialsubject.size() > 0) {
            material_gridview.setVisibility(View.VISIBLE);
            list.clear();
            // Caps the grid at ten subjects; subList(0, 10) keeps the first ten in response order.
            if (object.data.matreialsubject.size() > 10) {
                list.addAll(object.data.matreialsubject.subList(0, 10));
            } else {
                list.addAll(object.data.matreialsubject);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            // Hiding the grid also hides the header it carries, so an empty material list leaves
            // the page body blank.
            material_gridview.setVisibility(View.GONE);
        }
    }


    private void getCorrectListData() {

        // GET request carrying the account session as the token parameter; httpHandler receives
        // the result.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v1_2/correct/teacher_wait_correct_list";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpHandler);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering this and the classify adapter ends all EventBus delivery to them after the
        // activity is gone.
        EventBus.getDefault().unregister(this);
        if (classify_gridview != null && classify_gridview.getAdapter() != null) {
            EventBus.getDefault().unregister(classify_gridview.getAdapter());
        }
    }

    @Override
    protected void restartFragment(int index) {
        super.restartFragment(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * True only for a logged-in user with data whose featureflag has bit 0 set; role_type is not
     * checked here.
     */
    public boolean isCorrectTeacher() {
        if (AccountManager.getInstance().isLogin()) {
            return AccountManager.getInstance().getUserData() != null && (AccountManager.getInstance().getUserData().featureflag & 1) == 1;
        } else {
            return false;
        }
    }

    /**
     * Builds the label as identity, a middle dot, then province, and shows or hides mTitlebarBack
     * as a side effect. Logged-out users get null. The identity checks use the same order as
     * onCreate, with a profession name as the fallback.
     */
    public String getIdentityAndCityName() {
        //判断当前身为老师或小红笔，左边显示老师和小红笔，和显示省份
        String identity;
        String city;
        if (AccountManager.getInstance().isLogin()) {
            UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
            if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
                identity = "红笔";
            } else if (AccountManager.getInstance().getUserData().role_type == 2) {
                identity = "出版社";
            } else if (data.role_type == 3) {
                identity = "画室";
            } else if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
                identity = "认证老师";
            } else {
                identity = getProfession(data.professionid);
            }
            city = data.province;
            // An empty provinceid replaces the province name with a fixed default, even when
            // province itself has text.
            if (TextUtils.isEmpty(data.provinceid)) {
                city = "北京市";
            }
            //限制省份长度的限制
            if (!TextUtils.isEmpty(city) && city.length() > 3) {
                city = city.substring(0, 3) + "...";
            }
            // The label is hidden when either part is empty, for example when getProfession finds
            // no match and returns "". The joined string is still returned in that case.
            if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(city)) {
                mTitlebarBack.setVisibility(View.GONE);
            } else {
                mTitlebarBack.setVisibility(View.VISIBLE);
            }
            identity = identity + "·" + city;
        } else {
            identity = null;
        }
        return identity;
    }

    /**
     * 职业选择
     *
     * @param professionid
     */
    private String getProfession(String professionid) {
        // Searches the profession list from ProfessionObject.getinstence() for the first matching
        // id. An unknown id gives "", and an empty id gives a fixed default name instead.
        if (!TextUtils.isEmpty(professionid)) {
            ArrayList<ProfessionObject.Data> prolist = ProfessionObject.getinstence();
            for (int i = 0; i < prolist.size(); i++) {
                if (prolist.get(i).professionid.equals(professionid)) {
                    return prolist.get(i).professionname;
                }
            }
            return "";
        } else {
            return "高三";
        }
    }

    private String getProvinceData() {
        // Parses assets/city.json with Gson on every call and matches provincename against the
        // stored "province" value. The loop does not stop early, so the last match wins; no match
        // or an empty stored name gives null.
        String provinceid = null;
        Gson gson = new Gson();
        City cities = gson.fromJson(StringUtils.readAssetsJson(this, "city.json"), City.class);
        for (int i = 0; i < cities.data.size(); i++) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getData("province")) && cities.data.get(i).provincename.equals(BaseApplication.getInstance().getData("province"))) {
                provinceid = cities.data.get(i).provinceid;
            }
        }
        return provinceid;
    }

    @Subscribe
    public void onEvent(RefreshHomeEvent event) {
        // Only events with isRefresh set reload the page, and marking the load as a refresh stops
        // the popup ad.
        if (event != null && event.isRefresh) {
            isRefresh = true;
            initData();
            if (AccountManager.getInstance().isLogin()) {
                // Refreshes the label text by identity. The same order as getIdentityAndCityName
                // means a correction-flagged user never reaches the later branches.
                if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
                    mTitlebarBack.setText(getIdentityAndCityName());
                } else if (AccountManager.getInstance().getUserData().role_type == 2) {
                    bottom_activity_task_line.setVisibility(View.GONE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                } else if (AccountManager.getInstance().getUserData().role_type == 3) {
                    bottom_activity_task_line.setVisibility(View.GONE);
                    mTitlebarBack.setText(getIdentityAndCityName());
                } else if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
                    bottom_activity_task_line.setVisibility(View.GONE);
                    mTitlebarBack.setVisibility(View.GONE);
                } else {
                    mTitlebarBack.setText(TextUtils.isEmpty(getIdentityAndCityName()) ? "" : getIdentityAndCityName());
                    bottom_activity_task_line.setVisibility(View.GONE);
                }
            } else {
                mTitlebarBack.setVisibility(View.GONE);
                bottom_activity_task_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The paid-tag views are looked up in initView; the follow-drawing title views are filled in
     * upateView's follow-drawing section.
     */
    private ImageView yifu_tag1;
    private ImageView yifu_tag2;
    private TextView ab_follow_title1;
    private TextView ab_follow_title2;


}
