/*
 * Shows a teacher's reviews: a header with the average score as stars and text plus praise tags,
 * and below it a pull-to-refresh, load-more list of review entries. The teacher uid comes from the
 * "uid" argument, and each request pairs it with the lastId cursor, which is empty for the first
 * page. onSuccess fills only the header, while loadMoreSuccess appends entries and moves the
 * cursor. Each callback ends both spinners, and onFail shows the empty view.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.adapter.TutoringTeacherPinglunListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.app.meiyuan.mvp.framework.contract.TutoringTeacherPingjiaContract;
import com.app.meiyuan.mvp.framework.model.TutoringTeacherPingjiaModel;
import com.app.meiyuan.mvp.framework.presenter.TutoringTeacherPingjiaPresenter;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.widgets.TagLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TutoringTeacherPingjiaFragment extends BaseMVPFragment<TutoringTeacherPingjiaPresenter, TutoringTeacherPingjiaModel> implements TutoringTeacherPingjiaContract.View {

    @BindView(R.id.pinglun_recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View emptyView;
    /**
     * Null if the fragment has no arguments, in which case requests go out with a null uid.
     */
    private String uid;
    /**
     * Paging cursor. Empty means the first page, and it is reset by a refresh or the next loadMoreSuccess.
     */
    private String lastId = "";
    /**
     * Shared with the adapter, so changes need a notify call to appear.
     */
    private List<TutoringTeacherPinglunEntity.DataBean.ContentBean> listData = new ArrayList<>();
    private TutoringTeacherPinglunListAdapter adapter;
    private View headerView;
    /**
     * Header widgets, found in headerView rather than the fragment layout.
     */
    RatingStarView star;
    TextView tv_fenshu;
    TagLayout ll_pingjia;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_pingjia;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
        initView();
        // Runs after initView, so the adapter and listeners exist when results come back.
        mPresenter.loadData(uid, "");
    }


    private void initView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.tutoring_teacher_pingjia_header, null);
        star = (RatingStarView) headerView.findViewById(R.id.star);
        tv_fenshu = (TextView) headerView.findViewById(R.id.tv_fenshu);
        ll_pingjia = (TagLayout) headerView.findViewById(R.id.ll_pingjia);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.addHeaderView(headerView);
        adapter = new TutoringTeacherPinglunListAdapter(getActivity(), listData);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh clears lastId and listData, then asks for the first page.
                // This screen only appends to listData.
                lastId = "";
                listData.clear();
                adapter.notifyDataSetChanged();
                mPresenter.loadData(uid, "");
            }

            @Override
            public void onLoadMore() {
                // Resumes after the last coachid received; before any entries arrive lastId is
                // still empty, so this asks for the first page.
                mPresenter.loadData(uid, lastId);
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
    public void loadMoreSuccess(List<TutoringTeacherPinglunEntity.DataBean.ContentBean> list) {
        // The cursor is the coachid of the batch's last entry: entries with coachid "7" and "9"
        // leave lastId at "9".
        lastId = list.get(list.size() - 1).getCoachid();
        listData.addAll(list);
        adapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void loadMoreFail(String msg) {
        // Both the refresh and the load-more spinners are stopped here.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        showHintToast(msg);
    }

    @Override
    public void noMoreLoad(String msg) {
        // Shows the message and ends the spinners; the list keeps its entries.
        showHintToast(msg);
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onSuccess(TutoringTeacherPinglunEntity data) {
        if (data != null) {
            if (data.getData() != null) {
                // The score arrives as a string; it is parsed for the stars and shown unchanged as
                // text, so "4.5" gives rating 4.5f and the text "4.5".
                star.setRating(Float.parseFloat(data.getData().getComment_evaluation_score()));
                tv_fenshu.setText(data.getData().getComment_evaluation_score());
                // Tags are rebuilt from scratch on each success; with no tags the whole row is
                // hidden.
                if (data.getData().getTag_praise_num() != null && data.getData().getTag_praise_num().size() > 0) {
                    ll_pingjia.setVisibility(View.VISIBLE);
                    ll_pingjia.removeAllViews();
                    for (int i = 0; i < data.getData().getTag_praise_num().size(); i++) {
                        // Tag names are trimmed before display.
                        View view = initTag(data.getData().getTag_praise_num().get(i).getTag_name().trim());
                        ll_pingjia.addView(view);
                    }
                } else {
                    ll_pingjia.setVisibility(View.GONE);
                }

            }
        }
        // Spinners end even when the data or its payload is null.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onFail(String err) {
        // A failure shows the empty view and stops the spinners. Nothing here hides it again.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

    }

    private View initTag(String tag_name) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pingjia_tag, null);
        TextView tv_pingjia_tag = (TextView) view.findViewById(R.id.tv_pingjia_tag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins are in pixels, 10 on every side.
        layoutParams.setMargins(10, 10, 10, 10);
        tv_pingjia_tag.setLayoutParams(layoutParams);
        tv_pingjia_tag.setText(tag_name);
        return view;
    }
}
