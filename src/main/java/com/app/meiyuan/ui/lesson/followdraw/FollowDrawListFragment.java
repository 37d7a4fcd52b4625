/*
 * Shows a two-column staggered grid of follow-draw lessons for one main category, read from the
 * "mlevel" argument, and lets the user narrow it by sub-category through a FollowDrawPopWindow.
 * onCreateView starts two POST requests. The lesson list is handled by listHttpHandler and merged
 * into mData by updataView. When a main category is present, the sub-category list is also
 * requested and fills tData for the popup. Pull-to-refresh, load-more and sub-category picks all
 * go back through sendListRequest, which records in isOld whether the next response appends or
 * replaces. Every response path of the list request closes the progress dialog and the grid's
 * refresh and load-more indicators.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewMoreDrawingAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.bean.FollowDrawStypeObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 跟画列表（包括分类）
 */
public class FollowDrawListFragment extends BaseFragment implements View.OnClickListener, FollowDrawPopWindow.OnItemTypeListener {
    /**
     * Main category id from the "mlevel" argument; it is sent as maintypeid on every list request.
     */
    private String f_catalog_id;
    private TextView tv_video_change;
    private LinearLayout ly_choose;
    private ImageView iv_arrow;
    private LinearLayout rl_video_change;
    private View view;
    private XRecyclerView grid_view;
    private NewMoreDrawingAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FollowDrawRecommendObject.DataBean> mData = new ArrayList<>();
    /**
     * Sub-categories from the server. The popup prepends a "全部" entry, so tData index i appears at
     * popup position i + 1.
     */
    private ArrayList<FollowDrawStypeObject.DataBean> tData = new ArrayList<>();
    private ImageView iv_scroll_top;
    private String lasttid;
    /**
     * Written by sendListRequest before posting and read by updataView when a response arrives, so
     * the most recently sent request decides whether a response appends or replaces.
     */
    private boolean isOld = false;
    /**
     * Selected sub-category id. It is null until a popup row is picked and "0" after the "全部" row
     * is picked.
     */
    private String s_catalog_id;
    private String mlevelname;
    private String slevelname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_followdraw_list, null);

        initView(view);

        f_catalog_id = this.getArguments().getString("mlevel");
        showProgressDialog();
        // The first load asks for the first page (no lastid) with sub-category "0", the same value
        // onItem uses for "全部".
        sendListRequest(false, "", "0");//获取列表

        // Sub-categories are fetched only when a main category was given; otherwise tData stays
        // empty and tapping the selector opens nothing.
        if (!TextUtils.isEmpty(f_catalog_id)) {
            sendSTypeRequest(f_catalog_id);//获取分类
        }

        return view;
    }

    public void initView(View view) {
        tv_video_change = (TextView) view.findViewById(R.id.tv_material_change);
        ly_choose = (LinearLayout) view.findViewById(R.id.ly_choose);

        rl_video_change = (LinearLayout) view.findViewById(R.id.rl_material_change);
        rl_video_change.setOnClickListener(this);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewMoreDrawingAdapter(getActivity(), mData);
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewMoreDrawingAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FollowDrawRecommendObject.DataBean data) {
                UMEventActionUtils.uMEventAction(getContext(), "click_follow_all_item_content");
                DrawDetailActivity.startActivity(getActivity(), data.getLessonid());
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendListRequest(false, "", s_catalog_id);
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the lessonid of the last loaded item as the cursor; with an empty
                // list it sends no lastid and gets the first page.
                sendListRequest(true, mData.isEmpty() ? "" : mData.get(mData.size() - 1).getLessonid(), s_catalog_id);
            }
        });
        RecycleViewUtil.GotoTop(iv_scroll_top, grid_view);
    }

    /**
     * Posts the main category id; the reply fills tData through listHttpHandler2.
     */
    private void sendSTypeRequest(String f_catalog_id) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v3_0_4/lesson/get_sub_type";
        param.addPostParameter("maintypeid", f_catalog_id);
        HttpUtil.post(param, listHttpHandler2);
    }

    /**
     * Failures are ignored here, and an empty response body is skipped, so tData keeps its
     * previous contents.
     */
    private AsyncHttpResponseHandler listHttpHandler2 = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                FollowDrawStypeObject listObject = null;
                try {
                    listObject = JSONObject
                            .parseObject(responseString, FollowDrawStypeObject.class);
                } catch (JSONException e) {
                }
                // A parse error leaves listObject null, so it falls into the toast branch like a
                // nonzero errno; on success tData is replaced wholesale.
                if (listObject != null && listObject.errno == 0) {
                    tData.clear();
                    tData.addAll(listObject.getData());
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };

    /**
     * 请求数据
     */
    private void sendListRequest(boolean isgetold, String lastid, String s_catalog_id) {
        // The mode must be stored here because listHttpHandler is a shared field and gets no
        // per-request arguments.
        isOld = isgetold;//标记是否为加载更多
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v3_2_7/lesson/list";
        // An empty lastid omits the parameter, which requests the first page.
        if (!"".equals(lastid))
            param.addPostParameter("lastid", lastid);
        param.addPostParameter("maintypeid", f_catalog_id);
        // Example: onItem with "全部" passes "0", which is sent as subtypeid=0; only an empty string
        // leaves the parameter out.
        if (!"".equals(s_catalog_id))
            param.addPostParameter("subtypeid", s_catalog_id);
        HttpUtil.post(param, listHttpHandler);
    }

    /**
     * Handles every list response, whether initial, refresh, load-more or sub-category change.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                FollowDrawRecommendObject listObject = null;
                try {
                    listObject = JSONObject
                            .parseObject(responseString, FollowDrawRecommendObject.class);
                } catch (JSONException e) {
                }
                if (listObject != null && listObject.errno == 0) {
                    updataView(listObject);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }
    };

    /**
     * 数据设置
     */

    private void updataView(FollowDrawRecommendObject startObject) {
        // In replace mode the list and cursor are reset. If the fresh page is empty, lasttid stays
        // "" and no "没有更多" toast appears.
        if (!isOld) {
            mData.clear();
            lasttid = "";
        }
        if (startObject.getData() != null && startObject.getData().size() > 0) {
            mData.addAll(startObject.getData());
            // The cursor and level names come from the last item of the merged list; onItem later
            // overwrites slevelname with the picked name.
            lasttid = mData.get(mData.size() - 1).getLessonid();
            mlevelname = mData.get(mData.size() - 1).getMaintype();
            slevelname = mData.get(mData.size() - 1).getSubtype();
        } else if (lasttid != null && !"".equals(lasttid)) {
            LToast.showToast("没有更多");
        }
        mAdapter.notifyDataSetChanged();//刷新数据
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }

    @Override
    public void onItem(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "全部" row that the popup prepends, so real entries sit one index lower
        // in tData. Example: position 2 reads tData.get(1).
        if (position != 0) {
            s_catalog_id = "" + tData.get(position - 1).getSubtypeid();
            slevelname = tData.get(position - 1).getSubtypename();
            tv_video_change.setText(slevelname);
        } else {
            s_catalog_id = "0";
            slevelname = "选择详细分类";
            tv_video_change.setText(slevelname);
        }
        // Any selection reloads from the first page in replace mode, using the new s_catalog_id.
        sendListRequest(false, "", s_catalog_id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // Scrolls the grid to position 0 through RecycleViewUtil, then hides the button.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                RecycleViewUtil.MoveToPosition(linearLayoutManager, grid_view, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_material_change:
                // The popup opens only after sub-categories have been loaded.
                if (tData != null && tData.size() > 0) {//有分类时才弹出
                    FollowDrawPopWindow mpop = new FollowDrawPopWindow(getActivity(), tData);
                    // Below API 24 the popup drops down under ly_choose. From N on it is placed at
                    // absolute screen coordinates instead: x is 0 and y is ly_choose's top plus
                    // its height, e.g. top 300 and height 120 give y 420.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mpop.showAsDropDown(ly_choose);
                    } else {
                        int[] location = new int[2];
                        ly_choose.getLocationOnScreen(location);
                        mpop.showAtLocation(ly_choose, Gravity.NO_GRAVITY, 0, location[1] + ly_choose.getHeight());
                    }
                    mpop.setOnItemTypeListener(this);
                    // The arrow points up while the popup is open and is flipped back down by the
                    // dismiss listener.
                    iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_up_icon));
                    mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_down_icon));
                        }
                    });
                }
                break;

        }
    }

    CommonProgressDialog progressDialog = null;

    /**
     * Cancels any earlier dialog before creating a new one, so at most one stays referenced and
     * shown.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Safe to call more than once; does nothing if no dialog exists or it is already hidden.
     */
    public void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
