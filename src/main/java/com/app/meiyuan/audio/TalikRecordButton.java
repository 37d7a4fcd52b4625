/*
 * Turns a button into a press-and-hold voice recorder. Every touch first requests storage,
 * phone-state and audio permissions, and the granted callback routes the event. A press starts the
 * supplied RecordImp and a timing thread, and sliding up marks the take as cancelled. Release or
 * cancel stops recording and then keeps or deletes the file. The thread ticks every 100 ms, adding
 * to the elapsed time and posting amplitude updates to recordHandler, which redraws a reused
 * dialog. recordState, isCanceled, recodeTime and voiceValue are shared between the touch callback
 * and the thread.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.util.LToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class TalikRecordButton extends AppCompatButton {

    private static final int RECORD_OFF = 0; // 不在录音
    private static final int RECORD_ON = 1; // 正在录音

    /**
     * A normal release with less than one second recorded is rejected: the file is deleted and a
     * toast is shown.
     */
    private static final int MIN_RECORD_TIME = 1; // 最短录音时间，单位秒

    private int recordState = RECORD_OFF; // 录音状态

    /**
     * This is static, so setMaxTime on any instance changes the limit for every button. At 120 the
     * thread stops after about 1200 ticks of 100 ms.
     */
    private static int MAX_RECORD_TIME = 120; // 最长录音时间，单位秒

    /**
     * Seconds elapsed in the current take, reset to 0 by the thread at start and compared with
     * MIN_RECORD_TIME on release.
     */
    private float recodeTime = 0.0f;

    private double voiceValue = 0.0;
    /**
     * Y coordinate of the press in view pixels; the upward distance from it decides whether the
     * take is cancelled.
     */
    private float downY;

    private Context mContext;
    private ImageView dialogImg;
    private ImageView record_ic;

    private Dialog mRecordDialog;

    private RecordImp mAudioRecorder;

    private Thread mRecordThread;

    private TextView dialogTextView;

    /**
     * Set while the finger is slid far enough up. It suppresses amplitude updates in the thread
     * and makes the release delete the file.
     */
    private boolean isCanceled = false;

    /**
     * Hint for the normal dialog state. Case 2 of showVoiceDialog overwrites it, so ACTION_DOWN
     * restores it for each new take.
     */
    private String defaultText = "向上滑动可取消录音";

    private CharSequence pressString_1 = "松开 取消";

    private CharSequence pressString_2 = "松开 结束";
    /**
     * When false, onTouchEvent returns false and no recording logic runs.
     */
    private boolean touch_able=true;

    private CharSequence upString = "按住 说话";

    /**
     * Body of the timing thread: while recordState is RECORD_ON it sleeps 100 ms and adds 0.1 s
     * per tick, so a one-second take counts about ten ticks.
     */
    private Runnable recordThread = new Runnable() {
        public void run() {
            recodeTime = 0.0f;
            while (recordState == RECORD_ON) {
                // At the limit the thread stops the recorder itself and posts message 2, but
                // recordState stays RECORD_ON. The later ACTION_UP therefore still dismisses the
                // dialog and decides whether the file is kept.
                if (recodeTime >= MAX_RECORD_TIME) {
                    // 录音时间达到上限时停止录音
                    mAudioRecorder.stop();
                    mRecordThread.interrupt();
                    recordHandler.sendEmptyMessage(2);
                    break;
                } else {
                    try {
                        Thread.sleep(100);
                        recodeTime += 0.1;
                        // Amplitude is sampled and the icon refreshed only while not cancelled, so
                        // the cancel image set by showVoiceDialog(1) is not overwritten.
                        if (!isCanceled) {
                            voiceValue = mAudioRecorder.getAmplitude();
                            try {
                                recordHandler.sendEmptyMessage(1);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the Looper of the thread constructing the view,
     * so the timing thread's messages run there rather than on the thread itself.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler recordHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setDialogImage();
                    break;
                case 2:
                    // 到达最大时间时重置取消标识
                    isCanceled = false;
                    showVoiceDialog(2); //显示录音结束的dialog
                    break;
                default:
                    break;
            }
        }

    };

    public boolean isTouch_able() {
        return touch_able;
    }

    public void setTouch_able(boolean touch_able) {
        this.touch_able = touch_able;
    }

    public TalikRecordButton (Context context) {
        super(context);
        init(context);
    }

    public TalikRecordButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TalikRecordButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sets the idle label and style directly; upString only takes effect after the first release
     * or cancel.
     */
    public void init(Context context) {
        mContext = context;
        setTextColor(getResources().getColor(R.color.color_black_aaaaaa));
        setTextSize(15);
        setText("按住 说话");
    }

    /**
     * Must be set before use: without a recorder, ACTION_DOWN starts nothing and recordState stays
     * RECORD_OFF, so move and up do nothing.
     */
    public void setAudioRecord(RecordImp record) {
        mAudioRecorder = record;
    }

    private RecordListener listener;

    /**
     * Called only when a take ends by release, without cancelling, after at least MIN_RECORD_TIME.
     */
    public static interface RecordListener{
        public void recordEnd();
    }

    public void setRecordListener(RecordListener listener){
        this.listener=listener;
    }

    /**
     * The dialog is built once and reused. Flag 1 shows the cancel state, 2 the time-limit state,
     * and any other value the normal recording state with the record icon visible.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            record_ic = (ImageView) mRecordDialog.findViewById(R.id.record_ic);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
            mRecordDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        switch (flag) {
            case 1: //1取消
                record_ic.setVisibility(View.GONE);
                dialogImg.setImageResource(R.drawable.record_cancel);
                dialogTextView.setText("松开手指,取消发送");
                dialogTextView.setBackgroundResource(R.drawable.yuanjiao_shape_red);
                this.setText(pressString_1);
                break;
            case 2: //2 到达最大时间
                record_ic.setVisibility(View.GONE);
                dialogImg.setImageResource(R.drawable.record_cancel);
                defaultText = MAX_RECORD_TIME + "秒录音结束";
                dialogTextView.setText(defaultText);
                dialogTextView.setBackgroundResource(R.color.transparent);
                this.setText(pressString_2);
                break;
            default:
                record_ic.setVisibility(View.VISIBLE);
                dialogTextView.setText(defaultText);
                this.setText(pressString_2);
                dialogTextView.setBackgroundResource(R.color.transparent);
                break;
        }
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    private void showWarnToast(String toastText) {
        LToast.showToast(toastText);
    }

    private void callRecordTimeThread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * Maps amplitude to seven icons in rising bands: below 600 is level 1, then 600–1000,
     * 1000–2000, 2000–3000, 3000–4000, 4000–5000 and 5000–8000. For example, 2500 shows
     * ic_voice_size_4.
     */
    private void setDialogImage() {
        if (voiceValue < 600.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_1);
        } else if (voiceValue > 600.0 && voiceValue < 1000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_2);
        } else if (voiceValue > 1000.0 && voiceValue < 2000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_3);
        } else if (voiceValue > 2000.0 && voiceValue < 3000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_4);
        } else if (voiceValue > 3000.0 && voiceValue < 4000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_5);
        } else if (voiceValue > 4000.0 && voiceValue < 5000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_6);
        } else if (voiceValue > 5000.0 && voiceValue < 8000.0) {
            dialogImg.setImageResource(R.drawable.ic_voice_size_7);
        }
    }

    /**
     * Affects all instances because the field is static. The thread reads it on every tick, so a
     * change during a take applies immediately.
     */
    public void setMaxTime(int time){
        MAX_RECORD_TIME = time;
    }

    public int getMaxTime(){
        return MAX_RECORD_TIME;
    }

    /**
     * The permission request runs on every event, so the action and Y are captured as finals for
     * the callback. The method returns true whenever touch_able is set, so the view keeps
     * receiving move and up events after the down.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (touch_able) {
            final int action = event.getAction();
            final float eventY = event.getY();
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
                            .setDeniedMessage("需要录音权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            // 录音权限
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    // Any playing clip and its animation are stopped first, so
                                    // playback does not continue during the recording.
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();
                                    if (recordState != RECORD_ON) {
                                        isCanceled = false;
                                        Log.e("MotionEvent", "ACTION_DOWN");
                                        defaultText = "向上滑动可取消录音";
                                        downY = eventY;
                                        if (mAudioRecorder != null) {
                                            // 准备
                                            mAudioRecorder.ready();
                                            // 开始
                                            mAudioRecorder.start();
                                            // 开始线程，每0.1秒检测一次录音时间
                                            recordState = RECORD_ON;
                                            // 显示录音对话框
                                            showVoiceDialog(0);
                                            // The thread starts only after recordState is
                                            // RECORD_ON; started earlier, its loop condition would
                                            // fail and it would exit at once.
                                            callRecordTimeThread();
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (recordState == RECORD_ON) {
                                        Log.e("MotionEvent", "ACTION_MOVE");
                                        float moveY = eventY;
                                        // Sliding more than 200 px above the press cancels, and
                                        // coming back within 20 px resumes; in between, the
                                        // previous state holds. Example: down at 500, moving to
                                        // 250 cancels, 400 stays cancelled, 490 resumes.
                                        if (downY - moveY > 200) {
                                            isCanceled = true;
                                            showVoiceDialog(1);
                                        }
                                        if (downY - moveY < 20) {
                                            isCanceled = false;
                                            showVoiceDialog(0);
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (recordState == RECORD_ON) {
                                        // recordState goes off first so the thread's loop ends;
                                        // the interrupt then wakes it from its sleep.
                                        recordState = RECORD_OFF;
                                        setText(upString);
                                        if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                            mRecordDialog.dismiss();
                                        }
                                        mAudioRecorder.stop();
                                        mRecordThread.interrupt();
                                        voiceValue = 0.0;
                                        // Example: an uncancelled release at 0.8 s fails the
                                        // MIN_RECORD_TIME check, so the file is deleted with a
                                        // toast. At 3 s the listener is notified and the file is
                                        // kept.
                                        if (isCanceled) {
                                            mAudioRecorder.deleteOldFile();
                                        } else if (recodeTime < MIN_RECORD_TIME) {
                                            showWarnToast("时间太短  录音失败");
                                            mAudioRecorder.deleteOldFile();
                                        } else {
                                            // 录音完成回调
                                            if(listener != null){
                                                listener.recordEnd();
                                            }
                                        }
                                        isCanceled = false;
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    // A system cancel always discards the take, whatever its
                                    // length or slide state.
                                    if (recordState == RECORD_ON) {
                                        recordState = RECORD_OFF;
                                        setText(upString);
                                        if (mRecordDialog.isShowing()) {
                                            mRecordDialog.dismiss();
                                        }

                                        mAudioRecorder.stop();
                                        mRecordThread.interrupt();
                                        voiceValue = 0.0;

                                        mAudioRecorder.deleteOldFile();
                                        isCanceled = false;
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });

                    return true;
        }else {
            return false;
        }


    }

    /**
     * Sets one text for both pressed states, so the cancel and normal labels become identical.
     */
    public void setBtnPressText(CharSequence text) {
        this.pressString_1 = text;
        this.pressString_2 = text;
    }

    public void setBtnUpText(CharSequence text) {
        this.upString = text;
    }

    /*****************************************
     * 获取文件大小
     * @param f 文件
     * @return 文件的大小
     *****************************************/
    private static long getFileSize(File f) throws Exception {
        // Stays 0, with a log entry, when the file does not exist.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available(); //取得文件输入流的可用字节数available()就是获得可读取的大小
            fis.close();
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
}
