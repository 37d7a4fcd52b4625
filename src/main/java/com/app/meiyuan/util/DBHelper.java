/*
 * Lazily opens the writable "videoinfo" SQLite database through MyOpenHelper and hands out its
 * video DAO. The DaoMaster and DaoSession are static, so every DBHelper instance and every
 * getVideoDao call share one session created on first use.
 */
package com.app.meiyuan.util;

import android.database.sqlite.SQLiteDatabase;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.DaoMaster;
import com.app.meiyuan.bean.DaoSession;
import com.app.meiyuan.bean.VideoInfoDao;

public class DBHelper {
    public static DBHelper mDBHelper;

    public static DBHelper getDBHelper() {
        if (mDBHelper == null)
            mDBHelper = new DBHelper();
        return mDBHelper;
    }

    static DaoMaster daoMaster;
    static DaoSession daoSession;

    private static DaoMaster getDaoMaster() {
        if (daoMaster == null) {

            MyOpenHelper helper = new MyOpenHelper(BaseApplication.getInstance(), "videoinfo", null);

            SQLiteDatabase sqlDB = helper.getWritableDatabase();
            daoMaster = new DaoMaster(sqlDB);
        }
        return daoMaster;
    }

    private static DaoSession getdaoSession() {
        if (daoSession == null) {
            // getDaoMaster assigns the static field as well as returning it, so the session can be
            // built from daoMaster right after.
            if (daoMaster == null) {
                getDaoMaster();
            }

            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public VideoInfoDao getVideoDao() {
        return getdaoSession().getVideoInfoDao();
    }

    private VideoInfoDao videoDao;

    public void setVideoDao(VideoInfoDao videoDao) {
        this.videoDao = videoDao;
    }
}
