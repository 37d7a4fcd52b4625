/*
 * Work that returns a T, may throw, and reports progress through the given listener.
 */
package com.app.meiyuan.task;

public interface ProgressCallable<T> {
    T call(IProgressListener progressObserver) throws Exception;
}
