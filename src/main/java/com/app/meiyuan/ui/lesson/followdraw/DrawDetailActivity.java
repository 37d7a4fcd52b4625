/*
 * Shows a follow-drawing lesson detail page: it takes a lesson id from a data URI or an intent
 * extra, fetches the lesson detail, and fills two fragments inside a drag layout. onCreate finds
 * the views and allocates the lists, then requests data only when the network is available.
 * Otherwise it shows the no-network view, whose click retries. The success callback fills the
 * recommend, section and image lists and the share fields before initView builds the fragments.
 * The lists are exposed through public getters. The activity adds itself to the application's
 * detail-activity stack in onCreate and removes itself in onDestroy.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppEvaluationDialog;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.widgets.draglayout.DragTwoLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 跟着画详情页
 */

public class DrawDetailActivity extends BaseAppCompatActivity {


    public static final String TAG = "DrawDetailActivity";
    private TextView titleTv;
    private String title;
    private DragTwoLayout dragLayout;
    private ImageView ivBack;
    private Fragment bottomFragment;
    private FollowDrawDetailBetweenFragment betweenFragment;
    private String lessonid;
    /**
     * Appended to on each successful load and never cleared.
     */
    private List<FollowDrawRecommendObject.DataBean> list;
    private List<FollowDrawDetailObject.DataBean.LessonDesc> listSectionBean;
    /**
     * Holds the same lessondesc entries as listSectionBean, in a separate list.
     */
    private List<FollowDrawDetailObject.DataBean.LessonDesc> listImags;
    private String coverurl;
    private FollowDrawDetailObject.DataBean dataBean;
    private LinearLayout noNetWork;
    private String desc;

    private String shareimage;
    private String shareurl;
    private String sharelessonid;
    private String sharedesc;
    private int fav;
    private String cmdCount;
    /**
     * Read only from the intent extra in initData, unlike lessonid, which may come from the URI;
     * it is passed to the between fragment.
     */
    private String lessonId;
    private ImageView ivClose;
    private View titleBackgroundView;
    /**
     * Set when the activity is launched with a data URI; both the back button and the back key
     * pass it to SchemeOpenPager.checkPager.
     */
    private boolean isScheme = false;


    //界面滚动接口
    public interface OnScrollListner {
        void onScrollListner(View refreshView, int inScrollerHeight);
    }

    /**
     * Static, so the last listener set by any instance is seen by all instances.
     */
    public static OnScrollListner onScrollListner;

    /**
     * Passes the id as the lessonid extra, which getIntentData reads when the intent has no data
     * URI.
     */
    public static void startActivity(Context activity, String lessonid) {
        Intent intent = new Intent(activity, DrawDetailActivity.class);
        intent.putExtra("lessonid", lessonid);
        activity.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_draw_detail);
        // Must run before getNetworkData, which sends lessonid as the query.
        getIntentData();
        // Registration happens before isDetailStackShow is queried just below.
        BaseApplication.getInstance().addDetailActivity(this);
        noNetWork = findViewById(R.id.net_empty_layout);
        dragLayout = findViewById(R.id.draw_layout);
        ivBack = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.follow_title_tv);
        titleBackgroundView = findViewById(R.id.follow_title_background_view);
        ivClose = findViewById(R.id.iv_close);
        // The close button is visible only when the application reports the detail stack as shown;
        // its click calls closeDetailActivity.
        if (BaseApplication.getInstance().isDetailStackShow()) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // Must precede getNetworkData, because the success callback appends to the lists created
        // here.
        initData();

        if (NetworkUtils.isNetworkAvailable(this)) {
            getNetworkData();
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            dragLayout.setVisibility(View.GONE);
        }

        // Listeners are wired whatever the network state, so the no-network view can start a
        // retry.
        initEvent();
    }

    /**
     * 获取Scheme操作的数据
     */
    private void getIntentData() {
        // A data URI marks a scheme launch: lessonid comes from its query parameter and isScheme
        // is set.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            lessonid = uri.getQueryParameter("lessonid");
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            lessonid = getIntent().getStringExtra("lessonid");
        }
    }

    /**
     * 获取网络数据
     */
    private void getNetworkData() {
        // Every branch of both callbacks dismisses this dialog.
        showProgressDialog();
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.meiyuanbang.com";
        requestParam.path = "/v3_2_7/lesson/lessondetail";
        // Sent as a GET query parameter, taken from the URI or the extra.
        requestParam.addGetParameter("lessonid", lessonid);


        HttpUtil.get(requestParam, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the dialog closes and the no-network view is shown so the user can
                // retry.
                dismissProgressDialog();
                noNetWork.setVisibility(View.VISIBLE);
                dragLayout.setVisibility(View.GONE);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A nonzero errno or an empty body closes the dialog and shows the no-network
                // view.
                FollowDrawDetailObject object = JSONObject.parseObject(responseString, FollowDrawDetailObject.class);

                if (object != null && object.getErrno() == 0) {
                    dismissProgressDialog();
                    noNetWork.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.VISIBLE);
                    dataBean = object.getData();

                    // Appends rather than replaces, so each successful load adds to what earlier
                    // loads stored.
                    list.addAll(object.getData().recommend);

                    // lessondesc may be absent; when present, the same entries go into both
                    // listImags and listSectionBean.
                    if (object.getData().lessondesc != null) {
                        for (int i = 0; i < object.getData().lessondesc.size(); i++) {
                            listImags.add(object.getData().lessondesc.get(i));
                        }

                        listSectionBean.addAll(object.getData().lessondesc);

                    }

                    setCoverurl(object.getData().getCoverurl());
                    setHeaderTitle(object.getData().getTitle());
                    setHeaderDesc(object.getData().getDesc());

                    shareimage = object.getData().getShareimg();
                    shareurl = object.getData().getShareurl();
                    sharelessonid = object.getData().getLessonid();
                    sharedesc = object.getData().getDesc();
                    fav = object.getData().fav;
                    cmdCount = object.getData().getCmtcount();
                    // cointcount is a numeric string; only a value above zero shows the coin
                    // toast, for example "+5" for a count of 5.
                    if (object.getData().cointask != null && Integer.parseInt(object.getData().cointask.cointcount) > 0) {
                        AppUtils.ToastUtil.showCoinToast(DrawDetailActivity.this, "观看跟着画",
                                "+" + object.getData().cointask.cointcount);
                    }
                    // isDestroyed exists only from API 17, so older devices always build the
                    // fragments. On newer ones, a destroyed activity skips initView and so avoids
                    // a fragment transaction after destruction.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!isDestroyed()) {
                            initView();
                        }
                    } else {
                        initView();
                    }

                } else {
                    dismissProgressDialog();
                    noNetWork.setVisibility(View.VISIBLE);
                    dragLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initView() {
        // Each call creates new fragments and adds them to the two containers.
        betweenFragment = new FollowDrawDetailBetweenFragment();
        Bundle between = new Bundle();
        // The between fragment receives the title, share fields, comment count, lesson id,
        // favourite state and the whole data bean; the recommend fragment gets no arguments.
        between.putString("title", title);
        between.putString("sharedesc", sharedesc);
        between.putString("shareimage", shareimage);
        between.putString("sharelessonid", sharelessonid);
        between.putString("shareurl", shareurl);
        between.putString("cmdCount", cmdCount);
        between.putString("lessonId", lessonId);
        between.putSerializable("data", dataBean);
        between.putInt("fav", fav);
        betweenFragment.setArguments(between);
        bottomFragment = new FollowDrawDetailRemmendFragment();

        // commitAllowingStateLoss lets the commit go ahead even if the response arrives after the
        // activity saved its state, though the transaction may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.between_frame_layout, betweenFragment)
                .add(R.id.bottom_frame_layout, bottomFragment)
                .commitAllowingStateLoss();


        DragTwoLayout.ShowNextPageNotifier listener = new DragTwoLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // Dragging to the next page opens the app-evaluation dialog.
                AppEvaluationDialog.appEvaluation(DrawDetailActivity.this);
            }
        };
        dragLayout.setNextPageListener(listener);
        titleTv.setText(title);

        // The title bar starts out shown; contarlTitle(false) hides both the text and its
        // background.
        contarlTitle(true);
        // The cancel overlay gets a click handler only while the follow_detail_anim_show value is
        // empty. A click hides the overlay only once the between fragment reports that its
        // animation stopped.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getData("follow_detail_anim_show"))) {
            findViewById(R.id.anim_cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (betweenFragment.stopAnim()) {
                        findViewById(R.id.anim_cancel_view).setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * 控制标题显示与隐藏
     */
    public void contarlTitle(boolean isShow) {
        if (isShow) {
            titleTv.setVisibility(View.VISIBLE);
            titleBackgroundView.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            titleBackgroundView.setVisibility(View.GONE);
        }

    }


    public List<FollowDrawDetailObject.DataBean.LessonDesc> getSectionList() {
        return listSectionBean;
    }

    public List<FollowDrawRecommendObject.DataBean> getRemmendList() {
        return list;
    }

    public List<FollowDrawDetailObject.DataBean.LessonDesc> getImagesList() {
        return listImags;
    }

    private void initEvent() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through SchemeOpenPager with isScheme, the same as the system back
                // key.
                SchemeOpenPager.checkPager(DrawDetailActivity.this, isScheme);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the detail activities tracked by the application, not just this one.
                BaseApplication.getInstance().closeDetailActivity();
            }
        });

        noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is back; otherwise it keeps the no-network view
                // and shows a toast.
                if (NetworkUtils.isNetworkAvailable(DrawDetailActivity.this)) {
                    getNetworkData();
                } else {
                    LToast.showToast("没有网络");
                    noNetWork.setVisibility(View.VISIBLE);
                    dragLayout.setVisibility(View.GONE);
                }

            }
        });
    }


    private void initData() {
        list = new ArrayList<>();
        listSectionBean = new ArrayList<>();
        listImags = new ArrayList<>();
        lessonId = getIntent().getStringExtra("lessonid");
    }


    private void setHeaderDesc(String desc) {
        this.desc = desc;
    }


    public String getHeaderDesc() {
        return desc;
    }

    private void setHeaderTitle(String title) {
        this.title = title;
    }

    public String getHeaderTitle() {
        return title;
    }

    private void setCoverurl(String coverurl) {

        this.coverurl = coverurl;
    }

    public String getCoverurl() {

        return coverurl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Removes this instance from the application's detail stack, balancing addDetailActivity
        // in onCreate.
        BaseApplication.getInstance().closeThisDetailActivity(this);
    }

    /**
     * Writes the static field, so it replaces the listener for every instance.
     */
    public void setOnScrollListner(OnScrollListner mOnScrollListner) {
        onScrollListner = mOnScrollListner;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then checkPager receives isScheme, as with the back
        // button.
        super.onBackPressed();
        SchemeOpenPager.checkPager(this, isScheme);
    }
}
