/*
 * Shows the user's coin total and a list of coin entries, reloading both from the server each time
 * the screen starts. startAction sets the title and wires the list to an adapter over a list owned
 * here. onStart then calls getData, which requests on the io scheduler and delivers on the main
 * thread. A response with errno 0 replaces the list contents and shows the content view; any other
 * outcome only closes the progress dialog. Tapping a row navigates by its position.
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
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.framework.adapter.MeCoinListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.MeCoinEntity;
import com.app.meiyuan.mvp.pojo.MeCoinListData;
import com.app.meiyuan.ui.study.CommonViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeCoinActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.coin_gold_tv)
    TextView goldTv;
    @BindView(R.id.coin_recycler_view)
    RecyclerView coinListView;
    @BindView(R.id.me_coin_content_view)
    View coinContentView;

    /**
     * Shared with the adapter; setData refills it in place, and notifyDataSetChanged shows the new
     * rows.
     */
    List<MeCoinListData> list=new ArrayList<>();
    MeCoinListAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_me_coin;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("我的金币");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in startAction means returning from another screen refreshes
        // the total and the list.
        getData();
    }

    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        coinListView.setLayoutManager(layoutManager);
        adapter=new MeCoinListAdapter(this,list);
        coinListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // 按列表位置跳转到对应页面
                switch (position) {
                    case 1:
                        AppManager.getInstance().getHomeActivity().checkTab(3);
                        finish();
                        break;
                    case 2:
                        Intent intent1 = new Intent(MeCoinActivity.this, CommonViewActivity.class);
                        // Cases 2 and 3 differ only in the tag and title extras.
                        intent1.putExtra("tag", "ArticleFragment");
                        intent1.putExtra("title", "精讲");
                        startActivity(intent1);
                        break;
                    case 3:
                        Intent tv_step = new Intent(MeCoinActivity.this, CommonViewActivity.class);
                        tv_step.putExtra("tag", "FollowDrawingFragment");
                        tv_step.putExtra("title", "跟着画");
                        startActivity(tv_step);
                        break;
                    case 4:
                    case 5:
                        AppManager.getInstance().getHomeActivity().checkTab(0);
                        finish();
                        break;
                    case 6:
                        AppManager.getInstance().getHomeActivity().checkTab(3);
                        finish();
                        break;
                }
            }
        });
    }

    private void getData(){
        // The dialog is closed in both onCompleted and onError, so it goes away whether the
        // request ends normally or fails.
        showProgressDialog();
        HttpManager.getInstance()
                .create(ApiService.class)
                .getMeCoin()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MeCoinEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(MeCoinEntity meCoinEntity) {
                        // A null body or non-zero errno leaves the previous rows as they were and
                        // does not make the content view visible.
                        if (meCoinEntity != null && meCoinEntity.errno == 0) {
                            setData(meCoinEntity);
                            coinContentView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setData(MeCoinEntity coinEntity){
        // Concatenating with an empty string passes a String to setText, whatever type total_coin
        // has.
        goldTv.setText(coinEntity.data.total_coin+"");
        // Emptying the list first makes each load replace rather than append; a second load of 7
        // entries leaves 7 rows, not 14.
        list.removeAll(list);
        list.addAll(coinEntity.data.coin_list);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_titlebar_back})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                // The back icon goes through the base activity's onKeyBack rather than finish.
                onKeyBack();
                break;
            default:
                break;
        }
    }

}
