/*
 * Shows one answers item, chosen by a news id taken from the launching intent, as a collapsing web
 * header above tabbed fragments. startAction sizes the header and pager, reads the id, configures
 * the web view and toolbar, then asks the presenter to load; results come back through the
 * AnswersContract.View callbacks. loadTab reads isTeacher and the share fields, so loadIdentity
 * and loadShareData must arrive before it for their values to take effect. An EventBus string
 * event reloads the data, and any login state event closes the screen.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.AnswersContract;
import com.app.meiyuan.mvp.framework.event.LoginStateActionEvent;
import com.app.meiyuan.mvp.framework.model.AnswersModel;
import com.app.meiyuan.mvp.framework.presenter.AnswersPresenter;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.widgets.AppBarStateChangeListener;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswersDetailMvpActivity extends BaseMVPActivity<AnswersPresenter, AnswersModel>
        implements AnswersContract.View {
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.answers_header_title_tv)
    TextView titleTv;
    @BindView(R.id.answer_menu_share_imv)
    ImageButton menuShareImv;
    @BindView(R.id.answer_menu_fav_imv)
    ImageButton menuFavImv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.answers_header_item_view)
    View topHeaderView;
    @BindView(R.id.answers_header_web)
    WebView answersTopWeb;
    @BindView(R.id.answers_header_desc_tv)
    TextView descTv;
    @BindView(R.id.answer_action_imb)
    View answerActionView;
    @BindView(R.id.answers_tab_layout)
    SlidingTabLayout answersTopTabView;
    @BindView(R.id.answers_content_view_pager)
    HackyViewPager answersContentViewPager;
    @BindView(R.id.answer_menu_back_imv)
    ImageButton menuBackImv;

    @BindView(R.id.answers_top_line_view)
    View topLineView;
    @BindView(R.id.answers_header_look_tv)
    TextView hitTv;
    @BindView(R.id.answers_header_time_tv)
    TextView creatTimeTv;
    @BindView(R.id.answer_menu_view)
    View menuTopView;

    /**
     * Current favourite flag, first set by loadShareData and then updated by every collection
     * listener. Each toolbar state change rebinds the favourite button with this value, so the new
     * icon set matches the latest state.
     */
    private int thisFav;
    /**
     * True only when the screen was opened from a data URI; the back button then goes through
     * SchemeOpenPager instead of onKeyBack.
     */
    private boolean isScheme;
    private String newsId;
    /**
     * Filled by loadTab in tab order, index 0 first; the share callback walks every entry.
     */
    private ArrayList<Fragment> tabContentFragments = new ArrayList<>();
    private String[] tabTitles;
    /**
     * Set only by loadIdentity; it stays false for logged-out users.
     */
    private boolean isTeacher = false;
    private int screenWidth = 0;
    /**
     * Ratio of header height to screen width, e.g. a 1080 px wide screen gives (int)(1080 *
     * 0.62666667) = 676 px.
     */
    private float scale = 0.62666667f;
    /**
     * The four share fields are set by loadShareData and used by the share button and the student
     * tab's arguments; they stay null until that callback runs.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String shareImage;

    @Override
    protected void onBeforeSetView() {
        super.onBeforeSetView();
        // requestFeature only works before content is added, which is why it sits in this hook
        // rather than in startAction.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.x开始需要把颜色设置透明，否则导航栏会呈现系统默认的浅灰色
            Window window = getWindow();
            //这个bar的contentview其实预留了系统bar的位置，所以设置透明就行了
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content draw under the status and navigation bars, so the
            // header image reaches the top edge.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // This replaces the window's systemUiVisibility attribute outright with
            // hide-navigation plus immersive, separate from the decor view flags set above.
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_answers_detail_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Registered at start and unregistered in onDestroy, so events keep arriving until the
        // screen is destroyed.
        EventBus.getDefault().register(this);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(this);

        // The web header is given a fixed height from the screen width, so the header keeps the
        // same proportions on every screen.
        answersTopWeb.getLayoutParams().height = (int) (screenWidth * scale);

        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) topHeaderView.getLayoutParams();
        // The header item's top margin equals the web height, so it starts just below the web view
        // inside the collapsing layout.
        params.setMargins(0, answersTopWeb.getLayoutParams().height, 0, 0);

        // The pager fills the screen below the app bar and status bar, e.g. 1920 − 200 = 1720 px,
        // so the content is full height when the bar is collapsed.
        answersContentViewPager.getLayoutParams().height =
                AppUtils.ScreenUtil.getScreenHeight(this) - AppUtils.ScreenUtil.getAppBarAndStatusBarHeight(this);

        // The answer button stays disabled until isOnLine(false) enables it.
        answerActionView.setEnabled(false);

        MobclickAgent.onEvent(this,"into_articleDetail");
        // getIntentData must run before loadData and before the toolbar listener fires, since both
        // use newsId.
        getIntentData();
        initWebView();
        initToolbar();
        mPresenter.loadData(newsId);
    }

    private void initToolbar() {

        toolbar.setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the content draws under the transparent status bar, so this
            // spacer takes the status bar's height; on older versions it collapses to 0.
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) menuTopView.getLayoutParams();
            ps.height = AppUtils.ScreenUtil.getStatusBarHeight(true, this);
        } else {
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) menuTopView.getLayoutParams();
            ps.height = 0;
        }

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // On every state change the icons are swapped and a new CollectionControllerUtils is bound
        // with the current thisFav. EXPANDED and the in-between state share one icon set; only
        // COLLAPSED uses the other.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {

                    menuBackImv.setImageResource(R.drawable.follow_draw_detail_back);
                    menuShareImv.setImageResource(R.drawable.follow_draw_detail_share);
                    menuFavImv.setImageResource(R.drawable.follow_draw_deatil_collect);
                    new CollectionControllerUtils(AnswersDetailMvpActivity.this, menuFavImv)
                            .addStatusIcon(R.drawable.follow_draw_detail_collect_select, R.drawable.follow_draw_deatil_collect)
                            .bind(newsId, "4", thisFav, new CollectionControllerUtils.OnStatusChangeListener() {
                                    @Override
                                    public void onStatusChange(int flag) {
                                    thisFav = flag;
                                    }
                                    });
                } else if (state == State.COLLAPSED) {
                    menuBackImv.setImageResource(R.drawable.back);
                    menuShareImv.setImageResource(R.drawable.ic_zp_fenxiang_n);
                    menuFavImv.setImageResource(R.drawable.ic_zp_shoucang_n);
                    new CollectionControllerUtils(AnswersDetailMvpActivity.this, menuFavImv)
                            .addStatusIcon(R.drawable.ic_zp_shoucang_h, R.drawable.ic_zp_shoucang_n)
                            .bind(newsId, "4", thisFav, new CollectionControllerUtils.OnStatusChangeListener() {
                                @Override
                                public void onStatusChange(int flag) {
                                    thisFav = flag;
                                }
                            });
                } else {
                    menuBackImv.setImageResource(R.drawable.follow_draw_detail_back);
                    menuShareImv.setImageResource(R.drawable.follow_draw_detail_share);
                    menuFavImv.setImageResource(R.drawable.follow_draw_deatil_collect);
                    new CollectionControllerUtils(AnswersDetailMvpActivity.this, menuFavImv)
                            .addStatusIcon(R.drawable.follow_draw_detail_collect_select, R.drawable.follow_draw_deatil_collect)
                            .bind(newsId, "4", thisFav, new CollectionControllerUtils.OnStatusChangeListener() {
                                @Override
                                public void onStatusChange(int flag) {
                                    thisFav = flag;
                                }
                            });
                }
            }
        });
    }

    private void getIntentData() {
        // A scheme launch reads the "newsid" query parameter and an in-app launch reads the
        // "newsid" extra; either can yield null.
        if (getIntent().getData() != null) {
            newsId = getIntent().getData().getQueryParameter("newsid");
            isScheme = true;
        } else {
            newsId = getIntent().getStringExtra("newsid");
        }
    }


    @Override
    public void showDialog() {
        showProgressDialog(false);
    }


    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    /**
     * Messages from the presenter are dropped here.
     */
    @Override
    public void showHintToast(String msg) {
    }

    @Override
    public void loadBaseDataSuccess(String webContent, String title, String desc, String hits, String time) {
        // The HTML string is loaded with an about:blank base URL and no history URL.
        answersTopWeb.loadDataWithBaseURL("about:blank", webContent, "text/html", "UTF-8", null);
        titleTv.setText(title);
        descTv.setText(desc);
        hitTv.setText(hits);
        creatTimeTv.setText(time);
    }

    @Override
    public void loadShareData(String shareContent, String shareTitle, String shareUrl, String shareImage, int fav) {
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        thisFav = fav;
        // The favourite button is first bound here with the server's flag; the toolbar listener
        // rebinds it later using thisFav.
        new CollectionControllerUtils(this, menuFavImv)
                .addStatusIcon(R.drawable.follow_draw_detail_collect_select, R.drawable.follow_draw_deatil_collect)
                .bind(newsId, "4", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                    @Override
                    public void onStatusChange(int flag) {
                        thisFav = flag;
                    }
                });
    }

    @Override
    public void loadIdentity(String[] answersIdentity) {
        //判断老师
        String self_uid;
        // The check only runs when logged in. The loop stops at the first identity equal to the
        // user's uid, marks the user as a teacher and hides the answer button.
        if (AccountManager.getInstance().isLogin()) {
            self_uid = AccountManager.getInstance().getUserData().uid;
            for (String identityId : answersIdentity) {
                if (identityId.equals(self_uid)) {
                    isTeacher = true;
                    answerActionView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    public void isOnLine(boolean isOnline) {
        // As written, the button is enabled only while isOnline is false.
        answerActionView.setEnabled(!isOnline);
    }

    @Override
    public void loadFlushTab(int answerNum, int unAnswerNum) {
        // Index 0 is the unanswered tab and index 1 the answered tab, matching the order loadTab
        // uses for teachers.
        answersTopTabView.getTabTitleView(0).setText("未回答(" + unAnswerNum + ")");
        answersTopTabView.getTabTitleView(1).setText("已回答(" + answerNum + ")");
    }

    @Override
    public void loadTab(int answerNum, int unAnswerNum) {

        // Teachers get two tabs (unanswered, then answered) that share one Bundle holding only the
        // news id. Everyone else gets a single hidden-tab page whose bundle also carries the share
        // fields as they stand at this moment.
        if (isTeacher) {
            tabTitles = new String[]{"未回答(" + unAnswerNum + ")", "已回答(" + answerNum + ")"};
            answersTopTabView.setVisibility(View.VISIBLE);
            topLineView.setVisibility(View.VISIBLE);
            tabContentFragments.add(new AnswersDetailsTeacherNotFragment());
            tabContentFragments.add(new AnswersDetailsTeacherYetFragment());
            Bundle bundle = new Bundle();
            bundle.putString("news_id", newsId);
            tabContentFragments.get(0).setArguments(bundle);
            tabContentFragments.get(1).setArguments(bundle);
        } else {
            answersTopTabView.setVisibility(View.GONE);
            topLineView.setVisibility(View.GONE);
            tabTitles = new String[]{"学生"};
            tabContentFragments.add(new AnswersDetailsStudentFragment());
            Bundle bundle = new Bundle();
            bundle.putString("news_id", newsId);
            bundle.putString("share_title", shareTitle);
            bundle.putString("share_content", shareContent);
            bundle.putString("share_url", shareUrl);
            bundle.putString("share_image", shareImage);
            tabContentFragments.get(0).setArguments(bundle);
        }
        drawTabContent();
    }

    private void drawTabContent() {

        // A limit of 2 keeps both teacher pages alive while the user switches tabs.
        answersContentViewPager.setOffscreenPageLimit(2);
        answersTopTabView.setViewPager(answersContentViewPager, tabTitles, this, tabContentFragments);
        // Selected and unselected tabs use the same text colour, so only the indicator marks the
        // current tab.
        answersTopTabView.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        answersTopTabView.setTextUnselectColor(getResources().getColor(R.color.color_black_333333));
        answersTopTabView.setTextsize(15);
        answersTopTabView.setIndicatorHeight(3);
        // Both selecting and reselecting a tab set it as the current tab.
        answersTopTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                answersTopTabView.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                answersTopTabView.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onFail(String err) {

    }


    private void initWebView() {
        answersTopWeb.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        answersTopWeb.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255


        answersTopWeb.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are enabled for the header HTML, and network images are
        // allowed to load.
        answersTopWeb.getSettings().setJavaScriptEnabled(true);
        answersTopWeb.getSettings().setDomStorageEnabled(true);
        answersTopWeb.getSettings().setBlockNetworkImage(false);


        // Every link is loaded inside this same web view, and returning true stops the WebView
        // from handling the URL itself.
        answersTopWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }


    @OnClick({R.id.answer_action_imb, R.id.answer_menu_back_imv, R.id.answer_menu_share_imv, })
    void onClicks(View view) {

        switch (view.getId()) {
            case R.id.answer_action_imb: //文章文末回答
                // Logged-out users are sent to login; logged-in users open AnswerActionActivity
                // with the news id under "news_id".
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    Intent intent = new Intent(this, AnswerActionActivity.class);
                    intent.putExtra("news_id", newsId);
                    startActivity(intent);
                }
                break;
            case R.id.answer_menu_back_imv:
                // Scheme launches go through SchemeOpenPager.checkPager; in-app launches go
                // through onKeyBack.
                if (isScheme) {
                    SchemeOpenPager.checkPager(this, isScheme);
                } else {
                    onKeyBack();
                }
                break;
            case R.id.answer_menu_share_imv:
                // When sharing reports a result, every tab fragment gets shareAction. The cast
                // requires each fragment added in loadTab to be an AnswerBaseFragment.
                ShareUtils.getInstance().share(this, shareTitle, shareContent, "", shareUrl, shareImage, true,
                        new ShareUtils.ShareCommonResultListener() {
                            @Override
                            public void onShareListener(String result) {
                                for (int i = 0; i < tabContentFragments.size(); i++) {
                                    AnswerBaseFragment baseFragment = (AnswerBaseFragment) tabContentFragments.get(i);
                                    baseFragment.shareAction();
                                }
                            }
                        }, "8");
                break;
        }

    }


    /**
     * With no threadMode this runs on the posting thread. It receives every String posted to the
     * default bus, but only "Answer_flush" triggers a reload through the two-argument loadData.
     */
    @Subscribe
    public void onFlush(String type) {
        if (TextUtils.equals("Answer_flush", type)) {
            mPresenter.loadData(newsId, true);
        }

    }

    /**
     * Any login state event, whatever its content, closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateAction(LoginStateActionEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // This matches the register call in startAction, so the bus stops delivering to this
        // activity before teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
