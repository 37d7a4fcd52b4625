package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.app.meiyuan.R;

/**
 * 通用加载框, a spinner in the middle of the screen.
 */
public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CommonProgressDialog createDialog(Context context) {
        CommonProgressDialog dialog = new CommonProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.common_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }
}
