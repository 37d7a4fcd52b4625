/*
 * Full-screen pager that enlarges a list of images. It is started with a start index and two
 * parallel URL lists, the standard images and an N version that can be loaded on demand for the
 * shown page. Each page's PrImageView is created once, kept in imageViews and loaded through
 * Glide, and each loaded bitmap is cached by index in bitmaps for the download button. position
 * tracks the shown page and is read by the page counter, the N-image button and the load
 * callbacks, and isNs records which indexes already show their N image. A tap on or off the photo
 * closes the activity.
 */
package com.app.meiyuan.ui.gongyong;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.image.LoggingListener;
import com.app.meiyuan.image.OnDownloadClick;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.photoview.MyPhotoViewAttacher;
import com.app.meiyuan.widgets.photoview.PhotoViewAttacher;
import com.app.meiyuan.widgets.photoview.PrImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * 放大查看图片的Activity
 */
public class FindImagePagerActivity extends BaseAppCompatActivity {
    /**
     * Intent extra keys for the start index (default 0) and the serialized S and N URL lists read
     * in getIntentData.
     */
    public static final String INDEX_IMAGE = "index_image";
    public static final String DATA_S_IMAGE = "data_s_image";
    public static final String DATA_N_IMAGE = "data_n_image";
    private int position;
    private TextView numberTv;
    private HackyViewPager viewPager;
    private View downloadView;
    private View lookNImageView;
    /**
     * Index mapped to true once the N image for that page has loaded; a missing entry means the S
     * image is shown.
     */
    private SparseArray<Boolean> isNs;

    private ArrayList<String> imageSUrlList;
    private ArrayList<String> imageNUrlList;

    private LoggingListener loggingListener;
    /**
     * Index mapped to the last bitmap Glide delivered for that page, S or N; used to skip
     * reloading the S image and to bind downloads.
     */
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();

    /**
     * One view per index, kept after the pager destroys a page so that instantiateItem can add it
     * again without reloading.
     */
    private SparseArray<PrImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window changes come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_find_image_pager);
        // Intent data is read before initView, which sizes its arrays from imageSUrlList.
        getIntentData();
        initView();
    }

    /**
     * 获取传递过来的参数
     */
    private void getIntentData() {
        position = getIntent().getIntExtra(INDEX_IMAGE, 0);
        imageSUrlList = (ArrayList<String>) getIntent().getSerializableExtra(DATA_S_IMAGE);
        imageNUrlList = (ArrayList<String>) getIntent().getSerializableExtra(DATA_N_IMAGE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The size is only an initial capacity; both arrays start empty and fill as pages are
        // created or loaded.
        imageViews = new SparseArray<PrImageView>(imageSUrlList.size());
        isNs = new SparseArray<Boolean>(imageSUrlList.size());
        viewPager = (HackyViewPager) findViewById(R.id.image_view_pager);
        downloadView = findViewById(R.id.iv_image_download);
        lookNImageView = findViewById(R.id.tv_image_select_n);
        numberTv = (TextView) findViewById(R.id.top_number_tv);
        lookNImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    // Reloads the view that instantiateItem created for the current index, this
                    // time with its N URL.
                    loadPositionView(imageViews.get(position), position, true);
                } else {
                    AccountManager.getInstance().gotoLogin(FindImagePagerActivity.this);
                }
            }
        });
        setAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The field is updated before updateLoadN and updateUi, which both read it.
                FindImagePagerActivity.this.position = position;
                updateLoadN();
                // Every loaded bitmap is cached in bitmaps; the download button is bound here
                // when a cached bitmap exists, otherwise its handler is cleared.
                final Bitmap resource = bitmaps.get(position);
                if (resource != null) {
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AccountManager.getInstance().isLogin()) {
                                new OnDownloadClick(FindImagePagerActivity.this, resource).onClick(downloadView);
                            } else {
                                AccountManager.getInstance().gotoLogin(FindImagePagerActivity.this);
                            }
                        }
                    });
                } else {
                    downloadView.setOnClickListener(null);
                }
                updateUi();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // updateUi and updateLoadN are called directly afterward, so the counter and the N button
        // match the start index without relying on a page-change callback.
        viewPager.setCurrentItem(position);
        updateUi();
        updateLoadN();
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageSUrlList == null ? 0 : imageSUrlList.size();
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public View instantiateItem(ViewGroup view, int position) {
                // A page's view is created and starts loading only the first time its index is
                // requested; later calls reuse the stored view.
                if (imageViews.get(position) == null) {
                    PrImageView imageView = new PrImageView(view.getContext());
                    loadPositionView(imageView, position, false);
                    imageViews.append(position, imageView);
                }
                // The stored view was taken out of the container in destroyItem, so it can be
                // added again here.
                view.addView(imageViews.get(position), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return imageViews.get(position);
            }
        });
    }

    /**
     * 更新当前图片序号的view
     */
    private void updateUi() {
        // Example: position 2 in a list of 5 images shows "3/5".
        numberTv.setText((position + 1) + "/" + imageSUrlList.size());
    }

    /**
     * 更新查看N图的view
     */
    private void updateLoadN() {
        // The N button shows only when both lists exist with equal sizes, so every S index has an
        // N URL, and the current page's N image has not loaded yet. Example: sizes 4 and 4 and no
        // isNs entry for position 1 make it visible on page 2.
        if (imageSUrlList == null || imageNUrlList == null || imageSUrlList.size() != imageNUrlList.size()) {
            lookNImageView.setVisibility(View.INVISIBLE);
        } else if (isNs.get(position) == null || isNs.get(position) == false) {
            lookNImageView.setVisibility(View.VISIBLE);
        } else {
            lookNImageView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 加载图片到photoView上
     *
     * @param photoView 展示view的容器
     * @param positions 当前位置
     * @param isN       是否是N图
     */
    private void loadPositionView(final PrImageView photoView, final int positions, final boolean isN) {
        // Each load builds a new attacher on the view and replaces loggingListener, so that field
        // refers to the latest request.
        final MyPhotoViewAttacher mAttacher = new MyPhotoViewAttacher(photoView);
        loggingListener = new LoggingListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves Glide to its default handling of the failed load.
                dismissProgressDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                mAttacher.setZoomable(true);
                // Only the page that is currently shown binds the download button; every result
                // is stored so that onPageSelected can bind it later.
                if (position == positions) {
                    if (isN) {
                        isNs.append(position, true);
                        Toast.makeText(FindImagePagerActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
                        updateLoadN();
                    }
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AccountManager.getInstance().isLogin()) {
                                new OnDownloadClick(FindImagePagerActivity.this, resource).onClick(downloadView);
                            } else {
                                AccountManager.getInstance().gotoLogin(FindImagePagerActivity.this);
                            }
                        }
                    });
                }
                // Stored even when the page is not current; an N result replaces the S bitmap for
                // that index, so later downloads use the N image.
                bitmaps.append(positions, resource);
                dismissProgressDialog();
                return false;
            }
        };
        photoView.setDelegate(new PrImageView.Delegate() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                mAttacher.update();
            }
        });
        // A cached bitmap is shown directly only for S loads; an N request always goes to Glide.
        if (bitmaps.get(positions) != null && !isN) {
            photoView.setImageDrawable(new BitmapDrawable(bitmaps.get(positions)));
        } else {
            showProgressDialog();
            if (isN) {
                // Here isN is true, so the N URL loads with the drawable now shown as placeholder
                // and error image, which keeps the S image on screen while N loads or if it fails.
                Glide.with(getApplicationContext())
                        .load(isN ? imageNUrlList.get(positions) : imageSUrlList.get(positions))
                        .asBitmap().placeholder(photoView.getDrawable())
                        .error(photoView.getDrawable())
                        .listener(loggingListener)
                        .into(photoView);
            } else {
                Glide.with(getApplicationContext())
                        .load(isN ? imageNUrlList.get(positions) : imageSUrlList.get(positions))
                        .asBitmap()
                        .listener(loggingListener)
                        .into(photoView);
            }

        }
    }

    /**
     * Attached to the attacher only after a bitmap has loaded, so taps close the viewer only on
     * loaded pages.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }

        @Override
        public void onOutsidePhotoTap() {
            finish();
        }
    }
}
