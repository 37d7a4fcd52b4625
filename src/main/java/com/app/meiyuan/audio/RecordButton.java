/*
 * A button that starts a voice recording on one click and stops it on the next, after first asking
 * for storage, phone-state and audio permissions. It has two modes, chosen by setType. Type 1
 * records one clip at a time and rejects clips shorter than 5 seconds. Any other type collects
 * successive clips in files up to the maximum total time, and merges them into one file when
 * recording stops. While recording, an RxJava interval ticks every 100 ms, advances recodeTime and
 * posts messages to recordHandler, which updates the time label and volume lines of the view set
 * attached by setRecordView or setRecordJubuView. Callers must supply the recorder and the views
 * for the active mode, and are told of each finished recording through RecordListener.recordEnd.
 */
package com.app.meiyuan.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.AudioUploadResult;
import com.app.meiyuan.bean.CorrectElementStatus;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.VoiceLineView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordButton extends AppCompatButton implements View.OnClickListener {

    private static final int MIN_RECORD_TIME = 1; // 最短录音时间，单位秒
    /**
     * Static, so setMaxTime changes the limit for every instance at once. The limit is in seconds
     * and is compared against recodeTime in milliseconds: 120 becomes a threshold of 120000.
     */
    private static int MAX_RECORD_TIME = 120; // 最长录音时间，单位秒
    private static final int RECORD_OFF = 0; // 不在录音
    public static final int RECORD_ON = 1; // 正在录音
    /**
     * Milliseconds, raised by 100 on each timer tick. In type 1 it is zeroed at the start of every
     * recording. In the other mode it is never zeroed here, so it totals all clips until
     * resetRecodeTime is called.
     */
    private long recodeTime = 0;//录音时间计数
    private double voiceValue = 0.0; //麦克风获取的音频音量值
    /**
     * Paths of the clips recorded in the non-1 mode, in order; each start adds the recorder's
     * current path. After a merge, the merged file's path is appended so it becomes the first
     * piece of any later merge.
     */
    private List<String> files = new ArrayList<>();
    private CorrectElementStatus.AudioStatus audioStatus;

    private RecordListener listener;
    private Context mContext = null;
    /**
     * Static and shared by every instance. It is stamped when a non-1 recording is stopped by
     * click, and is read and stamped by isFastClick.
     */
    private static long lastClickTime = 0;


    private TextView record_time;
    private ImageView menuCorrectAudioLeftAnim;
    private ImageView menuCorrectAudioRightAnim;
    private TextView record_action;
    private VoiceLineView voicLineLeft;
    private VoiceLineView voicLineRight;

    private TextView recordTimeJubu;
    private TextView recordActionJubu;
    private ImageView menuAudioLeftAnim;
    private ImageView menuAudioRightAnim;
    private VoiceLineView voicLineRecordLeft;
    private VoiceLineView voicLineRecordRight;

    private int type = -1; //录音类型  0：游记点评   1：点评

    private Dialog mRecordDialog; //录音弹框
    private ImageView dialogImg;
    private ImageView record_ic;
    private TextView dialogTextView;
    private Dialog mRecordTimeDialog; //录音时间弹框
    private RecordImp mAudioRecorder;

    private TextView recordDialogTime;//录音倒计时

    private float downY;
    /**
     * True while a recording started by a click is running, so the next click takes the stop
     * branch in onClick instead of starting a new recording.
     */
    private boolean isDown = false;
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() { //录音handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (type == 1) {//点评
                        // The cast applies before the division, so the long is cast to int and
                        // then divided: 65300 ms shows as 65 seconds.
                        recordTimeJubu.setText(TimeUtils.getTime((int) recodeTime / 1000));
                        // The volume is shown in decibels relative to an amplitude of 100. An
                        // amplitude of 1000 gives a ratio of 10 and 20 dB; amplitudes under 100
                        // give negative values, and a ratio of zero makes log10 return negative
                        // infinity.
                        double ratio = mAudioRecorder.getAmplitude() / 100;
                        double db = 20 * Math.log10(ratio);
                        double finalDb = db;
                        if (recordState == RECORD_ON) {
                            voicLineRecordLeft.setVolume((int) finalDb);
                            voicLineRecordRight.setVolume((int) finalDb);
                        }
                    } else {//游记点评
                        record_time.setText(TimeUtils.getTime((int) recodeTime / 1000));

                        // mRecordTimeDialog is already built here, because showDialog runs before
                        // the timer is started. From 110 seconds onward, the countdown dialog is
                        // shown only while recording is on.
                        if (recodeTime / 1000 >= 110) {//录够110秒后进行提示显示
                            if (recordState == RECORD_ON) {
                                if (!mRecordTimeDialog.isShowing())
                                    mRecordTimeDialog.show();
                            } else {
                                if (mRecordTimeDialog.isShowing()) mRecordTimeDialog.dismiss();
                            }
                            // The remaining seconds are counted from a fixed 120: at 112.4 s
                            // elapsed, recodeTime / 1000 is 112, so 8 is shown.
                            int i = (int) (120 - recodeTime / 1000);
                            recordDialogTime.setText(i + "");
                        }
                        double ratio = mAudioRecorder.getAmplitude() / 100;
                        double db = 20 * Math.log10(ratio);
                        double finalDb = db;
                        if (recordState == RECORD_ON) {
                            voicLineRight.setVolume((int) finalDb);
                            voicLineLeft.setVolume((int) finalDb);
                        }
                    }

                    break;

                // Posted only by the timer in recordVoice when the limit is hit. It updates only
                // the labels; the stop itself happens in onNext.
                case 2://录制完成
                    if (type == 1) {
                        recordActionJubu.setText("点击试听");
                        voicLineRecordLeft.setVisibility(View.GONE);
                        voicLineRecordRight.setVisibility(View.GONE);
                    } else {
                        record_action.setText("点击试听");
                        menuCorrectAudioLeftAnim.setVisibility(View.GONE);
                        menuCorrectAudioRightAnim.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private CharSequence pressString_1 = "松开 取消";
    private CharSequence pressString_2 = "松开 结束";
    private CharSequence upString = "按住 说话";
    private boolean touch_able = true;

    public boolean isTouch_able() {
        return touch_able;
    }

    public void setTouch_able(boolean touch_able) {
        this.touch_able = touch_able;
    }


    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers the button as its own click listener, so every click goes through the permission
     * request in onClick.
     */
    public void init(final Context context) {
        mContext = context;
        setOnClickListener(this);

    }

    private void setBackground(int resId) { //设置背景
        setBackgroundResource(resId);
    }

    public void setAudioRecord(RecordImp record) {
        mAudioRecorder = record;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    private String defaultText = "向上滑动可取消录音";

    /**
     * Builds the dialog lazily on the first call and reuses it after that. Flag 1 shows the cancel
     * prompt, flag 2 the maximum-time message, and any other value the default hint.
     */
    private void showVoiceDialog(int flag) { //录音时弹出的弹窗提示
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            record_ic = (ImageView) mRecordDialog.findViewById(R.id.record_ic);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 1:
                record_ic.setVisibility(View.GONE);
                dialogImg.setImageResource(R.drawable.record_cancel);
                dialogTextView.setText("松开手指,取消发送");
                dialogTextView.setBackgroundResource(R.drawable.yuanjiao_shape_red);
                setText(pressString_1);
                break;
            case 2:
                record_ic.setVisibility(View.GONE);
                dialogImg.setImageResource(R.drawable.record_cancel);
                // This overwrites defaultText, so every later call with the default flag also
                // shows the maximum-time text instead of the slide-up hint.
                defaultText = MAX_RECORD_TIME + "秒录音结束";
                dialogTextView.setText(defaultText);
                dialogTextView.setBackgroundResource(R.color.transparent);
                setText(pressString_2);
                break;

            default:
                record_ic.setVisibility(View.VISIBLE);
                dialogTextView.setText(defaultText);
                setText(pressString_2);
                dialogTextView.setBackgroundResource(R.color.transparent);
                break;
        }
        dialogTextView.setTextSize(14f);
    }

    private void showWarnToast(String toastText) {
        LToast.showToast(toastText);
    }

    private void callRecordTimeThread() { //录音计时线程,录音线程
        recordVoice();
    }

    /**
     * Maps a raw amplitude to a display level through fixed bands; for example, 1500 falls between
     * 1000 and 2000 and gives 35. A value exactly on a boundary, such as 1000.0, matches no band
     * and reaches the final else, giving 95.
     */
    private int setVoiceDB(double i) { //设置录音值
        int f = 10;
        if (i < 600.0) {
            f = 10;
        } else if (i > 600.0 && i < 1000.0) {
            f = 20;
        } else if (i > 1000.0 && i < 2000.0) {
            f = 35;
        } else if (i > 2000.0 && i < 3000.0) {
            f = 55;
        } else if (i > 3000.0 && i < 4000.0) {
            f = 75;
        } else if (i > 4000.0 && i < 5000.0) {
            f = 85;
        } else if (i > 5000.0 && i < 8000.0) {
            f = 95;
        } else {
            f = 95;
        }
        return f;
    }

    /**
     * Writes the static limit, which affects every instance and both the start check in onClick
     * and the stop check in the timer.
     */
    public void setMaxTime(int time) { //设置最大录音时间 传入的是游记点评
        MAX_RECORD_TIME = time;
    }

    public int getMaxTime() { //获取最大录音时间
        return MAX_RECORD_TIME;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the permissions are granted. Once they are, the click either stops
        // the running recording or starts a new one, depending on isDown; a denial does nothing.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                                , Manifest.permission.RECORD_AUDIO)
                        .setDeniedMessage("需要录音权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (isDown) {  //正在录音点一下停止

                            if (type == 1) {
                                recordActionJubu.setText("点击试听");
                                voicLineRecordLeft.setVisibility(GONE);
                                voicLineRecordRight.setVisibility(GONE);
                            } else {
                                record_action.setText("点击试听");
                                menuCorrectAudioLeftAnim.setVisibility(GONE);
                                menuCorrectAudioRightAnim.setVisibility(GONE);
                            }

                            isDown = false;
                            // recordState is set to off before the timer is unsubscribed, so a
                            // tick that is still queued sees RECORD_OFF and only dismisses the
                            // countdown dialog.
                            mAudioRecorder.stop();
                            voiceValue = 0.0;
                            recordState = RECORD_OFF;
                            closeRecord();
                            if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing())
                                mRecordTimeDialog.dismiss();
                            if (type == 1) {
                                // A type 1 clip under 5000 ms is thrown away: its file is deleted,
                                // the label and background are reset, and the listener is not
                                // called. Because the timer starts 500 ms late, the real clip is
                                // roughly half a second longer than recodeTime.
                                if (recodeTime < 5000) {
                                    int toastDelTime = 5;
                                    showWarnToast("每1条分评不能短于" + toastDelTime + "秒");
                                    mAudioRecorder.deleteOldFile();
                                    recordActionJubu.setText("点击录音");
                                    recordTimeJubu.setVisibility(INVISIBLE);
                                    setBackground(R.drawable.record_default_icon);
                                } else {
                                    if (listener != null)
                                        listener.recordEnd();
                                }
                            } else {
                                voiceValue = 0.0;
                                voicLineLeft.setVisibility(GONE);
                                voicLineRight.setVisibility(GONE);
                                // Stamps the shared click time, so isFastClick(2000) in the start
                                // branch refuses a new clip for 2 seconds after this stop.
                                lastClickTime = System.currentTimeMillis();
                                // A single clip needs no merge. With two or more, the callback
                                // points the recorder at the merged file, removes the old clips'
                                // entries from audioStatus, deletes the old clip files, records
                                // the merged path and only then notifies the listener.
                                if (files.size() > 1) {
                                    FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
                                        @Override
                                        public void recordMergeEnd(File mergedFile) {
                                            mAudioRecorder.setCurrentAudioPath(mergedFile.getPath());
                                            upDateAudioStatus(files);
                                            FileUtils.deleteListRecord(files);
                                            files.add(mergedFile.getPath());
                                            if (listener != null)
                                                listener.recordEnd();
                                        }
                                    });
                                } else {
                                    if (listener != null)
                                        listener.recordEnd();
                                }
                            }
                        } else { //开始录音

                            if (type == 1) {
                                recordActionJubu.setText("正在录音");
                                recordTimeJubu.setVisibility(VISIBLE);
                                voicLineRecordRight.setVisibility(VISIBLE);
                                voicLineRecordLeft.setVisibility(VISIBLE);
                                voicLineRecordRight.delVoice();
                                voicLineRecordLeft.delVoice();
                                statusJB = -1;
                            } else {
                                // In the non-1 mode, starting is refused while a listening
                                // countdown is running, and also once the accumulated time has
                                // reached the limit, e.g. 120000 ms for a 120-second maximum.
                                if (isAudioListeningTest) {
                                    LToast.showToast("正在试听中");
                                    return;
                                }
                                if (recodeTime >= MAX_RECORD_TIME * 1000) {
                                    LToast.showToast("总评已够2分钟");
                                    return;
                                }
                                // The 2-second throttle applies only once at least one clip
                                // exists, so the very first clip always starts at once.
                                if (files.size() >= 1) {
                                    //这里防止快速点击
                                    if (isFastClick(2000L)) {
                                        LToast.showToast("操作过快");
                                        return;
                                    }
                                }
                                record_action.setText("正在录音");
                                record_time.setVisibility(VISIBLE);
                                voicLineLeft.setVisibility(VISIBLE);
                                voicLineRight.setVisibility(VISIBLE);
                                voicLineLeft.delVoice();
                                voicLineRight.delVoice();
                                // Resets the guard so the next stop(1) is not ignored.
                                statusZP = -1;
                            }
                            setBackground(R.drawable.record_audio_icon);
                            isDown = true;
                            // Stops any animation and playback that is running before the
                            // microphone is taken.
                            AudioAnimationConfig.getinstance().stopAudioAnim();
                            AudioPlayer.mediaOnstop();
                            // The recorder is prepared and started, the clip path is recorded and
                            // the timer is begun only when a recorder has been supplied through
                            // setAudioRecord.
                            if (null != mAudioRecorder) {
                                mAudioRecorder.ready();
                                mAudioRecorder.start();
                                if (type != 1) {
                                    files.add(mAudioRecorder.getAudioPath());
                                }
                                recordState = RECORD_ON;//录音状态改为正在录音
                                // showDialog only builds the countdown dialog; the handler shows
                                // it once 110 seconds have passed.
                                showDialog();//创建录音倒计时的dialog
                                callRecordTimeThread();//开始录音计时
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });

    }

    /**
     * The window is built once and marked FLAG_NOT_FOCUSABLE, so it does not take input focus from
     * the screen behind it.
     */
    private void showDialog() { //录音dialog
        if (mRecordTimeDialog == null) {
            mRecordTimeDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
            mRecordTimeDialog.setContentView(R.layout.dialog_record_time);
            recordDialogTime = (TextView) mRecordTimeDialog.findViewById(R.id.record_dialog_time);
            mRecordTimeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mRecordTimeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mRecordTimeDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 设置游记点评录音控件
     */
    public void setRecordView(TextView record_time, TextView record_action, ImageView menuCorrectAudioLeftAnim, ImageView menuCorrectAudioRightAnim, VoiceLineView voicLineLeft, VoiceLineView voicLineRight) {
        this.record_time = record_time;
        this.record_action = record_action;
        this.menuCorrectAudioLeftAnim = menuCorrectAudioLeftAnim;
        this.menuCorrectAudioRightAnim = menuCorrectAudioRightAnim;
        this.voicLineLeft = voicLineLeft;
        this.voicLineRight = voicLineRight;

    }

    /**
     * 设置点评录音控件
     */
    public void setRecordJubuView(TextView recordTimeJubu, TextView recordActionJubu, ImageView menuAudioLeftAnim, ImageView menuAudioRightAnim, VoiceLineView voicLineRecordLeft, VoiceLineView voicLineRecordRight) {
        this.recordTimeJubu = recordTimeJubu;
        this.recordActionJubu = recordActionJubu;
        this.menuAudioLeftAnim = menuAudioLeftAnim;
        this.menuAudioRightAnim = menuAudioRightAnim;
        this.voicLineRecordLeft = voicLineRecordLeft;
        this.voicLineRecordRight = voicLineRecordRight;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Guards against a repeated stop. stop sets statusJB to 0 or statusZP to 1, and the matching
     * start branch in onClick sets it back to -1.
     */
    private int statusJB = -1;
    private int statusZP = -1;

    /**
     * Which 0 handles the type 1 views and which 1 the other set. Which 1 refreshes the total time
     * label even when nothing is recording. After the guard, both follow the same shutdown as a
     * stop by click: stop the recorder, switch state off, cancel the timer, then check the clip
     * length or merge.
     */
    public void stop(int which) {
        if (which == 0) {
            if (recordState == RECORD_OFF || statusJB == 0)
                return;
            statusJB = 0;
            voicLineRecordLeft.setVisibility(GONE);
            voicLineRecordRight.setVisibility(GONE);
        }
        if (which == 1) {
            recoverRecodeTime();
            if (recordState == RECORD_OFF || statusZP == 1)
                return;
            statusZP = 1;
            menuCorrectAudioLeftAnim.setVisibility(GONE);
            menuCorrectAudioRightAnim.setVisibility(GONE);
            voicLineLeft.setVisibility(GONE);
            voicLineRight.setVisibility(GONE);
        }
        isDown = false;
        if (null != mAudioRecorder)
            mAudioRecorder.stop();
        voiceValue = 0.0;
        recordState = RECORD_OFF;
        closeRecord();
        if (type == 1) {
            // As in onClick, a type 1 clip under 5000 ms is deleted and the views are reset,
            // without notifying the listener.
            if (recodeTime < 5000) {
                int toastDelTime = 5;
                showWarnToast("每1条分评不能短于" + toastDelTime + "秒");
                mAudioRecorder.deleteOldFile();
                recordActionJubu.setText("点击录音");
                recordTimeJubu.setVisibility(INVISIBLE);
                setBackground(R.drawable.record_default_icon);
            } else {
                if (listener != null)
                    listener.recordEnd();
            }
        } else {
            if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing())
                mRecordTimeDialog.dismiss();

            // Same merge-and-notify sequence as the click stop, so files ends up holding the
            // merged path as its latest entry.
            if (files.size() > 1) {

                FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
                    @Override
                    public void recordMergeEnd(File mergedFile) {
                        mAudioRecorder.setCurrentAudioPath(mergedFile.getPath());
                        upDateAudioStatus(files);
                        FileUtils.deleteListRecord(files);
                        files.add(mergedFile.getPath());
                        if (listener != null)
                            listener.recordEnd();
                    }
                });
            } else {
                if (listener != null)
                    listener.recordEnd();
            }
        }
    }

    /**
     * 重置录音时间
     */
    public void resetRecodeTime() {
        recodeTime = 0;
    }

    /**
     * Rewrites the label with the total recorded seconds, for example after the listening
     * countdown has overwritten it.
     */
    public void recoverRecodeTime() {
        record_time.setText(TimeUtils.getTime((int) recodeTime / 1000));
    }

    public void setAudioStatus(CorrectElementStatus.AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    /**
     * 删除已录音频并更新音频状态
     */
    public void resetRecodeAudio() {
        // Entries are removed from audioStatus before the files are deleted, while the paths are
        // still available to match. recodeTime is left unchanged, so callers must call
        // resetRecodeTime separately.
        upDateAudioStatus(files);
        FileUtils.deleteListRecord(files);
        voicLineLeft.setVisibility(GONE);
        voicLineRight.setVisibility(GONE);
    }

    /**
     * 试听倒计时
     */
    private long countDownTime;

    /**
     * The countdown starts from the accumulated recording time. Passing false cancels a running
     * countdown without restoring the label.
     */
    public void listeningTestCountDown(boolean isAudioListeningTest) {
        countDownTime = recodeTime;
        voicLineLeft.setVisibility(GONE);
        voicLineRight.setVisibility(GONE);
        if (isAudioListeningTest) {
            this.isAudioListeningTest = isAudioListeningTest;
            playVoice();
        } else {
            this.isAudioListeningTest = isAudioListeningTest;
            closePlay();
        }

    }

    public interface RecordListener {
        void recordEnd();
    }

    private void recordVoice() { //定时录音
        // Only type 1 starts from zero; the other mode keeps adding to the previous total, so the
        // limit covers all of its clips together.
        if (type == 1) {//点评
            recodeTime = 0;
        }

        // The timer first fires after 500 ms and then every 100 ms, adding 100 to recodeTime on
        // each tick. recodeTime therefore counts milliseconds but trails the real recording by
        // about half a second. The ticks are observed on the main thread, and the regular
        // display updates go through recordHandler.
        subscriptionRecord = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
            // Errors end the subscription with no further action, so the timer simply stops
            // ticking.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onCompleted();
            }

            @Override
            public void onNext(Long aLong) {
                if (recordState == RECORD_ON) {
                    // At the limit the timer stops the recorder itself, posts message 2, dismisses
                    // the countdown dialog and merges or notifies as a stop would. It then
                    // switches state off, clears isDown and unsubscribes.
                    if (recodeTime >= MAX_RECORD_TIME * 1000) {
                        mAudioRecorder.stop();
                        recordHandler.sendEmptyMessage(2);
                        if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing())
                            mRecordTimeDialog.dismiss();
                        if (type != 1) {
                            if (files.size() > 1) {
                                FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
                                    @Override
                                    public void recordMergeEnd(File mergedFile) {
                                        mAudioRecorder.setCurrentAudioPath(mergedFile.getPath());
                                        upDateAudioStatus(files);
                                        FileUtils.deleteListRecord(files);
                                        files.add(mergedFile.getPath());
                                        if (listener != null)
                                            listener.recordEnd();
                                    }
                                });
                            } else {
                                if (listener != null)
                                    listener.recordEnd();
                            }
                        } else {
                            if (listener != null)
                                listener.recordEnd();
                        }
                        recordState = RECORD_OFF;
                        // Clearing isDown means the next click takes the start branch, where the
                        // limit check in the non-1 mode refuses it.
                        isDown = false;
                        closeRecord();
                    } else {
                        recodeTime += 100;
                        recordHandler.sendEmptyMessage(1);
                    }
                } else {
                    // Ticks that arrive after the state has gone off do nothing except close the
                    // countdown dialog.
                    if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing())
                        mRecordTimeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Both stay null until the first recording or countdown, which is why closeRecord and
     * closePlay check for null.
     */
    Subscription subscriptionRecord;
    Subscription subscriptionPlay;

    private void closeRecord() {
        if (subscriptionRecord != null)
            subscriptionRecord.unsubscribe();
    }

    /**
     * The values match RECORD_OFF and RECORD_ON; only onClick and the timer set it on, and every
     * stop path sets it off.
     */
    private int recordState = 0; //0 不在录音  1 正在录音
    /**
     * Set by listeningTestCountDown and cleared when the countdown runs out. While it is true,
     * onClick refuses to start in the non-1 mode.
     */
    public boolean isAudioListeningTest = false;


    public int getRecordState() {
        return recordState;
    }


    /**
     * The first tick fires immediately and then one fires every second. With countDownTime at 3400
     * the label shows 3, 2, 1 and 0 (from 3400, 2400, 1400 and 400); the fifth tick sees -600 and
     * ends the countdown.
     */
    private void playVoice() { //试听倒计时
        subscriptionPlay = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在子线程中操作耗时操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (countDownTime >= 0) {
                            record_time.setText(TimeUtils.getTime((int) countDownTime / 1000));
                            countDownTime = countDownTime - 1000;
                        } else {
                            isAudioListeningTest = false;
                            closePlay();
                        }
                    }
                });
    }

    private void closePlay() {
        if (subscriptionPlay != null)
            subscriptionPlay.unsubscribe();
    }


    /**
     * Called by FileUtils.mergeAllAmrFiles with the combined file once the clips have been merged.
     */
    public interface RecordMergeListener {
        void recordMergeEnd(File mergedFile);
    }

    /**
     * For each path in files, every entry whose audio file path matches is removed, both from the
     * audios list and from the audioResults map. Fresh iterators are created for each path, and
     * removal goes through Iterator.remove so the collections are not changed behind the loop.
     * audioStatus must be set first, or the first iteration throws NullPointerException.
     */
    public void upDateAudioStatus(List<String> files) {
        //修改点评对应关系
        for (int k = 0; k < files.size(); k++) {
            Iterator<Pointcmt> list = audioStatus.audios.iterator();
            Iterator<Map.Entry<Pointcmt, AudioUploadResult>> it = audioStatus.audioResults.entrySet().iterator();
            while (list.hasNext()) {
                Pointcmt info = list.next();
                String path = info.data.audioFile.getPath();
                if (path.equals(files.get(k))) {
                    list.remove();
                }
            }
            while (it.hasNext()) {
                Map.Entry<Pointcmt, AudioUploadResult> entry = it.next();
                Pointcmt key = entry.getKey();
                String path = key.data.audioFile.getPath();
                if (path.equals(files.get(k))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 是否是快速点击
     *
     * @return 快速点击返回true ，否则false
     */
    public static boolean isFastClick(long lastFreshTime) {
        // Returns true when less than lastFreshTime ms have passed since the shared lastClickTime,
        // and in that case leaves the stamp unchanged. Otherwise it stamps the current time and
        // returns false. With a stamp at 10000, a call at 11500 with 2000 returns true; a call at
        // 12500 returns false and moves the stamp to 12500.
        long currentTime = System.currentTimeMillis();
        boolean isAllowFresh;
        if (currentTime - lastClickTime < lastFreshTime) {
            isAllowFresh = true;
        } else {
            lastClickTime = currentTime;
            isAllowFresh = false;
        }
        return isAllowFresh;
    }

}
