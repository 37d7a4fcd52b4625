/*
 * Shows the payment screen for one order and takes it through payment. startActivity packs the
 * order id, price, video list and source tags into the Intent; onCreate reads them, builds the
 * views and calls initData, whose server reply fills the summary rows and the goods list. Pressing
 * pay either submits the chosen coupon first (toSubmitCoupon) or goes straight to toPay. toPay
 * registers close and result listeners on the PayUtils singleton and then calls its toPay. A
 * result of 200 posts a VideoPayEvent on EventBus, may set result 200, may store the bought videos
 * and queue their downloads, and finishes. A coupon picked on CouponActivity comes back through
 * onActivityResult, which sets mCouponPrice and mUserCouponId; these later decide which path the
 * pay button takes.
 */
package com.app.meiyuan.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshDownEvent;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.bean.CouponPriceInfo;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderInfoObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.pay.PayUtils;
import com.app.meiyuan.widgets.ListViewForScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 视频支付
 */
public class PayActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * REQUEST_CODE is passed to CouponActivity when it is opened. RESULT_CODE is the resultCode
     * that onActivityResult reads as "a coupon was chosen".
     */
    public static final int REQUEST_CODE = 200;
    public static final int RESULT_CODE = 201;
    /**
     * Read from the Intent, with -1 when the extra is absent. A value of 2 shows the group row
     * instead of the coupon row and skips the coupon fetch. On success, 1 (and 2 inside toPay)
     * finishes without storing videos, while any other value stores videolist first.
     */
    private int from_type;
    private ImageView mBtnBack; // 返回键
    /**
     * 微信支付
     */
    private LinearLayout mWechatLayout;
    private LinearLayout mAlipayLayout; //支付宝支付
    private ImageView mWechatSelect;
    private ImageView mAlipaySelect;
    private TextView mOrderTitle; //订单标题
    private TextView mOrderPrice; //订单价格
    private TextView mSeeAll; //查看全部
    private TextView mBtnPay; //确认支付
    private TextView mTitle; //标题
    private TextView mBuyTotalNum;
    private TextView mBuyCouponNum;
    private TextView mBuyGroupNum;
    private TextView mBuyTotal;
    private BaseAdapter adapter;
    private LinearLayout mPayMent;
    private TextView mBuyPriceNum;
    private RelativeLayout mRlCouponLayout;
    private RelativeLayout mRlGroupLayout;
    private RelativeLayout mRlBuyTotal;
    private View mRootLineTop;
    private View mListViewLineTop;
    private View mBuyTotalTop;
    private View mViewCouponLine;
    private View mViewGroupLine;
    private View mBuyTotalLine;
    /**
     * Empty means no coupon is applied. Any other value except "0.00" sends the pay button through
     * toSubmitCoupon before payment.
     */
    private String mCouponPrice = "";

    /**
     * Backing list the adapter reads directly, so it holds only the rows on screen. mlist keeps
     * the full goods list when there are more than three, for the see_all link to expand into.
     */
    private ArrayList<OrderInfoObject.DataBean.GoodsBean> mVideoInfo = new ArrayList<>();
    private ArrayList<OrderInfoObject.DataBean.GoodsBean> mlist = new ArrayList<>();
    /**
     * 0 means the mWechatLayout row is selected and 1 means the mAlipayLayout row. -1 means no
     * method. initView sets 0, so the screen opens with the first of these selected.
     */
    private int select_type = -1;
    /**
     * Number of coupons returned by coupon_list, or -1 when there are none or the request has not
     * answered. The coupon row opens CouponActivity only when this is above zero.
     */
    private int couponNum = -1;
    /**
     * Set by toSubmitCoupon when money is still owed but no method is selected. While it is true,
     * tapping either method row starts payment at once.
     */
    private boolean isPay = false;
    private String groupPrice;
    /**
     * Taken from the "result" extra, which startActivity does not set. When it is non-null, a
     * successful payment calls setResult(200) before finish.
     */
    private String isResult;
    private String fromTag;
    /**
     * Coupon id returned by CouponActivity. It is sent as usercouponid to submit_coupon and passed
     * back when the coupon screen reopens. It becomes null when the coupon is cleared.
     */
    private String mUserCouponId;
    /**
     * Fee after the coupon, as reported by the coupon screen. It is -1 when that extra is missing.
     */
    private double feePrice;
    private String orderId;
    private String orderTitle;
    /**
     * Fee string from get_info. onActivityResult shows it again when a coupon is cleared.
     */
    private String price;
    /**
     * Videos handed in through the Intent. On success they are stored and queued for download when
     * from_type is outside the finish-only cases.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> videolist;

    /**
     * The price is turned into a double and then a string, so new BigDecimal("9.90") travels as
     * "9.9", and null travels as "". The video list must be Serializable, because onCreate reads
     * it back with getSerializableExtra.
     */
    public static void startActivity(Context context, BigDecimal price, String orderid, ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo, int from_type, String from_tag) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("price", price == null ? "" : price.doubleValue() + "");
        intent.putExtra("mVideoInfo", mVideoInfo); //list缓存到数据库
        intent.putExtra("from_type", from_type);
        intent.putExtra("from_tag", from_tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_layout);
        isResult = getIntent().getStringExtra("result");
        // groupPrice holds the string startActivity built from the BigDecimal price.
        groupPrice = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        Log.e("orderId", orderId);
        fromTag = getIntent().getStringExtra("from_tag");
        from_type = getIntent().getIntExtra("from_type", -1);
        videolist = (ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>) getIntent().getSerializableExtra("mVideoInfo");
        // initView must run before initData, because initData's callbacks write to the views and
        // to the adapter that initView creates.
        initView();
        initData(orderId);
        // The event is reported through UMEventActionUtils only when the screen was opened from
        // one of these two tags.
        if (TextUtils.equals(fromTag, "TutoringTeacherListActivity") || TextUtils.equals(fromTag, "TutoringTeacherDetailActivity")) {
            UMEventActionUtils.uMEventAction(this, "browse_tutoring_teacher_pay_page");
        }
    }

    /**
     * Binds every view and its click listener, then builds the list adapter over mVideoInfo. It
     * selects the mWechatLayout row as the default.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        mRlCouponLayout = (RelativeLayout) findViewById(R.id.rl_coupon_layout);
        mRlGroupLayout = (RelativeLayout) findViewById(R.id.rl_group_layout);
        mRlBuyTotal = (RelativeLayout) findViewById(R.id.rl_buy_total);
        mRootLineTop = findViewById(R.id.root_line_top);
        mListViewLineTop = findViewById(R.id.listview_line_top);
        mBuyTotalTop = findViewById(R.id.buy_total_top);
        mViewCouponLine = findViewById(R.id.view_coupon_line);
        mViewGroupLine = findViewById(R.id.view_group_line);
        mBuyTotalLine = findViewById(R.id.buy_total_line);
        mAlipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
        mWechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        mPayMent = (LinearLayout) findViewById(R.id.ll_payment);
        mBtnBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        mWechatSelect = (ImageView) findViewById(R.id.wechat_select);
        mAlipaySelect = (ImageView) findViewById(R.id.alipay_select);
        mAlipayLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mRlCouponLayout.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mOrderTitle = (TextView) findViewById(R.id.order_title);
        mOrderPrice = (TextView) findViewById(R.id.order_price);
        mBtnPay = (TextView) findViewById(R.id.btn_pay);
        mSeeAll = (TextView) findViewById(R.id.see_all);
        mBtnPay.setOnClickListener(this);
        mBuyTotal = (TextView) findViewById(R.id.buy_total);
        mBuyTotalNum = (TextView) findViewById(R.id.buy_total_num);
        mBuyPriceNum = (TextView) findViewById(R.id.buy_price_num);
        mBuyCouponNum = (TextView) findViewById(R.id.buy_coupon_num);
        mBuyGroupNum = (TextView) findViewById(R.id.buy_group_num);
        mSeeAll.setOnClickListener(this);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        mTitle.setText(R.string.video_pay);
        // The adapter reads mVideoInfo live, so any change to that list must be followed by
        // notifyDataSetChanged, as initData, see_all and addData do.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mVideoInfo.size();
            }

            @Override
            public Object getItem(int i) {
                return mVideoInfo.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                // Recycled rows reuse the ViewHolder stored in their tag. Only a new row inflates
                // pay_item and looks up its two text views.
                if (view == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(PayActivity.this).inflate(R.layout.pay_item, null);
                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Builds the row text as section number, dash, video number, two spaces, then the
                // title. For example, section 2, video 3 titled "Intro" shows "2-3  Intro".
                holder.tv_title.setText(mVideoInfo.get(i).getSection_num() + "-" + mVideoInfo.get(i).getSection_video_num() + "  " + mVideoInfo.get(i).getTitle());
                holder.tv_price.setText("¥" + mVideoInfo.get(i).getSale_price());
                return view;
            }
        };
        listview.setAdapter(adapter);
        // Sets the first method row as the default and keeps select_type in step with the icons.
        mWechatSelect.setImageResource(R.drawable.select_image);
        mAlipaySelect.setImageResource(R.drawable.no_select_image);
        select_type = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Marks this method row as selected. If isPay was set by a coupon submit, payment
            // starts here at once with channel argument 2. Unlike toPay, this path does not turn
            // mBtnPay back on when the dialog closes, handles only result 200, and finishes only
            // for from_type 1.
            case R.id.alipay_layout:
                mAlipaySelect.setImageResource(R.drawable.select_image);
                mWechatSelect.setImageResource(R.drawable.no_select_image);
                select_type = 1;
                if (isPay) {
                    showProgressDialog(false);
                    PayUtils.getInstance().setOnDialogCloseListener(new PayUtils.OnDialogCloseListener() {
                        @Override
                        public void onClose() {
                            dismissProgressDialog();
                        }
                    });
                    PayUtils.getInstance().setOnPayResultListener(new PayUtils.OnPayResultListener() {
                        @Override
                        public void onPayResult(int result, String memo) {
                            // Only 200 is handled. Any other result leaves the screen open with
                            // the progress dialog managed by the close listener.
                            if (result == 200) {
                                if (from_type == 1) {
                                    VideoPayEvent event = new VideoPayEvent();
                                    event.setOrderId(orderId);
                                    event.setBuy(true);
                                    EventBus.getDefault().post(event);
                                    if (isResult != null) {
                                        setResult(200);
                                    }
                                    finish();
                                } else { // 所有视频
                                    // When videolist is null, nothing is posted and the screen
                                    // stays open.
                                    if (videolist != null) {
                                        VideoPayEvent event = new VideoPayEvent();
                                        event.setOrderId(orderId);
                                        event.setBuy(true);
                                        EventBus.getDefault().post(event);
                                        saveDbData(videolist);
                                        if (isResult != null) {
                                            setResult(200);
                                        }
                                        finish();
                                    }
                                }
                            }
                        }
                    }).toPay(this, orderId + "", 2);
                }
                break;
            case R.id.btn_pay:
                // Pay is disabled here to stop double submits. It is enabled again only when the
                // pay dialog closes, on a failed result, when no method is selected, or when the
                // coupon request fails.
                mBtnPay.setClickable(false);
                if (TextUtils.equals(fromTag, "TutoringTeacherListActivity") || TextUtils.equals(fromTag, "TutoringTeacherDetailActivity")) {
                    UMEventActionUtils.uMEventAction(this, "click_tutoring_teacher_pay_action");
                }
                // For example, a coupon worth "5.00" goes to toSubmitCoupon, while "" or "0.00"
                // goes straight to toPay.
                if (!TextUtils.isEmpty(mCouponPrice) && !mCouponPrice.equals("0.00")) {
                    toSubmitCoupon();
                } else {
                    toPay();
                }
                break;
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.rl_coupon_layout: //优惠券
                if (couponNum > 0) {
                    // CouponActivity is opened with REQUEST_CODE. The result
                    // is handled in onActivityResult by its result code, not by this request code.
                    CouponActivity.startActivity(this, orderId, mUserCouponId, REQUEST_CODE);
                }
                break;
            case R.id.see_all:
                // With more than three goods, the full list replaces the two-row preview. The link
                // hides in every case.
                if (mlist.size() > 3) {
                    mVideoInfo.clear();
                    mVideoInfo.addAll(mlist);
                    adapter.notifyDataSetChanged();
                }
                mSeeAll.setVisibility(View.GONE);
                break;
            // Same as the mAlipayLayout case, but sets select_type 0 and calls PayUtils with
            // channel argument 1.
            case R.id.wechat_layout:
                mWechatSelect.setImageResource(R.drawable.select_image);
                mAlipaySelect.setImageResource(R.drawable.no_select_image);
                select_type = 0;
                if (isPay) {
                    showProgressDialog(false);
                    PayUtils.getInstance().setOnDialogCloseListener(new PayUtils.OnDialogCloseListener() {
                        @Override
                        public void onClose() {
                            dismissProgressDialog();
                        }
                    });
                    PayUtils.getInstance().setOnPayResultListener(new PayUtils.OnPayResultListener() {
                        @Override
                        public void onPayResult(int result, String memo) {
                            if (result == 200) {
                                if (from_type == 1) {
                                    VideoPayEvent event = new VideoPayEvent();
                                    event.setOrderId(orderId);
                                    event.setBuy(true);
                                    EventBus.getDefault().post(event);
                                    if (isResult != null) {
                                        setResult(200);
                                    }
                                    finish();
                                } else {
                                    if (videolist != null) {
                                        VideoPayEvent event = new VideoPayEvent();
                                        event.setOrderId(orderId);
                                        event.setBuy(true);
                                        EventBus.getDefault().post(event);
                                        saveDbData(videolist);
                                        if (isResult != null) {
                                            setResult(200);
                                        }
                                        finish();
                                    }
                                }
                            }
                        }
                    }).toPay(this, orderId + "", 1);
                }
                break;
        }
    }

    /**
     * select_type chooses the channel: 1 calls PayUtils with 2, and 0 calls it with 1. Both
     * listeners go on the singleton before toPay, so they replace any set earlier. Both close
     * listeners dismiss the progress dialog and turn mBtnPay back on.
     */
    private void toPay() {
        if (select_type == 1) {
            showProgressDialog(false);
            PayUtils.getInstance().setOnDialogCloseListener(new PayUtils.OnDialogCloseListener() {
                @Override
                public void onClose() {
                    dismissProgressDialog();
                    mBtnPay.setClickable(true);
                }
            });
            PayUtils.getInstance().setOnPayResultListener(new PayUtils.OnPayResultListener() {
                @Override
                public void onPayResult(int result, String memo) {
                    // On this channel only 404 takes the failure branch. It turns pay back on and
                    // posts a VideoPayEvent with buy false and the source tag.
                    if (result == 404) {
                        mBtnPay.setClickable(true);
                        VideoPayEvent event = new VideoPayEvent();
                        event.setOrderId(orderId);
                        event.setBuy(false);
                        event.setTag(fromTag);
                        EventBus.getDefault().post(event);
                    }
                    if (result == 200) {
                        // from_type 1 and 2 finish without touching the database. Every other
                        // value needs a non-null videolist, which is then stored and queued for
                        // download.
                        if (from_type == 1 || from_type == 2) {
                            VideoPayEvent event = new VideoPayEvent();
                            event.setOrderId(orderId);
                            event.setBuy(true);
                            event.setTag(fromTag);
                            EventBus.getDefault().post(event);
                            if (isResult != null) {
                                setResult(200);
                            }
                            finish();
                        } else {
                            if (videolist != null) {
                                VideoPayEvent event = new VideoPayEvent();
                                event.setOrderId(orderId);
                                event.setBuy(true);
                                event.setTag(fromTag);
                                EventBus.getDefault().post(event);
                                saveDbData(videolist);
                                if (isResult != null) {
                                    setResult(200);
                                }
                                finish();
                            }
                        }
                    }
                }
            }).toPay(this, orderId + "", 2);
        } else if (select_type == 0) {
            showProgressDialog(false);
            PayUtils.getInstance().setOnDialogCloseListener(new PayUtils.OnDialogCloseListener() {
                @Override
                public void onClose() {
                    dismissProgressDialog();
                    mBtnPay.setClickable(true);
                }
            });
            PayUtils.getInstance().setOnPayResultListener(new PayUtils.OnPayResultListener() {
                @Override
                public void onPayResult(int result, String memo) {
                    // On this channel both 404 and 500 take the failure branch.
                    if (result == 404 || result == 500) {
                        mBtnPay.setClickable(true);
                        VideoPayEvent event = new VideoPayEvent();
                        event.setOrderId(orderId);
                        event.setBuy(false);
                        event.setTag(fromTag);
                        EventBus.getDefault().post(event);
                    }
                    if (result == 200) {
                        if (from_type == 1 || from_type == 2) {
                            VideoPayEvent event = new VideoPayEvent();
                            event.setOrderId(orderId);
                            event.setBuy(true);
                            event.setTag(fromTag);
                            EventBus.getDefault().post(event);
                            if (isResult != null) {
                                setResult(200);
                            }
                            finish();
                        } else {
                            if (videolist != null) {    //所有视频
                                VideoPayEvent event = new VideoPayEvent();
                                event.setOrderId(orderId);
                                event.setBuy(true);
                                event.setTag(fromTag);
                                EventBus.getDefault().post(event);
                                saveDbData(videolist);
                                if (isResult != null) {
                                    setResult(200);
                                }
                                finish();
                            }
                        }
                    }
                }
            }).toPay(this, orderId + "", 1);
        } else {
            // No method is selected, so the button is turned back on for another try.
            LToast.showToast("请选择支付方式");
            mBtnPay.setClickable(true);
        }
    }

    /**
     * 获取订单信息
     */
    private void initData(String orderid) {
        // from_type 2 shows the group row and never fetches coupons. Every other value shows the
        // coupon row and runs getCouponData alongside the get_info request.
        if (from_type != 2) {
            mRlGroupLayout.setVisibility(View.GONE);
            mViewGroupLine.setVisibility(View.GONE);
            mRlCouponLayout.setVisibility(View.VISIBLE);
            mViewCouponLine.setVisibility(View.VISIBLE);
            getCouponData();
        } else {
            mRlGroupLayout.setVisibility(View.VISIBLE);
            mRlCouponLayout.setVisibility(View.GONE);
            mViewGroupLine.setVisibility(View.VISIBLE);
            mViewCouponLine.setVisibility(View.GONE);
        }
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.paycenter.example";
        param.path = "/v3/order/get_info";
        // Both requests in this screen send the session token and the order id as POST fields.
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("orderid", orderid);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            // A failure is ignored. The views keep their layout defaults and price stays null.
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                Log.e("ORDER_GET_INFO", paramString);
                OrderInfoObject obj = JSONObject.parseObject(paramString, OrderInfoObject.class);
                // errno 0 marks success. Both lists are cleared before refilling, so a repeated
                // load does not duplicate rows.
                if (obj != null && obj.errno == 0) {
                    mVideoInfo.clear();
                    mlist.clear();
                    // The fee string is shown on the pay button and the price row for every
                    // subject type.
                    price = obj.getData().getFee();
                    mBtnPay.setText("确认支付 ¥" + price);
                    mBuyPriceNum.setText("¥" + price);
                    orderTitle = obj.getData().getOrdertitle();
                    mOrderTitle.setText(obj.getData().getOrdertitle());
                    // The subject type string decides which summary rows appear. Values not
                    // matched below keep only the title and price set above.
                    if (obj.getData().getSubjecttype().equals("1")) {
                        mOrderPrice.setVisibility(View.VISIBLE);
                        mOrderPrice.setText("¥" + obj.getData().getFee());
                    } else if (obj.getData().getSubjecttype().equals("2")) {
                        // A group-buy order shows the discount and a total of fee plus
                        // coupon_price added as doubles. For example, "80" and "20" give "¥100.0".
                        if (!TextUtils.isEmpty(obj.getData().groupbuyid)) { //拼团
                            mBuyGroupNum.setText("-¥" + obj.getData().coupon_price);
                            mBuyTotalNum.setText("¥" + (Double.valueOf(price) + Double.valueOf(obj.getData().coupon_price)));
                        } else {
                            mBuyTotalNum.setText("¥" + price);
                            if (obj.getData().getGoods() != null && obj.getData().getGoods().size() > 0) {
                                // Five goods show two rows with see_all visible, while mlist keeps
                                // all five. Three or fewer show every row and hide the link.
                                if (obj.getData().getGoods().size() > 3) {
                                    mSeeAll.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 2; i++) {
                                        mVideoInfo.add(obj.getData().getGoods().get(i));
                                    }
                                    mlist.addAll(obj.getData().getGoods());
                                } else {
                                    mVideoInfo.addAll(obj.getData().getGoods());
                                    mSeeAll.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (obj.getData().getSubjecttype().equals("4")) {
                        mBuyTotalNum.setText("¥" + price);
                        mRootLineTop.setVisibility(View.GONE);
                        mListViewLineTop.setVisibility(View.GONE);
                        mRlCouponLayout.setVisibility(View.GONE);
                        mViewCouponLine.setVisibility(View.GONE);
                        mBuyTotalLine.setVisibility(View.GONE);
                        mBuyTotalTop.setVisibility(View.GONE);
                        mRlBuyTotal.setVisibility(View.GONE);
                        mBuyPriceNum.setCompoundDrawables(null, null, null, null);
                        mOrderTitle.getPaint().setFakeBoldText(true);
                    } else if (obj.getData().getSubjecttype().equals("6")) {
                        mRlGroupLayout.setVisibility(View.GONE);
                        mViewGroupLine.setVisibility(View.GONE);
                        mListViewLineTop.setVisibility(View.GONE);
                        mBuyTotalLine.setVisibility(View.VISIBLE);
                        mRlBuyTotal.setVisibility(View.VISIBLE);
                        mBuyTotalTop.setVisibility(View.VISIBLE);
                        mRlCouponLayout.setVisibility(View.VISIBLE);
                        mViewCouponLine.setVisibility(View.VISIBLE);
                        mBuyTotalNum.setText("¥" + price);
                    } else if (obj.getData().getSubjecttype().equals("7") || obj.getData().getSubjecttype().equals("5")) {
                        mBuyTotalNum.setText("¥" + price);
                    } else if (obj.getData().getSubjecttype().equals("8")) {
                        mBuyTotalNum.setText("¥" + price);
                    }
                }
            }
        });
    }

    /**
     * 优惠券列表
     */
    private void getCouponData() {
        // Fetches the coupons usable on this order. It only updates the coupon row text and
        // couponNum, which decide whether the coupon row responds to taps.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.paycenter.example";
        param.path = "/v3_1_1/order/coupon_list";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("orderid", orderId);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {

            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                CouponInfo obj = JSONObject.parseObject(paramString, CouponInfo.class);
                if (obj != null && obj.getData() != null) {
                    // For example, three coupons set couponNum to 3 and show "3张可用". An empty or
                    // missing list resets couponNum to -1.
                    if (obj.getData().size() > 0) {
                        couponNum = obj.getData().size();
                        mBuyCouponNum.setText(couponNum + "张可用");
                    } else {
                        mBuyCouponNum.setText("无可用");
                        couponNum = -1;
                    }
                } else {
                    mBuyCouponNum.setText("无可用");
                    couponNum = -1;
                }
            }
        });
    }

    /**
     * Holds the two text views of a recycled row. It is stored as the row's tag by the adapter.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_price;
    }

    /**
     * 优惠券订单接口
     */
    private void toSubmitCoupon() {
        // Applies mUserCouponId to the order on the server. The fee in the reply decides whether
        // anything is still to be paid.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.paycenter.example";
        param.path = "/v3_1_1/order/submit_coupon";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("orderid", orderId);
        param.addPostParameter("usercouponid", mUserCouponId);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
                // A failure turns the pay button back on so the user can retry.
                mBtnPay.setClickable(true);
                LToast.showToast("支付失败");
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {

                CouponPriceInfo obj = JSONObject.parseObject(paramString, CouponPriceInfo.class);
                if (obj != null && obj.getData() != null) {
                    if (obj.getData().orderinfo != null) {
                        String coupon_price = obj.data.orderinfo.coupon_price;
                        // The fee is joined with "" so isFeeDue always gets a string; a null fee
                        // becomes "null".
                        String fee = obj.data.orderinfo.fee + "";
                        String usercouponid = obj.data.orderinfo.usercouponid;
                        // With a fee above zero, or one that cannot be parsed, the remainder is
                        // paid through toPay. Without a selected method, isPay is set instead, so
                        // the next method tap pays.
                        if (isFeeDue(fee)) {
                            if (select_type != -1) {
                                toPay();
                            } else {
                                isPay = true;
                                LToast.showToast("请选择支付方式");
                            }
                        } else {
                            // A fee of zero or below means the coupon covers the order. After a
                            // 100 ms delay on a new Handler, the same success steps as a payment
                            // run: post the event, maybe store videos, set the result and finish.
                            LToast.showToast("支付成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (from_type == 1) {
                                        VideoPayEvent event = new VideoPayEvent();
                                        event.setOrderId(orderId);
                                        event.setBuy(true);
                                        EventBus.getDefault().post(event);
                                        if (isResult != null) {
                                            setResult(200);
                                        }
                                        finish();
                                    } else {
                                        if (videolist != null) {
                                            VideoPayEvent event = new VideoPayEvent();
                                            event.setOrderId(orderId);
                                            event.setBuy(true);
                                            EventBus.getDefault().post(event);
                                            saveDbData(videolist);
                                            if (isResult != null) {
                                                setResult(200);
                                            }
                                            finish();
                                        }
                                    }
                                }
                            }, 100);
                        }
                    } else {
                        // The reply has data but no orderinfo, so only a failure toast is shown.
                        LToast.showToast("支付失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both method rows are made clickable again whenever any child screen returns.
        mAlipayLayout.setClickable(true);
        mWechatLayout.setClickable(true);
        // RESULT_CODE is the coupon screen's result when a coupon is chosen. Any other
        // result, including a plain back press, clears the coupon and restores the server price.
        if (resultCode == RESULT_CODE && data != null) {
            mCouponPrice = data.getStringExtra("coupon_price");
            mBuyCouponNum.setText("-¥" + mCouponPrice);
            // Defaults to -1 when the coupon screen sent no fee.
            feePrice = data.getDoubleExtra("fee", -1);
            mBuyPriceNum.setText("¥" + feePrice);
            mBtnPay.setText("确认支付 ¥" + feePrice);
            mUserCouponId = data.getStringExtra("usercouponid");

            // A fee above zero shows the payment method rows. A fee of 0.0, or -1 when missing,
            // hides them because nothing is left to pay.
            if (feePrice > 0 || feePrice > 0 || feePrice > 0) {
                mPayMent.setVisibility(View.VISIBLE);
            } else {
                mPayMent.setVisibility(View.GONE);
            }
        } else {
            // Restores the server price and clears the coupon id and price. The next pay tap
            // therefore goes straight to toPay.
            mBuyCouponNum.setText(couponNum + "张可用");
            mBuyPriceNum.setText("¥" + price);
            mBtnPay.setText("确认支付 ¥" + price);
            mUserCouponId = null;
            mCouponPrice = "";
            mPayMent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the trimmed fee and reports true when it is above zero. "12.5" gives true; "0" and
     * "-1" give false. Text that cannot be parsed, such as "null", throws NumberFormatException
     * and gives true, so payment goes ahead rather than treating the order as free. NaN also gives
     * true, because NaN <= 0 is false.
     */
    private static boolean isFeeDue(String fee) {
        try {
            return !(Double.parseDouble(fee.trim()) <= 0);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Applies the same two-row preview rule as initData, but appends to mVideoInfo without
     * clearing it. The parameter shadows the mlist field, so only mVideoInfo is written.
     */
    public void addData(ArrayList<OrderInfoObject.DataBean.GoodsBean> mlist) {
        if (mlist.size() > 3) {
            mSeeAll.setVisibility(View.VISIBLE);
            // Exactly the first two items are shown whenever the list has more than three.
            for (int i = 0; i < 2; i++) {
                this.mVideoInfo.add(mlist.get(i));
            }
        } else {
            this.mVideoInfo.addAll(mlist);
            mSeeAll.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    //保存缓存视频到数据库
    private void saveDbData(ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> videolist) {
        // For each video whose coursevideoid is not yet in the video table and whose source URL is
        // non-empty, inserts a VideoInfo and hands it to DownloadManager. Rows already stored are
        // skipped, so a repeated success adds no duplicates. Long.parseLong throws if an id is not
        // numeric.
        if (videolist != null && videolist.size() > 0) {
            for (int i = 0; i < videolist.size(); i++) {
                VideoInfo video = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(videolist.get(i).getCoursevideoid()));
                if (video == null && videolist.get(i).getVideo_info().getSourceurl() != null && !videolist.get(i).getVideo_info().getSourceurl().equals("")) {
                    VideoInfo v = new VideoInfo();
                    v.setDownloadUrl(videolist.get(i).getVideo_info().getSourceurl());  // 视频路径
                    v.setMuUrl(videolist.get(i).getVideo_info().getM3u8url()); //m3u8
                    v.setId(Long.parseLong(videolist.get(i).getCoursevideoid()));
                    v.setName(videolist.get(i).getVideo_info().getFilename()); // 视频名字
                    v.setIconLessonUrl(videolist.get(i).getIconLessonUrl());
                    v.setLessonid(videolist.get(i).getLessonid());
                    v.setLessontitle(videolist.get(i).getLessontitle());
                    v.setTeacherName(videolist.get(i).getTeacherName());
                    v.setTeachericon(videolist.get(i).getTeachericon());
                    v.setEdittitle(videolist.get(i).getEditTitle());
                    v.setPrice(videolist.get(i).getPrice());
                    v.setSale_price(videolist.get(i).getSale_price());
                    v.setMsize(videolist.get(i).getVideo_info().getVideo_size());
                    v.setDate(videolist.get(i).getVideo_info().getVideo_length());
                    // The record is stored in the paused state, and then download is called with
                    // it, a null second argument and 1.
                    v.setDownloadState(DownloadManager.STATE_PAUSED);
                    DBHelper.getDBHelper().getVideoDao().insert(v);
                    DownloadManager.getInstance().download(v, null, 1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a sticky RefreshDownEvent with refresh false is posted,
        // so subscribers that register later still receive it. The title-bar back button calls
        // finish directly and posts no event.
        super.onBackPressed();
        RefreshDownEvent event = new RefreshDownEvent();
        event.setRefresh(false);

        EventBus.getDefault().postSticky(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
