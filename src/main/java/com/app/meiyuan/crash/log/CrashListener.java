/*
 * Callbacks for Java-level crashes: close the app after a throwable, and send a file.
 */
package com.app.meiyuan.crash.log;

import java.io.File;

/**
 * crash 监听器  java层面的
 */

public interface CrashListener {
    /**
     * app闪退
     */
    void closeApp(Thread thread, Throwable ex);


    void sendFile(File file);
}
