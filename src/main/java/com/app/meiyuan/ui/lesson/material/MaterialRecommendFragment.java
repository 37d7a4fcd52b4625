/*
 * Runs the material recommendation feed: a two-column staggered XRecyclerView with an
 * auto-scrolling ad pager as its header, filtered by a category picked from MaterialPopWindow.
 * onCreateView starts three independent requests: categories into tData, ads into pagers, and the
 * first feed page into mData2. Of these, only the feed response closes the progress dialog.
 * Pull-to-refresh and category picks reload the first page with isOld false, which makes
 * UpdatePalaceView clear mData2 first. Load-more passes the last subjectid with isOld true, so the
 * results are appended. f_catalog_id, where 0 means all categories, is shared by every feed
 * request, and picking a specific category hides the ad header.
 */
package com.app.meiyuan.ui.lesson.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewMaterialRecommendListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.MaterialRecommendObject;
import com.app.meiyuan.bean.MaterialSubjectTypeObject;
import com.app.meiyuan.bean.MaterialTypeObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MaterialRecommendFragment extends BaseFragment implements
        MaterialPopWindow.OnItemTypeListener, View.OnClickListener {

    /**
     * Holds 0 for all categories, otherwise the id of the chosen tData entry. Refresh and category
     * picks both send it.
     */
    private int f_catalog_id = 0;
    private String f_catalog_name;

    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Holds one ImageView per ad, rebuilt by updateHeader. onItem checks its size to decide
     * whether the ad header may reappear.
     */
    private List<ImageView> pagers;

    private NewMaterialRecommendListAdapter mAdapter;
    private XRecyclerView grid_view;
    private ImageView iv_arrow, iv_scroll_top;
    private LinearLayout rl_material_change, ly_choose;
    /**
     * Holds the subjectid of the last item of the most recent non-empty page. Here it only chooses
     * whether the empty-page case shows the "没有更多" toast.
     */
    private String lasttid;

    private int ScreenWidth = Constants.getScreenWidth();

    /**
     * Backs mAdapter directly, so it is only mutated in UpdatePalaceView, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MaterialRecommendObject.ReContent> mData2 = new ArrayList<>();
    /**
     * Is filled by the category response and copied into each new MaterialPopWindow. A popup
     * opened before that response arrives lists only "全部".
     */
    private ArrayList<MaterialTypeObject.TypeData> tData = new ArrayList<>();
    private TextView tv_material_change;

    /**
     * Is set by every sendNewRequest and read when the next feed response arrives, which decides
     * between replacing and appending.
     */
    private boolean isOld = false;
    /**
     * 广告位
     **/
    private CirclePageIndicator mIndicator;
    private AutoScrollViewPager mViewPager;
    private RelativeLayout rl_vp_ad;

    public MaterialRecommendFragment() {
        pagers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_recommend,
                null);
        initView(rootView);
        // The three requests finish in any order; only the feed handler dismisses this dialog.
        showProgressDialog();
        sendSubTypeRequest();
        sendHeaderImageRequest();
        sendNewRequest(false, "", f_catalog_id);
        return rootView;
    }

    private void initView(View rootView) {
        tv_material_change = (TextView) rootView
                .findViewById(R.id.tv_material_change);
        ly_choose = (LinearLayout) rootView.findViewById(R.id.ly_choose);
        rl_material_change = (LinearLayout) rootView
                .findViewById(R.id.rl_material_change);
        rl_material_change.setOnClickListener(this);
        iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);

        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.article_pager_layout, null);
        rl_vp_ad = (RelativeLayout)headerView.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);

        // Sets the ad pager to advance every 5000 ms, with a height of 0.312 of the screen width.
        // For example, a 1080 px screen gives a 336 px strip.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(),
                (int)(ScreenWidth *0.312f)));
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        iv_scroll_top = (ImageView) rootView.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        grid_view = (XRecyclerView) rootView.findViewById(R.id.grid_view);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        grid_view.setLayoutManager(layoutManager);
        // The ad pager is added as a header view, so it scrolls with the grid instead of staying
        // pinned above it.
        grid_view.addHeaderView(headerView);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewMaterialRecommendListAdapter(getActivity(), mData2);
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewMaterialRecommendListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MaterialRecommendObject.ReContent entity) {
                UMEventActionUtils.uMEventAction(MaterialRecommendFragment.this.getContext(), "click_material_recommend_content");
                Intent intent = new Intent(MaterialRecommendFragment.this.getContext(), MaterialCollectionDetailActivity.class);
                intent.putExtra("SUBJECT_ID", entity.subjectid);
                MaterialRecommendFragment.this.getActivity().startActivity(intent);
            }
        });
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads page one of the current category. Ads are refetched only for the all
                // view, because a specific category hides the header in onItem.
                sendNewRequest(false, "", f_catalog_id);
                if (f_catalog_id == 0) {
                    sendHeaderImageRequest();
                }
            }

            @Override
            public void onLoadMore() {
                // Pages by the subjectid of the last loaded item; with an empty mData2, as after a
                // failed first page, no lastid is sent and the first page is asked for.
                sendNewRequest(true, mData2.isEmpty() ? "" : mData2.get(mData2.size() - 1).subjectid, f_catalog_id);
            }
        });

        RecycleViewUtil.GotoTop(iv_scroll_top,grid_view);
    }

    /**
     * 资料推荐列表
     */
    private void sendNewRequest(boolean isGetOld, final String lastId,
                                final int f_catalog_id) {

        // Stored before posting so that the shared listnewHttpHandler knows, on response, whether
        // this was a load-more call.
        isOld = isGetOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlessons.example";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.path = "/v3_0_2/material/get_material_subject";
        // lastid is sent only for load-more with a non-empty id. A refresh passes "" and always
        // gets the first page.
        if (isGetOld && !TextUtils.isEmpty(lastId)) {
            param.addPostParameter("lastid", lastId);
        }
        // rn is sent as 20, and the category filter is sent as a string, with "0" for all
        // categories.
        param.addPostParameter("rn", "20");
        param.addPostParameter("f_catalog_id", f_catalog_id + "");
        HttpUtil.post(param, listnewHttpHandler);

    }

    /**
     * Handles every feed response, whether first page, refresh or load-more. Each path ends by
     * stopping both XRecyclerView spinners and dismissing the progress dialog, so neither is left
     * running.
     */
    private AsyncHttpResponseHandler listnewHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2,
                              Throwable arg3) {
            LToast.showToast("获取数据失败");
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String responseBody) {
            // An empty body skips parsing and shows no toast. A body that does not parse into
            // MaterialRecommendObject leaves object null and shows "数据解析失败".
            if (!TextUtils.isEmpty(responseBody)) {
                MaterialRecommendObject object = null;
                try {
                    object = JSONObject.parseObject(responseBody, MaterialRecommendObject.class);
                } catch (JSONException je) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else {
                    // Parse failures and server errors (errno != 0) leave the list unchanged, and an
                    // empty body changes nothing; the spinners and the dialog still end below.
                    if (object != null && object.errno == 0) {
                        UpdatePalaceView(object);
                    } else {
                        LToast.showToast("获取数据失败 errno=" + object.errno);
                    }
                }
            }
            grid_view.refreshComplete();
            grid_view.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    /**
     * Replaces or appends feed items depending on isOld. An empty or missing content list turns on
     * setNoMore. The "没有更多" toast appears only once some earlier page has set lasttid.
     */
    private void UpdatePalaceView(MaterialRecommendObject object) {
        // 表示获取新数据，所以先清空数据
        if (!isOld) {
            mData2.clear();
        }
        if (object.data != null && object.data.content != null
                && object.data.content.size() > 0) {
            mData2.addAll(object.data.content);
            // Records the last subjectid of the page that was just received.
            lasttid = object.data.content.get(object.data.content.size() - 1).subjectid;
        } else {
            if (lasttid != null && !"".equals(lasttid)) {
                grid_view.setNoMore(true);
                LToast.showToast("没有更多");
            } else {
                grid_view.setNoMore(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        grid_view.refreshComplete();
        grid_view.loadMoreComplete();
        dismissProgressDialog();
    }

    // get_subject_category
    private void sendSubTypeRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlessons.example";
        param.path = "/v3_0_2/material/get_subject_category";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // The category response replaces tData as a whole. A failed request leaves any earlier
        // list in place and shows nothing to the user.
        HttpUtil.post(param, listHttpHandler3);
    }

    private AsyncHttpResponseHandler listHttpHandler3 = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2,
                              Throwable arg3) {
        }

        @Override
        public void onSuccess(int i, Header[] headers, String responseBody) {
            if (!TextUtils.isEmpty(responseBody)) {
                MaterialSubjectTypeObject object = null;
                try {
                    object = JSONObject.parseObject(responseBody, MaterialSubjectTypeObject.class);
                } catch (JSONException je) {
                }
                if (object != null && object.errno == 0) {
                    tData.clear();
                    // Is cleared before adding, so a repeated response does not duplicate
                    // categories.
                    tData.addAll(object.data.s_catalog);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };

    /**
     * 发送广告位图片请求
     */

    private void sendHeaderImageRequest() {
        // The string arguments are passed unchanged to RequestAdDataUtils. The isAdded check drops
        // results that arrive after the fragment has been detached, because updateHeader needs
        // getActivity().
        RequestAdDataUtils.requestData("1", "3", "108","", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> adInfo) {
                if(isAdded()){
                    updateHeader(adInfo);
                }
            }

            @Override
            public void resultFailure(String error) {
            }
        });
    }

    /**
     * Rebuilds every ad page from scratch. An empty or null list hides the whole ad strip. A
     * single ad hides the page indicator, and two or more show it.
     */
    private void updateHeader(List<HeadAdList.Content> adInfo) {
        pagers.clear();
        if (adInfo == null || adInfo.size() == 0) {
            rl_vp_ad.setVisibility(View.GONE);
        } else {
            rl_vp_ad.setVisibility(View.VISIBLE);
            for (int i = 0; i < adInfo.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
                // Each ad gets a freshly inflated item_adv view. Its image is loaded
                // centre-cropped with Glide on the application context, and the URL is recorded in
                // the view's tag.
                View mView = inflater.inflate(R.layout.item_adv, null);
                ImageView iv_adv = (ImageView) mView.findViewById(R.id.iv_adv);
                if (!adInfo.get(i).topimage1.equals( iv_adv.getTag(R.id.viewpager_icon_id))) {
                    Glide.with(getActivity().getApplicationContext()).load(adInfo.get(i).topimage1).centerCrop().into(iv_adv);
                    iv_adv.setTag(R.id.viewpager_icon_id, adInfo.get(i).topimage1);
                } else {
                    Glide.with(getActivity().getApplicationContext()).load(adInfo.get(i).topimage1).centerCrop().into(iv_adv);
                }

                pagers.add(iv_adv);
                String typeid = adInfo.get(i).typeid;
                String param1 = adInfo.get(i).param1;
                String param2 = adInfo.get(i).param2;
                String param3 = adInfo.get(i).param3;
                String param4 = adInfo.get(i).param4;
                String param5 = adInfo.get(i).param5;

                // Each page carries its own ADOnClickListener with the ad's typeid and param1 to
                // param5, which the listener handles when the page is tapped.
                iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
            }
            if(adInfo.size()>1){
                mIndicator.setVisibility(View.VISIBLE);
            }else{
                mIndicator.setVisibility(View.GONE);

            }
        }
        // A new adapter is set on every update instead of changing the old one, and the indicator
        // is rebound so its dot count matches pagers.
        viewPagerAdapter = new PublicViewPagerAdapter(pagers);
        mViewPager.removeAllViews();
        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        viewPagerAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // Asks RecycleViewUtil to bring grid_view back to position 0, then hides the
                // scroll-to-top button.
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),grid_view,0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_material_change:
                // Builds a new popup on every click from the current tData. It shows with plain
                // showAsDropDown, so backgroundAlpha is not applied. The arrow points up while the
                // popup is open and flips back down when it is dismissed.
                MaterialPopWindow mpop = new MaterialPopWindow(getActivity(), tData);
                mpop.showAsDropDown(ly_choose);
                mpop.setOnItemTypeListener(this);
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

    @Override
    public void onItem(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is the "全部" row added by MaterialPopWindow, so a category sits at pos - 1.
        // For example, pos 3 selects tData.get(2) and hides the ad strip.
        if (pos != 0) {
            rl_vp_ad.setVisibility(View.GONE);
            f_catalog_id = tData.get(pos - 1).id;
            f_catalog_name = tData.get(pos - 1).name;
            tv_material_change.setText(f_catalog_name);
        } else {
            // The ad strip comes back only if ads were loaded earlier. Otherwise it stays hidden.
            if(pagers != null && pagers.size() > 0){
                rl_vp_ad.setVisibility(View.VISIBLE);
            }
            f_catalog_id = 0;
            f_catalog_name = "选择详细分类";
            tv_material_change.setText(f_catalog_name);
        }
        showProgressDialog();
        // Always reloads from the first page, so the old category's items are cleared when the
        // response arrives.
        sendNewRequest(false, "", f_catalog_id);
    }

    CommonProgressDialog progressDialog = null;

    /**
     * Cancels any dialog that is already open before creating a new one, so at most one is
     * referenced.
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
     * Is safe to call repeatedly: it does nothing when no dialog exists or the dialog is already
     * hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
