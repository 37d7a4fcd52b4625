package com.app.meiyuan.ui.lesson.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ExpandableListViewAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.UIUtils;
import com.app.meiyuan.widgets.bottomdialog.AlertDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程下载选择activity
 */
public class LessonDownloadsActivity extends BaseAppCompatActivity implements View.OnClickListener, ExpandableListViewAdapter.onCallback
{
    /**
     * 下载页面
     */
    public static final int DOWNLOAD_PAGER = 0;
    /**
     * 购买页面
     */
    public static final int BUY_PAGER = 1;
    /**
     * 支付页面的请求码和结果码
     */
    public static final int RESULT = 200;

    /**
     * lessonId is sent as the course id of the info request; courseId is the id the server
     * returns, and it is what createOrder sends.
     */
    private String lessonId, courseId;
    private ExpandableListView mExpandableListView;
    private ExpandableListViewAdapter expandableListViewaAdapter;
    /**
     * tv_num shows the pending-download count from getLocalData, tv_right sits beside it, and
     * tapping con_comment opens the download list.
     */
    private TextView tv_num;
    private RelativeLayout con_comment;
    private TextView tv_right;
    /**
     * Set to SELECT_LAYOUT in onCreate before initView, which shows the bottom bar only for that
     * value; addInfo applies preselection only when it is non-null.
     */
    private String mType;
    public static final String SELECT_LAYOUT = "2";
    private LinearLayout mLayout;
    private TextView mLeftSelect;
    private TextView mRightDownload;
    private TextView mLeftNum;
    /**
     * The requested screen variant, DOWNLOAD_PAGER or BUY_PAGER; it stays -1 when the launching
     * intent carried no such extra, and then the title is left as laid out and group clicks take
     * the custom branch.
     */
    private int from_type = -1;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo = new ArrayList<>();
    /**
     * True when at least one video is selected; recomputed by calculatedAmount and by click(View),
     * and when it is false they reset the check-all button.
     */
    public boolean isSelectNum = false;
    /**
     * Sum of the sale prices of selected videos whose buy_status is not 2, as computed by
     * calculatedAmount; in the download variant any value above zero sends the bottom button down
     * the order path.
     */
    private BigDecimal calculatedAmount = BigDecimal.valueOf(0);
    /**
     * Sections of the course; mItemList holds each section's video list at the same index, and
     * both lists are cleared and refilled in place, so the references given to the adapter never
     * change.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList = new ArrayList<>();
    private int i;
    private ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList = new ArrayList<>();
    /**
     * Video to preselect, compared with each entry's videoid as a string; -1 means none.
     */
    private int videoid;
    /**
     * Section index that, together with childPosition, preselects one video; both must differ from
     * -1 to take effect, and getOrderId resets both to -1.
     */
    int groupPosition;
    int childPosition;

    private List<VideoInfo> id = new ArrayList<>();
    /**
     * Purchase fields copied as strings from the course info; when buyType is "2" the label shows
     * buyPrice instead of a computed sum, and addInfo copies the course prices onto every video.
     */
    private String buyType, buyStatus, buyPrice;
    /**
     * teacherUid and recommendFrom only pass from the launching intent to the order request; they
     * stay null when the overload used did not set them.
     */
    private String teacherUid;
    private String recommendFrom;
    /**
     * Video to preselect when from_type is BUY_PAGER, compared with each entry's coursevideoid.
     */
    private String coursevideoid;
    /**
     * Comma-joined coursevideoid values of the chargeable selected videos, rebuilt by getOrderId
     * on each call and null when none qualifies.
     */
    private String str = null;
    /**
     * Number of rows in the local video table whose download state is not STATE_DOWNLOADED,
     * recounted by getLocalData.
     */
    private int mDownloadNum;


    /**
     * 带讲师和推荐来源的跳转
     */
    public static void startActivity(Context context, int from_type, String lessonid, String teacheruid, String recommend_from)
    {
        // onCreate reads lessonid as the course id to fetch; TEACHERUID and RECOMMEND_FROM are
        // only forwarded to the order request.
        Intent intent = new Intent(context, LessonDownloadsActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        intent.putExtra("TEACHERUID", teacheruid);
        intent.putExtra("RECOMMEND_FROM", recommend_from);
        context.startActivity(intent);
    }

    /**
     * 按课程id跳转
     */
    public static void startActivity(Context context, int from_type, String lessonid)
    {
        // With this overload teacherUid and recommendFrom stay null, and no video is preselected.
        Intent intent = new Intent(context, LessonDownloadsActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        context.startActivity(intent);
    }

    /**
     * 跳转并选中指定章节
     */
    public static void startActivity(Context context, int from_type, String lessonid, String coursevideoid)
    {
        Intent intent = new Intent(context, LessonDownloadsActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        // addInfo preselects the video with this coursevideoid only when from_type is BUY_PAGER.
        intent.putExtra("coursevideoid", coursevideoid);
        context.startActivity(intent);
    }

    /**
     * 跳转并带上分组和子项位置
     */
    public static void startActivity(Context context, int from_type, int groupPosition, int childPosition, String lessonid)
    {
        Intent intent = new Intent(context, LessonDownloadsActivity.class);
        intent.putExtra("from_type", from_type);
        // addInfo selects the video at childPosition within section groupPosition, both being
        // zero-based positions in the server's section order.
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        intent.putExtra("lessonid", lessonid);
        context.startActivity(intent);
    }

    /**
     * 按视频id跳转
     */
    public static void startActivity(Context context, int from_type, int videoid)
    {
        Intent intent = new Intent(context, LessonDownloadsActivity.class);
        intent.putExtra("from_type", from_type);
        // No lessonid is put here, so lessonId stays null, and that null is what getNetworkData
        // passes as courseid.
        intent.putExtra("videoid", videoid);
        context.startActivity(intent);
    }

    /**
     * 创建订单获取到订单id后的跳转
     */
    public static void startForResultActivity(Activity context, BigDecimal price, String orderid
            , ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo, int from_type)
    {
        // Starts PayActivity for a result with RESULT as the request code, so onActivityResult can
        // close this screen when payment reports RESULT back; the list travels as a Serializable
        // extra, so its entries must serialize.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("mVideoInfo", mVideoInfo);
        intent.putExtra("result", "1");
        intent.putExtra("from_type", from_type);
        context.startActivityForResult(intent, RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloadorbuy_layout);
        // Extras are read before initView because the title, button labels and adapter depend on
        // from_type and videoid; a missing int becomes -1 and a missing string null.
        from_type = getIntent().getIntExtra("from_type", -1);
        groupPosition = getIntent().getIntExtra("groupPosition", -1);
        childPosition = getIntent().getIntExtra("childPosition", -1);
        videoid = getIntent().getIntExtra("videoid", -1);
        coursevideoid = getIntent().getStringExtra("coursevideoid");
        lessonId = getIntent().getStringExtra("lessonid");
        teacherUid = getIntent().getStringExtra("TEACHERUID");
        recommendFrom = getIntent().getStringExtra("RECOMMEND_FROM");

        // Must be set before initView, which checks it to show the bottom bar.
        mType = SELECT_LAYOUT;
        initView();

        Bundle bundle = new Bundle();
        bundle.putString("type", SELECT_LAYOUT);
        bundle.putInt("from_type", from_type);
        bundle.putInt("groupPosition", groupPosition);
        bundle.putInt("childPosition", childPosition);
        bundle.putInt("videoid", videoid);
        bundle.putString("coursevideoid", coursevideoid);
        bundle.putString("TEACHERUID", teacherUid);
        bundle.putString("RECOMMEND_FROM", recommendFrom);
        // The list starts empty and fills only when the course info request succeeds.
        getNetworkData();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        con_comment = (RelativeLayout) findViewById(R.id.con_comment);
        con_comment.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_down_right);
        tv_num = (TextView) findViewById(R.id.con_comnum);

        // The buy variant hides the pending-download counter, its neighbour and the link to the
        // download list.
        if (from_type == DOWNLOAD_PAGER)
        {
            textView.setText(R.string.more_download);
        }
        else if (from_type == BUY_PAGER)
        {
            textView.setText(R.string.video_buy);
            tv_num.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            con_comment.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        imageView.setImageResource(R.drawable.download_back);

        mLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        mLeftSelect = (TextView) findViewById(R.id.tv_left_check);
        mLeftNum = (TextView) findViewById(R.id.tv_left_num);
        mRightDownload = (TextView) findViewById(R.id.tv_right_delet);

        mLeftSelect.setText(R.string.check_all);

        if (from_type == BUY_PAGER)
        {
            mRightDownload.setText(R.string.video_buy);
        }
        else
        {
            mRightDownload.setText(R.string.app_state_download);
        }

        mRightDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (AccountManager.getInstance().isLogin())
                {
                    mRightDownload.setClickable(false);
                    toDownOrPay();
                }
                else
                {
                    AccountManager.getInstance().gotoLogin(LessonDownloadsActivity.this);
                }

            }
        });

        mLeftSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button's own text holds the state: while it shows check_all, this tap
                // selects every video and flips the label to check_all_cancel, and the next tap
                // undoes both.
                if (mLeftSelect.getText().toString().equals(getResources().getString(R.string.check_all)))
                {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);
                    mLeftSelect.setText(R.string.check_all_cancel);
                    allSelect(true);
                    // When buyType is "2" the shown total is buyPrice rather than a sum, and the
                    // button reads download when buyStatus is "2" and buy-and-download otherwise;
                    // other buy types recompute the sum via calculatedAmount.
                    if (buyType != null && buyType.equals("2"))
                    {
                        mLeftNum.setText("共¥" + buyPrice);

                        if (buyStatus != null && buyStatus.equals("2") && buyStatus.equals("2"))
                        {

                            mRightDownload.setText(R.string.app_state_download);

                        }
                        else {

                            mRightDownload.setText(R.string.buy_and_download);
                        }
                        if (buyStatus != null && buyStatus.equals("2"))
                        {
                            mLeftNum.setVisibility(View.GONE);
                        }
                        else
                        {
                            mLeftNum.setVisibility(View.VISIBLE);
                        }
                    }
                    else {

                        calculatedAmount();
                    }

                }
                else
                {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
                    mLeftSelect.setText(R.string.check_all);
                    allSelect(false);
                    // Deselecting everything in buyType "2" mode hides the price and restores the
                    // plain download label.
                    if (buyType != null && buyType.equals("2")){
                        mLeftNum.setVisibility(View.GONE);
                        mRightDownload.setText(R.string.app_state_download);
                    }
                    else {
                        calculatedAmount();
                    }
                }
                expandableListViewaAdapter.notifyDataSetChanged();
            }
        });

        //底部操作栏只在选择模式下显示
        if (mType != null && mType.equals(SELECT_LAYOUT))
        {
            mLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayout.setVisibility(View.GONE);
        }

        mExpandableListView = (ExpandableListView) findViewById(R.id.courses_listviews);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setVisibility(View.VISIBLE);


        // The adapter gets this activity as its ExpandableListViewAdapter.onCallback, along with
        // from_type and videoid as read from the intent.
        expandableListViewaAdapter = new ExpandableListViewAdapter(this, mGroupList, mItemList,
                this, from_type, videoid);

        mExpandableListView.setAdapter(expandableListViewaAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition, final long id)
            {
                // Both known pagers return false at once, leaving the list's default expand and
                // collapse; for other from_type values a posted runnable stores 1 or 0 in the
                // tapped group entry, depending on whether it was expanded when tapped, and
                // refreshes the list.
                if (from_type == DOWNLOAD_PAGER || from_type == BUY_PAGER)
                {
                    return false;
                }
                if (parent.isGroupExpanded(groupPosition))
                {
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mGroupList.get((int) id).i = 1;
                            expandableListViewaAdapter.notifyDataSetChanged();
                        }
                    });

                }
                else
                    {
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mGroupList.get((int) id).i = 0;
                            expandableListViewaAdapter.notifyDataSetChanged();
                        }
                    });
                }
                return false;
            }
        });


    }


    /**
     * 获取网络数据
     */
    private void getNetworkData()
    {
        // The selection and both lists are emptied before the request so a reload never appends to
        // old sections; they are cleared rather than replaced because the adapter was given these
        // same objects.
        mVideoInfo.clear();
        mGroupList.clear();
        mItemList.clear();



        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.lessons.example";
        param.path = "/v3/course/get_info";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("courseid", lessonId);
        param.addPostParameter("notbrowse", "1");// notbrowse=1,不增加浏览量
        HttpUtil.post(param, new BaseTextHttpResponseHandler()
        {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable)
            {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
            {
                Log.e("LESSON_DETAILS_DATA", paramString);
                // fastjson maps the response onto LessonDetailObject; errno 0 marks success, and
                // any other errno or missing data leaves the list empty without a message.
                LessonDetailObject obj = JSONObject.parseObject(paramString, LessonDetailObject.class);
                dismissProgressDialog();
                if (obj != null && obj.errno == 0)
                {
                    if (obj.getData() != null)
                    {
                        // buyType is stored before addInfo, which reads it to decide whether to
                        // copy course prices onto each video.
                        buyType = obj.getData().buy_type;
                        buyStatus = obj.getData().buy_status;
                        buyPrice = obj.getData().course_price;
                        courseId = obj.getData().getCourseid();
                        // Order matters: addInfo walks mGroupList and builds mItemList from it,
                        // and calculatedAmount then reads the isSelect flags and prices that
                        // addInfo has just set.
                        mGroupList.addAll(obj.getData().getSectioin());
                        addInfo(obj.getData());
                        calculatedAmount();
                        expandableListViewaAdapter.setBuyType(buyType);
                        expandableListViewaAdapter.notifyDataSetChanged();
                    }
                }
            }

        });

    }

    /**
     * 获取本地数据
     */
    private void getLocalData()
    {

        // Reset first because onResume calls this each time the screen comes back.
        mDownloadNum = 0;
        // Reads every row of the local video table; a row counts as pending unless its state
        // equals STATE_DOWNLOADED, so three rows with one downloaded give 2.
        List<VideoInfo> mList = DBHelper.getDBHelper().getVideoDao().queryBuilder().list();

        if (mList != null && mList.size() > 0)
        {
            for (VideoInfo list : mList)
            {
                if (list.getDownloadState() != DownloadManager.STATE_DOWNLOADED)
                {
                    mDownloadNum++;
                }
            }
        }

        tv_num.setText("" + mDownloadNum);
        // The counter and its neighbour are shown only when something is pending.
        if (mDownloadNum > 0)
        {
            tv_right.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_right.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshing here rather than in onCreate picks up download changes made while another
        // screen was on top.
        getLocalData();
    }

    @Override
    public void onClick(View v)
    {
        // Only con_comment registers this listener, so a call opens the download list with no new
        // videos.
        MyDownloadActivity.startActivity(this, null, 1);
    }

    @Subscribe
    public void onEvent(String message)
    {
        // Closes this screen when a String event equal to "finish" arrives; any other message is
        // ignored.
        if (message.equals("finish"))
        {
            finish();
        }
    }

    /**
     * 回调获取结果，判断是否付完款了
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the pay request is handled: the activity closes when PayActivity returns RESULT as
        // result code, and otherwise stays for another selection.
        if (requestCode == RESULT)
        {
            Log.d("resultCode", "" + resultCode);
            if (resultCode == RESULT)
            {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进行跳转和下载前的判断,单点购买
     */

    private void toDownOrPay()
    {
        // The selection is rebuilt from the isSelect flags on each tap, so the list sent on
        // matches the checkboxes at that moment.
        mVideoInfo.clear();
        for (int i = 0; i < mItemList.size(); i++)
        {
            for (int x = 0; x < mItemList.get(i).size(); x++)
            {
                if (mItemList.get(i).get(x).isSelect)
                {
                    mVideoInfo.add(mItemList.get(i).get(x));

                }
            }
        }

        // The buy variant always goes to ordering; getOrderId itself rejects an empty selection or
        // one with nothing left to pay.
        if (from_type == BUY_PAGER)
        {
            getOrderId();
        }
        else
            {
            // In the download variant a positive unpaid sum means something must be bought first;
            // selected videos priced 0 and 3.00, the second not yet bought, give 3.00 and route to
            // getOrderId.
            if (calculatedAmount.compareTo(new BigDecimal("0")) > 0) //金额大于0直接跳转
            {
                getOrderId();
            }
            else if (buyType != null && buyType.equals ("2") && buyStatus.equals ("1")){
                getOrderId();
            }
            else if (NetworkUtils.isWifi(LessonDownloadsActivity.this))  // 是Wifi网络状态
            {
                if (mVideoInfo.size() > 0)
                {


                    // Storage permission is requested right before the selected list is handed to
                    // MyDownloadActivity.
                    Acp.getInstance(LessonDownloadsActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener()
                            {
                                @Override
                                public void onGranted()
                                {
                                    MyDownloadActivity.startActivity(LessonDownloadsActivity.this, mVideoInfo, 1);
                                    mRightDownload.setClickable(true);
                                }

                                @Override
                                public void onDenied(List<String> permissions)
                                {
                                    LToast.showToast("权限被拒绝");

                                }
                            });
                }
                else
                {
                    LToast.showToast("请选择下载的章节");
                    mRightDownload.setClickable(true);
                }
            }
            else  //非Wifi网络状态
            {
                // On a mobile connection the user must confirm the traffic cost first; the
                // negative button opens the system settings.
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    new AlertDialog(this).builder().setMsg("正在使用使用移动网络,下载将产生流量费用").setPositiveButton("继续下载", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (mVideoInfo.size() > 0)
                            {
                                Acp.getInstance(LessonDownloadsActivity.this).request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                                .build(),
                                        new AcpListener()
                                        {
                                            @Override
                                            public void onGranted()
                                            {
                                                MyDownloadActivity.startActivity(LessonDownloadsActivity.this, mVideoInfo, 1);
                                                mRightDownload.setClickable(true);
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions)
                                            {
                                                LToast.showToast("权限被拒绝");

                                            }
                                        });

                            }
                            else
                            {
                                LToast.showToast("请选择下载的章节");
                                mRightDownload.setClickable(true);
                            }
                        }
                    }).setNegativeButton("设置网络", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            mRightDownload.setClickable(true);
                        }
                    }).show();
                }
                else
                {
                    // With no network at all the same dialog appears, but continuing only shows a
                    // toast and the button stays disabled unless the settings button is used.
                    new AlertDialog(this).builder().setMsg("正在使用使用移动网络,下载将产生流量费用").setPositiveButton("继续下载", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LToast.showToast("请先设置网络");
                        }
                    }).setNegativeButton("设置网络", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            mRightDownload.setClickable(true);
                        }
                    }).show();
                }

            }
        }
    }

    /**
     * 获取订单ID
     */
    private void getOrderId()
    {
        // Reset so ids from an earlier attempt are not reused.
        str = null;
        if (mVideoInfo != null && mVideoInfo.size() > 0)
        {
            for (int i = 0; i < mVideoInfo.size(); i++)
            {
                // Only chargeable videos enter the id list: buy_status other than 2 and a sale
                // price above zero. With selected A at 9.9 unpaid, B at 0, C already bought and D
                // at 5 unpaid, str becomes A's and D's coursevideoid joined as "A,D".
                float price = Float.parseFloat(mVideoInfo.get(i).getSale_price());
                if (mVideoInfo.get(i).getBuy_status() != 2 && price > 0)
                {
                    if (str == null)
                    {
                        str = mVideoInfo.get(i).getCoursevideoid();
                    }
                    else
                        {
                        str = str + "," + mVideoInfo.get(i).getCoursevideoid();
                    }
                }
            }

            // In buyType "2" mode the order is created with an empty subject id and the full
            // selection even when str is null; otherwise a null str means nothing needs paying,
            // and the user is asked to pick chapters.
            if (buyType != null && buyType.equals ("2"))
            {
                createOrder("",mVideoInfo);
            }
            else {
                if (str != null)
                {
                    createOrder(str,mVideoInfo);
                }
                else
                {
                    LToast.showToast("请选择要购买的章节");
                    mRightDownload.setClickable(true);
                }
            }
        }
        else
        {
            LToast.showToast("请选择要购买的章节");
            mRightDownload.setClickable(true);
        }

        // The intent's preselection indexes are cleared after each order attempt.
        childPosition = -1;
        groupPosition = -1;
    }

    /**
     * 统计购买和下载的费用
     */
    public void calculatedAmount()
    {
        // Both results are rebuilt from zero on each call, so repeated calls never accumulate.
        isSelectNum = false;
        calculatedAmount = new BigDecimal(0);
        for (int i = 0; i < mItemList.size(); i++)
        {
            // Each section is summed separately and then added to the total, with BigDecimal
            // keeping the decimal strings exact: 10.00 and 5.50 in one section plus an already
            // bought 20 in another give 15.50, shown as 共¥15.50.
            BigDecimal amounts = new BigDecimal(0);
            for (int x = 0; x < mItemList.get(i).size(); x++)
            {
                if (mItemList.get(i).get(x).isSelect && mItemList.get(i).get(x).getBuy_status() != 2)
                {
                    amounts = new BigDecimal(mItemList.get(i).get(x).getSale_price()).add(amounts);
                }
                if (mItemList.get(i).get(x).isSelect)
                {
                    isSelectNum = true;
                }
            }
            calculatedAmount = amounts.add(calculatedAmount);
        }

        UIUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                mLeftNum.setText("共¥" + String.valueOf(calculatedAmount));

                // A positive sum labels the button buy in the buy variant and buy-and-download
                // otherwise; zero hides the price, with the buy variant still labelled buy.
                if (calculatedAmount.compareTo(new BigDecimal("0")) > 0)
                {
                    if (from_type == BUY_PAGER)
                    {
                        mRightDownload.setText(R.string.video_buy);
                    }
                    else
                    {
                        mRightDownload.setText(getResources().getString(R.string.buy_and_download));
                    }
                    mLeftNum.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (from_type == BUY_PAGER)
                    {
                        mRightDownload.setText(R.string.video_buy);
                    }
                    else
                    {
                        mRightDownload.setText(R.string.app_state_download);
                    }
                    mLeftNum.setVisibility(View.GONE);


                }
                // With nothing selected the check-all button returns to its unchecked look, and
                // allSelect(false) clears every flag and refreshes the list.
                if (!isSelectNum)
                {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select),
                            null, null, null);
                    mLeftSelect.setText(R.string.check_all);
                    allSelect(false);


                }

                Log.e("isSelectNum", "" + isSelectNum);
            }
        });


    }

    /**
     * 点击全选
     * @param isLeftSelect 是否全部选中
     */
    public void allSelect(boolean isLeftSelect)
    {
        // mItemList holds the same lists as the mGroupList sections, so the flags set here are
        // seen through both; callers must update the price text themselves.
        for (int i = 0; i < mItemList.size(); i++)
        {
            for (int x = 0; x < mItemList.get(i).size(); x++)
            {
                mItemList.get(i).get(x).isSelect = isLeftSelect;
            }
        }
        expandableListViewaAdapter.notifyDataSetChanged();
    }

    /**
     * 创建订单
     */
    private void createOrder(String coursevideoid, final ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo)
    {
        HttpRequestParam param = new HttpRequestParam();

        param.scheme = "https";
        param.host = "api.lessons.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // subjectid is the comma-joined coursevideoid list from getOrderId, or empty in buyType
        // "2" mode; teacheruid and recommend_from come straight from the intent and may be null.
        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("subjectid", coursevideoid);
        param.addPostParameter("teacheruid", teacherUid);
        param.addPostParameter("courseid", courseId);
        param.addPostParameter("recommend_from", recommendFrom);

        HttpUtil.post(param, new BaseTextHttpResponseHandler()
        {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable)
            {
                // The button is re-enabled on a network failure so the user can retry.
                LToast.showToast("网络异常，请稍后重试");
                mRightDownload.setClickable(true);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
            {
                Log.e("ORDER_CREATE", paramString);
                final OrderObject obj = JSONObject.parseObject(paramString, OrderObject.class);
                // Success needs errno 0 and an empty message in the data; any message, even with
                // errno 0, is shown as a toast instead.
                if (obj != null && obj.errno == 0 && obj.getData().getMessage().equals(""))
                {
                    Acp.getInstance(LessonDownloadsActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener()
                            {
                                @Override
                                public void onGranted()
                                {
                                    // Passes the current sum, the order id as text, the selected
                                    // videos and from_type to
                                    // LessonDownloadActivity.startForResultActivity, with this
                                    // activity as the caller.
                                    LessonDownloadActivity.startForResultActivity(LessonDownloadsActivity.this, calculatedAmount, obj.getData().getOrderid() + "", mVideoInfo, from_type);
                                    mRightDownload.setClickable(true);
                                }

                                @Override
                                public void onDenied(List<String> permissions)
                                {
                                    LToast.showToast("权限被拒绝");

                                }
                            });

                }
                else
                {
                    // Falls back to a generic text when the response could not be parsed or
                    // carried no data.
                    LToast.showToast(obj != null && obj.getData() != null ? obj.getData().getMessage() : "创建订单失败");
                    mRightDownload.setClickable(true);
                }
            }

        });
    }

    private void addInfo(LessonDetailObject.DataEntity data)
    {
        for (int i = 0; i < mGroupList.size(); i++)
        {
            // The section number prefixes each video's edit title: section "1", video number "2"
            // and title "Intro" give "1-2Intro".
            String str = mGroupList.get(i).getSection_num();

            // mType is set in onCreate before the request, so this branch is the one taken; only
            // it applies preselection, marks videos shown and, in buyType "2" mode, copies
            // course_price and course_sale_price onto every video.
            if (mType != null)
            {
                for (int x = 0; x < mGroupList.get(i).getVideos().size(); x++)
                {
                    // Preselection by position needs both indexes; by videoid the int is compared
                    // with the entry's videoid as a string, so 42 matches "42".
                    if (groupPosition != -1 && childPosition != -1)
                    {
                        if (groupPosition == i && childPosition == x)
                        {
                            mGroupList.get(i).getVideos().get(x).isSelect = true;
                        }
                    }
                    if (videoid != -1)
                    {
                        if (mGroupList.get(i).getVideos().get(x).getVideoid().equals("" + videoid))
                        {
                            mGroupList.get(i).getVideos().get(x).isSelect = true;
                        }
                    }

                    mGroupList.get(i).getVideos().get(x).isShow = true;
                    mGroupList.get(i).getVideos().get(x).setTeacherName(data.getUserinfo().getSname());
                    mGroupList.get(i).getVideos().get(x).setLessontitle(data.getTitle());
                    mGroupList.get(i).getVideos().get(x).setLessonid(data.getCourseid());
                    mGroupList.get(i).getVideos().get(x).setIconLessonUrl(data.getThumb_url());
                    mGroupList.get(i).getVideos().get(x).setTeachericon(data.getUserinfo().getAvatar());
                    mGroupList.get(i).getVideos().get(x).setLessonid(data.getCourseid());
                    mGroupList.get(i).getVideos().get(x).setEditTitle(str + "-" + mGroupList.get(i).getVideos().get(x).getSection_video_num()
                            + mGroupList.get(i).getVideos().get(x).getTitle());
                    if (buyType != null && buyType.equals("2"))

                    {
                        mGroupList.get(i).getVideos().get(x).setPrice(data.course_price);
                        mGroupList.get(i).getVideos().get(x).setSale_price(data.course_sale_price);
                    }


                }
            }
            else
            {
                for (int x = 0; x < mGroupList.get(i).getVideos().size(); x++)
                {

                    mGroupList.get(i).getVideos().get(x).setTeacherName(data.getUserinfo().getSname());
                    mGroupList.get(i).getVideos().get(x).setLessontitle(data.getTitle());
                    mGroupList.get(i).getVideos().get(x).setLessonid(data.getCourseid());
                    mGroupList.get(i).getVideos().get(x).setIconLessonUrl(data.getThumb_url());
                    mGroupList.get(i).getVideos().get(x).setTeachericon(data.getUserinfo().getAvatar());
                    mGroupList.get(i).getVideos().get(x).setLessonid(data.getCourseid());
                    mGroupList.get(i).getVideos().get(x).setEditTitle(str + "-" + mGroupList.get(i).getVideos().get(x).getSection_video_num()
                            + mGroupList.get(i).getVideos().get(x).getTitle());

                }
            }
            // The section's own video list is added, not a copy, so mItemList and mGroupList share
            // every entry.
            mItemList.add(mGroupList.get(i).getVideos());
        }

        // In the buy variant the video named by coursevideoid starts selected; this runs after all
        // sections are built, and a null id skips it.
        if (from_type == BUY_PAGER && coursevideoid != null)
        {
            for (int i = 0; i < mItemList.size(); i++)
            {
                for (int x = 0; x < mItemList.get(i).size(); x++)
                {
                    if (coursevideoid.equals(mItemList.get(i).get(x).getCoursevideoid()))
                    {
                        mItemList.get(i).get(x).isSelect = true;
                    }
                }
            }
        }

    }

    @Override
    public void click(View v)
    {
        // Called by the adapter after a selection change; in buyType "2" mode the total shown is
        // always buyPrice whatever is selected, and other modes recompute the sum.
        if (buyType != null && buyType.equals("2")){
            if (buyPrice != null)
            {

                isSelectNum = false;
                UIUtils.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mLeftNum.setText("共¥" + buyPrice);

                        // A positive buyPrice labels the button buy in the buy variant, download
                        // when buyStatus is "2", and buy-and-download otherwise; zero gives buy in
                        // the buy variant and download elsewhere.
                        if (new BigDecimal(buyPrice).compareTo(new BigDecimal("0")) > 0)
                        {

                            if (from_type == BUY_PAGER)
                            {
                                mRightDownload.setText(R.string.video_buy);
                            }
                            else {

                                if (buyStatus != null && buyStatus.equals("2"))
                                {
                                    mRightDownload.setText(R.string.app_state_download);
                                }
                                else
                                {
                                    mRightDownload.setText(getResources().getString(R.string.buy_and_download));
                                }

                            }

                        }
                        else if (from_type == BUY_PAGER) {

                            mRightDownload.setText(R.string.video_buy);
                        }
                        else
                        {
                            mRightDownload.setText(R.string.app_state_download);
                        }
                        for (int i = 0; i < mItemList.size(); i++)
                        {
                            for (int x = 0; x < mItemList.get(i).size(); x++)
                            {
                                if (mItemList.get(i).get(x).isSelect)
                                {
                                    isSelectNum = true;
                                }
                            }
                        }
                        // With no selection left the check-all button is reset and the button
                        // reads download, overriding the label chosen above.
                        if (!isSelectNum)
                        {
                            mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select),
                                    null, null, null);
                            mLeftSelect.setText(R.string.check_all);
                            allSelect(false);
                            mRightDownload.setText(R.string.app_state_download);

                        }
                        // The price stays hidden when buyStatus is "2" and is shown otherwise,
                        // even with nothing selected.
                        if (buyStatus != null && buyStatus.equals("2"))
                        {
                            mLeftNum.setVisibility(View.GONE);
                        }else
                        {
                            mLeftNum.setVisibility(View.VISIBLE);
                        }


                    }
                });
            }
        }
        else{
            calculatedAmount();
        }
    }

    @Override
    public void click(int p, int ind, LessonDetailObject.DataEntity.SectioinEntity.VideosEntity infos)
    {

    }


}
