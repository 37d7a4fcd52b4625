/*
 * Callbacks for showing a hint toast and for showing or hiding a dialog.
 */
package com.app.meiyuan.mvp.framework.base;

/**
 * -------------------
 * Description:
 * BaseView
 * -------------------
 */
public interface BaseView {
    void showHintToast(String hint);

    void showDialog();

    void hideDialog();
}
