/*
 * Shows lesson images in a full-screen pager that can be swiped, and each image can have its own
 * audio and description text. The image list and the starting index arrive as intent extras.
 * onCreate reads them, then initView builds the pager, and its adapter creates one zoomable view
 * per page and loads that page's s image through Glide. Each loaded bitmap is cached by page, and
 * the shared position field is updated when a page is selected. The download button, the counter,
 * the description and the button that loads the n image all act on that position. Audio plays
 * through the shared AudioPlayer after a permission request: from a local file first, then from a
 * download, then by streaming the source URL.
 */
package com.app.meiyuan.ui.gongyong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.dowload.HttpHelper;
import com.app.meiyuan.image.LoggingListener;
import com.app.meiyuan.image.OnDownloadClick;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.IOUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.photoview.MyPhotoViewAttacher;
import com.app.meiyuan.widgets.photoview.PhotoViewAttacher;
import com.app.meiyuan.widgets.photoview.PrImageView;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Several pieces of per-page state are kept by page index: showDescList, imageViews, bitmaps and
 * isNs. For example, index 3 in each of them refers to imageList.get(3), so these collections stay
 * valid only while the list is not reordered.
 */
public class CheckImageActivity extends BaseAppCompatActivity {
    /**
     * Extra key for the serialized lesson list. It is written by startActivity and read by
     * getIntentData.
     */
    public static final String MAGE_DATA = "image_data";

    private HackyViewPager viewPager;
    /**
     * Comes from the intent extras, and its size sets the page count. The sound.isplay flag on
     * each entry is changed in place to track whether that page is playing.
     */
    private List<FollowDrawDetailObject.DataBean.LessonDesc> imageList;
    private ImageView downloadView;
    private TextView tv_desc;
    private View lookNImageView;
    /**
     * Index of the current page, set in onPageSelected. updateUi, updateLoadN, the tap listener
     * and the Glide callback all read it, so it has to be a valid index into imageList.
     */
    private int position;
    /**
     * Whether each page's description should show. getIntentData sets every index to true, and a
     * photo tap flips the value for the current page.
     */
    private Map<Integer, Boolean> showDescList;
    /**
     * One view per page, kept after destroyItem so that swiping back re-adds the same view without
     * loading it again.
     */
    private SparseArray<PrImageView> imageViews;
    /**
     * Bitmaps loaded for each page, so the download button can be rebound once the user swipes to
     * it.
     */
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private LoggingListener loggingListener;
    /**
     * Pages whose n image has finished loading. A true value hides the select-n button for that
     * page.
     */
    private SparseArray<Boolean> isNs;
    private TextView audio_time;
    public AudioDetailTagView mAudioDetailTagView;

    private LinearLayout ll_ctrl_btn;
    private ImageView iv_overall_audio;
    private AnimationDrawable zongAnim;
    private TextView numberTv;
    private boolean isShow = false;

    /**
     * The list must really be an ArrayList, because getIntentData casts the extra back to
     * ArrayList. position is the page to open first.
     */
    public static void startActivity(Context context, List<FollowDrawDetailObject.DataBean.LessonDesc> listSectionBean, int position) {
        Bundle b = new Bundle();
        b.putSerializable(MAGE_DATA, (Serializable) listSectionBean);
        b.putInt("position", position);
        Intent intent = new Intent(context, CheckImageActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Must come after super.onCreate and before setContentView. The platform rejects window
        // features requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_image_pager);
        // Must exist before getIntentData, which fills it.
        showDescList = new HashMap<>();
        getIntentData();
        initView();
        // Only a warning toast. The pager is still built, and Glide loads fail later through
        // onException.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            LToast.showToast("没有网络");
        }
    }

    /**
     * Puts true at every index from 0 to size-1, so updateUi can unbox showDescList.get(position)
     * for any valid page. A missing extra makes size() throw here.
     */
    private void getIntentData() {
        imageList = (ArrayList<FollowDrawDetailObject.DataBean.LessonDesc>) getIntent().getSerializableExtra(MAGE_DATA);
        for (int i = 0; i < imageList.size(); i++) {
            showDescList.put(i, true);
        }
    }

    /**
     * Wires the views in this order: back button, select-n button, adapter, page listener, then
     * the starting page. The listener is added before setCurrentItem so that the first selection
     * reaches it.
     */
    private void initView() {
        findViewById(R.id.iv_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                finish();
            }
        });
        // The list size is only an initial capacity. Entries are added lazily by instantiateItem
        // and loadPositionView.
        imageViews = new SparseArray<>(imageList.size());
        isNs = new SparseArray<>(imageList.size());
        viewPager = (HackyViewPager) findViewById(R.id.image_view_pager);
        downloadView = (ImageView) findViewById(R.id.iv_image_download);
        lookNImageView = findViewById(R.id.tv_image_select_n);
        ll_ctrl_btn = (LinearLayout) findViewById(R.id.ll_ctrl_btn);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        audio_time = (TextView) findViewById(R.id.audio_time);
        numberTv = ((TextView) findViewById(R.id.top_number_tv));

        lookNImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(CheckImageActivity.this)) {
                    // isToLogin opens the login screen and returns true when the user is logged
                    // out, so the n image is fetched only for logged-in users.
                    if (!isToLogin()) {
                        // Reloads the existing view of the current page. With isN true, the cached
                        // bitmap is skipped and the n URL is fetched.
                        loadPositionView(imageViews.get(position), position, true);
                    }
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });
        setAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the outer field is set explicitly.
                CheckImageActivity.this.position = position;
                updateLoadN();
                // A bitmap is cached for this page once it has loaded; until then the button saves
                // nothing rather than another page's image.
                Bitmap resource = bitmaps.get(position);
                if (resource != null){
                    downloadView.setOnClickListener(new OnDownloadClick(CheckImageActivity.this, resource));
                } else {
                    downloadView.setOnClickListener(null);
                }
                updateUi();
            }

            // Runs on every scroll state change and uses the position from before the swipe
            // settles. For example, if page 2 is playing and a drag starts, position is still 2,
            // so page 2's isplay is cleared and the player stops.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (imageList.get(position).sound != null) {
                    imageList.get(position).sound.isplay = false;
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    AudioPlayer.mediaOnstop();
                }
            }
        });
        // Falls back to page 0 when no position extra is present.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Updates the counter, audio row and select-n button for the first page.
        updateUi();
        updateLoadN();

        ll_ctrl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current item, not the position field. Pages without sound
                // ignore the tap.
                if (imageList.get(viewPager.getCurrentItem()).sound != null) {
                    startAudio(viewPager.getCurrentItem());
                }
            }
        });

        iv_overall_audio = (ImageView) findViewById(R.id.iv_overall_audio);
        // The layout must give this ImageView an AnimationDrawable, otherwise the cast throws. The
        // animation is stopped so it stays idle until startaudio runs.
        zongAnim = (AnimationDrawable) iv_overall_audio.getDrawable();
        zongAnim.stop();
    }

    /**
     * Each tap toggles playback for a page. When isplay is false, playback is prepared and
     * started. When it is true, playback stops. All of this runs only after Acp reports the
     * permissions granted.
     */
    private void startAudio(final int pos) {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权").build(), new AcpListener() {
            @Override
            public void onGranted() {
                // Runs before the isplay check, so both the start and the stop branch stop the
                // shared player first.
                AudioPlayer.mediaOnstop();
                if (!imageList.get(pos).sound.isplay) {
                    imageList.get(pos).sound.isplay = true;
                    // The extension comes from the source URL, and .amr is checked before .mp3.
                    // For example, sound id 42 with an .mp3 URL looks for getAudioPath() +
                    // "42.mp3". If neither extension matches, temp stays null and the name ends in
                    // "null".
                    String temp = null;
                    if (imageList.get(pos).sound.getSourceurl().contains(".amr")) {
                        temp = ".amr";

                    } else if (imageList.get(pos).sound.getSourceurl().contains(".mp3")) {
                        temp = ".mp3";

                    }
                    // A file already saved under the sound id is played without going to the
                    // network.
                    if (new File(FileUtils.getAudioPath() + imageList.get(pos).sound.getSoundid() + temp).exists()) {
                        try {
                            AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + imageList.get(pos).sound.getSoundid() + temp);
                            AudioPlayer.getMedia().prepare();
                            startaudio(pos);
                        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // A final copy so the anonymous listeners below can read the extension.
                        final String finalTemp = temp;
                        try {
                            AudioDownloadHandler.saveAudio(imageList.get(pos), new AudioDownloadHandler.OnAudioDownloadListener() {
                                @Override
                                public void onSuccess(String path) {
                                    try {
                                        // Plays the path that AudioDownloadHandler reports after
                                        // saving the file.
                                        AudioPlayer.getMedia().setDataSource(path);
                                        AudioPlayer.getMedia().prepare();
                                        startaudio(pos);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    // After a failed download, this streams the source URL
                                    // directly while a network is available. Without a network,
                                    // only a toast is shown.
                                    if (NetworkUtils.isNetworkAvailable(CheckImageActivity.this)) {
                                        try {
                                            AudioPlayer.getMedia().setDataSource(imageList.get(pos).sound.sourceurl);
                                            AudioPlayer.getMedia().prepare();
                                            startaudio(pos);
                                        } catch (Exception e) {
                                            // Only https URLs get this second attempt: a manual
                                            // download on a worker thread. Other URLs just show a
                                            // failure toast.
                                            if (imageList.get(pos).sound.getSourceurl().startsWith("https://")) {
                                                // The download runs on a worker thread; playback is
                                                // then posted back to the main looper.
                                                final Handler handler = new Handler(Looper.getMainLooper());
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        HttpHelper.HttpResult result = null;
                                                        try {
                                                            result = HttpHelper.download(imageList.get(pos).sound.getSourceurl());
                                                        } catch (Throwable throwable) {
                                                            throw this.<RuntimeException>rethrow(throwable);
                                                        }
                                                        if (result != null) {
                                                            InputStream in = null;
                                                            // The file is always saved under the sound id with
                                                            // an .mp3 extension. Any old file at that path is
                                                            // deleted first.
                                                            String path = FileUtils.getAudioPath()+imageList.get(pos).sound.getSoundid()+".mp3";
                                                            OutputStream out = null;
                                                            try {
                                                                File localFile = new File(path);
                                                                if (localFile.exists()) {
                                                                    localFile.delete();
                                                                }
                                                                in = result.getInputStream();
                                                                localFile.createNewFile();
                                                                out = new FileOutputStream(localFile);
                                                                // Copies in 4 KB chunks until read returns -1 at the
                                                                // end of the stream.
                                                                byte[] buffers = new byte[4 * 1024];
                                                                int l = 0;
                                                                while ((l = in.read(buffers)) != -1) {
                                                                    out.write(buffers, 0, l);
                                                                }
                                                            } catch (IOException e1) {
                                                                e1.printStackTrace();
                                                            } finally {
                                                                IOUtils.close(out);
                                                            }
                                                        }
                                                        // Posted to the main looper, so the player is
                                                        // prepared, started and toasted on the UI thread and
                                                        // not on the download thread.
                                                        handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                        // Plays only when a file exists at the path built
                                                        // from the extension captured earlier. If no file
                                                        // exists, nothing plays.
                                                        if (new File(FileUtils.getAudioPath() + imageList.get(pos).sound.getSoundid() + finalTemp).exists()) {
                                                            try {
                                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + imageList.get(pos).sound.getSoundid() + finalTemp);
                                                                AudioPlayer.getMedia().prepare();
                                                                startaudio(pos);
                                                            } catch (IOException e1) {
                                                                e1.printStackTrace();
                                                                LToast.showToast("播放失败");
                                                            }
                                                        }
                                                        }
                                                        });
                                                    }

                                                    // Passes the original throwable on unchanged, without declaring it
                                                    @SuppressWarnings("unchecked")
                                                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                                        throw (T) thrown;
                                                    }
                                                }).start();
                                            } else {
                                                LToast.showToast("播放失败");
                                            }
                                            e.printStackTrace();
                                        }
                                    } else {
                                        LToast.showToast("网络不通畅，请检查网络连接");
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A second tap on a page that is playing clears its flag and stops both the
                    // animation and the player.
                    imageList.get(pos).sound.isplay = false;
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    AudioPlayer.mediaOnstop();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // 权限请求失败

            }
        });
    }

    /**
     * Views are cached in imageViews. destroyItem only detaches a view, and instantiateItem
     * re-adds the cached view, so its loaded image and attacher are kept.
     */
    private void setAdapter() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Gives zero pages when no list has been set.
                return imageList != null ? imageList.size() : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // instantiateItem returns the view itself as the key, so comparing identity is
                // enough.
                return v == o;
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Creates and loads the view only the first time a page is instantiated.
                if (imageViews.get(position) == null) {
                    PrImageView photoView = new PrImageView(container.getContext());
                    loadPositionView(photoView, position, false);
                    imageViews.append(position, photoView);
                }
                container.addView(imageViews.get(position), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return imageViews.get(position);
            }
        });
    }

    /**
     * The counter is shown 1-based, so position 0 of 5 pages reads "1/5". The audio row appears
     * only when the page has sound with a non-empty duration, which is shown with ″ appended.
     */
    private void updateUi() {
        numberTv.setText(position + 1 + "/" + imageList.size());
        // After this toggle-based choice, the sound branch below runs and sets tv_desc visibility
        // again.
        if (!showDescList.get(position)) {
            hideDesc();
        } else {
            showDesc();
        }
        if (imageList.get(position).sound != null && !TextUtils.isEmpty(imageList.get(position).sound.getDuration())) {
            audio_time.setText(imageList.get(position).sound.getDuration() + "″");
            ll_ctrl_btn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageList.get(position).sound.getDesc())) {
                tv_desc.setText(imageList.get(position).sound.getDesc());
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
        } else {
            ll_ctrl_btn.setVisibility(View.INVISIBLE);
            tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * The select-n button stays visible until isNs records a finished n load for the current page.
     */
    private void updateLoadN() {
        if (imageList == null || imageList == null || imageList.size() != imageList.size()) {
            lookNImageView.setVisibility(View.INVISIBLE);
        } else {
            if (isNs.get(position) != null && isNs.get(position)) {
                lookNImageView.setVisibility(View.INVISIBLE);
            } else {
                lookNImageView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void hideDesc() {
        tv_desc.setVisibility(View.GONE);
    }

    /**
     * Text shows only when the page has sound with a non-empty duration and a non-empty desc. In
     * every other case the view is hidden.
     */
    private void showDesc() {
        if (imageList.get(position).sound != null && !TextUtils.isEmpty(imageList.get(position).sound.getDuration())) {
            if (!TextUtils.isEmpty(imageList.get(position).sound.getDesc())) {
                tv_desc.setText(imageList.get(position).sound.getDesc());
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }


    /**
     * A tap flips the current page's description flag and shows or hides the text to match. It is
     * attached only in onResourceReady, so taps before the image loads do nothing.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (showDescList.get(position)) {
                hideDesc();
                showDescList.put(position, false);
            } else {
                showDesc();
                showDescList.put(position, true);
            }
            // Reads keys 0 to size-1. That matches the keys getIntentData puts in, because no
            // other keys are ever added.
            for (int i = 0; i < showDescList.size(); i++) {
                Log.e("showDescList:" + i, "" + showDescList.get(i));
            }
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    }

    /**
     * Loads one page into photoView. A cached bitmap is reused unless isN asks for the n image.
     * Otherwise a progress dialog is shown and Glide fetches the image. Each call creates a new
     * attacher and replaces the loggingListener field.
     */
    private void loadPositionView(final PrImageView photoView, final int positions, final boolean isN) {
        final MyPhotoViewAttacher mAttacher = new MyPhotoViewAttacher(photoView);
        loggingListener = new LoggingListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Closes the progress dialog opened before the load. Returning false lets Glide go
                // on with its own error handling.
                dismissProgressDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                mAttacher.setZoomable(true);
                // Compares with the current page at finish time: the button is bound only if this
                // page is still current. The bitmap is cached either way for onPageSelected.
                if (position == positions) {
                    if (isN) {
                        // Recorded under the current page, which equals positions inside this
                        // branch.
                        isNs.append(position, true);
                        Toast.makeText(CheckImageActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
                        updateLoadN();
                    }
                    downloadView.setOnClickListener(new OnDownloadClick(CheckImageActivity.this, resource));
                }
                // SparseArray.append replaces an existing key. After an n load, the page's cached
                // bitmap becomes the n bitmap, and later page visits and downloads use it.
                bitmaps.append(positions, resource);
                dismissProgressDialog();
                // Returning false lets Glide still set the bitmap on photoView.
                return false;
            }
        };
        // Refreshes the attacher whenever the drawable changes, so its zoom and bounds fit the new
        // image.
        photoView.setDelegate(new PrImageView.Delegate() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                mAttacher.update();
            }
        });
        if (bitmaps.get(positions) != null && !isN) {
            Drawable drawable = new BitmapDrawable(bitmaps.get(positions));
            photoView.setImageDrawable(drawable);
        } else {
            showProgressDialog();
            if (isN) {
                // The current drawable is both placeholder and error image, so the s image stays
                // on screen while the n image loads or if it fails.
                Glide.with(getApplicationContext()).load(isN ? imageList.get(positions).img.n.url : imageList.get(positions).img.n.url).asBitmap().placeholder(photoView.getDrawable()).error(photoView.getDrawable()).listener(loggingListener).into(photoView);
            } else {
                Glide.with(getApplicationContext()).load(isN ? imageList.get(positions).img.s.url : imageList.get(positions).img.s.url)
                        .asBitmap()
                        .listener(loggingListener)
                        .into(photoView);
            }
        }
    }


    /**
     * Must be called after setDataSource and prepare. Starts the animation and the player, and on
     * completion resets isplay so the next tap plays the page again.
     */
    private void startaudio(final int pos) {
        AudioAnimationConfig.getinstance().startAudioAnim(zongAnim);
        AudioPlayer.getMedia().start();// 开始播放
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                imageList.get(pos).sound.isplay = false;
            }
        });
    }

    //这里需要登录无情,这时候就可以把一些检验是否登陆的方法放进来
    public boolean isToLogin() {
        // Returns true after sending a logged-out user to login, so callers skip their action.
        // Returns false when the user is logged in.
        if (!AccountManager.getInstance().isLogin()) {    //没有登陆跳转到登录界面
            AccountManager.getInstance().gotoLogin(this);
            return true;
        } else {
            //已经登录直接执行操作
            return false;
        }
    }
}
