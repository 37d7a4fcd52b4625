/*
 * Shows one lesson type's courses in a two-column pull-to-refresh grid and lets the user narrow
 * them by subcategory. The parent pager passes the type id and its subcategory list as arguments;
 * onCreateView reads them and sends the first request with subcategory "0". Every request goes
 * through sendListRequest, which records in isOld whether it is a load-more. listHttpHandler
 * parses the reply and calls updataView, which replaces or appends to mData according to that
 * flag. Paging uses a cursor: load-more sends the course id of the last loaded item. Picking an
 * entry in LessonPopWindow calls onItem, which switches the subcategory and reloads from the
 * start.
 */
package com.app.meiyuan.ui.lesson.video;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewLessonListAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonTypeObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class LessonListFragment extends BaseFragment implements View.OnClickListener,LessonPopWindow.OnItemTypeListener{
    private TextView tv_video_change;
    private ImageView iv_arrow;
    private LinearLayout ly_choose;
    private ImageView iv_scroll_top;
    private View view;
    private XRecyclerView grid_view;
    private LinearLayout rl_video_change;
    private ImageView btn_shaixuan;

    private ArrayList<PublicLessonListObject.DataBean> mData = new ArrayList<>();
    private NewLessonListAdapter mAdapter;
    /**
     * Course id of the last loaded item; empty after a fresh load, so it tells a finished
     * load-more apart from an empty first page.
     */
    private String lasttid;
    /**
     * s_catalog_id stays null until the user picks a subcategory in the popup.
     */
    private String s_catalog_id, mlevelname, slevelname;
    private String f_catalog_id;
    private ArrayList<LessonTypeObject.DataBean.SCatalogBean> tData = new ArrayList<>();

    /**
     * Set by each sendListRequest and read when the reply reaches updataView, deciding
     * clear-then-add or append.
     */
    private boolean isOld = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_list2, null);
        initView(view);
        f_catalog_id = getArguments().getString("mlevel");
        tData = (ArrayList<LessonTypeObject.DataBean.SCatalogBean>)getArguments().getSerializable("s_catalog");
        // The dialog is closed by either handler callback, success or failure.
        showProgressDialog();
        sendListRequest(false, "", "0");
        return view;
    }


    public void initView(View view) {

        tv_video_change = (TextView) view.findViewById(R.id.tv_video_change);
        ly_choose = (LinearLayout) view.findViewById(R.id.ly_choose);
        rl_video_change = (LinearLayout) view.findViewById(R.id.rl_video_change);
        rl_video_change.setOnClickListener(this);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        btn_shaixuan = (ImageView) view.findViewById(R.id.btn_shaixuan);
        btn_shaixuan.setOnClickListener(this);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewLessonListAdapter(getActivity(), mData);
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                getActivity().startActivity(intent);

            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the selected subcategory and sends no cursor, so updataView
                // replaces the list.
                sendListRequest(false, "", s_catalog_id);
            }

            @Override
            public void onLoadMore() {
                // The cursor is the course id of the last loaded item. With nothing loaded there
                // is no cursor, so the spinner is stopped and a toast is shown without a request.
                if (mData != null && mData.size() > 0) {
                    sendListRequest(true, mData.get(mData.size() - 1).getCourseid(), s_catalog_id);
                } else {
                    grid_view.loadMoreComplete();
                    LToast.showToast("没有更多");
                }
            }
        });
        RecycleViewUtil.GotoTop(iv_scroll_top, grid_view);
    }

    //*-------------------------------------接口请求------------------------------------------*//

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // A failure leaves mData unchanged and only stops the dialog and both XRecyclerView
            // spinners.
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // A JSONException leaves object null, which falls through to the failure toast, the
            // same as a nonzero errno.
            if (!TextUtils.isEmpty(responseString)) {
                PublicLessonListObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, PublicLessonListObject.class);
                } catch (JSONException e) {

                }
                if (object != null && object.getErrno() == 0) {
                    updataView(object);
                } else
                    LToast.showToast("获取数据失败");
            }
            dismissProgressDialog();
        }

    };
    CommonProgressDialog progressDialog = null;

    /**
     * Empty strings mean "omit": lastid is sent only for load-more, and s_catalog_id only when a
     * subcategory value is present. f_catalog_id is sent on every request.
     */
    private void sendListRequest(boolean isgetold, String lastid, String s_catalog_id) {
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();

        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v3/course/list";
        if (!"".equals(lastid))
            param.addPostParameter("lastid", lastid);
        param.addPostParameter("f_catalog_id", f_catalog_id);
        if (!"".equals(s_catalog_id)) {
            param.addPostParameter("s_catalog_id", s_catalog_id);
        }
        HttpUtil.post(param, listHttpHandler);

    }
    /**
     * Example: a refresh that returns 10 courses clears mData, adds the 10 and sets lasttid to the
     * tenth id. A following load-more that returns 0 adds nothing and shows the toast, because
     * lasttid is non-empty.
     */
    private void updataView(PublicLessonListObject object) {
        if (!isOld) {
            mData.clear();
            lasttid = "";
        }
        if (object.getData() != null && object.getData().size() > 0) {
            mData.addAll(object.getData());
            lasttid = object.getData().get(object.getData().size() - 1).getCourseid();
            // The two names are taken from the last item of the page just received.
            mlevelname = object.getData().get(object.getData().size() - 1).getF_catalog_id();
            slevelname = object.getData().get(object.getData().size() - 1).getS_catalog_id();
        } else if (lasttid != null && !"".equals(lasttid)) {
            LToast.showToast("没有更多");
        }
        mAdapter.notifyDataSetChanged();
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }

    @Override
    public void onItem(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the entry LessonPopWindow adds ahead of tData, so popup position p maps to
        // tData index p - 1.
        if (position != 0) {
            s_catalog_id = tData.get(position - 1).getId();
            slevelname = tData.get(position - 1).getName();
            tv_video_change.setText(slevelname);
        } else {
            // The first entry selects subcategory "0", the same value the initial load sends.
            s_catalog_id = "0";
            slevelname = "最新课程";
            tv_video_change.setText(slevelname);
        }
        sendListRequest(false, "", s_catalog_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), grid_view, 0);// 第一个item的id为0
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_video_change:
                LessonPopWindow mpop = new LessonPopWindow(getActivity(), tData);
                // Below Android 7.0 the popup drops down from ly_choose. From 7.0 on it is placed
                // on screen at ly_choose's bottom edge, using its on-screen y plus its height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mpop.showAsDropDown(ly_choose);
                } else {
                    int[] location = new int[2];
                    ly_choose.getLocationOnScreen(location);
                    mpop.showAtLocation(ly_choose, Gravity.NO_GRAVITY, 0, location[1] + ly_choose.getHeight());
                }
                mpop.setOnItemTypeListener(this);
                // The arrow points up while the popup is open, and the dismiss listener turns it
                // back down.
                iv_arrow.setImageDrawable(getResources().getDrawable(
                        R.drawable.tab_menu_up_icon));
                mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_arrow.setImageDrawable(getResources().getDrawable(
                                R.drawable.tab_menu_down_icon));
                    }
                });
                break;
        }
    }

    public CommonProgressDialog showProgressDialog() {
        // Any earlier dialog is cancelled first so only one is held in progressDialog.
        if (progressDialog != null) progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public  void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
