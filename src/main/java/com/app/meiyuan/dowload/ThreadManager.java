/*
 * Runs download tasks on one shared pool with a single worker thread. An unbounded queue means
 * tasks never get rejected and wait in order. Tasks still waiting can be taken off the queue with
 * cancel.
 */
package com.app.meiyuan.dowload;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池: downloads run one at a time, in the order they were added.
 */
public class ThreadManager {
    /**
     * Created lazily, on the first getSinglePool call.
     */
    private static ThreadPoolProxy mSinglePool;

    /**
     * synchronized so two threads asking at once still get the same single pool.
     */
    public static synchronized ThreadPoolProxy getSinglePool() {
        if (mSinglePool == null) {
            mSinglePool = new ThreadPoolProxy(1);
        }
        return mSinglePool;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mPool;

        private ThreadPoolProxy(int size) {
            // Core and maximum size are equal, so the zero keep-alive never retires a thread. The
            // LinkedBlockingQueue has no bound, so every task is queued rather than rejected.
            mPool = new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        public void execute(Runnable run) {
            // Null tasks are silently ignored.
            if (run != null) {
                mPool.execute(run);
            }
        }

        /**
         * Drops a task that has not started; a running one stops by itself (DownloadTask checks
         * its state).
         */
        public void cancel(Runnable run) {
            if (run != null) {
                // Removal goes by equals on the queued Runnable. A task the worker has already
                // taken is no longer in the queue and is left alone.
                mPool.getQueue().remove(run);
            }
        }
    }
}
