/*
 * Callbacks invoked on taps: one for a section header, one for a video entry, and one with the
 * video entry and its list position.
 */
package com.app.meiyuan.widgets.ExpandableList;

import com.app.meiyuan.bean.LessonDetailObject;

public interface ItemClickListener {
    public abstract void itemClicked(Section section);

    void itemClicked(LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item);

    void itemCallback(LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item,int position);
}
