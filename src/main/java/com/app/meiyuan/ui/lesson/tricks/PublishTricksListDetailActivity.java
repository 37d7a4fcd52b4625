/*
 * Shows the courses of one video subject in a two-column grid and lets the user share the subject.
 * The subject id comes either from the subjectid query parameter of a launching URI or from the
 * SUBJECT_ID and SUBJECT_TITLE extras set by the caller. A single request to the subject detail
 * endpoint fills both the grid and the share fields. isScheme records a URI launch: the system
 * back key always passes it to SchemeOpenPager, while the title-bar back button does so only when
 * it is true.
 */
package com.app.meiyuan.ui.lesson.tricks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewLessonListAdapter;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SchemeOpenPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tricks详情页
 */

public class PublishTricksListDetailActivity extends BaseAppCompatActivity {

    /**
     * Intent extra keys a caller uses to open this screen for a subject; PublishTricksListFragment
     * sets both.
     */
    public static final String SUBJECT_ID = "SUBJECT_ID";
    public static final String SUBJECT_TITLE = "SUBJECT_TITLE";
    private RecyclerView tricksRlv;
    private List<TricksDetailBean.DataBean.CourseListBean> list = new ArrayList<>();
    private NewLessonListAdapter mAdapter;
    private ImageView shareImv;
    private TextView titleTv;
    /**
     * The share fields start null and are filled by the detail response; the share click reads
     * them at tap time.
     */
    private String shareImg;
    private String shareDec;
    private String shareTitle;
    private String shareUrl;


    private String subjectId = "";
    private String subjectTitle = "";
    /**
     * True only when the screen was started from a URI.
     */
    private boolean isScheme = false;

    @Override
    protected void commonTitleBackListener(View view) {
        if (isScheme) {
            SchemeOpenPager.checkPager(this, isScheme);
        } else {
            super.commonTitleBackListener(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tricks_detail);

        commonTitleBack();

        initView();

        // Intent data marks a URI launch; the URI carries no title, so the title stays empty, and
        // a URI without subjectid leaves subjectId null.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            subjectId = uri.getQueryParameter("subjectid");
            subjectTitle = "";
            Log.e("Host",  uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            subjectId = getIntent().getStringExtra(SUBJECT_ID);
            subjectTitle = getIntent().getStringExtra(SUBJECT_TITLE);
        }

        titleTv.setText(subjectTitle);
        // The adapter is attached before the request so the success callback has an adapter to
        // notify.
        initAdapter();
        showProgressDialog();
        getNetworkData();

    }

    private void initAdapter() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        tricksRlv.setLayoutManager(layoutManager);
        mAdapter = new NewLessonListAdapter(this, list, 1);
        tricksRlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                // The course is read from the clicked view's tag rather than from the entity
                // argument, because this list holds CourseListBean items.
                TricksDetailBean.DataBean.CourseListBean data = (TricksDetailBean.DataBean.CourseListBean) view.getTag();
                Intent intent = new Intent(PublishTricksListDetailActivity.this, LessonDetailsActivity.class);
                // A view without a tag still opens the details screen, with an empty lesson id.
                intent.putExtra("LESSON_ID", data != null ? data.getCourseid() : "");
                startActivity(intent);
            }

        });
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_titlebar_title);
        tricksRlv = (RecyclerView) findViewById(R.id.tricks_detail_rlv);
        shareImv = (ImageView) findViewById(R.id.iv_share_right);
        // The share button is visible from the start, but it has no click listener until the
        // detail response arrives.
        shareImv.setVisibility(View.VISIBLE);
    }

    public void getNetworkData() {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.meiyuanbang.com";
        param.path = "/v3_0_2/videosubject/detail";

        // The subject id is sent as-is, so a URI launch without subjectid sends null.
        param.addPostParameter("subjectid", subjectId);
        HttpUtil.post(param, new ParsedHttpResponseHandler<TricksDetailBean>() {
            @Override
            public void success(TricksDetailBean object) {
                if (object != null) {
                    shareImg = object.getData().getShare_img();
                    shareDec = object.getData().getShare_desc();
                    shareTitle = object.getData().getShare_desc();
                    shareUrl = object.getData().getShare_url();


                    // The listener is attached only after all four share fields are set from this
                    // response.
                    shareFaction();


                    // The course list is replaced, not appended, since the endpoint returns the
                    // whole subject in one response.
                    list.clear();
                    list.addAll(object.getData().getCourse_list());
                    mAdapter.notifyDataSetChanged();
                }
                // The dialog is closed for a null response as well as for a parsed one.
                dismissProgressDialog();
            }

            @Override
            public void failed(TricksDetailBean obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
                LToast.showToast("获取数据失败");
                dismissProgressDialog();
            }

        });
    }


    /**
     * 设置分享按钮的点击事件
     */
    private void shareFaction() {
        shareImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share fields are passed at tap time, together with the subject id.
                ShareUtils.getInstance().share(PublishTricksListDetailActivity.this, shareTitle, shareDec, "", shareUrl, shareImg, true, subjectId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key always goes through SchemeOpenPager, with isScheme telling it whether this
        // was a URI launch.
        SchemeOpenPager.checkPager(PublishTricksListDetailActivity.this, isScheme);
    }

}
