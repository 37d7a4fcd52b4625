/*
 * Shows the signed-in user's activity feed as a paged, pull-to-refresh list, and swaps in a
 * "recommended people" header when the first page comes back empty. onCreateView registers for
 * EventBus, builds the views in initView and, if a network is available, calls sendData. sendData
 * loads the first page through sendListRequest. numHttpHandler then hands the parsed page to
 * updateView. The feed cursor last_dynic_id and the isOld flag are shared between the request and
 * its response: sendListRequest sets isOld, and updateView reads it to decide whether to replace
 * or append. The friends header has its own request, handler and cursor (SendFriendsRequest,
 * listfriendHttpHandler, last_friends_id), used only while the feed is empty.
 */
package com.app.meiyuan.ui.correct;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.LoginOutEvent;
import com.app.meiyuan.adapter.DynamicListAdapter;
import com.app.meiyuan.adapter.FriendsAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.DynamicListObject;
import com.app.meiyuan.bean.DynamicNumObject;
import com.app.meiyuan.bean.TuijianfriendsListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.StringUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态列表
 */
public class DynamicListFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    /**
     * Pull-to-refresh list; it is hidden while the no-network placeholder is shown.
     */
    private XRecyclerView lv_dynamic_work;  //动态列表
    private DynamicListAdapter mAdapter;
    /**
     * The same list instance is handed to DynamicListAdapter, so every change here only reaches
     * the screen after mAdapter.notifyDataSetChanged().
     */
    private ArrayList<DynamicListObject.DyDynamicItemObject> dynamicList = new ArrayList<>();
    private LinearLayout net_empty_layout;

    /**
     * Paging cursor sent as lastid. It is null before the first load and set to the last item's
     * feedid after each non-empty page. updateView treats null or empty as "first page".
     */
    private String last_dynic_id;   //上一次加载的id
    private ImageView iv_scroll_top;
    /**
     * True while the request in flight loads an older page (load more); false for a first page or
     * refresh, which replaces the list.
     */
    private boolean isOld;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its own layout params are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_dynamic_list,null);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView(view);
        // When offline, no request is made. The placeholder itself becomes the retry button and
        // loads the feed only once a network is found on tap.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            lv_dynamic_work.setVisibility(View.GONE);
            net_empty_layout.setVisibility(View.VISIBLE);
            net_empty_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        lv_dynamic_work.setVisibility(View.VISIBLE);
                        net_empty_layout.setVisibility(View.GONE);
                        sendData();
                    } else {
                        LToast.showToast("没有网络");
                    }
                }
            });
        } else {
            lv_dynamic_work.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            sendData();
        }

        return view;
    }


    /**
     * Only a signed-in user gets a request. Otherwise the user is sent to login, and the
     * AccountObtainEvent handler reloads the feed afterwards.
     */
    public void sendData(){
        //判断用户登录
        if (AccountManager.getInstance().isLogin()) {
            showProgressDialog();
            // On the first call last_dynic_id is still null, which updateView treats as a first
            // page.
            sendListRequest(false,last_dynic_id);
            checkPermission();
        } else {
            AccountManager.getInstance().gotoLogin(getActivity());
        }
    }

    //检查权限
    public void checkPermission(){
        // Relies on HomeActivity being registered with AppManager; the flag false is passed and
        // both listener callbacks do nothing, unlike the sync button, which passes true and toasts
        // the result.
        HomeActivity homeActivity = AppManager.getInstance().getHomeActivity();
        homeActivity.getAddressBookPermission(new HomeActivity.OnUploadTelephoneBookListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure() {

            }
        }, false);
    }
    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        showProgressDialog();
        last_dynic_id = "";
        sendListRequest(false, last_dynic_id);
    }

    @Subscribe
    public void onEvent(LoginOutEvent event) {
    }

    /**
     * Header shown above the feed only when the first page is empty; it holds the
     * recommended-people list and its buttons.
     */
    private LinearLayout empty_dynamic;
    private LinearLayout friends_remmend_layout;
    private TextView btn_huanyipi;
    private TextView btn_look_tongxunlu;
    private RecyclerView tuijian_friends;
    private FriendsAdapter friendsAdapter;
    private ArrayList<TuijianfriendsListObject.DataBean> friendsList = new ArrayList<>();
    /**
     * Uid of the last recommended user shown; sent as lastid to fetch the next batch. Empty or
     * null means no batch has loaded yet.
     */
    private String last_friends_id;

    private void initView(View contentView){
        net_empty_layout = (LinearLayout) contentView.findViewById(R.id.net_empty_layout);

        // Inflated on its own rather than from the fragment layout, because it is attached later
        // as an XRecyclerView header by updateView.
        empty_dynamic = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_dynamic,null);
        friends_remmend_layout = (LinearLayout) empty_dynamic.findViewById(R.id.friends_remmend_layout);
        btn_huanyipi = (TextView) empty_dynamic.findViewById(R.id.btn_huanyipi);
        btn_huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the batch after the one currently shown, using the last uid as the
                // cursor.
                SendFriendsRequest(last_friends_id);
            }
        });


        //查看通讯录
        btn_look_tongxunlu = (TextView) empty_dynamic.findViewById(R.id.btn_look_tongxunlu);
        //缺少读取通讯录权限时才显示同步按钮
        if(!getPersimmions()){
            btn_look_tongxunlu.setVisibility(View.GONE);
        }else{
            btn_look_tongxunlu.setVisibility(View.VISIBLE);
            btn_look_tongxunlu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity homeActivity = AppManager.getInstance().getHomeActivity();
                    homeActivity.getAddressBookPermission(new HomeActivity.OnUploadTelephoneBookListener() {
                        @Override
                        public void onSuccess() {
                            LToast.showToast("同步成功");
                            // Once the sync succeeds, the button is hidden so it cannot be pressed
                            // again.
                            btn_look_tongxunlu.setVisibility(View.GONE);
                        }
                        @Override
                        public void onFailure() {
                            LToast.showToast("同步失败");
                        }
                    }, true);

                }
            });
        }

        iv_scroll_top = (ImageView) contentView.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        lv_dynamic_work = (XRecyclerView) contentView.findViewById(R.id.lv_dynamic_work);
        // A staggered grid with a span count of 1 lays items out as a single vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        lv_dynamic_work.setLayoutManager(layoutManager);
        lv_dynamic_work.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        lv_dynamic_work.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new DynamicListAdapter(getActivity(),dynamicList);
        mAdapter.setOnItemClickListener(new DynamicListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, DynamicListObject.DyDynamicItemObject entity) {
                UMEventActionUtils.uMEventAction(getContext(), "click_dynamic_item_content");
                // subjecttype arrives as a string and is parsed to an int, then mapped by
                // DynamicListAdapter.getType. Cases 0 to 6 each open a different detail screen;
                // any other result falls through and the click does nothing.
                switch (DynamicListAdapter.getType(Integer.parseInt(entity.subjecttype))){
                    case 0://点评
                        NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(),entity.correct_info.correctid);
                        break;
                    case 1://作品
                        NavigateUtil.gotoWorkDetailActivity(getActivity(),entity.tweet_info.uid,entity.tweet_info.tid,"1");
                        break;
                    case 2://教材
                        String sid = entity.material_info.subjectid;
                        Intent intent = new Intent(getActivity(),MaterialCollectionDetailActivity.class);
                        // Each target screen reads its id under its own extra key (SUBJECT_ID,
                        // newsid, liveid, live_id, LESSON_ID), so the keys must match the
                        // receiving activity.
                        intent.putExtra("SUBJECT_ID",sid);
                        startActivity(intent);
                        break;
                    case 3://文章
                        Intent articleIntent =new Intent(getActivity(), ArticleDetailActivity.class);
                        articleIntent.putExtra("newsid", entity.lecture_info.newsid);
                        startActivity(articleIntent);
                        break;
                    case 4://课程跟画
                        DrawDetailActivity.startActivity(getActivity(),entity.lesson_info.getLessonid());
                        break;
                    case 5://直播
                        // live_status 1 opens the live screen with the stream URL; every other
                        // status opens the playback screen with only the live id.
                        if (entity.live_info.live_status == 1){//1:正在直播跳转直播
                            Intent liveIntent  = new Intent(getActivity(), LiveDetailActivity.class);
                            liveIntent.putExtra("liveid",  entity.live_info.liveid);
                            liveIntent.putExtra("url",  entity.live_info.live_url);
                            startActivity(liveIntent);
                        }else {//否则跳转回放
                            Intent liveIntent  = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            liveIntent.putExtra("live_id", entity.live_info.liveid);
                            startActivity(liveIntent);
                        }
                        break;
                    case 6:

                        Intent course = new Intent(getActivity(), LessonDetailsActivity.class);
                        course.putExtra("LESSON_ID",entity.course_info.courseid);
                        startActivity(course);

                        break;
                }
            }
        });
        lv_dynamic_work.setPullRefreshEnabled(true);
        lv_dynamic_work.setLoadingMoreEnabled(true);
        lv_dynamic_work.setAdapter(mAdapter);
        lv_dynamic_work.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page; with isOld false, updateView
                // clears the list before filling it.
                last_dynic_id = "";
                if (AccountManager.getInstance().isLogin()) {
                    sendListRequest(false, last_dynic_id);
                } else {
                    // The spinner is stopped here because no response will arrive to stop it.
                    lv_dynamic_work.refreshComplete();
                    AccountManager.getInstance().gotoLogin(getActivity());
                }
                //请求最新动态数
                if (AccountManager.getInstance().isLogin()) {
                    sendDynamicNumRequest();
                }

            }

            @Override
            public void onLoadMore() {
                if (AccountManager.getInstance().isLogin()) {
                    // Continues from the cursor left by the previous page; with isOld true,
                    // results are appended.
                    sendListRequest(true, last_dynic_id);
                } else {
                    lv_dynamic_work.loadMoreComplete();
                    AccountManager.getInstance().gotoLogin(getActivity());
                }
            }
        });
        tuijian_friends = (RecyclerView) empty_dynamic.findViewById(R.id.tuijian_friends);
        //线性布局 水平方向滑动
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        tuijian_friends.setLayoutManager(manager);
        friendsAdapter = new FriendsAdapter(getActivity(), friendsList);
        tuijian_friends.setAdapter(friendsAdapter);

    }

    /**
     * 判断是否缺少读取通讯录的权限,缺少时返回true
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean getPersimmions() {
        // Stays false below API 23, so older devices are reported as having the permission.
        boolean temp = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有权限
            ArrayList<String> persimmions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //没有读取通讯录的权限
                persimmions.add(Manifest.permission.READ_CONTACTS);
            }
            if (persimmions.size() > 0) {
                temp = true;
            }else{
                // With the runtime permission granted, MIUI devices also check the app-op. Only a
                // result of 0 (AppOpsManager.MODE_ALLOWED) counts as allowed; any other mode
                // reports the permission as missing.
                if (StringUtils.isMIUI()) {
                    AppOpsManager op;
                    op = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                    int isAllowed = op.checkOp("android:read_contacts",
                            android.os.Process.myUid(), ContextUtil.getPackageName());
                    if (isAllowed == 0) {
                        //已允许读取通讯录
                        temp = false;
                    } else {
                        temp = true;
                    }

                }
            }
        }

        return temp;
    }




    public void sendListRequest(boolean isgetold,String lastid){
        // Stored on the fragment because the shared handler numHttpHandler has no other way to
        // know which kind of load it is answering; updateView reads it.
        isOld = isgetold;
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artfeed.example";
        httpRequestParam.path = "/v3_2_4/feed/list";
        httpRequestParam.addPostParameter("lastid",lastid);
        httpRequestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        // Page size of 10 feed items per request.
        httpRequestParam.addPostParameter("rn", "10");
        HttpUtil.post(httpRequestParam, numHttpHandler);
    }
    /**
     * Shared by first-page, refresh and load-more requests. An errno of 0 means success; any other
     * value is shown to the user in a toast.
     */
    private AsyncHttpResponseHandler numHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawData) {
            if (!TextUtils.isEmpty(rawData)) {
                DynamicListObject dynamicListOb = null;
                try {
                    dynamicListOb = JSONObject.parseObject(rawData,DynamicListObject.class);
                } catch (JSONException e) {
                    LToast.showToast("动态数据解析失败");
                    return;
                }
                if (dynamicListOb.errno == 0 && dynamicListOb !=null) {
                    updateView(dynamicListOb);
                } else {
                    LToast.showToast("获取动态数据失败 "+"errno="+dynamicListOb.errno);
                }
            }
            dismissProgressDialog();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String rawData, Throwable throwable) {
            LToast.showToast("获取动态数据失败");
            // Both indicators are stopped because this handler cannot tell whether a refresh or a
            // load-more failed.
            lv_dynamic_work.refreshComplete();
            lv_dynamic_work.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    /**
     * Uses isOld from the latest sendListRequest call to choose replace or append, then switches
     * between the feed and the empty header.
     */
    private void updateView(DynamicListObject dynamicListOb) {

        if (!isOld){
            // The list is cleared before the emptiness check, so an empty first page leaves the
            // feed with no items.
            dynamicList.clear();
        }
        if (dynamicListOb.data == null || dynamicListOb.data == null || dynamicListOb.data.size() <=0){
            mAdapter.notifyDataSetChanged();
            // An empty page after a non-empty cursor means the end was reached. An empty first
            // page instead shows the empty header and loads recommended people from the start.
            if (last_dynic_id != null && !"".equals(last_dynic_id))
                LToast.showToast("没有更多");
            else{
                // The parent and visibility checks keep the header from being added twice on
                // repeated empty loads.
                if ((empty_dynamic.getParent() == null) && (empty_dynamic.getVisibility() == View.GONE)) {
                    lv_dynamic_work.addHeaderView(empty_dynamic);
                    empty_dynamic.setVisibility(View.VISIBLE);
                }
                SendFriendsRequest("");
            }
        }else {
            //填充动态列表
            if (empty_dynamic.getParent() != null && empty_dynamic.getVisibility() == View.VISIBLE) {
                empty_dynamic.setVisibility(View.GONE);
                lv_dynamic_work.removeHeaderView(empty_dynamic);
            }
            dynamicList.addAll(dynamicListOb.data);
            // The cursor is taken before the placeholder is inserted, so the placeholder never
            // becomes the next lastid.
            last_dynic_id = dynamicList.get(dynamicList.size()-1).feedid;

            //在动态中插入推荐好友项
            if (!isOld){
                // The placeholder carries only subjecttype "10". It is added on first pages and
                // refreshes only, so each load holds at most one.
                DynamicListObject.DyDynamicItemObject tuijianData = new DynamicListObject.DyDynamicItemObject();
                tuijianData.subjecttype = "10";
                // With 10 items the placeholder goes in at index 7, making 11; with 5 items it is
                // appended as the sixth.
                if (dynamicList.size()>7)
                    dynamicList.add(7,tuijianData);
                else
                    dynamicList.add(tuijianData);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Both indicators are stopped whichever kind of load produced this page.
        lv_dynamic_work.refreshComplete();
        lv_dynamic_work.loadMoreComplete();
    }


    /**
     * An errno of 0 passes the batch to updateFriendsView; any other value shows the errno in a
     * toast.
     */
    private AsyncHttpResponseHandler listfriendHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawData) {
            if (!TextUtils.isEmpty(rawData)) {
                TuijianfriendsListObject tuijianfriendsListOb = null;
                try {
                    tuijianfriendsListOb = JSONObject.parseObject(rawData,TuijianfriendsListObject.class);
                } catch (JSONException e) {
                    LToast.showToast("加载感兴趣的人数据解析失败");
                    return;
                }
                if (tuijianfriendsListOb.errno == 0 && tuijianfriendsListOb !=null) {
                    updateFriendsView(tuijianfriendsListOb);
                } else {
                    LToast.showToast("获取加载感兴趣的人数据失败 "+"errno="+tuijianfriendsListOb.errno);
                }
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String rawData, Throwable throwable) {
            LToast.showToast("获取加载感兴趣的人数据失败");
        }
    };
    private void SendFriendsRequest(String lastid){
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artfeed.example";
        httpRequestParam.path = "/v3_2_4/feed/recommend_follow_user";
        httpRequestParam.addPostParameter("lastid", lastid);
        httpRequestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        // Requests up to 7 recommended users per batch.
        httpRequestParam.addPostParameter("rn", "7");
        HttpUtil.post(httpRequestParam, listfriendHttpHandler);
    }

    private void updateFriendsView(TuijianfriendsListObject tuijianfriendsListObject) {

        // With no data: if no batch has loaded yet, the whole recommend section is hidden;
        // otherwise the current batch stays and the user is told there are no more.
        if (tuijianfriendsListObject.getData() == null || tuijianfriendsListObject.getData() == null || tuijianfriendsListObject.getData().size() <=0){
            if (TextUtils.isEmpty(last_friends_id)){
                //没有数据隐藏换一批找好友等
                friends_remmend_layout.setVisibility(View.GONE);
            }else{
                AppUtils.ToastUtil.showToast(getActivity(),"没有更多推荐用户了");
            }
        }else {
            // Each batch replaces the previous one rather than appending, and the last uid becomes
            // the cursor for the next "change batch" press.
            friendsList.clear();
            friends_remmend_layout.setVisibility(View.VISIBLE);
            friendsList.addAll(tuijianfriendsListObject.getData());
            last_friends_id = friendsList.get(friendsList.size()-1).getUid();
        }
        friendsAdapter.notifyDataSetChanged();
    }

    /**
     * Asks only for the count of new feed items, sent with the session token; it is triggered from
     * pull-to-refresh.
     */
    private void sendDynamicNumRequest(){
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artfeed.example";
        httpRequestParam.path = "/v3_2_4/feed/feed_count";
        httpRequestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(httpRequestParam, listhotHttpHandler);
    }
    private AsyncHttpResponseHandler listhotHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawData) {
            if (!TextUtils.isEmpty(rawData)) {
                DynamicNumObject dynamicNumOb = null;
                try {
                    dynamicNumOb = JSONObject.parseObject(rawData,DynamicNumObject.class);
                } catch (JSONException e) {
                    LToast.showToast("动态数量数据解析失败");
                    return;
                }
                if (dynamicNumOb.errno == 0 && dynamicNumOb !=null) {
                    // feed_count is a string parsed with Integer.valueOf. A count above 0, for
                    // example 3, shows a custom toast at the top reading "3条新动态".
                    if (Integer.valueOf(dynamicNumOb.getData().getFeed_count()) > 0){
                        String str = dynamicNumOb.getData().getFeed_count() +"条新动态";
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_num,null);
                        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                        tv_num.setText(str);
                        AppUtils.ToastUtil.showToast(getActivity(),"", view, Gravity.TOP);
                    }
                } else {
                    LToast.showToast("获取动态数量失败 "+"errno="+dynamicNumOb.errno);
                }
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String rawData, Throwable throwable) {
            LToast.showToast("获取动态数量失败");
        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_scroll_top:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                // Passes a newly built LinearLayoutManager and position 0 to
                // RecycleViewUtil.MoveToPosition, then hides the scroll-to-top button.
                RecycleViewUtil.MoveToPosition(linearLayoutManager, lv_dynamic_work, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds at most one progress dialog at a time, created by showProgressDialog and closed by
     * dismissProgressDialog.
     */
    CommonProgressDialog progressDialog = null;

    public CommonProgressDialog showProgressDialog() {
        // Any earlier dialog is cancelled before its reference is replaced, so only one stays on
        // screen.
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Dismisses only a dialog that is actually showing; calling it with no dialog, or twice,
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
