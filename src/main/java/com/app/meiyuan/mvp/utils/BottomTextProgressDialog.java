/*
 * Provides a centered progress dialog with an animated image and a hint text under it.
 * createDialog builds a new instance and stores it in a static field, and both
 * onWindowFocusChanged and setHint work on that stored instance.
 */
package com.app.meiyuan.mvp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class BottomTextProgressDialog extends Dialog {

    private Context context = null;
    /**
     * Holds the dialog from the latest createDialog call. Each call replaces it, and nothing here
     * clears it.
     */
    private static BottomTextProgressDialog customProgressDialog = null;

    public BottomTextProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BottomTextProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static BottomTextProgressDialog createDialog(Context context) {
        // The empty hint leaves the text view blank.
        return createDialog(context, "");
    }
    public static BottomTextProgressDialog createDialog(Context context, String hint) {
        customProgressDialog = new BottomTextProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_bottom_text);
        TextView hintTv = customProgressDialog.findViewById(R.id.loading_bottom_text_tv);
        hintTv.setText(hint);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Returns when no dialog has been created yet. Otherwise it starts the image's frame
        // animation; the image background must be an AnimationDrawable or the cast throws.
        if (customProgressDialog == null) {
            return;
        }
        ImageView imageView = customProgressDialog.findViewById(R.id.loading_animation_imv);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
    public BottomTextProgressDialog setHint(String hint) {
        TextView hintTv = customProgressDialog.findViewById(R.id.loading_bottom_text_tv);
        if (hintTv != null) {
            hintTv.setText(hint);
        }
        // Returns the stored instance, so the call can be chained after createDialog.
        return customProgressDialog;
    }

}
