/*
 * Shows one tutoring teacher's profile. startAction reads a teacher uid from a link's query string
 * or from an intent extra, registers with EventBus and asks the presenter for details, which come
 * back through onSuccess or onFail. onSuccess fills the header, subject line, price, tags and the
 * booking and contact buttons, then builds two tab pages bound to the view pager. The entity kept
 * by onSuccess also feeds the share menu item. A later purchase event on EventBus shows a success
 * dialog, which waits for onResumeFragments if fragment state is already saved.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.TutoringTeacherDetailContract;
import com.app.meiyuan.mvp.framework.model.TutoringTeacherDetailModel;
import com.app.meiyuan.mvp.framework.presenter.TutoringTeacherDetailPresenter;
import com.app.meiyuan.mvp.pojo.TutoringTeacherDetailEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.OtherUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.study.AppointmentTimeActivity;
import com.app.meiyuan.util.ApponintmentSuccessDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.TagLayout;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * View side of the teacher detail contract; mPresenter, used in startAction, comes from the base
 * class.
 */
public class TutoringTeacherDetailActivity extends BaseMVPActivity<TutoringTeacherDetailPresenter, TutoringTeacherDetailModel> implements TutoringTeacherDetailContract.View {
    public static final String TAG = "TutoringTeacherDetailActivity";
    @BindView(R.id.lesson_tab_layout)
    SlidingTabLayout teacherTopTabView;
    @BindView(R.id.lesson_content_view_pager)
    HackyViewPager teacherContentViewPager;
    /**
     * Tab pages in display order: index 0 is the detail page and index 1 the reviews page, which
     * the analytics check in setTab relies on.
     */
    private ArrayList<Fragment> tabContentFragments = new ArrayList<>();
    private String[] tabTitles;
    /**
     * Last successful response; it stays null until onSuccess, so the share action does nothing
     * before data arrives.
     */
    private TutoringTeacherDetailEntity teacherDetailEntity;

    private String teacheruid;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_pingjia)
    TagLayout ll_pingjia;

    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.teach_type)
    TextView teach_type;
    @BindView(R.id.tutoring_num)
    TextView tutoring_num;
    @BindView(R.id.btn_yuyue)TextView btn_yuyue;
    @BindView(R.id.btn_kefu)TextView btn_kefu;
    @BindView(R.id.tv_price)TextView tv_price;
    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.iv)ImageView iv;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_yuanjia)LinearLayout ll_yuanjia;
    @BindView(R.id.tv_yuanjia)TextView tv_yuanjia;
    private ApponintmentSuccessDialog apponintmentSuccessDialog;
    private FragmentManager fragmentManager;
    @Override
    protected int setContentLayout() {
        return R.layout.layout_tutoring_teacher_detail;
    }
    /**
     * True when the activity was opened through a data URI; it changes what onBackPressed does.
     */
    private boolean isScheme=false;
    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // activity.
        EventBus.getDefault().register(this);
        // A data URI means the page came from a link, so the uid is read from its query string;
        // otherwise it comes from extras. Either source may yield null, which is passed to the
        // presenter as is.
        if (null != getIntent().getData()) {
            teacheruid = getIntent().getData().getQueryParameter("teacheruid");
            isScheme = true;
        } else {
            teacheruid = getIntent().getStringExtra("teacheruid");
        }
        apponintmentSuccessDialog = new ApponintmentSuccessDialog();
        fragmentManager = getSupportFragmentManager();
        UMEventActionUtils.uMEventAction(this,"browse_tutoring_teacher_detail_page");
        initView();
        // Requested last, after the dialog, fragment manager and toolbar exist, because the
        // response writes into them.
        mPresenter.getTeacherDetail(teacheruid);
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.follow_draw_detail_back);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.TRANSPARENT);//设置收缩后Toolbar上字体的颜色
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);//设置还没收缩时状态下字体颜色
        // Menu clicks go through this toolbar listener; onOptionsItemSelected only handles the
        // navigation arrow.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's navigation icon; returning false for other ids leaves
        // them to the toolbar listener.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_actions2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();
            switch (id) {
                case R.id.action_share:
                   // Without a loaded entity there are no share title, text, URL or image, so the
                   // tap is ignored.
                   if(teacherDetailEntity!=null)
                   ShareUtils.getInstance().share(TutoringTeacherDetailActivity.this, teacherDetailEntity.getData().getShare_title(), teacherDetailEntity.getData().getShare_desc(), "", teacherDetailEntity.getData().getShare_url(), teacherDetailEntity.getData().getShare_img(), true, new ShareUtils.ShareCommonResultListener() {
                        @Override
                        public void onShareListener(String path) {

                        }
                    });
                    break;
            }

            // Returns true for every id, so even unknown items count as handled.
            return true;
        }
    };

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showHintToast(String msg) {

    }

    @Override
    public void onSuccess(final TutoringTeacherDetailEntity teacherDetailEntity) {

        if (teacherDetailEntity != null) {
            this.teacherDetailEntity=teacherDetailEntity;
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(teacherDetailEntity.getData().getTop_img()).into(iv);
            // The avatar is cropped to a circle and shows a default user picture until loading
            // ends.
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(teacherDetailEntity.getData().getAvatar()).transform(new GlideCircleTransform(this)).placeholder(R.drawable.user_default).into(iv_avatar);
            iv_avatar.setVisibility(View.VISIBLE);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the teacher's profile needs a logged-in user; otherwise the login
                    // flow starts instead.
                    if (AccountManager.getInstance().isLogin()) {
                        NavigateUtil.gotoUserInfo(TutoringTeacherDetailActivity.this, teacherDetailEntity.getData().getUid());
                    } else {
                        AccountManager.getInstance().gotoLogin(TutoringTeacherDetailActivity.this);
                    }

                }
            });
            if(teacherDetailEntity.getData().getSname()!=null)
                tv_nick.setText(teacherDetailEntity.getData().getSname());
            List<String> types=new ArrayList<>();
            // Each flag equal to "1" adds one subject label in the fixed order colour, sketch,
            // drawing, design.
            if(teacherDetailEntity.getData().getIscolor().equals("1")){
                types.add("色彩");
            }
            if(teacherDetailEntity.getData().getIssketch().equals("1")){
                types.add("素描");
            }
            if(teacherDetailEntity.getData().getIsdrawing().equals("1")){
                types.add("速写");
            }
            if(teacherDetailEntity.getData().getIsdesign().equals("1")){
                types.add("设计");
            }
            StringBuilder sb=new StringBuilder();
            for (int i = 0; i <types.size() ; i++) {
                // The middle dot goes only between labels: three labels give A·B·C, one gives just
                // A, and none gives empty text.
                if(sb.length()>0){
                    sb.append("·");
                }
                sb.append(types.get(i));
            }
            teach_type.setText(sb.toString());
            tutoring_num.setText("辅导次数:"+teacherDetailEntity.getData().getCoach_count_show());

            // Only status "0" allows booking; any other value, null included, shows the full state
            // with a grey, non-clickable button.
            if ("0".equals(teacherDetailEntity.getData().getStatus())) {
                btn_yuyue.setVisibility(View.VISIBLE);
                btn_yuyue.setText("立即预约");
                btn_yuyue.setBackgroundResource(R.color.square_textcolor_selected);

                btn_yuyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountManager.getInstance().isLogin()) {
                            if (TextUtils.isEmpty(teacherDetailEntity.getData().getUid())) {
                                LToast.showToast("老师ID不存在");
                            } else {
                                // from_tag carries the same string that onPayEvent later compares
                                // with the event's tag, which is how the success dialog knows the
                                // purchase began here.
                                Intent intent = new Intent(TutoringTeacherDetailActivity.this, AppointmentTimeActivity.class);
                                intent.putExtra("teacheruid", teacherDetailEntity.getData().getUid());
                                intent.putExtra("teachername", teacherDetailEntity.getData().getSname());
                                intent.putExtra("teachericon", teacherDetailEntity.getData().getAvatar());
                                intent.putExtra("from_tag", "TutoringTeacherDetailActivity");
                                startActivity(intent);
                            }
                        } else {
                            AccountManager.getInstance().gotoLogin(TutoringTeacherDetailActivity.this);
                        }
                    }
                });
            } else {
                btn_yuyue.setVisibility(View.VISIBLE);
                btn_yuyue.setText("约满");
                btn_yuyue.setBackgroundColor(Color.parseColor("#d2d2d2"));
                btn_yuyue.setClickable(false);
            }
            tv_price.setText(teacherDetailEntity.getData().getCoach_fee());
            // The duration is shown as "/" plus the value plus a minutes suffix, so "45" gives
            // "/45分钟"; when it is empty tv_time keeps its previous text.
            if(teacherDetailEntity.getData().getDuration()!=null&&!TextUtils.isEmpty(teacherDetailEntity.getData().getDuration()))
            tv_time.setText("/"+teacherDetailEntity.getData().getDuration()+"分钟");
            // The original price is shown struck through only when present; setFlags replaces
            // every paint flag, so anti-aliasing has to be turned back on next.
            if(teacherDetailEntity.getData().getCoach_source_fee() != null&&!TextUtils.isEmpty(teacherDetailEntity.getData().getCoach_source_fee())){
                ll_yuanjia.setVisibility(View.VISIBLE);
                tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_yuanjia.getPaint().setAntiAlias(true);
                tv_yuanjia.setText("¥"+teacherDetailEntity.getData().getCoach_source_fee());
            }else {
                ll_yuanjia.setVisibility(View.GONE);
            }
            btn_kefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact button opens a chat only when that messaging client's package is
                    // installed; otherwise it shows a toast.
                    if (AppUtils.AppInfoUtils.isClientAvailable(TutoringTeacherDetailActivity.this, "com.tencent.mobileqq"))
                        OtherUtils.startQQ(TutoringTeacherDetailActivity.this, OtherUtils.PERSONAL_TYPE, teacherDetailEntity.getData().getCustomer_service_qq());
                    else AppUtils.ToastUtil.showToast(TutoringTeacherDetailActivity.this, "未安装QQ客户端");
                }
            });
            // Tags are hidden when the list is null or empty. removeAllViews stops a repeated
            // onSuccess from adding duplicates, and blank entries are skipped after trimming.
            if (teacherDetailEntity.getData().getTag_arr() == null || teacherDetailEntity.getData().getTag_arr().size() <= 0) {
                ll_pingjia.setVisibility(View.GONE);
            }else {
                ll_pingjia.setVisibility(View.VISIBLE);
                ll_pingjia.removeAllViews();
                for (int i = 0; i <teacherDetailEntity.getData().getTag_arr().size(); i++) {
                    if(!TextUtils.isEmpty(teacherDetailEntity.getData().getTag_arr().get(i).trim())){
                        View view = initTag(teacherDetailEntity.getData().getTag_arr().get(i).trim());
                        ll_pingjia.addView(view);
                    }
                }
            }

            // Tabs are built only after data arrives, because the pages need the content URL and
            // the teacher uid from it.
            initFragment();
        }
    }

    private void initFragment() {
        // A fresh list each time, so a second response does not append pages to the old ones.
        tabContentFragments = new ArrayList<>();
        TutoringTeacherProFragment teacherProFragment = new TutoringTeacherProFragment();
        Bundle b = new Bundle();
        b.putString("URL", teacherDetailEntity.getData().getContent());
        teacherProFragment.setArguments(b);
        tabContentFragments.add(teacherProFragment);

        TutoringTeacherPingjiaFragment teacherPingjiaFragment = new TutoringTeacherPingjiaFragment();
        Bundle c = new Bundle();
        c.putString("uid", teacherDetailEntity.getData().getUid());
        teacherPingjiaFragment.setArguments(c);
        tabContentFragments.add(teacherPingjiaFragment);
        // Titles must stay in the same order as tabContentFragments.
        tabTitles = new String[]{"详情", "评价"};
        setTab();
    }

    private void setTab() {
        // A limit of 3 is above the two pages here, so both pages stay alive when switching.
        teacherContentViewPager.setOffscreenPageLimit(3);
        teacherTopTabView.setViewPager(teacherContentViewPager, tabTitles, TutoringTeacherDetailActivity.this, tabContentFragments);
        teacherTopTabView.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        teacherTopTabView.setTextUnselectColor(getResources().getColor(R.color.color_black_333333));
        teacherTopTabView.setTextsize(16);
        teacherTopTabView.setIndicatorHeight(3);
        teacherTopTabView.setIndicatorWidth(60);
        teacherTopTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                teacherTopTabView.setCurrentTab(i);
                // Only the reviews tab, index 1, logs an analytics event.
                if (i == 1)
                    UMEventActionUtils.uMEventAction(TutoringTeacherDetailActivity.this, "browse_tutoring_teacher_detail_evaluate");

            }

            @Override
            public void onTabReselect(int i) {
                // Reselecting the reviews tab logs the same event as first selecting it.
                teacherTopTabView.setCurrentTab(i);
                if (i == 1)
                    UMEventActionUtils.uMEventAction(TutoringTeacherDetailActivity.this, "browse_tutoring_teacher_detail_evaluate");


            }
        });
    }
    private View initTag(String tageName) {
        // Inflated without a parent, so the tag's layout params are set by hand, with a margin of
        // 10 pixels on each side.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tutoring_teacher_pingjia_tag, null);
        TextView tv_tag =  view.findViewById(R.id.tv_tag);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        tv_tag.setLayoutParams(lp);
        tv_tag.setText(tageName);
        return view;
    }
    @Override
    public void onFail(String mess) {
        // The failure message passed in is not shown; the user always sees the same fixed text.
        LToast.showToast("辅导老师详情获取失败");
    }
    @Override
    public void onBackPressed() {
        // When opened from a link, SchemeOpenPager decides where back leads; otherwise the
        // activity just closes.
        if(isScheme) SchemeOpenPager.checkPager(this, isScheme);//由外部链接打开
        else finish();
    }

    /**
     * Set when a purchase event arrives after fragment state is saved, and read once in
     * onResumeFragments.
     */
    private boolean showSuccessDialogOnResume = false;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared before showing so the dialog appears at most once per event.
        if (showSuccessDialogOnResume) {
            showSuccessDialogOnResume = false;
            // isAdded stops the dialog being shown twice if it is already on screen.
            if (!apponintmentSuccessDialog.isAdded())
                apponintmentSuccessDialog.show(fragmentManager,"ApponintmentSuccessDialog");
        }
    }

    @Subscribe//支付成功后回调
    public void onPayEvent(final VideoPayEvent event) {
        // Only events that report a purchase are acted on.
        if(null!=event&&event.isBuy()){
            // The check runs after 500 ms through a Handler on the current thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.equals(event.getTag(),"TutoringTeacherDetailActivity")) {
                        // Showing a DialogFragment after state is saved throws
                        // IllegalStateException, so in that case the dialog is put off until
                        // fragments resume.
                        if (fragmentManager.isStateSaved())
                            showSuccessDialogOnResume = true;
                        else if (!apponintmentSuccessDialog.isAdded())
                            apponintmentSuccessDialog.show(fragmentManager,"ApponintmentSuccessDialog");
                    }
                }
            },500);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
