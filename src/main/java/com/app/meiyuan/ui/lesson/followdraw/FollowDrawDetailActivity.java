/*
 * Shows one lesson as a swipeable set of pictures with a seek bar, section markers and a toggled
 * description panel. onCreate reads the launch extras, wires the buttons and the pager listener,
 * then posts the lesson-detail request. When that succeeds, the parsed TestDetailObject sets the
 * page count, markers and seek bar range, fills the pager and stores the share strings. The pager
 * and the seek bar then drive each other: a selected page sets the seek bar, and a seek bar change
 * moves the pager and picks the section text. The comment button opens the comment screen behind a
 * login check, and leaving a push launch with no home activity opens the splash screen first.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ActiveTestObject;
import com.app.meiyuan.bean.TestDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.ui.welcome.SplashActivity;
import com.app.meiyuan.util.FollowDrawTask;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.photoview.PrImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * The counts, testDetailObject and share strings are filled only by the detail response, so the
 * adapter, the seek bar listener and sharing depend on that response having been applied.
 */
@Deprecated
public class FollowDrawDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This helper sets only the lessonid extra, so follow_type and isFromPush read in onCreate
     * stay null for a launch made through it.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, FollowDrawDetailActivity.class);
        intent.putExtra("lessonid", id);
        context.startActivity(intent);
    }

    private HackyViewPager vPager;
    private RelativeLayout rl_section_desc;
    private ImageView iv_words, iv_talk;
    private LinearLayout ll_dot;
    /**
     * Mirrors whether rl_section_desc is visible, and only the words button flips it.
     */
    private boolean isShowDesc = false;
    /**
     * Each instance of this screen keeps its own values, and the response it loaded sets its page
     * count.
     */
    private int IMG_COUNT = 0, CLASS_SACTION = 0, WORDS_VIEW_WIDTH, WORDS_VIEW_RIGHT,
            WORDS_VIEW_X, WORDS_VIEW_Y;
    /**
     * Holds the last parsed detail response; the seek bar listener reads its sections again on
     * every progress change.
     */
    private TestDetailObject testDetailObject;
    /**
     * Set only by getActHandler; when non-null it is passed to the comment screen as "actdata".
     */
    private ActiveTestObject actobject;
    private String lessonid;
    private float PER_WIDTH ;
    private TextView tv_desc_content, tv_desc_title;
    /**
     * Images of all sections, in section order, appended on each updateView call.
     */
    private ArrayList<TestDetailObject.Img> sectionLessonimg = new ArrayList<TestDetailObject.Img>();
    /**
     * Caches one PrImageView per page position, so a page the pager drops and later needs again
     * reuses the same view.
     */
    private SparseArray<PrImageView> views = new SparseArray<PrImageView>();

    private SeekBar seekBar;
    private FollowDrawTask drawTask;
    private SparseArray<Boolean> imageLoads = new SparseArray<Boolean>();
    private int progressIndex;
    private boolean isSeekBarSlide = false;
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_centre);
        setGuideResId(R.layout.guid_test_lessen);
        lessonid = getIntent().getStringExtra("lessonid");
        // The follow_type extra doubles as the analytics event id and is sent only when the extra
        // is present.
        String FOLLOW_TYPE = getIntent().getStringExtra("follow_type");
        if (FOLLOW_TYPE != null)
            MobclickAgent.onEvent(this, FOLLOW_TYPE);
        fromWhere = getIntent().getStringExtra("isFromPush");
        // These two sizes, together with the on-screen position of the words button, set the
        // description panel's bounds in onWindowFocusChanged.
        WORDS_VIEW_WIDTH = getResources().getDimensionPixelSize(R.dimen.words_img_desc_w);
        WORDS_VIEW_RIGHT = getResources().getDimensionPixelSize(R.dimen.words_img_desc_r);
        vPager = findViewById(R.id.vPager);
        rl_section_desc = findViewById(R.id.rl_section_desc);
        ll_dot = findViewById(R.id.ll_dot);
        tv_desc_content = findViewById(R.id.tv_desc_content);
        tv_desc_title = findViewById(R.id.tv_desc_title);
        seekBar = findViewById(R.id.seekBar);
        iv_words = findViewById(R.id.iv_words);
        iv_talk = findViewById(R.id.iv_talk);
        iv_words.setOnClickListener(this);
        iv_talk.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A screen opened from a push with no home activity alive would leave the user
                // with nothing behind it, so the splash screen is started before this one
                // finishes.
                if ("push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
                    openActivity(SplashActivity.class);
                }
                FollowDrawDetailActivity.this.finish();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These share fields are set only by the detail response and are still null if
                // sharing happens before it arrives.
                ShareUtils.getInstance().share(FollowDrawDetailActivity.this, title, sharedesc, "", shareurl, shareimg,
                        true, lessonid, "4");
            }
        });

        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("VIEW_PAGER", "onPageSelected:" + position);
                // Setting the progress fires onProgressChanged, which asks the pager for the page
                // it already shows, so the two controls do not keep moving each other.
                seekBar.setProgress(position);
                itemImageLoad(position, false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.e("VIEW_PAGER", "onPageScrolled:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.e("VIEW_PAGER", "onPageScrollStateChanged:" + state);
            }
        });
        // Sent once per creation; the pager, markers and seek bar stay empty until the response is
        // handled.
        sendGetUrlRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateDOTSData(TestDetailObject testDetailObject) {
        IMG_COUNT = testDetailObject.data.imgcount;
        CLASS_SACTION = testDetailObject.data.section.size();
        // One page's share of the screen width; for example, a 1080 screen width and 12 pages give
        // 90 per page.
        PER_WIDTH = Constants.getScreenWidth() / IMG_COUNT;
        int iv_width = getResources().getDimensionPixelSize(R.dimen.space_size);
        // With a single section, no markers are drawn.
        if (CLASS_SACTION > 1) {
            // One marker per section except the last; its left margin is PER_WIDTH times that
            // section's own piccount minus half the marker width, e.g. 90 × 4 − 20 / 2 = 350 for a
            // four-picture section and a 20 pixel marker.
            for (int i = 0; i < CLASS_SACTION - 1; i++) {
                int index = testDetailObject.data.section.get(i).piccount;
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iv_width, iv_width);
                params.setMargins((int) (PER_WIDTH * index) - (iv_width / 2), 0, 0, 0);
                iv.setImageResource(R.drawable.btn_stok);
                iv.setLayoutParams(params);
                ll_dot.addView(iv);
            }
        }
        // Progress runs from 0 to IMG_COUNT − 1, one step per page, matching the pager positions.
        seekBar.setMax(IMG_COUNT - 1);
    }

    private void itemImageLoad(int position, boolean isSeek) {
    }

    private String shareurl, shareimg, sharedesc, title;
    private AsyncHttpResponseHandler getUrlHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A toast appears here only when the failure carries no body.
            if (TextUtils.isEmpty(responseString))
                LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    // On a JSONException the field keeps its earlier value, which is null on the
                    // first load and leads to the parse-failed toast below.
                    testDetailObject = JSONObject.parseObject(responseString, TestDetailObject.class);
                } catch (JSONException e) {
                }
                if (testDetailObject == null) {
                    LToast.showToast("数据解析失败");
                } else if (testDetailObject.errno == 0 && testDetailObject != null) {
                    // updateDOTSData runs first because it sets IMG_COUNT and CLASS_SACTION, which
                    // the adapter created in updateView and the seek bar listener read.
                    updateDOTSData(testDetailObject);
                    updateView(testDetailObject);
                    shareurl = testDetailObject.data.shareurl;
                    shareimg = testDetailObject.data.shareimg;
                    sharedesc = testDetailObject.data.desc;
                    title = testDetailObject.data.title;
                }
            }
        }
    };
    private AsyncHttpResponseHandler getActHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (TextUtils.isEmpty(responseString))
                LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    actobject = JSONObject.parseObject(responseString, ActiveTestObject.class);
                } catch (JSONException e) {
                }
                if (actobject == null) {
                    LToast.showToast("数据解析失败");
                } else if (actobject.errno == 0 && actobject != null) {
                    updateActView();
                }
            }
        }
    };

    private void sendGetUrlRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.lessons.example";
        param.path = "/v1_3/lesson/lessondetail";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("lessonid", lessonid);
        HttpUtil.post(param, getUrlHandler);
    }

    private void sendGetActRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.lessons.example";
        param.path = "/lesson/prize_activity";
        HttpUtil.post(param, getActHandler);
    }

    private void updateView(TestDetailObject testDetailObject) {
        // The panel starts with the first section's text until the seek bar moves.
        tv_desc_content.setText(testDetailObject.data.section.get(0).desc);
        tv_desc_title.setText(testDetailObject.data.section.get(0).sectiontitle);
        for (int i = 0; i < testDetailObject.data.section.size(); i++) {
            sectionLessonimg.addAll(testDetailObject.data.section.get(i).img);
        }
        // The adapter reports IMG_COUNT pages, which was already set from the same response.
        vPager.setAdapter(new MeViewPagerAdapter());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is passed with isSeek true; the pages passed over
                // while dragging arrive through onProgressChanged instead.
                int position = seekBar.getProgress();
                itemImageLoad(position, true);
                isSeekBarSlide = false;
                Log.e("SEEK_BAR", "onStopTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarSlide = true;
                Log.e("SEEK_BAR", "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("SEEK_BAR", "onProgressChanged:" + seekBar.getProgress());
                // False jumps straight to the page with no scroll animation, so dragging across
                // many pages does not animate through each one.
                vPager.setCurrentItem(progress, false);
                int pre_count = 0;
                // Each section whose first page index is at or below progress overwrites the text,
                // so the last such section wins; with piccounts 4, 5, 3 and progress 6, sections 0
                // and 1 pass (starts 0 and 4), section 2 fails (start 9), and section 1's text
                // remains.
                for (int i = 0; i < CLASS_SACTION; i++) {
                    pre_count += testDetailObject.data.section.get(i).piccount;
                    if (progress >= (pre_count - testDetailObject.data.section.get(i).piccount)) {
                        tv_desc_content.setText(testDetailObject.data.section.get(i).desc);
                        tv_desc_title.setText(testDetailObject.data.section.get(i).sectiontitle);
                    }
                }
            }
        });
    }

    class MeViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return IMG_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A view is created only the first time a position is asked for and kept for later
            // calls.
            if (views.get(position) == null) {
                PrImageView prImageView = new PrImageView(FollowDrawDetailActivity.this);
                views.append(position, prImageView);
                // The first page is shown without any page selection event, so its load is started
                // here when its view is first made.
                if (position == 0)
                    itemImageLoad(0, false);
            }
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in views, ready for the next instantiateItem
            // call at this position.
            container.removeView(views.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_words:
                // Each tap flips the panel between visible and gone.
                if (!isShowDesc) {
                    isShowDesc = true;
                    rl_section_desc.setVisibility(View.VISIBLE);
                } else {
                    isShowDesc = false;
                    rl_section_desc.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_talk:
                // Logged-out users go to login and the comment screen is not opened.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    Intent intent = new Intent(this, WithoutVoiceCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjecttype", 4);
                    bundle.putString("subjectid", lessonid);
                    bundle.putInt("from_where", 1);
                    if (actobject != null)
                        bundle.putSerializable("actdata", actobject);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes the panel from where the words button sits; e.g. screen 1080, WORDS_VIEW_WIDTH
        // 100, WORDS_VIEW_RIGHT 20, title bar 120 and button y 1500 give width 940, height 1280,
        // left margin 70 and top margin 220. This runs on both gaining and losing focus.
        int location[] = new int[2];
        iv_words.getLocationOnScreen(location);
        WORDS_VIEW_X = location[0];
        WORDS_VIEW_Y = location[1];
        // 左右边距为内部宽度的一半, top的边距是words按钮的高度 + title高度
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Constants.getScreenWidth()
                - WORDS_VIEW_WIDTH - WORDS_VIEW_RIGHT * 2, WORDS_VIEW_Y - WORDS_VIEW_WIDTH - getResources()
                .getDimensionPixelSize(R.dimen.common_titlebar_height));
        params.setMargins(WORDS_VIEW_RIGHT + (WORDS_VIEW_WIDTH / 2), WORDS_VIEW_WIDTH
                + getResources().getDimensionPixelSize(R.dimen.common_titlebar_height), 0, 0);
        rl_section_desc.setLayoutParams(params);
    }

    protected void updateActView() {
        if (actobject == null)
            return;
        // An available activity adds a 5 pixel right padding to the words button.
        if (actobject.data.isavailable == 1) {
            iv_words.setPadding(0, 0, 5, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back button's push handling but consumes the key itself; in every other case
        // the default back behaviour runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && "push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
            openActivity(SplashActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
