/*
 * Shows a vertical list of collection folders fetched through personListCollection, using the tid
 * and type extras from the intent, 10 entries per page. lastId holds the fid of the last loaded
 * entry and serves as the cursor for the next page. Load-more is the only way to request later
 * pages, since pull refresh is off and onRefresh does nothing. Tapping an entry opens
 * CollectionDetailMvpActivity with that folder's user id, folder id, name, content count and hit
 * count. A progress dialog stays up for the length of each request.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.framework.adapter.CollectionPersonListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;
import com.app.meiyuan.mvp.pojo.MeCollectionListEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionPersonListMvpActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.collection_list_view)
    XRecyclerView mRecyclerView;
    CollectionPersonListAdapter adapter;
    List<CollectionFolderInfoData> listData;
    /**
     * Paging cursor. After the first load only getData(false) is called, so this cursor only moves
     * forward and is never reset.
     */
    private String lastId = "";
    private String type;
    private String tId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_collection_person_list_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        getIntentData();
        initViewData();
        getData(true);
    }

    private void getIntentData(){
        // getStringExtra returns null for a missing extra. Any such null is passed straight into
        // the request.
        type = getIntent().getStringExtra("type");
        tId = getIntent().getStringExtra("tid");
    }

    private void initViewData() {
        titleTv.setText("收藏过的人");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Draws the drawable as a divider between rows.
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(getResources().getDrawable(R.drawable.item_decoration_drawable)));

        listData = new ArrayList<>();
        adapter = new CollectionPersonListAdapter(this, listData);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(CollectionPersonListMvpActivity.this,CollectionDetailMvpActivity.class);
                // Reads the user id through userinfo, so each entry is expected to carry user
                // info.
                intent.putExtra("user_id",listData.get(position).userinfo.getUid());
                intent.putExtra("folder_id",listData.get(position).getFolderid());
                intent.putExtra("folder_name",listData.get(position).getName());
                intent.putExtra("folder_content_num",listData.get(position).getFav_count());
                intent.putExtra("folder_look_num",listData.get(position).getHits());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the page after lastId and appends it.
                getData(false);
            }
        });
    }

    @OnClick({
            R.id.iv_titlebar_back
    })
    void onClicks() {
        onKeyBack();
    }

    private void getData(final boolean isFirst) {
        // Page size is sent as the string "10". The cursor starts empty, which requests the first
        // page.
        HttpManager.getInstance().create(ApiService.class).personListCollection(tId,type,lastId,"10")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MeCollectionListEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is dismissed in onCompleted, and onError calls onCompleted,
                        // so it closes whether the request succeeds or fails.
                        CollectionPersonListMvpActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        CollectionPersonListMvpActivity.this.dismissProgressDialog();
                        CollectionPersonListMvpActivity.this.mRecyclerView.loadMoreComplete();
                        CollectionPersonListMvpActivity.this.mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(MeCollectionListEntity resultEntity) {
                        // A null entity or a nonzero errno shows a toast and leaves the list and
                        // cursor unchanged.
                        if ((resultEntity == null) || (resultEntity.getErrno() !=0)) {
                            AppUtils.ToastUtil.showToast(CollectionPersonListMvpActivity.this,"数据为空");
                            return;
                        }
                        // An empty page shows a toast, but load-more stays enabled. Reaching the
                        // end again repeats the request with the same lastId.
                        if(resultEntity.getData() == null || resultEntity.getData().size() == 0){
                            AppUtils.ToastUtil.showToast(CollectionPersonListMvpActivity.this,"无数据");
                            return;
                        }
                        if(isFirst){
                            // Clears the list in place, because the adapter was given this same
                            // list object.
                            listData.removeAll(listData);
                        }
                        listData.addAll(resultEntity.getData());
                        // Moves the cursor to the fid of the newest last entry before redrawing.
                        lastId = listData.get(listData.size()-1).fid;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        finish();
    }
}
