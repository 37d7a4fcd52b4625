/*
 * Inflates its own layout into this vertical LinearLayout, keeps the input views, and routes every
 * click through one onClick switched on view id. Text goes straight to the listener when send is
 * tapped; audio flows from the record button's recordEnd callback into sendRecordedAudio, which
 * reads the shared AudioRecorder's path and measures its length. isVoiceMode toggles the text row
 * against the record button, while isWindowMode only ever turns on and decides whether tapping the
 * text field closes the add panel.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioRecorder;
import com.app.meiyuan.audio.TalikRecordButton;

import java.io.File;

/**
 * 聊天/评论的输入条：文字输入框+发送按钮；"语音"按钮切换到按住说话（TalikRecordButton）；
 * "+"按钮展开发图片（btn_select_pic）和发课程（btn_select_course，默认隐藏）的面板，
 * 这两个按钮的点击由所在页面自己设置。发送的内容交给OnSendMessageListener，
 * 发送成功后由页面调用setEditText("")清空。
 */
public class TalkBarLayout extends LinearLayout implements View.OnClickListener {

    public interface OnSendMessageListener {
        void sendText(String text);

        /**
         * @param audioPath 录音文件路径
         * @param timeLenth 录音时长，单位秒
         */
        void sendAudio(String audioPath, String timeLenth);
    }

    private EditText txtMessage;
    private TalikRecordButton btn_record;
    private TextView btn_yuyin;
    private View btn_add;
    private View btn_send;
    private View layout_add_image;
    /**
     * Created here and handed to the record button, which records into it; sendRecordedAudio later
     * reads its path.
     */
    private AudioRecorder audioRecorder = new AudioRecorder();
    private OnSendMessageListener listener;
    private boolean isVoiceMode = false;
    private boolean isWindowMode = false;

    public TalkBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TalkBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflation must come before the lookups below, and the layout has to contain every id
        // used or these casts and listener calls fail.
        LayoutInflater.from(context).inflate(R.layout.layout_talk_bar, this);
        txtMessage = (EditText) findViewById(R.id.txtMessage);
        btn_record = (TalikRecordButton) findViewById(R.id.btn_record);
        btn_yuyin = (TextView) findViewById(R.id.btn_yuyin);
        btn_add = findViewById(R.id.btn_add);
        btn_send = findViewById(R.id.btn_send);
        layout_add_image = findViewById(R.id.layout_add_image);
        btn_yuyin.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        txtMessage.setOnClickListener(this);
        btn_record.setAudioRecord(audioRecorder);
        btn_record.setRecordListener(new TalikRecordButton.RecordListener() {
            @Override
            public void recordEnd() {
                sendRecordedAudio();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (listener != null) {
                // Sends the current text as it is, empty included; the field is not cleared here.
                listener.sendText(getEditText());
            }
        } else if (id == R.id.btn_yuyin) {
            // 文字和按住说话之间切换
            isVoiceMode = !isVoiceMode;
            txtMessage.setVisibility(isVoiceMode ? GONE : VISIBLE);
            btn_send.setVisibility(isVoiceMode ? GONE : VISIBLE);
            btn_record.setVisibility(isVoiceMode ? VISIBLE : GONE);
            // Entering voice mode hides the text row and keyboard and shows the record button; a
            // second tap restores the text row but leaves the keyboard closed.
            btn_yuyin.setText(isVoiceMode ? "键盘" : "语音");
            hideAddImageLayout();
            if (isVoiceMode) {
                hideInputManager(getContext());
            }
        } else if (id == R.id.btn_add) {
            // Tapping + while the panel is open closes it; otherwise the keyboard is dismissed
            // first and then the panel is shown.
            if (layout_add_image.getVisibility() == VISIBLE) {
                hideAddImageLayout();
            } else {
                hideInputManager(getContext());
                layout_add_image.setVisibility(VISIBLE);
            }
        } else if (id == R.id.txtMessage) {
            // 窗口平移模式下键盘会盖住展开的面板，点输入框时先收起面板
            if (isWindowMode) {
                hideAddImageLayout();
            }
        }
    }

    /**
     * 录音结束：时长取录音文件的播放时长（向上取整到秒，至少1秒），读不出时长的文件不发送
     */
    private void sendRecordedAudio() {
        String path = audioRecorder.getAudioPath();
        if (listener == null || path == null) {
            return;
        }
        // create returns null when the file cannot be prepared, so an unreadable recording is
        // dropped without a callback.
        MediaPlayer mp = MediaPlayer.create(getContext(), Uri.fromFile(new File(path)));
        if (mp == null) {
            return;
        }
        // Milliseconds round up to whole seconds: 2300 ms gives 3, and a 0 ms file gives 0, which
        // is raised to 1 below.
        int duration = (int) Math.ceil(mp.getDuration() / 1000.0);
        // The player is only used to read the duration, so it is released at once.
        mp.release();
        listener.sendAudio(path, String.valueOf(Math.max(1, duration)));
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.listener = listener;
    }

    public void setEditHint(String hint) {
        txtMessage.setHint(hint);
    }

    public void setEditText(String text) {
        txtMessage.setText(text);
        // The cursor goes after the new text, so after setEditText("") it sits at 0.
        txtMessage.setSelection(txtMessage.getText().length());
    }

    public String getEditText() {
        return txtMessage.getText().toString();
    }

    /**
     * 能否发图片：不能时隐藏"+"按钮和面板
     */
    public void setCanSendPic(boolean canSendPic) {
        btn_add.setVisibility(canSendPic ? VISIBLE : GONE);
        if (!canSendPic) {
            // Turning pictures off also closes the panel if it was open.
            hideAddImageLayout();
        }
    }

    public void hideAddImageLayout() {
        layout_add_image.setVisibility(GONE);
    }

    public void hideYuyinBtn() {
        btn_yuyin.setVisibility(GONE);
    }

    public void hideInputManager(Context context) {
        // The text field's window token identifies the window whose keyboard is closed; without
        // the service nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
        }
    }

    /**
     * 最长录音时间，单位秒
     */
    public void setDuration(int duration) {
        btn_record.setMaxTime(duration);
    }

    /**
     * 页面改用SOFT_INPUT_ADJUST_PAN（消息多时）后调用
     */
    public void setWindowMode() {
        // There is no reset: once set, every tap on the text field closes the add panel.
        isWindowMode = true;
    }
}
