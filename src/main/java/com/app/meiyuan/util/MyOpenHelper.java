package com.app.meiyuan.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.meiyuan.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the download database. Unlike DaoMaster.DevOpenHelper it keeps the downloaded videos on
 * a schema upgrade: it only adds the tables that are missing.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
