/*
 * Shows one graded artwork with its score, position-pinned audio comment tags and an overall audio
 * comment. onCreate binds views, reads the correction id, loads the first URL held by
 * BitmapPersistence into the zoomable PhotoView, and then reads tag dimensions. Each finished
 * Glide load goes through loggingListener, which binds the download button and sends the detail
 * request while no detail is stored. A valid response enables the overall-audio and source buttons
 * and sizes the tag overlay from the image aspect ratio. Playback uses the shared AudioPlayer, and
 * the majorcmt.isplay flag decides whether the next tap plays or stops.
 */
package com.app.meiyuan.ui.correct;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CorrectDetailObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.LoggingListener;
import com.app.meiyuan.image.OnDownloadClick;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.widgets.photoview.PhotoView;
import com.app.meiyuan.widgets.photoview.PhotoViewAttacher;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CorrectionDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout ll_ctrl_download;
    private LinearLayout ll_ctrl_btn;
    private LinearLayout ll_source;
    private PhotoView iv_photo;
    private TextView correction_score;
    private RelativeLayout rl_tag_correct;
    private String correctid;
    private CorrectDetailObject correctDetailObject;
    /**
     * Pixel size of the tag overlay: the screen width and the image height scaled to that width.
     * Both are set in updateCorrectDetail and read by addTagView.
     */
    private int LAYOUT_WIDTH,LAYOUT_HIGHT;
    private ImageView iv_source,iv_overall_audio;
    private TextView tv_zong_time,tv_correct;

    /**
     * The tag the user tapped last, kept so that starting the overall comment can reset that tag's
     * isShow flag.
     */
    public AudioDetailTagView mAudioDetailTagView;
    private AnimationDrawable zongAnim;
    /**
     * True while the image from BitmapPersistence is shown and tags may appear; false while the
     * source_pic image is shown, when tags stay hidden.
     */
    private boolean isSourcePicShown=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction_detail);
        // Views must be bound before setImage, because the Glide listener writes to
        // ll_ctrl_download.
        initView();
        getIntentData ();
        setImage();
        // This runs after setImage, but tags are added only from the HTTP response, which comes
        // after onCreate returns, so the TAG_* sizes are set before they are used.
        initSize();
    }

    private void setImage() {
        // The detail request is sent only from a Glide callback, so with an empty URL list no
        // image loads and no detail is ever fetched.
        if(BitmapPersistence.getInstance().mDrawableUrl.size()>0){

            Glide
                    .with(getApplicationContext())
                    .load(BitmapPersistence.getInstance().mDrawableUrl.get(0))
                    .asBitmap()
                    .listener(loggingListener)
                    .into(iv_photo);

        }
    }

    private void getIntentData() {
        correctid = getIntent().getStringExtra("correctid");
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        correction_score = (TextView) findViewById(R.id.correction_score);
        iv_overall_audio = (ImageView) findViewById(R.id.iv_overall_audio);
        iv_overall_audio.setOnClickListener(this);
        iv_source = (ImageView) findViewById(R.id.iv_source);
        iv_photo = (PhotoView) findViewById(R.id.iv_photo);

        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_zong_time = (TextView) findViewById(R.id.tv_zong_time);
        rl_tag_correct = (RelativeLayout) findViewById(R.id.rl_tag_correct);
        ll_ctrl_download = (LinearLayout) findViewById(R.id.ll_ctrl_download);
        ll_ctrl_btn = (LinearLayout) findViewById(R.id.ll_ctrl_btn);
        ll_source = (LinearLayout) findViewById(R.id.ll_source);
        // The layout drawable must be an AnimationDrawable or this cast throws. Stopping it makes
        // the overall-audio icon start out still.
        zongAnim = (AnimationDrawable) iv_overall_audio.getDrawable();
        zongAnim.stop();

        iv_photo.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener(){

            @Override
            public void onMatrixChanged(RectF rect) {
                // Tags are placed for the unzoomed image. Once zooming or panning pushes any edge
                // of the shown image rectangle below zero, such as a negative left after zoom-in,
                // the overlay is hidden. It is also hidden whenever the source image is shown.
                if ((rect.left >= 0 && rect.bottom >= 0
                        && rect.right >= 0 && rect.top >= 0)&&isSourcePicShown) {
                    rl_tag_correct.setVisibility(View.VISIBLE);
                } else {
                    rl_tag_correct.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Shared by every Glide load on this screen, including the source/corrected toggle. Each
     * successful load rebinds the download click to the new bitmap; the detail request is sent
     * only until a detail has arrived.
     */
    private LoggingListener<String,Bitmap> loggingListener = new LoggingListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide handle the failure itself. No download click is bound and
            // no detail request is sent.
            return false;
        }

        @Override
        public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            ll_ctrl_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AccountManager.getInstance().isLogin()){
                        // The bitmap captured here is the one that just loaded, so after a toggle
                        // the download saves whichever image is on screen.
                        new OnDownloadClick(CorrectionDetailActivity.this,resource).onClick(ll_ctrl_download);
                    }else {
                        AccountManager.getInstance().gotoLogin(CorrectionDetailActivity.this);
                    }
                }
            });
            if (correctDetailObject == null) {
                sendCorrectDetailRequest();
            }
            return false;
        }
    };

    /**
     * Posts the correction id and the current session token. The reply is handled by
     * CorrectDetailHttpHandler.
     */
    private void sendCorrectDetailRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/v1_2/correct/get_correct_detail";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, CorrectDetailHttpHandler);
    }

    private AsyncHttpResponseHandler CorrectDetailHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Any transport or HTTP failure shows a toast and closes the screen, since nothing can
            // be shown without the detail.
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            CorrectDetailObject data = null;
            try {
                // A JSONException is swallowed and data stays null. The response is then ignored,
                // and both buttons stay without click listeners.
                data = com.alibaba.fastjson.JSONObject.parseObject(responseString, CorrectDetailObject.class);
            } catch (JSONException e) {

            }
            // Clicks on the overall-audio and source buttons are enabled only here. onClick can
            // therefore assume correctDetailObject is set.
            if (data != null && data.errno == 0 && data.data != null) {
                ll_ctrl_btn.setOnClickListener(CorrectionDetailActivity.this);
                ll_source.setOnClickListener(CorrectionDetailActivity.this);
                updateCorrectDetail(data);
            }
        }
    };
    private void updateCorrectDetail(CorrectDetailObject data) {
        // When status is 1 and there is no corrected image, the source image stands in. This lets
        // the size calculation below read correct_pic.img.
        if (data.data.status == 1) {
            if(data.data.correct_pic.img == null){
                data.data.correct_pic.img = data.data.source_pic.img;
            }
        }
        correctDetailObject = data;
        // The overall-comment button is shown only when the detail has a majorcmt. Its click
        // handler still checks for null, because the view can be tapped before this runs.
        if(data.data.majorcmt == null){
            iv_overall_audio.setVisibility(View.GONE);
        }else {
            iv_overall_audio.setVisibility(View.VISIBLE);

        }

        LAYOUT_WIDTH = Constants.getScreenWidth();
        // The multiply comes before the divide so integer math keeps precision. For example, an
        // image with w=800 and h=600 on a screen 1080 wide gives 600*1080/800 = 810.
        LAYOUT_HIGHT = data.data.correct_pic.img.n.h * LAYOUT_WIDTH
                / data.data.correct_pic.img.n.w;
        ArrayList<Pointcmt.Data> pointcmt = data.data.pointcmt;
        int listsize = pointcmt.size();

        for (int i = 0; i < listsize; i++) {
            addTagView(pointcmt.get(i));
        }
        // The hand-drawn number font is loaded from assets each time a detail is applied, for the
        // score text only.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
        correction_score.setTypeface(tf);

        // An empty or null score hides the score view instead of showing blank text.
        if(!TextUtils.isEmpty(data.data.score)){
            correction_score.setVisibility(View.VISIBLE);
            correction_score.setText(data.data.score);
        }else {
            correction_score.setVisibility(View.GONE);
        }

        if (data.data.majorcmt != null) {
            // Appends a double-prime mark to the duration value as it arrives in the detail.
            tv_zong_time.setText(data.data.majorcmt.duration + "″");
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }
    /**
     * Tag width, margin and dot size in pixels, read from dimension resources by initSize.
     * addTagView uses them to line the tag's dot up with its point.
     */
    int TAG_WIDTH;
    int TAG_MARGIN;
    int TAG_DOT_SIZE;
    private void initSize(){
        TAG_WIDTH = getResources().getDimensionPixelSize(
                R.dimen.detail_tag_width);
        TAG_MARGIN = getResources()
                .getDimensionPixelSize(
                        R.dimen.correction_tag_margin);

        TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
    }
    private View addTagView(Pointcmt.Data pointCmt) {

        // The same overlay size and position is set on every call. The overlay matches the scaled
        // image and is centred vertically, so with a screen 1920 high and LAYOUT_HIGHT 810 the top
        // margin is (1920-810)/2 = 555.
        RelativeLayout.LayoutParams tagparams = new RelativeLayout.LayoutParams(LAYOUT_WIDTH,LAYOUT_HIGHT);
        tagparams.topMargin = (Constants.getScreenHeight() - LAYOUT_HIGHT)/2;
        rl_tag_correct.setLayoutParams(tagparams);

        // 初始化TAG坐标
        int tagx = (int) (Float.valueOf(pointCmt.location.tagx)
                * LAYOUT_WIDTH / Float
                .valueOf(pointCmt.location.totalw));

        // Tag coordinates come as strings in the pixel space of the uploaded image and are scaled
        // into overlay pixels. For example, tagx "400" with totalw "800" on a 1080 overlay gives
        // 540. A string that is not a number makes Float.valueOf throw.
        int tagy = (int) (Float.valueOf(pointCmt.location.tagy)
                * LAYOUT_HIGHT / Float
                .valueOf(pointCmt.location.totalh));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        AudioDetailTagView view = null;
        // Tags in the right half point right, and their body extends left of the point so it stays
        // on screen. In the example above, 540 is not greater than 540, so that tag takes the
        // left-pointing branch with leftMargin 540 - TAG_DOT_SIZE/2.
        if (tagx > LAYOUT_WIDTH * 0.5) {//tagx是左上角坐标，这里要加上小白点bottom的一半才能算准
            params.leftMargin = tagx - TAG_WIDTH +(TAG_DOT_SIZE/2);
            view = new AudioDetailTagView(CorrectionDetailActivity.this,
                    AudioDetailTagView.Directions.Right, false);
        } else {
            params.leftMargin = tagx -(TAG_DOT_SIZE/2);
            view = new AudioDetailTagView(CorrectionDetailActivity.this,
                    AudioDetailTagView.Directions.Left, false);
        }
        params.topMargin = tagy;
        // A tag at the top edge is clamped to 0 instead of a negative margin. Horizontal margins
        // are not clamped.
        if (params.topMargin < 0)
            params.topMargin = 0;

        view.setAudioUploadObject(pointCmt);

        rl_tag_correct.addView(view, params);
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {

            @Override
            public void onTagViewClick(AudioDetailTagView v) {
                // Tapping a point comment clears the overall comment's isplay flag. The next tap
                // on the overall button then starts playback instead of taking the stop branch.
                mAudioDetailTagView = v;
                if (correctDetailObject.data.majorcmt != null) {
                    correctDetailObject.data.majorcmt.isplay = false;//点击点评标签时将总评置为未播放
                }
            }


        });
        return view;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ctrl_btn:
                // The overall comment plays only after storage and phone-state permissions are
                // granted. When they are denied, onDenied does nothing, so the tap has no effect.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE)
                                .setDeniedMessage(
                                        "需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {

                                if(correctDetailObject.data.majorcmt == null){
                                    return;
                                }
                                // Any audio already on the shared player is stopped first, such as
                                // a tag comment, so only one clip plays at a time.
                                AudioPlayer.mediaOnstop();

                                if(mAudioDetailTagView!=null){
                                    mAudioDetailTagView.isShow=false;
                                }

                                if(!correctDetailObject.data.majorcmt.isplay){
                                    // isplay is set to true before preparing, even when playback
                                    // waits on a download. A second tap during that wait takes the
                                    // stop branch.
                                    correctDetailObject.data.majorcmt.isplay=true;
                                    // A clip downloaded earlier is cached as talkid plus ".amr"
                                    // under the audio folder and is played from disk without going
                                    // to the network.
                                    File file = new File(FileUtils.getAudioPath()+ correctDetailObject.data.majorcmt.talkid+".amr");
                                    if(file.exists()){
                                        try {
                                            AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath()+ correctDetailObject.data.majorcmt.talkid+".amr");
                                            AudioPlayer.getMedia().prepare();
                                            startaudio();
                                        } catch (IllegalArgumentException | SecurityException | IllegalStateException
                                                | IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }else{
                                        try {
                                            // When the clip is not cached, it is downloaded first.
                                            // On success, the returned temporary path is played.
                                            AudioDownloadHandler.saveAudio(correctDetailObject.data.majorcmt,new AudioDownloadHandler.OnAudioDownloadListener() {
                                                @Override
                                                public void onSuccess(String tempPath) {
                                                    try {
                                                        AudioPlayer.getMedia().setDataSource(tempPath);
                                                        AudioPlayer.getMedia().prepare();
                                                        startaudio();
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
                                                public void onFailure(int statusCode, Header[] headers,
                                                                      byte[] responseBody, Throwable error) {
                                                    // When the download fails and the network is up, the
                                                    // clip is streamed straight from its URL. When the
                                                    // network is down, only a no-network toast is shown.
                                                    if(NetworkUtils.isNetworkAvailable(CorrectionDetailActivity.this)){
                                                        try {
                                                            AudioPlayer.getMedia().setDataSource(correctDetailObject.data.majorcmt.url);
                                                            AudioPlayer.getMedia().prepare();
                                                            startaudio();
                                                        } catch (IllegalArgumentException | SecurityException
                                                                | IllegalStateException | IOException e) {
                                                            e.printStackTrace();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        LToast.showToast("网络不通畅，请检查网络连接");
                                                    }

                                                }

                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    // A second tap while the clip is marked as playing stops both
                                    // the icon animation and the player, then resets the flag.
                                    correctDetailObject.data.majorcmt.isplay=false;
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });


                break;
            case R.id.ll_source:
                // Switching between the source and corrected images requires a signed-in user.
                // Otherwise the login screen opens.
                if(AccountManager.getInstance().isLogin()){
                    // Loads the uploaded source image and hides the tags, because their positions
                    // only match the corrected image. The label now names the view that the next
                    // tap switches to.
                    if(isSourcePicShown){
                        //原图
                        Glide
                                .with(getApplicationContext())
                                .load(correctDetailObject.data.source_pic.img.n.url)
                                .asBitmap()
                                .listener(loggingListener)
                                .into(iv_photo);
                        iv_source.setImageResource(R.drawable.ic_yuantu_n);
                        tv_correct.setText("批改");
                        rl_tag_correct.setVisibility(View.GONE);
                        isSourcePicShown=false;
                    }else{
                        iv_source.setImageResource(R.drawable.ic_yuantu);
                        tv_correct.setText("原图");
                        // Reloads the first persisted image and shows the tags again. Because
                        // loggingListener is shared, the download button is rebound to this bitmap
                        // when it loads.
                        Glide
                                .with(getApplicationContext())
                                .load(BitmapPersistence.getInstance().mDrawableUrl.get(0))
                                .asBitmap()
                                .listener(loggingListener)
                                .into(iv_photo);
                        rl_tag_correct.setVisibility(View.VISIBLE);
                        isSourcePicShown=true;
                    }
                }else {
                    AccountManager.getInstance().gotoLogin(this);
                }
                break;
        }

    }





    /**
     * The icon animation starts before playback. When the clip completes, the animation is
     * stopped, the player is stopped and isplay is cleared, so the next tap plays again.
     */
    private void startaudio() {
        AudioAnimationConfig.getinstance().startAudioAnim(zongAnim);
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                correctDetailObject.data.majorcmt.isplay=false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared player is stopped whenever this screen leaves the foreground, so audio does
        // not keep playing behind other screens.
        AudioPlayer.mediaOnstop();
    }
}
