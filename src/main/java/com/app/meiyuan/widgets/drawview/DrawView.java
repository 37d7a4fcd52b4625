/*
 * Extends ImageView and draws finished strokes from paths, then the stroke in progress, over the
 * image. A stroke starts on touch down, grows on move and is committed on up, which clears the
 * redo stack and notifies the listener. undo and redo move whole strokes between paths and
 * undonePaths, and clearAll empties both. getDrawData renders the whole view, image and strokes,
 * into a new bitmap.
 */
package com.app.meiyuan.widgets.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 批改用的画板：在显示的作品图上用手指画红笔，可撤销、重做、清空；
 * getDrawData得到作品图加笔迹合成后的图片。setShouldDraw(false)时不接收触摸
 */
public class DrawView extends ImageView {
    /**
     * The finished strokes in drawing order; undo pops from the end, and the popped stroke goes
     * onto undonePaths for redo.
     */
    private ArrayList<DrawPath> paths = new ArrayList<>();
    private ArrayList<DrawPath> undonePaths = new ArrayList<>();
    private DrawPath currentPath;
    private Paint paint;
    private int penColor = Color.RED;
    private boolean shouldDraw = true;
    /**
     * The previous touch point, used as the curve control point for the next move.
     */
    private float lastX, lastY;
    private OnTuyuanPushListener onTuyuanPushListener;

    /**
     * 每画完一笔回调一次
     */
    public interface OnTuyuanPushListener {
        void onPush();
    }

    private static class DrawPath {
        Path path = new Path();
        int color;
    }

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One paint is shared by all strokes, and its color is switched for each path while
        // drawing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setShouldDraw(boolean shouldDraw) {
        this.shouldDraw = shouldDraw;
    }

    public void setOnTuyuanPushListener(OnTuyuanPushListener listener) {
        onTuyuanPushListener = listener;
    }

    public boolean hasData() {
        return !paths.isEmpty();
    }

    public void clearAll() {
        paths.clear();
        undonePaths.clear();
        invalidate();
    }

    public void undo() {
        if (!paths.isEmpty()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    /**
     * 作品图和笔迹合成的图片，大小与控件相同
     */
    public Bitmap getDrawData() {
        // Each side is at least 1 because createBitmap rejects a zero size before the view is laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawPath drawPath : paths) {
            paint.setColor(drawPath.color);
            canvas.drawPath(drawPath.path, paint);
        }
        if (currentPath != null) {
            paint.setColor(currentPath.color);
            canvas.drawPath(currentPath.path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!shouldDraw) {
            // Returning false lets the touch go to the parent instead of starting a stroke.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new DrawPath();
                // The color is captured at touch down, so setPenColor affects only strokes that
                // start later.
                currentPath.color = penColor;
                currentPath.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Curves to the midpoint of the last and current points, with the last point
                    // as the control point. Going from (0,0) to (10,0) ends the segment at (5,0),
                    // which smooths the line.
                    currentPath.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // Finishes the stroke at the lift point, since each move only reached a
                    // midpoint.
                    currentPath.path.lineTo(x, y);
                    paths.add(currentPath);
                    // A new stroke makes the undone strokes unreachable, so redo cannot bring them
                    // back.
                    undonePaths.clear();
                    currentPath = null;
                    if (onTuyuanPushListener != null) {
                        onTuyuanPushListener.onPush();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }
}
