/*
 * Shows a two-column staggered grid of sample pictures for the catalog pair chosen in the host
 * ChoosePicActivity. Pages come from the server, and the last item's utime is sent back as the
 * cursor for the next page. onCreateView reads the catalog ids, names and catalog tree from its
 * arguments and requests the first page; scrolling to the end requests the next page, and picking
 * a new pair in ChoosePicPopWindow reloads from the start. Tapping a picture flips its is_select
 * flag and posts a sticky ChoosePicEvent1 for the activity's selection strip, while
 * ChoosePicEvent2 from that strip clears the flag on the matching grid item. isOld and lasttid are
 * shared between the request and the response handler and decide whether a response replaces or
 * extends mData.
 */
package com.app.meiyuan.ui.choosepic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ChoosePicEvent1;
import com.app.meiyuan.account.ChoosePicEvent2;
import com.app.meiyuan.adapter.ChooseCommonPicListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.ChoosePicTypeObject;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.MaterialTagObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.etsy.android.StaggeredGridView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseCommonPicFragment extends BaseFragment implements View.OnClickListener, ChoosePicPopWindow.OnItemTypeListener {
    private View view;
    private StaggeredGridView grideView;
    private RelativeLayout empty, rl_material_change;
    private ChooseCommonPicListAdapter mAdapter;
    private ArrayList<CommenUsePhotoObject.Content> mData = new ArrayList<>();
    private ArrayList<ChoosePicTypeObject.TopCatalogObject> tData = new ArrayList<>();
    /**
     * Set by each sendListRequest call and read by updataView: false replaces mData, true appends
     * to it.
     */
    private boolean isOld = false;
    private MaterialTagObject materialTagObject = null;
    /**
     * lasttid is the utime of the last item loaded so far; it is empty after a first-page load
     * that returned nothing.
     */
    private String lasttid, f_catalog_id, s_catalog_id, mlevelname, slevelname;
    private TextView tv_material_change;
    private ImageView iv_arrow;
    private ChoosePicActivity materialAlbumActivity;
    private XRecyclerView grid_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ChoosePicActivity, or this cast throws; the selection cap in the item
        // click handler reads its sample list.
        materialAlbumActivity = (ChoosePicActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material_album, null);
        // Registered here and unregistered in onDestroy. If the view is recreated while the
        // fragment instance survives, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Arguments are filled in by the activity's pager adapter, so getArguments is expected to
        // be non-null here.
        f_catalog_id = getArguments().getString("f_catalog_id");
        mlevelname = getArguments().getString("mlevelname");
        s_catalog_id = getArguments().getString("s_catalog_id");
        slevelname = getArguments().getString("slevelname");
        // The header label is only set when both level names are present; otherwise it keeps its
        // layout text.
        if (!TextUtils.isEmpty(mlevelname) && !TextUtils.isEmpty(slevelname)){
            tv_material_change.setText(mlevelname + " " + slevelname);
        }
        // Null when the activity had no catalog entries to pass; onClick checks for that before
        // opening the popup.
        tData = (ArrayList<ChoosePicTypeObject.TopCatalogObject>) getArguments().getSerializable("typelist");
        showProgressDialog();
        // An empty lastid means no utime parameter is sent, so this requests the first page.
        sendListRequest(false, "", f_catalog_id, s_catalog_id);
        return view;
    }

    @Subscribe
    public void onEvent(ChoosePicEvent2 event) {
        for (CommenUsePhotoObject.Content content : mData) {
            // A grid rid may hold several comma-separated ids, and only the first is compared; the
            // click handler sends the same first id to the activity, so both sides match on it.
            // Only the first match is unmarked.
            if (event.getSamplePic().rid.equals(content.rid.split(",")[0])) {
                content.is_select = false;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void initView(View view) {
        tv_material_change = (TextView) view.findViewById(R.id.tv_material_change);
        rl_material_change = (RelativeLayout) view.findViewById(R.id.rl_material_change);
        rl_material_change.setOnClickListener(this);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        empty = (RelativeLayout) view.findViewById(R.id.empty);
        // Two vertical columns; items keep their own heights.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        grid_view.setItemAnimator(null);
        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new ChooseCommonPicListAdapter(getActivity(), mData);
        grid_view.setPullRefreshEnabled(false);//false禁用下拉刷新
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseCommonPicListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CommenUsePhotoObject.Content entity, int pos) {
                // Deselecting is always allowed, but selecting needs the activity's list to hold
                // fewer than 3 pictures. At the cap the toast shows and the flag stays false, yet
                // the event below is still posted; the activity then finds no matching rid and
                // does not add it because its list already has 3.
                if (entity.is_select) {
                    entity.is_select = false;
                } else if (materialAlbumActivity.getSampleList().size() < 3) {
                    entity.is_select = true;
                } else {
                    LToast.showToast("最多选择3张范例图");
                }
                // The index is shifted by one so that it points at the row the wrapping list uses
                // for this item.
                mAdapter.notifyItemChanged(pos + 1);
                // The event carries a fresh object with only img and the first rid. The activity
                // compares rids exactly, so a second tap on the same picture removes the entry
                // added by the first tap.
                CommenUsePhotoObject.Content content = new CommenUsePhotoObject.Content();
                content.img = entity.img;
                content.rid = entity.rid.contains(",") ? entity.rid.split(",")[0] : entity.rid;
                EventBus.getDefault().postSticky(new ChoosePicEvent1(content));
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Continues from the utime of the last loaded item, with isOld set so the page is
                // appended.
                sendListRequest(true, lasttid, f_catalog_id, s_catalog_id);
            }
        });

    }

    /**
     * isOld is stored before the request so that the shared response handler knows how to treat
     * the result.
     */
    private void sendListRequest(boolean isgetold, String lastid, String f_catalog_id, String s_catalog_id) {
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.pichost.example";
        param.path = "/v2_3_3/correct/get_teacher_pic";
        if (!TextUtils.isEmpty(lastid)) {
            param.addPostParameter("utime", lastid);
        }
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("type", "1");
        param.addPostParameter("f_catalog_id", f_catalog_id);
        param.addPostParameter("s_catalog_id", s_catalog_id);
        HttpUtil.post(param, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A failed request leaves mData unchanged and only ends the dialog and both loading
            // indicators, so the user can scroll again to retry.
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // An empty body shows nothing but still ends the list's loading state. A parse error
            // leaves object null and shows the failure toast.
            if (!TextUtils.isEmpty(s)) {
                CommenUsePhotoObject object = null;
                try {
                    object = JSONObject.parseObject(s, CommenUsePhotoObject.class);
                } catch (JSONException ignored) {
                }
                if (object != null && object.errno == 0) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
            grid_view.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    private void updataView(CommenUsePhotoObject object) {
        // For example, a first page of 10 items replaces mData and sets lasttid to the 10th item's
        // utime. A later empty page with lasttid set shows the no-more toast and keeps the list.
        // An empty first page leaves lasttid empty and shows the empty view instead.
        if (!isOld) {
            mData.clear();
            lasttid = "";
        }
        if (object.data.content != null && object.data.content.size() > 0) {
            mData.addAll(object.data.content);
            lasttid = object.data.content.get(object.data.content.size() - 1).utime;
            mAdapter.notifyDataSetChanged();
        } else if (lasttid != null && !"".equals(lasttid)) {
            LToast.showToast("没有更多");
        } else {
            grid_view.setEmptyView(empty);
            mAdapter.notifyDataSetChanged();
        }
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }


    @Override
    public void onItem(String miantypeid, String miantypename, String secytpeid, String secytpename) {
        // Called by ChoosePicPopWindow when a new catalog pair is picked; the new ids are kept for
        // later load-more calls, and the list reloads from the first page without the progress
        // dialog.
        f_catalog_id = miantypeid;
        s_catalog_id = secytpeid;
        mlevelname = miantypename;
        slevelname = secytpename;
        tv_material_change.setText(miantypename + " " + slevelname);
        sendListRequest(false, "", f_catalog_id, s_catalog_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_material_change:
                if (tData != null && tData.size() > 0) {
                    ChoosePicPopWindow mpop = new ChoosePicPopWindow(getActivity(), tData, f_catalog_id, s_catalog_id);
                    // Below Android N the popup drops down under the selector bar. On N and later
                    // it is placed at x 0 and at the bar's screen top plus its height; for
                    // example, a top of 200 px and a height of 48 px give y 248.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mpop.showAsDropDown(rl_material_change);
                    } else {
                        // 获取需要在其底部弹出的view的位置
                        int[] location = new int[2];
                        rl_material_change.getLocationOnScreen(location);
                        mpop.showAtLocation(rl_material_change, Gravity.NO_GRAVITY, 0, location[1] + rl_material_change.getHeight());
                    }
                    mpop.setOnItemTypeListener(this);
                    // The arrow points up while the popup is open and is set back to down by the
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
     * Any previous dialog is cancelled first, so only one dialog is tracked and
     * dismissProgressDialog closes the current one.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this.getActivity());
        progressDialog.show();

        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so the fragment stops receiving
        // ChoosePicEvent2 once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
