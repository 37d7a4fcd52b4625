package com.app.meiyuan.account;

import com.app.meiyuan.bean.PublicLessonListObject;

/**
 * 一起画接口分发事件
 */
public class ChooseCourseEvent {
        private PublicLessonListObject.DataBean samplecourse;

        /**
         * Returns exactly what the constructor stored, and that may be null; there is no setter.
         */
        public PublicLessonListObject.DataBean getSampleCourse() {
            return samplecourse;
        }

        public ChooseCourseEvent(PublicLessonListObject.DataBean samplecourse) {
            this.samplecourse = samplecourse;
        }

}
