/*
 * Shows a single-message dialog whose one button runs the caller's click listener; that listener
 * must dismiss the returned dialog itself if the button should close it. Touching outside cancels
 * it.
 */
package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Constants;

public class Dialogs {
    public static Dialog showDialog(Context c, View.OnClickListener click, String t) {
        Dialog d = new Dialog(c, R.style.DialogLoginTip);

        //绑定视图
        View v = LayoutInflater.from(c).inflate(R.layout.dialog, null);
        //绑定事件或者初始化子控件动画
        TextView Y=(TextView) v.findViewById(R.id.dialog_Y);
        Y.setOnClickListener(click);

        TextView T=(TextView)v.findViewById(R.id.dialog_T);
        T.setText(t);

        d.setContentView(v);
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        // 60% of the screen width, 648 pixels on a 1080-pixel screen, with the height following
        // the content.
        lp.width = (int) (Constants.getScreenWidth() * 0.6);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(lp);
        //新的dialog显示
        d.show();
        d.setCanceledOnTouchOutside(true);
        return d;
    }
}
