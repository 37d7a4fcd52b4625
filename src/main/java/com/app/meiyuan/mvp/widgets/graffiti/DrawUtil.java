/*
 * Static draw helpers with one piece of shared state, the pixel unit, which sizes the handle
 * circles for every view in the process until it is set again.
 */
package com.app.meiyuan.mvp.widgets.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws the shapes of SuperDrawView in bitmap coordinates. A shape being dragged (isAlter) also
 * shows round handles on the points that can be grabbed.
 */
public class DrawUtil {

    /** one dp in bitmap pixels, set by SuperDrawView once it knows its scale */
    private static float sPixelUnit = 1;

    public static void setGraffitiPixelUnit(float unit) {
        sPixelUnit = unit;
    }

    /** the picture is never rotated here, so the point stays as it is */
    public static float[] rotatePointInGraffiti(float x, float y) {
        return new float[]{x, y};
    }

    public static void drawLine(Canvas canvas, float sx, float sy, float dx, float dy, Paint paint) {
        canvas.drawLine(sx, sy, dx, dy, paint);
    }

    public static void drawOval(Canvas canvas, float sx, float sy, float dx, float dy, Paint paint, boolean isAlter) {
        // min and max sort the corners, so a drag in any direction gives a valid box; e.g. a drag
        // from (100,80) to (20,10) draws the oval in (20,10)-(100,80).
        canvas.drawOval(new RectF(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy)), paint);
        if (isAlter) {
            // Handles sit on the four corners of the bounding box.
            drawHandles(canvas, paint, sx, sy, sx, dy, dx, sy, dx, dy);
        }
    }

    public static void drawRect(Canvas canvas, float sx, float sy, float dx, float dy, Paint paint) {
        canvas.drawRect(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy), paint);
    }

    /**
     * A shaft from (sx, sy) and a filled head at (dx, dy); the head is as long as the paint is
     * wide, the shaft a third of that.
     */
    public static void drawArrow(Canvas canvas, float sx, float sy, float dx, float dy, Paint paint, boolean isAlter) {
        float size = paint.getStrokeWidth();
        double angle = Math.atan2(dy - sy, dx - sx);
        // The head's base lies one stroke width back from the tip along the line; e.g. (0,0) to
        // (100,0) at width 30 puts it at (70,0), with head corners at (70,-15) and (70,15) and a
        // 10-wide shaft ending at 70.
        float bx = (float) (dx - size * Math.cos(angle));
        float by = (float) (dy - size * Math.sin(angle));
        float half = size / 2;
        Path head = new Path();
        head.moveTo(dx, dy);
        head.lineTo((float) (bx + half * Math.sin(angle)), (float) (by - half * Math.cos(angle)));
        head.lineTo((float) (bx - half * Math.sin(angle)), (float) (by + half * Math.cos(angle)));
        head.close();
        // A copy, so the caller's paint keeps its stroke width.
        Paint shaft = new Paint(paint);
        shaft.setStrokeWidth(size / 3);
        canvas.drawLine(sx, sy, bx, by, shaft);
        canvas.drawPath(head, paint);
        if (isAlter) {
            drawHandles(canvas, paint, sx, sy, dx, dy);
        }
    }

    private static void drawHandles(Canvas canvas, Paint paint, float... points) {
        Paint handle = new Paint(paint);
        handle.setStyle(Paint.Style.STROKE);
        handle.setStrokeWidth(sPixelUnit);
        // Points come in x, y pairs and a trailing odd value is ignored; each circle has a radius
        // of 8 units and a 1-unit outline.
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawCircle(points[i], points[i + 1], 8 * sPixelUnit, handle);
        }
    }
}
