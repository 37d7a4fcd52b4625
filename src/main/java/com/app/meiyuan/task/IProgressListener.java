/*
 * Receives progress updates as plain int values from running work.
 */
package com.app.meiyuan.task;

public interface IProgressListener {
    void onProgressChanged(int progress);
}
