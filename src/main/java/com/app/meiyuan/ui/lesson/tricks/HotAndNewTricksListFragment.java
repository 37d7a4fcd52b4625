/*
 * Shows a two-column, pull-to-refresh grid of video courses, either the newest (position argument
 * 0) or the hottest (any other position), with an auto-scrolling ad banner as the grid's header.
 * onCreateView reads the position, builds the views, asks for ads on the newest tab only and fires
 * the first course request behind a progress dialog. The recycler's refresh and load-more
 * callbacks reuse that same request. Paging is keyed by lastId, the course id of the last course
 * held, which a refresh resets to an empty string. Tapping a course opens its details screen with
 * its course id.
 */
package com.app.meiyuan.ui.lesson.tricks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewLessonListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.PublicLessonListObject;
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

public class HotAndNewTricksListFragment extends BaseFragment implements View.OnClickListener {
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private RelativeLayout rl_vp_ad;
    private ImageView iv_scroll_top;
    private XRecyclerView grid_view;
    private NewLessonListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: a refresh clears it before appending the new page, a
     * load-more only appends, and the adapter is notified after each.
     */
    private ArrayList<PublicLessonListObject.DataBean> mData2;
    private PublicLessonListObject mHeadADList;

    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Tab position from the arguments: 0 selects the newest-course endpoint and loads the ad
     * banner, any other value selects the hottest endpoint.
     */
    private int pager_index;
    /**
     * Paging cursor sent as "lastid": empty asks for the first page, otherwise it holds the course
     * id of the last course in mData2.
     */
    private String lastId = "";
    private int ScreenWidth = Constants.getScreenWidth();
    /**
     * Ad image views built by the ad callback and handed to the banner adapter; the callback
     * clears it first, so a repeated result replaces the pages instead of adding to them.
     */
    private List<ImageView> pagers = new ArrayList<ImageView>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_new_tricks, null);
        // The fragment must be created with an arguments bundle; a bundle without "position" falls
        // back to 0, the newest tab.
        pager_index = getArguments().getInt("position", 0);
        // Cursor and list are reset on each view creation, so a recreated view starts again from
        // the first page.
        lastId = "";
        mData2 = new ArrayList<>();
        initView(view);
        //  刷新广告
        if (pager_index == 0) {
            sendHeaderImageRequest();
        }
        //刷新课程列表
        showProgressDialog();
        sendNewRequest(true);
        return view;
    }

    private void initView(View view) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_new_tricks_header, null);
        rl_vp_ad = (RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        // Banner height is 31.2% of the screen width, e.g. a 1080 px wide screen gives (int)
        // 336.96 = 336 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * 0.312f)));
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));//  未选中圆点边缘颜色
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));// 选中点颜色
        mIndicator.setPageColor(getResources().getColor(R.color.white));//未选中点颜色
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));//点半径
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        grid_view = (XRecyclerView) view.findViewById(R.id.grid_view);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        grid_view.setLayoutManager(layoutManager);

        // The banner sits in the recycler's header, so it scrolls away with the grid instead of
        // staying fixed above it.
        grid_view.addHeaderView(headerView);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new NewLessonListAdapter(getActivity(), mData2);
        mAdapter.setOnItemClickListener(new NewLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                // The event name carries the tab index, e.g. "click_one_tricks_tab_content_1" on
                // the hot tab.
                UMEventActionUtils.uMEventAction(getContext(), "click_one_tricks_tab_content_" + pager_index);
                Intent intent = new Intent(getActivity(), LessonDetailsActivity.class);
                // A null entity still opens the details screen, with an empty lesson id.
                intent.putExtra("LESSON_ID", entity != null ? entity.getCourseid() : "");
                getActivity().startActivity(intent);
            }

        });
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the server return the first page, which then replaces
                // the list; load-more keeps the cursor and appends.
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


    /**
     * 请求最新或最热的课程列表
     *
     * @param isRefresh true 为下拉刷新，false 为加载更多
     */
    private void sendNewRequest(final boolean isRefresh) {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.meiyuanbang.com";
        // The same position that chose the tab chooses the endpoint, so the newest and hottest
        // tabs page independently through their own lastId.
        if (pager_index == 0) {
            param.path = "/v3_2_1/videosubject/get_new";
        } else {
            param.path = "/v3_2_1/videosubject/get_hot";
        }
        param.addPostParameter("lastid", lastId);
        // Ten courses are asked for per page.
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, new ParsedHttpResponseHandler<PublicLessonListObject>() {
            @Override
            public void success(PublicLessonListObject object) {
                if (object != null && object.getErrno() == 0) {
                    if (isRefresh) {
                        // The list is emptied only once the refreshed page has arrived, so the old
                        // courses stay visible while the request is in flight.
                        mData2.clear();
                        grid_view.refreshComplete();
                    } else {
                        grid_view.loadMoreComplete();
                    }


                    if (object.getData() != null && object.getData().size() > 0) {
                        mData2.addAll(object.getData());
                        // The cursor advances to the last course appended, e.g. after a first page
                        // of 10 courses it holds the 10th course's id; an empty page leaves it
                        // unchanged.
                        lastId = mData2.get(mData2.size() - 1).getCourseid();
                    }
                    // The adapter is notified even for an empty page, so a refresh that cleared
                    // the list shows it empty.
                    mAdapter.notifyDataSetChanged();
                    updateHeader(object);
                }
                // The dialog is dismissed whether or not errno is 0.
                dismissProgressDialog();
            }

            @Override
            public void failed(PublicLessonListObject obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
                LToast.showToast("获取数据失败");
                // The handler does not know which gesture started the request, so both indicators
                // are stopped; the list is left as it was.
                grid_view.refreshComplete();
                grid_view.loadMoreComplete();
                dismissProgressDialog();
            }
        });
    }

    private void sendHeaderImageRequest() {
        RequestAdDataUtils.requestData("1", "5", "110", "", new RequestAdDataUtils.ResultCallBack() {

            @Override
            public void resultSuccess(List<HeadAdList.Content> list) {
                pagers.clear();
                // With no ads the whole banner container is hidden rather than left as an empty
                // strip.
                if (list == null || list.size() == 0) {
                    rl_vp_ad.setVisibility(View.GONE);
                } else {
                    rl_vp_ad.setVisibility(View.VISIBLE);

                    for (int i = 0; i < list.size(); i++) {
                        View wrap_layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null);
                        ImageView iv_adv = (ImageView) wrap_layout.findViewById(R.id.iv_adv);
                        if (!list.get(i).topimage1.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                            Glide.with(getActivity().getApplicationContext())
                                    .load(list.get(i).topimage1)
                                    .centerCrop()
                                    .into(iv_adv);
                            // The image URL is kept in the view's tag under viewpager_icon_id,
                            // next to the Glide load.
                            iv_adv.setTag(R.id.viewpager_icon_id, list.get(i).topimage1);
                        } else {
                            Glide.with(getActivity().getApplicationContext())
                                    .load(list.get(i).topimage1)
                                    .centerCrop()
                                    .into(iv_adv);
                        }
                        pagers.add(iv_adv);

                        String typeid = list.get(i).typeid;
                        String param1 = list.get(i).param1;
                        String param2 = list.get(i).param2;
                        String param3 = list.get(i).param3;
                        String param4 = list.get(i).param4;
                        String param5 = list.get(i).param5;

                        // Each page gets its own listener built from that ad's type id and five
                        // parameters.
                        iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
                    }
                    //设置指示点  如果大于1 才显示 指示点
                    if (list.size() > 1) {
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.GONE);
                    }
                    viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                    // Old page views are removed before the new adapter is set, so pages from an
                    // earlier ad result do not linger.
                    mViewPager.removeAllViews();
                    mViewPager.setAdapter(viewPagerAdapter);
                    // The indicator is re-bound to the pager after the new adapter is set, so its
                    // dot count follows the new page count.
                    mIndicator.setViewPager(mViewPager);
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndicator.notifyDataSetChanged();

                }
            }

            @Override
            public void resultFailure(String failureMessage) {
            }

        });
    }

    private void updateHeader(PublicLessonListObject object) {
        // Keeps the latest successful course response; it is set after each page is applied.
        mHeadADList = object;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                // Jumps the grid to position 0 and hides the button until it is shown again.
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), grid_view, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    CommonProgressDialog progressDialog = null;

    /**
     * Any open dialog is cancelled before a new one is created, so progressDialog always refers to
     * the only dialog this fragment shows.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }


    public void dismissProgressDialog() {
        // Safe to call when no dialog was shown or it is already closed; both cases do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
