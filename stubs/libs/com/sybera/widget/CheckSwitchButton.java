package com.sybera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.sybera.R;

/**
 * Replacement for the app's missing switch widget: a CompoundButton (tapping it toggles the
 * checked state) drawn from the checkswitch_* drawables named in com.sybera.R. The bottom image
 * (on colour left, off colour right) shows through the mask, its on or off half by the state;
 * the frame goes over it and the button sits right when checked, left when not.
 */
public class CheckSwitchButton extends CompoundButton {
    private final Drawable mBottom;
    private final Drawable mMask;
    private final Drawable mFrame;
    private final Drawable mBtnPressed;
    private final Drawable mBtnUnpressed;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBottom = context.getResources().getDrawable(R.drawable.checkswitch_bottom);
        mMask = context.getResources().getDrawable(R.drawable.checkswitch_mask);
        mFrame = context.getResources().getDrawable(R.drawable.checkswitch_frame);
        mBtnPressed = context.getResources().getDrawable(R.drawable.checkswitch_btn_pressed);
        mBtnUnpressed = context.getResources().getDrawable(R.drawable.checkswitch_btn_unpressed);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mMask.getIntrinsicWidth(), mMask.getIntrinsicHeight());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Drawable btn = isPressed() ? mBtnPressed : mBtnUnpressed;
        int btnWidth = btn.getIntrinsicWidth() * h / Math.max(1, btn.getIntrinsicHeight());
        int travel = Math.max(0, w - btnWidth);
        int offset = isChecked() ? 0 : -travel;
        int layer = canvas.saveLayer(0, 0, w, h, null);
        mBottom.setBounds(offset, 0, offset + w + travel, h);
        mBottom.draw(canvas);
        if (mMask instanceof BitmapDrawable) {
            canvas.drawBitmap(((BitmapDrawable) mMask).getBitmap(), null, new android.graphics.Rect(0, 0, w, h), mMaskPaint);
        }
        canvas.restoreToCount(layer);
        mFrame.setBounds(0, 0, w, h);
        mFrame.draw(canvas);
        int left = isChecked() ? travel : 0;
        btn.setBounds(left, 0, left + btnWidth, h);
        btn.draw(canvas);
    }
}
