/*
 * Shows a two-column staggered grid of materials for the chosen main and second catalog, lets the
 * user toggle up to three of them as sample pictures, and reports each toggle through a sticky
 * EventBus event. sendListRequest posts the query, and listHttpHandler hands the parsed page to
 * updataView and then fetches the tag set with Tagrequest. Scrolling to the end asks for older
 * items using lasttid, the tid of the last item loaded. Picking a catalog in ChoosePicPopWindow or
 * tags in MaterialSxPopWindow updates the shared fields and reloads the first page, while incoming
 * ChoosePicEvent2 events clear the selection flag on the matching item.
 */
package com.app.meiyuan.ui.choosepic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import com.app.meiyuan.adapter.ChoosePicListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.ChoosePicTypeObject;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.bean.MaterialTagObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.material.MaterialSxPopWindow;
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

public class ChoosePicListFragment extends BaseFragment implements View.OnClickListener, ChoosePicPopWindow.OnItemTypeListener, MaterialSxPopWindow.OnItemTypeListener2 {
    private XRecyclerView grid_view;
    private View view;
    /**
     * Tid of the last item received, written by updataView and sent as "lasttid" when loading
     * older items; getTag empties it when the tag filter changes.
     */
    private String lasttid;
    private ArrayList<FindMaterialListObject.DataEntity.ContentEntity> mData = new ArrayList<>();
    private ChoosePicListAdapter mAdapter;
    /**
     * Set by sendListRequest and read by updataView when the reply arrives, so it decides whether
     * that page replaces mData or is appended to it.
     */
    private boolean isOld = false;
    private String f_catalog_id;
    private String s_catalog_id;
    private TextView tv_material_change;
    private RelativeLayout rl_material_change;
    private ImageView iv_arrow;
    private ImageView btn_shaixuan;
    private ArrayList<ChoosePicTypeObject.TopCatalogObject> tData = new ArrayList<>();
    private String mlevelname;
    private String slevelname;
    /**
     * The hosting activity, cast in onAttach; the size of its sample list caps selection at three.
     */
    private ChoosePicActivity materialAlbumActivity;
    private StaggeredGridView grideView;
    /**
     * Tag set returned by the tag request for the current catalogs; the filter button opens
     * nothing while it is null.
     */
    private MaterialTagObject materialTagObject = null;
    private String tags;
    /**
     * Tags checked in the filter popup, each expected as "group>>tag"; sendListRequest only uses
     * the part after ">>".
     */
    private ArrayList<String> mTags = new ArrayList<>();
    /**
     * When false, sendListRequest clears mTags first, so a catalog change drops any earlier tag
     * filter.
     */
    private boolean hasTags = false;

    public ChoosePicListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other kind of context.
        materialAlbumActivity = (ChoosePicActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material_album, null);
        // Guarded so that creating the view a second time does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // The arguments bundle must be set; a null getArguments() fails here with a
        // NullPointerException.
        f_catalog_id = getArguments().getString("f_catalog_id");
        mlevelname = getArguments().getString("mlevelname");
        s_catalog_id = getArguments().getString("s_catalog_id");
        slevelname = getArguments().getString("slevelname");
        initView(view);
        if (!TextUtils.isEmpty(mlevelname) && !TextUtils.isEmpty(slevelname)) {
            tv_material_change.setText(mlevelname + " " + slevelname);
        }
        // Catalog tree handed to ChoosePicPopWindow; if it is missing or empty the catalog bar
        // does not open.
        tData = (ArrayList<ChoosePicTypeObject.TopCatalogObject>) getArguments().getSerializable("typelist");
        showProgressDialog();
        // First page, so no lasttid; hasTags is still false, which clears any stale tags.
        sendListRequest(false, "", f_catalog_id, s_catalog_id, hasTags);
        return view;
    }

    /**
     * Runs when a sample picture is removed elsewhere: the first item whose leading
     * comma-separated resource id equals the event's rid loses its selection, e.g. resource_id
     * "12,13" matches rid "12".
     */
    @Subscribe
    public void onEvent(ChoosePicEvent2 event) {
        for (FindMaterialListObject.DataEntity.ContentEntity content : mData) {
            if (event.getSamplePic().rid.equals(content.resource_id.split(",")[0])) {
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
        btn_shaixuan = (ImageView) view.findViewById(R.id.btn_shaixuan);
        btn_shaixuan.setOnClickListener(this);
        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        grid_view.setItemAnimator(null);
        grid_view.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new ChoosePicListAdapter(getActivity(), mData);
        // Only loading more is used; onRefresh is left empty.
        grid_view.setPullRefreshEnabled(false);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChoosePicListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity entity, int pos) {
                // Deselecting is always allowed; selecting is refused with a toast once the
                // activity already holds three samples.
                if (entity.is_select) {
                    entity.is_select = false;
                } else {
                    if (materialAlbumActivity.getSampleList().size() < 3) {
                        entity.is_select = true;
                    } else {
                        LToast.showToast("最多选择3张范例图");
                    }
                }
                // Position shifted by one to match the leading row that XRecyclerView keeps ahead
                // of the adapter items.
                mAdapter.notifyItemChanged(pos+1);
                // Posted on every click, including a refused selection, carrying the image and the
                // first id of a comma-separated resource_id, e.g. "12,13" gives "12"; sticky, so a
                // subscriber that registers later still gets the latest one.
                CommenUsePhotoObject.Content content = new CommenUsePhotoObject.Content();
                content.img = entity.imgs;
                content.rid = entity.resource_id.contains(",") ? entity.resource_id.split(",")[0] : entity.resource_id;
                EventBus.getDefault().postSticky(new ChoosePicEvent1(content));
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests items older than lasttid with the current catalogs and filter state.
                sendListRequest(true, lasttid, f_catalog_id, s_catalog_id, hasTags);
            }
        });
    }

    /**
     * The tag filter applies only when s_catalog_id is set; with mTags ["a>>pencil","b>>color"]
     * the tag parameter becomes "pencil,color".
     */
    private void sendListRequest(boolean isgetold, String lastid, String f_catalog_id, String s_catalog_id, boolean hastags) {
        if (!hastags){
            mTags.clear();
        }
        // Kept in a field because the reply is handled later, by listHttpHandler and updataView.
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        if (isOld) {
            param.path = "/v1_3/material/getold";
            param.addPostParameter("lasttid", lastid);
        } else {
            param.path = "/v1_3/material/getnew";
        }
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("mlevel", f_catalog_id);
        param.addPostParameter("slevel", s_catalog_id);
        // Without a second catalog the filter button is hidden and no tag parameter is sent.
        if (!TextUtils.isEmpty(s_catalog_id)) {
            this.btn_shaixuan.setVisibility(View.VISIBLE);
            if (mTags!=null && mTags.size()>0){
                StringBuilder sbTags = new StringBuilder();
                for (int i = 0; i <mTags.size() ; i++) {
                    String[] split = mTags.get(i).split(">>");
                    if (split.length==2){
                        sbTags.append(split[1]);
                        // Commas go only between entries, so the last entry adds no trailing
                        // comma.
                        if (i != mTags.size()-1){
                            sbTags.append(",");
                        }
                        // tags is a field, so it keeps the last built value across requests.
                        tags = sbTags.toString();
                    }
                }
                if (!"".equals(tags)  || null != tags){
                    param.addPostParameter("tag", tags);
                }
            }
        } else {
            this.btn_shaixuan.setVisibility(View.GONE);
        }
        HttpUtil.post(param, listHttpHandler);
    }

    /**
     * Handles list replies; both paths dismiss the dialog and end the load-more state so the list
     * can ask again.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            dismissProgressDialog();
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                FindMaterialListObject object = null;
                try {
                    // Parse errors are swallowed and leave object null, which leads to the failure
                    // toast.
                    object = JSONObject.parseObject(s, FindMaterialListObject.class);
                } catch (JSONException e) {}
                if (null != object && object.getErrno() == 0) {
                    updataView(object);
                    // The tag request follows every successful page, older pages included, so
                    // materialTagObject tracks the current catalogs.
                    Tagrequest(f_catalog_id,s_catalog_id);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
            dismissProgressDialog();
            grid_view.loadMoreComplete();
        }
    };

    /**
     * Fresh queries replace mData and older pages are appended to it; lasttid moves to the tid of
     * the last item received.
     */
    private void updataView(FindMaterialListObject object) {
        if (!isOld) {
            mData.clear();
        }
        if (null != object.getData().getContent() && object.getData().getContent().size() > 0) {
            mData.addAll(object.getData().getContent());
            lasttid = object.getData().getContent().get(object.getData().getContent().size() - 1).tid;
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty older page after at least one loaded page means the end was reached;
            // otherwise the adapter is refreshed so that a cleared, empty result is shown.
            if (isOld && lasttid != null && !"".equals(lasttid)) {
                LToast.showToast("没有更多");
            }else{
                mAdapter.notifyDataSetChanged();
            }
       }
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }

    /**
     * Stores the tag set for the filter popup; a failed request leaves the previous value in
     * place.
     */
    private AsyncHttpResponseHandler tagHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                MaterialTagObject object = null;
                try {
                    object = JSONObject.parseObject(s, MaterialTagObject.class);
                } catch (JSONException e) {
                }
                if (null != object && object.errno == 0) {
                    materialTagObject = object;
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };
    /**
     * Asks for the tags of the given main and second catalog; the reply lands in tagHttpHandler.
     */
    public void Tagrequest(String f_catalog_id, String s_catalog_id){
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v3_0_2/material/get_material_tag";
        builder.addPostParameter("f_catalog_id", f_catalog_id);
        builder.addPostParameter("s_catalog_id", s_catalog_id);
        HttpUtil.post(builder, tagHttpHandler);
    }

    /**
     * Called by ChoosePicPopWindow when a second catalog is picked: stores the new ids and names,
     * drops the tag filter by setting hasTags to false, and reloads the first page.
     */
    @Override
    public void onItem(String miantypeid, String miantypename, String secytpeid,String secytpename) {
        f_catalog_id = miantypeid;
        s_catalog_id = secytpeid;
        mlevelname = miantypename;
        slevelname = secytpename;
        tv_material_change.setText(miantypename + " " + slevelname);
        hasTags = false;
        sendListRequest(false, "", f_catalog_id, s_catalog_id, hasTags);
    }

    CommonProgressDialog progressDialog = null;

    /**
     * Called by MaterialSxPopWindow with the checked tags: replaces mTags, forgets lasttid and
     * reloads the first page with the filter applied.
     */
    @Override
    public void getTag(ArrayList<String> tagChecked) {
        mTags.clear();
        mTags.addAll(tagChecked);
        lasttid = "";
        hasTags=true;
        sendListRequest(false, "", f_catalog_id, s_catalog_id, hasTags);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shaixuan:
                // Nothing opens until a tag request for the catalogs has succeeded once.
                if (materialTagObject!=null){
                    MaterialSxPopWindow mpop2 = new MaterialSxPopWindow(getActivity(),materialTagObject,mTags,false);
                    mpop2.showAtLocation(view, Gravity.CENTER, 0, 0);
                    mpop2.setOnItemTypeListener2(this);
                }
                break;
            case R.id.rl_material_change:
                if (tData != null && tData.size() > 0) {
                    ChoosePicPopWindow mpop = new ChoosePicPopWindow(getActivity(), tData, f_catalog_id, s_catalog_id);
                    // Below API 24 the popup drops down from the bar; from API 24 on, its y is
                    // computed as the bar's top on screen plus its height, and it is placed there
                    // explicitly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mpop.showAsDropDown(rl_material_change);
                    } else {
                        int[] location = new int[2];
                        rl_material_change.getLocationOnScreen(location);
                        mpop.showAtLocation(rl_material_change,
                                Gravity.NO_GRAVITY, 0, location[1] + rl_material_change.getHeight());
                    }
                    mpop.setOnItemTypeListener(this);
                    // The arrow points up while the popup is open and is set back down when it is
                    // dismissed.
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

    /**
     * Cancels any dialog still held before creating a new one, so at most one is referenced.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(getActivity());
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
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
