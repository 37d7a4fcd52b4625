package com.app.meiyuan.base;

/**
 * Presenters of the MVP contracts in ui/; onDestroy is called when their screen goes away.
 */
public interface BasePresenter {
    void onDestroy();
}
