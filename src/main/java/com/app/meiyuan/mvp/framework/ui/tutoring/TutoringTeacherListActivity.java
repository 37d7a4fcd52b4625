/*
 * Shows a pull-to-refresh, load-more list of teachers beneath a header holding an auto-scrolling
 * ad pager, and opens a teacher's detail screen when an item is tapped. startAction sets up the
 * dialog and fragment manager, builds the views, then asks the presenter for the first page with
 * an empty cursor. onSuccess rebuilds the ad pages and replaces the list, while onLoadMore appends
 * and moves the lastid cursor. Every presenter callback ends both of the list's spinners. A
 * purchase event from EventBus opens a success dialog, deferred to onResumeFragments when the
 * fragment manager has already saved its state.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.adapter.TutoringTeacherListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.TutoringTeacherListContract;
import com.app.meiyuan.mvp.framework.model.TutoringTeacherListModel;
import com.app.meiyuan.mvp.framework.presenter.TutoringTeacherListPresenter;
import com.app.meiyuan.mvp.pojo.TutoringTeacherAdEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.util.ApponintmentSuccessDialog;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TutoringTeacherListActivity extends BaseMVPActivity<TutoringTeacherListPresenter, TutoringTeacherListModel> implements TutoringTeacherListContract.View {

    @BindView(R.id.tutoring_teacher_list)
    XRecyclerView tutoring_teacher_list;
    @BindView(R.id.app_bar_menu_title)
    TextView app_bar_menu_title;


    /**
     * Created in intiView over teacher_list, so edits to that list appear only after a notify
     * call.
     */
    private TutoringTeacherListAdapter tutoringTeacherListAdapter;
    /**
     * Uid of the last teacher shown, passed to loadData by a load-more; null until the first
     * non-empty page arrives.
     */
    private String lastid;
    private  ArrayList<TutoringTeacherListObject.DataBean> teacher_list = new ArrayList<TutoringTeacherListObject.DataBean>();

    private CirclePageIndicator mIndicator; //indicator
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Image views for the ad pages; cleared and refilled in place on each onSuccess, so the pager
     * adapter built over it is never replaced.
     */
    private ArrayList<ImageView> pagers = new ArrayList<>();
    private View headerView;
    private RelativeLayout rl_vp_ad;
    private AutoScrollViewPager mViewPager;
    /**
     * Read once, when the activity object is constructed.
     */
    private int ScreenWidth = Constants.getScreenWidth();
    /**
     * Ad entries behind the pager; entry i here matches page i in pagers.
     */
    private ArrayList<TutoringTeacherAdEntity.DataBean> list = new ArrayList<TutoringTeacherAdEntity.DataBean>();
    private ApponintmentSuccessDialog apponintmentSuccessDialog;
    private FragmentManager fragmentManager;
    public final static String TAG = "TutoringTeacherListActivity";

    @Override
    protected int setContentLayout() {
        return R.layout.layout_tutoring_teacher_list;
    }


    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The dialog and fragmentManager must exist before any pay event can arrive, and intiView
        // registers with EventBus, so these are set first.
        apponintmentSuccessDialog = new ApponintmentSuccessDialog();
        fragmentManager = getSupportFragmentManager();
        UMEventActionUtils.uMEventAction(this, "browse_tutoring_teacher_list");
        intiView();
        // An empty cursor asks for the first page, the same request a pull-to-refresh makes.
        mPresenter.loadData("");
    }

    @Override
    public void onSuccess(TutoringTeacherListObject tutoringTeacherListObject, TutoringTeacherAdEntity tutoringTeacherAdEntity) {
        // Both spinners are ended because either gesture may have started the request this
        // answers.
        tutoring_teacher_list.refreshComplete();
        tutoring_teacher_list.loadMoreComplete();
        list.clear();
        // The ad data is null when the ad request failed; the header is then hidden.
        if (tutoringTeacherAdEntity != null) {
            list.addAll(tutoringTeacherAdEntity.getData());
        }
        // Rebuilt from scratch each time, so a reply with fewer ads drops the extra pages.
        pagers.clear();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                View view =LayoutInflater.from(this).inflate(R.layout.item_adv, null);
                ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
                Glide.with(this).load(list.get(i).getImg())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(iv_adv);
                pagers.add(iv_adv);
                // Each page gets its own listener bound to that ad's url.
                iv_adv.setOnClickListener(new ADOnClickListener(this, "1", list.get(i).getUrl(), null,null,null,null));
            }
            // With a single ad the indicator is hidden; with two or more it is shown.
            if(list.size()>1){
                mIndicator.setVisibility(View.VISIBLE);
            }else {
                mIndicator.setVisibility(View.GONE);
            }

        } else {
            headerView.setVisibility(View.GONE);
        }
        // The first call wires pager, adapter and indicator together; later calls only notify,
        // since pagers is the same list object refilled above.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new PublicViewPagerAdapter(pagers);
            mViewPager.removeAllViews();
            mViewPager.setAdapter(viewPagerAdapter);
            mIndicator.setViewPager(mViewPager);
            viewPagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
        } else {
            viewPagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
        }

        if (tutoringTeacherListObject != null) {
            // A successful load replaces the whole list rather than appending to it; appending is
            // done in onLoadMore.
            teacher_list.clear();
            teacher_list.addAll(tutoringTeacherListObject.getData());
            // The cursor comes from the last item, so it is only taken when the data list is not empty.
            if (!teacher_list.isEmpty()) {
                lastid = teacher_list.get(teacher_list.size()-1).getUid();
            }
        }
        // Runs even when the teacher data is null, which just redraws the unchanged list.
        tutoringTeacherListAdapter.notifyDataSetChanged();
    }

    private void intiView() {
        // Needed for onPayEvent to receive events; undone in onDestroy.
        EventBus.getDefault().register(this);
        app_bar_menu_title.setText("偷师");
        findViewById(R.id.app_bar_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //广告
        headerView = LayoutInflater.from(this).inflate(R.layout.teacher_list_adv_pager,null);
        // These views are looked up in headerView, not the activity layout, because the header is
        // inflated detached and only later added to the list.
        rl_vp_ad = (RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        mViewPager.setInterval(5000);
        // Auto-scroll is started once here, not on each data load.
        mViewPager.startAutoScroll();

        // Height is a fixed fraction of screen width: a 1080 px wide screen gives (int)(1080 *
        // 0.53333336f) = 576 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (ScreenWidth * 0.53333336f)));

        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));


        tutoring_teacher_list.setPullRefreshEnabled(true);
        tutoring_teacher_list.setLoadingMoreEnabled(true);
        tutoring_teacher_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        tutoring_teacher_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        tutoring_teacher_list.setLayoutManager(new LinearLayoutManager(this));
        // Added before the adapter is set; it sits above the teacher rows.
        tutoring_teacher_list.addHeaderView(headerView);
        tutoringTeacherListAdapter = new TutoringTeacherListAdapter(this, teacher_list);
        tutoringTeacherListAdapter.setOnItemClickListener(new TutoringTeacherListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, TutoringTeacherListObject.DataBean entity) {
                Intent intent = new Intent(TutoringTeacherListActivity.this, TutoringTeacherDetailActivity.class);
                // The tapped teacher's uid travels under the "teacheruid" key.
                intent.putExtra("teacheruid", entity.getUid());
                startActivity(intent);
            }
        });
        tutoring_teacher_list.setAdapter(tutoringTeacherListAdapter);

        tutoring_teacher_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the first-page request with an empty cursor.
                mPresenter.loadData("");
            }

            @Override
            public void onLoadMore() {
                // Continues after the last uid seen; if no page has loaded yet, lastid is still
                // null.
                mPresenter.loadData(lastid);
            }
        });

    }

    @Override
    public void onFail(String err) {
        // Only the toast and spinners change; the list and ads keep their current content.
        LToast.showToast(err);
        tutoring_teacher_list.refreshComplete();
        tutoring_teacher_list.loadMoreComplete();
    }

    @Override
    public void onLoadMore(TutoringTeacherListObject tutoringTeacherListObject) {
        // Appends to the current list and moves the cursor to the new last uid.
        teacher_list.addAll(tutoringTeacherListObject.getData());
        lastid = teacher_list.get(teacher_list.size()-1).getUid();
        tutoringTeacherListAdapter.notifyDataSetChanged();
        tutoring_teacher_list.refreshComplete();
        tutoring_teacher_list.loadMoreComplete();

    }

    @Override
    public void onLoadMoreComplete() {
        // Ends both spinners without changing the list.
        tutoring_teacher_list.refreshComplete();
        tutoring_teacher_list.loadMoreComplete();

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String msg) {

    }

    /**
     * The one progress dialog currently tracked; showProgressDialog replaces it and
     * dismissProgressDialog hides it.
     */
    CommonProgressDialog progressDialog = null;

    /**
     * Set when a pay event lands after the fragment manager saved state; consumed by the next
     * onResumeFragments.
     */
    private boolean showSuccessDialogOnResume = false;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (showSuccessDialogOnResume) {
            // Cleared before showing, so each deferred event opens the dialog at most once;
            // isAdded keeps the same fragment from being shown twice.
            showSuccessDialogOnResume = false;
            if (!apponintmentSuccessDialog.isAdded())
                apponintmentSuccessDialog.show(fragmentManager, "ApponintmentSuccessDialog");
        }
    }

    @Subscribe
    public void onPayEvent(final VideoPayEvent event) {
        if (event != null) {
            if (event.isBuy()) {
                // The dialog opens 500 ms after the event; new Handler() binds to the calling
                // thread's Looper, so this must be delivered on a thread that has one.
                new Handler().postDelayed(new Runnable() {//延时弹框
                    @Override
                    public void run() {
                        if (TextUtils.equals(event.getTag(), TAG)) {
                            // Showing a DialogFragment after state is saved throws
                            // IllegalStateException, so in that case the flag defers it to
                            // onResumeFragments.
                            if (fragmentManager.isStateSaved())
                                showSuccessDialogOnResume = true;
                            else if (!apponintmentSuccessDialog.isAdded())
                                apponintmentSuccessDialog.show(fragmentManager, "ApponintmentSuccessDialog");
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in intiView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            // The previous dialog is cancelled before a new one is made, so only one is on screen
            // and tracked.
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }


    @Override
    public void dismissProgressDialog() {
        // Does nothing if no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
