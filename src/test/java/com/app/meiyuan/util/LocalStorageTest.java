/*
 * Writes a random 10000-byte file into download dir 7 and runs FileUtils encrypt and decrypt on it
 * in place, comparing the bytes read back after each step; a missing file must make decrypt return
 * false. The ACache check writes through one instance and reads through a fresh ACache.get, so the
 * value is seen beyond the instance that stored it.
 */
package com.app.meiyuan.util;

import com.app.meiyuan.bean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paid downloads are kept encrypted and opened by decrypting in place; the skin is kept in ACache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalStorageTest {

    /**
     * Writes content to lesson.mp4 in download dir "7" and wraps its path with id 42, the id later
     * passed to encrypt.
     */
    private VideoInfo video(byte[] content) throws Exception {
        File file = new File(FileUtils.getDownloadDir("7") + "lesson.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        VideoInfo info = new VideoInfo();
        info.setId(42);
        info.setPath(file.getPath());
        return info;
    }

    @Test
    public void encryptThenDecryptGivesTheVideoBack() throws Exception {
        byte[] content = new byte[10000];
        // A fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(content);
        VideoInfo info = video(content);
        File file = new File(info.getPath());

        FileUtils.encrypt(info.getId(), info.getPath());
        byte[] encrypted = Files.readAllBytes(file.toPath());
        // Only the first 4096 bytes are compared, so changing the file's head alone is enough to
        // pass.
        assertFalse(Arrays.equals(Arrays.copyOf(encrypted, 4096), Arrays.copyOf(content, 4096)));
        // a second encrypt (screens re-encrypt the last opened video) must not stack
        FileUtils.encrypt(info.getId(), info.getPath());

        // After two encrypts, one decrypt must give back the original bytes exactly.
        assertTrue(FileUtils.decrypt(info));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // a file that is not encrypted opens as it is
        assertTrue(FileUtils.decrypt(info));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void decryptOfMissingFileFails() {
        VideoInfo info = new VideoInfo();
        info.setId(1);
        info.setPath(FileUtils.getDownloadDir("7") + "none.mp4");
        assertFalse(FileUtils.decrypt(info));
    }

    @Test
    public void cacheKeepsObjectsUntilRemoved() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("skinJson", "v1");
        assertEquals("v1", ACache.get(RuntimeEnvironment.getApplication()).getAsObject("skinJson"));
        cache.remove("skinJson");
        // After remove the key reads as null, not as the old value.
        assertNull(cache.getAsObject("skinJson"));
    }
}
