package com.app.meiyuan.util;

import android.os.Environment;

import com.app.meiyuan.audio.RecordButton;
import com.app.meiyuan.bean.VideoInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

/**
 * 文件工具：应用目录、文本读写、删除，以及付费视频的加密/解密
 */
public class FileUtils {

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meiyuan/";

    /**
     * Paid videos are stored with their first HEAD_SIZE bytes scrambled and ENCRYPT_MARK appended,
     * so a player cannot open them and the state can be read from the file itself.
     */
    private static final int HEAD_SIZE = 4096;
    private static final byte[] ENCRYPT_MARK = "MYB-ENCRYPTED".getBytes();

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 图片目录 (photos taken or drawn for corrections)
     */
    public static String getPath() {
        return dir(ROOT + "image/");
    }

    /**
     * 音频目录，以 "/" 结尾，调用处直接拼接文件名
     */
    public static String getAudioPath() {
        return dir(ROOT + "audio/");
    }

    /**
     * 课程视频下载目录，每个课程一个子目录，以 "/" 结尾
     */
    public static String getDownloadDir(String lessonid) {
        return dir(ROOT + "download/" + lessonid + "/");
    }

    /**
     * Creates the file and its folders when missing; null when that fails.
     */
    public static File createFileIfNotExists(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteListRecord(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteListRecord(f);
                }
            }
        }
        file.delete();
    }

    /**
     * Deletes every file in the list and empties the list.
     */
    public static void deleteListRecord(List<String> files) {
        for (String path : files) {
            new File(path).delete();
        }
        files.clear();
    }

    /**
     * The whole text of a UTF-8 file, lines joined with "\n"; "" when the file is missing or
     * unreadable.
     */
    public static String readTxtFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
        }
        return sb.toString();
    }

    public static void writeStringToFile(File file, String content) {
        writeToFile(file, false, content);
    }

    /**
     * Writes the text as UTF-8, appending or replacing the file's content.
     */
    public static void writeToFile(File file, boolean append, String content) {
        OutputStreamWriter writer = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }

    /**
     * Scrambles a downloaded paid video; a file that is already encrypted, or missing, is left as
     * it is.
     */
    public static synchronized void encrypt(long id, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.isFile() || isEncrypted(file)) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            transformHead(raf, id);
            raf.seek(raf.length());
            raf.write(ENCRYPT_MARK);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(raf);
        }
    }

    /**
     * Restores the video encrypted by encrypt so it can be played from its path. True when the
     * file is playable afterwards (a file that was never encrypted is already), false when it is
     * missing or cannot be written.
     */
    public static synchronized boolean decrypt(VideoInfo info) {
        if (info == null || info.getPath() == null) {
            return false;
        }
        File file = new File(info.getPath());
        if (!file.isFile()) {
            return false;
        }
        if (!isEncrypted(file)) {
            return true;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.setLength(raf.length() - ENCRYPT_MARK.length);
            transformHead(raf, info.getId());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(raf);
        }
    }

    private static boolean isEncrypted(File file) {
        if (file.length() < ENCRYPT_MARK.length) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            byte[] tail = new byte[ENCRYPT_MARK.length];
            raf.seek(raf.length() - tail.length);
            raf.readFully(tail);
            return java.util.Arrays.equals(tail, ENCRYPT_MARK);
        } catch (IOException e) {
            return false;
        } finally {
            close(raf);
        }
    }

    /**
     * XORs the head of the file with a key made from the video id; applying it twice gives the
     * original bytes back.
     */
    private static void transformHead(RandomAccessFile raf, long id) throws IOException {
        byte[] key = MD5Util.encode(String.valueOf(id)).getBytes();
        int size = (int) Math.min(HEAD_SIZE, raf.length());
        byte[] head = new byte[size];
        raf.seek(0);
        raf.readFully(head);
        for (int i = 0; i < size; i++) {
            head[i] ^= key[i % key.length];
        }
        raf.seek(0);
        raf.write(head);
    }

    /**
     * Joins AMR recordings into one new file of the audio folder: the first whole, the others
     * without their "#!AMR\n" header; then tells the listener (on the calling thread).
     */
    public static void mergeAllAmrFiles(List<String> files, RecordButton.RecordMergeListener listener) {
        byte[] header = "#!AMR\n".getBytes();
        File merged = new File(getAudioPath() + System.currentTimeMillis() + ".amr");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (String path : files) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                byte[] data = Files.readAllBytes(file.toPath());
                boolean skip = out.size() > 0 && data.length >= header.length
                        && new String(data, 0, header.length).equals(new String(header));
                out.write(data, skip ? header.length : 0, data.length - (skip ? header.length : 0));
            }
            Files.write(merged.toPath(), out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.recordMergeEnd(merged);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
