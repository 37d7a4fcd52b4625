/*
 * Shows the card balance, a numbered description and a grid of correction cards, and starts a
 * purchase for the selected card. onCreate binds views, registers on EventBus, builds the grid
 * adapter over mList and then fetches the card data. initView has to run before initData because
 * the fetch callback writes through mAdapter. The current choice lives in selectedCardId: grid
 * taps and the fetch set it, and createOrder reads it. A successful order opens the payment
 * screen, and a VideoPayEvent coming back over EventBus either reloads the cards or shows a
 * failure toast.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.adapter.CorrectCardGridAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CardListBean;
import com.app.meiyuan.bean.CorrectCardBean;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.util.LToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 我的改画卡
 */

public class MyCorrectCardActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.tv_titlebar_right)
    TextView tvRight;
    @BindView(R.id.select_grid_view)
    GridView CardGridView;
    @BindView(R.id.buy_comment_content_tv)
    TextView commendTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.buy_confirm_tv)
    TextView buyActionTv;
    @BindView(R.id.tv_remain_num)
    TextView tvRemainNum;

    /**
     * Backing list shared with mAdapter; it is refilled in place with clear and addAll, so the
     * adapter keeps reading the same instance.
     */
    List<CardListBean> mList = new ArrayList<>();
    CorrectCardGridAdapter mAdapter;
    /**
     * Card id sent as subjectid when ordering, kept as a string; empty until a grid tap or the
     * fetch result picks a card.
     */
    String selectedCardId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_correct_card_layout);
        // Binding must come before initView, which uses the injected views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onCorrectPay receives payment results
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_titlebar_back, R.id.buy_confirm_tv,R.id.tv_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.buy_confirm_tv:
                // Ordering sends the session token, so a user who is not logged in is sent to
                // login and no order is made.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    createOrder();
                }
                break;
            case R.id.tv_titlebar_right:
                startActivity(new Intent(this,CommendWebViewActivity.class));
                break;
        }
    }
    //创建订单
    public void createOrder() {
        showProgressDialog();
        // Disabled while the request is in flight so repeated taps cannot create duplicate orders;
        // both callbacks enable it again.
        buyActionTv.setEnabled(false);
        HttpRequestParam param = new HttpRequestParam();

        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        param.addPostParameter("subjecttype", "7");
        param.addPostParameter("subjectid", selectedCardId);

        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                buyActionTv.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                buyActionTv.setEnabled(true);
                OrderObject obj = JSONObject.parseObject(responseString, OrderObject.class);
                // A null parse result or a nonzero errno only closes the dialog, with no message
                // to the user.
                if (obj != null && obj.errno == 0) {
                    // Payment starts only when the server sends no message with the order;
                    // otherwise the result is dropped. The order id is turned into a string by
                    // appending an empty string.
                    if (TextUtils.isEmpty(obj.getData().getMessage())) {// 生成订单成功
                        PayActivity.startActivity(MyCorrectCardActivity.this, null, obj.getData().getOrderid() + "", null, 1,"Correct_Card");
                    }
                }
                dismissProgressDialog();
            }
        });
    }


    public void initView(){
        tvRight.setText("明细");
        tvTitle.setText("我的改画卡");
        mAdapter = new CorrectCardGridAdapter(MyCorrectCardActivity.this,mList);
        CardGridView.setAdapter(mAdapter);
        CardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell and redraws the grid; the price text is the sale
                // price plus 元, so a sale price of 30 shows 30元.
                mAdapter.setSelectItemBg(position);
                mAdapter.notifyDataSetChanged();
                totalPriceTv.setText(mList.get(position).getCard_sale_price()+"元");
                selectedCardId = mList.get(position).getCardid()+"";
            }
        });
    }

    public void initData(){
        HttpManager.getInstance().create(ApiService.class)
                .getCorrectList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorrectCardBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CorrectCardBean correctCardBean) {
                        // Only a zero errno with data updates the screen; any other response
                        // leaves the display as it was.
                        if (correctCardBean.getErrno() == 0 && correctCardBean.getData() != null){
                            tvRemainNum.setText(""+correctCardBean.getData().getRemain_num());
                            String desc="";
                            List<String> list = correctCardBean.getData().getCard_desc();
                            if (list != null && list.size() > 0){
                                for (int i = 0;i < list.size();i++){
                                    // Items are numbered from 1 and each ends in a newline, so
                                    // ["a", "b"] becomes "1.a\n2.b\n".
                                    desc += (1+i)+"."+list.get(i)+"\n";
                                }
                            }
                            commendTv.setText(desc);
                            if (correctCardBean.getData().getCard_list() != null && correctCardBean.getData().getCard_list().size() > 0){
                                // Cleared first so the check after the loop can tell whether any
                                // hot card was found.
                                selectedCardId = "";
                                mList.clear();
                                mList.addAll(correctCardBean.getData().getCard_list());
                                // The loop does not stop at the first hot card, so the last one
                                // wins: with is_hot flags 0,1,1 the id and price end up taken from
                                // index 2.
                                for (int i = 0;i < mList.size();i++){
                                    if (mList.get(i).getIs_hot() == 1){
                                        mAdapter.setSelectItemBg(i);
                                        mAdapter.notifyDataSetChanged();
                                        selectedCardId =  mList.get(i).getCardid()+"";
                                        totalPriceTv.setText(mList.get(i).getCard_sale_price()+"元");
                                    }
                                }
                                if (!TextUtils.isEmpty(selectedCardId)){

                                }else {
                                    // No hot card was found, so the first card's id and price
                                    // become the default.
                                    selectedCardId =  mList.get(0).getCardid()+"";
                                    totalPriceTv.setText(mList.get(0).getCard_sale_price()+"元");
                                }
                            }else {
                                // With no cards the price reads 0元, and selectedCardId keeps
                                // whatever it held before.
                                totalPriceTv.setText("0元");
                            }
                        }
                    }
                });
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void onCorrectPay(VideoPayEvent event) {
        if (event.isBuy()) {// 支付成功刷新改画卡列表
            // Reloads balance and cards after a successful payment; the fetch resets the choice to
            // the last hot card or the first card.
            initData();
        } else {
            LToast.showToast("支付失败");
        }
    }
}
