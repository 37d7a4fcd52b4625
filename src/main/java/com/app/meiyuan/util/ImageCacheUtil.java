/*
 * Saves bitmaps to and reads them from external storage, and saves watermarked copies to the
 * shared gallery. saveImageToGallery runs the watermarking and JPEG write on a new RxJava thread.
 * It then reports on the main thread with a toast and asks the media scanner to index the new
 * file. watermarkBitmap scales a logo to the image width and draws it in the bottom-right corner.
 */
package com.app.meiyuan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;

import com.app.meiyuan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageCacheUtil {

    /**
     * 将Bitmap保存到SD卡
     * @param colorImage 要保存的Bitmap
     * @param loaclPath 存储到sd卡的路径
     * @param name 文件名，无需拓展名
     * @return 参数有效时为 true
     */
    public static boolean saveImageToSDCARD(Bitmap colorImage, String loaclPath, String name) {
        boolean resultSaveImage = false;


        if (colorImage != null &&
                !TextUtils.isEmpty(name) && !TextUtils.isEmpty(loaclPath)) {
            // 获取SDCard指定目录下
            File sdCardDir = new File(loaclPath);
            // mkdir creates only the last directory level; with a missing parent the stream below
            // cannot open and the write ends in the catch block.
            if (!sdCardDir.exists()) {// 判断文件目录是否存在
                sdCardDir.mkdir();
            }
            // Any file already holding this name is replaced.
            File file = new File(sdCardDir, name + ".jpg");
            if (file.exists()) {// 判断文件是否存在
                file.delete();
            }

            FileOutputStream outStream = null;
            try {
                // 打开指定文件对应的输出流
                outStream = new FileOutputStream(file);
                // The stream has already created the file, so this finds it present; the bitmap is
                // then PNG-encoded, where the quality value 100 has no effect.
                file.createNewFile();
                // 把位图输出到指定文件
                colorImage.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            resultSaveImage = true;
        }
        return resultSaveImage;
    }


    /**
     * 判断SD卡是否存在图片
     *
     * @param path 图片地址
     * @return Bitmap || null
     */
    public static Bitmap readImageToSDCARD(String path) {

        Bitmap bitmap = null;

        // BitmapFactory.decodeFile also returns null for a file it cannot decode, so null covers
        // both a missing and an unreadable image.
        File f = new File(path);

        if (f.exists()) {

            bitmap = BitmapFactory.decodeFile(path);

        }

        return bitmap;

    }

    @SuppressLint("NewApi")
    public static void saveImageToGallery(final Context context,Bitmap bitmap) {
        // The map step runs on a fresh thread; only the subscribe actions run on the main thread,
        // where the toasts and broadcast happen.
        Observable.just(bitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                String result_path = null;
                if (bitmap != null) {
                    //创建文件夹，用来 存储图片
                    File am_dir = new File(Environment.getExternalStorageDirectory(), "meiyuan");
                    if (!am_dir.exists()) {
                        am_dir.mkdir();
                    }
                    //取得当前时间的毫秒数，用来给图片命名
                    String name = System.currentTimeMillis() + "";
                    String fileName = name + ".jpg";

                    //创建输出流
                    File file = new File(am_dir, fileName);
                    FileOutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(file);

                        // The cast needs the resource to be a plain bitmap drawable; the null
                        // title makes watermarkBitmap draw only the logo.
                        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.myb_shuiyin);
                        Bitmap watermarkBitmap = watermarkBitmap(context, bitmap, bd.getBitmap(), null);
                        watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }

                    // The path is returned only when writing succeeded, so a null bitmap or a
                    // failed write leads to the failure toast.
                    result_path = file.getAbsolutePath();
                }
                return result_path;
            }


        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String result_path) {
                if (TextUtils.isEmpty(result_path)) {
                    LToast.showToast("图片未展示完毕，不能下载");
                } else {
                    LToast.showToast("已保存至手机相册");
                    //通知系统相册刷新
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + result_path)));
                }
            }
        }, new Action1<Throwable>() {
            // Errors the map step did not catch end here and are only printed, with no toast.
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Copies src onto a new RGB_565 bitmap, so alpha is dropped, and scales the logo by image
     * width against four-thirds of the screen width. With a 1080-pixel screen the divisor is 1440;
     * for w 2880 and a 200x100 logo, reWidth = 200*2880/1440 = 400 and reHeight = 400*100/200 =
     * 200. Null src returns null.
     */
    private static Bitmap watermarkBitmap(Context context, Bitmap src, Bitmap watermark, String watermarkTitle) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        if (watermark != null) {
            int ww = watermark.getWidth();
            int wh = watermark.getHeight();
            int screenWidth = CommonTools.getScreenWidth(context) * 4 / 3;
            int reWidth = ww * w / screenWidth;
            int reHeight = reWidth * wh / ww;
            // Paddings of 16dp and 10dp scale by the same w/screenWidth ratio; if 16dp is 48 px,
            // it becomes 48*2880/1440 = 96.
            int paddingRight = DensityUtil.dip2px(context, 16) * w / screenWidth;
            int paddingBottom = DensityUtil.dip2px(context, 10) * w / screenWidth;
            //在src的右下角添加水印
            int left = w - reWidth - paddingRight;
            int top = h - reHeight - paddingBottom;

            int right = w - paddingRight;
            int bottom = h - paddingBottom;
            RectF rectF = new RectF(left, top, right, bottom);
            cv.drawBitmap(watermark, null, rectF, paint);
        }
        // 加入文字
        if (watermarkTitle != null) {
            String familyName = "宋体";
            Typeface font = Typeface.create(familyName, Typeface.NORMAL);

            // 画笔
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(40);
            cv.drawText(watermarkTitle, w - 400, h - 40, textPaint);
        }

        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 恢复
        return newb;
    }
}
