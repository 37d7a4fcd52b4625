package com.app.meiyuan.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * 关闭流，null和关闭时的异常都忽略
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
