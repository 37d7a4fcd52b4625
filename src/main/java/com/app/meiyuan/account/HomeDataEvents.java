package com.app.meiyuan.account;

import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.StudyObject;

public class HomeDataEvents {

    public HeadAdList headAdList ;
    public StudyObject studyObject ;
    public PublicLessonListObject publicLessonListObject ;

    /**
     * Bundles three home-page payloads into one post, so subscribers get them together. Any of
     * them may be null, since none is checked.
     */
    public HomeDataEvents(HeadAdList headAdList,
                          StudyObject studyObject,
                          PublicLessonListObject publicLessonListObject) {
        this.headAdList = headAdList;
        this.studyObject = studyObject;
        this.publicLessonListObject = publicLessonListObject;
    }
}
