/*
 * Holds app-wide settings and mutable static state: storage paths under the external storage root,
 * cache limits, screen metrics, location coordinates and nested groups of drawing and mode
 * constants. The screen fields start with default values of 480x800 at density 1.5. Each screen
 * getter calls getScreenSize, which reads the real display metrics through the application's
 * window manager only while those defaults are still in place. The first getter call therefore
 * does the lookup, and later calls return the cached numbers.
 */
package com.app.meiyuan.config;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.meiyuan.base.BaseApplication;

public class Constants {
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public static final int MAX_CACHE_DISK_SIZE = 50 * 1024 * 1024;//50MB

    public static final String PREFERENCE_NAME = "meiyuan_search_data";
    public static final String PREFERENCE_KEY_WORDS = "key_words";



    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String BASE_PATH = SD_PATH + "/meiyuan/";
    public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
    /**
     * Resolves to the same folder as BASE_PATH plus "correctImages/", even though it is built from
     * SD_PATH directly.
     */
    public static final String BASE_CORRECT_CACHE = SD_PATH + "/meiyuan/correctImages/";
    public static final String SHARE_FILE = BASE_PATH + "QrShareImage.png";

    /**
     * These three defaults also act as the "not yet measured" marker that getScreenSize checks.
     */
    public static int SCREEN_HEIGHT = 800;
    public static int SCREEN_WIDTH = 480;
    public static float SCREEN_DENSITY = 1.5f;
    /**
     * Both start at 0.0, which is itself a valid coordinate, so a value of 0.0 alone can't show
     * whether a location was ever set.
     */
    public static double lat = 0.0; // 纬度
    public static double lon = 0.0; // 经度
    public static float scrolly = 0;

    public static String AUDIO_FOLDER = SD_PATH + "/meiyuan/audio/";

    /**
     * maxMemory() returns a long and is cast to int here; a 256 MB heap gives 268,435,456.
     */
    public static final int MAX_HEAP_SIZE =  (int)Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit, so a 256 MB heap allows 67,108,864 bytes.
     */
    public static final int MAX_CACHE_MEMORY_SIZE = MAX_HEAP_SIZE / 4 ;


    private Context context;
    public void setContext(Context context) {
        this.context = context;
    }


    public static void getScreenSize() {
        // The lookup runs only while both values equal their defaults; on a real 480x800 screen it
        // repeats on every call but gives the same numbers.
        if (800 == SCREEN_HEIGHT && 480 == SCREEN_WIDTH) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            SCREEN_DENSITY = metric.density;
            SCREEN_HEIGHT = metric.heightPixels;
            SCREEN_WIDTH = metric.widthPixels;
        }
    }


    private static WindowManager getWindowManager() {
        // Depends on BaseApplication.getInstance() returning the running application at the time a
        // screen getter is first called.
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm;
    }


    public static int getScreenHeight() {
        getScreenSize();
        return SCREEN_HEIGHT;
    }

    public static int getScreenWidth() {
        getScreenSize();
        return SCREEN_WIDTH;
    }

    public static float getScreenDensity() {
        getScreenSize();
        return SCREEN_DENSITY;
    }

    /**
     * Fields in an interface are implicitly public static final, so PREVIEW_TYPE is a constant
     * like the others even without "static".
     */
    public interface Base{

        public static int RADIUS = 8;//图片截取圆角
        public static String TEMP_PATH = "/meiyuanTemp";
        public static String IMAGE_STORE_PATH ="image_store_path";
        public static String TYPE_NORMAL_MODEL= "type_normal_model";
        public static String TYPE_GALLERY ="type_gallery";
        public static String TYPE_CAMERA ="type_camera";
        public static String TYPE_MY_WORKS = "type_my_works";
        public static String BASE_PREF = "base_pref";
        public String PREVIEW_TYPE = "preview_type";
    }

    /**
     * These values are implicitly static and final, like every other interface field.
     */
    public interface PaintSettings {
        public int PENCOLOR_DEFAULT = Color.RED;
        public int PENSIZE_DEFAULT = 4; // 最小精细度
        public int PEN_ALPHA_DEFAULT = 0;
        public int ERASER_WIDER_DEFAULT = 3;// 橡皮擦宽带的默认值
    }


    public interface PaintStyle{
        public static final  int MODE_PLAIN_PEN = 1;
        public static final  int MODE_EMBOSS_PEN =2;
        public static final  int MODE_BLUR_PEN =3;
    }


    public interface TuyuanStyle{
        public static final int STYLE_FREE =1;

    }
    public static final String PUSH_RED_NUM = "pushRedNumObject";
    public static final String PUSH_RED_ANSWER_NUM = "pushRedAnswerNumObject";

}
