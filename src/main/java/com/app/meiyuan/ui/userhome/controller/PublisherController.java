/*
 * Fills a publisher's home page: one scrolling list of the user's works with a header above it.
 * The header holds a group strip, an auto-scrolling banner, up to three recommended books, up to
 * two live sessions and two lessons. loadData starts a fixed chain of requests, and each handler
 * starts the next one whether it succeeds or fails: group info (only for some users), then banner,
 * books, live list, lesson list, and last the first page of works. A failed books request jumps
 * straight to works. A progress dialog opened in loadData is closed only by the works handler, so
 * it stays up through the whole chain. The field lastid is written by both the lesson and works
 * handlers and drives works paging.
 */
package com.app.meiyuan.ui.userhome.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.account.GroupJoinEvent;
import com.app.meiyuan.adapter.NewLessonListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.UserWorkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.PublishDetailBooksObject;
import com.app.meiyuan.bean.PublishDetailTopImagesObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.activitys.ActivityWebViewActivity;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.group.GroupTalkActivity;
import com.app.meiyuan.ui.study.BookDetailActivity;
import com.app.meiyuan.ui.study.PressMoreBooksActivity;
import com.app.meiyuan.ui.userhome.UserHomeMoreLessonActivity;
import com.app.meiyuan.ui.userhome.UserMoreLiveListActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.UIUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses fields from UserStateController such as rootView, mContext, Uid, userName and isWork.
 * loadView must run before loadData, because every handler writes to views that loadView looks up.
 */
public class PublisherController extends UserStateController {
    private View publisherview;
    private View collectionView;
    private XRecyclerView worklist;
    private XRecyclerView lessonlist;

    //公开课顶部
    private LinearLayout layout_zhibo_tuijian;
    private LinearLayout btn_more_zhibo,name_ly,name_ly2;
    private LinearLayout btn_more_lesson;
    private LinearLayout tuijian_zhibo_1;
    private LinearLayout tuijian_zhibo_2;
    private ImageView zhibo_state;
    private ImageView zhibo_img;
    private TextView video_info,zhibo_name;
    //直播2
    private RelativeLayout ly_zhibo_img,ly_zhibo_img2;
    private ImageView zhibo_state2;
    private ImageView zhibo_img2;
    private TextView video_info2,zhibo_name2;
    private ImageView fufei_tag1,fufei_tag2,yifu_tag1,yifu_tag2;
    /**
     * App version name passed to the constructor; the banner request sends it with its dots
     * removed as the version parameter.
     */
    private String versionName;

    //公开课底部
    private NewLessonListAdapter userLessonListAdapter;
    /**
     * Holds at most two lessons, the first two of the latest lesson response; the lesson adapter
     * reads this same list.
     */
    private ArrayList<PublicLessonListObject.DataBean> lessonData = new ArrayList<>();

    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Banner page views, rebuilt on each banner response and handed to a new
     * PublicViewPagerAdapter.
     */
    private ArrayList<ImageView> pagers = new ArrayList<>();
    /**
     * mUrl, mTitle, mName and mView are index-aligned: slot i of each holds the cover, title,
     * publisher text and container of book i, for i from 0 to 2.
     */
    private List<ImageView> mUrl = new ArrayList<>();
    private List<TextView> mTitle = new ArrayList<>();
    private List<TextView> mName = new ArrayList<>();

    private UserWorkListAdapter workRecyclerViewAdapter;
    /**
     * Collects works across pages; it is cleared only when a works request is sent with an empty
     * cursor.
     */
    private ArrayList<WorksListHotObject.Works> worksData = new ArrayList<>();

    private LinearLayout str_work;
    private LinearLayout str_lesson;

    //小组信息
    private LinearLayout team_layout,team_user_icon_list;
    private TextView team_num;
    private RelativeLayout team_list;

    //推荐书籍
    private LinearLayout tuijian_book_layout,rl_vp_ad;
    private LinearLayout ad_layout;
    private RelativeLayout btn_more_book;
    private TopCropImageView book_1, book_2, book_3;
    private TextView book_name_1, book_name_2, book_name_3;
    private TextView book_press_1, book_press_2, book_press_3;
    private LinearLayout book_ly_1, book_ly_2, book_ly_3;
    /**
     * Last parsed group response; the group click listener and the exit event both work on its
     * data object.
     */
    private GroupInfoObject groupInfoObject;
    /**
     * Paging cursor shared by two handlers: the lesson handler stores the last kept course id here
     * and the works handler the last work's tid. Load-more sends it as last_tid.
     */
    private String lastid;
    private List<LinearLayout> mView = new ArrayList<>();
    /**
     * Number of book slots filled by setPublishingBooksData: the book count, capped at 3.
     */
    private int booknum;
    /**
     * Width in pixels of each live-session card, computed in setLiveData.
     */
    private int commonwidth;
    private RelativeLayout empty;
    private TextView tv_foll_empty;


    public PublisherController(AppCompatActivity mContext, View rootView, String versionName) {
        super(mContext, rootView);
        this.versionName = versionName;
        // Registers for group join and exit events, from construction until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown, so no group event is delivered to this
        // controller after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void loadView() {
        // Shows the student layout and hides the teacher one; the publisher page is built inside
        // the student container.
        rootView.findViewById(R.id.layout_student_userhome).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_teacher_userhome).setVisibility(View.GONE);

        publisherview = rootView.findViewById(R.id.layout_student_userhome);
        // The header is inflated without a parent and later added to worklist as its header, so
        // every section above the works scrolls with the list.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.user_home_worklist_header, null);
        collectionView = headerView.findViewById(R.id.ly_collect);

        worklist = (XRecyclerView) publisherview.findViewById(R.id.worklist);
        empty = (RelativeLayout) headerView.findViewById(R.id.empty);
        tv_foll_empty = (TextView) headerView.findViewById(R.id.tv_foll_empty);
        tv_foll_empty.setText("暂无动态");

        //公开课顶部
        layout_zhibo_tuijian = (LinearLayout)headerView.findViewById(R.id.layout_zhibo_tuijian);
        //更多直播
        btn_more_zhibo = (LinearLayout)headerView.findViewById(R.id.btn_more_zhibo);
        btn_more_lesson = (LinearLayout)headerView.findViewById(R.id.btn_more_lesson);
        tuijian_zhibo_1 = (LinearLayout)headerView.findViewById(R.id.tuijian_zhibo_1);
        tuijian_zhibo_2 = (LinearLayout)headerView.findViewById(R.id.tuijian_zhibo_2);
        zhibo_state = (ImageView)headerView.findViewById(R.id.zhibo_state);
        ly_zhibo_img = (RelativeLayout)headerView.findViewById(R.id.ly_zhibo_img);
        fufei_tag1 = (ImageView)headerView.findViewById(R.id.fufei_tag);
        yifu_tag1 = (ImageView)headerView.findViewById(R.id.yifu_tag1);
        ly_zhibo_img2 = (RelativeLayout)headerView.findViewById(R.id.ly_zhibo_img2);
        zhibo_img = (ImageView)headerView.findViewById(R.id.zhibo_img);
        zhibo_state2 = (ImageView)headerView.findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView)headerView.findViewById(R.id.zhibo_img2);
        fufei_tag2 = (ImageView)headerView.findViewById(R.id.fufei_tag2);
        yifu_tag2 = (ImageView)headerView.findViewById(R.id.yifu_tag2);

        name_ly = (LinearLayout)headerView.findViewById(R.id.name_ly);
        name_ly2 = (LinearLayout)headerView.findViewById(R.id.name_ly2);

        video_info = (TextView)headerView.findViewById(R.id.video_info);
        zhibo_name = (TextView)headerView.findViewById(R.id.zhibo_name);
        video_info2 = (TextView)headerView.findViewById(R.id.video_info2);
        zhibo_name2 = (TextView)headerView.findViewById(R.id.zhibo_name2);

        //公开课底部
        lessonlist = (XRecyclerView) headerView.findViewById(R.id.fg_lessonlist);
        str_lesson = (LinearLayout) headerView.findViewById(R.id.str_lesson);
        // Lessons show in a two-column grid inside the header; load-more is off because only two
        // lessons are ever kept.
        GridLayoutManager lessonManager = new GridLayoutManager(mContext, 2);

        lessonlist.setLayoutManager(lessonManager);
        lessonlist.setLoadingMoreEnabled(false);
        userLessonListAdapter = new NewLessonListAdapter(mContext, lessonData);
        lessonlist.setAdapter(userLessonListAdapter);
        // Opens the lesson detail screen with the tapped course id under LESSON_ID.
        userLessonListAdapter.setOnItemClickListener(new NewLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                mContext.startActivity(intent);
            }
        });

        //小组
        team_num = (TextView)headerView.findViewById(R.id.team_num);
        team_user_icon_list = (LinearLayout)headerView.findViewById(R.id.team_user_icon_list);
        team_layout = (LinearLayout)headerView.findViewById(R.id.team_layout);
        team_list = (RelativeLayout)headerView.findViewById(R.id.team_list);

        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);

        // The banner advances every 5000 ms; auto-scroll starts before any pages exist.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        mIndicator.setStrokeColor(UIUtils.getResources().getColor(R.color.white));
        mIndicator.setFillColor(UIUtils.getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(UIUtils.getResources().getColor(R.color.white));
        mIndicator.setRadius(UIUtils.getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(UIUtils.getResources().getDimension(R.dimen.indicator_padding));

        tuijian_book_layout = (LinearLayout) headerView.findViewById(R.id.tuijian_book_layout);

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
        // Book slots start INVISIBLE, so they keep their space, and only the slots that
        // setPublishingBooksData fills become visible.
        book_ly_1.setVisibility(View.INVISIBLE);
        book_ly_2.setVisibility(View.INVISIBLE);
        book_ly_3.setVisibility(View.INVISIBLE);

        mView.add(book_ly_1);
        mView.add(book_ly_2);
        mView.add(book_ly_3);

        mUrl.add(book_1);
        mUrl.add(book_2);
        mUrl.add(book_3);

        mTitle.add(book_name_1);
        mTitle.add(book_name_2);
        mTitle.add(book_name_3);

        mName.add(book_press_1);
        mName.add(book_press_2);
        mName.add(book_press_3);

        btn_more_book = (RelativeLayout) headerView.findViewById(R.id.btn_more_book);
        rl_vp_ad = (LinearLayout) headerView.findViewById(R.id.rl_vp_ad);
        ad_layout = (LinearLayout) headerView.findViewById(R.id.ad_layout);

        // Banner height is the screen width plus 100 dp minus 20 px, truncated, then times
        // 0.21008404. With a 1080 px screen and dip2px(100) returning 300: 1080 + 300 - 20 = 1360,
        // and 1360 × 0.21008404 ≈ 285.7, giving 285 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.getScreenWidth(), (int) ((int) (Constants.getScreenWidth() + UIUtils.dip2px(100) - 20f) * 0.21008404f));
        rl_vp_ad.setLayoutParams(params);

        btn_more_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PressMoreBooksActivity.class);
                intent.putExtra("uid", Uid);
                mContext.startActivity(intent);
            }
        });

        str_work = (LinearLayout) headerView.findViewById(R.id.str_work);
        // Works show in a two-column vertical staggered grid, so cards of different heights pack
        // unevenly.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        worklist.setLayoutManager(layoutManager);

        workRecyclerViewAdapter = new UserWorkListAdapter(mContext, worksData);
        workRecyclerViewAdapter.setOnItemClickListener(new UserWorkListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                // Types 3 and 4 open the corrected-work screen by correctid; any other type opens
                // the plain work detail with the author uid, the tid and "1".
                if (entity.type == 3 || entity.type == 4) {//批改后
                    NavigateUtil.gotoCorrectWorkDetailActivity(mContext, entity.correctid);
                } else {//未批改
                    NavigateUtil.gotoWorkDetailActivity(mContext, entity.uid, entity.tid, "1");

                }
            }
        });

        worklist.addHeaderView(headerView);
        worklist.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh is off and load-more is on, so the only further requests the list itself
        // makes are for older works pages.
        worklist.setPullRefreshEnabled(false);
        worklist.setLoadingMoreEnabled(true);
        worklist.setAdapter(workRecyclerViewAdapter);
        worklist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {
                // Asks for the next page using lastid, which the works handler sets to the last
                // loaded tid; an empty lastid would instead clear the list and reload the first
                // page.
                sendUserWorksRequest(Uid, lastid);
            }
        });
    }

    @Override
    public void loadData(UserInfoObject infoObject, String uid) {
        // Stores the uid in the inherited field, which every later step of the chain reads instead
        // of its own argument.
        Uid = uid;
        // Opened here and dismissed only by the works handler, which every path of the chain
        // reaches.
        showProgressDialog();
        // Bit 1 of featureflag, a verified user kind or role_type 2 shows the group strip and
        // starts the chain at the group request. Otherwise the strip is hidden and the chain
        // starts at the banner. For example, featureflag 5 (binary 101) has bit 1 set, so the
        // group is requested.
        if ((infoObject.data.featureflag & 1) == 1 || infoObject.data.ukind_verify == 1 || infoObject.data.role_type == 2) {
            team_layout.setVisibility(View.VISIBLE);
            sendGroupInfoRequest(uid);
        } else {
            team_layout.setVisibility(View.GONE);
            sendPublishingBooksPagerData(Uid);
        }
        loadCollection(infoObject.data.sname);
    }


    /**
     * 请求用户作品
     *
     * @param uid
     * @param lasttid
     */
    private void sendUserWorksRequest(String uid, String lasttid) {
        // Builds a POST for one works page of 5 items, with type sent as 0.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "v1_2/thread/usertweet";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("uid", uid);
        // An empty cursor means the first page: the list is cleared and redrawn now, before the
        // response arrives, so new results are not appended to old ones.
        if (!TextUtils.isEmpty(lasttid)) {
            builder.addPostParameter("last_tid", lasttid);
        } else {
            worksData.clear();
            workRecyclerViewAdapter.notifyDataSetChanged();
        }
        builder.addPostParameter("rn", "5");
        builder.addPostParameter("type", "0");

        HttpUtil.post(builder, httpWorksHandler);
    }

    /**
     * One handler serves every works page; it ends the request chain, so this is where the
     * progress dialog closes.
     */
    private AsyncHttpResponseHandler httpWorksHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // isWork -1 means no works response has arrived yet. Any response, even a failed one,
            // moves it to 0, and the success path moves it to 1 once items arrive.
            if (isWork == -1) {
                isWork = 0;
            }
            LToast.showToast("获取用户作品数据失败");
            worklist.loadMoreComplete();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (isWork == -1) {//第一次请求
                isWork = 0;
            }

            if (!TextUtils.isEmpty(responseString)) {
                WorksListHotObject object = null;
                try {
                    // Parse errors are swallowed and leave object null, which the next check
                    // reports with a toast.
                    object = JSONObject.parseObject(responseString, WorksListHotObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                    worklist.loadMoreComplete();
                    dismissProgressDialog();
                    return;
                }
                // Only errno 0 changes the list; the dialog is still dismissed at the end for any
                // other errno.
                if (object.errno == 0) {
                    if (object.data != null && object.data.content.size() > 0) {
                        isWork = 1;
                        worksData.addAll(object.data.content);
                        if (worksData.size() > 0) {
                            str_work.setVisibility(View.VISIBLE);
                        } else {
                            str_work.setVisibility(View.GONE);
                        }
                        // The last item's tid becomes the cursor for the next onLoadMore.
                        lastid = worksData.get(worksData.size() - 1).tid;
                    } else if (lastid != null && !"".equals(lastid)) {
                        worklist.setNoMore(true);
                        LToast.showToast("没有更多");
                    }
                    workRecyclerViewAdapter.notifyDataSetChanged();
                    worklist.loadMoreComplete();
                }
                // With no cursor at all the first page was empty, so the empty-state view is
                // passed to isShowEmpty.
                if (lastid == null || "".equals(lastid)) {//第一页没数据
                    isShowEmpty(empty);
                }
            }
            dismissProgressDialog();
        }
    };

    /**
     * Requests recommended books with adv_type 0; the values are added as GET parameters, though
     * the call goes through HttpUtil.post.
     */
    private void sendPublishingBooksData(String uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_3_7/publishing/publishing_books_adv";
        builder.addGetParameter("uid", uid);
        builder.addGetParameter("adv_type", "0");
        builder.addGetParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // On failure the chain jumps straight to the first works page, so the live and
                // lesson sections are not requested.
                sendUserWorksRequest(Uid,"");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PublishDetailBooksObject publishDetailBooksObject = null;
                try {
                    publishDetailBooksObject = JSONObject.parseObject(responseString, PublishDetailBooksObject.class);
                } catch (JSONException e) {
                }
                // A parse failure still moves on to the live request and leaves the book section
                // as it was.
                if (publishDetailBooksObject == null) {
                    LToast.showToast("获取数据失败");
                    sendUserLiveRequest(Uid);
                } else {
                    // The section shows only for errno 0 with at least one book; any other outcome
                    // hides it. The live request follows either way.
                    if (publishDetailBooksObject.errno==0&& publishDetailBooksObject.getData()!=null){

                        if (publishDetailBooksObject.getData().size()>0){
                            tuijian_book_layout.setVisibility(View.VISIBLE);
                            setPublishingBooksData(publishDetailBooksObject);
                        }else {
                            tuijian_book_layout.setVisibility(View.GONE);
                        }
                    }else{
                        tuijian_book_layout.setVisibility(View.GONE);
                    }
                    //顶部公开课
                    sendUserLiveRequest(Uid);
                }
            }
        });
    }

    private void setPublishingBooksData(PublishDetailBooksObject publishDetailBooksObject) {
        // Each cover is a third of (screen width - 50 px) wide and 1.3 times that tall. A 1080 px
        // screen gives (1080 - 50) / 3 = 343 px wide and 343 × 1.3 = 445.9, truncated to 445 px
        // tall.
        int width = (int) ((Constants.getScreenWidth() - 50)/3);
        int high = (int) (width * 1.3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, high);
        // Caps the slot count at 3: 5 books fill all three slots, while 2 books fill slots 0 and 1
        // and leave slot 2 as it was.
        if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() >= 3) {
            booknum = 3;
        } else if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() < 3) {
            booknum = publishDetailBooksObject.getData().size();
        }

        for (int x = 0; x < booknum; x++) {
            // The same LayoutParams instance is set on every cover, so all covers get the same
            // size.
            mUrl.get(x).setLayoutParams(layoutParams);
            mView.get(x).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(publishDetailBooksObject.getData().get(x).getImg().getL().getUrl())
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .into(mUrl.get(x));
            mTitle.get(x).setText(publishDetailBooksObject.getData().get(x).getTitle());
            mName.get(x).setText(publishDetailBooksObject.getData().get(x).getPublishing_name());
            // Copied into a final local so each slot's click listener keeps its own book id.
            final String bookid = publishDetailBooksObject.getData().get(x).getBookid();
            mView.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("bookid", bookid);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void sendPublishingBooksPagerData(String mUid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_3_7/publishing/top_adv";
        builder.addGetParameter("uid", mUid);
        // Sends the version name with every dot removed, so its dot-separated parts are run
        // together.
        builder.addGetParameter("version", versionName.replace(".", ""));
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed banner request still moves on to the book request, so the rest of the
                // page loads without the banner.
                sendPublishingBooksData(Uid);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PublishDetailTopImagesObject publishDetailTopImagesObject = null;
                try {
                    publishDetailTopImagesObject = JSONObject.parseObject(responseString, PublishDetailTopImagesObject.class);
                } catch (JSONException e) {
                }
                if (publishDetailTopImagesObject == null) {
                    LToast.showToast("获取数据失败");
                    sendPublishingBooksData(Uid);
                } else {
                    // The banner shows only for errno 0 with at least one image. After any parsed
                    // response the book request follows.
                    if (publishDetailTopImagesObject.errno==0&&publishDetailTopImagesObject.getData()!=null){
                        if (publishDetailTopImagesObject.getData().size() == 0) {
                            ad_layout.setVisibility(View.GONE);
                        } else {
                            ad_layout.setVisibility(View.VISIBLE);
                            setViewPagerData(publishDetailTopImagesObject);
                        }
                    }else {
                        ad_layout.setVisibility(View.GONE);
                    }
                    sendPublishingBooksData(Uid);
                }
            }
        });
    }

    /**
     * Rebuilds the banner with one page per image; tapping a page opens the web view with that
     * entry's url.
     */
    private void setViewPagerData(PublishDetailTopImagesObject publishDetailTopImagesObject) {
        if (publishDetailTopImagesObject.getData().size() != 0) {
            pagers.clear();
            for (int i = 0; i < publishDetailTopImagesObject.getData().size(); i++) {
                ImageView iv_adv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_adv, null).findViewById(R.id.iv_adv);
                Glide.with(mContext).load(publishDetailTopImagesObject.getData().get(i).getImg())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(iv_adv);
                // Banner pages are appended to pagers, which is a field cleared at the start of
                // each call.
                pagers.add(iv_adv);
                // Captures the loop index so each page's listener reads its own entry from the
                // response.
                final int x = i;
                iv_adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = publishDetailTopImagesObject.getData().get(x).getUrl();
                        mContext.startActivity(new Intent(mContext, ActivityWebViewActivity.class).putExtra("url", url));
                    }
                });
            }
            // A new adapter is made for each response, and the indicator is attached to the pager
            // again after it.
            viewPagerAdapter = new PublicViewPagerAdapter(pagers);
            mViewPager.setAdapter(viewPagerAdapter);
            mIndicator.setViewPager(mViewPager);
            viewPagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
            // A single banner image hides the indicator dots.
            if (publishDetailTopImagesObject.getData().size() <= 1) {
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog now on screen, or the last one shown.
     */
    CommonProgressDialog progressDialog = null;

    public CommonProgressDialog showProgressDialog() {
        // Cancels any earlier dialog first, so a repeated loadData does not leave an unreferenced
        // dialog on screen.
        if (progressDialog != null) progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(mContext);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Dismisses only when showing, so later works pages calling this again do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(GroupExitEvent event) {
        if (groupInfoObject != null && groupInfoObject.data != null) {
            groupInfoObject.data.isadmin=-1;
        }
    }

    @Subscribe
    public void onEvent(GroupJoinEvent event) {
        // Fetches group info again. The group handler starts the banner request, so this reruns
        // the whole chain down to a cleared first page of works.
        sendGroupInfoRequest(Uid);
    }

    /**
     * 请求小组信息
     */
    private void sendGroupInfoRequest(String Uid) {
        // POST for the group that asks for 6 members (rn), the same number updateTeamListLayout
        // draws at most.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v1_2/team/get_team_info";
        builder.addPostParameter("team_uid", Uid);
        builder.addPostParameter("rn", "6");
        builder.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(builder, httpGroupInfoHandler);
    }


    private AsyncHttpResponseHandler httpGroupInfoHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("小组数据获取失败");
            // On failure the strip is hidden and the chain goes on with the banner.
            team_layout.setVisibility(View.GONE);
            sendPublishingBooksPagerData(Uid);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    groupInfoObject = JSONObject.parseObject(responseString, GroupInfoObject.class);
                } catch (JSONException e) {
                }
                if (groupInfoObject == null) {
                    LToast.showToast("获取数据失败");
                } else {
                    // A nonzero errno goes to ErrorResponseHandler and leaves the strip as it was.
                    if (groupInfoObject.errno!=0){
                        ErrorResponseHandler.handleError(groupInfoObject.errno);
                    }else {
                        if (groupInfoObject.data!=null){
                            updateTeamListLayout(groupInfoObject);
                        }
                    }
                }
            }
            // Runs whatever happened above, including an empty body, so the banner request always
            // follows.
            sendPublishingBooksPagerData(Uid);
        }
    };

    private void updateTeamListLayout(GroupInfoObject infoObject) {
        // Hides the strip when the member list is empty or membercount is the string "0";
        // otherwise it shows the count followed by 人 and the avatars.
        if (infoObject == null || infoObject.data.members_list.size() == 0 || infoObject.data.membercount.equals("0")) {
            team_layout.setVisibility(View.GONE);
        } else {
            team_num.setText(infoObject.data.membercount + "人");
            // Clears old avatars first, so a refetch after a join event does not draw them twice.
            team_user_icon_list.removeAllViews();
            team_user_icon_list.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    UIUtils.getResources().getDimensionPixelSize(R.dimen.item_members_head_size),
                    UIUtils.getResources().getDimensionPixelSize(R.dimen.item_members_head_size)
            );
            // Draws at most 6 avatars: 9 members give 6 icons, 4 members give 4.
            int teamnum = infoObject.data.members_list.size();
            if (teamnum > 6) {
                teamnum = 6;
            }
            for (int i = 0; i < teamnum; i++) {
                ImageView iv_photo = (ImageView) mContext.getLayoutInflater()
                        .inflate(R.layout.item_members_pic, null)
                        .findViewById(R.id.iv_user_photo);
                iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_photo.setLayoutParams(params);
                if (i > 0) {
                    params.setMargins(20, 0, 0, 0);
                }
                Glide.with(mContext).load(infoObject.data.members_list.get(i).avatar).transform(new GlideCircleTransform(mContext)).into(iv_photo);
                team_user_icon_list.addView(iv_photo);
            }
        }

        // The tap listener is set even when the strip is hidden; it opens the group chat screen
        // with fromwhere 1 and the group data object.
        team_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入小组
                Intent intent = new Intent(mContext, GroupTalkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromwhere", 1);
                bundle.putSerializable("infoObject", infoObject.data);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * POST for the user's live sessions, sent with uid only; both outcomes of the request lead on
     * to the lesson request.
     */
    private void sendUserLiveRequest(String uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v3/user/live_list";
        builder.addPostParameter("uid", uid);

        HttpUtil.post(builder, httpLiveHandler);

    }

    private AsyncHttpResponseHandler httpLiveHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            sendUserLessonRequest(Uid, "");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                LiveListObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, LiveListObject.class);
                } catch (JSONException e) {
                }

                // A parse failure starts the lesson request and returns early, so the call at the
                // end does not send it a second time.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                    sendUserLessonRequest(Uid, "");
                    return;
                }
                // Only errno 0 with data reaches setLiveData; other outcomes leave the live
                // section as it was.
                if (object.getErrno() == 0) {
                    if (object.getData() != null) {
                        setLiveData(object);
                    }
                }
            }
            sendUserLessonRequest(Uid, "");
        }
    };

    private void setLiveData(final LiveListObject object) {
        // Card width is half of (screen width - 30 dp). A 1080 px screen at density 3 gives (1080
        // - 90) / 2 = 495 px, and images 0.56 × 495 = 277.2, so 277 px tall.
        commonwidth = (int) ((Constants.getScreenWidth() - 30f * Constants.getScreenDensity())/2);

        // With no sessions the live section is hidden; otherwise the first two entries fill cards
        // 1 and 2.
        if (object.getData().size() <= 0) {
            layout_zhibo_tuijian.setVisibility(View.GONE);
        } else {
            layout_zhibo_tuijian.setVisibility(View.VISIBLE);

            if (object.getData().size() >= 1) {
                tuijian_zhibo_1.setVisibility(View.VISIBLE);
                //大小设定
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (0.56 * commonwidth));
                ly_zhibo_img.setLayoutParams(params);

                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance()).load(object.getData().get(0).getLive_thumb_url()).into(zhibo_img);

                name_ly.setVisibility(View.GONE);
                zhibo_name.setText(object.getData().get(0).getLive_title());

                //-----------数据------------
                //预告状态
                if (object.getData().get(0).getLive_status()==1){
                    // Status 1 shows the sign-up count and the live price. Status 2 below shows
                    // hits as watchers, also with the live price. Status 3 shows hits as viewers
                    // and uses the recording price. Any other status leaves badge, caption and
                    // tags as they were.
                    zhibo_state.setBackgroundResource( R.drawable.biaoqian_yugao);
                    video_info.setText(object.getData().get(0).getLive_sign_count()+"个小伙伴已报名");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1,yifu_tag1,object.getData().get(0).getLive_price(),object.getData().get(0).getBuy_status());
                }
                if (object.getData().get(0).getLive_status()==2){
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(object.getData().get(0).getHits()+"个小伙伴在围观");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1,yifu_tag1,object.getData().get(0).getLive_price(),object.getData().get(0).getBuy_status());
                }
                if (object.getData().get(0).getLive_status()==3){
                    zhibo_state.setBackgroundResource( R.drawable.biaoqian_huifang);
                    video_info.setText(object.getData().get(0).getHits()+"个小伙伴已看过");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1,yifu_tag1,object.getData().get(0).getRecording_price(),object.getData().get(0).getBuy_status());
                }

                //进入播放------------------
                tuijian_zhibo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 1 opens the detail screen with liveid and url; any other status
                        // opens the playback screen with live_id.
                        if (object.getData().get(0).getLive_status() ==1){//预告
                            Intent intent = new Intent(mContext, LiveDetailActivity.class);
                            intent.putExtra("liveid", object.getData().get(0).getLiveid());
                            intent.putExtra("url", object.getData().get(0).getLive_url());
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", object.getData().get(0).getLiveid());
                            mContext.startActivity(intent);
                        }

                    }
                });
            } else {
                tuijian_zhibo_1.setVisibility(View.INVISIBLE);
            }

            if (object.getData().size() >= 2) {
                tuijian_zhibo_2.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (0.56 * commonwidth));
                ly_zhibo_img2.setLayoutParams(params);

                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance()).load(object.getData().get(1).getLive_thumb_url()).into(zhibo_img2);

                name_ly2.setVisibility(View.GONE);

                zhibo_name2.setText(object.getData().get(1).getLive_title());

                //---------数据--------------
                //预告状态
                if (object.getData().get(1).getLive_status()==1){
                    // Card 2 follows the same status rules as card 1, read from entry 1 of the
                    // list.
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(object.getData().get(1).getLive_sign_count()+"个小伙伴已报名");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2,yifu_tag2,object.getData().get(1).getLive_price(),object.getData().get(1).getBuy_status());
                }
                if (object.getData().get(1).getLive_status()==2){
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(object.getData().get(1).getHits()+"个小伙伴在围观");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2,yifu_tag2,object.getData().get(1).getLive_price(),object.getData().get(1).getBuy_status());
                }
                if (object.getData().get(1).getLive_status()==3){
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(object.getData().get(1).getHits()+"个小伙伴已看过");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2,yifu_tag2,object.getData().get(1).getRecording_price(),object.getData().get(1).getBuy_status());
                }

                //进入播放-----------
                tuijian_zhibo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same routing as card 1: status 1 goes to the detail screen, any other
                        // status to playback.
                        if (object.getData().get(1).getLive_status() ==1){//预告
                            Intent intent = new Intent(mContext, LiveDetailActivity.class);
                            intent.putExtra("liveid", object.getData().get(1).getLiveid());
                            intent.putExtra("url", object.getData().get(1).getLive_url());
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", object.getData().get(1).getLiveid());
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                // Without a second session its image box shrinks to 0.2 × card width (99 px for a
                // 495 px card). The card goes INVISIBLE but keeps its space.
                LinearLayout.LayoutParams params_empty = new LinearLayout.LayoutParams(commonwidth, (int) (0.2 * commonwidth));
                ly_zhibo_img2.setLayoutParams(params_empty);

                tuijian_zhibo_2.setVisibility(View.INVISIBLE);
            }

            // The more-live button shows only when there are more than two sessions; it opens the
            // full list for Uid.
            if (object.getData().size() > 2) {
                btn_more_zhibo.setVisibility(View.VISIBLE);
                btn_more_zhibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserMoreLiveListActivity.class);
                        intent.putExtra("uid",Uid);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                btn_more_zhibo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * POST for the user's lessons. lastid is sent only for a non-empty cursor, and every call in
     * this class passes "".
     */
    private void sendUserLessonRequest(String uid, String lasttid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v3/user/course_list";
        builder.addPostParameter("uid", uid);

        if (!TextUtils.isEmpty(lasttid)) {
            builder.addPostParameter("lastid", lasttid);

        }

        HttpUtil.post(builder, httpLessonsHandler);

    }


    private AsyncHttpResponseHandler httpLessonsHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed lesson request still moves on to the first works page.
            sendUserWorksRequest(Uid, "");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                PublicLessonListObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, PublicLessonListObject.class);
                } catch (JSONException e) {
                }

                if (object == null) {
                    LToast.showToast("数据解析失败");
                    sendUserWorksRequest(Uid, "");
                    return;
                }
                if (object.getErrno() == 0) {
                    if (object.getData() != null && object.getData().size() > 0) {
                        str_lesson.setVisibility(View.VISIBLE);
                        lessonData.clear();
                        // Only the first two lessons are kept: 5 lessons keep 2 and show the more
                        // button, while 2 lessons keep both and hide it.
                        if (object.getData().size() <= 2) {
                            lessonData.addAll(object.getData());
                        } else {
                            lessonData.addAll(object.getData().subList(0, 2));
                        }

                        if (object.getData().size() > 2) {
                            btn_more_lesson.setVisibility(View.VISIBLE);
                            btn_more_lesson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, UserHomeMoreLessonActivity.class);
                                    intent.putExtra("USER_ID", Uid);
                                    intent.putExtra("USER_NAME", userName);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            btn_more_lesson.setVisibility(View.INVISIBLE);
                        }
                        // Stores the last kept course id in the shared lastid cursor, which the
                        // works handler also writes.
                        lastid = lessonData.get(lessonData.size() - 1).getCourseid();
                    } else if (lastid != null && !"".equals(lastid)) {
                        LToast.showToast("没有更多");
                    }
                    userLessonListAdapter.notifyDataSetChanged();
                }
            }
            // Runs after a parsed response even with a nonzero errno, and after an empty body, so
            // this path always ends at the first works page.
            sendUserWorksRequest(Uid, "");
        }
    };
}
