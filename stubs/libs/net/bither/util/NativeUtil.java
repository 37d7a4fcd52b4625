package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the bither JPEG compressor (not served; it used a native libjpeg): writes the
 * picture as a JPEG file at the quality asked, with the framework's Bitmap.compress.
 */
public class NativeUtil {

    /** Writes bit as a JPEG to fileName. optimize (libjpeg's Huffman tables) has no counterpart here. */
    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads the picture in file and writes it as a JPEG to fileName (which may be the same file). */
    public static void compressFile(File file, int quality, String fileName, boolean optimize) {
        Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bit != null) {
            compressBitmap(bit, quality, fileName, optimize);
            bit.recycle();
        }
    }
}
