/*
 * Base activity that fixes the creation order for subclasses: a pre-layout hook, the layout id
 * they supply, ButterKnife binding, a post-layout hook, then startAction with the saved state.
 * When the activity is recreated from saved state, it sets isReboot and passes the saved
 * "position" int to restartFragment before startAction runs. It also keeps one progress dialog at
 * a time and routes back, home and menu key presses to overridable hooks.
 */
package com.app.meiyuan.mvp.framework.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.app.meiyuan.util.CommonProgressDialog;

/**
 * -------------------
 * Description:
 * Activity基类
 * -------------------
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isReboot = false;
    protected CommonProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeSetView();
        setContentView(setContentLayout());
        // Binding has to follow setContentView because ButterKnife looks up views in the layout
        // that was just set, which also lets onAfterSetView use bound fields.
        ButterKnife.bind(this);
        onAfterSetView();
        if (savedInstanceState == null) {
            isReboot = false;
        } else {
            isReboot = true;
            // The position defaults to 0 when the bundle has no "position" key.
            restartFragment(savedInstanceState.getInt("position", 0));
        }
        startAction(savedInstanceState);
    }

    protected void restartFragment(int position) {
    }

    protected abstract void startAction(Bundle savedInstanceState);

    protected void onBeforeSetView() {
    }

    protected void onAfterSetView() {
    }

    protected abstract int setContentLayout();

    protected void onKeyBack() {
        finish();
    }

    protected void onKeyHome() {

    }

    protected void onKeyMenu() {

    }

    /**
     * Cancels any dialog still held before creating a new one, so at most one dialog from this
     * field is open at a time.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    public CommonProgressDialog showProgressDialog(final boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            onKeyHome();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            onKeyMenu();
        }
        // Returns false for every key and never calls super.onKeyDown, so the event is not
        // reported as consumed.
        return false;
    }
}
