package com.app.meiyuan.account;

import com.app.meiyuan.bean.PublicLessonListObject;

/**
 * 吐槽接口分发事件
 */
public class ChooseCourseEvent2 {
    private PublicLessonListObject.DataBean samplecourse;

    public PublicLessonListObject.DataBean getSampleCourse() {
        return samplecourse;
    }

    /**
     * Same payload shape as ChooseCourseEvent; the separate class lets subscribers tell them
     * apart.
     */
    public ChooseCourseEvent2(PublicLessonListObject.DataBean samplecourse) {
        this.samplecourse = samplecourse;
    }

}
