/*
 * Watches the layout's own touches and reports three gesture kinds to one optional
 * GestureChangeListener, tagged with the public type constants. onTouch records where the finger
 * went down and checks the lift, then hands every event to a GestureDetector that calls back into
 * onScroll and onFling on this same object. Vertical scroll steps report the finger's current Y.
 * Large, fast horizontal flings report the signed X travel. A mostly vertical lift reports 0. With
 * no listener set, gestures are still classified but dropped.
 */
package com.app.meiyuan.mvp.widgets.gestures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class GestureRelativeLayout extends RelativeLayout implements View.OnTouchListener, GestureDetector.OnGestureListener{
    public static final int FLING_VERTICAL_TYPE = 0;
    public static final int FLING_HORIZONTAL_TYPE = 1;
    public static final int FLING_UP_TYPE = 2;
    
    private static final int FLING_VERTICAL_DISTANCE = 0;
    private static final int FLING_VERTICAL_VELOCITY = 0;
    private static final int FLING_HORIZONTAL_DISTANCE = 40;
    private static final int FLING_HORIZONTAL_VELOCITY = 200;
    
    GestureDetector gestureDetector;
    
    
    private float downX;
    private float downY;
    private boolean isHorizontal;
    
    public GestureRelativeLayout(Context context) {
        this(context, null);
    }
    
    public GestureRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GestureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(this);
        // onDown returns false, so the detector does not consume ACTION_DOWN. Being long-clickable
        // lets View.onTouchEvent claim it instead, which keeps MOVE and UP events coming to this
        // view.
        setLongClickable(true);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // finger lifted after a mostly vertical movement
                if (Math.abs(event.getX() - downX) < Math.abs(event.getY() - downY)){
                    if (gestureChangeListener != null){
                        gestureChangeListener.gesture(FLING_UP_TYPE,0);
                    }
                }
                break;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent e) {
    
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isGesture = false;
        // distanceX and distanceY are the step since the previous scroll callback, so each step is
        // classified on its own. The listener receives the absolute Y of e2, not a distance.
        if (Math.abs(distanceX) < Math.abs(distanceY)){
            if (gestureChangeListener != null){
                    gestureChangeListener.gesture(FLING_VERTICAL_TYPE,e2.getY());
            }
            isGesture = true;
        }
        return isGesture;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
    
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float processX = e2.getX() - e1.getX();
        float processY = e2.getY() - e1.getY();
        if (Math.abs(processX) > Math.abs(processY)){
                // Both thresholds apply to magnitudes: a swipe of -60 px at -350 px/s passes and
                // reports -60, a negative value meaning leftward, while 30 px at any speed does
                // not.
                if (Math.abs(processX) > FLING_HORIZONTAL_DISTANCE && Math.abs(velocityX) > FLING_HORIZONTAL_VELOCITY){
                    if (gestureChangeListener != null){
                        gestureChangeListener.gesture(FLING_HORIZONTAL_TYPE,processX);
                    }
                }
        }
        return false;
    }
    
    private GestureChangeListener gestureChangeListener;
    public void setGestureChangeListener(GestureChangeListener gestureChangeListener) {
        this.gestureChangeListener = gestureChangeListener;
    }
    
    public interface GestureChangeListener{
        void gesture(int type,float distance);
    }
}
