/*
 * A receiver with a single method, called with one result of type T.
 */
package com.app.meiyuan.task;

public interface Callback<T> {
    void onCallback(T result);
}
