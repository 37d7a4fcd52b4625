/*
 * Hosts LessonDetailsCatalogFragment in download mode or buy mode, chosen by the from_type extra.
 * The static startActivity overloads each put only some extras; onCreate reads all of them with
 * defaults (-1, null, false) and forwards them in a Bundle, while the lesson id goes through the
 * fragment's constructor. It registers on EventBus in onCreate and unregisters in onDestroy, so
 * the "finish", "delete" and "Download" string events can close it or recount downloads. The
 * unfinished-download count is rebuilt from the database on resume and on those events, and it
 * decides whether a header click opens MyDownloadActivity.
 */
package com.app.meiyuan.ui.lesson.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.util.DBHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频下载与购买选择页
 */

public class LessonDownloadActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * from_type values; any other value leaves the title unset and every header view as the layout
     * defines it.
     */
    public static final int DOWNLOAD_PAGER = 0;
    public static final int BUY_PAGER = 1;
    /**
     * Sent to the fragment under the "type" key.
     */
    public static final String SELECT_LAYOUT = "2";
    /**
     * Used both as the request code for PayActivity and as the result code that closes this
     * screen.
     */
    public final static int RESULT = 200;//提交订单跳转支付成功
    private RelativeLayout con_comment;
    private TextView tv_right, tv_num;
    /**
     * Number of unfinished downloads, rebuilt by updataDownLoadNum and checked by onClick.
     */
    private int num;

    /**
     * Each overload puts only its own extras; onCreate falls back to defaults for any extra that
     * is absent.
     */
    public static void startActivity(Context context, int from_type,
                                     String lessonid, String TEACHERUID, String RECOMMEND_FROM, boolean is_vip_show) {
        Intent intent = new Intent(context, LessonDownloadActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        intent.putExtra("TEACHERUID", TEACHERUID);
        intent.putExtra("RECOMMEND_FROM", RECOMMEND_FROM);
        intent.putExtra("is_vip_show",is_vip_show);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from_type,
                                     String lessonid) {
        Intent intent = new Intent(context, LessonDownloadActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from_type,
                                     String lessonid, String coursevideoid) {
        Intent intent = new Intent(context, LessonDownloadActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("lessonid", lessonid);
        intent.putExtra("coursevideoid", coursevideoid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from_type,
                                     int groupPosition, int childPosition,
                                     String lessonid, String TEACHERUID, String RECOMMEND_FROM
    ) {
        Intent intent = new Intent(context, LessonDownloadActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        intent.putExtra("TEACHERUID", TEACHERUID);
        intent.putExtra("RECOMMEND_FROM", RECOMMEND_FROM);
        intent.putExtra("lessonid", lessonid);
        context.startActivity(intent);
    }

    /**
     * videoid is an int extra here, while coursevideoid in the other overload is a String.
     */
    public static void startActivity(Context context, int from_type,
                                     int videoid) {
        Intent intent = new Intent(context, LessonDownloadActivity.class);
        intent.putExtra("from_type", from_type);
        intent.putExtra("videoid", videoid);
        context.startActivity(intent);
    }

    /**
     * Starts PayActivity, not this screen, with request code RESULT, so the calling activity's
     * onActivityResult gets the outcome.
     */
    public static void startForResultActivity(Activity context, BigDecimal payAmount,
                                              String orderId, ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> videosEntityList, int from_type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mVideoInfo", videosEntityList);
        intent.putExtra("result", "1");
        intent.putExtra("from_type", from_type);
        context.startActivityForResult(intent, RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_layout);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        int from_type = getIntent().getIntExtra("from_type", -1);
        int groupPosition = getIntent().getIntExtra("groupPosition", -1);
        int childPosition = getIntent().getIntExtra("childPosition", -1);
        int videoid = getIntent().getIntExtra("videoid", -1);
        String coursevideoid = getIntent().getStringExtra("coursevideoid");
        String id = getIntent().getStringExtra("lessonid");
        String teacherUid = getIntent().getStringExtra("TEACHERUID");
        String RECOMMEND_FROM = getIntent().getStringExtra("RECOMMEND_FROM");
        boolean is_vip_show = getIntent().getBooleanExtra("is_vip_show",false);
        ImageView img_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        con_comment = (RelativeLayout) findViewById(R.id.con_comment);
        con_comment.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_down_right);
        tv_num = (TextView) findViewById(R.id.con_comnum);
        // Buy mode hides the counter, the right text and the clickable header; updataDownLoadNum
        // never touches con_comment, so that stays hidden.
        if (from_type == DOWNLOAD_PAGER) {
            tv_title.setText(R.string.more_download);
        } else if (from_type == BUY_PAGER) {
            tv_title.setText(R.string.video_buy);
            tv_num.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            con_comment.setVisibility(View.GONE);
        }
        // Every value is forwarded, including -1 defaults and nulls, so the fragment sees the same
        // "absent" markers.
        Bundle bundle = new Bundle();
        bundle.putString("type", SELECT_LAYOUT);
        bundle.putInt("from_type", from_type);
        bundle.putInt("groupPosition", groupPosition);
        bundle.putInt("childPosition", childPosition);
        bundle.putInt("videoid", videoid);
        bundle.putString("coursevideoid", coursevideoid);
        bundle.putString("TEACHERUID", teacherUid);
        bundle.putString("RECOMMEND_FROM", RECOMMEND_FROM);
        bundle.putBoolean("is_vip_show",is_vip_show);
        LessonDetailsCatalogFragment detailsCatalogFragment = new LessonDetailsCatalogFragment(id);
        detailsCatalogFragment.setArguments(bundle);
        // replace leaves exactly one catalogue fragment in fragment_layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, detailsCatalogFragment).commit();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_back.setImageResource(R.drawable.download_back);

    }
    @Override
    protected void onResume() {
        super.onResume();
   // Recounted on every resume, so downloads started or finished on other screens show up.
   updataDownLoadNum();
    }

    @Override
    public void onClick(View v) {
        // Does nothing while there are no unfinished downloads.
        if (num > 0) {
            MyDownloadActivity.startActivity(this, null, 1);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any posted String reaches this method; only these three values have an effect, and the
        // other two both trigger a recount.
        if (event.equals("finish")) {
            finish();
        }
        if (event.equals("delete")){
            updataDownLoadNum();
        }
        if (event.equals("Download")){
            updataDownLoadNum();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only when PayActivity answers with the same RESULT code; other outcomes are just
        // logged.
        if (requestCode == RESULT) {
            Log.d("resultCode", "" + resultCode);
            if (resultCode == RESULT) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
/**
 * Counts the rows whose state is not STATE_DOWNLOADED; for example, three rows with one finished
 * gives 2, and "2" is shown. A count of 0 hides both views.
 */
public void updataDownLoadNum() {
    num = 0;
    List<VideoInfo> videoInfoList = DBHelper.getDBHelper().getVideoDao().loadAll();
    if (videoInfoList != null && videoInfoList.size() > 0) {
        for (VideoInfo video : videoInfoList) {
            if (video.getDownloadState() != DownloadManager.STATE_DOWNLOADED) { //4为完成
                num++;
            }
        }
    }
    if (num > 0) {
        tv_num.setText("" + num);
        tv_right.setVisibility(View.VISIBLE);
        tv_num.setVisibility(View.VISIBLE);
    } else {
        tv_right.setVisibility(View.GONE);
        tv_num.setVisibility(View.GONE);
    }
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, or holding on to, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
