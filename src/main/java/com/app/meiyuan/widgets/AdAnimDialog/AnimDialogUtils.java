/*
 * Builds a dialog from the ad layout in initView, which must run before show, since show uses the
 * dialog it creates. Only the first AdInfo is used for both the loaded image and the click
 * callback, so the list must hold at least one entry. show opens the dialog and, for a negative
 * animType, slides the content up from one parent height below.
 */
package com.app.meiyuan.widgets.AdAnimDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.AdInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页弹窗广告: shows the first ad of the list over the given activity; a tap on the picture goes
 * to the listener, the close button dismisses.
 */
public class AnimDialogUtils {

    public interface OnItemClickListener {
        void onItemClick(View view, AdInfo item);
    }

    private Activity activity;
    private Dialog dialog;
    private View contentView;

    public AnimDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public AnimDialogUtils initView(final List<AdInfo> list, final OnItemClickListener listener) {
        dialog = new Dialog(activity, R.style.DialogLoginTip);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_anim_ad, null);
        ImageView adImv = (ImageView) contentView.findViewById(R.id.iv_anim_ad);
        // Loading through the application context ties the request to the app's lifetime rather
        // than this activity's.
        Glide.with(activity.getApplicationContext()).load(list.get(0).topimage).into(adImv);
        adImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, list.get(0));
                }
            }
        });
        contentView.findViewById(R.id.iv_anim_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(0);
            }
        });
        dialog.setContentView(contentView);
        // Outside taps do not close it; the close button calls dismiss instead.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * animType below zero slides the ad in from the bottom; bounciness is the overshoot tension
     * and speed divides the 600 ms duration.
     */
    public void show(int animType, double bounciness, double speed) {
        dialog.show();
        if (animType < 0) {
            // Y runs from 1 to 0 in parent-relative units: the view starts one full parent height
            // lower and rises into place.
            TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            in.setInterpolator(new OvershootInterpolator((float) bounciness));
            // Speeds below 1 are raised to 1, so 600 ms is the longest: speed 2 gives 300 ms,
            // speed 0.5 still gives 600 ms.
            in.setDuration((long) (600 / Math.max(speed, 1)));
            contentView.startAnimation(in);
        }
    }

    public void dismiss(int animType) {
        // The guard makes a call before initView, or a second call, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
