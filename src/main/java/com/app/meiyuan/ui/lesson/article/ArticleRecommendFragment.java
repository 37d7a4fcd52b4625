/*
 * Shows recommended articles as a pull-to-refresh, load-more list and opens a detail screen when
 * an item is tapped. It works like the category list: onCreateView reads "maintypeid", builds an
 * ArticlePresenter with this fragment as its view and requests the first page. The presenter then
 * calls updataView, loadSuccess or loadFailure. The difference is in updataView, which puts each
 * page's top_lecture entries ahead of the page's list entries in contentList. That list is shared
 * with the adapter and is cleared on refresh and appended to on load-more.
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
import com.app.meiyuan.adapter.RecommendArticleListAdapter;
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

public class ArticleRecommendFragment extends BaseFragment implements View.OnClickListener, ArticleContract.View {
    private XRecyclerView home_concise_listview;
    private RelativeLayout empty;
    private View view;
    private RecommendArticleListAdapter mAdapter;
    /**
     * The adapter is built from this same list object, so updataView changes it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<ArticleObject.DataBean.ListBean> contentList = new ArrayList<>();
    private ArticlePresenter articlePresenter;
    /**
     * Set only by onLoadMore and not reset by refresh, so it decides whether an empty page shows
     * the no-more toast.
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
        home_concise_listview = (XRecyclerView) view.findViewById(R.id.home_concise_listview);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        home_concise_listview = (XRecyclerView) view.findViewById(R.id.home_concise_listview);

        StaggeredGridLayoutManager layout =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        home_concise_listview.setLayoutManager(layout);
        home_concise_listview.addItemDecoration(new RecycleDecoration(getActivity(), StaggeredGridLayoutManager.VERTICAL));//添加分割线
        home_concise_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        home_concise_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new RecommendArticleListAdapter(getActivity(), contentList);
        home_concise_listview.setPullRefreshEnabled(true);
        home_concise_listview.setLoadingMoreEnabled(true);
        home_concise_listview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecommendArticleListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ArticleObject.DataBean.ListBean entity) {
                UMEventActionUtils.uMEventAction(getContext(), "click_article_recommend_content");
                gotoDetailPage(Integer.valueOf(entity.getNewstype()), entity.getNewsid());
            }
        });
        home_concise_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // isOld false makes updataView clear the list before adding the new first page.
                articlePresenter.loadData(false,"",maintypeid);
            }

            @Override
            public void onLoadMore() {
                // Items are only added when a page's list is non-empty, and list entries come
                // after any top_lecture entries. This means the last element is a list entry, and
                // its newsid is the paging key.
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
                // Scrolls back to the first position and hides the scroll-to-top button.
                RecycleViewUtil.MoveToPosition(ms, home_concise_listview, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
            case R.id.empty:
                articlePresenter.loadData(false,"",maintypeid);
                break;
            // Opens search with a "searchid" extra of 0, while rl_search opens it with no extra.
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
        // isOld is true only for load-more, so only refreshes and first loads replace the
        // contents.
        if(!isOld){ //非加载更多时清空旧数据
            contentList.clear();
        }
        if(object.getData().getList()!=null&&object.getData().getList().size()>0){
            // top_lecture entries are added only when the same page also has list entries. For
            // example, a load-more page with 1 top_lecture entry and 10 list entries appends 11
            // items, and the top_lecture entry comes first.
            if (object.getData().getTop_lecture() != null && object.getData().getTop_lecture().size() > 0) {
                contentList.addAll(object.getData().getTop_lecture());
            }
            contentList.addAll(object.getData().getList());
        }else {
            // The toast appears only after a load-more has set lastid, so an empty first page
            // stays silent.
            if(lastid != null && !"".equals(lastid)){
                LToast.showToast("没有更多");
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailure() {
        // Unlike the category list, a failure shows no toast here. It only stops whichever refresh
        // or load-more indicator is running.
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
        // Any earlier dialog is cancelled first, so repeated calls leave only the newest dialog on
        // screen.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }
    public void dismissProgressDialog() {
        // A dialog that is absent or already closed is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
