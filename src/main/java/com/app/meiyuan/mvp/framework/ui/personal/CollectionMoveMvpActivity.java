/*
 * Lists the items of one collection folder in a two-column staggered grid, lets the user tick
 * items one at a time or all at once, and sends the ticked ones to a move dialog. startAction
 * reads folder_id, sets up the list and requests the first page. getData fetches pages of up to 30
 * items, using the fid of the last loaded item as a cursor, and adds them to contentList, the list
 * given to the adapter. Selection lives in each item's isSelected flag: setSelectedNum counts the
 * flags for the button label, and getSelectedFIds joins the ticked fids for the dialog. After a
 * successful move it posts two string events on EventBus and closes.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.mvp.framework.adapter.CollectionMoveListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CollectionDetailEntity;
import com.app.meiyuan.mvp.pojo.ItemCollectionInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionDialogUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionMoveMvpActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.collection_detail_list_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty)
    View emptyView;

    @BindView(R.id.collection_move_selected_all_llt)
    View selectedAllView;

    @BindView(R.id.collection_move_selected_all_imv)
    ImageView selectedAllImv;

    @BindView(R.id.collection_move_selected_num_tv)
    TextView selectedNumTv;

    /**
     * Given to the adapter at construction. The code only changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<ItemCollectionInfoData> contentList = new ArrayList<>();

    private CollectionMoveListAdapter mAdapter;

    /**
     * Paging cursor: the fid of the last loaded item. An empty string requests the first page, and
     * getData(true) resets it to empty.
     */
    private String itemLastId = "";

    /**
     * Stays null if there is no intent or no folder_id extra. It is sent as is with each request
     * and passed to the move dialog.
     */
    private String folderId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_collection_move_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("转移");
        getIntentData();
        initRecycler();

        // true requests the first page and replaces whatever the list holds.
        getData(true);
    }

    private void getIntentData(){
        if(getIntent() != null){
            folderId = getIntent().getStringExtra("folder_id");
        }
    }

    private void initRecycler() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new CollectionMoveListAdapter(this, contentList);
        // Pull-to-refresh is off, so onRefresh runs only if the library calls it some other way.
        // Paging happens through load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(
                new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        getData(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getData(false);
                    }
                }
        );

        xRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, xRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // The position is one more than the contentList index: tapping the first item
                // gives 1, which maps to index 0. Any position outside 1..size, such as a header
                // or footer row, is ignored.
                if (position < 1 || position > contentList.size()) {
                    return;
                }
                // Flips the tapped item's flag, then redraws the list and recounts the selection
                // for the label.
                contentList.get(position-1).isSelected = !contentList.get(position-1).isSelected;
                mAdapter.notifyDataSetChanged();
                setSelectedNum();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * isFlush true starts over from the first page and replaces the list. false appends the next
     * page after itemLastId.
     */
    private void getData(final boolean isFlush) {
        if(isFlush){
            itemLastId = "";
        }
        // The request runs on the io scheduler and results come back on the main thread, because
        // onNext and onCompleted touch views.
        HttpManager.getInstance().create(ApiService.class).getCollectionDetail(folderId,itemLastId,"30")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionDetailEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // Calls both finishing methods, so whichever indicator is showing,
                        // load-more or refresh, stops.
                        CollectionMoveMvpActivity.this.xRecyclerView.loadMoreComplete();
                        CollectionMoveMvpActivity.this.xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request only stops the loading indicators. The list and the
                        // cursor stay as they were, and no message appears.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionDetailEntity resultEntity) {
                        // A null entity or a nonzero errno is dropped without a message. The
                        // stream still completes, which stops the indicators.
                        if ((resultEntity == null) || (resultEntity.getErrno()!=0)) {
                            return;
                        }
                        if(resultEntity.getData().getFavlist() != null && resultEntity.getData().getFavlist().size()>0){
                            if(isFlush){
                                // The list is cleared only when a refresh brought items back. An
                                // empty refresh leaves the old items in place and shows emptyView
                                // instead.
                                contentList.removeAll(contentList);
                                CollectionMoveMvpActivity.this.xRecyclerView.setLoadingMoreEnabled(true);
                            }
                            contentList.addAll(resultEntity.getData().getFavlist());
                            mAdapter.notifyDataSetChanged();
                            // Moves the cursor to the newest last item. For example, after two
                            // pages of 30, the next request sends the fid of item 60.
                            itemLastId = contentList.get(contentList.size()-1).fid;
                        } else{
                            if(isFlush){
                                emptyView.setVisibility(View.VISIBLE);
                                // An empty first page turns off load-more, so the user cannot
                                // request later pages from an empty folder.
                                CollectionMoveMvpActivity.this.xRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                AppUtils.ToastUtil.showToast(CollectionMoveMvpActivity.this,"没有更多");
                                // An empty later page means the end was reached, so load-more is
                                // turned off after the toast.
                                CollectionMoveMvpActivity.this.xRecyclerView.setLoadingMoreEnabled(false);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        finish();
    }

    @OnClick({R.id.iv_title_bar_cancel,
            R.id.iv_titlebar_back,
            R.id.collection_move_selected_all_llt,
            R.id.collection_move_selected_num_tv})
    void onClicks(View view){
        switch (view.getId()){
            case R.id.iv_title_bar_cancel:
            case R.id.iv_titlebar_back:
                onKeyBack();
                break;
            case R.id.collection_move_selected_all_llt:
                // The all-select row's own selected state serves as the toggle. The icon is
                // swapped first, then the new state is applied to every item.
                if(!selectedAllView.isSelected()){
                    selectedAllImv.setImageResource(R.mipmap.collection_selected_yes_icon);
                    selectedAllView.setSelected(true);
                } else {
                    selectedAllImv.setImageResource(R.mipmap.collection_all_no_icon);
                    selectedAllView.setSelected(false);
                }
                selectedAll(selectedAllView.isSelected());
                break;
            case R.id.collection_move_selected_num_tv:
                String selectedIds = getSelectedFIds();
                // An empty id string means nothing is ticked, so the dialog is not opened.
                if(TextUtils.isEmpty(selectedIds)){
                    AppUtils.ToastUtil.showToast(CollectionMoveMvpActivity.this,"未选择移动内容");
                } else {
                    // The dialog gets this screen's folderId along with the ids of the ticked
                    // items.
                    CollectionDialogUtils dialog = new CollectionDialogUtils(CollectionMoveMvpActivity.this, folderId);
                    dialog.showMoveDialog(selectedIds, new CollectionDialogUtils.CollectionActionStateListener() {
                        @Override
                        public void startAction() {

                        }

                        @Override
                        public void successAction() {
                            // Posts the plain strings on the default EventBus for any subscriber
                            // that reacts to them, then closes this screen.
                            EventBus.getDefault().post("CollectionDetail");
                            EventBus.getDefault().post("MeCollection");
                            CollectionMoveMvpActivity.this.finish();
                        }

                        @Override
                        public void failAction() {

                        }

                        @Override
                        public void endAction() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Joins the fids of ticked items with commas, in list order. For example, with fids a, b and c
     * and only b and c ticked, the loop builds "b,c," and the trim returns "b,c". With nothing
     * ticked it returns "".
     */
    private String getSelectedFIds(){
        String fIds = "";
        for(int i= 0;i<contentList.size();i++){
            if(contentList.get(i).isSelected){
                fIds += (contentList.get(i).fid+",");
            }
        }
        if(!TextUtils.isEmpty(fIds)){
            // Removes the trailing comma that the loop adds after the last fid.
            fIds = fIds.substring(0,fIds.length()-1);
        }
        return fIds;
    }

    /**
     * 全选
     * @param selectedAll
     */
    private void selectedAll(boolean selectedAll){
        // With no items this does nothing, so the count label is not updated either.
        if(mAdapter != null && contentList != null && contentList.size()>0){
            for(int i= 0;i<contentList.size();i++){
                contentList.get(i).isSelected = selectedAll;
            }
            mAdapter.notifyDataSetChanged();
            setSelectedNum();
        }
    }

    /**
     * 设置选择个数
     */
    private void setSelectedNum(){
        int selectedNum = 0;
        // The label is rewritten only when the list has items. With an empty list it keeps its
        // earlier text.
        if(contentList != null && contentList.size()>0) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).isSelected) {
                    selectedNum++;
                }
            }
            // For example, 3 ticked items give the label 转移(3).
            selectedNumTv.setText("转移(" + selectedNum + ")");
        }
    }
}
