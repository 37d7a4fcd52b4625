/*
 * Work that hands its result to one callback or an Exception to the other.
 */
package com.app.meiyuan.task;

public interface AsyncCallable<T> {
    void call(Callback<T> callback, Callback<Exception> errorCallback);
}
