/*
 * Base class for the student and teacher home-page controllers. It holds the activity, the root
 * view, the viewed user's id and name, a has-works flag and the collection strip, and it runs the
 * collection request that both share. Subclasses call loadView and then loadData, which must set
 * Uid and collectionView before calling loadCollection. getData then fetches the cover images on
 * an IO thread and shows or hides the strip on the main thread. onDestroy drops a request that is
 * still running.
 */
package com.app.meiyuan.ui.userhome.controller;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.ui.personal.MeCollectionMvpActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.MainPagerCollectionEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class UserStateController {

    protected View collectionView;
    protected String Uid;
    protected String userName;
    /**
     * View ids of the seven cover slots; images beyond the seventh are not shown.
     */
    private int[] collectionImageIDs = new int[]{R.id.collection_cover_type1_1, R.id.collection_cover_type1_2, R.id.collection_cover_type1_3, R.id.collection_cover_type1_4, R.id.collection_cover_type1_5, R.id.collection_cover_type1_6, R.id.collection_cover_type1_7};
    /**
     * Stays -1 until the first works page is judged; 0 means no works, 1 means at least one.
     */
    protected int isWork = -1;//判断是否有作品

    AppCompatActivity mContext;
    View rootView;
    private Subscription collectionSubscription;

    public UserStateController(AppCompatActivity mContext, View rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
    }

    /** Called when the activity is destroyed: a collection request still running is dropped. */
    public void onDestroy() {
        if (collectionSubscription != null) {
            collectionSubscription.unsubscribe();
        }
    }

    public abstract void loadView();

    public abstract void loadData(UserInfoObject infoObject, String uid);

    /**
     * A null collectionView means there is no strip, so no request is made. The name is still kept
     * for the collection screen's extras.
     */
    public void loadCollection(String userName) {
        this.userName = userName;
        if (collectionView != null) {
            getData();
        }
    }

    /**
     * The subscription is kept so onDestroy can drop it. Results are observed on the main thread
     * because onNext and onError change view visibility.
     */
    private void getData() {
        collectionSubscription = HttpManager.getInstance().create(ApiService.class).getMainPagerCollectionList(
                Uid).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainPagerCollectionEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        goneCollection();
                        onCompleted();
                    }

                    @Override
                    public void onNext(MainPagerCollectionEntity resultEntity) {
                        // A non-zero errno, a missing data block or an empty image list each hide
                        // the strip.
                        if (resultEntity != null && resultEntity.getErrno() == 0) {
                            if (resultEntity.getData() == null || resultEntity.getData().getImages().size() == 0) {
                                goneCollection();
                            } else {
                                showCollection(resultEntity.getData().getImages());
                            }
                        } else {
                            goneCollection();
                        }
                    }
                });
    }

    private void showCollection(List<String> folderInfo) {
        if (collectionView == null)
            return;
        if (folderInfo == null || folderInfo.size() <= 0)
            return;
        collectionView.setVisibility(View.VISIBLE);

        int screenWidth = AppUtils.ScreenUtil.getScreenWidth(mContext);
        // Worked example, assuming dp2px(4) gives 12 and dp2px(10) gives 30: a 1080 px screen
        // gives (1080 − 36 − 60) × 2 / 5 = 393 px in integer arithmetic.
        int coverHeight = ((screenWidth
                - AppUtils.ScreenUtil.dp2px(4) * 3
                - AppUtils.ScreenUtil.dp2px(10) * 2)
                * 2 / 5);

        View coverView = collectionView.findViewById(R.id.collection_cover_type1);
        coverView.setVisibility(View.VISIBLE);
        coverView.getLayoutParams().height = coverHeight;

        // Loads no more images than there are slots: 3 images fill the first three slots, and 10
        // images fill all seven.
        for (int i = 0; i < folderInfo.size() && i < collectionImageIDs.length; i++) {
            ImageView imageView = (ImageView) coverView.findViewById(collectionImageIDs[i]);
            Glide.with(mContext).load(folderInfo.get(i)).into(imageView);
        }
        // The click handler reads Uid and userName when the strip is tapped, so it uses their
        // values at that moment.
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MeCollectionMvpActivity.class);
                intent.putExtra("user_id", Uid);
                intent.putExtra("user_name", userName);
                mContext.startActivity(intent);
            }
        });
    }

    private void goneCollection() {
        if (collectionView != null)
            collectionView.setVisibility(View.GONE);
    }
    /**
     * Only ever shows the empty view; a later isWork of 1 does not hide it here.
     */
    public void isShowEmpty(View empty, int isWork) {
        if (empty != null && isWork == 0) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    public void isShowEmpty(View empty) {
        isShowEmpty(empty,isWork);
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }
}
