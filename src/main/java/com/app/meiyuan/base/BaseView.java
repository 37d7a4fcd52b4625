package com.app.meiyuan.base;

/**
 * Marker for the views of the MVP contracts in ui/, typed by their presenter.
 */
public interface BaseView<T> {
}
