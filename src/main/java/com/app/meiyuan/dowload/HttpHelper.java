/*
 * Downloads files over plain HttpURLConnection. A caller gets an HttpResult, or null, from
 * download. It then reads the body through getInputStream and the size through getFileLength. For
 * a resumed download it asks for a byte range. If the server sends the whole file anyway,
 * HttpResult skips the bytes already held, so the caller can append the stream the same way in
 * either case.
 */
package com.app.meiyuan.dowload;

import com.app.meiyuan.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载请求. Each call opens one GET; the caller reads the stream and closes it. Returns null
 * when the request cannot be made or the server answers with an error.
 */
public class HttpHelper {
    /**
     * 15 s to connect and 20 s between reads; a stalled stream then throws instead of hanging the
     * download thread.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    public static HttpResult download(String url) {
        return execute(url, null, 0);
    }

    /**
     * Asks only for bytes from..to, both included, to resume a download.
     */
    public static HttpResult download(String url, long from, long to) {
        return execute(url, "bytes=" + from + "-" + to, from);
    }

    /**
     * The range is the Range header value, or null for the whole file. from is how many leading
     * bytes to drop if the server answers 200. Only 206 and 200 produce a result; any other status
     * disconnects and gives null.
     */
    private static HttpResult execute(String url, String range, long from) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (range != null) {
                conn.setRequestProperty("Range", range);
            }
            int code = conn.getResponseCode();
            // 206 means the body already starts at from, so nothing is skipped.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                return new HttpResult(conn, 0);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A server that ignores Range sends the whole file: its first from bytes are
                // skipped so the stream still starts where the range asked.
                return new HttpResult(conn, from);
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.e(e);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Owns the open connection until the caller has read the stream. skip is the number of body
     * bytes to discard before handing the stream out.
     */
    public static class HttpResult {
        private HttpURLConnection conn;
        private long skip;

        HttpResult(HttpURLConnection conn, long skip) {
            this.conn = conn;
            this.skip = skip;
        }

        /**
         * The response body, or null when it cannot be opened.
         */
        public InputStream getInputStream() {
            try {
                InputStream in = conn.getInputStream();
                // InputStream.skip may return 0 before the end, so a single byte is read to tell a
                // pause from EOF. For example, with skip 1000 a skip of 512 leaves 488 still to
                // drop. EOF ends the loop early and returns a stream with nothing left.
                for (long n = skip; n > 0; ) {
                    long s = in.skip(n);
                    if (s <= 0) {
                        if (in.read() < 0) {
                            break;
                        }
                        s = 1;
                    }
                    n -= s;
                }
                return in;
            } catch (IOException e) {
                LogUtils.e(e);
                return null;
            }
        }

        /**
         * Length of this response's body (for a range the server honoured, of the range), -1
         * when unknown.
         */
        public long getFileLength() {
            return conn.getContentLengthLong();
        }
    }
}
