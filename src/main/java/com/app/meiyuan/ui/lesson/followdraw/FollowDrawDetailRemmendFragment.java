/*
 * Shows recommended lessons in a two-column grid, with pull-to-refresh and load-more turned off,
 * using the list that the hosting DrawDetailActivity supplies. onCreateView calls initView,
 * initData and initEvent in that order, because each step uses what the previous one set. Tapping
 * an item opens a new DrawDetailActivity for that item's lesson id.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.FollowDrawDetailRecommendAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 临摹大赛 临摹详情 推荐界面
 *
 */

public class FollowDrawDetailRemmendFragment extends BaseFragment {

    private List<FollowDrawRecommendObject.DataBean> list;
    private FollowDrawDetailRecommendAdapter mRecommendAdapter;

    private XRecyclerView listview_foot;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_draw_detail_remmend, null);
        initView(mView);
        initData();
        initEvent();
        return mView;
    }


    private void initView(View mView) {

        listview_foot = (XRecyclerView) mView.findViewById(R.id.listview);
        RecyclerView.LayoutManager footlayoutManager = new GridLayoutManager(getActivity(), 2);
        listview_foot.setLayoutManager(footlayoutManager);
        listview_foot.setPullRefreshEnabled(false); // 禁用下拉刷新
        listview_foot.setLoadingMoreEnabled(false); // 禁用加载更多
    }


    private void initData() {
        // The host must be DrawDetailActivity, or this cast throws ClassCastException.
        DrawDetailActivity drawDetailActivity = (DrawDetailActivity) getActivity();
        // The same list reference backs both the adapter and the click handler, so an adapter
        // position indexes this list directly.
        list = drawDetailActivity.getRemmendList();

        mRecommendAdapter = new FollowDrawDetailRecommendAdapter(getActivity(), list, 0);
        listview_foot.setAdapter(mRecommendAdapter);
    }

    /**
     * 事件
     */
    private void initEvent() {
        mRecommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The clicked position is used directly as the list index, and the item's lesson
                // id opens a fresh detail screen.
                DrawDetailActivity.startActivity(getActivity(), list.get(position).getLessonid());
            }
        });
    }
}
