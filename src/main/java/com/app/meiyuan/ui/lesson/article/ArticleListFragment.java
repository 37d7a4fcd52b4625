/*
 * Shows one article category as a pull-to-refresh, load-more list and opens a detail screen when
 * an item is tapped. onCreateView reads the "maintypeid" argument, builds an ArticlePresenter with
 * this fragment as its view and asks it for the first page. The presenter reports back through
 * showDialog and dismissDialog, updataView with the parsed page, and loadSuccess or loadFailure.
 * contentList is the same list object given to the adapter, so updataView only clears and appends
 * to it and then notifies the adapter. Load-more passes the newsid of the last loaded item, while
 * the first load, refresh and the empty view pass "" with isOld false.
 */
package com.app.meiyuan.ui.lesson.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ArticleListAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.ArticleObject;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.lesson.article.contract.ArticleContract;
import com.app.meiyuan.ui.lesson.article.presenter.ArticlePresenter;
import com.app.meiyuan.ui.search.SearchActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class ArticleListFragment extends BaseFragment implements View.OnClickListener, ArticleContract.View {
    private XRecyclerView home_concise_listview;
    private RelativeLayout empty;
    private View view;
    private ArticleListAdapter mAdapter;
    /**
     * The adapter is built from this exact list object, so results are written into it in place
     * rather than by assigning a new list.
     */
    private ArrayList<ArticleObject.DataBean.ListBean> contentList = new ArrayList<>();
    private ArticlePresenter articlePresenter;
    /**
     * Set only by onLoadMore. Refresh passes "" directly and does not reset it, so after any
     * load-more an empty page shows the no-more toast even on a later refresh.
     */
    private String lastid = "";
    private int maintypeid;
    private ImageView iv_scroll_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //关联布局
        view = mInflater.inflate(R.layout.activity_article2, null);
        //提取传参
        maintypeid = getArguments().getInt("maintypeid");
        //创建逻辑处理者
        articlePresenter = new ArticlePresenter(this);
        //调用网络请求
        articlePresenter.loadData(false,"",maintypeid);
        //初始化视图
        initView(view);
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        empty = (RelativeLayout) view.findViewById(R.id.empty);
        empty.setOnClickListener(this);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        home_concise_listview = (XRecyclerView) view.findViewById(R.id.home_concise_listview);

        // A staggered grid with one span gives a single vertical column.
        StaggeredGridLayoutManager layout =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        home_concise_listview.setLayoutManager(layout);
        home_concise_listview.addItemDecoration(new RecycleDecoration(getActivity(), StaggeredGridLayoutManager.VERTICAL));//添加分割线
        home_concise_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        home_concise_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new ArticleListAdapter(getActivity(), contentList);
        home_concise_listview.setPullRefreshEnabled(true);
        home_concise_listview.setLoadingMoreEnabled(true);
        home_concise_listview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ArticleListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ArticleObject.DataBean.ListBean entity) {
                UMEventActionUtils.uMEventAction(getContext(), "click_article_other_content");
                gotoDetailPage(Integer.valueOf(entity.getNewstype()), entity.getNewsid());
            }
        });
        home_concise_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // isOld false makes updataView clear the list before adding the fresh first page.
                articlePresenter.loadData(false,"",maintypeid);
            }

            @Override
            public void onLoadMore() {
                // Paging is keyed by the newsid of the last loaded item. If the list is empty, as
                // after a failed first load, there is nothing to page from.
                if (contentList.isEmpty()) {
                    home_concise_listview.loadMoreComplete();
                    return;
                }
                // For example, with three items loaded, the newsid at index 2 is sent and the next
                // page is appended after it.
                lastid = contentList.get(contentList.size() - 1).getNewsid();
                articlePresenter.loadData(true,lastid,maintypeid);
            }
        });
        RecycleViewUtil.GotoTop(iv_scroll_top, home_concise_listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                //移动到指定位置（   item  ）
                LinearLayoutManager ms = new LinearLayoutManager(getActivity());
                // Jumps the list back to position 0, then hides the scroll-to-top button.
                RecycleViewUtil.MoveToPosition(ms, home_concise_listview, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.empty:
                articlePresenter.loadData(false,"",maintypeid);
                break;
            // Opens search with a "searchid" extra of 0, while the rl_search case below opens it
            // with no extra.
            case R.id.iv_titlebar_right:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchid", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void updataView(ArticleObject object,boolean isOld) {
        // isOld is true only for load-more, so a refresh or first load replaces the list and a
        // load-more appends to it.
        if(!isOld){ //非加载更多时清空旧数据
            contentList.clear();
        }
        // A null or empty page adds nothing. The toast appears only once a load-more has set
        // lastid, so an empty first load stays silent.
        if(object.getData().getList()!=null&&object.getData().getList().size()>0){
            contentList.addAll(object.getData().getList());
        }else {
            if(lastid != null && !"".equals(lastid)) {
                LToast.showToast("没有更多");
            }
        }
        //调用适配器刷新数据
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailure() {
        LToast.showToast("获取数据失败");
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        home_concise_listview.refreshComplete();
        home_concise_listview.loadMoreComplete();
    }

    @Override
    public void loadSuccess() {
        home_concise_listview.refreshComplete();
        home_concise_listview.loadMoreComplete();
    }

    /**
     * 类型 2 打开专题详情，其余打开文章详情
     */
    private void gotoDetailPage(int type, String newsid){
        if(type == 2){
            Intent intent = new Intent(getActivity(), ArticleSubjectDetailActivity.class);
            intent.putExtra("newsid", newsid);
            startActivity(intent);

        }else{
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("newsid", newsid);
            startActivity(intent);
        }

    }
    CommonProgressDialog progressDialog = null;
    public CommonProgressDialog showProgressDialog() {
        // Cancels any earlier dialog before creating a new one, so repeated calls leave a single
        // dialog, and the field refers to the newest.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }
    public void dismissProgressDialog() {
        // Dismisses only a dialog that is still showing, so a call with no dialog or one already
        // closed does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
