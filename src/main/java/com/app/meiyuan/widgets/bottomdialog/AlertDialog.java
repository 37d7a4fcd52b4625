/*
 * Inflates view_alertdialog once in builder and keeps its message, button and divider views in
 * fields for the setters to fill, so builder must come first. The setters only record which
 * buttons were set. show turns those two flags into the final visibility of the buttons and the
 * divider.
 */
package com.app.meiyuan.widgets.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 居中的确认对话框，链式调用：
 * new AlertDialog(context).builder().setMsg("...").setPositiveButton("确定", l).setNegativeButton("取消", l).show();
 * 点击任一按钮先回调再关闭；只设了一个按钮时只显示这一个，两个都没设时显示一个"确定"按钮。
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;
    /**
     * Set by the button setters and read only in show; a button whose setter was never called
     * stays GONE.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        View lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        // The buttons and the divider all start hidden, and show gives them their final
        // visibility.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.DialogBase);
        dialog.setContentView(view);
        // 对话框宽度为屏幕宽度的85%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // With neither button set, this adds the default positive button, whose click only
        // dismisses. The call also sets showPosBtn, so the next line shows the button.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("确定", null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons appears only when both buttons are shown.
        img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
