/*
 * Keeps at most one audio playback animation running, through a lazily created singleton. Its
 * static fields remember the current frame animation and, optionally, a container and an icon tied
 * to it. Each start call first stops whatever was stored before, so starting a new animation
 * resets the previous one.
 */
package com.app.meiyuan.audio;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.meiyuan.R;

public class AudioAnimationConfig {

    private static AnimationDrawable mAnimationDrawable;
    private static AudioAnimationConfig mAnimationConfig;
    private static ViewGroup mViewGroup;
    private static ImageView mImageView;

    public static AudioAnimationConfig getinstance(){
        if(mAnimationConfig==null){
            mAnimationConfig=new AudioAnimationConfig();
        }
        return mAnimationConfig;
    }

    public AnimationDrawable startAudioAnim(AnimationDrawable anim){
        stopAudioAnim();
        mAnimationDrawable = anim;
        if (mAnimationDrawable != null){
            mAnimationDrawable.start();
        }
        return  mAnimationDrawable;
    }

    /**
     * Besides starting the animation, this overload records and shows the container and sets the
     * icon to tag_off. A later stop hides the container and swaps that icon.
     */
    public AnimationDrawable startAudioAnim(AnimationDrawable anim,ViewGroup vg,ImageView imageView){
        stopAudioAnim();
        mAnimationDrawable = anim;
        mViewGroup = vg;
        mImageView = imageView;
        if (mAnimationDrawable != null){
            mAnimationDrawable.start();
        }
        if (mViewGroup != null){
            mViewGroup.setVisibility(View.VISIBLE);
        }
        if (mImageView != null){
            mImageView.setImageResource(R.drawable.tag_off);
        }
        return  mAnimationDrawable;
    }

    /**
     * The fields are not cleared here, so a repeated stop reapplies the reset to the same views.
     * The animation returns to frame 0, and the icon switches to audio_dot_anim, which must be an
     * animation drawable for the cast below.
     */
    public AnimationDrawable stopAudioAnim(){
        if (mAnimationDrawable != null){
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
        if (mViewGroup != null){
            mViewGroup.setVisibility(View.INVISIBLE);
        }
        if (mImageView != null){
            mImageView.setImageResource(R.drawable.audio_dot_anim);
            ((AnimationDrawable)mImageView.getDrawable()).start();;
        }
        return mAnimationDrawable;
    }

}
