/*
 * Shows one page of income records in an endlessly loading list, fetching through the presenter
 * and appending each returned page. The "type" argument picks the feed: 0 calls loadData, and any
 * other value calls loadGiftData, both on first view and on each load-more. lastId is the paging
 * cursor both paths share. It starts empty and is replaced by the last item's teacherbountyid
 * after every successful page, so the next request continues from there. Callbacks end the
 * load-more state on success, failure and end of data, and a general failure reveals the empty
 * view.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.adapter.IncomeListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.app.meiyuan.mvp.framework.contract.IncomeContract;
import com.app.meiyuan.mvp.framework.model.IncomeModel;
import com.app.meiyuan.mvp.framework.presenter.IncomePresenter;
import com.app.meiyuan.mvp.pojo.IncomeContentData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IncomeLessonListFragment extends BaseMVPFragment<IncomePresenter, IncomeModel> implements IncomeContract.View {
    @BindView(R.id.income_recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View emptyView;
    IncomeListAdapter adapter;
    private int type;
    /**
     * Paging cursor sent with each request; it is empty for the first page.
     */
    String lastId = "";
    /**
     * Owned here and handed to the adapter, so pages are appended in place and the adapter is only
     * notified.
     */
    List<IncomeContentData> listData = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_list_mvp;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Runs before the first request so the adapter and load-more listener exist when results
        // arrive.
        initViewData();
        // Without arguments, type stays 0 and the first feed is used.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        if (type == 0) {
            mPresenter.loadData(lastId);
        } else {
            mPresenter.loadGiftData(lastId);
        }

    }

    private void initViewData() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more triggers later
        // requests.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(getResources().getDrawable(R.drawable.item_decoration_drawable)));
        adapter = new IncomeListAdapter(getActivity(), listData);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Same type switch as initView, so later pages come from the same feed as the
                // first.
                if (type == 0) {
                    mPresenter.loadData(lastId);
                } else {
                    mPresenter.loadGiftData(lastId);
                }
            }
        });
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showHintToast(String msg) {
        AppUtils.ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void loadData(String yesterday, String overall) {

    }

    @Override
    public void loadMoreSuccess(List<IncomeContentData> list) {
        // The cursor is taken from the new page; for example, a page ending with id "57" makes the
        // next load-more pass "57".
        lastId = list.get(list.size() - 1).getTeacherbountyid();
        listData.addAll(list);
        adapter.notifyDataSetChanged();
        // Ends the load-more state so the footer can trigger again.
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void loadMoreFail(String msg) {
        mRecyclerView.loadMoreComplete();
        showHintToast(msg);
    }

    @Override
    public void noMoreLoad(String msg) {
        showHintToast(msg);
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onFail(String err) {
        // Only reveals the empty view; rows already shown are left in place.
        emptyView.setVisibility(View.VISIBLE);
    }


}
