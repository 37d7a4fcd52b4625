/*
 * Static helpers that start one-shot animations on a target view; each builds a fresh Animation,
 * sets its duration and starts it, so no state is kept between calls.
 */
package com.app.meiyuan.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtil {
    /**
     * 显现动画
     */
    public static void toVisibleAnim(View target) {
        AlphaAnimation alphaAnimation;
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        target.startAnimation(alphaAnimation);
    }

    /**
     * 以中心为原点从无放大到原尺寸的缩放动画
     */
    public static void toHideAnim(View target) {
        // Pivots at half the view's own width and height, so the view grows from its centre over
        // one second.
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(1000);
        target.startAnimation(sa);
    }

    /**
     * 平移动画
     */
    public static void toTranslateAnim(View target) {
        TranslateAnimation trans = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(3) runs the 0-to-10 pixel shift forward and back three times within
        // 300 ms, which gives a shake.
        trans.setInterpolator(new CycleInterpolator(3));
        trans.setDuration(300);
        target.startAnimation(trans);
    }

    public static void toTransAnim(View targetHidden, View targetShow) {
        // Slides targetShow in from one full width of itself to the left; fillAfter keeps it at
        // its end position after the second passes.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f);
        mHiddenAction.setDuration(1000);
        mHiddenAction.setFillAfter(true);
        targetShow.startAnimation(mHiddenAction);
    }
}
