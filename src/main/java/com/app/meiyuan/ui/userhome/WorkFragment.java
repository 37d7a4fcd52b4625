/*
 * Builds the works tab of a user home screen: a two-column works grid whose header holds the
 * user's group, up to two live sessions, up to two courses and an empty placeholder. onCreateView
 * reads the arguments, shows a progress dialog and starts a chain of POST requests. Each handler
 * starts the next on success, failure or bad data: group info (only for some users), then live
 * list, then course list, then the first page of works. The works handler ends the chain by
 * dismissing the dialog and, on errno 0, passes the isWork flag and the empty view to the hosting
 * NewUserHomeActivity. Scrolling to the bottom requests more works keyed by lastid, and EventBus
 * group events refresh or adjust the group data.
 */
package com.app.meiyuan.ui.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.account.GroupJoinEvent;
import com.app.meiyuan.adapter.NewLessonListAdapter;
import com.app.meiyuan.adapter.UserWorkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.group.GroupTalkActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragment extends Fragment {

    private UserWorkListAdapter userWorkListAdapter;
    /**
     * Backs userWorkListAdapter, which is built over this same list, so clear or addAll followed
     * by notifyDataSetChanged is how the grid changes.
     */
    private ArrayList<WorksListHotObject.Works> worksData = new ArrayList<WorksListHotObject.Works>();

    /**
     * Outer list for the whole tab; every other section lives in the header view added to it in
     * initView.
     */
    private XRecyclerView worklist;
    /**
     * Course grid nested inside the header; it never loads more pages itself.
     */
    private XRecyclerView lessonlist;
    private NewLessonListAdapter userLessonListAdapter;
    /**
     * Holds at most the first two courses of the latest course response, replaced on every
     * successful load.
     */
    private ArrayList<PublicLessonListObject.DataBean> lessonData = new ArrayList<PublicLessonListObject.DataBean>();
    private RelativeLayout empty;
    /**
     * Cursor shared by two loaders: the course handler writes a course id, then the works handler
     * overwrites it with the last work tid. A non-empty value also decides whether the "没有更多"
     * toast and the no-more state are shown.
     */
    private String lastid;
    private LinearLayout team_layout;
    private RelativeLayout team_list;
    private LinearLayout team_user_icon_list;

    /**
     * Id of the user whose home is shown, from the "uid" argument; every request in the chain
     * sends it.
     */
    private String Uid;
    /**
     * Last parsed group response; the click listener on team_list reads this field at click time,
     * not a copy.
     */
    private GroupInfoObject groupInfoObject;

    /**
     * These three arguments decide in onCreateView whether the group section is requested at all.
     */
    private int featureflag;
    private int ukind_verify;
    private int role_type;

    private LinearLayout str_work;
    private LinearLayout str_lesson;

    private TextView tv_foll_empty;
    /**
     * Each of these four flags is 0 or 1 and is set by its handler; in the shown code only isWork
     * is passed on, in setRequestStatus.
     */
    private int isGroup;
    private int isLive;
    private int isLesson;
    private int isWork;
    private TextView team_num;
    private View collectionView;

    private LinearLayout layout_zhibo_tuijian;
    private LiveListObject liveListObject;
    /**
     * Width of one live slot: half the screen width after 30 dp of spacing, e.g. (1080 − 30 × 3) /
     * 2 = 495 px on a 1080 px, density 3 screen.
     */
    private int commonwidth;
    private RelativeLayout ly_zhibo_img;
    private ImageView zhibo_img;
    private ImageView zhibo_state;
    private ImageView fufei_tag1;
    private ImageView yifu_tag1;
    private ImageView fufei_tag2;
    private ImageView yifu_tag2;
    private LinearLayout btn_more_zhibo;
    private RelativeLayout ly_zhibo_img2;
    private ImageView zhibo_img2;
    private ImageView zhibo_state2;
    private LinearLayout name_ly;
    private LinearLayout name_ly2;
    private TextView video_info;
    private TextView zhibo_name;
    private TextView zhibo_name2;
    private TextView video_info2;
    private LinearLayout btn_more_lesson;
    /**
     * Only forwarded to the "more courses" screen.
     */
    private String userName;
    private LinearLayout tuijian_zhibo_1;
    private LinearLayout tuijian_zhibo_2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers for group join and exit events until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // group events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_student_userhome, null);
        // Must run before the requests below, since they all read Uid from the arguments.
        getIntentData();
        // This dialog stays up across the whole request chain; only the works handler dismisses
        // it.
        showProgressDialog();
        initView(view);
        // Requests are chained: group -> live -> lessons -> works
        if ((featureflag & 1) == 1 || ukind_verify == 1 || role_type == 2) {
            team_layout.setVisibility(View.VISIBLE);
            sendGroupInfoRequest(Uid);
        } else {
            // Without a group request the chain starts one step later, at the live list.
            isGroup = 0;
            team_layout.setVisibility(View.GONE);
            sendUserLiveRequest(Uid);
        }
        return view;
    }

    private void getIntentData() {
        // getArguments() is null when no bundle was set, so the fragment must be created with one;
        // missing int keys read as 0 and missing strings as null.
        Uid = this.getArguments().getString("uid");
        featureflag = this.getArguments().getInt("featureflag");
        ukind_verify = this.getArguments().getInt("ukind_verify");
        role_type = this.getArguments().getInt("role_type");
        userName = this.getArguments().getString("USER_NAME");
    }

    @Subscribe
    public void onEvent(GroupExitEvent event) {
        // The value -1 is written into the object the group chat screen is later opened with, once
        // a group response has been parsed.
        if (groupInfoObject != null && groupInfoObject.data != null) {
            groupInfoObject.data.isadmin = -1;
        }
    }
    @Subscribe
    public void onEvent(GroupJoinEvent event){
        // This refreshes the group header after a join. The success handler then calls
        // sendUserLiveRequest again, so live, courses and works are all re-requested. Courses and
        // the first works page replace what their lists show.
        sendGroupInfoRequest(Uid);
    }
    private void initView(View view) {
        // The header is inflated on its own and attached with addHeaderView below, so all header
        // views are looked up in headerView, not in view.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.user_home_worklist_header, null);

        worklist = (XRecyclerView) view.findViewById(R.id.worklist);
        collectionView = headerView.findViewById(R.id.ly_collect);
        empty = (RelativeLayout) headerView.findViewById(R.id.empty);
        tv_foll_empty = (TextView) headerView.findViewById(R.id.tv_foll_empty);
        team_num = (TextView) headerView.findViewById(R.id.team_num);
        tv_foll_empty.setText("暂无作品");
        str_work = (LinearLayout) headerView.findViewById(R.id.str_work);
        str_lesson = (LinearLayout) headerView.findViewById(R.id.str_lesson);
        team_user_icon_list = (LinearLayout) headerView.findViewById(R.id.team_user_icon_list);
        team_layout = (LinearLayout) headerView.findViewById(R.id.team_layout);
        team_list = (RelativeLayout) headerView.findViewById(R.id.team_list);
        lessonlist = (XRecyclerView) headerView.findViewById(R.id.fg_lessonlist);
        layout_zhibo_tuijian = (LinearLayout) headerView.findViewById(R.id.layout_zhibo_tuijian);
        btn_more_zhibo = (LinearLayout) headerView.findViewById(R.id.btn_more_zhibo);
        btn_more_lesson = (LinearLayout) headerView.findViewById(R.id.btn_more_lesson);
        tuijian_zhibo_1 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_1);
        tuijian_zhibo_2 = (LinearLayout) headerView.findViewById(R.id.tuijian_zhibo_2);

        zhibo_state = (ImageView) headerView.findViewById(R.id.zhibo_state);
        ly_zhibo_img = (RelativeLayout) headerView.findViewById(R.id.ly_zhibo_img);
        fufei_tag1 = (ImageView) headerView.findViewById(R.id.fufei_tag);
        yifu_tag1 = (ImageView) headerView.findViewById(R.id.yifu_tag1);

        ly_zhibo_img2 = (RelativeLayout) headerView.findViewById(R.id.ly_zhibo_img2);
        zhibo_img = (ImageView) headerView.findViewById(R.id.zhibo_img);
        zhibo_state2 = (ImageView) headerView.findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView) headerView.findViewById(R.id.zhibo_img2);
        fufei_tag2 = (ImageView) headerView.findViewById(R.id.fufei_tag2);
        yifu_tag2 = (ImageView) headerView.findViewById(R.id.yifu_tag2);
        name_ly = (LinearLayout) headerView.findViewById(R.id.name_ly);
        name_ly2 = (LinearLayout) headerView.findViewById(R.id.name_ly2);

        video_info = (TextView) headerView.findViewById(R.id.video_info);
        zhibo_name = (TextView) headerView.findViewById(R.id.zhibo_name);
        video_info2 = (TextView) headerView.findViewById(R.id.video_info2);
        zhibo_name2 = (TextView) headerView.findViewById(R.id.zhibo_name2);

        // Two columns with loading more disabled: only two courses are shown here, and the rest
        // are reached through btn_more_lesson.
        GridLayoutManager lessonManager = new GridLayoutManager(getActivity(), 2);
        lessonlist.setLayoutManager(lessonManager);
        lessonlist.setLoadingMoreEnabled(false);
        userLessonListAdapter = new NewLessonListAdapter(getActivity(), lessonData);
        lessonlist.setAdapter(userLessonListAdapter);

        userLessonListAdapter.setOnItemClickListener(new NewLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                getActivity().startActivity(intent);
            }
        });

        RecyclerView.LayoutManager workManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        worklist.setLayoutManager(workManager);
        userWorkListAdapter = new UserWorkListAdapter(getActivity(), worksData);
        userWorkListAdapter.setOnItemClickListener(new UserWorkListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                // Types 3 and 4 open the corrected-work screen by correctid; every other type
                // opens the plain work detail by uid and tid.
                if (entity.type == 3 || entity.type == 4) {
                    NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(), entity.correctid);
                } else {
                    NavigateUtil.gotoWorkDetailActivity(getActivity(), entity.uid, entity.tid, "1");
                }
            }
        });

        worklist.addHeaderView(headerView);
        worklist.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh is off, which is why onRefresh below is empty; only loading more at the
        // bottom is used.
        worklist.setPullRefreshEnabled(false);
        worklist.setLoadingMoreEnabled(true);
        worklist.setAdapter(userWorkListAdapter);
        worklist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // A non-empty lastid sends last_tid and appends; a null or empty one makes
                // sendUserWorksRequest clear the grid and fetch the first page.
                sendUserWorksRequest(Uid, lastid);
            }
        });
    }

    private void sendGroupInfoRequest(String Uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.studio-app.example";
        builder.path = "/v1_2/team/get_team_info";
        // team_uid is the viewed user, and rn 6 matches the cap of six avatars that
        // updateTeamListLayout draws.
        builder.addPostParameter("team_uid", Uid);
        builder.addPostParameter("rn", "6");
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpGroupInfoHandler);
    }

    private AsyncHttpResponseHandler httpGroupInfoHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure the group section is hidden and the chain still moves on to the live
            // list.
            isGroup = 0;
            LToast.showToast("小组数据获取失败");
            team_layout.setVisibility(View.GONE);
            sendUserLiveRequest(Uid);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Reset first so isGroup is 1 only when this response carries group data.
            isGroup = 0;
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    groupInfoObject = JSONObject.parseObject(responseString, GroupInfoObject.class);
                } catch (JSONException e) {
                }

                // Three outcomes: unparsable response shows a toast, a nonzero errno goes to
                // ErrorResponseHandler, and otherwise the header is filled if data is present.
                if (groupInfoObject == null) {
                    LToast.showToast("获取数据失败");
                } else if (groupInfoObject.errno != 0) {
                    ErrorResponseHandler.handleError(groupInfoObject.errno);
                } else {
                    if (groupInfoObject.data != null) {
                        isGroup = 1;
                        // The response can arrive after the fragment is detached, and
                        // updateTeamListLayout uses getActivity(), so the layout is only touched
                        // while added.
                        if (WorkFragment.this.isAdded()) {
                            updateTeamListLayout(groupInfoObject);
                        }
                    }
                }
            }
            // Runs after every outcome, including an empty response, so the chain never stops at
            // the group step.
            sendUserLiveRequest(Uid);
        }
    };

    private void updateTeamListLayout(final GroupInfoObject groupInfoObject) {
        // The section is hidden when the member list is empty or membercount is the string "0".
        if (null == groupInfoObject || groupInfoObject.data.members_list.size() == 0 || groupInfoObject.data.membercount.equals("0")) {
            team_layout.setVisibility(View.GONE);
        } else {
            // membercount is shown as sent, so it can exceed the number of avatars drawn, e.g. 9
            // members give "9人" but six avatars.
            team_num.setText(groupInfoObject.data.membercount + "人");
            // Clearing first keeps a reload after GroupJoinEvent from adding a second row of
            // avatars.
            team_user_icon_list.removeAllViews();
            team_user_icon_list.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseApplication.getInstance().getResources().
                    getDimensionPixelSize(R.dimen.item_members_head_size), BaseApplication.getInstance().
                    getResources().getDimensionPixelSize(R.dimen.item_members_head_size));
            // At most six avatars are drawn, matching the rn value sent in the request.
            int teamnum = groupInfoObject.data.members_list.size();
            if (teamnum > 6) {
                teamnum = 6;
            }
            for (int i = 0; i < teamnum; i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_members_pic, null);
                ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
                iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_photo.setLayoutParams(params);
                if (i > 0) {
                    params.setMargins(20, 0, 0, 0);
                }

                // Avatars are cropped to circles and loaded with the application context rather
                // than the activity.
                Glide.with(BaseApplication.getInstance()).load(groupInfoObject.data.members_list.get(i).avatar)
                        .transform(new GlideCircleTransform(getActivity())).into(iv_photo);
                team_user_icon_list.addView(iv_photo);
            }
        }
        // Attached whether or not the section is shown; it reads groupInfoObject.data at click
        // time, so an isadmin change from GroupExitEvent reaches GroupTalkActivity.
        team_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupTalkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromwhere", 1);
                bundle.putSerializable("infoObject", WorkFragment.this.groupInfoObject.data);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    private void sendUserLiveRequest(String uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.studio-app.example";
        builder.path = "/v3/user/live_list";
        // Unlike the group and works requests, this one sends no session token.
        builder.addPostParameter("uid", uid);
        HttpUtil.post(builder, httpLiveHandler);
    }

    private AsyncHttpResponseHandler httpLiveHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failure skips the live section and continues the chain with the first course page.
            sendUserLessonRequest(Uid, "");
            isLive = 0;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                // This local shadows the field; the field is only set by setLiveData when the list
                // is non-empty.
                LiveListObject liveListObject = null;
                try {
                    liveListObject = JSONObject.parseObject(responseString, LiveListObject.class);
                } catch (JSONException e) {
                }
                isLive = 0;
                if (liveListObject == null) {
                    LToast.showToast("数据解析失败");
                    sendUserLessonRequest(Uid, "");
                    return;
                }
                // A nonzero errno or null data leaves the live section as it was, with no toast,
                // and the chain still continues below.
                if (liveListObject.getErrno() == 0) {
                    if (liveListObject.getData() != null) {
                        isLive = 1;
                       setLiveData(liveListObject);
                    }
                }
            }
            sendUserLessonRequest(Uid, "");
        }
    };

    private void setLiveData(final LiveListObject liveListObject) {
        // Recomputed on each call from the current screen size.
        commonwidth = (int) ((Constants.getScreenWidth() - 30 * Constants.getScreenDensity()) / 2);
        // An empty list hides the whole live recommendation block.
        if(liveListObject.getData().size()<=0){
            layout_zhibo_tuijian.setVisibility(View.GONE);
        }else{
            // Stored so the data outlives this call; the click listeners below read the parameter
            // captured at creation.
            this.liveListObject = liveListObject;
            layout_zhibo_tuijian.setVisibility(View.VISIBLE);
            if(liveListObject.getData().size()>=1){
                tuijian_zhibo_1.setVisibility(View.VISIBLE);
                // Height is 0.56 of the width, e.g. (int)(0.56 × 495) = 277 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth,
                        (int) (0.56 * commonwidth));
                ly_zhibo_img.setLayoutParams(params);
                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance()).load(liveListObject.getData().get(0).getLive_thumb_url()).into(zhibo_img);
                name_ly.setVisibility(View.GONE);
                zhibo_name.setText(liveListObject.getData().get(0).getLive_title());
                // Status 1 shows the sign-up count and live price, 2 the viewer count and live
                // price, and 3 the view count and recording price; any other status leaves the
                // badge, text and tags from before.
                if (liveListObject.getData().get(0).getLive_status() == 1) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info.setText(liveListObject.getData().get(0).getLive_sign_count() + "个小伙伴已报名");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1, yifu_tag1, liveListObject.getData().get(0).getLive_price(), liveListObject.getData().get(0).getBuy_status());
                }
                if (liveListObject.getData().get(0).getLive_status() == 2) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(liveListObject.getData().get(0).getHits() + "个小伙伴在围观");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1, yifu_tag1, liveListObject.getData().get(0).getLive_price(), liveListObject.getData().get(0).getBuy_status());
                }
                if (liveListObject.getData().get(0).getLive_status() == 3) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info.setText(liveListObject.getData().get(0).getHits() + "个小伙伴已看过");
                    FufeiTagController.setLiveFufeiTag(fufei_tag1, yifu_tag1, liveListObject.getData().get(0).getRecording_price(), liveListObject.getData().get(0).getBuy_status());
                }
                tuijian_zhibo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 1 opens LiveDetailActivity with "liveid" and "url"; every other
                        // status opens LiveWithPlaybackActivity with the differently named key
                        // "live_id".
                        if (liveListObject.getData().get(0).getLive_status() == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("liveid", liveListObject.getData().get(0).getLiveid());
                            intent.putExtra("url", liveListObject.getData().get(0).getLive_url());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", liveListObject.getData().get(0).getLiveid());
                            startActivity(intent);
                        }
                    }
                });
            }else{
                tuijian_zhibo_1.setVisibility(View.INVISIBLE);
            }
            if(liveListObject.getData().size()>=2){
                tuijian_zhibo_2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth,
                        (int) (0.56 * commonwidth));
                ly_zhibo_img2.setLayoutParams(params);
                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(BaseApplication.getInstance()).load(liveListObject.getData().get(1).getLive_thumb_url()).into(zhibo_img2);
                name_ly2.setVisibility(View.GONE);
                zhibo_name2.setText(liveListObject.getData().get(1).getLive_title());
                if (liveListObject.getData().get(1).getLive_status() == 1) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(liveListObject.getData().get(1).getLive_sign_count() + "个小伙伴已报名");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2, yifu_tag2, liveListObject.getData().get(1).getLive_price(), liveListObject.getData().get(1).getBuy_status());
                }
                if (liveListObject.getData().get(1).getLive_status() == 2) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(liveListObject.getData().get(1).getHits() + "个小伙伴在围观");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2, yifu_tag2, liveListObject.getData().get(1).getLive_price(), liveListObject.getData().get(1).getBuy_status());
                }
                if (liveListObject.getData().get(1).getLive_status() == 3) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(liveListObject.getData().get(1).getHits() + "个小伙伴已看过");
                    FufeiTagController.setLiveFufeiTag(fufei_tag2, yifu_tag2, liveListObject.getData().get(1).getRecording_price(), liveListObject.getData().get(1).getBuy_status());
                }
                tuijian_zhibo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (liveListObject.getData().get(1).getLive_status() == 1) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                            intent.putExtra("liveid", liveListObject.getData().get(1).getLiveid());
                            intent.putExtra("url", liveListObject.getData().get(1).getLive_url());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", liveListObject.getData().get(1).getLiveid());
                            startActivity(intent);
                        }
                    }
                });
            }else{
                // With only one session the second slot is made INVISIBLE so it still takes space,
                // and its image area shrinks to 0.2 of the width, e.g. (int)(0.2 × 495) = 99 px.
                LinearLayout.LayoutParams params_empty  = new LinearLayout.LayoutParams(commonwidth,
                        (int) (0.2 * commonwidth));
                ly_zhibo_img2.setLayoutParams(params_empty);
                tuijian_zhibo_2.setVisibility(View.INVISIBLE);
            }
            // The "more" button appears only when a third session exists, e.g. three sessions show
            // two slots plus the button.
            if (liveListObject.getData().size()> 2){
                btn_more_zhibo.setVisibility(View.VISIBLE);
                btn_more_zhibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserMoreLiveListActivity.class);
                        intent.putExtra("uid", Uid);
                        startActivity(intent);
                    }
                });
            }else{
                btn_more_zhibo.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void sendUserLessonRequest(String uid, String lasttid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.studio-app.example";
        builder.path = "/v3/user/course_list";
        builder.addPostParameter("uid", uid);
        // The chain always passes an empty string, so it always asks for the first page.
        if (!TextUtils.isEmpty(lasttid)) {
            builder.addPostParameter("lastid", lasttid);
        }
        HttpUtil.post(builder, httpLessonsHandler);
    }

    private AsyncHttpResponseHandler httpLessonsHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            isLesson = 0;
            sendUserWorksRequest(Uid, "");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Reset first so isLesson is 1 only when this response holds at least one course.
            isLesson = 0;
            if (!TextUtils.isEmpty(responseString)) {
                PublicLessonListObject lessonListObject = null;
                try {
                    lessonListObject = JSONObject.parseObject(responseString, PublicLessonListObject.class);
                } catch (JSONException e) {
                }
                // An unparsable response returns early, but it still starts the works request so
                // the dialog is eventually dismissed.
                if (lessonListObject == null) {
                    LToast.showToast("数据解析失败");
                    sendUserWorksRequest(Uid, "");
                    return;
                }

                // A nonzero errno changes nothing in the course section.
                if (lessonListObject.getErrno() == 0) {
                    if (lessonListObject.getData() != null && lessonListObject.getData().size() > 0) {
                        isLesson = 1;
                        str_lesson.setVisibility(View.VISIBLE);
                        // Replaces rather than appends, so a repeat load after GroupJoinEvent does
                        // not duplicate courses.
                        lessonData.clear();
                        // Only the first two courses are kept.
                        if (lessonListObject.getData().size() <= 2) {
                            lessonData.addAll(lessonListObject.getData());
                        } else {
                            lessonData.addAll(lessonListObject.getData().subList(0,2));
                        }
                        // The "more" button appears only when more than two courses come back,
                        // e.g. three or more.
                        if (lessonListObject.getData().size()> 2){
                            btn_more_lesson.setVisibility(View.VISIBLE);
                            btn_more_lesson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), UserHomeMoreLessonActivity.class);
                                    intent.putExtra("USER_ID",Uid);
                                    intent.putExtra("USER_NAME",userName);
                                    getActivity().startActivity(intent);
                                }
                            });
                        }else{
                            btn_more_lesson.setVisibility(View.INVISIBLE);
                        }
                        // Set from the last course kept, not the last one returned, e.g. five
                        // returned gives the id of the second; the works handler then overwrites
                        // it.
                        lastid = lessonData.get(lessonData.size() - 1).getCourseid();
                    } else if (lastid != null && !"".equals(lastid)) {
                        LToast.showToast("没有更多");
                    }
                    userLessonListAdapter.notifyDataSetChanged();
                }
            }
            // Reached after every outcome except the unparsable case, which already sent this
            // request.
            sendUserWorksRequest(Uid, "");
        }
    };

    private void sendUserWorksRequest(String uid, String lasttid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.studio-app.example";
        builder.path = "v1_2/thread/usertweet";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("uid", uid);
        // Without a cursor this is a first-page request, so the grid is emptied right away, before
        // the response arrives.
        if (!TextUtils.isEmpty(lasttid)) {
            builder.addPostParameter("last_tid", lasttid);
        } else {
            worksData.clear();
            userWorkListAdapter.notifyDataSetChanged();
        }
        // Works come five per page.
        builder.addPostParameter("rn", "5");
        builder.addPostParameter("type", "0");
        HttpUtil.post(builder, httpWorksHandler);
    }

    private AsyncHttpResponseHandler httpWorksHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (isWork == 0) {
                isWork = 0;
            }
            LToast.showToast("获取用户作品数据失败");
            // Ends the load-more footer state for both first-page and later requests.
            worklist.loadMoreComplete();
            // Closes the dialog opened in onCreateView, ending the chain on failure.
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (isWork == 0) {
                isWork = 0;
            }
            if (!TextUtils.isEmpty(responseString)) {
                WorksListHotObject worksListHotObject = null;
                try {
                    worksListHotObject = JSONObject.parseObject(responseString, WorksListHotObject.class);
                } catch (JSONException e) {
                }
                if (worksListHotObject == null) {
                    LToast.showToast("数据解析失败");
                    worklist.loadMoreComplete();
                    dismissProgressDialog();
                    return;
                }

                if (worksListHotObject.errno == 0) {
                    if (worksListHotObject.data != null) {
                        // Reset only happens to 1 here, so once any page has data isWork stays 1
                        // for the rest of the fragment's life.
                        isWork = 1;
                        str_work.setVisibility(View.VISIBLE);
                        // Always appends; a first page lands in the list cleared when the request
                        // was sent.
                        worksData.addAll(worksListHotObject.data.content);
                        // lastid is shared with the course loader and is overwritten here with the
                        // last work's tid. That is the value onLoadMore sends as last_tid. If
                        // no works are loaded (empty content on the first page), lastid is kept.
                        lastid = worksData.size() > 0 ? worksData.get(worksData.size() - 1).tid : lastid;
                        userWorkListAdapter.notifyDataSetChanged();
                    } else if (lastid != null && !"".equals(lastid)) {
                        worklist.setNoMore(true);
                        LToast.showToast("没有更多");
                    }
                    worklist.loadMoreComplete();
                    // Reported only on errno 0; parse failures and nonzero errno never update the
                    // activity.
                    setRequestStatus();
                }
            }
            // Dismisses the dialog on every path that did not already return.
            dismissProgressDialog();
        }
    };

    /**
     * At most one dialog is tracked; showProgressDialog replaces it.
     */
    CommonProgressDialog progressDialog = null;

    public CommonProgressDialog showProgressDialog() {
        // Cancels any earlier dialog so two are never on screen.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Calls while nothing is showing do nothing, so several handlers may call this.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the header's ly_collect view; null until onCreateView has run initView.
     */
    public View getCollectionView() {
        return collectionView;
    }

    public void setRequestStatus() {
        // Assumes the host is NewUserHomeActivity; when the fragment is detached getActivity() is
        // null and the update is skipped.
        NewUserHomeActivity activity = (NewUserHomeActivity) getActivity();
        if(activity!=null) {
            // Hands isWork and the header's empty placeholder to the activity's
            // userStateController.
            activity.userStateController.setIsWork(isWork);
            activity.userStateController.isShowEmpty(empty);
        }
    }
}
