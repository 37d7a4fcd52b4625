/*
 * Shows a fixed list of three sample vouchers, built locally, in a vertical list without
 * pull-to-refresh or paging. The screen makes no network call and handles no selection.
 * startAction fills list before initRecycler hands it to the adapter, and the back arrow finishes
 * the activity.
 */
package com.app.meiyuan.ui.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.VouchersChooseAdapter;
import com.app.meiyuan.bean.VouchersItem;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VouchersChooseMvpActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.content_recycler_view)
    XRecyclerView recyclerView;

    VouchersChooseAdapter adapter;

    /**
     * Filled by getData before the adapter is created with it, so the adapter sees all three items
     * when it first binds.
     */
    List<VouchersItem> list=new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_vouchers_choose_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("抵用券");

        getData();
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter=new VouchersChooseAdapter(this,list,0);
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // i runs from 1 to 3, which gives price strings "8", "16" and "24", each paired with the
        // same requirement, scope and validity text.
        for(int i=1;i<4;i++){
            VouchersItem vi=new VouchersItem();
            vi.price=""+(i*8);
            vi.require="满20元可用";
            vi.scope="视频课、直播课、偷师、改画。";
            vi.validity="2018.09.30";
            list.add(vi);
        }
    }


    @OnClick(R.id.iv_titlebar_back)
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }
}
