/*
 * Shows one voice-comment tag as a speech-bubble icon with a duration label and plays its audio
 * when tapped. The tag takes its data from a Pointcmt given to setAudioUploadObject. Each layout
 * pass decides whether the bubble faces left or right from where it sits in its parent, writes the
 * tag position back into that Pointcmt, and shows only the matching half of the inflated layout. A
 * tap on the tag first looks for a local copy of the audio, then tries a download, then streams
 * from the URL. Playback goes through the shared AudioPlayer and drives the frame animation of the
 * visible side.
 */
package com.app.meiyuan.widgets.tagview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class AudioTagView extends RelativeLayout {
    private Context context;

    /**
     * Starts as Left but is recomputed on every layout pass, so a value passed to the constructor
     * only lasts until the first layout.
     */
    private Directions direction = Directions.Left;
    public int tagx;
    public int tagy;

    private ImageView iv_audio_tag_left_del;
    private ImageView iv_audio_tag_right_del;

    private OnTagDeleteListener mOnTagDeleteListener;
    public OnPlayingListener mOnPlayingListener;


    private RelativeLayout rl_tag_audio_left;
    private RelativeLayout rl_tag_audio_right;


    private ImageView iv_tag_audio_left;
    private ImageView iv_tag_audio_right;
    private Pointcmt mAudioUploadObject;

    private AnimationDrawable left_anim;
    private AnimationDrawable right_anim;

    private TextView tv_tag_audio_right;
    private TextView tv_tag_audio_left;
    /**
     * True from the tap that starts playback until playback completes or the next tap stops it;
     * onTagClick uses it to choose between starting and stopping.
     */
    boolean isPlay;


    public static int getViewWidth() {
        return 0;
    }

    public static int getViewHeight() {
        return 0;
    }

    public AudioTagView(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and inflates the child views; the other two
     * constructors leave those fields unset, and most methods here need them.
     */
    public AudioTagView(Context context, Directions direction, boolean issetOnClickListener) {
        super(context);
        this.context = context;
        this.direction = direction;
        setMediaPlayer();
        initView();
    }

    public AudioTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Directions getDirection() {
        return direction;
    }

    public void setOnPlayingListener(OnPlayingListener onPlayingListener) {
        this.mOnPlayingListener = onPlayingListener;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout holds both a left-facing and a right-facing bubble, each with its
        // own icon, duration label and delete icon; directionChange picks which one is shown.
        inflater.inflate(R.layout.item_audio_tag_left, this, true);
        tv_tag_audio_right = (TextView) findViewById(R.id.tv_tag_audio_right);
        tv_tag_audio_left = (TextView) findViewById(R.id.tv_tag_audio_left);
        iv_audio_tag_right_del = (ImageView) findViewById(R.id.iv_audio_tag_right_del);
        iv_audio_tag_left_del = (ImageView) findViewById(R.id.iv_audio_tag_left_del);

        rl_tag_audio_right = ((RelativeLayout) findViewById(R.id.rl_tag_audio_right));
        rl_tag_audio_left = ((RelativeLayout) findViewById(R.id.rl_tag_audio_left));
        iv_tag_audio_right = ((ImageView) findViewById(R.id.iv_tag_audio_right));
        iv_tag_audio_left = ((ImageView) findViewById(R.id.iv_tag_audio_left));
        iv_tag_audio_right.setImageResource(R.drawable.yuyin_voice_anim);
        iv_tag_audio_left.setImageResource(R.drawable.yuyin_voice_anim);
        // Both icons get the same animation resource, so each side has its own AnimationDrawable,
        // which onTagClick starts and AudioAnimationConfig stops.
        left_anim = (AnimationDrawable) iv_tag_audio_left.getDrawable();
        right_anim = (AnimationDrawable) iv_tag_audio_right.getDrawable();
        right_anim.stop();
        left_anim.stop();
        // Both delete icons report this whole tag, so the listener does not need to know which
        // side was visible.
        iv_audio_tag_left_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTagDeleteListener != null) {
                    mOnTagDeleteListener.OnTagDelete(AudioTagView.this);
                }
            }
        });
        iv_audio_tag_right_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTagDeleteListener != null) {
                    mOnTagDeleteListener.OnTagDelete(AudioTagView.this);
                }
            }
        });

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // parentWidth is half the parent's width, and currentLeft is the tag's left edge plus half
        // the tag width. For example, with a 1080 px parent, l = 400 and a 200 px tag width, 500
        // <= 540, so the bubble faces left.
        int parentWidth = (int) (((ViewGroup) getParent()).getWidth() * 0.5);
        int currentLeft = (int) (l + context.getResources().getDimensionPixelSize(R.dimen.correction_tag_width) * 0.5);
        if (currentLeft <= parentWidth) {
            direction = Directions.Left;
            // Both branches write into mAudioUploadObject, so setAudioUploadObject must be called
            // before the first layout. The position is stored as a string offset inward by a third
            // of the delete-icon size.
            mAudioUploadObject.data.location.tagx = l+(context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3) + "";
            mAudioUploadObject.data.location.tagy = t+(context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3) + "";
        } else {
            direction = Directions.Right;
            // Facing right, the anchor is measured from the right edge, pulled back by a third of
            // the delete-icon size and half the dot size; y is pushed down by the same two
            // amounts.
            mAudioUploadObject.data.location.tagx = r - context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise) /3 - context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size)/2 + "";
            mAudioUploadObject.data.location.tagy = t + context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise) /3 + context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size)/2 + "";
        }
        // This runs on every layout, so the visible half always follows the direction just
        // computed.
        directionChange();
    }


    private void directionChange() {
        switch (direction) {
            case Left:
                rl_tag_audio_right.setVisibility(GONE);
                rl_tag_audio_left.setVisibility(VISIBLE);
                break;
            case Right:
                rl_tag_audio_right.setVisibility(VISIBLE);
                rl_tag_audio_left.setVisibility(GONE);
                break;
        }
    }


    /**
     * Both delete icons are toggled together, because either half can be the visible one.
     */
    public void setTagEditStatusChange(boolean isedit) {
        if (isedit) {
            iv_audio_tag_left_del.setVisibility(VISIBLE);
            iv_audio_tag_right_del.setVisibility(VISIBLE);
        } else {
            iv_audio_tag_left_del.setVisibility(GONE);
            iv_audio_tag_right_del.setVisibility(GONE);
        }
    }

    public void setAudioUploadObject(Pointcmt AudioUploadObject) {
        this.mAudioUploadObject = AudioUploadObject;

        setDuration();

        // The Pointcmt is also set as the view's tag, so code holding only the view can get the
        // comment back through getTag.
        setTag(mAudioUploadObject);
    }

    public void setDuration() {
        // Both labels get the same text, so switching sides never shows a stale duration.
        tv_tag_audio_right.setText(mAudioUploadObject.data.duration + "″");
        tv_tag_audio_left.setText(mAudioUploadObject.data.duration + "″");
    }

    private void setMediaPlayer() {
        // Runs once at construction and again before each new data source in onTagClick, so the
        // shared player is stopped before it is loaded.
        AudioPlayer.mediaOnstop();
        AudioPlayer.getMedia();
    }


    /**
     * Reads the buffer as 16-bit little-endian samples; the low byte is masked with 0xFF before the
     * OR, so it is not sign-extended. An odd trailing byte is ignored. A silent or empty buffer
     * gives log10(0), which is negative infinity, and an empty buffer gives NaN.
     */
    public double computedbAmp(byte buffer[]) {
        double volume = 0.0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < buffer.length / 2; i++) {
            double y = (double) ((buffer[i * 2] & 0xff) | buffer[i * 2 + 1] << 8);
            volume += y * y;
        }
        // Division runs left to right: the sum is divided by the byte length, then by 2, then by
        // 32768. For example, the bytes {0x00, 0x01} give y = 256 and a sum of 65536; 65536 / 2 /
        // 2 / 32768 = 0.5, and 20 × log10(0.5) ≈ -6.02.
        double dbAmp = 20.0 * Math.log10(volume / buffer.length / 2 / 32768);
        return dbAmp;
    }

    public void onStop() {
        AudioPlayer.mediaOnstop();
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.mOnTagDeleteListener = listener;
    }


    public void onTagClick(){
        if (!isPlay) {
            //开始播放语音
            isPlay = true;
            AudioPlayer.mediaOnstop();
            switch (direction) {
                case Left:
                    // Only the animation of the visible side runs, matching the half that
                    // directionChange shows.
                    AudioAnimationConfig.getinstance().startAudioAnim(left_anim);
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().startAudioAnim(right_anim);
                    break;
            }
            if (AudioPlayer.getMedia() != null
                    && AudioPlayer.getMedia().isPlaying()) {
                AudioPlayer.getMedia().pause();
            }
            setMediaPlayer();
            // Local copies are named by talkid under FileUtils.getAudioPath(). When one exists it
            // is played at once and no network call is made.
            if (new File(FileUtils.getAudioPath()
                    + mAudioUploadObject.data.talkid).exists()) {
                try {
                    AudioPlayer.getMedia().setDataSource(
                            FileUtils.getAudioPath() + mAudioUploadObject.data.talkid);
                    AudioPlayer.getMedia().prepare();
                    startAudio();
                } catch (IllegalArgumentException | SecurityException
                        | IllegalStateException | IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    // Download is the second choice. When it succeeds, the file at the returned
                    // temp path is played through the same prepare and start steps.
                    AudioDownloadHandler.saveAudio(mAudioUploadObject.data, new AudioDownloadHandler.OnAudioDownloadListener() {
                        @Override
                        public void onSuccess(String tempPath) {
                            try {
                                AudioPlayer.getMedia().setDataSource(tempPath);
                                AudioPlayer.getMedia().prepare();
                                startAudio();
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
                            // As a last resort the audio streams from data.url, but only when a
                            // network is available; otherwise the user sees a network-error toast.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                try {
                                    AudioPlayer.getMedia().setDataSource(mAudioUploadObject.data.url);
                                    AudioPlayer.getMedia().prepare();
                                    startAudio();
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
        } else {
            // Stopping clears the animation and the player and resets isPlay, so the next tap
            // starts playback again.
            AudioAnimationConfig.getinstance().stopAudioAnim();
            AudioPlayer.mediaOnstop();
            isPlay = false;
        }
    }


    private void startAudio() {
        // The completion listener is set on every start, so each playback ends by stopping the
        // player and animation, clearing isPlay and calling onPlayerStop.
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    AudioPlayer.mediaOnstop();
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    isPlay = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mOnPlayingListener!=null){
                    mOnPlayingListener.onPlayerStop();
                }
            }
        });
    }

    /**
     * Tells which half of the layout is shown; onLayout sets it from the tag's horizontal
     * position.
     */
    public enum Directions {
        Left,
        Right
    }

    public interface OnTagDeleteListener {
        void OnTagDelete(AudioTagView tagView);
    }

    public interface OnPlayingListener {
        void onPlayerStop();
        void onPlaying(double amp);
    }
}
