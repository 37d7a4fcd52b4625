/*
 * Looks up one application-level meta-data entry of the running package and hands back its string
 * form, or null when there is none.
 */
package com.app.meiyuan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TextsUtil {

    /**
     * 读取 manifest 中 application 的 meta-data，取不到时返回 null
     */
    public static String getAppMetaData(Context ctx, String key) {
        String resultData = null;
        try {
            // GET_META_DATA must be passed or metaData stays null; a failed lookup is only logged,
            // so the caller still gets null.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                if (value != null) {
                    // Any stored type is stringified, so an integer entry 123 comes back as "123".
                    resultData = value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
