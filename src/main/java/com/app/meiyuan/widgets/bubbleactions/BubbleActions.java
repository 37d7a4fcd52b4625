/*
 * Wraps the anchor view and builds a horizontal strip of actions in the constructor. Each
 * addAction call appends one item, with an icon above its label, in call order. show wraps the
 * strip in a focusable PopupWindow and places it over the anchor's vertical middle. Item clicks
 * dismiss popupWindow, which is created only in show.
 */
package com.app.meiyuan.widgets.bubbleactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按列表项时在其上方弹出的一排气泡操作（图标+文字），点击某项执行其Callback并关闭
 * 用法：BubbleActions.on(view).addAction(...).addAction(...).show()
 */
public class BubbleActions {
    private View anchor;
    private Context context;
    private LinearLayout content;
    private PopupWindow popupWindow;

    private BubbleActions(View view) {
        anchor = view;
        context = view.getContext();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        // The background is semi-transparent black with 24dp rounded corners and 8dp by 6dp
        // padding around the items.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(24));
        content.setBackgroundDrawable(bg);
        content.setPadding(dp(8), dp(6), dp(8), dp(6));
    }

    /**
     * 以长按的view为锚点
     */
    public static BubbleActions on(View view) {
        return new BubbleActions(view);
    }

    public BubbleActions addAction(CharSequence actionName, int drawableRes, final Callback callback) {
        TextView action = new TextView(context);
        action.setText(actionName);
        action.setTextSize(11);
        action.setTextColor(Color.WHITE);
        action.setGravity(Gravity.CENTER);
        // The drawable goes in the top slot, so the icon is drawn above the text.
        action.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        action.setCompoundDrawablePadding(dp(2));
        action.setPadding(dp(8), 0, dp(8), 0);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the callback runs.
                popupWindow.dismiss();
                callback.doAction();
            }
        });
        content.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with setOutsideTouchable lets a tap outside the
        // bubble dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measures the strip at its natural size so that the measured width and height below are
        // valid before the popup is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 气泡水平居中于锚点，放在锚点中间偏上的位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // An anchor at x=100 that is 600 wide, with a strip 300 wide, gives x=250, which centers
        // the strip.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        // An anchor top of 400 and height of 200, with a strip 120 tall, gives y=380, so the
        // strip's bottom edge lands on the anchor's vertical middle.
        int y = location[1] + anchor.getHeight() / 2 - content.getMeasuredHeight();
        // Negative coordinates are clamped to 0 so the bubble never starts beyond the screen's top
        // or left edge.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; at density 2.625, dp(6) is 15.75 + 0.5, which truncates to
        // 16.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
