package com.app.meiyuan.base;

/**
 * The presenters of the MVP contracts in ui/; onDestroy releases what a presenter holds.
 */
public interface BasePresenter {
    void onDestroy();
}
