/*
 * Single-method presenter contract that screens end with onDestroy.
 */
package com.app.meiyuan.base;

/**
 * Presenter of the MVP contracts in ui/; onDestroy releases what it holds when its screen goes.
 */
public interface BasePresenter {
    void onDestroy();
}
