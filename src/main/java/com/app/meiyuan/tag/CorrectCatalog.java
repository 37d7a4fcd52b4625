/*
 * Keeps one CorrectCatalogObject for the whole process and saves it to or restores it from the
 * JSON file catalog.json in the app's external files directory. Callers set or read the object in
 * memory, call flush to write it out, and call loadFromCache to replace it from disk.
 */
package com.app.meiyuan.tag;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CorrectCatalogObject;
import com.app.meiyuan.util.FileUtils;

import java.io.File;

public class CorrectCatalog {
    private static CorrectCatalog catalog;
    CorrectCatalogObject object;

    private CorrectCatalog() {

    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static CorrectCatalog getInstance() {
        if (catalog == null) {
            catalog = new CorrectCatalog();
        }
        return catalog;
    }


    public CorrectCatalogObject getObject() {
        return object;
    }

    public void setObject(CorrectCatalogObject object) {
        this.object = object;
    }

    /**
     * Writes the current object, even when it is null, as indented JSON.
     */
    public void flush() {
        File file = getCacheFile();
        String str = JSON.toJSONString(object, true);
        FileUtils.writeStringToFile(file, str);
    }

    /**
     * Gives false and leaves the object untouched when parsing throws or returns null; otherwise
     * it adopts the parsed object.
     */
    public boolean loadFromCache() {
        CorrectCatalogObject catalog = null;
        File file = getCacheFile();
        String str = FileUtils.readTxtFile(file.getAbsolutePath());
        try {
            catalog = JSONObject.parseObject(str, CorrectCatalogObject.class);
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

}
