/*
 * Keeps one shared CatalogObject in memory and saves it as pretty-printed JSON in catalog.json
 * under the app's external files directory. flush writes the current object to that file.
 * loadFromCache reads the file back and replaces the in-memory object only when parsing gives a
 * non-null result. clearCache drops just the in-memory object and leaves the file on disk.
 */
package com.app.meiyuan.tag;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CatalogObject;
import com.app.meiyuan.util.FileUtils;

import java.io.File;

public class Catalog {
    private static Catalog catalog;
    CatalogObject object;

    private Catalog() {

    }

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static Catalog getInstance() {
        if (catalog == null) {
            catalog = new Catalog();
        }
        return catalog;
    }


    public CatalogObject getObject() {
        return object;
    }

    public void setObject(CatalogObject object) {
        this.object = object;
    }

    public void flush() {
        File file = getCacheFile();
        String str = JSON.toJSONString(object, true);
        FileUtils.writeStringToFile(file, str);
    }

    /**
     * Returns false and keeps the current object when the text fails to parse or parses to null.
     */
    public boolean loadFromCache() {
        CatalogObject catalog = null;
        File file = getCacheFile();
        String str = FileUtils.readTxtFile(file.getAbsolutePath());
        try {
            catalog = JSONObject.parseObject(str, CatalogObject.class);
        } catch (Exception ignored) {

        }

        if (catalog == null) {
            return false;
        } else {
            this.object = catalog;
            return true;
        }
    }

    private File getCacheFile() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(null);
        File file = new File(dir, "catalog.json");
        return file;
    }

    public void clearCache() {
        this.object = null;
    }

}
