/*
 * Lets a user pick a gift from a server list and place a gift order for the teacher named in the
 * intent, then opens payment. onCreate reads teacher_uid, fills the header from intent extras and
 * requests the gift list. A tap on the grid records checkedIndex and marks exactly one entry as
 * checked. The tip button requires a login and a selection before createOrder posts the order.
 * Only an error-free reply with an empty message starts PayActivity. liwuList is the same list the
 * adapter shows, and both network callbacks and the click handlers read it.
 */
package com.app.meiyuan.ui.personal.student_my_correct_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.LiwuAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.DashangLiwuObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 打赏老师：选一个礼物，生成礼物订单（subjecttype 4）后去支付
 */
public class DaShangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This value is posted as teacheruid in createOrder; it is null if the caller did not pass the
     * extra.
     */
    private String teacher_uid;
    private GridView gv_liwu;
    private TextView tv_liwu_price;
    private LiwuAdapter mAdapter;
    /**
     * The adapter holds this same instance, so its contents are always replaced in place rather
     * than the field being reassigned.
     */
    private ArrayList<DashangLiwuObject.DataBean.ContentBean> liwuList = new ArrayList<>();
    /**
     * 当前选中的礼物，未选时为-1
     */
    private int checkedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashang);
        teacher_uid = getIntent().getStringExtra("teacher_uid");
        initView();
        sendLiwuRequest();
    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("打赏");
        ImageView iv_teacher_icon = (ImageView) findViewById(R.id.iv_teacher_icon);
        Glide.with(this).load(getIntent().getStringExtra("teacher_icon"))
                .placeholder(R.drawable.user_default).error(R.drawable.user_default)
                .transform(new GlideCircleTransform(this)).into(iv_teacher_icon);
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(getIntent().getStringExtra("teacher_name"));
        // ukind为1的认证老师显示V标
        findViewById(R.id.tv_teacher_v).setVisibility(getIntent().getIntExtra("teacher_ukind", 0) == 1 ? View.VISIBLE : View.GONE);
        tv_liwu_price = (TextView) findViewById(R.id.tv_liwu_price);
        findViewById(R.id.btn_dashang).setOnClickListener(this);
        gv_liwu = (GridView) findViewById(R.id.gv_liwu);
        mAdapter = new LiwuAdapter(this, liwuList);
        gv_liwu.setAdapter(mAdapter);
        gv_liwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedIndex = position;
                for (int i = 0; i < liwuList.size(); i++) {
                    // Every entry is rewritten, so after a tap exactly one gift has isChecked true
                    // and the adapter draws a single selection.
                    liwuList.get(i).isChecked = i == position;
                }
                mAdapter.notifyDataSetChanged();
                // The price string is parsed as a BigDecimal and truncated to whole yuan: a price
                // of "12.50" shows as "12元".
                tv_liwu_price.setText(new BigDecimal(liwuList.get(position).getGift_price()).intValue() + "元");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.btn_dashang:
                // Login is checked before the selection, so a user who is not logged in is sent to
                // log in even if a gift is already chosen.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else if (checkedIndex < 0) {
                    LToast.showToast("请选择礼物");
                } else {
                    // checkedIndex indexes liwuList as it was when tapped; the list is loaded only
                    // once, in onCreate.
                    createOrder(liwuList.get(checkedIndex));
                }
                break;
        }
    }

    /**
     * 礼物列表
     */
    private void sendLiwuRequest() {
        // Both callbacks dismiss this dialog, whatever the outcome.
        showProgressDialog();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v3_2_3/reward/list";
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                LToast.showToast("获取数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgressDialog();
                DashangLiwuObject object = null;
                // A parse failure leaves object null, so an unreadable body gets the same toast as
                // a network failure.
                try {
                    object = JSONObject.parseObject(responseString, DashangLiwuObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("获取数据失败");
                } else if (object.errno != 0) {
                    ErrorResponseHandler.handleError(object.errno);
                } else if (object.getData() != null && object.getData().getContent() != null) {
                    // Clearing and refilling, instead of assigning a new list, keeps the adapter
                    // pointing at the data it displays.
                    liwuList.clear();
                    liwuList.addAll(object.getData().getContent());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 生成打赏订单，成功后去支付
     */
    private void createOrder(final DashangLiwuObject.DataBean.ContentBean liwu) {
        showProgressDialog();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // Subject type 4 marks the order as a gift order, as the class comment states; subjectid
        // carries the chosen gift's id.
        param.addPostParameter("subjecttype", "4");
        param.addPostParameter("subjectid", liwu.getGift_id());
        param.addPostParameter("teacheruid", teacher_uid);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                LToast.showToast("下单失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgressDialog();
                OrderObject obj = null;
                try {
                    obj = JSONObject.parseObject(responseString, OrderObject.class);
                } catch (JSONException e) {
                }
                // The order succeeded only with errno 0 and a data block. A non-empty message in
                // that block is shown as a toast instead of going on to pay.
                if (obj != null && obj.errno == 0 && obj.getData() != null) {
                    if (TextUtils.isEmpty(obj.getData().getMessage())) {
                        // The amount passed to PayActivity comes from the locally held gift price,
                        // not from the order reply; the gift is final so the callback can read it.
                        PayActivity.startActivity(DaShangActivity.this, new BigDecimal(liwu.getGift_price()),
                                obj.getData().getOrderid(), null, 1, "DaShangActivity");
                    } else {
                        LToast.showToast(obj.getData().getMessage());
                    }
                } else if (obj != null) {
                    ErrorResponseHandler.handleError(obj.errno);
                }
            }
        });
    }
}
