/*
 * Carries the latest detail-page data back to a list: the detail page stores it with
 * setDetailObject, and the list then calls updateBackFromDetail to copy like, comment, favourite
 * and follow state into matching items. The stored object is cleared after one update, so a second
 * call returns false until new data is set.
 */
package com.app.meiyuan.util;

import android.text.TextUtils;

import com.app.meiyuan.bean.WorksDetailObject;
import com.app.meiyuan.bean.WorksListHotObject;

import java.util.ArrayList;

/**
 * 作品内容消息传递Model
 */

public class DataTransModel {

	public static boolean isNewPub = false;

	//采用静态变量保持详情页面数据的一致性
	private static WorksDetailObject contentObject = null;

	//存储详情页面获取返回数据for返回详情页面
	public static void setDetailObject(WorksDetailObject obj) {
		contentObject = obj;
	}

	//用详情页面数据更新列表，返回是否有需要更新的项
	public static boolean updateBackFromDetail(ArrayList<WorksListHotObject.Works> contentList) {
        boolean needUpdate = false;
        if (contentList == null || contentObject == null || contentObject.data == null ||
                contentObject.data.content == null) {
            return needUpdate;
        }
        for (int i = 0; i < contentList.size(); i++) {
            WorksListHotObject.Works cur = contentList.get(i);
            if (!TextUtils.isEmpty(cur.tid) && cur.tid.equals(contentObject.data.content.tid)) {
                cur.praise.flag = contentObject.data.content.praise.flag;
                cur.praise.num = contentObject.data.content.praise.num;
                cur.comment.num = contentObject.data.content.comment.num;
                cur.fav = contentObject.data.content.fav;
                cur.follow_type = contentObject.data.content.follow_type;
                needUpdate = true;
            }
            // Items by the same author get the new follow state even when their tid differs.
            if (!TextUtils.isEmpty(cur.tid) && cur.uid.equals(contentObject.data.content.uid)) {
                cur.follow_type = contentObject.data.content.follow_type;
                needUpdate = true;
            }
        }
        // Clearing here means each detail result updates a list only once.
        contentObject = null;
        return needUpdate;
    }
}
