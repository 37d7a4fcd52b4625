/*
 * Screen for buying a membership plan. It shows the user's membership status, a web page of
 * membership benefits and a row of plan cards, then creates an order and hands it to the payment
 * screen. Plan and status data come from the cached entity in VipInfoManager, not from a request
 * made here. initView hides all four status panels and re-renders from that cache; it is called
 * from startAction, from onStart and for each VipInfoEvent. Tapping a card stores its price and
 * item id, which createOrder posts. A successful VideoPayEvent asks VipInfoManager to update its
 * data.
 */
package com.app.meiyuan.mvp.framework.ui.personal.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.framework.event.VipInfoEvent;
import com.app.meiyuan.mvp.pojo.BuyVipEntity;
import com.app.meiyuan.mvp.pojo.VipBuyItemData;
import com.app.meiyuan.mvp.pojo.VipMessageData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.login.RegisterActivity;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyVipActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.vip_introduce_web)
    WebView webView;
    @BindView(R.id.buy_vip_no_status_view)
    View vipStatusNoView;
    @BindView(R.id.buy_vip_expire_status_view)
    View vipStatusExpireView;
    @BindView(R.id.buy_vip_term_status_view)
    View vipStatusTermView;
    @BindView(R.id.buy_vip_no_login_status_view)
    View vipStatusNoLoginView;
    @BindView(R.id.buy_vip_no_status_name_tv)
    TextView noStatusNameTv;
    @BindView(R.id.buy_vip_term_status_name_tv)
    TextView termStatusNameTv;
    @BindView(R.id.buy_vip_expire_status_name_tv)
    TextView expireStatusNameTv;
    @BindView(R.id.buy_vip_term_status_time_tv)
    TextView vipTimeTv;
    @BindView(R.id.buy_vip_term_status_date_tv)
    TextView vipDateTv;
    @BindView(R.id.iv_mine_photo)
    ImageView minePhotoImv;
    @BindView(R.id.select_card_type_view)
    LinearLayout selectCardView;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.buy_confirm_tv)
    TextView buyActionTv;

    @BindView(R.id.net_empty_layout)
    LinearLayout noNetWork;

    @BindView(R.id.scoreView)
    View contentView;

    /**
     * Plans in display order. Each plan's index here equals the index of its card in
     * selectCardView, and selectPrice relies on that.
     */
    List<VipBuyItemData> vip_buyitemlist;

    /**
     * Sale price and item id of the selected plan, held as strings and written only by
     * selectPrice.
     */
    private String price;
    private String priceId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("购买会员");
        // Registration lets onVipInfoChange and onPayResult receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initView();
        initWeb();
        getData();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWeb() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置文本编码
        // JavaScript and DOM storage are turned on for the benefits page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Connectivity is checked only here. When offline, the content area is hidden and the
        // no-network layout is shown instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            noNetWork.setVisibility(View.GONE);
            webView.loadUrl("https://m.artapp.example/mapp/vip/vip_privilege.html");
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
            if (noNetWork != null) {
                noNetWork.setVisibility(View.VISIBLE);
                noNetWork.setBackgroundColor(Color.parseColor("#f3f3f3"));
                // Tapping the no-network layout retries the page load and refills the screen from
                // the cache.
                noNetWork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initWeb();
                        getData();
                    }
                });
            }
        }
    }

    private void getData() {
        BuyVipEntity buyVipEntity = VipInfoManager.getInstance().getVipInfo();
        // With no cached entity nothing is rendered, and the status panels stay hidden as initView
        // left them.
        if (buyVipEntity != null) {
            if (buyVipEntity.getVip_buyitemlist() != null) {

                vip_buyitemlist = buyVipEntity.getVip_buyitemlist();
                setSelectCardView();
            }
            // Status is rendered even when the cached plan list is null.
            setTopView(buyVipEntity.getUser_vipinfo());
        }

    }

    private void setTopView(VipMessageData user_vipinfo) {

        //会员信息
        if (AccountManager.getInstance().isLogin()) {
            String avatar = AccountManager.getInstance().getUserData().avatar;
            String userName = AccountManager.getInstance().getUserData().sname;

            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(getApplicationContext())
                        .load(avatar)
                        .placeholder(R.drawable.user_default)
                        .error(R.drawable.user_default)
                        .transform(new GlideCircleTransform(this))
                        .into(minePhotoImv);
            }

            if (user_vipinfo != null) {
                // Remaining days that are non-empty and not "0" mean active. For example, "30"
                // shows the active panel with 30 days left and the expiry date; "0" or empty shows
                // the expired panel.
                if (!TextUtils.isEmpty(user_vipinfo.getRemain_days())
                        && !TextUtils.equals(user_vipinfo.getRemain_days(), "0")) {
                    vipTimeTv.setText("剩余" + user_vipinfo.getRemain_days() + "天");
                    // The expiry timestamp is formatted as year-month-day.
                    vipDateTv.setText(AppUtils.TimeUtil.timeStampFormat(user_vipinfo.getExpired_date(), "yyyy-MM-dd") + "到期");
                    termStatusNameTv.setText(userName);
                    vipStatusTermView.setVisibility(View.VISIBLE);
                } else {
                    expireStatusNameTv.setText(userName);
                    vipStatusExpireView.setVisibility(View.VISIBLE);
                }
            } else {
                noStatusNameTv.setText(userName);
                vipStatusNoView.setVisibility(View.VISIBLE);
            }
        } else {
            vipStatusNoLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also re-renders here, so coming back to this screen shows the status currently in the
        // cache.
        initView();
    }

    private void initView() {
        // Hiding all panels first is required because setTopView only ever makes a panel visible.
        // Without this, a status change could leave two panels showing.
        vipStatusNoView.setVisibility(View.GONE);
        vipStatusTermView.setVisibility(View.GONE);
        vipStatusExpireView.setVisibility(View.GONE);
        vipStatusNoLoginView.setVisibility(View.GONE);
        getData();
    }


    private void setSelectCardView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first keeps cards from piling up, since each re-render calls this again.
        selectCardView.removeAllViews();

        // position ends on the first hot plan. For example, is_hot values "0","1","1" give
        // position 1, and a list of all "0" falls back to card 0.
        int position = -1;
        for (int i = 0; i < vip_buyitemlist.size(); i++) {
            View itemView = inflater.inflate(R.layout.buy_vip_item_layout, null);
            View giveView = itemView.findViewById(R.id.buy_vip_item_give_view);
            TextView giveTv = (TextView) itemView.findViewById(R.id.buy_vip_item_give_tv);
            TextView monthCountTv = (TextView) itemView.findViewById(R.id.buy_vip_item_month_count_tv);
            TextView saleTv = (TextView) itemView.findViewById(R.id.buy_vip_item_sale_price_tv);
            TextView originalTv = (TextView) itemView.findViewById(R.id.buy_vip_item_original_price_tv);
            ImageView vipImv = (ImageView) itemView.findViewById(R.id.item_buy_vip_background_imv);

            String month = vip_buyitemlist.get(i).getMonthcount() + "个月";
            String sale = vip_buyitemlist.get(i).getSale_price() + "元";
            String original = vip_buyitemlist.get(i).getOriginal_price() + "元";
            String givingInfo = vip_buyitemlist.get(i).getGiving_info();

            // Only "0" counts as not hot; any other value, including null, gets the hot
            // background.
            if (TextUtils.equals(vip_buyitemlist.get(i).getIs_hot(), "0")) {
                vipImv.setImageResource(R.drawable.item_buy_vip_background_selected);
            } else {
                vipImv.setImageResource(R.drawable.item_buy_vip_hot_background_selected);
                if (position == -1) {
                    position = i;
                }
            }

            // The tag carries the card's index, which the click listener casts back to pick the
            // plan.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPrice((int) v.getTag());
                }
            });

            if (TextUtils.isEmpty(givingInfo)) {
                giveView.setVisibility(View.GONE);
            } else {
                giveView.setVisibility(View.VISIBLE);
                giveTv.setText(givingInfo);
            }
            monthCountTv.setText(month);
            saleTv.setText(sale);
            originalTv.setText(original);
            originalTv.setPaintFlags(originalTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线

            selectCardView.addView(itemView);
        }
        // An empty plan list leaves position at 0 and no card is selected, since selectPrice
        // needs at least one plan.
        if (position == -1) {
            position = 0;
        }
        if (!vip_buyitemlist.isEmpty()) {
            selectPrice(position);
        }
    }

    private void selectPrice(int position) {
        // Concatenating with "" turns the plan's values into strings, whatever their type.
        price = vip_buyitemlist.get(position).getSale_price() + "";
        priceId = vip_buyitemlist.get(position).getItemid() + "";

        // Every card is deselected before the chosen one is selected, so only one card background
        // shows the selected state.
        for (int i = 0; i < selectCardView.getChildCount(); i++) {
            selectCardView.getChildAt(i).findViewById(R.id.item_buy_vip_background_imv).setSelected(false);
        }
        selectCardView.getChildAt(position).findViewById(R.id.item_buy_vip_background_imv).setSelected(true);
        totalPriceTv.setText(price + "元");
    }

    @OnClick({R.id.buy_vip_no_login_to_login_tv, R.id.buy_vip_no_login_to_register_tv, R.id.buy_confirm_tv, R.id.iv_titlebar_back})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                onKeyBack();
                break;
            case R.id.buy_vip_no_login_to_login_tv:
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                }
                break;
            case R.id.buy_vip_no_login_to_register_tv:
                if (!AccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, RegisterActivity.class));
                }
                break;
            case R.id.buy_confirm_tv:
                // Buying requires a login; otherwise the user is sent to log in and no order is
                // made.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    createOrder();
                }
                break;
        }
    }

    public void createOrder() {
        showProgressDialog();
        // The buy button stays disabled while the request runs, and both callbacks enable it
        // again, so repeated taps cannot send duplicate orders.
        buyActionTv.setEnabled(false);
        HttpRequestParam paramParam = new HttpRequestParam();
        paramParam.scheme = "https";
        paramParam.host = "api.artapp.example";
        paramParam.path = "/v3/order/create";
        paramParam.addPostParameter("token", AccountManager.getInstance().getSession());
        paramParam.addPostParameter("subjecttype", "8");
        // subjectid is the item id stored by the last selectPrice call.
        paramParam.addPostParameter("subjectid", priceId);
        HttpUtil.post(paramParam, new BaseTextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                buyActionTv.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                buyActionTv.setEnabled(true);
                OrderObject obj = JSONObject.parseObject(responseString, OrderObject.class);
                // The payment screen opens only when errno is 0 and the data carries no message.
                // In every other case the dialog just closes.
                if (obj != null && obj.errno == 0 && TextUtils.isEmpty(obj.getData().getMessage())) {
                    PayActivity.startActivity(BuyVipActivity.this, null, obj.getData().getOrderid() + "", null, 1, "Correct_Card");
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends event delivery to a screen that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onVipInfoChange(VipInfoEvent event) {
        initView();
    }

    @Subscribe
    public void onPayResult(VideoPayEvent event) {
        // On success, the cached membership info is refreshed through VipInfoManager; a failure
        // only shows a toast.
        if (event.isBuy()) {
            LToast.showToast("支付成功");
            VipInfoManager.getInstance().updateVipInfo();
        } else {
            LToast.showToast("支付失败");
        }
    }

}
