/*
 * Shows a two-column, paged grid of lessons with an ad banner header, and opens a lesson's detail
 * screen when an item is tapped. onCreateView builds the views, shows a progress dialog and sends
 * the first request. sendNewRequest posts the lastId cursor with a page size of 10. A refresh
 * clears the list and rebuilds the banner from the response; load-more appends. After either, the
 * cursor moves to the last item's course id. Pull-to-refresh resets the cursor first, so the next
 * request starts again at the first page.
 */
package com.app.meiyuan.ui.lesson.uncle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.HelpUncleLessonListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.HelpUncleLessonListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks only for the scroll-to-top button; every other view id falls through the switch.
 */
public class HelpUncleListFragment extends BaseFragment implements
        View.OnClickListener {
    private XRecyclerView grid_view;
    private HelpUncleLessonListAdapter mAdapter;
    private ImageView iv_scroll_top;//回到顶部

    /**
     * Nothing in this class assigns it, so item clicks report the analytics event
     * "click_one_tricks_tab_content_0".
     */
    private int pager_index = 0;
    private RelativeLayout rl_vp_ad;    //顶部广告的容器
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    /**
     * Paging cursor sent as "lastid". The empty string means the first page, and both onCreateView
     * and onRefresh reset it to that.
     */
    private String lastId = "";//记录最后的ID 用于翻页请求
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Read once, when the fragment is constructed; the banner height is derived from it.
     */
    private int ScreenWidth = Constants.getScreenWidth();

    /**
     * Backing data for the grid adapter. It is only changed in place with clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    private ArrayList<HelpUncleLessonListObject.DataBean.ListBean> mData2;
    /**
     * Banner page views, shared by initAd and sendHeaderImageRequest. Each clears it before
     * building a new set of pages.
     */
    private List<ImageView> pagers = new ArrayList<>();
    CommonProgressDialog progressDialog = null;

    /**
     * Last successful list response, written by updateHeader after each successful load.
     */
    private HelpUncleLessonListObject mHeadADList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_new_tricks, null);
        // Fragment fields outlive a destroyed view, so the cursor and list are reset here. A
        // recreated view then loads from the first page instead of appending to stale data.
        lastId = "";
        mData2 = new ArrayList<>();
        initView(view);
        // The dialog is dismissed in both the success and the failure callback of sendNewRequest.
        showProgressDialog();
        sendNewRequest(true);
        return view;
    }

    private void initView(View view) {
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.hot_new_tricks_header, null);

        rl_vp_ad = (RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);

        // Advances the banner every 5000 ms.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();

        // Full screen width, with height 31.2% of that. For a 1080 px screen: 1080 * 0.312 =
        // 336.96, and the int cast truncates it to 336 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                Constants.getScreenWidth(), (int) (ScreenWidth * 0.312f)));

        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));//设置圆点 Fill 颜色
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        grid_view.setLayoutManager(layoutManager);
        grid_view.addHeaderView(headerView);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new HelpUncleLessonListAdapter(getActivity(), mData2);
        mAdapter.setOnItemClickListener(new HelpUncleLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, HelpUncleLessonListObject.DataBean.ListBean data) {
                UMEventActionUtils.uMEventAction(getContext(), "click_one_tricks_tab_content_" + pager_index);
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                // A null item still opens the detail screen, with an empty LESSON_ID.
                intent.putExtra("LESSON_ID", data != null ? data.getCourseid() : "");
                getActivity().startActivity(intent);
            }
        });
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor before the request makes the server return the first page;
                // the success handler then replaces the list because boo is true.
                lastId = "";
                sendNewRequest(true);
            }

            @Override
            public void onLoadMore() {
                sendNewRequest(false);
            }
        });

        RecycleViewUtil.GotoTop(iv_scroll_top, grid_view);
        grid_view.setFocusable(true);
    }

    //刷新、上拉加载
    private void sendNewRequest(final boolean boo) {
        // boo true means refresh (replace the list and rebuild the banner); false means load-more
        // (append).
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.lessons.example";
        params.path = "/v3_3_0/course/bangshu";
        params.addPostParameter("lastid", lastId);
        // Page size requested per call.
        params.addPostParameter("rn", "10");
        HttpUtil.post(params, new ParsedHttpResponseHandler<HelpUncleLessonListObject>() {
            @Override
            public void success(HelpUncleLessonListObject obj) {
                // Responses with a non-zero errno leave the list, cursor and banner unchanged. The
                // dialog is still dismissed below.
                if (obj != null && obj.getErrno() == 0) {
                    if (boo) {  //刷新
                        // The old items stay visible until the refresh response arrives, and are
                        // cleared only then.
                        mData2.clear();
                        grid_view.refreshComplete();
                        // A refresh response with no data has no top_info either, so the banner is
                        // hidden.
                        HelpUncleLessonListObject.DataBean.TopInfoBean top_info = obj.getData() != null ? obj.getData().getTop_info() : null;
                        initAd(top_info);
                    } else {    //加载更多
                        grid_view.loadMoreComplete();
                    }

                    // An empty page adds nothing and leaves lastId as it was.
                    if (obj.getData() != null && obj.getData().getList().size() > 0) {
                        mData2.addAll(obj.getData().getList());
                        // The cursor is the course id of the last item held. For example, if the
                        // list ends with course "512", the next load-more sends lastid=512.
                        lastId = mData2.get(mData2.size() - 1).getCourseid();
                    }
                    mAdapter.notifyDataSetChanged();
                    updateHeader(obj);
                }
                dismissProgressDialog();
            }

            @Override
            public void failed(HelpUncleLessonListObject obj, String failedMessage, String response) {
                // boo is not checked on failure, so both the refresh and load-more indicators are
                // stopped, whichever one was running.
                super.failed(obj, failedMessage, response);
                LToast.showToast("获取数据失败");
                Log.e("--failedMessage", failedMessage + "--re=" + response.toString());
                grid_view.refreshComplete();
                grid_view.loadMoreComplete();
                dismissProgressDialog();
            }
        });
    }


    //广告
    private void sendHeaderImageRequest() {
        // Builds a carousel with one page per returned ad, each with its own click target. On an
        // empty or null result the banner container is hidden, and a failure changes nothing.
        RequestAdDataUtils.requestData("1", "5", "110", "", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> content) {
                // Cleared first, so pages from an earlier build are not carried into the new
                // adapter.
                pagers.clear();
                if (null != content && content.size() != 0) {  //有广告的只能改为可见，没有广告的时候就需要隐藏这个容器了
                    rl_vp_ad.setVisibility(View.VISIBLE);
                    for (int i = 0; i < content.size(); i++) {
                        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null);
                        ImageView iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
                        //加载图片、保存广告图片url
                        if (!content.get(i).topimage1.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                            Glide.with(getActivity().getApplicationContext()).load(content.get(i).topimage1).centerCrop().into(iv_adv);
                            iv_adv.setTag(R.id.viewpager_icon_id, content.get(i).topimage1);//保存广告图片url
                        } else {
                            Glide.with(getActivity().getApplicationContext()).load(content.get(i).topimage1).centerCrop().into(iv_adv);
                        }
                        pagers.add(iv_adv);

                        //设置广告点击事件
                        String typeid = content.get(i).typeid;
                        String param1 = content.get(i).param1;
                        String param2 = content.get(i).param2;
                        String param3 = content.get(i).param3;
                        String param4 = content.get(i).param4;
                        String param5 = content.get(i).param5;
                        iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
                    }

                    // The dots are shown only for two or more ads; a single ad hides them.
                    if (content.size() > 1) {   //两条以上的广告，指示器就可以设置成可见了
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.GONE);  //只有一条广告指示器就隐藏
                    }
                    viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                    // Old page views are removed before the new adapter is attached, so stale
                    // pages do not stay in the pager.
                    mViewPager.removeAllViews();
                    mViewPager.setAdapter(viewPagerAdapter);
                    mIndicator.setViewPager(mViewPager);
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndicator.notifyDataSetChanged();
                } else {
                    rl_vp_ad.setVisibility(View.GONE);
                }
            }

            @Override
            public void resultFailure(String errorMessage) {
            }
        });
    }

    /**
     * Keeps the whole response object; it is called after every response with errno 0, refresh or
     * load-more.
     */
    private void updateHeader(HelpUncleLessonListObject youngCooklesson) {
        mHeadADList = youngCooklesson;
    }

    /**
     * Shows a single-image banner only when top_info has both a non-empty image and a non-empty
     * url. Otherwise the container is hidden, which includes a refresh response with no data.
     */
    private void initAd(HelpUncleLessonListObject.DataBean.TopInfoBean top_info) {
        pagers.clear();
        if (top_info != null && !TextUtils.isEmpty(top_info.getImg()) && !TextUtils.isEmpty(top_info.getUrl())) {
            rl_vp_ad.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null);
            ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
            // The click target is built from the fixed type "1" and the top_info url; the other
            // parameters are null.
            iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), "1", top_info.getUrl(), null, null, null, null));
            Glide.with(getActivity().getApplicationContext()).load(top_info.getImg()).centerCrop().into(iv_adv);
            pagers.add(iv_adv);
            // After the clear and one add, pagers holds exactly one view, so the indicator is
            // hidden.
            if (pagers.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
            viewPagerAdapter = new PublicViewPagerAdapter(pagers);
            mViewPager.removeAllViews();
            mViewPager.setAdapter(viewPagerAdapter);
            mIndicator.setViewPager(mViewPager);
        } else {
            rl_vp_ad.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:    //返回顶部
                // Scrolls the grid back to position 0 and hides the button until RecycleViewUtil
                // shows it again.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                RecycleViewUtil.MoveToPosition(manager, grid_view, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Any dialog still open is cancelled before a new one is created, so at most one is kept in
     * progressDialog.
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
     * The null and isShowing checks make repeated calls harmless, for example when the view loads
     * and several callbacks all dismiss.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
