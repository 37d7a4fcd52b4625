/*
 * The rating is the only model state. setRating clamps it and redraws; onDraw draws every star in
 * the empty paint and then overlays the filled part; touch handling maps a tap's x to a whole star
 * before View's own click handling runs. Stars are square, sized to the smaller of one fifth of
 * the content width and the content height, and centred in their fifth.
 */
package com.app.meiyuan.mvp.widgets.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分控件，共5颗星，评分0~5（可带小数，小数部分画半颗星）。
 * 只读显示时不响应触摸；设置了OnClickListener（可点击）后，点在第n颗星上评分变为n，
 * 然后回调onClick，由调用方用getRating()读出。
 */
public class RatingStarView extends View {

    private static final int STAR_NUM = 5;

    private float rating = 0;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFCA00);
        // Starts non-clickable, so onTouchEvent ignores touches; View.setOnClickListener makes a
        // view clickable, which turns touch input on.
        setClickable(false);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // e.g. 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STAR_NUM, rating));
        invalidate();
    }

    private float starSize() {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_NUM;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp per star; resolveSize keeps that within an AT_MOST limit and gives way to
        // an EXACTLY size.
        int star = (int) (20 * getResources().getDisplayMetrics().density);
        int width = star * STAR_NUM + getPaddingLeft() + getPaddingRight();
        int height = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_NUM;
        for (int i = 0; i < STAR_NUM; i++) {
            float left = getPaddingLeft() + i * cellWidth + (cellWidth - size) / 2f;
            float top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // e.g. with rating 3.3, stars 0-2 get 1, star 3 gets 0.3 and star 4 gets 0; a fraction
            // fills that share of the star's width from the left.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the square and drawing the whole star again gives
                // the partial fill; save and restore keep the clip from reaching later stars.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 在 (left, top) 起、边长size的方格里画一个正五角星
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Steps of 36 degrees starting at -90, so the first outer point is straight up; outer
            // points alternate with inner ones at 0.4 of the radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_NUM;
            if (cellWidth > 0) {
                // e.g. with 40 px cells and no padding, x = 85 gives 85 / 40 = 2.125, which rounds
                // up to star 3; x at 0 or past the end is clamped to 1 or 5.
                int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / cellWidth);
                setRating(Math.max(1, Math.min(STAR_NUM, star)));
            }
        }
        // Runs after the rating is set, so the click callback that View fires on ACTION_UP already
        // sees the new value.
        return super.onTouchEvent(event);
    }
}
