/*
 * A playable audio comment tag: it inflates audio_detail_tag, shows only the left or right half
 * chosen by direction, and labels it with the clip's duration from a Pointcmt.Data object. A click
 * asks for storage and phone-state permissions, then stops the shared AudioPlayer, clears the
 * isplay flag on every sibling tag, and toggles this tag. Playback prefers the cached .amr file,
 * downloads it when missing, and streams the URL if the download fails. The isplay flag on the
 * data object is the shared play state that binding, clicks and the completion callback all read
 * and reset.
 */
package com.app.meiyuan.widgets.tagview;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

public class AudioDetailTagView extends RelativeLayout implements OnClickListener {
    public enum Directions {Left, Right}


    private LinearLayout ll_tag_left, ll_tag_right;
    private TextView tv_time_left, tv_time_right;

    private RelativeLayout rl_text_tag_right, rl_text_tag_left;
    private ImageView iv_right_dot, iv_left_dot, iv_yuyin_right, iv_yuyin_left;


    /**
     * Decides which half of the layout is visible and which voice animation is used; set once by
     * the three-argument constructor.
     */
    private Directions direction = Directions.Left;

    /**
     * anim_yuyin is the voice animation of the visible side, chosen in changeDirection; the two
     * dot animations are both started in the constructor even though one side is hidden.
     */
    private AnimationDrawable anim_yuyin, leftanimationDrawable, rightanimationDrawable;


    public boolean isShow = true, isListen = false;
    int TAG_WIDTH, TAG_DOT_SIZE, TAG_MARGIN;
    public OnTagViewClickListener mOnViewClickListener;

    /**
     * Must be set through setAudioUploadObject before any click, because setTagStatus and sibling
     * clicks dereference it; its isplay flag is also written by other tags.
     */
    private Pointcmt.Data mAudioUploadObject;

    private Context context;
    public int tagy, tagx;

    public interface OnTagViewClickListener {
        void onTagViewClick(AudioDetailTagView view);
    }

    public interface OnPlayingListener {
        void onPlayerStop();

        void onPlaying(double soundExit);

    }

    public AudioDetailTagView(Context context) {
        super(context);
    }

    /**
     * The order matters: context is stored before initView inflates with it, isListen before
     * setOnClickListener reads it, and the views must exist before changeDirection and the
     * drawable casts use them. The other constructors inflate nothing, so their view fields stay
     * null.
     */
    public AudioDetailTagView(Context context, Directions direction, boolean isListen) {
        super(context);
        this.context = context;
        this.direction = direction;
        this.isListen = isListen;
        setOnClickListener();
        initView();
        initSize();
        changeDirection();
        leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
        leftanimationDrawable.start();

        rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
        rightanimationDrawable.start();
    }

    private void changeDirection() {

        switch (direction) {
            case Left:
                ll_tag_left.setVisibility(VISIBLE);
                ll_tag_right.setVisibility(GONE);
                anim_yuyin = (AnimationDrawable) iv_yuyin_left.getDrawable();
                break;
            case Right:
                ll_tag_left.setVisibility(GONE);
                ll_tag_right.setVisibility(VISIBLE);
                anim_yuyin = (AnimationDrawable) iv_yuyin_right.getDrawable();
                break;
        }
    }

    public void setOnClickListener() {
        // A tag built with isListen true never registers this class as its click handler, so it
        // cannot start playback by itself.
        if (!isListen)
            this.setOnClickListener(this);
    }


    public AudioDetailTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.audio_detail_tag, this, true);
        tv_time_right = (TextView) findViewById(R.id.tv_time_right);
        tv_time_left = (TextView) findViewById(R.id.tv_time_left);
        ll_tag_left = (LinearLayout) findViewById(R.id.ll_tag_left);
        ll_tag_right = (LinearLayout) findViewById(R.id.ll_tag_right);
        rl_text_tag_right = (RelativeLayout) findViewById(R.id.rl_text_tag_right);
        rl_text_tag_left = (RelativeLayout) findViewById(R.id.rl_text_tag_left);

        iv_left_dot = (ImageView) findViewById(R.id.iv_left_dot);
        iv_right_dot = (ImageView) findViewById(R.id.iv_right_dot);

        iv_yuyin_right = (ImageView) findViewById(R.id.iv_yuyin_right);
        iv_yuyin_left = (ImageView) findViewById(R.id.iv_yuyin_left);

    }


    /**
     * Also stores the data object as the view tag; if it is already marked as playing, for example
     * when a tag is rebound, the voice animation is restarted on the visible side.
     */
    public void setAudioUploadObject(Pointcmt.Data audioUploadObject) {
        this.mAudioUploadObject = audioUploadObject;
        setDuration();
        setTag(mAudioUploadObject);
        if (mAudioUploadObject.isplay) {
            switch (direction) {
                case Left:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_left, iv_left_dot);
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_right, iv_right_dot);
                    break;
            }

        }
    }


    /**
     * Both labels are filled whatever the direction, so switching sides needs no refresh; a
     * duration of 5 shows as "5″".
     */
    public void setDuration() {

        tv_time_right.setText(mAudioUploadObject.duration + "″");
        tv_time_left.setText(mAudioUploadObject.duration + "″");
    }

    private void setMediaPlayer() {
        AudioPlayer.mediaOnstop();
        AudioPlayer.getMedia();
    }

    /**
     * 将PCM 数据,计算成分贝
     */
    public double computedbAmp(byte[] audioData) {
        // Reads the buffer as 16-bit little-endian samples and sums their squares. Two samples of
        // 100 in four bytes give sum 20000, then 20000 / 4 / 2 / 32768 ≈ 0.0763 and 20·log10 ≈
        // -22.35. An empty array gives 0/0, which is NaN. With an odd length the last byte is
        // skipped by the loop but still counted in the length.
        double sum = 0;
        for (int i = 0; i < audioData.length / 2; i++) {
            // The low byte is masked to its unsigned value before the OR, so only the high byte
            // carries the sign of y.
            int y = ((audioData[i * 2] & 0xff) | audioData[i * 2 + 1] << 8);
            sum += y * y;
        }
        double dbAmp = 20.0 * Math.log10(sum / audioData.length / 2 / 32768);

        return dbAmp;
    }


    private void initSize() {
        TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
        TAG_MARGIN = getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
        TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
    }


    @Override
    public void onClick(final View v) {

        // Both permissions must be granted before anything happens; onDenied does nothing here, so
        // a refused request leaves the tag idle.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        )
                        .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),

                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Stopping the shared player first means that if this tag was playing,
                        // setTagStatus only has to reset its animation.
                        AudioPlayer.mediaOnstop();
                        // Walks every sibling in the parent. Each AudioDetailTagView among them
                        // needs a data object, since its isplay flag is cleared so that its next
                        // click starts playback rather than stopping it.
                        int tagcount = ((ViewGroup) getParent()).getChildCount();
                        for (int i = 0; i < tagcount; i++) {
                            if (v == ((ViewGroup) getParent()).getChildAt(i)) {
                                if (null != mOnViewClickListener) {
                                    // The listener is notified before the toggle, while isplay
                                    // still holds the state from before the click.
                                    mOnViewClickListener.onTagViewClick((AudioDetailTagView) v);
                                }
                                setTagStatus();
                            } else {
                                //****把所有播放中的语音都停止掉
                                if (((ViewGroup) getParent()).getChildAt(i) instanceof AudioDetailTagView) {
                                    ((AudioDetailTagView) ((ViewGroup) getParent()).getChildAt(i)).mAudioUploadObject.isplay = false;

                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });


    }


    /**
     * Toggles on isplay: a playing tag only has its animation stopped and its dot animation
     * restarted, because the player was already stopped in onClick. An idle tag is marked playing,
     * animated, and then played from the local cache or the network.
     */
    public void setTagStatus() {
        if (mAudioUploadObject.isplay) {
            //****此语音文件正在播放，停止播放
            mAudioUploadObject.isplay = false;
            switch (direction) {
                case Left:
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    iv_left_dot.setImageResource(R.drawable.audio_dot_anim);
                    leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
                    leftanimationDrawable.start();
                    break;

                case Right:
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    iv_right_dot.setImageResource(R.drawable.audio_dot_anim);
                    rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
                    rightanimationDrawable.start();
                    break;

            }

        } else {
            mAudioUploadObject.isplay = true;
            switch (direction) {
                case Left:
                    //****此文件还未播放，播放它，并变为播放中状态
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_left, iv_left_dot);
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_right, iv_right_dot);
                    break;
            }


            // The cache path is the audio folder plus talkid plus ".amr"; the same path is checked
            // here and read after a successful download.
            File file = new File(FileUtils.getAudioPath() + mAudioUploadObject.talkid + ".amr");
            //****判断文件是否存在
            if (file.exists()) {
                //****存在播放本地
                try {
                    AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + mAudioUploadObject.talkid + ".amr");
                    AudioPlayer.getMedia().prepare();
                    startaudio();

                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                    e1.printStackTrace();
                }
            } else {

                //****先下载保存到本地再播放，下载失败时直接播放网络地址
                try {
                    AudioDownloadHandler.saveAudio(mAudioUploadObject, new AudioDownloadHandler.OnAudioDownloadListener() {
                        @Override
                        public void onSuccess(String tempPath) {

                            try {
                                // Reads the cached path rather than tempPath, so playback depends
                                // on the download landing at that path.
                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + mAudioUploadObject.talkid + ".amr");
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
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Falls back to streaming mObject.url directly; with no network only a
                            // toast is shown and nothing plays.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                try {
                                    AudioPlayer.getMedia().setDataSource(mAudioUploadObject.url);
                                    AudioPlayer.getMedia().prepare();
                                    startaudio();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LToast.showToast("网络不通畅，请检查网络连接");
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * The completion handler returns the tag to idle: it stops the voice animation, stops the
     * shared player, resets the dot image and restarts its animation, and clears isplay so the
     * next click plays again.
     */
    private void startaudio() {
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("mediaPlayer", "setOnCompletionListener");
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioDetailTagView.this.onStop();
                switch (direction) {
                    case Left:
                        AudioAnimationConfig.getinstance().stopAudioAnim();
                        iv_left_dot.setImageResource(R.drawable.audio_dot_anim);
                        leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
                        leftanimationDrawable.start();
                        break;

                    case Right:
                        AudioAnimationConfig.getinstance().stopAudioAnim();
                        iv_right_dot.setImageResource(R.drawable.audio_dot_anim);
                        rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
                        rightanimationDrawable.start();
                        break;
                }

                mAudioUploadObject.isplay = false;
                try {
                    AudioPlayer.mediaOnstop();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public void setOnViewClickListener(OnTagViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }


    /**
     * Stops the shared player, so it halts whatever clip is playing, whichever tag started it.
     */
    public void onStop() {
        AudioPlayer.mediaOnstop();
    }


}
