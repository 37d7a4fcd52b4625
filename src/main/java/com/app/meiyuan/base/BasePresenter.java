package com.app.meiyuan.base;

/**
 * Marker for the presenters of the MVP contracts in ui/.
 */
public interface BasePresenter {
}
