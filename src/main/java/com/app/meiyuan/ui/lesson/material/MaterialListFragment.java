/*
 * Shows one material category as a two-column staggered grid with pull-to-refresh, paging, a
 * sub-category picker and a tag filter. On creation it reads the category id, shows a progress
 * dialog and sends two requests: the sub-category list for the picker, and the first page, whose
 * handler dismisses the dialog. Picking a sub-category reloads the list and fetches its tags,
 * which enables the filter button; choosing tags reloads again. Fields such as slevel, mTags,
 * hasTags, lasttid and the level names are shared state read by every list request and written
 * back by updataView.
 */
package com.app.meiyuan.ui.lesson.material;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.app.meiyuan.adapter.NewMaterialListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.bean.MaterialTagObject;
import com.app.meiyuan.bean.MaterialTypeObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.study.WorkDetailActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MaterialListFragment extends BaseFragment implements View.OnClickListener,MaterialPopWindow.OnItemTypeListener,
        MaterialSxPopWindow.OnItemTypeListener2 {

    private XRecyclerView grid_view;
    private NewMaterialListAdapter mAdapter;
    private TextView tv_material_change;
    private LinearLayout rl_material_change;
    private ImageView iv_arrow,btn_shaixuan;
    /**
     * Backing list shared with the adapter; updataView clears or extends it and then notifies.
     */
    private ArrayList<FindMaterialListObject.DataEntity.ContentEntity> mData = new ArrayList();
    /**
     * Sub-categories for the picker popup; onItem treats popup position 0 as the reset choice and
     * reads this list at position minus one for the others.
     */
    private ArrayList<MaterialTypeObject.TypeData> tData = new ArrayList();
    /**
     * Chosen tags as strings of the form part>>name; only the part after >> is sent.
     */
    private ArrayList<String> mTags = new ArrayList<>();
    /**
     * Paging cursor: the tid of the last item loaded, sent by getold requests; empty or null means
     * no page has been loaded since the last reset.
     */
    private String lasttid;
    private ImageView iv_scroll_top;
    private View view;
    private LinearLayout ly_choose;
    /**
     * Whether the request in flight is a paging one; updataView reads it to append instead of
     * replacing.
     */
    private boolean isOld = false;
    /**
     * True only after getTag; while false, each list request drops mTags and updataView may refill
     * them from the reply.
     */
    private boolean hasTags = false;
    /**
     * mlevel is the category from the arguments; slevel is the chosen sub-category, 0 for none.
     */
    private int mlevel = 0, slevel = 0;
    private String mlevelname, slevelname;
    private String tags;
    /**
     * Tag set for the current sub-category; the filter button opens its popup only once this is
     * set.
     */
    private MaterialTagObject materialTagObject = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material_list, null);
        initView(view);
        // Defaults to 1 when the argument is absent.
        int level = getArguments().getInt("mlevel", 1);
        mlevel = level;

        // listHttpHandler dismisses this dialog on success or failure; the sub-type reply does not
        // touch it.
        showProgressDialog();//承接数据转圈
        sendSubTypeRequest();
        sendListRequest(false, "", slevel, hasTags);

        return view;
    }


    public void initView(View view) {
        tv_material_change = (TextView) view.findViewById(R.id.tv_material_change);
        ly_choose = (LinearLayout) view.findViewById(R.id.ly_choose);
        rl_material_change = (LinearLayout) view.findViewById(R.id.rl_material_change);
        rl_material_change.setOnClickListener(this);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        btn_shaixuan = (ImageView) view.findViewById(R.id.btn_shaixuan);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        grid_view.setLayoutManager(layoutManager);

        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewMaterialListAdapter(getActivity(), mData);
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);

        //点击事件
        mAdapter.setOnItemClickListener(new NewMaterialListAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity entity) {
                //资料库中部卡片点击事件
                UMEventActionUtils.uMEventAction(getContext(),"click_material_other_content");//点击资料库具体卡片
                WorkDetailActivity.startActivity(getActivity(), entity.uid, entity.tid, "1",1);
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the first page with the current sub-category and tag state.
                sendListRequest(false, "", slevel, hasTags);
            }

            @Override
            public void onLoadMore() {
                // Load more sends the cursor taken from the last non-empty reply.
                sendListRequest(true, lasttid, slevel, hasTags);
            }
        });
        //回到顶部
        RecycleViewUtil.GotoTop(iv_scroll_top, grid_view);
    }

    private void sendListRequest(boolean isgetold, String lastid, int slevel, boolean hastags) {
        // Without hasTags, any tags left from an earlier filter or reply are dropped before the
        // request is built.
        if (!hastags)
            mTags.clear();
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchlib.example";
        if (isOld) {
            param.path = "/v1_3/material/getold";
            param.addPostParameter("lasttid", lastid);
        } else {
            param.path = "/v1_3/material/getnew";
        }

        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("mlevel", "" + mlevel);
        // The level names stay null until a reply sets them, or until onItem sets slevelname.
        param.addPostParameter("mlevelname", mlevelname);
        param.addPostParameter("slevel", "" + slevel);
        param.addPostParameter("slevelname", slevelname);


        // The filter button shows only for a specific sub-category; tags are sent only then, and
        // only if some are chosen.
        if (slevel != 0) {
            btn_shaixuan.setVisibility(View.VISIBLE);
            if (!(mTags == null || mTags.size() <= 0)) {
                StringBuilder sbTags = new StringBuilder();
                for (int i = 0; i < mTags.size(); i++) {
                    // Example: entries 素描>>头像 and 素描>>静物 give 头像,静物; an entry that does not split
                    // into exactly two parts is skipped.
                    String[] split = mTags.get(i).split(">>");
                    if (split.length == 2) {
                        sbTags.append(split[1]);
                        if (i != mTags.size() - 1) {
                            sbTags.append(",");
                        }
                        tags = sbTags.toString();
                    }
                }

                if (tags != null && !"".equals(tags)) {
                    param.addPostParameter("tag", tags);
                }
            }

        } else {
            btn_shaixuan.setVisibility(View.GONE);
        }


        // The reply goes to listHttpHandler, which also ends the refresh and load-more spinners.
        HttpUtil.post(param, listHttpHandler);
    }


    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
            dismissProgressDialog();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The list spinners are stopped and the progress dialog is dismissed whatever the
            // body holds.
            if (!TextUtils.isEmpty(responseString)) {
                FindMaterialListObject object = null;
                try {
                    // A body that fastjson cannot parse leaves object null and is reported like a
                    // server error.
                    object = JSONObject.parseObject(responseString, FindMaterialListObject.class);
                } catch (JSONException e) {

                }
                // errno 0 marks success; any other value shows a failure toast and keeps the
                // current list.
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

    /**
     * A fresh request replaces the data and a paging request appends. The last item also becomes
     * the source of the cursor, the level names and, when no tags are chosen, the current tags.
     */
    private void updataView(FindMaterialListObject object) {
        if (!isOld) {
            mData.clear();
        }

        if (object.getData() != null && (object.getData().getContent() != null) && object.getData().getContent().size() > 0) {
            mData.addAll(object.getData().getContent());
            // Example: a page ending with tid 512 makes the next load-more send lasttid 512.
            lasttid = object.getData().getContent().get(object.getData().getContent().size() - 1).tid;
            mlevelname = object.getData().getContent().get(object.getData().getContent().size() - 1).f_catalog;
            slevelname = object.getData().getContent().get(object.getData().getContent().size() - 1).s_catalog;
            if (!hasTags && object.getData().getContent().get(object.getData().getContent().size() - 1).getTags() != null) {
                mTags = new ArrayList<>(object.getData().getContent().get(object.getData().getContent().size() - 1).getTags());
            }

        } else if (!(lasttid == null || "".equals(lasttid))) {
            grid_view.setNoMore(true);
            LToast.showToast("没有更多");
        } else {
            grid_view.setNoMore(true);
        }

        mAdapter.notifyDataSetChanged();
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
    }

    private AsyncHttpResponseHandler tagHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                MaterialTagObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, MaterialTagObject.class);
                } catch (JSONException e) {

                }
                // Only a successful tag reply wires the filter button; until then tapping it does
                // nothing.
                if (object != null && object.errno == 0) {
                    materialTagObject = object;
                    btn_shaixuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (materialTagObject != null) {
                                // Opened with the current mTags as the preselection; this fragment
                                // is registered as its listener, and getTag receives the checked
                                // tags.
                                MaterialSxPopWindow mpop2 = new MaterialSxPopWindow(getActivity(), materialTagObject, mTags, false);
                                mpop2.showAtLocation(view, Gravity.CENTER, 0, 0);
                                mpop2.setOnItemTypeListener2(MaterialListFragment.this);
                            }
                        }
                    });

                } else {
                    LToast.showToast("获取数据失败");
                }

            }
        }
    };

    /**
     * Asks for the tags of one category and sub-category pair; the reply goes to tagHttpHandler.
     */
    public void Tagrequest(int f_catalog_id, int s_catalog_id) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchlib.example";
        param.path = "/v3_0_2/material/get_material_tag";
        param.addPostParameter("f_catalog_id", "" + f_catalog_id);
        param.addPostParameter("s_catalog_id", "" + s_catalog_id);
        HttpUtil.post(param, tagHttpHandler);
    }


    private AsyncHttpResponseHandler typeHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                MaterialTypeObject object = null;
                Log.e("s", responseString);

                try {
                    object = JSONObject.parseObject(responseString, MaterialTypeObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    // Replaces the list, so a repeated reply does not duplicate rows.
                    tData.clear();
                    tData.addAll(object.data);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };

    private void sendSubTypeRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchlib.example";
        param.path = "/v1_3/material/subtypelist";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // Reads mlevel, so it must be sent after onCreateView has copied it from the arguments.
        param.addPostParameter("mlevel", "" + mlevel);
        HttpUtil.post(param, typeHttpHandler);
    }

    @Override
    public void onItem(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 resets to all sub-categories: slevel 0 hides the filter button on the next
        // request, and no tag request is sent. Example: position 3 reads tData at index 2.
        if (position != 0) {
            slevel = tData.get(position - 1).id;
            slevelname = tData.get(position - 1).name;
            tv_material_change.setText(slevelname);
            Tagrequest(mlevel, slevel);

        } else {
            slevel = 0;
            slevelname = "选择详细分类";
            tv_material_change.setText(slevelname);
        }
        // Changing the sub-category drops any chosen tags and reloads the first page.
        hasTags = false;
        sendListRequest(false, "", slevel, hasTags);
    }

    @Override
    public void getTag(ArrayList<String> tagChecked) {
        mTags.clear();
        mTags.addAll(tagChecked);
        // Clearing the cursor makes an empty filtered result end paging without the no-more toast.
        lasttid = "";
        hasTags = true;
        sendListRequest(false, "", slevel, hasTags);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), grid_view, 0);
                // The scroll-to-top button is hidden once the grid is moved back to item 0.
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;

            case R.id.rl_material_change:

                // A new popup on each tap, built from tData as it stands at that moment.
                MaterialPopWindow mpop = new MaterialPopWindow(getActivity(), tData);

                // Before Android 7.0 the popup drops down from ly_choose; from 7.0 on it is placed
                // at the screen y of ly_choose's bottom edge, so a top of 300 px and a height of
                // 120 px give y 420.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mpop.showAsDropDown(ly_choose);

                } else {
                    int[] location = new int[2];
                    ly_choose.getLocationOnScreen(location);
                    mpop.showAtLocation(ly_choose, Gravity.NO_GRAVITY, 0, location[1] + ly_choose.getHeight());
                }
                mpop.setOnItemTypeListener(this);
                // The arrow points up while the popup is open and is set back on dismiss.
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


    CommonProgressDialog progressDialog = null;

    /**
     * 显示Loading框
     */
    public CommonProgressDialog showProgressDialog() {

        // Cancels any earlier dialog so that only the newest one is referenced and shown.
        if (progressDialog != null) {

            progressDialog.cancel();
        }

        progressDialog = CommonProgressDialog.createDialog(getActivity());

        progressDialog.show();
        return progressDialog;
    }

    /**
     * 隐藏Loading框
     */
    public void dismissProgressDialog() {

        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the view goes away, since a reply may not have arrived yet to
        // dismiss it.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
