/*
 * Shows a captcha image for the given phone number and collects the typed code. The image is
 * loaded with Glide, and the refresh link reloads the same URL with a new signature. Confirm
 * accepts exactly four characters, lowercases them and passes them to the listener. Cancel and
 * close only call onDismiss, so the listener decides when the dialog closes.
 */
package com.app.meiyuan.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * Lint is suppressed because the constructor takes arguments. The framework re-creates the
 * fragment with the empty constructor, so phoneNum and listener are null and it closes at once.
 */
@SuppressLint("ValidFragment")
public class ImageCodeDialog extends DialogFragment {

    /**
     * Every click handler calls into this.
     */
    OnDialogListener listener;
    private TextView mTitle;
    private ImageView mCodeIcon;
    private ImageView cloes_back;
    private TextView refreshCodeIcon;
    private TextView comfirmAction;
    private TextView resultHint;
    private EditText mContent;
    /**
     * Appended as is to the captcha URL.
     */
    private String phoneNum;

    public ImageCodeDialog() {
    }

    public ImageCodeDialog(String phoneNum, OnDialogListener listener) {
        this.phoneNum = phoneNum;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the content view is set, which DialogFragment does after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.check_code_dialog, container);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mCodeIcon = (ImageView) view.findViewById(R.id.code_icon);
        cloes_back = (ImageView) view.findViewById(R.id.cloes_back);
        comfirmAction = (TextView) view.findViewById(R.id.tv_created_action);
        refreshCodeIcon = (TextView) view.findViewById(R.id.refresh_code_icon);
        mContent = (EditText) view.findViewById(R.id.tv_content);
        // Draws the refresh label underlined.
        refreshCodeIcon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        view.findViewById(R.id.tv_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss();
            }
        });
        AppUtils.InputFilterUtils.setEditTextInhibitInputSpace(mContent);
        final String url = Backend.url("https://api.artapp.example/v3_2_5/code/index?umobile=") + phoneNum;
        // 以时间戳作为签名，避免使用缓存的验证码图片
        Glide.with(getActivity()).load(url).signature(new StringSignature(""+TimeUtils.getTimeLong())).into(mCodeIcon);
        cloes_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss();
            }
        });
        refreshCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getActivity()).load(url).signature(new StringSignature(""+TimeUtils.getTimeLong())).into(mCodeIcon);
            }
        });
        comfirmAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty and whitespace-only input is rejected first.
                if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
                    LToast.showToast("验证码不能为空");
                } else if (mContent.getText().length() <= 4 && mContent.getText().length() >= 4) {
                    // Disabled before the callback so a repeat tap cannot send the code twice;
                    // nothing in this class enables it again.
                    comfirmAction.setEnabled(false);
                    listener.onResult(mContent.getText().toString().trim().toLowerCase());
                } else {
                    LToast.showToast("验证码不正确");
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 75% of the display width truncated to int, so 1080 px gives 810; height wraps the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * onDismiss must close the dialog itself, since no click handler here calls dismiss.
     */
    public interface OnDialogListener {
        void onResult(String result);

        void onDismiss();
    }

}
