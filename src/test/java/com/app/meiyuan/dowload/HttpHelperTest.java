/*
 * Checks HttpHelper.download against the stub server's copy of video.mp4. A plain request must
 * report the file's full length and stream every byte of the local file. A request with a start
 * and an end offset must stream only that slice. A missing file must give null rather than a
 * result.
 */
package com.app.meiyuan.dowload;

import com.app.meiyuan.testsupport.AppTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A lesson download learns the size from the first request and resumes with a byte range.
 */
public class HttpHelperTest {

    /**
     * Drains the result's stream in 1 KB chunks until read returns -1, then closes it, so each
     * result is read only once.
     */
    private static byte[] read(HttpHelper.HttpResult result) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = result.getInputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void fullDownloadThenRange() throws Exception {
        byte[] video = Files.readAllBytes(new File("stubs/server/files/video.mp4").toPath());
        String url = AppTest.url() + "/files/video.mp4";

        // The length check uses only the first request, which is the one that carries the file's
        // size.
        HttpHelper.HttpResult full = HttpHelper.download(url);
        assertEquals(video.length, full.getFileLength());
        assertArrayEquals(video, read(full));

        // The end offset is inclusive. Start 1000 with end length-1 must equal copyOfRange(1000,
        // length); a 5000-byte file gives bytes 1000 to 4999, which is 4000 bytes.
        HttpHelper.HttpResult rest = HttpHelper.download(url, 1000, video.length - 1);
        assertArrayEquals(Arrays.copyOfRange(video, 1000, video.length), read(rest));
    }

    @Test
    public void missingFileGivesNull() {
        // A 404-style miss surfaces as a null result, not an exception.
        assertNull(HttpHelper.download(AppTest.url() + "/files/none.mp4"));
    }
}
