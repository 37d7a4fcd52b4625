/*
 * Prepares pictures for upload. Each compress method first decodes only the bounds, then picks a
 * power-of-two sample size, decodes, scales the long side down to MAX_SIZE and writes a jpg at
 * QUALITY. The file path also rotates by an EXIF angle found with readRotateDegree. lastPhotoFile
 * is one static slot shared by every screen that takes or crops a photo.
 */
package com.app.meiyuan.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.app.meiyuan.ui.publish.WorkSubmitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩、旋转与缩放
 */
public class ImageUtil {

    /**
     * Compressed pictures are at most MAX_SIZE px on their long side.
     */
    private static final int MAX_SIZE = 1920;
    /**
     * A work picture whose short side is under MIN_SIZE px is too small to be corrected.
     */
    private static final int MIN_SIZE = 200;
    /**
     * The JPEG quality passed to Bitmap.compress, from 0 to 100.
     */
    private static final int QUALITY = 80;

    /**
     * The file the camera or the crop screen writes to (see PhotoHandler).
     */
    private static File lastPhotoFile;

    public static File lastPhotoFile() {
        return lastPhotoFile;
    }

    public static void setLastPhotoFile(File file) {
        lastPhotoFile = file;
    }

    /**
     * A new, not yet created jpg file in the cache folder.
     */
    public static File createTmpImageFilePath(Context context) {
        // External cache can be null when shared storage is unavailable; internal cache is the
        // fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        // The name comes from the current millisecond time. Only the folder is created here; the
        // file itself is left to whoever writes it.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 读取图片的旋转角度 (0, 90, 180 or 270) from its EXIF data.
     */
    public static int readRotateDegree(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Mirrored and transposed orientations fall to default and count as 0; so does an
            // unreadable file.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Writes src into dst as an upright jpg of at most MAX_SIZE px. A picture whose short side is
     * under MIN_SIZE is still written, but result is told src's file name so the screen can
     * refuse it; result is not called otherwise. Runs on the calling thread.
     */
    public static void compressImageFile(File src, File dst, int rotate, WorkSubmitActivity.resultFile result) {
        // The first, bounds-only decode fills outWidth and outHeight without allocating pixels.
        // Those sizes pick inSampleSize for the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (Math.min(options.outWidth, options.outHeight) < MIN_SIZE && result != null) {
            result.onResult(src.getName());
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        // Scaling comes before rotation, so the rotation matrix works on the smaller bitmap. If
        // decoding fails, nothing is written to dst.
        save(rotate(scale(bitmap), rotate), dst);
    }

    /**
     * Writes the picture behind uri (e.g. one picked from the gallery) into dst as a jpg of at
     * most MAX_SIZE px.
     */
    public static void compressImageUri(Context context, Uri uri, File dst) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds-only decode consumes it. Unlike the
            // file path, no EXIF rotation is applied here. Any failure is printed and leaves dst
            // unwritten.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            save(scale(bitmap), dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // The x and y factors are separate, so the target size can change the aspect ratio.
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * This is the largest power of two that still leaves the long side at MAX_SIZE or more. For a
     * 4000x3000 picture, 4000/2 = 2000 is at least 1920, so sample becomes 2, and 4000/4 = 1000
     * stops the loop. The decode is then 2000x1500.
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIZE) {
            return bitmap;
        }
        // Continuing the example, 2000x1500 gets a ratio of 0.96 and becomes 1920x1440.
        float ratio = (float) MAX_SIZE / longSide;
        return zoomImage(bitmap, bitmap.getWidth() * ratio, bitmap.getHeight() * ratio);
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps width and height in the returned bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void save(Bitmap bitmap, File dst) {
        if (bitmap == null) {
            // A failed decode arrives here as null and writes nothing, so dst is left as it was.
            return;
        }
        FileOutputStream out = null;
        try {
            File parent = dst.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
