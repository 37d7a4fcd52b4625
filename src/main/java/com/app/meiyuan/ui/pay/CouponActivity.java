/*
 * Lets the user pick a coupon for an order and returns the repriced order to the caller.
 * startActivity launches it for a result with the order id and any earlier coupon id. onCreate
 * reads those extras, builds the list and fetches the coupons, and the fetch re-marks the earlier
 * choice. A row tap toggles that row and clears all others. The confirm button either returns with
 * no data when nothing is selected, or posts the chosen id for a price and returns coupon_price,
 * fee and usercouponid.
 */
package com.app.meiyuan.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CouponAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.bean.CouponPriceInfo;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CouponActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_titlebar_back)
    ImageView mBack;
    @BindView(R.id.tv_titlebar_title)
    TextView  mTitle;
    @BindView(R.id.btn_ok)
    TextView  mSubmit;
    @BindView(R.id.listview)
    XRecyclerView mListView;
    private CouponAdapter adapter;
    /**
     * Shared with the adapter by reference, so rows are changed in place and the adapter is
     * notified instead of being given a new list.
     */
    private List<CouponInfo.DataBean> mList;
    /**
     * mUserCouponId starts as the caller's earlier choice, and getSelectId overwrites it before
     * getCouponPrice sends it.
     */
    private String orderId, mUserCouponId;
    private Intent intent;

    /**
     * Either id may be null; the result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void startActivity(BaseAppCompatActivity context,String orderid, String mUserCouponId,int requestCode) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("usercouponid", mUserCouponId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_layout);
        ButterKnife.bind(this);
        mList = new ArrayList<>();
        getIntentData();
        mTitle.setText("优惠券");
        // Stays hidden until the coupon list loads with at least one item, so an empty or failed
        // load leaves nothing to confirm.
        mSubmit.setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.setPullRefreshEnabled(false);//刷新
        mListView.setLoadingMoreEnabled(false);//加载更多
        adapter = new CouponAdapter(this, mList, 0);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tapping the selected row clears it, and tapping any other row selects it and
                // clears the rest. For example, with row 0 selected, tapping row 2 leaves only row
                // 2 selected, and tapping row 2 again leaves none.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        if (mList.get(i).isSelect) {
                            mList.get(i).isSelect = false;
                        } else {
                            mList.get(i).isSelect = true;
                        }
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row selected the caller gets RESULT_CODE with null data, so it can tell
                // "no coupon" apart from a priced result.
                if(TextUtils.isEmpty(getSelectId())){
                    setResult(PayActivity.RESULT_CODE,null);
                    finish();
                }else {
                    getCouponPrice();
                }
            }
        });
        showProgressDialog();
        getCouponData();
    }

    /**
     * Keeps the id of the last selected row and writes it into mUserCouponId as a side effect.
     * When no row is selected it returns null, which also drops the id passed in through the
     * intent.
     */
    private String getSelectId() {
        mUserCouponId = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                mUserCouponId = mList.get(i).usercouponid;
            }
        }
        return mUserCouponId;
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        mUserCouponId = getIntent().getStringExtra("usercouponid");
    }


    private void getCouponData() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3_1_1/order/coupon_list";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("orderid", orderId);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseBody, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                CouponInfo obj = JSONObject.parseObject(responseBody, CouponInfo.class);
                dismissProgressDialog();
                if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                    // Items are appended to mList; onCreate calls this once, while the list is
                    // still empty.
                    mList.addAll(obj.data);
 // Restores the selection passed in through the intent; a null mUserCouponId matches no row.
 for (int i = 0; i < mList.size(); i++) {
                        if(mList.get(i).usercouponid.equals(mUserCouponId)){
                            mList.get(i).isSelect= true;
                        }
                    }
                    mSubmit.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Sends whatever getSelectId last left in mUserCouponId. On failure, or when the response has
     * no orderinfo, the screen simply stays open.
     */
    private void getCouponPrice() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3_1_1/order/get_coupon_price";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("orderid", orderId);
        param.addPostParameter("usercouponid",mUserCouponId);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseBody, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                CouponPriceInfo obj = JSONObject.parseObject(responseBody, CouponPriceInfo.class);
                if (obj != null && obj.getData() != null && obj.getData().orderinfo != null) {
                    // The price, fee and coupon id go back under the same result code as the empty
                    // case, so only the non-null intent marks a chosen coupon.
                    intent = new Intent();
                    intent.putExtra("coupon_price",obj.data.orderinfo.coupon_price);
                    double fee = obj.data.orderinfo.fee;
                    intent.putExtra("fee",fee);
                    intent.putExtra("usercouponid",mUserCouponId);
                    setResult(PayActivity.RESULT_CODE,intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.iv_titlebar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
