/*
 * Wraps a Data object with five recommendation lists: corrections, lessons, capacity materials,
 * courses and live items.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;
import java.util.List;

public class CorrectRecommentObject extends BaseObject
{
    public Data data;

    public static class Data
    {
        public ArrayList<CorrectObject> content;
        public ArrayList<StepDiagramObject> lesson;
        public ArrayList<AbilityModelObject.AbilityMaterial> capacitymodels;
        public List<LessonRemObject.CourseListBean> course;

        public List<StudyObject.DataBean.LiveRecommendBean> live;
    }
}
