/*
 * Keeps locally saved holiday icons in line with the server's splash data. comparisonId compares
 * the new icon set id with the cached one. When they differ, it replaces the cached "skinJson"
 * entry, deletes the saved icon files, and calls downImg. downImg loads each non-empty URL with
 * Glide and writes the bitmap through saveHolidayIcon as imgN.png or homeN.png in a "meiyuan"
 * folder on external storage. getImagIcon reports whether all five bottom-nav files exist at paths
 * built from SplashActivity.PATH.
 */
package com.app.meiyuan.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.SplashAdObject;
import com.app.meiyuan.util.ACache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *节日图标更新操作
 */
public class HolidayIcon {
    /**
     * Overwritten on each downImg call. bottom_nav_color is assigned only at the end of downImg.
     */
    private String bottom_nav1_url,bottom_nav2_url,bottom_nav3_url,bottom_nav4_url,bottom_nav5_url,bottom_nav_color;
    private SplashAdObject object;
    private static HolidayIcon holidayIcon;
    /**
     * Created on the first call and reused after that, so the URL and color fields persist between
     * calls.
     */
    public static HolidayIcon getInstance(){
        if(holidayIcon==null){
            holidayIcon=new HolidayIcon();
        }
        return holidayIcon;
    }

    /**
     * object is the fresh data and obj the cached data, and only iconsid is compared. When the ids
     * are equal, the cache and the files are left as they are.
     */
    public void comparisonId(SplashAdObject object, SplashAdObject obj, SplashActivity splashActivity, ACache acache){

        if(!object.data.holidayicons_new.iconsid.equals(obj.data.holidayicons_new.iconsid)){//判断两个Id是否一样
            acache.remove("skinJson");//两个id有差异时删除缓存
            acache.put("skinJson", object);//将新的数据存入缓存里

            // Files are deleted before downloading, so an icon whose new URL is empty stays
            // absent, and getImagIcon then returns false.
            delIcon();//先删除本地保存的图标
            downImg(object);//下载图标

        }
    }

    /**
     * Null or empty URLs become "" and are skipped. The file name comes from the list index:
     * bottom_nav1_url to bottom_nav5_url become img0 to img4, and home_videosubject to
     * home_activity become home0 to home7.
     */
    public void downImg(SplashAdObject object){
        final List<String> urllist=new ArrayList<String>();
        final List<String> homelist=new ArrayList<>();
         bottom_nav1_url=!TextUtils.isEmpty(object.data.holidayicons_new.bottom_nav1_url)?object.data.holidayicons_new.bottom_nav1_url:"";
         bottom_nav2_url=!TextUtils.isEmpty(object.data.holidayicons_new.bottom_nav2_url)?object.data.holidayicons_new.bottom_nav2_url:"";
         bottom_nav3_url=!TextUtils.isEmpty(object.data.holidayicons_new.bottom_nav3_url)?object.data.holidayicons_new.bottom_nav3_url:"";
         bottom_nav4_url=!TextUtils.isEmpty(object.data.holidayicons_new.bottom_nav4_url)?object.data.holidayicons_new.bottom_nav4_url:"";
         bottom_nav5_url=!TextUtils.isEmpty(object.data.holidayicons_new.bottom_nav5_url)?object.data.holidayicons_new.bottom_nav5_url:"";
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_videosubject)?object.data.holidayicons_new.home_videosubject:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_tweet)?object.data.holidayicons_new.home_tweet:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_lecture)?object.data.holidayicons_new.home_lecture:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_lesson)?object.data.holidayicons_new.home_lesson:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_live)?object.data.holidayicons_new.home_live:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_book)?object.data.holidayicons_new.home_book:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_qa)?object.data.holidayicons_new.home_qa:"");
         homelist.add(!TextUtils.isEmpty(object.data.holidayicons_new.home_activity)?object.data.holidayicons_new.home_activity:"");

        /*
        * 将网络图标下载本地
        * */
        urllist.add(bottom_nav1_url);urllist.add(bottom_nav2_url);urllist.add(bottom_nav3_url);urllist.add(bottom_nav4_url);urllist.add(bottom_nav5_url);

        for(int i=0;i<urllist.size();i++){
            // The index is copied to a final local so the asynchronous callback names the file
            // after its own slot, not the loop's last value.
            final int x=i;
            String url=urllist.get(i);
            if(!TextUtils.isEmpty(url)){
                // Glide delivers the bitmap later, so downImg returns before the files exist.
                Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource , GlideAnimation<? super Bitmap> glideAnimation) {
                        saveHolidayIcon(resource,"img"+x);

                    }
                });
            }
        }
        /*
        * 将图标下载本地
        * */
        for(int i=0;i<homelist.size();i++){
            final int x=i;

            String url=homelist.get(i);
            if(!TextUtils.isEmpty(url)){
                Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource , GlideAnimation<? super Bitmap> glideAnimation) {
                        saveHolidayIcon(resource,"home"+x);

                    }
                });
            }
        }

        // Set right away, while the downloads may still be pending.
        bottom_nav_color=object.data.holidayicons_new.bottom_nav_color;
    }

    /*
        * 判断是否存在图标
        * */
    public boolean getImagIcon(){
        boolean flag=true;
        String mPath=SplashActivity.PATH;
        List<String> imgList=new ArrayList<String>();
        for (int i=0;i<5;i++){
            // Each path is PATH with "img0" replaced by imgN, for N from 0 to 4.
            imgList.add(mPath.replace("img0","img"+i));
        }
        for(int y=0;y<imgList.size();y++){
            File file=new File(imgList.get(y));
            // A single missing file makes the result false.
            if(!file.exists()){
                flag=false;
                break;
            }
        }
       return flag;
    }
    /*
    *删除保存的图标
    * */
    public void delIcon(){
        String mPath=SplashActivity.PATH;
        List<String> imgList=new ArrayList<String>();
        for (int i=0;i<5;i++){
            imgList.add(mPath.replace("img0","img"+i));
        }
        for(int y=0;y<imgList.size();y++){
            File file =new File(imgList.get(y));
            file.delete();
        }
        // Covers home0 to home7, which are the eight names downImg can produce for home icons.
        for (int j=0;j<=7;j++){
            if(new File("/sdcard/meiyuan/home"+j+ ".png").exists()){
                new File("/sdcard/meiyuan/home"+j+ ".png").delete();
            }
        }
    }
    /*
    * 将网络图标保存在本地
    * */
    @SuppressLint("NewApi")
    public static void saveHolidayIcon(Bitmap bmp,String imagename) {
        // A null bitmap writes no file and sends no broadcast.
        if(bmp!=null){
            File appDir = new File(Environment.getExternalStorageDirectory(), "meiyuan");
            if (!appDir.exists()) {
                // mkdir creates only the last folder, under the external storage root.
                appDir.mkdir();}
            String fileName = imagename+".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // A write failure is only printed, and the media-scan broadcast below is still
                // sent for the file path.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            BaseApplication.getInstance().sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
        }

    }
}
