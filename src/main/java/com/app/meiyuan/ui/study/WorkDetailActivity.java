/*
 * Shows one work in detail: its images, author, tags, likes, favourites, latest comments, an ad
 * banner, publisher books and an endlessly loading grid of recommended works. onCreate reads uid
 * and tid from a URI or from extras and builds a header view that sits above the recommendation
 * grid. It then starts the recommendation, comment and detail requests. The detail response fills
 * the header through updataView and only then starts the ad and publisher-book requests, which
 * need its catalog ids and role. Response handlers write into shared lists (tuijianData, mData,
 * imglist) and notify the adapters bound to them. A swipe gesture from the base activity can
 * finish the page or open the first recommendation, unless a touch on the image pager has just
 * claimed that gesture through the handler's tag flag.
 */
package com.app.meiyuan.ui.study;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.TuijianMaterialListAdapter;
import com.app.meiyuan.adapter.WorkDetaiComlListAdapter;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseGestureDetectorActivity;
import com.app.meiyuan.bean.CommentObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.MaterialTuijianObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.PublishDetailBooksObject;
import com.app.meiyuan.bean.WorksDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.ui.gongyong.ZanButtonController;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.material.MaterialSearchActivity;
import com.app.meiyuan.ui.personal.ZanActivity;
import com.app.meiyuan.ui.welcome.SplashActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.ListViewForScrollView;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Activity for the work detail page. It is its own OnClickListener, routing the title-bar and
 * header buttons through onClick, and its own OnItemClickListener for rows of the comment list.
 */
@SuppressLint("NewApi")
public class WorkDetailActivity extends BaseGestureDetectorActivity implements OnClickListener, OnItemClickListener {
    /**
     * Starts as the id from the launch intent or URI; updataView replaces it with the author's uid
     * from the detail response. The avatar, follow, letter and more-books actions read the field
     * when tapped, so after loading they get the author's id.
     */
    private String uid;
    /**
     * Identifies the work. Every request in this class is keyed on it, and getIntentData leaves
     * the page when it is empty on the extras path.
     */
    private String tid;
    private View closeView;
    private TextView collectionNumberTv;
    private LinearLayout collectionGroup;
    private XRecyclerView tuijian_list;
    private ImageView iv_zan, iv_comment, iv_collect, iv_share, btn_zan;
    private LinearLayout layout_zan_user, tuijian_book_layout;
    private RelativeLayout btn_more_book;
    private TuijianMaterialListAdapter mAdapter;

    private ImageView iv_icon, ic_v, ic_redpen, ic_press, iv_follow, iv_letter;
    private TextView btn_more_comment, tv_name, tv_time, tv_work_detail, tv_follow_draw, tv_zaned_num;
    private ViewPager vp_work;
    private ImgAdapter vpAdapter;
    private TextView tv_pic_num;
    /**
     * One image view per work image, created in updataView. ImgAdapter hands the same instance to
     * the pager on instantiate and removes it on destroy.
     */
    private ArrayList<TopCropImageView> imglist;
    /**
     * Recommended works shown in the grid. A first page replaces the list and a load-more appends
     * to it. Its first element is the target of the next-page gesture.
     */
    private ArrayList<MaterialTuijianObject.DataBean.ContentBean> tuijianData = new ArrayList();
    /**
     * Comment rows shown in the header list. The comment handler only ever appends to it, and the
     * list adapter holds this same list.
     */
    private ArrayList<CommentObject.CommentContent> mData = new ArrayList<>();
    private WorkDetaiComlListAdapter listAdapter;
    private ViewGroup headerView;
    private ListViewForScrollView pull_lv_detail;
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private LinearLayout ad_layout;
    private ArrayList<ImageView> pagers;
    private PublicViewPagerAdapter viewPagerAdapter;
    private LinearLayout ll_user_tag, ll_work_tag, tuijian_header_text;
    private String from_where;
    /**
     * Tid of the last recommendation after a non-empty page. It is used only to decide whether an
     * empty page also shows the no-more toast.
     */
    private String lasttid;
    /**
     * Written by sendMaterialRecommend and read when DelHandler2 receives a response: false clears
     * tuijianData before adding, true appends. Because it is a single field, it holds the flag of
     * the most recent call, not of the call whose response is arriving.
     */
    private boolean isold;
    /**
     * Value of from_tag that enables the swipe gestures in finishCourrentPager and toNextPager.
     * With any other value both callbacks do nothing.
     */
    public static final int FROM_TAG = 1;

    private WorksDetailObject mWorksDetail;
    private String fromWhere;
    private int ScreenWidth = Constants.getScreenWidth();
    private TextView book_name_1, book_press_1, book_name_2, book_press_2, book_name_3, book_press_3;
    private LinearLayout book_ly_1, book_ly_2, book_ly_3;
    private TopCropImageView book_1, book_2, book_3;
    /**
     * Number of publisher-book slots filled, never more than the three fixed slots.
     */
    private int booknum;
    /**
     * These four lists are filled in initview in slot order 1, 2, 3, so index x always addresses
     * the cover, title, publisher name and clickable layout of the same slot.
     */
    private List<ImageView> mUrl = new ArrayList<>();
    private List<TextView> mTitle = new ArrayList<>();
    private List<TextView> mName = new ArrayList<>();
    private ArrayList<LinearLayout> layouts = new ArrayList<>();
    Dialog tagDialog;
    /**
     * Computed in SetZanList: the width available for like avatars, one avatar's width, and how
     * many avatars fit.
     */
    int HWIDTH, MaxWIDTH;
    int avater_num;
    /**
     * Tags chosen in the tag dialog. The list is cleared on every showTagsDialog and capped at
     * five entries.
     */
    List<String> selectTagList = new ArrayList<>();
    /**
     * s-size and n-size URLs of every work image, appended in image order by updataView and passed
     * to the full-screen viewer together with the tapped index.
     */
    private ArrayList<String> imgSList = new ArrayList<>();
    private ArrayList<String> imgNList = new ArrayList<>();
    private int from_tag = 0;
    /**
     * Becomes 1 after a finger lifts from the image pager on a FROM_TAG page. The next gesture
     * callback sees it, resets it to 0 and does nothing else, so swiping through the images does
     * not also close or leave the page.
     */
    private int tag = 0;
    /**
     * Runs on the main thread, where it was created, and copies msg.what from the touch listener
     * into tag.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tag = msg.what;
        }
    };
    /**
     * True when the page was opened from a URI. Back navigation then goes through SchemeOpenPager
     * instead of a plain finish.
     */
    private boolean isScheme = false;

    /**
     * Puts uid, tid, from_where and from_tag into the extras under the keys getIntentData reads;
     * from_where travels under "from_square_activity". The "isFromPush" extra that goback checks
     * is not set here.
     */
    public static void startActivity(Context context, String uid, String tid,
                                     String from_where, int from_tag) {
        Intent intent = new Intent();
        intent.setClass(context, WorkDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("tid", tid);
        intent.putExtra("from_square_activity", from_where);
        intent.putExtra("from_tag", from_tag);
        context.startActivity(intent);
    }

    /**
     * The order matters. getIntentData must run before any request, because each request uses tid.
     * initview must run before setadapter and setCmtAdapter, because both attach to views it
     * finds. The request handlers were created on the main thread, so their callbacks run after
     * onCreate returns, when both adapters exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        // Registers the page in the application's detail-page stack. onDestroy removes it again,
        // and the title-bar close button can close the whole stack.
        BaseApplication.getInstance().addDetailActivity(this);
        // The detail handler dismisses this dialog on success, on a parse failure and on a
        // transport failure.
        showProgressDialog();
        getIntentData();
        mWorksDetail = new WorksDetailObject();
        imglist = new ArrayList<>();
        pagers = new ArrayList<>();
        initview();
        sendMaterialRecommend(false, "");
        setadapter();
        sendCommentListRequest("new", "");
        sendWorksDetailRequest();
        setCmtAdapter();
        // Returns false so the ViewPager still handles the touch itself. On ACTION_UP, and only
        // for FROM_TAG pages, it posts what=1 so that the gesture callbacks skip the swipe that
        // just moved the images.
        vp_work.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (from_tag == FROM_TAG) {//是左滑跳转的界面
                    Message msg = new Message();
                    msg.what = 1;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Gesture callback from the base activity. On a FROM_TAG page it finishes unless the image
     * pager just consumed the gesture, in which case it only clears the flag; on other pages it
     * does nothing.
     */
    @Override
    protected void finishCourrentPager() {
        if (from_tag == FROM_TAG) {//是左滑跳转的界面
            if (tag != 1) {
                finish();
            } else {
                tag = 0;
            }
        }
    }

    /**
     * Uses the same guard as finishCourrentPager. When the gesture is not consumed it opens the
     * first recommended work, passing "1" as the final argument; with no recommendations loaded
     * nothing happens.
     */
    @Override
    public void toNextPager() {
        if (from_tag == FROM_TAG) {
            if (tag != 1) {

                if (tuijianData != null && tuijianData.size() > 0) {
                    NavigateUtil.gotoWorkDetailActivity(this, tuijianData.get(0).getUid(), tuijianData.get(0).getTid(), "1");

                }
            } else {
                tag = 0;
            }
        }
    }

    /**
     * A URI in the intent takes priority: uid and tid come from its query parameters and isScheme
     * is set, while from_tag, from_where and fromWhere keep their defaults. Without a URI, every
     * value is read from the extras.
     */
    private void getIntentData() {
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            uid = uri.getQueryParameter("uid");
            tid = uri.getQueryParameter("tid");
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                uid = bundle.getString("uid");
                tid = bundle.getString("tid");
                from_where = bundle.getString("from_square_activity");
                fromWhere = bundle.getString("isFromPush");
                from_tag = bundle.getInt("from_tag");
            }
            if ("1".equals(from_where)) {
                reply_uid = null;
            }
            // This check runs only on the extras path. A missing or empty tid shows a toast and
            // calls goback, and onCreate still continues after this method returns.
            if (TextUtils.isEmpty(tid)) {
                LToast.showToast("作品不存在 tid=" + tid);
                goback();
            }
        }
    }

    /**
     * Requests banner ads for the work's first- and second-level catalog ids and rebuilds the
     * banner pages. Each ad becomes one image wired to ADOnClickListener with its type and five
     * parameters. The adapter is created on the first response and only notified afterwards,
     * because it holds the same pagers list that is refilled here.
     */
    private void sendAdRequest(String f_catalog_id, String s_catalog_id) {
        RequestAdDataUtils.requestData("2", "1", f_catalog_id, s_catalog_id, new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> content) {
                // Clearing first means a repeated response replaces the pages instead of adding to
                // them.
                pagers.clear();
                if (content != null && content.size() > 0) {
                    ad_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < content.size(); i++) {
                        View view = LayoutInflater.from(WorkDetailActivity.this).inflate(R.layout.item_adv, null);
                        ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
                        // Both branches load the same URL; the first one also records that URL as
                        // the view's tag under viewpager_icon_id.
                        if (!content.get(i).topimage2.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                            Glide.with(getApplicationContext()).load(content.get(i).topimage2).into(iv_adv);
                            iv_adv.setTag(R.id.viewpager_icon_id, content.get(i).topimage2);
                        } else {
                            Glide.with(getApplicationContext()).load(content.get(i).topimage2).into(iv_adv);
                        }

                        pagers.add(iv_adv);

                        String typeid = content.get(i).typeid;
                        String param1 = content.get(i).param1;

                        String param2 = content.get(i).param2;
                        String param3 = content.get(i).param3;
                        String param4 = content.get(i).param4;
                        String param5 = content.get(i).param5;

                        iv_adv.setOnClickListener(
                                new ADOnClickListener(WorkDetailActivity.this, typeid, param1, param2, param3, param4, param5)
                        );
                    }

                    // The page indicator is shown only when there are at least two ads to page
                    // between.
                    if (content.size() > 1) {
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.GONE);
                    }
                } else {
                    // With no ads the whole banner area is hidden and pagers stays empty.
                    ad_layout.setVisibility(View.GONE);
                }
                if (viewPagerAdapter == null) {
                    viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                    // Children are removed before the first setAdapter so the pager starts from
                    // the adapter's pages alone.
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

    /**
     * Finds the title-bar controls and inflates work_detail_header, which holds every detail
     * widget. That header is added to tuijian_list, so the details scroll above the recommendation
     * grid. Also builds the parallel book-slot lists and sets up the grid's paging listener.
     */
    private void initview() {
        reply_uid = null;
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page opened from a URI hands back navigation to SchemeOpenPager. Otherwise it
                // stops any playing audio and finishes.
                if (isScheme) {
                    SchemeOpenPager.checkPager(WorkDetailActivity.this, isScheme);
                } else {
                    AudioPlayer.mediaOnstop();
                    finish();
                }
            }
        });
        collectionNumberTv = (TextView) findViewById(R.id.collection_number_tv);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_zan.setVisibility(View.VISIBLE);
        iv_zan.setOnClickListener(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);

        closeView = findViewById(R.id.iv_titlebar_close);
        // The close button is visible only when the application reports that the detail stack
        // should be shown. Tapping it closes the stacked detail activities.
        if (BaseApplication.getInstance().isDetailStackShow()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().closeDetailActivity();
            }
        });

        iv_comment.setOnClickListener(this);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);

        headerView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.work_detail_header, null);
        collectionGroup = (LinearLayout) headerView.findViewById(R.id.collection_item_content_group);
        ad_layout = (LinearLayout) headerView.findViewById(R.id.ad_layout);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        // The banner height is a fixed fraction of the screen width. For example, a 1080 px wide
        // screen gives 1080 × 0.2100840… ≈ 226.9, truncated to 226 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants
                .getScreenWidth(), (int) (ScreenWidth * 0.21008403361344537815126050420168f)));
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));
        pull_lv_detail = (ListViewForScrollView) headerView.findViewById(R.id.pull_lv_detail);
        pull_lv_detail.setOnItemClickListener(this);
        btn_more_comment = (TextView) headerView.findViewById(R.id.btn_more_comment);
        btn_more_comment.setOnClickListener(this);
        iv_icon = (ImageView) headerView.findViewById(R.id.iv_header_pic);
        ic_v = (ImageView) headerView.findViewById(R.id.ic_v);
        ic_redpen = (ImageView) headerView.findViewById(R.id.ic_redpen);
        ic_press = (ImageView) headerView.findViewById(R.id.ic_press);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        ll_user_tag = (LinearLayout) headerView.findViewById(R.id.ll_user_tag);

        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        vp_work = (ViewPager) headerView.findViewById(R.id.show_imgs_vp);
        tv_pic_num = (TextView) headerView.findViewById(R.id.tv_pic_num);
        tv_work_detail = (TextView) headerView.findViewById(R.id.tv_work_info);
        ll_work_tag = (LinearLayout) headerView.findViewById(R.id.ll_work_tag);


        iv_follow = (ImageView) headerView.findViewById(R.id.iv_attention);
        iv_letter = (ImageView) headerView.findViewById(R.id.iv_letter);
        tv_follow_draw = (TextView) headerView.findViewById(R.id.tv_follow_draw);
        tv_follow_draw.setOnClickListener(this);

        tv_zaned_num = (TextView) headerView.findViewById(R.id.tv_zaned_num);
        btn_zan = (ImageView) headerView.findViewById(R.id.btn_zan);
        tuijian_book_layout = (LinearLayout) headerView.findViewById(R.id.tuijian_book_layout);
        btn_more_book = (RelativeLayout) headerView.findViewById(R.id.btn_more_book);
        btn_more_book.setOnClickListener(this);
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
        // Adding in slot order keeps the four lists aligned by index for setPublishingBooksData.
        mUrl.add(book_1);
        mUrl.add(book_2);
        mUrl.add(book_3);
        mTitle.add(book_name_1);
        mTitle.add(book_name_2);
        mTitle.add(book_name_3);
        mName.add(book_press_1);
        mName.add(book_press_2);
        mName.add(book_press_3);
        layouts.add(book_ly_1);
        layouts.add(book_ly_2);
        layouts.add(book_ly_3);


        layout_zan_user = (LinearLayout) headerView.findViewById(R.id.layout_zan_user);
        tuijian_header_text = (LinearLayout) headerView.findViewById(R.id.tuijian_header_text);
        // A logged-in user goes to the profile for uid, which is the author once the detail
        // response has loaded. Otherwise the login screen opens.
        iv_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(WorkDetailActivity.this, uid);
                } else {
                    AccountManager.getInstance().gotoLogin(WorkDetailActivity.this);

                }

            }
        });
        tuijian_list = (XRecyclerView) findViewById(R.id.tuijian_list);
        // The recommendations are shown as a vertical two-column staggered grid.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        tuijian_list.setLayoutManager(layoutManager);
        tuijian_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new TuijianMaterialListAdapter(this, tuijianData);
        // Pull-to-refresh is off and load-more is on. The header is added before the adapter is
        // set, so it sits at the top of the grid.
        tuijian_list.setPullRefreshEnabled(false);
        tuijian_list.setLoadingMoreEnabled(true);
        tuijian_list.addHeaderView(headerView);
        tuijian_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TuijianMaterialListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MaterialTuijianObject.DataBean.ContentBean entity) {
                // Tapping a card opens that work in a new detail activity.
                NavigateUtil.gotoWorkDetailActivity(WorkDetailActivity.this, entity.getUid(), entity.getTid(), "1");
            }
        });
        tuijian_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                sendMaterialRecommend(false, "");
            }

            @Override
            public void onLoadMore() {
                // The tid of the last loaded item is the paging cursor. If the list is empty the
                // cursor stays empty, so the request looks like a first page but still appends,
                // because isOld is true.
                String lastId = "";
                if (tuijianData != null && tuijianData.size() > 0) {
                    lastId = tuijianData.get(tuijianData.size() - 1).getTid();
                }
                sendMaterialRecommend(true, lastId);
            }
        });

    }

    /**
     * imglist is still empty here. updataView fills it and then notifies this adapter.
     */
    private void setadapter() {
        vpAdapter = new ImgAdapter(imglist);
        vp_work.setAdapter(vpAdapter);
    }

    /**
     * tv_follow_draw opens the lesson with lessonid as a string (for example 42 becomes "42").
     * btn_more_book opens the publisher's book list for uid. btn_more_comment and iv_comment both
     * open the comment screen with tid and the author uid as teacheruid when the user is logged
     * in, and the login screen otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow_draw:
                DrawDetailActivity.startActivity(this, mWorksDetail.data.content.lessonid + "");
                break;
            case R.id.btn_more_book:
                Intent intent = new Intent(this, PressMoreBooksActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.btn_more_comment:
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(this, WithVoiceCommentActivity.class);
                    intent1.putExtra("tid", tid);
                    intent1.putExtra("teacheruid", uid);
                    startActivity(intent1);
                } else {
                    AccountManager.getInstance().gotoLogin(WorkDetailActivity.this);

                }
                break;
            case R.id.iv_share:
                // Builds the share from the loaded detail: title, content, author name, share URL
                // and the first image's t-size URL. The trailing true and tid are passed straight
                // through to ShareUtils.
                ShareUtils.getInstance().share(this, mWorksDetail.data.content.title, mWorksDetail.data.content.content, mWorksDetail.data.content.sname, mWorksDetail.data.content.share.url, mWorksDetail.data.content.imgs.get(0).t.url, true, tid);
                break;
            case R.id.iv_comment:
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(this, WithVoiceCommentActivity.class);
                    intent1.putExtra("tid", tid);
                    intent1.putExtra("teacheruid", uid);
                    startActivity(intent1);
                } else {
                    AccountManager.getInstance().gotoLogin(WorkDetailActivity.this);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Any comment row opens the comment screen for this work; the position is not used.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        Intent intent = new Intent(this, WithVoiceCommentActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("teacheruid", uid);
        startActivity(intent);
    }

    // ////////////////////////////////更多评论网络请求//////////////////////////
    private void sendCommentListRequest(String type, String lastId) {
        // Only onCreate calls this, with type "new" and an empty cursor, so last_cid is never sent
        // from within this class.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.path = "/v1_3/comment/tweetcmt";
        param.addGetParameter("tid", tid);
        param.addGetParameter("rn", "2");
        param.addGetParameter("type", type);
        if (!TextUtils.isEmpty(lastId)) {
            param.addGetParameter("last_cid", lastId);
        }
        HttpUtil.get(param, commentListHttpHandler);
    }

    /**
     * A body that is empty or fails to parse is ignored without a message. A non-zero errno shows
     * a toast with the code. On success, an empty or missing list sets the placeholder prompt on
     * btn_more_comment, and any list present is appended to mData.
     */
    private AsyncHttpResponseHandler commentListHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            LToast.showToast("评论列表数据获取失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                CommentObject object = null;
                try {
                    object = JSONObject.parseObject(responseString,
                            CommentObject.class);
                } catch (JSONException e) {
                }
                if (object != null) {
                    if (object.errno != 0) {
                        LToast.showToast("评论列表数据获取失败 errno=" + object.errno);
                    } else {
                        // updataView also sets this button's text from comment.num, so whichever
                        // of the two responses arrives later decides the final text.
                        if (object.data == null || object.data.content == null || object.data.content.size() == 0) {
                            btn_more_comment.setText("暂无评论，快来说两句");
                        }
                        if (object.data != null && object.data.content != null) {
                            mData.addAll(object.data.content);
                            listAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        }
    };

    // /////////////////////////////作品详情/////////////////////////////
    private void sendWorksDetailRequest() {
        // Sends the work id, the app version from getAppInfo and the current user's id.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.path = "/tweet/detail";
        param.addGetParameter("tid", tid);
        param.addGetParameter("version", getAppInfo());
        param.addGetParameter("uid", AccountManager.getInstance().getUserId());
        HttpUtil.get(param, worksDetailHttpHandler);
    }

    private AsyncHttpResponseHandler worksDetailHttpHandler = new BaseTextHttpResponseHandler() {
        // A transport failure shows a toast, dismisses the dialog and closes the page.
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            LToast.showToast("作品详情数据获取失败");
            dismissProgressDialog();
            WorkDetailActivity.this.finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                WorksDetailObject object = null;
                try {
                    object = JSONObject.parseObject(responseString,
                            WorksDetailObject.class);
                } catch (JSONException e) {
                }
                if (object != null) {
                    // The ad, header and books requests all depend on fields of this response, so
                    // they start only after it succeeds. On a non-zero errno or a parse failure
                    // the progress dialog is dismissed and a message is shown.
                    if (object.errno == 0) {
                        mWorksDetail = object;
                        sendAdRequest(object.data.content.f_catalog_id, object.data.content.s_catalog_id);
                        updataView(object);
                        // Role "2" shows the publisher-book section and requests books using the
                        // author's uid and the first-level catalog id as adv_type. For any other
                        // role the section is hidden.
                        if ("2".equals(object.data.content.role_type)) {
                            tuijian_book_layout.setVisibility(View.VISIBLE);
                            sendRequestPublishingBooksData(object.data.content.uid, object.data.content.f_catalog_id);
                        } else {
                            tuijian_book_layout.setVisibility(View.GONE);
                        }
                        dismissProgressDialog();
                    }
                } else {
                    LToast.showToast("作品详情数据获取失败");
                    dismissProgressDialog();
                }
            }
        }
    };

    /**
     * Screen width captured when the activity is constructed. SetZanList derives the avatar slot
     * count from it.
     */
    private int SWIDTH = Constants.getScreenWidth();


    /**
     * Handles recommendation responses for both the first page and load-more. A transport failure
     * is ignored, and a response that fails to parse or has a non-zero errno changes nothing.
     */
    private class DelHandler2 extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            if (TextUtils.isEmpty(responseString)) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            MaterialTuijianObject object = null;
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    object = JSONObject.parseObject(responseString, MaterialTuijianObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.getErrno() == 0) {
                    if (object.getData() != null && object.getData().getContent() != null && object.getData().getContent().size() > 0) {

                        // Example: a first page of 6 items leaves 6 items and sets lasttid to the
                        // sixth tid. A later load-more of 6 grows the list to 12 and moves lasttid
                        // to the twelfth.
                        if (!isold)
                            tuijianData.clear();
                        tuijianData.addAll(object.getData().getContent());
                        mAdapter.notifyDataSetChanged();
                        // After a non-empty page the header text is shown and lasttid moves to the
                        // newest last item.
                        if (tuijianData.size() <= 0) {
                            tuijian_header_text.setVisibility(View.GONE);
                        } else {
                            tuijian_header_text.setVisibility(View.VISIBLE);
                            lasttid = tuijianData.get(tuijianData.size() - 1).getTid();
                        }
                    } else {
                        // An empty page marks the grid as finished. The no-more toast appears only
                        // if an earlier page had loaded, so an empty first response stops loading
                        // silently.
                        if (lasttid != null && !"".equals(lasttid)) {
                            tuijian_list.setNoMore(true);
                            LToast.showToast("没有更多");
                        } else {
                            tuijian_list.setNoMore(true);
                        }
                    }
                    // Ends the footer's loading state for both the non-empty and the empty case.
                    tuijian_list.loadMoreComplete();
                }
            }
        }

    }

    /**
     * Fills the header from a successful detail response: image URL lists, author avatar, name,
     * badges and tags, the follow or letter button, the image pager and its height, the text and
     * work tags, like avatars, like and favourite controls, and the comment button text. imglist
     * and the URL lists are appended to, not cleared, so each call adds more entries.
     */
    private void updataView(final WorksDetailObject object) {
        for (int i = 0; i < object.data.content.imgs.size(); i++) {
            imgNList.add(object.data.content.imgs.get(i).n.url);
            imgSList.add(object.data.content.imgs.get(i).s.url);
        }
        // Listeners that read uid when tapped now get the author's id. The comment adapter already
        // received the earlier value in setCmtAdapter.
        uid = object.data.content.uid;
        Glide.with(getApplicationContext())
                .load(object.data.content.avatar)
                .transform(new GlideCircleTransform(this)).into(iv_icon);

        String unicode = EmojiParser.getInstance(this).parseEmoji(object.data.content.sname);
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(this, unicode);
        tv_name.setText(spannableString);
        // Bit 0 of ukind shows ic_v and bit 0 of featureflag shows ic_redpen. For example, ukind 3
        // gives 3 & 1 = 1 and the badge shows, while ukind 2 gives 0 and it stays hidden.
        if ((object.data.content.ukind & 1) == 1) {
            ic_v.setVisibility(View.VISIBLE);
        }
        if ((object.data.content.featureflag & 1) == 1) {
            ic_redpen.setVisibility(View.VISIBLE);
        }
        if ("2".equals(object.data.content.role_type)) {
            ic_press.setVisibility(View.VISIBLE);
        }
        ll_user_tag.removeAllViews();
        // The province and profession tags are skipped when empty or when the value is the literal
        // string "false".
        if (!TextUtils.isEmpty(object.data.content.province) && !"false".equals(object.data.content.province)) {
            View view = initTag(object.data.content.province);
            ll_user_tag.addView(view);
        }
        if (!TextUtils.isEmpty(object.data.content.profession) && !"false".equals(object.data.content.profession)) {
            View view = initTag(object.data.content.profession);
            ll_user_tag.addView(view);
        }
        tv_time.setText(TimeUtils.getStandardDate(object.data.content.utime));
        // With no user data, or when the viewer's ukind is not 1, ukind_verify is not 1 and bit 0
        // of featureflag is clear, FollowButtonController runs the follow button and writes
        // changes back to follow_type. Otherwise the two buttons are set here: follow_type 0 shows
        // follow, any other value shows letter, and tapping follow goes through
        // sendAttentionRequest.
        if (AccountManager.getInstance().getUserData() == null
                || ((AccountManager.getInstance().getUserData().ukind != 1)
                && (AccountManager.getInstance().getUserData().ukind_verify != 1)
                && ((AccountManager.getInstance().getUserData().featureflag & 1) != 1))) {
            FollowButtonController.bind(this, iv_follow, null, object.data.content.uid, object.data.content.follow_type, new FollowButtonController.OnFollowChangeListener() {
                @Override
                public void onFollowChange(int followStatus) {
                    object.data.content.follow_type = followStatus;
                }
            }, true);
        } else {
            if (object.data.content.follow_type == 0) {
                iv_letter.setVisibility(View.GONE);
                iv_follow.setVisibility(View.VISIBLE);
            } else {
                iv_letter.setVisibility(View.VISIBLE);
                iv_follow.setVisibility(View.GONE);
            }
            iv_follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    sendAttentionRequest(uid);
                }
            });
            iv_letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NavigateUtil.gotoLetterTalkActivity(WorkDetailActivity.this, uid, mWorksDetail.data.content.sname);
                }
            });
        }
        // On the viewer's own work the follow button is hidden, whichever branch ran above.
        if (AccountManager.getInstance().isLogin()) {
            if (AccountManager.getInstance().getUserId().equals(object.data.content.uid)) {
                iv_follow.setVisibility(View.GONE);

            }
        }
        // The pager height keeps the aspect ratio of the first image's n size. It is computed in
        // int with the multiply first: on a 1080 px screen, an 800×600 image gives 1080×600/800 =
        // 810 px. Every image view uses this same height.
        int hight = (Constants.getScreenWidth() * object.data.content.imgs.get(0).n.h) / object.data.content.imgs.get(0).n.w;
        RelativeLayout.LayoutParams paramsv = new RelativeLayout.LayoutParams(Constants
                .getScreenWidth(), hight);
        vp_work.setLayoutParams(paramsv);
        ViewGroup.LayoutParams imglp = new ViewGroup.LayoutParams(Constants
                .getScreenWidth(), hight);
        // One view is made per image. ImgAdapter loads each picture only when its page is
        // instantiated.
        for (int i = 0; i < object.data.content.imgs.size(); i++) {
            TopCropImageView img = new TopCropImageView(this);
            img.setLayoutParams(imglp);
            img.setScaleType(ImageView.ScaleType.MATRIX);
            imglist.add(img);
        }
        vpAdapter.notifyDataSetChanged();
        // The page counter is hidden for a single image; otherwise it starts at "1/N", for example
        // "1/3".
        if (imglist.size() == 1) {
            tv_pic_num.setVisibility(View.GONE);
        } else {
            tv_pic_num.setVisibility(View.VISIBLE);
            tv_pic_num.setText("1" + "/" + imglist.size());
        }

        vp_work.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Uses the position of the first visible page. While dragging from page 2 toward
                // page 3 of 3, it still reads "2/3" until page 3 becomes the leftmost page.
                tv_pic_num.setText(arg0 + 1 + "/" + imglist.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        String unicode1 = EmojiParser.getInstance(this).parseEmoji(object.data.content.content);
        SpannableString spannableString1 = ParseEmojiMsgUtil.getExpressionString(this, unicode1);
        tv_work_detail.setText(spannableString1);

        // The tag row is shown only when the work has at least one tag.
        if (object.data.content.tags.size() <= 0) {
            ll_work_tag.setVisibility(View.GONE);
        } else {
            ll_work_tag.setVisibility(View.VISIBLE);
        }
        // The "more" chip has only a trailing icon. It is measured once to reserve room at the end
        // of the row, and tapping it opens the dialog with nothing preselected.
        final TextView moreTagTv = createdText();
        Drawable nav_up = getResources().getDrawable(R.drawable.tag_more_circle);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        moreTagTv.setCompoundDrawables(null, null, nav_up, null);
        setTagListener(moreTagTv, null, null, null);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        moreTagTv.measure(w, h);
        ll_work_tag.removeAllViews();
        // The available width is the row's measured width at this moment minus its left and right
        // padding.
        int totalWidth = ll_work_tag.getMeasuredWidth()
                - ll_work_tag.getPaddingLeft() - ll_work_tag.getPaddingRight();
        int currentChildWidth = 0;
        int moreTagWidth = moreTagTv.getMeasuredWidth()
                + getResources().getDimensionPixelSize(R.dimen.small_margin_size);
        // Chips are added while the used width plus the next chip plus the "more" chip stays below
        // the total. Example: total 600, more 60, each tag 150 wide: 210, 360 and 510 fit, but the
        // fourth gives 660 ≥ 600, so "more" is added and the loop stops.
        for (final String tagname : object.data.content.tags) {
            TextView textView = createdText();
            textView.setText(tagname);
            textView.measure(w, h);
            int childWidth = textView.getMeasuredWidth()
                    + getResources().getDimensionPixelSize(R.dimen.small_margin_size);
            if (currentChildWidth + childWidth + moreTagWidth >= totalWidth) {
                ll_work_tag.addView(moreTagTv);
                break;
            } else {
                ll_work_tag.addView(textView);
                currentChildWidth += childWidth;
            }
            // Reached only for chips that were added. The chip that would have overflowed is
            // dropped by the break and gets no listener.
            setTagListener(textView, tagname, object.data.content.f_catalog, object.data.content.s_catalog);
        }


        // The follow-draw link is hidden when the work has no lesson (lessonid 0).
        if (object.data.content.lessonid == 0) {
            tv_follow_draw.setVisibility(View.GONE);
        }
        //点赞头像列表
        SetZanList(object);


        // The like control is bound to this work's tid and its current praise flag. The listener
        // is empty, so the like avatars and count in the header are not redrawn when the state
        // changes.
        ZanButtonController.bind(this, iv_zan, iv_zan, null, tid, 0, object.data.content.praise.flag, new ZanButtonController.OnStatusChangeListener() {
            @Override
            public void onStatusChange(boolean isPraised, int count) {
            }
        },false,false,true);

        // Favourite changes are written back to object's fav field. object is the same instance as
        // mWorksDetail, so later reads see the new state.
        new CollectionControllerUtils(this,iv_collect).bind(tid, "0", object.data.content.fav, new CollectionControllerUtils.OnStatusChangeListener() {
            @Override
            public void onStatusChange(int status ) {
                object.data.content.fav = status;
            }
        });


        // The count label and the favourite-user row are drawn from the loaded fav_count and
        // fav_users and are not redrawn when the listener fires.
        setCollectNumber(object.data.content.fav_count);
        setCollectItemData(this,object.data.content.fav_users, object.data.content.fav_count, "0", tid, object.data.content.fav);


        // A positive comment count shows the more-comments text; zero shows the placeholder
        // prompt.
        if (object.data.content.comment.num > 0) {
            btn_more_comment.setText("更多评论");
        } else {
            btn_more_comment.setText("暂无评论，快来说两句");
        }
    }

    /**
     * Row chip: 12sp grey text with equal padding and a right margin of small_margin_size. That is
     * the same margin the tag-row loop adds to each measured chip width.
     */
    private TextView createdText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.yuanjiao_shape_tag);
        textView.setTextColor(getResources().getColor(R.color.color_text_939393));
        textView.setTextSize(12);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.small_margin_size);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Dialog chip: larger 14sp text with margins on all four sides, spacing the chips inside the
     * wrapping AutoLinefeedLayout.
     */
    private TextView createdDialogText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.yuanjiao_shape_tag);
        textView.setTextColor(getResources().getColor(R.color.color_text_666666));
        textView.setTextSize(14);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.tag_margin_size),
                getResources().getDimensionPixelSize(R.dimen.tag_margin_size),
                getResources().getDimensionPixelSize(R.dimen.tag_margin_size),
                getResources().getDimensionPixelSize(R.dimen.tag_margin_size));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Opens the material search with the catalog ids taken from mWorksDetail, the level names from
     * the caller, and the space-joined tag string.
     */
    private void tagClicks(String tag, String mLevelName, String sLevelName) {
        Intent intent = new Intent(this, MaterialSearchActivity.class);
        intent.putExtra("mLevelID", mWorksDetail.data.content.f_catalog_id);
        intent.putExtra("mLevelName", mLevelName);
        intent.putExtra("sLevelName", sLevelName);
        intent.putExtra("sLevelID", mWorksDetail.data.content.s_catalog_id);
        intent.putExtra("selectTags", tag);
        startActivity(intent);
    }

    /**
     * A null or empty tag opens the dialog with nothing preselected; any other tag opens it with
     * that chip already selected.
     */
    private void setTagListener(View view, final String tag, final String mLevelName, final String sLevelName) {
        if (TextUtils.isEmpty(tag)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTagsDialog("");
                }
            });
        } else {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTagsDialog(tag);
                }
            });
        }
    }

    /**
     * Builds a new bottom dialog on every call, with one chip per work tag. A tap toggles a chip's
     * selection, allowing up to five. A preselected sname counts toward the five. Search joins the
     * selection with a trailing space (["a","b"] becomes "a b ") and opens tagClicks; with nothing
     * selected it only dismisses.
     */
    private void showTagsDialog(String sname) {
        selectTagList.clear();
        tagDialog = new Dialog(this, R.style.DialogTagWorkDetail);
        View contentView = LayoutInflater.from(this).inflate(R.layout.work_tags_dialog_layout, null);
        final AutoLinefeedLayout contentTagView = (AutoLinefeedLayout) contentView.findViewById(R.id.tag_content_llt);
        for (final String tagname : mWorksDetail.data.content.tags) {
            TextView textView = createdDialogText();
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectTag = ((TextView) v).getText().toString();
                    if (v.isSelected()) {
                        // remove drops the first matching entry. setChangColors then restyles
                        // every chip with that text according to each chip's own selected state.
                        selectTagList.remove(selectTag);
                    } else {
                        // With five already selected, tapping a sixth shows a toast and returns
                        // before the selection or its style changes.
                        if (selectTagList.size() >= 5) {
                            LToast.showToast("最多选择5个标签");
                            return;
                        }
                        selectTagList.add(selectTag);
                    }
                    v.setSelected(!v.isSelected());
                    setChangColors(contentTagView, selectTag);
                    Log.e("select_tag", selectTagList.toString());
                }
            });
            textView.setText(tagname);
            contentTagView.addView(textView);
            if (!TextUtils.isEmpty(sname) && TextUtils.equals(sname, tagname)) {
                selectTagList.add(sname);
                textView.setSelected(true);
                setChangColors(contentTagView, sname);
            }
        }
        contentView.findViewById(R.id.tag_close_imv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tagDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tag_search_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectTagList.size() != 0) {
                    String selectTags = "";
                    for (String tag : selectTagList) {
                        selectTags += tag + " ";
                    }
                    tagClicks(selectTags, mWorksDetail.data.content.f_catalog, mWorksDetail.data.content.s_catalog);
                }
                tagDialog.dismiss();
            }
        });
        tagDialog.setContentView(contentView);
        // The window attributes are set after setContentView and make the dialog full width and
        // anchored to the bottom.
        WindowManager.LayoutParams lp = tagDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        tagDialog.getWindow().setWindowAnimations(R.style.dialog_animation_bottom);
        tagDialog.getWindow().setAttributes(lp);
        tagDialog.setCanceledOnTouchOutside(true);
        tagDialog.show();
    }

    /**
     * Only chips whose text equals tag are touched. Their background follows the selected state,
     * while the text colour is the same in both states.
     */
    private void setChangColors(ViewGroup parent, String tag) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView tagTv = (TextView) parent.getChildAt(i);
            if (TextUtils.equals(tag, tagTv.getText().toString())) {
                if (tagTv.isSelected()) {
                    tagTv.setBackgroundResource(R.drawable.work_tag_selected_bg_shape);
                    tagTv.setTextColor(getResources().getColor(R.color.work_tag_selected_text_color));
                } else {
                    tagTv.setBackgroundResource(R.drawable.yuanjiao_shape_tag);
                    tagTv.setTextColor(getResources().getColor(R.color.work_tag_selected_text_color));
                }
            }
        }
    }

    /**
     * The adapter gets uid as it stands during onCreate, which is the intent or URI value, not the
     * author uid set later by updataView.
     */
    private void setCmtAdapter() {
        listAdapter = new WorkDetaiComlListAdapter(uid, mData, this);
        pull_lv_detail.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Slot count is the integer quotient of the available width and one avatar's width. For
     * example, if the available width is 1080 − 280 = 800 and each avatar is 80, there are 10
     * slots.
     */
    private void SetZanList(final WorksDetailObject object) {
        layout_zan_user.removeAllViews();
        MaxWIDTH = SWIDTH - getResources().getDimensionPixelSize(R.dimen.zan_list_width);
        HWIDTH = getResources().getDimensionPixelSize(R.dimen.zan_avater_width);
        avater_num = MaxWIDTH / HWIDTH;
        int zanLen = object.data.content.praise.num;
        // More likes than slots fills every slot and shows the total count, which links to the
        // like list. Otherwise one avatar is drawn per like and the count is hidden.
        if (avater_num < zanLen) {
            layout_zan_user.setVisibility(View.VISIBLE);
            for (int i = 0; i < avater_num; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_zan_avater, null);
                RelativeLayout rl_item_group = (RelativeLayout) view.findViewById(R.id.rl_item_avater);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_item_zan_avater);
                // Even when the count is larger, userinfo may hold fewer entries than the slot
                // count, so extra slots stay blank. Tapping a blank slot does nothing.
                if (i < object.data.content.praise.userinfo.size()) {
                    Glide.with(getApplicationContext()).load(object.data.content.praise.userinfo.get(i).avatar)
                            .transform(new GlideCircleTransform(this)).into(iv);
                }

                layout_zan_user.addView(rl_item_group);
                final int x = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (x >= object.data.content.praise.userinfo.size()) {
                            return;
                        }
                        if (AccountManager.getInstance().isLogin()) {
                            NavigateUtil.gotoUserInfo(WorkDetailActivity.this, object.data.content.praise.userinfo.get(x).uid);
                        } else {
                            AccountManager.getInstance().gotoLogin(WorkDetailActivity.this);
                        }
                    }
                });
            }
            tv_zaned_num.setVisibility(View.VISIBLE);
            tv_zaned_num.setText(object.data.content.praise.num + "");
            tv_zaned_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkDetailActivity.this, ZanActivity.class);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                }
            });

        } else {
            layout_zan_user.setVisibility(View.VISIBLE);
            // This branch reads userinfo at every index below praise.num, so it relies on userinfo
            // holding at least that many entries.
            for (int i = 0; i < zanLen; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_zan_avater, null);
                RelativeLayout rl_item_group = (RelativeLayout) view.findViewById(R.id.rl_item_avater);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_item_zan_avater);
                // Skips the avatar load once the activity is destroyed, because this can run from
                // a late network response.
                if (!isDestroyed()) {
                    Glide.with(getApplicationContext()).load(object.data.content.praise.userinfo.get(i).avatar)
                            .transform(new GlideCircleTransform(this)).into(iv);
                }

                layout_zan_user.addView(rl_item_group);
                final int x = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (AccountManager.getInstance().isLogin()) {
                            NavigateUtil.gotoUserInfo(WorkDetailActivity.this, object.data.content.praise.userinfo.get(x).uid);
                        } else {
                            AccountManager.getInstance().gotoLogin(WorkDetailActivity.this);

                        }

                    }
                });
            }
            tv_zaned_num.setVisibility(View.GONE);
        }


    }

    /**
     * 推荐材料
     *
     * @param last_tid
     */
    public void sendMaterialRecommend(boolean isOld, String last_tid) {
        // Each call sends a POST with tid, rn=6, the cursor when one is given, and the session
        // token, and creates a fresh DelHandler2.
        isold = isOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.path = "/v2_4_2/tweet/materialrecommend";
        param.addPostParameter("tid", tid);
        param.addPostParameter("rn", "6");
        if (!TextUtils.isEmpty(last_tid)) {
            param.addPostParameter("lastid", last_tid);
        }
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new DelHandler2());
    }

    /**
     * 获取出版社推荐书籍数据
     */
    private void sendRequestPublishingBooksData(String uid, String adv_type) {

        // adv_type carries whatever the caller passes; the detail handler passes the first-level
        // catalog id. The session token is also sent.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artstudy.example";
        builder.path = "/v2_3_7/publishing/publishing_books_adv";
        builder.addGetParameter("uid", uid);
        builder.addGetParameter("adv_type", adv_type);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            // errno 0 with data shows the section and fills the slots; null data hides the
            // section; a non-zero errno shows a toast. A transport failure leaves the section as
            // the detail handler set it.
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A malformed or empty body is ignored.
                PublishDetailBooksObject publishDetailBooksObject = null;
                try {
                    publishDetailBooksObject = JSONObject.parseObject(s, PublishDetailBooksObject.class);
                } catch (JSONException e) {
                }
                if (publishDetailBooksObject == null) {
                    return;
                }

                if (publishDetailBooksObject.errno == 0) {
                    if (publishDetailBooksObject.getData() != null) {
                        tuijian_book_layout.setVisibility(View.VISIBLE);
                        setPublishingBooksData(publishDetailBooksObject);
                    } else {
                        tuijian_book_layout.setVisibility(View.GONE);
                    }
                } else {
                    LToast.showToast("获取数据失败 errno="+publishDetailBooksObject.errno);
                }
            }
        });
    }

    /**
     * 设置出版社推荐书籍数据
     *
     * @param publishDetailBooksObject
     */
    private void setPublishingBooksData(final PublishDetailBooksObject publishDetailBooksObject) {
        // Slot width is a third of the screen minus 50 px, and the height is 1.3 times the width.
        // For example, 1080 gives 1030/3 = 343.3, truncated to 343, and 343 × 1.3 = 445.9,
        // truncated to 445.
        int width = (int) ((Constants.getScreenWidth() - 50) / 3f);
        int high = (int) (width * 1.3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, high);
        // Three or more books fill all three slots; one or two fill that many. An empty list
        // leaves booknum unchanged.
        if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() >= 3) {
            booknum = 3;
        } else if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() < 3) {
            booknum = publishDetailBooksObject.getData().size();
        }
        for (int x = 0; x < booknum; x++) {
            mUrl.get(x).setLayoutParams(layoutParams);
            Glide.with(getApplicationContext())
                    .load(publishDetailBooksObject.getData().get(x).getImg().getL().getUrl())
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(mUrl.get(x));
            mTitle.get(x).setText(publishDetailBooksObject.getData().get(x).getTitle());
            mName.get(x).setText(publishDetailBooksObject.getData().get(x).getPublishing_name());
            final int g = x;
            // Each slot opens the book detail page for the book at its own index, captured in g.
            layouts.get(x).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(WorkDetailActivity.this,
                            BookDetailActivity.class);
                    intent.putExtra("bookid", publishDetailBooksObject.getData().get(g).getBookid());
                    startActivity(intent);
                }
            });
        }

    }

    // /////////////////////////////关注老师/////////////////////////////
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
        // A failed follow shows a toast. A successful one starts the coin task, and the buttons
        // switch only after that second request succeeds.
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            LToast.showToast("关注失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                FollowResultObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, FollowResultObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    FollowSuccess();
                } else {
                    LToast.showToast("关注失败");
                }
            }
        }
    };

    /**
     * Follows otherUid as the current user, sending the session token.
     */
    private void sendAttentionRequest(String otherUid) {

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artstudy.example";
        builder.path = "/relation/follow";
        builder.addGetParameter("followee_uid", otherUid);
        builder.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, attentionHttpHandler);

    }

    /**
     * 关注完成送图币
     */
    private void FollowSuccess() {
        // Sends only the session token. completeHttpHandler handles the reply.
        HttpRequestParam param = new HttpRequestParam();

        param.scheme = "https";

        param.host = "api.artstudy.example";

        param.path = "/v2_3_2/relation/cointask";

        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, completeHttpHandler);
    }

    /**
     * errno 0 swaps the follow button for the letter button, and the success toast appears only
     * when data is null. A failure or a non-zero errno leaves both buttons as they are.
     */
    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            if (!TextUtils.isEmpty(responseString)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, PubTweetObject.class);
                } catch (JSONException e) {
                }
                if (object != null) {
                    if (object.errno == 0) {
                        iv_letter.setVisibility(View.VISIBLE);
                        iv_follow.setVisibility(View.GONE);
                        if (object.data == null) {
                            LToast.showToast("关注成功");
                        }
                    }
                }
            }
        }
    };

    /**
     * Inflates one user-tag chip and sets its text to the given value.
     */
    private View initTag(String object) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);

        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(object);

        return view;
    }

    /**
     * When the page was opened from a push and no home activity exists, the splash screen is
     * opened before this page finishes.
     */
    public void goback() {
        if ("push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
            openActivity(SplashActivity.class);
        }
        finish();
    }

    /**
     * Removes the page from the application's detail stack that onCreate registered it in.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().closeThisDetailActivity(this);
    }

    /**
     * Does not call super. Back handling is left entirely to SchemeOpenPager.checkPager, which is
     * given isScheme.
     */
    @Override
    public void onBackPressed() {
        SchemeOpenPager.checkPager(WorkDetailActivity.this, isScheme);
    }

    /**
     * Replaces the favourite-user row with a fresh view built by CollectionItemUtils from the
     * users, count, kind, work id and favourite state.
     */
    private void setCollectItemData(Context context,List<UserInfoData> users, String count, String ukind, String collection_id, int fav) {

        View itemView = new CollectionItemUtils( context).loadView(users, count, ukind, collection_id, fav);

        collectionGroup.removeAllViews();
        collectionGroup.addView(itemView);
    }

    /**
     * For example, "150" shows "99+", "7" shows "7", and "0" or an empty count shows nothing.
     */
    private void setCollectNumber(String count) {
        if (TextUtils.isEmpty(count)) {
            collectionNumberTv.setText("");
        } else {
            int number = Integer.parseInt(count);
            if (number > 99) {
                collectionNumberTv.setText("99+");
            } else if (number > 0) {
                collectionNumberTv.setText(count);
            } else {
                collectionNumberTv.setText("");
            }
        }
    }


    /**
     * Pager adapter over imglist. The views are made in advance, so the same view is added on
     * instantiate and removed on destroy, and Glide loads the image again each time a page is
     * instantiated.
     */
    private class ImgAdapter extends PagerAdapter {

        private ArrayList<TopCropImageView> workList;

        public ImgAdapter(ArrayList<TopCropImageView> workList) {
            this.workList = workList;
        }

        @Override
        public int getCount() {
            return workList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this position, the same one instantiateItem returned for it.
            container.removeView(imglist.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The pager shows the s-size image; the n-size URLs are used for the pager height and
            // in the full-screen viewer.
            Glide.with(getApplicationContext())
                    .load(mWorksDetail.data.content.imgs.get(position).s.url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(imglist.get(position));
            imglist.get(position).setScaleType(ImageView.ScaleType.MATRIX);
            container.addView(imglist.get(position));
            imglist.get(position).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_n_image", imgNList);
                    bundle.putSerializable("data_s_image", imgSList);
                    // Passing the tapped position makes the full-screen viewer open on the same
                    // image.
                    bundle.putInt("index_image", position);
                    Intent intent = new Intent(WorkDetailActivity.this, FindImagePagerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return imglist.get(position);
        }
    }
}
