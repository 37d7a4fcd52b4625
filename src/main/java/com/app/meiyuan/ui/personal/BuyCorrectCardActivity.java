/*
 * Lets the user choose a correction-card package, create an order for it and move on to payment.
 * initData sets up the grid and fetches the cards, their descriptions and the free-use counts,
 * then preselects a card and shows its price. The buy button creates an order for selectedCardId
 * when the user is logged in, then opens PayActivity. The payment outcome returns as a
 * VideoPayEvent over EventBus, which closes the screen on success or shows a toast on failure.
 */
package com.app.meiyuan.ui.personal;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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

public class BuyCorrectCardActivity extends BaseActivity{

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.select_grid_view)
    GridView CardGridView;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.buy_confirm_tv)
    TextView buyActionTv;
    @BindView(R.id.buy_comment_content_tv)
    TextView commendTv;
    @BindView(R.id.tv_free_num_top)
    TextView tvFreeNumTop;
    @BindView(R.id.tv_free_num_bottom)
    TextView tvFreeNumBottom;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    CorrectCardGridAdapter mAdapter;
    /**
     * Shared by reference with the grid adapter; it is cleared and refilled in place when the list
     * loads.
     */
    List<CardListBean> mList=  new ArrayList<>();
    /**
     * Stays empty until the list loads or a cell is tapped; createOrder sends it as subjectid as
     * it stands.
     */
    String selectedCardId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_correct_card_layout);
        ButterKnife.bind(this);
        // Registered for onCorrectPay; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_titlebar_back,R.id.buy_confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_confirm_tv:
                // A logged-out user is sent to login and no order is created.
                if (AccountManager.getInstance().isLogin()) {
                    createOrder();
                } else {
                    AccountManager.getInstance().gotoLogin(BuyCorrectCardActivity.this);
                }
                break;
            case R.id.iv_titlebar_back:
                finish();
                break;

            default:
                break;
        }
    }

    public void createOrder() {
        showProgressDialog();
        // Disabled while the request runs so repeated taps cannot start more orders; both
        // callbacks enable it again.
        buyActionTv.setEnabled(false);
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance()
                .getSession());

        param.addPostParameter("subjecttype", "7");
        param.addPostParameter("subjectid", selectedCardId);

        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseBody, Throwable throwable) {
                buyActionTv.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                buyActionTv.setEnabled(true);
                OrderObject obj = JSONObject.parseObject(responseBody, OrderObject.class);
                // Moves on to payment only when errno is 0 and the data carries no message;
                // otherwise the dialog just closes.
                if (obj != null && obj.errno == 0
                        && TextUtils.isEmpty(obj.getData().getMessage())) {
                    // The numeric order id becomes a string through + "", and the last argument
                    // tags this payment as "Correct_Card".
                    PayActivity.startActivity(
                            BuyCorrectCardActivity.this, null, obj.getData().getOrderid()
                                    + "", null, 1, "Correct_Card");
                }
                dismissProgressDialog();
            }
        });
    }

    public void initData() {
        tvTitle.setText("购买改画卡");
        mAdapter = new CorrectCardGridAdapter(this,mList);
        CardGridView.setAdapter(mAdapter);
        CardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap moves the highlight, shows that card's sale price with the 元 suffix and
                // records its id as the card to buy.
                mAdapter.setSelectItemBg(position);
                mAdapter.notifyDataSetChanged();
                totalPriceTv.setText(mList.get(position).getCard_sale_price()+"元");
                selectedCardId=mList.get(position).getCardid()+"";
            }
        });

        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch views. onError does nothing, so a failed load leaves the grid empty and
        // selectedCardId empty.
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
                        if (correctCardBean.getErrno() == 0 && correctCardBean.getData() != null) {

                            List<String> descList = correctCardBean.getData().getCard_desc();
                            String descStr = "";
                            if(descList!=null&&descList.size()>0){
                                // Numbers each line from 1; for example, ["a", "b"] becomes
                                // "1.a\n2.b\n".
                                for (int i = 0; i < descList.size(); i++) {
                                    descStr+=(i+1)+"."+descList.get(i)+"\n";
                                }
                            }
                            commendTv.setText(descStr);

                            if (correctCardBean.getData().getCard_list() != null) {

                                // Clearing selectedCardId together with the list keeps it from
                                // naming a card that is no longer shown.
                                mList.clear();
                                selectedCardId = "";
                                mList.addAll(correctCardBean.getData().getCard_list());
                                // Each card with is_hot 1 is highlighted and priced in turn, so
                                // when several are hot the last one wins.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getIs_hot() == 1) {//默认选中
                                        mAdapter.setSelectItemBg(i);
                                        mAdapter.notifyDataSetChanged();
                                        selectedCardId=mList.get(i).getCardid()+"";
                                        totalPriceTv.setText(mList.get(i).getCard_sale_price()+"元");
                                    }
                                }
                                // With no hot card, the first card's id and price are used, so a
                                // non-empty list always yields an id to buy.
                                if(TextUtils.isEmpty(selectedCardId) && !mList.isEmpty()){
                                    selectedCardId=mList.get(0).getCardid()+"";
                                    totalPriceTv.setText(mList.get(0).getCard_sale_price()+"元");
                                }
                            } else {

                                totalPriceTv.setText("0元");

                            }

                            // This branch covers free uses that exist but are all spent today. For
                            // example, day_free_num 2 and remain_num 5 give "每天可免费改画2次" on top and
                            // the used-up line with 5 below, with the numbers in red. When free
                            // uses remain, neither branch runs and both hint views keep their
                            // layout text.
                            if (correctCardBean.getData().getDay_free_num() >= 1 && correctCardBean.getData().getDay_free_remain_num() == 0) {

                                String hintTop = "每天可免费改画<font color='#FF0000'>"+correctCardBean.getData().getDay_free_num()+"</font>次";
                                String hintBottom="今天的免费次数已用完，改画卡剩余<font color='#FF0000'>"+correctCardBean.getData().getRemain_num()+"</font>次";

                                tvFreeNumBottom.setVisibility(View.VISIBLE);
                                tvFreeNumTop.setText(Html.fromHtml(hintTop));
                                tvFreeNumBottom.setText(Html.fromHtml(hintBottom));

                            } else if (correctCardBean.getData().getDay_free_num() == 0) {    //不支持免费改画

                                // A day_free_num of 0 means free corrections are not offered, so
                                // only the remaining card count is shown.
                                tvFreeNumBottom.setVisibility(View.GONE);

                                String hintTop = "改画卡剩余<font color='#FF0000'>"+correctCardBean.getData().getRemain_num()+"</font>次";

                                tvFreeNumTop.setText(Html.fromHtml(hintTop));

                            }
                        }
                    }
                });
    }

    @Subscribe
    public void onCorrectPay(VideoPayEvent event) {
        // Nothing ties the event to this screen's order. A purchase event closes the screen, and
        // any other event shows the payment-failed toast.
        if(event.isBuy()){
            finish();
        }else{
            LToast.showToast("支付失败");
        }
    }
}
