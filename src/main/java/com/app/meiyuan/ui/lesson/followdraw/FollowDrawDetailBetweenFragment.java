/*
 * Shows a follow-drawing lesson as a pager of step images, built from the lesson data and share
 * details in the fragment arguments, with a seek bar, section markers, share, collect and comment
 * actions, and a guide animation. onCreateView reads the arguments, binds the views, wires the
 * actions, then startData draws section markers and merges every section's images into one list
 * that backs the pager. The pager and the seek bar drive each other: moving either one selects a
 * page, updates the page counter and section text, and asks FollowDrawTask to load that page's
 * image. The views and imageLoads maps keep, per position, the page view and whether its load was
 * started.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.ActiveTestObject;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.util.FollowDrawTask;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.photoview.PrImageView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by DrawDetailActivity, because the page listener casts getActivity() to it, and
 * by a BaseAppCompatActivity, which FollowDrawTask is given.
 */
@SuppressWarnings("deprecation")
public class FollowDrawDetailBetweenFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout contentFrameLayout;
    // 此view包裹viewpage指示器
    private LinearLayout bottomContentView;
    private TextView numberPageTv;
    private TextView talkNumTv;
    private TextView numberAllPageTv;
    private String cmdCount;

    /**
     * The steps run in a fixed order. Arguments are read before anything uses them, views are
     * bound before initData wires click handlers onto them, and initData creates drawTask and
     * followImageList before startData fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Passing a null parent means the root's own layout params from the XML are not applied;
        // heights are set by code in initView.
        View baseView = inflater.inflate(R.layout.fragment_draw_detail_between, null);
        getIntentData();
        initView(baseView);
        initData();
        startData();
        showAnim();
        return baseView;
    }

    /**
     * 获取上个页面传递的信息
     */
    private void getIntentData() {
        // getArguments() must be non-null and carry these keys; a missing string key yields null,
        // and a missing "fav" yields 0.
        title = getArguments().getString("title");
        shareurl = getArguments().getString("shareurl");
        shareimage = getArguments().getString("shareimage");
        sharelessonid = getArguments().getString("sharelessonid");
        sharedesc = getArguments().getString("sharedesc");
        cmdCount = getArguments().getString("cmdCount");
        lessonId = getArguments().getString("lessonId");
        // The whole lesson data arrives as a Serializable bean, so a missing "data" key leaves
        // dataBean null and startData fails.
        dataBean = (FollowDrawDetailObject.DataBean) getArguments().getSerializable("data");
        fav = getArguments().getInt("fav");


    }

    //分享的时候需要
    private String title, shareurl, shareimage, sharelessonid, sharedesc, lessonId;
    // 模块数
    private int CLASS_SECTION = 0;
    //图片数量
    private int IMG_COUNT = 0;
    // 每张图片显示宽度
    private int PER_WIDTH = 0;
    // 模块说明位置层
    private LinearLayout ll_dot;
    // 模块说明内容
    private TextView tv_desc_content;
    // 模块说明标题
    private TextView tv_desc_title;
    //模块说明ImageView
    private ImageView iv_words;
    //模块说明布局
    private RelativeLayout rl_section_desc;
    // 评论ImageView
    private ImageView iv_talk;
    private ActiveTestObject actObject;
    // 绘图布局
    private HackyViewPager viewPager;
    //滑动条
    private SeekBar seekBar;
    /**
     * Page views cached by position; destroyItem only detaches them, so a revisited page reuses
     * the same view and whatever image it already holds.
     */
    private SparseArray<PrImageView> views = new SparseArray<>();
    /**
     * Marks positions whose image load has been started. A true entry turns later loads for that
     * position into an adjustTask call, and only when the load comes from the seek bar.
     */
    private SparseArray<Boolean> imageLoads = new SparseArray<>();
    // 是否正在拖动滑动条
    private boolean isSeekBarSlide = false;
    //互动图文集数据bean
    private FollowDrawDetailObject.DataBean dataBean;
    //工具类
    private FollowDrawTask drawTask;
    //是否是第一次加载数据
    private boolean isFirstLoad = true;
    /**
     * Starts from the "fav" argument and is overwritten by the collect listener, so it always
     * holds the last status reported for the collect button.
     */
    private int fav;
    /**
     * All images of all sections, joined in section order; page position N maps to element N.
     */
    private List<FollowDrawDetailObject.DataBean.SectionBean.ImgBean> followImageList;

    /**
     * 数据初始化
     */
    private void initData() {

        followImageList = new ArrayList<>();
        drawTask = new FollowDrawTask((BaseAppCompatActivity) getActivity());
        // Sharing is attempted only with a network connection; otherwise a toast is shown and
        // nothing is shared.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    ShareUtils.getInstance().share(getActivity(), title, sharedesc, "", shareurl,
                            shareimage, true, sharelessonid, "4");
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });

        //收藏点击
        new CollectionControllerUtils(getActivity(), ivCollect)
                .addStatusIcon(R.drawable.follow_shoucang_yijing_icon, R.drawable.follow_shoucang_icon)
                .bind(sharelessonid, "9", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                    @Override
                    public void onStatusChange(int flag) {
                        // Keeps the local favourite flag in step with the collect button after
                        // each toggle.
                        fav = flag;
                    }
                });
        // The comment badge shows the count only when it is neither empty nor the string "0"; null
        // also counts as empty and hides it.
        if (!TextUtils.isEmpty(cmdCount) && !TextUtils.equals(cmdCount, "0")) {
            talkNumTv.setVisibility(View.VISIBLE);
            talkNumTv.setText(cmdCount);
        } else {
            talkNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * 开始加载数据
     */
    public void startData() {
        // Running this a second time would add a second row of section markers and append every
        // image to followImageList again, so the flag makes later calls do nothing.
        if (isFirstLoad) {
            isFirstLoad = false;
            pieceData(dataBean);
            updateView(dataBean);
        }
    }


    /**
     * 初始化控件
     *
     * @param baseView 父布局
     */
    private void initView(View baseView) {
        contentFrameLayout = (RelativeLayout) baseView.findViewById(R.id.my_content_view);
        viewPager = (HackyViewPager) baseView.findViewById(R.id.vPager);
        seekBar = (SeekBar) baseView.findViewById(R.id.seekBar);
        ll_dot = (LinearLayout) baseView.findViewById(R.id.ll_dot);
        tv_desc_content = (TextView) baseView.findViewById(R.id.tv_desc_content);
        tv_desc_title = (TextView) baseView.findViewById(R.id.tv_desc_title);
        iv_words = (ImageView) baseView.findViewById(R.id.iv_words);
        numberPageTv = (TextView) baseView.findViewById(R.id.rl_page_number_tv);
        numberAllPageTv = (TextView) baseView.findViewById(R.id.rl_page_number_all_tv);
        iv_talk = (ImageView) baseView.findViewById(R.id.iv_talk);
        rl_section_desc = (RelativeLayout) baseView.findViewById(R.id.rl_section_desc);
        bottomContentView = (LinearLayout) baseView.findViewById(R.id.follow_bottom_content_llt);
        ivCollect = (ImageView) baseView.findViewById(R.id.iv_collect);
        ivShare = (ImageView) baseView.findViewById(R.id.iv_share);
        talkNumTv = (TextView) baseView.findViewById(R.id.tv_talk_num);
        zoomImv = (ImageView) baseView.findViewById(R.id.follow_zoom_imv);
        slidingImv = (ImageView) baseView.findViewById(R.id.follow_sliding_imv);
        zoomAnimView = baseView.findViewById(R.id.follow_zoom_anim_view);
        slidingAnimView = baseView.findViewById(R.id.follow_sliding_anim_view);

        iv_words.setOnClickListener(this);
        iv_talk.setOnClickListener(this);

        // The content area is forced to the full screen height, whatever size its parent offers.
        contentFrameLayout.getLayoutParams().height = CommonUtil.getScreenHeight(getActivity());

        // measure(0, 0) asks for an unspecified size, giving the bottom bar's natural height
        // before any layout pass. The pager then gets the screen height minus that height and
        // minus 12dp.
        bottomContentView.measure(0, 0);
        int height = bottomContentView.getMeasuredHeight();
        viewPager.getLayoutParams().height = CommonUtil.getScreenHeight(getActivity()) - height
                - AppUtils.ScreenUtil.dp2px(12);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page passes true to the host's contarlTitle; every other page
                // passes false.
                if (position == 0) {
                    ((DrawDetailActivity) getActivity()).contarlTitle(true);
                } else {
                    ((DrawDetailActivity) getActivity()).contarlTitle(false);
                }
                numberPageTv.setText("" + (position + 1));
                numberAllPageTv.setText(" / " + followImageList.size());
                // Writing the position back keeps the seek bar thumb in line with swipes made on
                // the pager itself.
                seekBar.setProgress(position);
                // While the thumb is still held, the hint says the image loads once the finger is
                // lifted; the load started below still uses isSeek false.
                if (isSeekBarSlide) {
                    drawTask.setProgressDialogHint("松开手指,加载图片");
                } else {
                    drawTask.setProgressDialogHint("正在加载图片");
                }
                itemImageLoad(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Derives the image count, the section count and the width each image takes on the bar. A
     * dataBean with zero images makes the division throw. Example: a 1080px screen with 20dp equal
     * to 60px and 10 images gives (1080 - 60) / 10 = 102px per image.
     */
    private void pieceData(FollowDrawDetailObject.DataBean dataBean) {
        IMG_COUNT = dataBean.getImgcount();
        CLASS_SECTION = dataBean.getSection().size();
        PER_WIDTH = (Constants.getScreenWidth() - AppUtils.ScreenUtil.dp2px(20)) / IMG_COUNT;
        //初始化模块标识图片信息
        int iv_width = getResources().getDimensionPixelSize(R.dimen.space_4);
        int iv_height = getResources().getDimensionPixelSize(R.dimen.space_3);
        // One grey marker is added per section boundary, so the last section gets none. With three
        // sections the loop adds two markers.
        if (CLASS_SECTION > 1) {
            for (int i = 0; i < CLASS_SECTION - 1; i++) {
                int index = dataBean.getSection().get(i).getPiccount();
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (iv_width, iv_height);
                // The left margin is the 10dp inset plus PER_WIDTH times this section's own
                // piccount, minus half the marker width to centre it. Example: 30px + 102 × 4 −
                // width/2 for a first section of 4 images.
                params.setMargins(AppUtils.ScreenUtil.dp2px(10) + PER_WIDTH * index - iv_width / 2, 0, 0, 0);
                iv.setBackgroundColor(Color.parseColor("#FFCECECE"));
                iv.setLayoutParams(params);
                ll_dot.addView(iv);
            }
        }
        // The seek bar maximum is the index of the last image, whatever the section count.
        seekBar.setMax(IMG_COUNT - 1);
    }


    /**
     * 刷新界面，设置其他相关信息
     *
     * @param dataBean
     */

    private void updateView(final FollowDrawDetailObject.DataBean dataBean) {
        // 设置初始模块说明及相关标记

        tv_desc_content.setText(dataBean.getSection().get(0).getDesc());
        tv_desc_title.setText(dataBean.getSection().get(0).getSectiontitle());

        // Every section's img list is appended in order, so the page count shown comes from the
        // list size. The adapter count instead comes from getImgcount.
        for (int i = 0; i < dataBean.getSection().size(); i++) {
            followImageList.addAll(dataBean.getSection().get(i).getImg());
        }
        numberPageTv.setText("" + 1);
        numberAllPageTv.setText(" / " + followImageList.size());

        // Setting the adapter creates the first page. instantiateItem starts loading position 0,
        // because no page-selected event arrives for the initial page.
        viewPager.setAdapter(new MeViewPagerAdapter());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb loads the chosen image with isSeek true. For a page that was
                // already started, this lets drawTask adjust the existing load instead of starting
                // a new one.
                drawTask.setProgressDialogHint("正在加载图片");
                int position = seekBar.getProgress();
                itemImageLoad(position, true);
                isSeekBarSlide = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarSlide = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Jumping with smooth scrolling off selects the page at once. This fires
                // onPageSelected, which updates the counter and starts the load for that page.
                viewPager.setCurrentItem(progress, false);
                int pre_count = 0;
                // The loop never breaks, so the last section whose start index is at or below
                // progress supplies the text. Example: piccounts 4, 3, 3 and progress 5 give
                // starts 0, 4 and 7, so section 1 wins.
                for (int i = 0; i < CLASS_SECTION; i++) {
                    pre_count += dataBean.getSection().get(i).getPiccount();
                    if (progress >= pre_count
                            - dataBean.getSection().get(i).getPiccount()) {
                        tv_desc_content.setText(dataBean.getSection().get(i).getDesc());
                        tv_desc_title.setText(dataBean.getSection().get(i).getSectiontitle());
                    }
                }

            }
        });
    }

    /**
     * 图片加载逻辑处理
     *
     * @param position
     * @param isSeek
     */
    private void itemImageLoad(int position, boolean isSeek) {
        // Clamps the index because the adapter count comes from getImgcount rather than the list
        // size.
        if (position >= followImageList.size()) {
            // An empty list makes this −1, and the get calls below then throw; a non-empty image
            // list is assumed.
            position = followImageList.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        // A null entry means this position has never been started. Already-started positions call
        // adjustTask only when the load comes from the seek bar and are otherwise left alone.
        if (imageLoads.get(position) != null && imageLoads.get(position)) {
            if (isSeek) {
                drawTask.adjustTask(followImageList.get(position));
            }
        } else {
            // This passes whatever view is cached for the position, and records the position so it
            // is started only once.
            drawTask.startTask(views.get(position), followImageList.get(position), isSeek);
            imageLoads.append(position, true);
        }
        // Runs on every call, including repeat visits, so drawTask always gets the s.url of the
        // page just selected.
        drawTask.setHighUrl(followImageList.get(position).s.url);
    }


    /**
     * 初始化适配器
     */
    class MeViewPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The page count uses getImgcount, not followImageList.size(); itemImageLoad clamps
            // positions for the case where the two differ.
            return IMG_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view is created only on the first visit to a position; later calls reattach the
            // cached instance.
            if (views.get(position) == null) {
                PrImageView prImageView = new PrImageView(getActivity());
                views.append(position, prImageView);
                if (position == 0) {
                    itemImageLoad(0, false);
                }
            }
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is detached but stays in views, ready for instantiateItem to add it again.
            container.removeView(views.get(position));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_words:
                // Each tap on iv_words flips the section description panel between visible and
                // gone, with isShowDesc tracking the current state.
                if (!isShowDesc) {
                    isShowDesc = true;
                    rl_section_desc.setVisibility(View.VISIBLE);
                } else {
                    isShowDesc = false;
                    rl_section_desc.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_talk:
                // A logged-in user opens the comment screen for lessonId; anyone else is sent to
                // login and no comment screen opens.
                if (AccountManager.getInstance().isLogin()) {// 登陆之后才能评论
                    Intent intent = new Intent(getActivity(), WithoutVoiceCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjecttype", 4);
                    bundle.putString("subjectid", lessonId);
                    bundle.putInt("from_where", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    AccountManager.getInstance().gotoLogin(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private boolean isShowDesc = false;

    /**
     * Returns true after starting the login flow when no user is logged in. Returns false, and
     * does nothing else, when a user is logged in.
     */
    public boolean isToLogin() {
        if (AccountManager.getInstance().isLogin()) {
            return false;
        } else {
            AccountManager.getInstance().gotoLogin(getContext());
            return true;
        }
    }

    /**
     * 引导动画
     */
    private ImageView zoomImv;
    private ImageView slidingImv;
    private View zoomAnimView;
    private View slidingAnimView;

    /**
     * 开始动画
     */
    private void showAnim() {

        // The guide plays only while the stored "follow_detail_anim_show" value is empty; stopAnim
        // writes "1" once the guide is finished.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getData("follow_detail_anim_show"))) {
            // The 600ms timer is observed on the main thread, so startAnim can touch views. An
            // error goes to the empty onCompleted and is ignored.
            Observable.timer(600L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            //开始动画
                            startAnim();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onCompleted();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }


    }

    public void startAnim() {
        // The sliding image's drawable must be an AnimationDrawable, or the cast throws.
        AnimationDrawable slidingAnimDrawable = (AnimationDrawable) slidingImv.getDrawable();
        slidingAnimView.setVisibility(View.VISIBLE);
        slidingAnimDrawable.start();
    }

    /**
     * Moves the guide through two stages. The first call while the sliding animation runs swaps it
     * for the zoom animation and returns false. The next call while zoom runs hides it, stores the
     * shown flag and returns true. With neither running, it returns false and changes nothing.
     */
    public boolean stopAnim() {
        boolean flag = false;
        AnimationDrawable slidingAnimDrawable = (AnimationDrawable) slidingImv.getDrawable();
        if (slidingAnimDrawable.isRunning()) {//如果动画正在走
            slidingAnimDrawable.stop();
            slidingAnimView.setVisibility(View.GONE);
            AnimationDrawable zoomAnimDrawable = (AnimationDrawable) zoomImv.getDrawable();
            zoomAnimView.setVisibility(View.VISIBLE);
            zoomAnimDrawable.start();
        } else {
            AnimationDrawable zoomAnimDrawable = (AnimationDrawable) zoomImv.getDrawable();
            if (zoomAnimDrawable.isRunning()) {
                zoomAnimDrawable.stop();
                zoomAnimView.setVisibility(View.GONE);
                // Storing "1" makes the stored value non-empty, so showAnim skips the guide from
                // then on.
                BaseApplication.getInstance().setData("follow_detail_anim_show", "1");
                flag = true;
            }
        }
        return flag;
    }

    private ImageView ivCollect;
    private ImageView ivShare;

}
