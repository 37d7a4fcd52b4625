/*
 * Shows the time left as zero-padded hours:minutes:seconds text, with seconds rounded up. A
 * main-thread tick runs at most once a second until zero, and then the listener is told once.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for the CountdownView library (not served): shows the time left as hours, minutes
 * and seconds, counting down each second, and tells the listener when it reaches zero.
 */
public class CountdownView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            show(Math.max(0, left));
            if (left <= 0) {
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                mHandler.postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    /** Counts down from millisecond milliseconds. */
    public void start(long millisecond) {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        show(Math.max(0, millisecond));
        mHandler.post(mTick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
