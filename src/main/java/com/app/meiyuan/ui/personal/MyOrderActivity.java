/*
 * Shows the user's purchase orders in a paged, pull-to-refresh list and opens the page that
 * matches each order's content type. requestOrder posts the session token, a page size of ten and,
 * for later pages, the last loaded order id. Its success callback replaces the shared list on a
 * refresh or appends on paging, then redraws NewOrderListAdapter. The back button clears the
 * group-buy unread count in the stored red-dot data, posts a badge state on EventBus and finishes.
 * A progress dialog is shown at creation and closed from either response path.
 */
package com.app.meiyuan.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewOrderListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.BuyListObject;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.ui.tutoring.MeCurriculumActivity;
import com.app.meiyuan.push.PushRedDotObject;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.student_my_correct_list.StudentCorrectDetailActivity;
import com.app.meiyuan.ui.userhome.StudioClassActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MsgNumUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends BaseActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private TextView emty_image;
    private XRecyclerView order_listview;
    private NewOrderListAdapter mAdapter;
    /**
     * Backing data shared with the adapter by reference; changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BuyListObject.DataBean> list = new ArrayList<>();

    public static void startActivity(Context mContext, int viewpager) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        // The caller's int is carried under the extra key viewpager.
        intent.putExtra("viewpager", viewpager);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        // The dialog is shown before the first, non-paging request; either callback closes it.
        showProgressDialog();
        requestOrder(false);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        //返回事件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red-dot data lives as a JSON string under pushRedNumObject. It is parsed,
                // its group-buy count is reset and it is written back, so this screen's count no
                // longer adds to the total.
                RedNumObject groupNum = JSONObject.parseObject(BaseApplication.getInstance().getData
                                ("pushRedNumObject"),
                        RedNumObject.class);
                if (groupNum != null && groupNum.data != null) {
                    if (groupNum.data.groupbuy_msg.num > 0) {
                        // Only positive counts are reset; zero or negative values are written back
                        // unchanged.
                        groupNum.data.groupbuy_msg.num = 0;
                    }
                    //存储相应的红点item的标识
                    BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(groupNum));
                    // MsgNumUtil.getMsgCount totals the counts left after the reset: a positive
                    // total posts PushRedDotObject(false), and zero or less posts true.
                    if (MsgNumUtil.getMsgCount(groupNum) > 0) {
                        EventBus.getDefault().post(new PushRedDotObject(false));
                    } else {
                        EventBus.getDefault().post(new PushRedDotObject(true));
                    }
                }
                // The activity finishes even when no stored data exists, in which case nothing is
                // written or posted.
                MyOrderActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);

        emty_image = (TextView) findViewById(R.id.emty_image);
        tv_title.setText("\u6211\u7684\u8ba2\u5355");
        order_listview = (XRecyclerView) findViewById(R.id.order_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        order_listview.setLayoutManager(layoutManager);

        order_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        order_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // Both pull-to-refresh and paging are on; onRefresh reloads the first page.
        order_listview.setPullRefreshEnabled(true);
        order_listview.setLoadingMoreEnabled(true);
        mAdapter = new NewOrderListAdapter(this, list);
        mAdapter.setOnItemClickListener(new NewOrderListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, BuyListObject.DataBean order) {
                // Checks run in order and the first match wins: course id, then live display URL
                // (live detail for live_status 1, playback otherwise), then studio URL, then a
                // correction order with subjecttype "5", then a coaching order with subjecttype
                // "6". Anything else is ignored.
                if (order.getCourse_info() != null && order.getCourse_info().getCourseid() != null) {
                    startActivity(new Intent(MyOrderActivity.this, LessonDetailsActivity.class).putExtra
                            ("LESSON_ID", order.getCourse_info().getCourseid()));
                } else if (order.getLive_info() != null && order.getLive_info().getLive_display_url() != null) {
                    if (order.getLive_info().getLive_status() == 1) {
                        Intent intent = new Intent(MyOrderActivity.this, LiveDetailActivity.class);
                        intent.putExtra("liveid", order.getLive_info().getLiveid());
                        intent.putExtra("url", order.getLive_info().getLive_url());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyOrderActivity.this, LiveWithPlaybackActivity.class);
                        intent.putExtra("live_id", order.getLive_info().getLiveid());
                        startActivity(intent);
                    }
                } else if (order.getStudio_info() != null && order.getStudio_info().getUrl() != null) {
                    Intent intent = new Intent(MyOrderActivity.this, StudioClassActivity.class);
                    intent.putExtra("url", order.getStudio_info().getUrl());
                    startActivity(intent);
                } else if (order.correct_info != null && order.getSubjecttype().equals("5")) { //我的批改
                    StudentCorrectDetailActivity.startActivity(MyOrderActivity.this, order.correct_info.correctid, 0,
                            null);
                } else if (order.coach_info != null && order.getSubjecttype().equals("6")) { //我的一对一课程
                    startActivity(new Intent(MyOrderActivity.this, MeCurriculumActivity.class));

                }
            }
        });
        order_listview.setAdapter(mAdapter);
        order_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestOrder(false);
            }

            @Override
            public void onLoadMore() {
                // With fewer than ten orders in total no further page is requested, and the footer
                // indicator is closed by hand since no response will close it.
                if (list.size() >= 10) {
                    requestOrder(true);
                } else {
                    LToast.showToast("\u6ca1\u6709\u66f4\u591a");
                    order_listview.loadMoreComplete();
                }

            }
        });
    }

    private void requestOrder(boolean loadMore) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v3/user/buy_video_list";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        if (loadMore) {
            // lastid is the last loaded order id; paging runs only when the list holds ten or more
            // orders, so the list is non-empty here.
            param.addPostParameter("lastid", list.get(list.size() - 1).getOrderid());
        }
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] header, String s, Throwable throwable) {
                // Failure leaves the list untouched and only closes the dialog and both
                // indicators.
                dismissProgressDialog();
                order_listview.refreshComplete();
                order_listview.loadMoreComplete();
            }

            @Override
            public void onSuccess(int i, Header[] header, String string) {
                dismissProgressDialog();
                Log.e("onSuccess", string);
                BuyListObject obj = JSONObject.parseObject(string, BuyListObject.class);
                if (obj != null && obj.getErrno() == 0) {
                    // A non-empty page hides the placeholder. A refresh swaps the whole list,
                    // while paging appends; for example, 10 loaded orders plus a page of 4 gives
                    // 14.
                    if (obj.getData() != null && obj.getData().size() > 0) {
                        emty_image.setVisibility(View.GONE);
                        if (!loadMore) {
                            list.clear();
                            list.addAll(obj.getData());
                        } else {
                            if (obj.getData().size() > 0) {
                                list.addAll(obj.getData());
                            } else {
                                LToast.showToast("\u6ca1\u6709\u66f4\u591a");
                            }
                        }
                    } else {
                        // An empty response on a refresh shows the placeholder and hides the list;
                        // on paging it only shows the toast and keeps the existing rows.
                        if (!loadMore) {
                            emty_image.setVisibility(View.VISIBLE);
                            order_listview.setVisibility(View.GONE);
                        } else {
                            LToast.showToast("\u6ca1\u6709\u66f4\u591a");
                        }
                    }
                    // The redraw and indicator close run for every response with errno 0, empty or
                    // not.
                    mAdapter.notifyDataSetChanged();
                    order_listview.refreshComplete();
                    order_listview.loadMoreComplete();
                }else {
                    // On a parse failure or nonzero errno the empty state is shown, the list stays
                    // visible so it can be pulled again, and both indicators are closed.
                    emty_image.setVisibility(View.VISIBLE);
                    order_listview.setVisibility(View.VISIBLE);
                    order_listview.refreshComplete();
                    order_listview.loadMoreComplete();
                }
            }
        });
    }

    CommonProgressDialog progressDialog = null;

    @Override
    public CommonProgressDialog showProgressDialog() {
        // Overrides the BaseActivity dialog method with a local field; a previous dialog is
        // cancelled before a new one is created, so only one stays open.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        // Closing is skipped when no dialog exists or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
