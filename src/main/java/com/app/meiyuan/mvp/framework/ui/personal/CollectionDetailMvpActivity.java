/*
 * Shows the items saved in one favorites folder in a two-column staggered grid, loading them from
 * the server ten at a time and opening the matching detail screen when an item is tapped.
 * startAction reads the folder and owner ids from the intent before the first getData call,
 * because every request uses the folder id and the header visibility set there. getData pages with
 * a cursor, the fid of the last loaded item: a flush restarts from an empty cursor and load-more
 * continues after it. The folder's owner gets a toolbar menu to rename, move or delete it, while
 * other viewers see the owner's avatar, name and follow control. Changes go out on the default
 * EventBus as plain strings, and a posted "CollectionDetail" string triggers a full reload.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.adapter.CollectionDetailListAdapter;
import com.app.meiyuan.mvp.framework.adapter.manage.TryStaggeredGridLayoutManager;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.framework.ui.answers.AnswersDetailMvpActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CollectionDetailEntity;
import com.app.meiyuan.mvp.pojo.ItemCollectionInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionDialogUtils;
import com.app.meiyuan.mvp.utils.collection.ConcernControllerUtils;
import com.app.meiyuan.mvp.widgets.popup.CardPopupUtils;
import com.app.meiyuan.ui.activitys.ActivityArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleSubjectDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.student_my_correct_list.AbilityMaterialDetailActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：
 * 1、收藏夹内容展示
 *
 */

public class CollectionDetailMvpActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title_tv)
    TextView titleTv;
    @BindView(R.id.collection_head_view)
    View headView;
    @BindView(R.id.collection_detail_top_view)
    View topView;
    @BindView(R.id.collection_detail_list_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty)
    View emptyView;

    /**
     * Owner header block. It is hidden when viewers open their own folder, and its visibility also
     * decides whether a flush fills in the owner's name, avatar and follow state.
     */
    @BindView(R.id.collection_head_user_info_view)
    View headUserInfoView;
    @BindView(R.id.collection_head_user_imv)
    ImageView headUserIconImv;
    @BindView(R.id.collection_head_user_name_tv)
    TextView headUserNameTv;
    /**
     * This image is the follow toggle that ConcernControllerUtils binds in getData.
     */
    @BindView(R.id.collection_head_about_tv)
    ImageView headConcernImv;

    @BindView(R.id.collection_detail_content_num)
    TextView contentNumTv;
    @BindView(R.id.collection_detail_look_num)
    TextView lookNumTv;


    private CollectionDetailListAdapter mAdapter;
    /**
     * Backing list handed to the adapter. getData changes it in place and then calls
     * notifyDataSetChanged; the click handler indexes it with position minus one.
     */
    private ArrayList<ItemCollectionInfoData> contentList = new ArrayList<>();

    /**
     * Owner of the folder, from the user_id extra. Comparing it with the signed-in user picks
     * owner or visitor mode, and the header clicks open this user's profile.
     */
    private String userId;
    /**
     * Sent with every page request and given to the rename, delete and move actions.
     */
    private String folderId;
    /**
     * Starts as the folder_name extra and is replaced by the server's name on each flush, so the
     * rename dialog receives the latest name.
     */
    private String folderName;
    /**
     * Paging cursor. An empty string asks for the first page; after each non-empty page it holds
     * the fid of the last item in contentList.
     */
    private String itemLastId = "";


    @Override
    protected int setContentLayout() {
        return R.layout.activity_collection_detail_mvp;
    }

    /**
     * Only the home arrow is handled. Any other item returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more menu is inflated only when the signed-in user owns the folder, so visitors
        // never reach rename, move or delete.
        if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())){
            getMenuInflater().inflate(R.menu.menu_toolbar_more, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the owner's more item by opening a popup with three actions. Each action dismisses
     * the popup right after starting its work.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_more_item:
                    // The menu item's view is looked up by the item's id so the popup can be
                    // placed beside it.
                    View anchorView = findViewById(item.getItemId());
                    View popupView = LayoutInflater.from(CollectionDetailMvpActivity.this).inflate(R.layout.popup_card_layout, null);

                    final CardPopupUtils popupWindow = new CardPopupUtils(popupView);

                    popupView.findViewById(R.id.collection_more_change_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the rename dialog prefilled with the current folderName; only
                            // success is acted on.
                            new CollectionDialogUtils(CollectionDetailMvpActivity.this, folderId).showChangeDialog(folderName, new CollectionDialogUtils.CollectionActionStateListener() {
                                @Override
                                public void startAction() {

                                }

                                @Override
                                public void successAction() {
                                    // After posting MeCollection for other screens, the flush
                                    // reload fetches the new name from the server and puts it in
                                    // the title.
                                    EventBus.getDefault().post("MeCollection");
                                    getData(true);
                                }

                                @Override
                                public void failAction() {

                                }

                                @Override
                                public void endAction() {

                                }
                            });

                            popupWindow.dismiss();
                        }
                    });

                    popupView.findViewById(R.id.collection_more_move_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the folder id to the move screen; nothing here reloads on
                            // return.
                            startActivity(new Intent(CollectionDetailMvpActivity.this, CollectionMoveMvpActivity.class).putExtra("folder_id", folderId));

                            popupWindow.dismiss();
                        }
                    });

                    popupView.findViewById(R.id.collection_more_delete_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CollectionDialogUtils(CollectionDetailMvpActivity.this, folderId).showDeleteDialog(new CollectionDialogUtils.CollectionActionStateListener() {
                                @Override
                                public void startAction() {

                                }

                                @Override
                                public void successAction() {
                                    // The folder no longer exists, so after notifying other
                                    // screens the activity closes instead of reloading.
                                    EventBus.getDefault().post("MeCollection");
                                    finish();
                                }

                                @Override
                                public void failAction() {

                                }

                                @Override
                                public void endAction() {

                                }
                            });

                            popupWindow.dismiss();
                        }
                    });


                    popupWindow.showOnAnchor(anchorView, 2, 0);
                    break;
            }
            // Returns true for every item, marking the click as handled.
            return true;
        }
    };

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so refreshData only receives events while
        // the activity is alive.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");

        // Set after setSupportActionBar, which installs the action bar's own toolbar menu
        // listener; this call replaces it so the more item reaches onMenuItemClick.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        // Must run before getData, which needs folderId and reads the header visibility chosen
        // here.
        getIntentData();

        initRecycler();

        getData(true);
    }

    private void initRecycler() {
        // Two columns stacked vertically in a staggered layout.
        TryStaggeredGridLayoutManager linearLayoutManager = new TryStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new CollectionDetailListAdapter(this, contentList);
        // Pull-to-refresh is off, so pages are added only through load-more, and flushes come from
        // startAction, rename success or the CollectionDetail event.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);

        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });

        xRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, xRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The touch listener reports adapter positions, and every lookup here subtracts
                // one before indexing contentList, so the shown code assumes exactly one leading
                // row ahead of the data. The leading row and the load-more footer map to no item
                // and are ignored.
                if (position < 1 || position > contentList.size()) {
                    return;
                }
                // The adapter's view type for the item picks the destination screen. Each case
                // reads the info object that matches that type, and a type outside 0 to 9 does
                // nothing.
                switch (mAdapter.getItemViewType(position - 1)) {
                    case 0:
                        // Tweet types 3 and 4 open the correction detail by correctid; any other
                        // tweet type opens the work detail with the item's uid and tid.
                        if (contentList.get(position - 1).tweet_info.type == 3 || contentList.get(position - 1).tweet_info.type == 4) {
                            NavigateUtil.gotoCorrectWorkDetailActivity(CollectionDetailMvpActivity.this, contentList.get(position - 1).tweet_info.correctid);
                        } else {
                            NavigateUtil.gotoWorkDetailActivity(CollectionDetailMvpActivity.this, contentList.get(position - 1).uid,
                                    contentList.get(position - 1).tid, "1");
                        }
                        break;
                    case 1:
                        String sid = contentList.get(position - 1).material_info.subjectid;
                        Intent intent = new Intent(CollectionDetailMvpActivity.this, MaterialCollectionDetailActivity.class);
                        intent.putExtra("SUBJECT_ID", sid);
                        CollectionDetailMvpActivity.this.startActivity(intent);
                        break;
                    case 2:
                        Intent articleIntent = new Intent(CollectionDetailMvpActivity.this, ArticleDetailActivity.class);
                        articleIntent.putExtra("newsid", contentList.get(position - 1).lecture_info.newsid);
                        CollectionDetailMvpActivity.this.startActivity(articleIntent);

                        break;
                    case 3:
                        Intent acArticleIntent = new Intent(CollectionDetailMvpActivity.this, com.app.meiyuan.ui.activitys.ActivityArticleDetailActivity.class);
                        acArticleIntent.putExtra("newsid", contentList.get(position - 1).activity_article_info.newsid);
                        acArticleIntent.putExtra("url", contentList.get(position - 1).activity_article_info.url);
                        CollectionDetailMvpActivity.this.startActivity(acArticleIntent);
                        break;

                    case 4:
                        Intent acQaIntent = new Intent(CollectionDetailMvpActivity.this, AnswersDetailMvpActivity.class);
                        acQaIntent.putExtra("newsid", contentList.get(position - 1).activity_qa_info.getNewsid());
                        acQaIntent.putExtra("url", contentList.get(position - 1).activity_qa_info.getUrl());
                        CollectionDetailMvpActivity.this.startActivity(acQaIntent);
                        break;
                    case 5:
                        Intent acMaterialIntent = new Intent(CollectionDetailMvpActivity.this, AbilityMaterialDetailActivity.class);
                        acMaterialIntent.putExtra("materialid", contentList.get(position - 1).capacity_material_info.materialid);
                        CollectionDetailMvpActivity.this.startActivity(acMaterialIntent);
                        break;
                    case 6:
                        // A live_status of 1 opens the live detail with the id and url. Any other
                        // status opens the playback screen, which takes the id under the key
                        // live_id instead of liveid.
                        if (contentList.get(position - 1).live_info.live_status == 1) {
                            Intent lectureIntent = new Intent(CollectionDetailMvpActivity.this, LiveDetailActivity.class);
                            lectureIntent.putExtra("liveid", contentList.get(position - 1).live_info.liveid);
                            lectureIntent.putExtra("url", contentList.get(position - 1).live_info.live_url);
                            CollectionDetailMvpActivity.this.startActivity(lectureIntent);


                        } else {
                            //跳转至直播点播
                            Intent PlaybackIntent = new Intent(CollectionDetailMvpActivity.this, LiveWithPlaybackActivity.class);
                            PlaybackIntent.putExtra("live_id", contentList.get(position - 1).live_info.liveid);
                            CollectionDetailMvpActivity.this.startActivity(PlaybackIntent);

                        }

                        break;
                    case 7:
                        Intent lessonIntent = new Intent(CollectionDetailMvpActivity.this, LessonDetailsActivity.class);
                        lessonIntent.putExtra("LESSON_ID", contentList.get(position - 1).course_info.courseid);
                        CollectionDetailMvpActivity.this.startActivity(lessonIntent);

                        break;
                    case 8:
                        Intent specialArticalIntent = new Intent(CollectionDetailMvpActivity.this, ArticleSubjectDetailActivity.class);
                        specialArticalIntent.putExtra("newsid", contentList.get(position - 1).lecture_subject_info.getNewsid());
                        CollectionDetailMvpActivity.this.startActivity(specialArticalIntent);
                        break;
                    case 9:
                        DrawDetailActivity.startActivity(CollectionDetailMvpActivity.this, contentList.get(position - 1).lesson_info.getLessonid());
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Loads one page of at most ten items. With isFlush true it restarts from the first page and
     * replaces the list and header; with false it appends the next page after itemLastId.
     */
    private void getData(boolean isFlush) {
        showProgressDialog();
        if (isFlush){
            // Clearing the cursor makes the server return the first page again.
            itemLastId = "";
        }
        // The request runs on an io thread and its callbacks run on the main thread, so onNext can
        // update views directly.
        HttpManager.getInstance().create(ApiService.class)
                .getCollectionDetail(folderId, itemLastId, "10")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionDetailEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        // Called on success and, through onError, on failure too, so the progress
                        // dialog and the list's loading indicators are released on both paths.
                        dismissProgressDialog();
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows no message and leaves the current list as it is.
                        onCompleted();

                    }

                    @Override
                    public void onNext(CollectionDetailEntity resultEntity) {
                        // A response with a non-zero errno is ignored in the same way, leaving the
                        // list unchanged.
                        if (resultEntity != null && resultEntity.getErrno() == 0) {

                            // Folder name and item count are refreshed only on a flush; load-more
                            // pages leave the header alone.
                            if (resultEntity.getData().getFolderinfo() != null && isFlush) {

                                folderName = resultEntity.getData().getFolderinfo().getName();
                                contentNumTv.setText(resultEntity.getData().getFolderinfo().fav_count + "个内容");
                                titleTv.setText(folderName);
                            }

                            // Owner details are filled in only for visitors on a flush: the avatar
                            // loads as a circle, and the follow toggle is bound to the owner's uid
                            // and follow state.
                            if (resultEntity.getData().getUserinfo() != null && isFlush && headUserInfoView.getVisibility() == View.VISIBLE) {
                                headUserNameTv.setText(resultEntity.getData().getUserinfo().getSname());

                                Glide.with(CollectionDetailMvpActivity.this)
                                        .load(resultEntity.getData().getUserinfo().getAvatar())
                                        .centerCrop()
                                        .skipMemoryCache(true)//禁止Glide内存缓存
                                        .placeholder(R.drawable.user_default)//图片加载出来前，显示的图片
                                        .error(R.drawable.user_default) //url为空的时候,显示的图片
                                        .transform(new GlideCircleTransform(CollectionDetailMvpActivity.this))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(headUserIconImv);
                                //设置关注控件
                                new ConcernControllerUtils(CollectionDetailMvpActivity.this, headConcernImv)
                                        .addStatusIcon(R.drawable.menu_yiguanzhu, R.drawable.menu_guanzhu)  //已关注icon  关注icon
                                        .bind(resultEntity.getData().getUserinfo().getUid(), resultEntity.getData().getUserinfo().getFollow_type());   //关注者Id 关注状态


                            }

                            // For a non-empty page, a flush first empties the list, turns
                            // load-more back on and hides the empty view before appending.
                            if (resultEntity.getData().getFavlist() != null && resultEntity.getData().getFavlist().size() > 0) {
                                if (isFlush){
                                    contentList.removeAll(contentList);
                                    xRecyclerView.setLoadingMoreEnabled(true);
                                    emptyView.setVisibility(View.GONE);
                                }

                                contentList.addAll(resultEntity.getData().getFavlist());
                                mAdapter.notifyDataSetChanged();
                                // The cursor moves to the new last item. For example, if a first
                                // page of ten items ends with fid 57, the next load-more sends 57
                                // and gets the items after it.
                                itemLastId = contentList.get(contentList.size() - 1).fid;

                            } else {
                                // An empty first page clears the grid, shows the empty view and
                                // stops load-more. An empty later page shows a no-more toast and
                                // stops load-more while keeping the existing items.
                                if (isFlush){
                                    contentList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    emptyView.setVisibility(View.VISIBLE);
                                    xRecyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    AppUtils.ToastUtil.showToast(CollectionDetailMvpActivity.this, "没有更多");
                                    xRecyclerView.setLoadingMoreEnabled(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the intent extras and prepares the header before any data arrives. Server values
     * replace the name and count on the first flush, but the viewed count comes only from here.
     */
    private void getIntentData() {
        userId = getIntent().getStringExtra("user_id");
        folderId = getIntent().getStringExtra("folder_id");

        // Makes the top bar as tall as the status bar plus 50dp, so the toolbar content sits below
        // the status bar.
        topView.getLayoutParams().height = AppUtils.ScreenUtil.getStatusBarHeight(this) + AppUtils.ScreenUtil.dp2px(this, 50.00f);

        // Owners do not see their own avatar header; visitors do.
        if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
            headUserInfoView.setVisibility(View.GONE);
        } else {
            headUserInfoView.setVisibility(View.VISIBLE);
        }

        // Each extra is shown only when non-empty, so a missing value leaves the layout's default
        // text.
        folderName = getIntent().getStringExtra("folder_name");
        if (!TextUtils.isEmpty(folderName)) {
            titleTv.setText(folderName);
        }

        String contentNum = getIntent().getStringExtra("folder_content_num");
        if (!TextUtils.isEmpty(contentNum)) {
            contentNumTv.setText(contentNum + "个内容");
        }

        String lookNum = getIntent().getStringExtra("folder_look_num");
        if (!TextUtils.isEmpty(lookNum)) {
            lookNumTv.setText(lookNum + "人看过");
        }

    }

    /**
     * Back closes the activity after the base class has handled the key.
     */
    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        finish();
    }

    /**
     * Avatar and name both open the profile of userId, the folder owner taken from the intent.
     */
    @OnClick({R.id.collection_head_user_imv, R.id.collection_head_user_name_tv})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.collection_head_user_imv:
            case R.id.collection_head_user_name_tv:
                NavigateUtil.gotoUserInfo(this, userId);
                break;
        }
    }

    /**
     * Receives every String posted on the default bus; only the CollectionDetail tag triggers a
     * first-page reload, and any other string is ignored.
     */
    @Subscribe
    public void refreshData(String tag){
        if (TextUtils.equals(tag, "CollectionDetail")){
            getData(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, matching the register call in startAction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
