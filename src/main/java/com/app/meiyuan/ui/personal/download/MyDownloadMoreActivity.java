/*
 * Shows the downloaded videos of one lesson and lets the user play, select and delete them. The
 * intent carries a video id; initView reads it and builds the views and adapter, then initData
 * loads that row, shows its lesson header and fills mData with every finished download whose
 * lesson id matches. The title-bar button switches edit mode through each item's isShow flag, and
 * the check-all and delete buttons work through the isSelect flags on the same items. Paid videos
 * are decrypted before playback, and the last one opened is re-encrypted on the next paid click,
 * using the ids kept in videoid.
 */
package com.app.meiyuan.ui.personal.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.DownloadMoreBaseAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.framework.ui.personal.vip.BuyVipActivity;
import com.app.meiyuan.player.PlayerActivity;
import com.app.meiyuan.ui.lesson.video.LessonDownloadActivity;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.util.UIUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDownloadMoreActivity extends BaseActivity implements DownloadMoreBaseAdapter.onSelectCallback {

    private ScrollView mScrollView;
    private LinearLayout mBottomLayout;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvTitleRight;
    private TextView mBtnMore;
    private TextView mEmptyImage;
    private TextView mLeftCheck;
    private TextView mRightDelete;
    private ImageView img_icon;
    private ImageView mUserIcon;
    private TextView tv_title;
    private TextView tv_name;
    private RecyclerView mListView;
    private ArrayList<VideoInfo> mData = new ArrayList<>();

    private ArrayList<selectInfo> mSelect = new ArrayList<>();

    private DownloadMoreBaseAdapter mAdapter;

    private Long id;

    private List<Long> videoid = new ArrayList<>();

    private Long lessonId;

    /**
     * Puts the id under "VIDEO_INFO"; initView reads it back with getLongExtra, falling back to -1
     * if it is absent.
     */
    public static void startActivity(Context context, Long video) {
        Intent myintent = new Intent(context, MyDownloadMoreActivity.class);
        myintent.putExtra("VIDEO_INFO", video);
        context.startActivity(myintent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_more);
        // Registered before any data loads and unregistered in onDestroy; the empty onEvent
        // handler is what lets this registration succeed.
        EventBus.getDefault().register(this);
        // initView must run first, because initData reads id and writes into views and mAdapter
        // that it creates.
        initView();
        initData(false);
    }

    /**
     * Rebuilds mData from the database each time it runs; onCreate calls it with isEvent false, so
     * the sticky "Download" event is posted only when a caller passes true. If the row for id is
     * gone, the screen switches to its empty state and closes.
     */
    private void initData(boolean isEvent) {
        mData.clear();
        mSelect.clear();
        VideoInfo videodata = DBHelper.getDBHelper().getVideoDao().load(id);
        if (videodata != null) {
            // The lesson id is stored as a string; it is parsed here and turned back into a string
            // for matching, so "57" becomes 57 and is compared as "57".
            lessonId = Long.parseLong(videodata.getLessonid());
            List<VideoInfo> data = DBHelper.getDBHelper().getVideoDao().loadAll();
            Glide.with(getApplicationContext()).load(videodata.getIconLessonUrl()).into(img_icon);
            Glide.with(getApplicationContext()).load(videodata.getTeachericon()).
                    transform(new GlideCircleTransform(BaseApplication.getInstance())).into(mUserIcon);
            tv_title.setText(videodata.getLessontitle());
            tv_name.setText(videodata.getTeacherName());

            for (VideoInfo video : data) {
                if (video.getLessonid().equals(lessonId + "")) {
                    // download state 4: finished
                    if (video.getDownloadState() == DownloadManager.STATE_DOWNLOADED) {
                        mData.add(video);
                    }
                }
                mSelect.add(new selectInfo(Long.parseLong("0"), Long.parseLong("0")));
            }
            // The adapter is only told to redraw after mData has been cleared and refilled.
            mAdapter.notifyDataSetChanged();

        } else {
            if (isEvent) {
                EventBus.getDefault().postSticky("Download");
            }
            mScrollView.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mEmptyImage.setVisibility(View.VISIBLE);
            finish();
        }
    }

    private void initView() {
        // Read before anything else so initData has the id to look up.
        id = getIntent().getLongExtra("VIDEO_INFO", -1);
        mScrollView = ((ScrollView) findViewById(R.id.scrollView_layout));
        mBottomLayout = ((LinearLayout) findViewById(R.id.ll_bottom_layout));
        mTvTitleRight = ((TextView) findViewById(R.id.tv_titlebar_right));
        mTvTitleRight.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
        mTvTitleRight.setText("");
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitle = ((TextView) findViewById(R.id.tv_titlebar_title));
        mTvTitle.setText("我的下载");
        tv_name = (TextView) findViewById(R.id.tv_name);
        mBtnMore = (TextView) findViewById(R.id.btn_more);
        mEmptyImage = (TextView) findViewById(R.id.emty_image);
        mLeftCheck = (TextView) findViewById(R.id.left_check);
        mRightDelete = (TextView) findViewById(R.id.tv_right_delet);
        mLeftCheck.setText(R.string.check_all);
        mIvBack = ((ImageView) findViewById(R.id.iv_titlebar_back));
        mUserIcon = (ImageView) findViewById(R.id.user_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        //给返回按钮设置监听
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (RecyclerView) findViewById(R.id.listview);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutmanager);
        mListView.addItemDecoration(new RecycleDecoration(this, LinearLayoutManager.VERTICAL));
        // initData and the click handlers below change mData and then call notifyDataSetChanged on
        // this adapter.
        mAdapter = new DownloadMoreBaseAdapter(this, mData, this);
        mAdapter.setOnItemClickListener(new DownloadMoreBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, VideoInfo data) {
                Intent videointent = new Intent(MyDownloadMoreActivity.this, PlayerActivity.class);
                // An empty price or "0.00" counts as free, so the file plays straight from its
                // path with no decryption; for example "12.00" with isNeedBuy true and no VIP
                // shows the buy dialog and nothing starts.
                if (!TextUtils.isEmpty(data.getSale_price()) && !data.getSale_price().equals("0.00")) {
                    boolean isNeedBuy = data.isNeedBuy();
                    if (!VipInfoManager.getInstance().isVip() && isNeedBuy) {
                        showVipExpireDialog();
                        return;
                    }
                    // The last id in videoid is the previously opened video. It is looked up by id
                    // so that the same file is re-encrypted. A deleted item has no row left and is
                    // skipped.
                    if (videoid.size() > 0) {
                        VideoInfo last = DBHelper.getDBHelper().getVideoDao().load(videoid.get(videoid.size() - 1));
                        if (last != null) {
                            FileUtils.encrypt(last.getId(), last.getPath());
                        }
                    }
                    // If decryption fails the user gets a toast and the player is not opened; on
                    // success the id is recorded so the next paid click can re-encrypt this file.
                    if (FileUtils.decrypt(data)) {
                        videoid.add(data.getId());
                        VideoInfo video = data;
                        videointent.putExtra("videoinfoid", video.getId());
                        videointent.putExtra("videoinfopath", video.getPath());
                    } else {
                        LToast.showToast("打开文件失败，稍后尝试！");
                        return;
                    }
                }
                // The title and file path are sent for both free and paid videos.
                String file = data.getPath();
                String name = data.getEdittitle();
                videointent.putExtra("title", name);
                videointent.putExtra("file", file);
                startActivity(videointent);
            }
        });
        mListView.setAdapter(mAdapter);

        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the edit-mode flag: "取消" means edit mode is on, so a
                // click turns it off, and any other text turns it on.
                if (!mTvTitleRight.getText().toString().equals("取消")) {
                    mTvTitleRight.setText("取消");
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setIsShow("1");
                    }
                    mTvTitleRight.setCompoundDrawables(null, null, null, null);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                } else {
                    mTvTitleRight.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
                    mTvTitleRight.setText("");
                    mBottomLayout.setVisibility(View.GONE);
                    mBtnMore.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setIsShow("0");
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lesson's download screen with the lesson id read in initData.
                LessonDownloadActivity.startActivity(MyDownloadMoreActivity.this, 0, lessonId + "");
            }
        });

        mLeftCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the check-all state; the matching icon and text are switched
                // together so the next click reads the right state.
                if (mLeftCheck.getText().toString().equals(getResources().getString(R.string.check_all))) {
                    mLeftCheck.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);
                    mLeftCheck.setText(R.string.check_all_cancel);
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setIsSelect("1");
                    }
                } else {
                    mLeftCheck.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select_image), null, null, null);
                    mLeftCheck.setText(R.string.check_all);
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setIsSelect("0");
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

        });

        mRightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                // First pass deletes the file and the database row of each selected item;
                // isSelected records whether anything was chosen at all.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIsSelect().equals("1")) {
                        isSelected = true;
                        String path = mData.get(i).getPath();
                        File file = new File(path);
                        file.delete();
                        DBHelper.getDBHelper().getVideoDao().delete(mData.get(i));
                    }
                }

                // Items are dropped in a second pass through an Iterator, since removing inside
                // the indexed loop above would shift later items and skip some.
                Iterator<VideoInfo> itemp = mData.iterator();
                while (itemp.hasNext()) {
                    VideoInfo tp = itemp.next();
                    if (tp.getIsSelect().equals("1")) {
                        itemp.remove();
                    }
                }

                // With nothing selected the click does nothing visible; if the delete empties the
                // list, the sticky "Download" event is posted and the screen closes.
                if (isSelected) {
                    LToast.showToast("删除成功");
                    if (mData.size() == 0) {
                        if (isSelected) {
                            EventBus.getDefault().postSticky("Download");
                        }
                        finish();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Despite the name, this becomes true when at least one item is selected, not all.
     */
    boolean isSelectAll = false;

    @Override
    public void click(View v) {
        isSelectAll = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getIsSelect().equals("1")) {
                isSelectAll = true;
            }
        }
        if (!isSelectAll) {
            mLeftCheck.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select_image), null, null, null);
            mLeftCheck.setText(R.string.check_all);
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setIsSelect("0");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With videoid empty after returning to this screen, the next paid click skips the
        // re-encrypt step because no earlier id is remembered.
        videoid.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEvent(Object e) {

    }

    /**
     * Holds two Long values; initData adds one with both set to 0 for each database row it loads.
     */
    public class selectInfo {
        public Long select;
        public Long show;

        public selectInfo(Long i, Long s) {
            select = i;
            show = s;
        }
    }

    /**
     * 显示是否需要开通会员弹窗
     */
    private void showVipExpireDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogAnonymousHint);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_vip_expire_layout, null);
        root.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.vip_to_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyDownloadMoreActivity.this, BuyVipActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // The dialog spans two thirds of the screen width, e.g. 720 on a 1080-wide screen, and its
        // height fits its content.
        windowParams.width = Constants.getScreenWidth() * 2 / 3;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(windowParams);
        // Touches outside do not close it; only the close button or the buy button, which opens
        // the VIP purchase screen first, dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
