/*
 * Shows a user's collection folders as a paged list, lets the owner create a folder, and opens a
 * folder's detail screen on tap. startAction registers with EventBus, reads the user id from the
 * intent to pick the title and the add-button visibility, builds the list, then loads the first
 * page. getData asks for ten folders after the lastId cursor on an IO thread and applies the
 * result on the main thread. A first-page load replaces the list. It runs at start, after a folder
 * is created, or on a "MeCollection" event. A later page appends to the list.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.framework.adapter.MeCollectionListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;
import com.app.meiyuan.mvp.pojo.MeCollectionListEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionDialogUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeCollectionMvpActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.collection_recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.appbar_right_add_imv)
    View addView;

    /**
     * Shared backing list: the adapter was built around this instance and getData mutates it in
     * place, so it must never be reassigned, and each change needs notifyDataSetChanged.
     */
    List<CollectionFolderInfoData> listData;
    MeCollectionListAdapter adapter;
    /**
     * Paging cursor sent with each request; the empty string means start from the first folder.
     */
    private String lastId = "";
    private String userId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_me_collection_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Registration lets refreshData receive posted String events.
        EventBus.getDefault().register(this);

        // Order matters: getIntentData needs userId from the intent, and initViewData must create
        // listData and adapter before any getData callback touches them.
        getIntentData();
        initViewData();
        getData(true);
    }

    private void getIntentData() {
        userId = getIntent().getStringExtra("user_id");

        // Viewing one's own collection shows the add button and a fixed title. Any other user id,
        // including a missing one, hides the button and titles the screen with the passed user
        // name.
        if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
            addView.setVisibility(View.VISIBLE);
            titleTv.setText("我的收藏");
        } else {
            addView.setVisibility(View.GONE);
            titleTv.setText(getIntent().getStringExtra("user_name") + "的收藏");
        }
    }

    private void getData(boolean isFirst) {
        showProgressDialog();
        // A first-page load resets the cursor and turns load-more back on, because an earlier
        // empty page may have switched it off.
        if (isFirst) {
            lastId = "";
            mRecyclerView.setLoadingMoreEnabled(true);
        }
        // Page size is sent as the string "10".
        HttpManager.getInstance().create(ApiService.class).getCollectionList(userId, lastId, "10")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MeCollectionListEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the progress dialog and both list spinners; onError routes here
                        // too, so a failed request also ends the loading state.
                        dismissProgressDialog();
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing in listData changes, so the rows already shown stay.
                        onCompleted();
                    }

                    @Override
                    public void onNext(MeCollectionListEntity resultEntity) {
                        // A null response or a nonzero errno is ignored, leaving the list and
                        // cursor as they were.
                        if (resultEntity != null && resultEntity.getErrno() == 0) {
                            if (resultEntity.getData() != null && resultEntity.getData().size() != 0) {
                                if (isFirst) {
                                    emptyView.setVisibility(View.GONE);
                                    // The old rows are cleared only once a first page has
                                    // arrived, so a failed refresh keeps what was shown.
                                    listData.removeAll(listData);
                                }
                                listData.addAll(resultEntity.getData());
                                adapter.notifyDataSetChanged();
                                // The cursor becomes the id of the last row held. For example,
                                // with ten rows it is row nine's folderid, and the next load-more
                                // asks for folders after it.
                                lastId = listData.get(listData.size() - 1).getFolderid();
                            } else {
                                // An empty first page clears the rows and shows the empty view.
                                if (isFirst) {
                                    listData.removeAll(listData);
                                    adapter.notifyDataSetChanged();
                                    setEmptyView();
                                } else {
                                    // An empty later page means the end was reached, so load-more
                                    // stays off until the next first-page load.
                                    AppUtils.ToastUtil.showToast(MeCollectionMvpActivity.this, "没有更多");
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                }
                            }
                        }
                    }
                });
    }

    private void initViewData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh is disabled, so onRefresh is not triggered by a pull gesture; paging
        // relies on load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(getResources().getDrawable(R.drawable.item_decoration_drawable)));
        listData = new ArrayList<>();
        adapter = new MeCollectionListAdapter(this, listData);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent(MeCollectionMvpActivity.this, CollectionDetailMvpActivity.class);
                intent.putExtra("user_id", userId);
                // position indexes listData directly, so the list and adapter must stay in the
                // same order.
                intent.putExtra("folder_id", listData.get(position).getFolderid());
                intent.putExtra("folder_name", listData.get(position).getName());
                intent.putExtra("folder_content_num", listData.get(position).getFav_count());
                intent.putExtra("folder_look_num", listData.get(position).getHits());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
    }

    /**
     * The empty view is hidden again only when a first page with data arrives.
     */
    private void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        finish();
    }

    @OnClick({R.id.iv_titlebar_back, R.id.appbar_right_add_imv})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.appbar_right_add_imv:
                CollectionDialogUtils collectionDialogUtils = new CollectionDialogUtils(this, "");
                collectionDialogUtils.showCreatedDialog(new CollectionDialogUtils.CollectionActionStateListener() {
                    @Override
                    public void startAction() {

                    }

                    @Override
                    public void successAction() {
                        // After a folder is created, the list reloads from the first page so the
                        // new folder appears.
                        getData(true);
                    }

                    @Override
                    public void failAction() {

                    }

                    @Override
                    public void endAction() {

                    }
                });
                break;
        }
    }

    @Subscribe
    public void refreshData(String tag) {
        // Another screen can force a reload by posting the string "MeCollection"; any other String
        // event is ignored.
        if (TextUtils.equals(tag, "MeCollection")) {
            getData(true);
        }
    }

}
