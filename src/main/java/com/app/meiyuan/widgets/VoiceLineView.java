/*
 * Keeps recent levels in a list capped to what fits across the width and draws them newest at the
 * right, each as a vertical bar centred on the middle line. Bars are 3 dp wide with an equal gap;
 * setVolume invalidates, so it belongs on the main thread.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录音音量波形: each setVolume (the recorder's level in dB, about 0 to 50) adds a bar on the right
 * and the older bars move left; delVoice clears them for a new recording.
 */
public class VoiceLineView extends View {

    private static final int MAX_DB = 50;
    private final LinkedList<Integer> volumes = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff6600"));
    }

    public void setVolume(int db) {
        // Levels are clamped first, so -5 is stored as 0 and 70 as 50.
        volumes.addLast(Math.max(0, Math.min(MAX_DB, db)));
        float barWidth = 3 * getResources().getDisplayMetrics().density;
        // Capacity is the width over one bar plus gap: at density 2 each takes 12 px, so a 600 px
        // view keeps 50 values; before layout only one is kept.
        while (volumes.size() > Math.max(1, getWidth() / (2 * barWidth))) {
            volumes.removeFirst();
        }
        invalidate();
    }

    public void delVoice() {
        volumes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(barWidth);
        float centre = getHeight() / 2f;
        float x = getWidth() - barWidth / 2;
        for (int i = volumes.size() - 1; i >= 0; i--, x -= 2 * barWidth) {
            // A full level spans the whole height: 25 dB in a 200 px view gives half 50, a bar
            // from 50 to 150, and silence still draws a bar one bar-width tall.
            float half = Math.max(barWidth / 2, centre * volumes.get(i) / MAX_DB);
            canvas.drawLine(x, centre - half, x, centre + half, paint);
        }
    }
}
