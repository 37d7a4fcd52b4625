/*
 * Shows a two-column staggered list of corrected works under a scrolling header that holds an
 * image banner, three top-ranked slots (one per category) and a title naming the active filter. A
 * drop-down list picks the filter. The filter value, kept in `corrected`, is sent with every list
 * load. Loading goes through CorrectListPresenter, which calls back into the
 * CorrectListContract.View methods here to fill or clear `worksList`, rebuild the banner and flip
 * like or favourite flags. The top-ranked slots come from a separate direct HTTP request handled
 * by `topHttpHandler`. initView must run before any load starts, because every callback writes to
 * the views it binds, and `worksList` is shared with the adapter, which redraws from it after each
 * notifyDataSetChanged.
 */
package com.app.meiyuan.ui.correct;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.LoginOutEvent;
import com.app.meiyuan.account.RefreshEvent;
import com.app.meiyuan.adapter.NewCorrectListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.TagsAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.TopCrunchiesObject;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionDialogUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.correct.contract.CorrectListContract;
import com.app.meiyuan.ui.correct.crunchies.CrunchiesActivity;
import com.app.meiyuan.ui.correct.presenter.CorrectListPresenter;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.bubbleactions.BubbleActions;
import com.app.meiyuan.widgets.bubbleactions.Callback;
import com.app.meiyuan.widgets.popmenu.DropDownMenu;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view. The presenter reports results through updataView, updateHeader,
 * the update*Fav/Like methods and updateTeacherInfo, and closes each request with onComplete.
 */
public class CorrectListFragment extends BaseFragment implements View.OnClickListener,CorrectListContract.View {
    private View view;
    private View headerView;
    /**
     * The same list instance is handed to NewCorrectListAdapter, so it is only mutated in place
     * and then followed by notifyDataSetChanged; the long-press actions and the update* callbacks
     * index into it by the position they were given.
     */
    private ArrayList<WorksListHotObject.Works> worksList = new ArrayList<WorksListHotObject.Works>();
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private XRecyclerView lv_correct_work;
    private NewCorrectListAdapter mAdapter;
    private RelativeLayout  btn_crunchies_1, btn_crunchies_2,
            btn_crunchies_3;
    /**
     * Holds the tid of the last item after each non-empty page; when a later page comes back
     * empty, a non-empty value here makes updataView show the "no more" toast.
     */
    private String lasttid;
    private LinearLayout net_empty_layout;
    private RelativeLayout rlContent;
    private RelativeLayout loading_view;

    public DropDownMenu mDropDownMenu;
    private TagsAdapter tagsAdapter;
    /**
     * Index order must match the rows of the drop-down and the switch in its item listener;
     * setCorrectTitle also reads the label by the same index.
     */
    private String[] tags = {"全部", "已批改", "80-100分", "70-80分", "60-70分"};
    /**
     * Filter value sent with every list load. The start value "80" corresponds to the default
     * selection at index 2 set in initView, so the two must change together.
     */
    private String corrected = "80";
    private PublicViewPagerAdapter viewPagerAdapter;
    private ArrayList<ImageView> pagers = new ArrayList<>();
    /**
     * Read once when the field is initialised and used for the banner height in initView.
     */
    private int ScreenWidth = Constants.getScreenWidth();
    private TextView tv_pigai;
    private ImageView iv_scroll_top;
    private CorrectListPresenter mCorrectListPresenter;
    /**
     * Only one dialog is kept; showProgressDialog cancels the previous one before creating a new
     * one.
     */
    CommonProgressDialog progressDialog = null;
    private ImageView user_icon_sm,user_icon_sx,user_icon_sc;
    private TextView user_name_sm,user_name_sx,user_name_sc;
    private RelativeLayout rl_vp_ad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fix_list, null);

        // The presenter is created before initView, because the listeners installed there call
        // into it. initView must run before the network check below, which touches rlContent and
        // net_empty_layout.
        mCorrectListPresenter = new CorrectListPresenter(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView(view);
        // When offline, the content is hidden and the empty panel becomes a retry button. Each tap
        // re-checks the network and, once online, runs the same start sequence as the online
        // branch; otherwise it only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            rlContent.setVisibility(View.GONE);
            net_empty_layout.setVisibility(View.VISIBLE);
            net_empty_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        rlContent.setVisibility(View.VISIBLE);
                        net_empty_layout.setVisibility(View.GONE);
                        showLoadView();
                        showProgressDialog();
                        sendTopCrunchiesRequest();
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        mCorrectListPresenter.loadCorrectHeader();
                    }else{
                        LToast.showToast("没有网络");
                    }
                }
            });
        }else {
            // Start sequence: show the loading view and progress dialog, request the top-ranked
            // slots, load the first page with an empty tid and utime cursor, then load the banner.
            rlContent.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            showLoadView();
            showProgressDialog();
            sendTopCrunchiesRequest();
            mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
            mCorrectListPresenter.loadCorrectHeader();
        }
        return view;
    }
    /**
     * 显示加载动画
     */
    protected void showLoadView() {
        // The loading view is shown only when the network type is known; hideLoadView hides it
        // unconditionally.
        NetworkUtils.NetType netType = BaseApplication.getInstance().netType;
        if (netType != NetworkUtils.NetType.NETWORK_UNKNOWN) {
            loading_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载动画
     */
    protected void hideLoadView() {
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Login and logout only redraw the rows already in `worksList`; no data is reloaded.
     */
    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        mAdapter.notifyDataSetChanged();
    }
    @Subscribe
    public void onEvent(LoginOutEvent event) {
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Reloads the first page with the current filter and the banner, but not the top-ranked slots.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
        mCorrectListPresenter.loadCorrectHeader();
    }
  private void initView(View view) {
        // The header is inflated without a parent and attached to the recycler later through
        // addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_adv_pager, null);//头部
        rl_vp_ad=(RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        // Auto-scroll starts with a 5000 ms interval before any adapter exists; pages appear once
        // updateHeader sets the adapter.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        // Banner height is 0.312 of the screen width; for example, a 1080 px screen gives
        // (int)(1080*0.312) = 336 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                Constants.getScreenWidth(), (int)(ScreenWidth*0.312f)));
        //自定义ViewPager indicator
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));
        tv_pigai=(TextView) headerView.findViewById(R.id.tv_pigai);
        headerView.findViewById(R.id.fragment_fix_list_crunchies).setVisibility(View.VISIBLE);
        btn_crunchies_1 = (RelativeLayout) headerView.findViewById(R.id.tv_1);
        btn_crunchies_1.setOnClickListener(this);
        btn_crunchies_2 = (RelativeLayout) headerView.findViewById(R.id.tv_2);
        btn_crunchies_2.setOnClickListener(this);
        btn_crunchies_3 = (RelativeLayout) headerView.findViewById(R.id.tv_3);
        btn_crunchies_3.setOnClickListener(this);
        // The three buttons share the width left after reserving 40 dp. For example, width 1080 px
        // at density 3 reserves 120 px, so each button is 320 px wide and (int)(320*180/220) = 261
        // px high. The six 5 dp side margins use 30 dp of the reserve.
        int screenWidth = Constants.getScreenWidth();
        float spacing=40*Constants.getScreenDensity();
        float imageSpacing=(screenWidth-spacing)/3 ;
         LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams((int)(imageSpacing),(int)(imageSpacing*180/220));
         btnParams.setMargins((int)(5*Constants.getScreenDensity()),0,(int)(5*Constants.getScreenDensity()),0);
        // A single LayoutParams instance is shared by all three buttons, so any change to it
        // applies to all of them.
        btn_crunchies_1.setLayoutParams(btnParams);
        btn_crunchies_2.setLayoutParams(btnParams);
        btn_crunchies_3.setLayoutParams(btnParams);
        user_icon_sm=(ImageView) headerView.findViewById(R.id.user_icon_sm);
        user_name_sm=(TextView)headerView.findViewById(R.id.user_name_sm);
        user_icon_sc=(ImageView)headerView.findViewById(R.id.user_icon_sc);
        user_name_sc=(TextView)headerView.findViewById(R.id.user_name_sc);
        user_icon_sx=(ImageView)headerView.findViewById(R.id.user_icon_sx);
        user_name_sx=(TextView)headerView.findViewById(R.id.user_name_sx);


        net_empty_layout = (LinearLayout) view.findViewById(R.id.net_empty_layout);
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        loading_view = (RelativeLayout) view.findViewById(R.id.loading_view);

        iv_scroll_top.setOnClickListener(this);

        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        View popview= LayoutInflater.from(getActivity()).inflate(R.layout.square_pop, null);
        ListView tagsView  = (ListView) popview.findViewById(R.id.tagsView);
        tagsAdapter = new TagsAdapter(getActivity(), Arrays.asList(tags));
        tagsView.setDividerHeight(0);
        tagsView.setAdapter(tagsAdapter);

        // Matches the initial `corrected` value "80", so the checked row, the title and the first
        // request agree.
        tagsAdapter.setCheckItem(2);
        setCorrectTitle(2);
        //弹框
        tagsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(),"click_correctFiltrate");
                tagsAdapter.setCheckItem(position);
                mDropDownMenu.closeMenu();
                // Maps the row to a filter value: 0 to "", 1 to "1", 2 to "80", 3 to "70", 4 to
                // "60". Each case reloads the first page with isOld false, so updataView clears
                // the list before adding the result.
                switch (position) {
                    case 0:
                        corrected = "";
                        setCorrectTitle(position);
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        break;
                    case 1:
                        corrected = "1";
                        setCorrectTitle(position);
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        break;
                    case 2:
                        corrected = "80";
                        setCorrectTitle(position);
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        dismissProgressDialog();
                        break;
                    case 3:
                        corrected = "70";
                        setCorrectTitle(position);
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        break;
                    case 4:
                        corrected = "60";
                        setCorrectTitle(position);
                        mCorrectListPresenter.loadCorrectList(false, "", corrected,"" );
                        break;
                }
            }

        });
        mDropDownMenu.setDropDownMenu(popview);


        lv_correct_work = (XRecyclerView) view.findViewById(R.id.lv_correct_work);
        // Two vertical columns; item heights may differ, so rows are staggered.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        lv_correct_work.setLayoutManager(gridLayoutManager);
        lv_correct_work.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        lv_correct_work.setRefreshProgressStyle(ProgressStyle.BallBeat);
        lv_correct_work.setPullRefreshEnabled(true);
        lv_correct_work.setLoadingMoreEnabled(true);
        // The header is added before the adapter is set, so it sits above the first work.
        lv_correct_work.addHeaderView(headerView);
        // The adapter reports when it starts and finishes preparing, and this toggles the loading
        // overlay through the listener.
        mAdapter = new NewCorrectListAdapter(getActivity(), worksList, new NewCorrectListAdapter.PreparedListener() {
            @Override
            public void onPrepares() {
                showLoadView();
            }

            @Override
            public void onCompletions() {
                hideLoadView();
            }
        });
        lv_correct_work.setAdapter(mAdapter);
        mAdapter.setOnLongClickListener(new NewCorrectListAdapter.OnRecyclerViewLongClickListener() {
            @Override
            public void onLongClick(View view, WorksListHotObject.Works entity, int pos) {
                // The adapter position is shifted by 2 to index `worksList`; for example, position
                // 2 maps to index 0. Positions 0 and 1, and any index at or past the list size,
                // show no bubble.
                final int currentPosition = pos - 2;
                if (currentPosition >= 0 && currentPosition < worksList.size()) {
                    int star;
                    int collection;
                    // Icons and labels follow the current state: the drawable in `star` follows
                    // correct.fav and goes with the like action, and the drawable in `collection`
                    // follows praise.flag and goes with the favourite action.
                    if (worksList.get(currentPosition).correct.fav == 0) {
                        star = R.drawable.bubble_collection;
                    } else {
                        star = R.drawable.popup_item_collection_normal;
                    }
                    if (worksList.get(currentPosition).praise.flag == false) {
                        collection = R.drawable.bubble_star;
                    } else {
                        collection = R.drawable.popup_item_star_normal;
                    }
                    // Builds four actions in a fixed order (correction request, share, favourite
                    // toggle, like toggle) anchored to the pressed view, then shows them.
                    BubbleActions.on(view)
                            .addAction("求改画", R.drawable.bubble_correct, new Callback() {
                                @Override
                                public void doAction() {
                                    // A logged-out user is sent to login. Otherwise the user data
                                    // must pass the role_type, ukind and featureflag bit checks,
                                    // and the work's teacher must have featureflag bit 1 set. The
                                    // position is passed along so updateTeacherInfo can read the
                                    // same teacher from `worksList`.
                                    if (!AccountManager.getInstance().isLogin()) {
                                        AccountManager.getInstance().gotoLogin(getActivity());
                                    } else {
                                        if (AccountManager.getInstance().getUserData() != null
                                                && AccountManager.getInstance().getUserData().role_type != 2 && AccountManager.getInstance().getUserData().ukind == 0
                                                && (AccountManager.getInstance().getUserData().featureflag&1)==0) {
                                            if ((worksList.get(currentPosition).correct.teacher_info.featureflag&1)==1) {
                                                mCorrectListPresenter.sendTeacherInfoRequest(worksList.get(currentPosition).correct.teacher_info.uid,currentPosition);
                                            } else {
                                                LToast.showToast("老师休息中");
                                            }
                                        } else {
                                            LToast.showToast("当前身份不支持此功能");
                                        }
                                    }
                                }
                            })
                            .addAction("分享", R.drawable.bubble_share, new Callback() {
                                @Override
                                public void doAction() {
                                    // Shares the correction's title, content, teacher name, share
                                    // URL and large image URL, along with its correctid.
                                    ShareUtils.getInstance().share(getActivity(),
                                            worksList.get(currentPosition).correct.title,
                                            worksList.get(currentPosition).correct.content,
                                            worksList.get(currentPosition).correct.teacher_info.sname,
                                            worksList.get(currentPosition).correct.share_url,
                                            worksList.get(currentPosition).correct.correct_pic.img.l.url, true,worksList.get(currentPosition).correct.correctid,"0");
                                }
                            })
                            .addAction(!worksList.get(currentPosition).praise.flag ? "收藏" : "取消收藏",
                                    collection,
                                    new Callback() {
                                        @Override
                                        public void doAction() {

                                            // When already favourited, sends the removal request;
                                            // its result reaches updateUnFav. When not, the
                                            // collection dialog handles adding, and its success
                                            // calls updateFav directly rather than going through
                                            // the presenter.
                                            if (AccountManager.getInstance().isLogin()) {
                                                if (worksList.get(currentPosition).praise.flag) {
                                                    mCorrectListPresenter.sendFavRequest(worksList.get(currentPosition).correct.tid,0,currentPosition,false);
                                                } else {
                                                   new CollectionDialogUtils(getActivity(),null).showAddDialog(worksList.get(currentPosition).correct.tid, "0", new CollectionDialogUtils.CollectionActionStateListener() {
                                                       @Override
                                                       public void startAction() {}
                                                       @Override
                                                       public void successAction() {
                                                           updateFav(true,currentPosition,"收藏成功");
                                                       }
                                                       @Override
                                                       public void failAction() {}
                                                       @Override
                                                       public void endAction() {}
                                                   });
                                                }
                                            } else {
                                                AccountManager.getInstance().gotoLogin(getActivity());
                                            }
                                        }
                                    })
                            .addAction(worksList.get(currentPosition).correct.fav == 0 ? "点赞" : "取消点赞",
                                    star,
                                    new Callback() {
                                        @Override
                                        public void doAction() {
                                            if (AccountManager.getInstance().isLogin()) {
                                                // The current fav value picks the direction: 1 sends
                                                // an unlike (false) and any other value sends a like
                                                // (true). The request uses the work's tid, not
                                                // correct.tid.
                                                if (worksList.get(currentPosition).correct.fav == 1) {
                                                    mCorrectListPresenter.sendLikeRequest(worksList.get(currentPosition).tid, currentPosition,false);
                                                } else {
                                                    mCorrectListPresenter.sendLikeRequest(worksList.get(currentPosition).tid, currentPosition,true);
                                                }
                                            } else {
                                                AccountManager.getInstance().gotoLogin(getActivity());
                                            }
                                        }
                                    }).show();
                }
            }
        });

        mAdapter.setOnItemClickListener(new NewCorrectListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                // Opens the detail screen by the entity's correctid; the position is not used.
                NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(), entity.correctid);
            }

        });
        lv_correct_work.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the banner, the first page and the top-ranked slots.
                mCorrectListPresenter.loadCorrectHeader();
                mCorrectListPresenter.loadCorrectList(false, "", corrected,"");
                sendTopCrunchiesRequest();
            }
            @Override
            public void onLoadMore() {
                // Load-more uses the last item's tid and utime as the cursor. With an empty list
                // there is no cursor, so the footer is ended at once.
                if (worksList.size() > 0) {
                        mCorrectListPresenter.loadCorrectList(true,worksList.get(worksList.size() - 1).tid, corrected,worksList.get(worksList.size() - 1).utime);
                } else {
                    lv_correct_work.loadMoreComplete();
                }

            }
        });
        // Wires the scroll-to-top button to the recycler's scrolling.
        RecycleViewUtil.GotoTop(iv_scroll_top, lv_correct_work);

    }


    private void setCorrectTitle(final int position) {
        // The text is set through a posted Runnable on a new Handler, so it runs on a later pass
        // of the calling thread's message loop. For example, position 2 gives "精彩批改(80-100分)".
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tv_pigai.setText("精彩批改(" + tags[position] + ")");
            }
        });
    }

    @Override
    public void onPause() {
        // Closes an open drop-down when the fragment pauses or is hidden, so it does not stay over
        // another screen.
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden && mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void updateHeader(List<HeadAdList.Content> mList) {
        // `pagers` is the list held by viewPagerAdapter once it exists, so clearing and refilling
        // it here, then notifying, replaces the banner pages.
        pagers.clear();
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); ++i) {
                ImageView iv_adv = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null).findViewById(R.id.iv_adv);
                // Images load only while the fragment is visible; otherwise the page is still
                // added, without an image. Both branches start the same Glide load, and the first
                // one also records the URL as the view's tag.
                if (isVisible()) {
                    if (!mList.get(i).topimage1.equals(iv_adv.getTag(R.id.viewpager_icon_id))) {
                        Glide.with(getActivity()).load(mList.get(i).topimage1).centerCrop().into(iv_adv);
                        iv_adv.setTag(R.id.viewpager_icon_id, mList.get(i).topimage1);
                    } else {
                        Glide.with(getActivity()).load(mList.get(i).topimage1).centerCrop().into(iv_adv);
                    }
                }
                pagers.add(iv_adv);
                // param1 is passed as given, while params 2 to 5 become null when empty, before
                // they go into the click handler for the page.
                String typeid = mList.get(i).typeid;
                String param1 = mList.get(i).param1;
                String param2 = null;
                String param3 = null;
                String param4 = null;
                String param5 = null;
                if (!TextUtils.isEmpty(mList.get(i).param2)) {
                    param2 = mList.get(i).param2;
                }
                if (!TextUtils.isEmpty(mList.get(i).param3)) {
                    param3 = mList.get(i).param3;
                }
                if (!TextUtils.isEmpty(mList.get(i).param4)) {
                    param4 = mList.get(i).param4;
                }
                if (!TextUtils.isEmpty(mList.get(i).param5)) {
                    param5 = mList.get(i).param5;
                }
                iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
            }
            // The indicator is shown only when there is more than one page.
            if (mList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            // An empty list hides the whole header view, which includes the top-ranked row and the
            // filter title as well as the banner.
            headerView.setVisibility(View.GONE);
        }
        // The adapter is created on the first call only; later calls just notify the existing
        // adapter and indicator of the refilled `pagers`.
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
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // Jumps the recycler to position 0 and hides the button.
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), lv_correct_work, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
                    // Each button logs two analytics events and opens CrunchiesActivity with a
                    // catalog id. tv_1 uses "4", tv_2 uses "1" and tv_3 uses "5", the same ids
                    // topHttpHandler uses to fill the sm, sc and sx slots.
                    case R.id.tv_1:
                        UMEventActionUtils.uMEventAction(getContext(),
                                "click_remark_sumiao");
                        MobclickAgent.onEvent(getContext(), "click_crunchiesSumiao");
                        CrunchiesActivity.startActivity(getActivity(), "4");
                        break;
                    case R.id.tv_2:
                        UMEventActionUtils.uMEventAction(getContext(),
                                "click_remark_secai");
                        MobclickAgent.onEvent(getContext(), "click_crunchiesSecai");
                        CrunchiesActivity.startActivity(getActivity(), "1");
                        break;
                    case R.id.tv_3:
                        UMEventActionUtils.uMEventAction(getContext(),
                                "click_remark_suxie");
                        MobclickAgent.onEvent(getContext(), "click_crunchiesSuxie");
                        CrunchiesActivity.startActivity(getActivity(), "5");
                        break;

                    default:
                        break;


        }

    }

    @Override
    public void updataView(WorksListHotObject object, boolean isOld,boolean isLoading) {
        // A null result changes nothing. A first-page result (isOld false) clears the list before
        // appending. An empty page turns off load-more either way, and shows the toast only when
        // `lasttid` is set from an earlier non-empty page.
        if (object != null) {
            if (!isOld) {
                worksList.clear();
                mAdapter.notifyDataSetChanged();
            }
                if (object.data.content != null &&object.data.content.size() > 0) {
                    worksList.addAll(object.data.content);
                    lasttid = worksList.get(worksList.size() - 1).tid;
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (lasttid != null && !"".equals(lasttid)) {
                        lv_correct_work.setNoMore(true);
                        LToast.showToast("没有更多");
                    } else {
                        lv_correct_work.setNoMore(true);
                    }
                }

        }

    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        lv_correct_work.refreshComplete();
        lv_correct_work.loadMoreComplete();
        hideLoadView();
    }

    @Override
    public void hideMoreLoading() {

    }

    @Override
    public void showListView() {
        lv_correct_work.setVisibility(View.VISIBLE);

    }

    @Override
    public void showHeader() {
        rl_vp_ad.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideHeader() {
        rl_vp_ad.setVisibility(View.GONE);
    }

    @Override
    public void updateFav(boolean isSuccess, int position,String message) {
        if (isSuccess) {
            worksList.get(position).praise.flag = true;
            mAdapter.notifyDataSetChanged();
        } else {
            worksList.get(position).praise.flag = false;
        }
    }

    @Override
    public void updateUnFav(boolean isSuccess, int position,String message) {
        if (isSuccess) {
            worksList.get(position).praise.flag = false;
            mAdapter.notifyDataSetChanged();
            LToast.showToast(message);
        } else {
            LToast.showToast(message);
        }
    }

    @Override
    public void updateLike(boolean isSuccess, int position,String message) {
        if (isSuccess) {
            worksList.get(position).correct.fav = 1;
            mAdapter.notifyDataSetChanged();
            LToast.showToast(message);
        } else {
            LToast.showToast(message);
        }

    }

    @Override
    public void updateUnLike(boolean isSuccess, int position,String message) {
        if (isSuccess) {
            worksList.get(position).correct.fav = 0;
            mAdapter.notifyDataSetChanged();
            LToast.showToast(message);
        } else {
            LToast.showToast(message);
        }

    }

    @Override
    public void updateTeacherInfo(GetTeacherInfoObject teainfoObject,int position) {
        if(teainfoObject != null){
            if(teainfoObject.errno != 0){
                ErrorResponseHandler.handleError(teainfoObject.errno);
            }else{
                if (teainfoObject.data != null) {
                    if ("2".equals(teainfoObject.data.status)) {
                        LToast.showToast("老师休息中");

                    } else if ("3".equals(teainfoObject.data.status)) {
                        LToast.showToast("老师繁忙中");

                    } else {
                        Intent intent = new Intent(getActivity(), WorkSubmitActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("teacher_id",worksList.get(position).correct.teacher_info.uid );
                        intent.putExtra("teacher_name", worksList.get(position).correct.teacher_info.sname);
                        intent.putExtra("teacher_v",worksList.get(position).correct.teacher_info.ukind);
                        intent.putExtra("teacher_red",worksList.get(position).correct.teacher_info.featureflag);
                        intent.putExtra("teacher_avater", worksList.get(position).correct.teacher_info.avatar);
                        intent.putExtra("issketch", teainfoObject.data.issketch);
                        intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                        intent.putExtra("iscolor", teainfoObject.data.iscolor);
                        intent.putExtra("isdesign", teainfoObject.data.isdesign);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Cancels any earlier dialog before creating and showing a new one, so at most one stays
     * referenced.
     */
    public CommonProgressDialog showProgressDialog(){
       if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }
    public void dismissProgressDialog(){
        // Dismisses only a dialog that exists and is showing, so repeated calls have no effect.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void sendTopCrunchiesRequest() {
        // Plain GET with no query parameters; the response goes to topHttpHandler.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artreview.example";
        param.path = "/v3_2_1/correct/rank_cover";
        HttpUtil.get(param, topHttpHandler);
    }

    private AsyncHttpResponseHandler topHttpHandler = new BaseTextHttpResponseHandler() {

        // A failed request leaves the three slots as they were.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                TopCrunchiesObject object = null;
                // A JSONException leaves `object` null, so the response is then ignored. The
                // getActivity() check skips updates once the fragment is detached, since each
                // Glide call needs the activity.
                try {
                    object = JSONObject.parseObject(responseString, TopCrunchiesObject.class);
                } catch (JSONException to) {
                }

                if (object != null && getActivity() != null) {
                    if (object.errno == 0) {
                        if (object.getData()!=null&&object.getData().size()>0) {
                            // All three avatars are reset to the default first, so a category
                            // missing from the response shows the default picture; the names keep
                            // their previous text unless matched below.
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sm);
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sc);
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sx);

                            // Each entry is matched by f_catalog_id to one slot; a later duplicate
                            // overwrites an earlier one, and unmatched ids are ignored. A blank
                            // name shows "暂无".
                            for (int i = 0; i < object.getData().size(); i++) {
                                if ("4".equals(object.getData().get(i).getF_catalog_id())) {
                                    Glide.with(getActivity()).load(object.getData().get(i).getAvatar()).placeholder(R.drawable.user_default).error(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sm);
                                    if (object.getData().get(i).getSname() != null && !TextUtils.isEmpty(object.getData().get(i).getSname())){
                                        user_name_sm.setText(object.getData().get(i).getSname());
                                    }else{
                                        user_name_sm.setText("暂无");
                                    }

                                }
                                if ("1".equals(object.getData().get(i).getF_catalog_id())) {
                                    Glide.with(getActivity()).load(object.getData().get(i).getAvatar()).placeholder(R.drawable.user_default).error(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sc);
                                    if (object.getData().get(i).getSname() != null && !TextUtils.isEmpty(object.getData().get(i).getSname())){
                                        user_name_sc.setText(object.getData().get(i).getSname());
                                    }else{
                                        user_name_sc.setText("暂无");
                                    }

                                }
                                if ("5".equals(object.getData().get(i).getF_catalog_id())) {
                                    Glide.with(getActivity()).load(object.getData().get(i).getAvatar()).placeholder(R.drawable.user_default).error(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sx);
                                    if (object.getData().get(i).getSname() != null && !TextUtils.isEmpty(object.getData().get(i).getSname())){
                                        user_name_sx.setText(object.getData().get(i).getSname());
                                    }else{
                                        user_name_sx.setText("暂无");
                                    }

                                }

                            }
                        }else{
                            // A response with no entries resets all three avatars to the default.
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sm);
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sc);
                            Glide.with(getActivity()).load(R.drawable.user_default).transform(new GlideCircleTransform(getActivity())).into(user_icon_sx);
                        }
                    }
                }

            }
        }
    };


}
