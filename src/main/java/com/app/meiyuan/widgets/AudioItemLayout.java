/*
 * A chat-style voice bubble whose width grows with the clip length and which plays or stops the
 * clip on each tap. A tap first asks for storage and phone-state permission; once it is granted,
 * whatever AudioPlayer is playing is stopped, then the bubble plays a cached .amr file, downloads
 * and plays the clip, or streams the URI if the download fails. isplay switches the next tap
 * between starting and stopping, and the completion callback resets it along with the animation.
 * setAudioData and setSeconds supply the file name, URI and duration that the tap handler and
 * sizing read.
 */
package com.app.meiyuan.widgets;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class AudioItemLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Called with the tapped bubble before playback starts; the returned value is ignored here.
     */
    public interface OnAudioItemClickListener {
        AudioItemLayout onAudioItemClick(AudioItemLayout item);
    }

    /**
     * onPlaying fires after the player starts; onPlayerStop fires only on natural completion, not
     * when a second tap stops playback.
     */
    public interface OnPlayingListener {
        void onPlaying();

        void onPlayerStop();
    }

    public OnPlayingListener mOnPlayingListener;
    private int drwableid = R.drawable.sq_qipao;
    /**
     * Second thresholds that pick the width band in setSize.
     */
    private int MAX_SECOND = 120;// 最大录音
    private int MIDDLE_SECOND = 60;// 中间
    private int MIX_SECOND = 1;// 最小
    private ImageView iv_audio_item;
    private OnAudioItemClickListener mOnAudioItemClickListener;
    private AnimationDrawable anim_audio;
    private String filename;
    private int seconds;
    private Context context;
    private String uri;
    private TextView tv_time;
    private int MIX_LENTH;
    private int MIDDLE_LENTH;
    private int MAX_LENTH;
    private int ITEM_HIGHT;
    /**
     * Set when a tap starts playback; cleared on completion, on a failed load or by a second tap.
     */
    public boolean isplay;

    public AudioItemLayout(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates the children, stores the context and registers the click
     * listener; the other two leave them unset.
     */
    public AudioItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
        setOnClickListener(this);
    }

    public AudioItemLayout(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
    }

    public void setOnAudioItemClickListener(
            OnAudioItemClickListener mOnAudioItemClickListener) {
        this.mOnAudioItemClickListener = mOnAudioItemClickListener;
    }

    public void setAudioData(String filename, String uri) {
        this.filename = filename;
        this.uri = uri;
    }

    /**
     * gone is passed straight to setVisibility, so it takes a View visibility constant; the label
     * shows the seconds followed by a ″ mark.
     */
    public void setSeconds(final int seconds, int gone) {
        this.seconds = seconds;
        tv_time.setVisibility(gone);
        tv_time.setText(seconds + "″");
        setSize();
    }

    /**
     * Same sizing as above, but the duration label is always hidden.
     */
    public void setSeconds(final int seconds) {
        this.seconds = seconds;
        tv_time.setVisibility(View.GONE);
        setSize();
    }

    /**
     * 设置宽度
     */
    private void setSize() {
        MIX_LENTH = getResources().getDimensionPixelSize(R.dimen.audio_item_mix_lenth);
        MIDDLE_LENTH = getResources().getDimensionPixelSize(
                R.dimen.audio_item_middle_lenth);
        MAX_LENTH = getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth2);
        ITEM_HIGHT = getResources().getDimensionPixelSize(R.dimen.audio_item_hight);
        // 1 second gets the minimum length, 2 to 60 seconds grow from the minimum and longer clips
        // grow from the middle length. The per-second step is integer-divided before the multiply:
        // with lengths of 100, 220 and 340 px, 30 s gives 100 + (120 / 60) * 30 = 160 and 90 s
        // gives 220 + 2 * 90 = 400. Zero or negative seconds leave the width at 0.
        int WIDTH = 0;
        if (seconds == 1) {
            WIDTH = MIX_LENTH;
        } else if (seconds > MIX_SECOND && seconds <= MIDDLE_SECOND) {
            WIDTH = MIX_LENTH + (MIDDLE_LENTH - MIX_LENTH) / MIDDLE_SECOND
                    * seconds;
        } else if (seconds > MIDDLE_SECOND) {
            WIDTH = MIDDLE_LENTH
                    + (MAX_LENTH - MIDDLE_LENTH) / MIDDLE_SECOND * seconds;
        }
        int HIGHT = ITEM_HIGHT;
        // Layout params are built to match the parent's type; under any other parent the current
        // params are kept.
        if (getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            aLayoutParams.width = WIDTH;
            aLayoutParams.height = HIGHT;
            this.setLayoutParams(aLayoutParams);

        }
        if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams(WIDTH, HIGHT);
            this.setLayoutParams(aLayoutParams);

        }
    }

    public void initView(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so the background
        // set below lands on the bubble itself.
        View init_view = LayoutInflater.from(context).inflate(
                R.layout.item_audio_item_left, this);
        iv_audio_item = (ImageView) init_view
                .findViewById(R.id.iv_audio_item);
        tv_time = (TextView) init_view.findViewById(R.id.tv_time);
        iv_audio_item.setImageResource(R.drawable.audio_zong_anim);
        anim_audio = (AnimationDrawable) iv_audio_item.getDrawable();
        // The animation begins stopped; startPlayer starts it through AudioAnimationConfig.
        anim_audio.stop();
        init_view.setBackgroundResource(drwableid);

    }

    public void setOnPlayingListener(OnPlayingListener mOnPlayingListener) {
        this.mOnPlayingListener = mOnPlayingListener;
    }

    /**
     * Records the id and applies it to this view at once.
     */
    public void setBackgroundResourceid(int id) {
        this.drwableid = id;
        this.setBackgroundResource(id);
    }

    @Override
    public void onClick(final View v) {
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        ).setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权").build(), new AcpListener() {
            @Override
            public void onGranted() {
                // Playback is stopped through AudioPlayer's static call first, so a clip started
                // by any bubble ends before this one's tap is handled.
                AudioPlayer.mediaOnstop();
                if (!isplay) {
                    if (mOnAudioItemClickListener != null) {
                        // v is the clicked bubble, passed on as an AudioItemLayout.
                        mOnAudioItemClickListener.onAudioItemClick((AudioItemLayout) v);
                    }
                    isplay = true;
                    // 本地已有缓存的录音文件时直接播放
                    if (new File(FileUtils.getAudioPath() + filename
                            + ".amr").exists()) {
                        // The cached file lives under the audio directory as filename + ".amr";
                        // any error while loading it clears isplay and returns without playing.
                        try {

                            AudioPlayer.getMedia().setDataSource(
                                    FileUtils.getAudioPath()
                                            + filename + ".amr");
                            AudioPlayer.getMedia().prepare();
                        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                            e.printStackTrace();
                            isplay = false;
                            return;
                        }
                        // Runs only when setDataSource and prepare succeeded.
                        startPlayer();

                    } else {
                        // With no cache, the duration, URL and talk id are handed to
                        // AudioDownloadHandler, whose onSuccess string becomes the data source.
                        Pointcmt.Data point = new Pointcmt.Data();
                        point.duration = "" + seconds;
                        point.url = uri;
                        point.talkid = filename;
                        try {
                            AudioDownloadHandler.saveAudio(point, new AudioDownloadHandler.OnAudioDownloadListener() {

                                @Override
                                public void onSuccess(String ablsoptph) {
                                    try {
                                        AudioPlayer
                                                .getMedia()
                                                .setDataSource(
                                                        ablsoptph);
                                        AudioPlayer
                                                .getMedia()
                                                .prepare();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                        isplay = false;
                                        return;
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                        isplay = false;
                                        return;
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                        isplay = false;
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        isplay = false;
                                        return;
                                    }
                                    startPlayer();
                                }

                                @Override
                                public void onFailure(int arg0,
                                                      Header[] arg1, byte[] arg2, Throwable arg3) {
                                    // When the download fails but a network is up, the remote URI
                                    // is streamed directly; with no network only a toast is shown.
                                    if (NetworkUtils
                                            .isNetworkAvailable(context)) {// 有网

                                        try {
                                            AudioPlayer
                                                    .getMedia()
                                                    .setDataSource(
                                                            uri);
                                            AudioPlayer
                                                    .getMedia()
                                                    .prepare();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            isplay = false;
                                            return;
                                        }
                                        startPlayer();
                                    } else {
                                        LToast.showToast("网络不通畅，请检查网络连接");
                                    }

                                }
                            });
                        } catch (Exception e1) {
                            // Exceptions thrown while starting the download are only logged.
                            e1.printStackTrace();
                        }
                    }

                } else {// 点第二次之后
                    // A tap on a playing bubble stops the animation and player and clears the
                    // flag; onPlayerStop is not called on this path.
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    AudioPlayer.mediaOnstop();
                    isplay = false;
                }
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }

    private void startPlayer() {
        // Animation and playback start together; the completion listener is set after start and
        // replaces any one left by an earlier call.
        AudioAnimationConfig.getinstance().startAudioAnim(anim_audio);
        AudioPlayer.getMedia().start();
        if (mOnPlayingListener != null) {
            mOnPlayingListener.onPlaying();
        }
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("mediaPlayer", "setOnCompletionListener");
                try {
                    // Completion clears the flag and stops player and animation; errors are only
                    // logged, so onPlayerStop still runs.
                    isplay = false;
                    AudioPlayer.mediaOnstop();
                    AudioAnimationConfig.getinstance().stopAudioAnim();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (mOnPlayingListener != null) {
                    mOnPlayingListener.onPlayerStop();
                }
            }
        });
    }

}
