/*
 * Shows a two-column, paged grid of recommended courses filtered by a main and a sub catalog, and
 * lets the user mark courses as chosen up to a limit. Fragment arguments supply the pay type, the
 * limit, the initial catalog ids and names, and the catalog tree. Every request goes through
 * sendListRequest to the shared listHttpHandler, and the isOld flag tells updataView whether to
 * replace the list or append to it. Tapping the header opens ChooseCoursePopWindow with this
 * fragment as its listener, and onItem reloads from the first page. Selection changes are posted
 * as sticky ChooseCourseEvent, and a ChooseCourseEvent2 clears the selection of the matching
 * loaded course.
 */
package com.app.meiyuan.ui.choosecourse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ChooseCourseEvent;
import com.app.meiyuan.account.ChooseCourseEvent2;
import com.app.meiyuan.adapter.ChooseCourseListAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonTypeObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选课列表
 */

public class ChoseCourseListFragment extends BaseFragment implements View.OnClickListener, ChooseCoursePopWindow.OnItemTypeListener {
    private View view;

    private TextView tv_video_change;
    //分类列表
    private ArrayList<LessonTypeObject.DataBean> tData = new ArrayList<>();
    //单课列表
    private ArrayList<PublicLessonListObject.DataBean> mData = new ArrayList<>();
    private LinearLayout rl_video_change;
    private XRecyclerView grid_view;
    private ImageView iv_arrow;
    private RelativeLayout empty;
    private ImageView iv_scroll_top;
    private ChooseCourseListAdapter mAdapter;
    /**
     * Written by each sendListRequest before posting and read by updataView when the response
     * arrives, to choose between replace and append.
     */
    private boolean isOld = false;
    /**
     * Course id of the last loaded item, reset to "" when the list is replaced. It separates "no
     * more pages" from "no results at all".
     */
    private String lasttid;
    private String mlevelname;
    private String slevelname;
    private String s_catalog_id;
    private String f_catalog_id;
    /**
     * The host activity, which supplies the shared list of chosen courses.
     */
    private ChooseCourseActivity chooseCourseActivity;
    //是否付费课程
    private int type;
    /**
     * Maximum number of chosen courses, compared against the size of the activity's sample list.
     */
    private int should_choose_num;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment must be attached to a ChooseCourseActivity, or a
        // ClassCastException is thrown.
        chooseCourseActivity = (ChooseCourseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_course, null);
        // The guard avoids registering twice when the view is recreated for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Missing int arguments read as 0; with should_choose_num 0, no course can be selected.
        type = getArguments().getInt("type");
        should_choose_num = getArguments().getInt("should_choose_num");
        f_catalog_id = getArguments().getString("f_catalog_id");
        mlevelname = getArguments().getString("mlevelname");
        s_catalog_id = getArguments().getString("s_catalog_id");
        slevelname = getArguments().getString("slevelname");
        initView(view);
        // The header shows the names only when both are present; otherwise the layout's default
        // text stays.
        if (!TextUtils.isEmpty(mlevelname) && !TextUtils.isEmpty(slevelname))
            tv_video_change.setText(mlevelname + " " + slevelname);
        // Can be null when the argument is missing; onClick checks for that before opening the
        // picker.
        tData = (ArrayList<LessonTypeObject.DataBean>) getArguments().getSerializable("typelist");
        showProgressDialog();
        // An empty lastid asks for the first page.
        sendListRequest(false, "", f_catalog_id, s_catalog_id);
        return view;
    }

    /**
     * Clears the selection on the first loaded course with the event's course id. Courses not
     * loaded in mData are left untouched.
     */
    @Subscribe
    public void onEvent(ChooseCourseEvent2 event) {
        for (PublicLessonListObject.DataBean content : mData) {
            if (event.getSampleCourse().getCourseid().equals(content.getCourseid())) {
                content.is_select = false;
                mAdapter.notifyDataSetChanged();
                break;
            }

        }
    }

    public void initView(View view) {
        tv_video_change = (TextView) view.findViewById(R.id.tv_video_change);
        rl_video_change = (LinearLayout) view.findViewById(R.id.rl_video_change);
        rl_video_change.setOnClickListener(this);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        empty = (RelativeLayout) view.findViewById(R.id.empty);
        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // The adapter shares mData and the activity's sample list, so changes to either show up
        // after a notify.
        mAdapter = new ChooseCourseListAdapter(getActivity(), mData, chooseCourseActivity.getSampleList());
        // Pull-to-refresh is off, so only load-more triggers further requests and onRefresh below
        // is never needed.
        grid_view.setPullRefreshEnabled(false);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseCourseListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity, int pos) {
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener2(new ChooseCourseListAdapter.OnRecyclerViewItemClickListener2() {
            @Override
            public void onItemClick2(View view, PublicLessonListObject.DataBean entity, int pos) {
                // Toggles the selection. Adding is refused with a toast once the sample list
                // reaches the limit: with a limit of 3 and 3 chosen, the tapped course stays
                // unselected.
                if (entity.is_select) {
                    entity.is_select = false;
                } else {
                    if (chooseCourseActivity.getSampleList().size() < should_choose_num) {
                        entity.is_select = true;
                    } else {
                        LToast.showToast("最多选择" + should_choose_num + "个推荐课程");
                    }
                }
                // The position is shifted by one for the header row that XRecyclerView places
                // before the items.
                mAdapter.notifyItemChanged(pos + 1);
                PublicLessonListObject.DataBean content = new PublicLessonListObject.DataBean();
                content = entity;
                // Posted in every branch, including when the limit blocked the selection. Being
                // sticky, it also reaches subscribers that register later.
                EventBus.getDefault().postSticky(new ChooseCourseEvent(content));
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The next page is keyed by the course id of the last loaded item. With mData
                // empty no lastid is sent, so the first page loads.
                sendListRequest(true, mData.isEmpty() ? "" : mData.get(mData.size() - 1).getCourseid(), f_catalog_id, s_catalog_id);
            }
        });
        RecycleViewUtil.GotoTop(iv_scroll_top, grid_view);
    }

    //后台数据
    private void sendListRequest(boolean isgetold, String lastid, String f_catalog_id, String s_catalog_id) {
        // Only one request's mode is stored, so the response handled next is treated with the mode
        // of the latest call.
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.courses.example";
        param.path = "/v3_1_1/course/recommend_course";
        // The lastid parameter is left out for the first page.
        if (!"".equals(lastid)) {
            param.addPostParameter("lastid", lastid);
        }
        param.addPostParameter("is_pay", type + "");
        param.addPostParameter("f_catalog_id", f_catalog_id);
        param.addPostParameter("s_catalog_id", s_catalog_id);
        // The response is handled by listHttpHandler on the HTTP callback.
        HttpUtil.post(param, listHttpHandler);
    }

    //后台数据
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {


        // A failed request only stops the loading indicators and the dialog; the loaded list is
        // kept.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            // An empty body skips every update and only ends the loading indicators and dismisses
            // the dialog.
            if (!TextUtils.isEmpty(responseBody)) {
                PublicLessonListObject object = null;
                try {
                    // Parse errors are swallowed and leave object null, which falls through to the
                    // failure toast.
                    object = JSONObject.parseObject(responseBody, PublicLessonListObject.class);
                } catch (JSONException e) {
                }
                // Only errno 0 counts as success.
                if (object != null && object.getErrno() == 0) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    private void updataView(PublicLessonListObject object) {
        // A first-page response replaces the list; a load-more response is appended.
        if (!isOld) {
            mData.clear();
            lasttid = "";
        }
        if (object.getData() != null && object.getData().size() > 0) {
            mData.addAll(object.getData());
            lasttid = object.getData().get(object.getData().size() - 1).getCourseid();
            // The name fields take the last item's catalog id fields here, not display names.
            mlevelname = object.getData().get(object.getData().size() - 1).getF_catalog_id();
            slevelname = object.getData().get(object.getData().size() - 1).getS_catalog_id();

            mAdapter.notifyDataSetChanged();
        } else {
            // An empty page after earlier pages (lasttid non-empty) only shows "no more". An empty
            // first page, where lasttid is "", shows the empty view instead.
            if (lasttid != null && !"".equals(lasttid))
                LToast.showToast("没有更多");
            else {
                mAdapter.notifyDataSetChanged();
                grid_view.setEmptyView(empty);
            }
        }

        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }

    //分类确定
    @Override
    public void onItem(String mainTypeId, String mainTypeName, String secondTypeId, String secondTypeName) {
        // Applies the picked catalog, updates the header text and reloads from the first page, so
        // the list is replaced; no progress dialog is shown for this reload.
        f_catalog_id = mainTypeId;
        s_catalog_id = secondTypeId;
        mlevelname = mainTypeName;
        slevelname = secondTypeName;
        tv_video_change.setText(mainTypeName + " " + slevelname);
        sendListRequest(false, "", f_catalog_id, s_catalog_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), grid_view, 0);
                // The button is hidden after jumping to the top.
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_video_change:
                // Without a catalog tree, tapping the header does nothing.
                if (tData == null || tData.size() <= 0)
                    return;
                // A new popup is built on each tap with the current ids, so its preselection
                // matches the active filter.
                final ChooseCoursePopWindow mpop = new ChooseCoursePopWindow(getActivity(), tData, f_catalog_id, s_catalog_id);
                int currentapiVersion = Build.VERSION.SDK_INT;
                // Below API 24 the popup drops down from the header. From API 24 on, it is placed
                // at an absolute screen position: x 0 and y at the header's bottom edge, taken
                // from getLocationOnScreen plus its height.
                if (currentapiVersion < Build.VERSION_CODES.N) {
                    mpop.showAsDropDown(rl_video_change);
                } else {
                    int[] location = new int[2];
                    rl_video_change.getLocationOnScreen(location);
                    mpop.showAtLocation(rl_video_change, Gravity.NO_GRAVITY, 0, location[1] + rl_video_change.getHeight());
                }
                // Set after showing, which still comes before any row tap can call it.
                mpop.setOnItemTypeListener(this);
                // The arrow points up while the popup is open, and the dismiss listener turns it
                // back down.
                iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_up_icon));
                mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_down_icon));
                    }
                });
                break;
        }
    }

    /**************************************加载数据************************************/
    CommonProgressDialog progressDialog = null;


    /**
     * Cancels any earlier dialog before creating a new one, so at most one progress dialog is
     * tracked.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();  //关闭之前的进度
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Dismisses only a dialog that is still showing; a null or already closed dialog is ignored.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus here, because onCreateView registers when the view is first created.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
