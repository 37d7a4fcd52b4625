/*
 * Holds one mutable scoring entry used while a submission is graded: its kind, id, name, weight,
 * numeric score, level, a text grade label, and selection, action and view-offset state. Lists of
 * these pass through CorrectingContract: the view receives them in loadGradeItemsSuccess, and the
 * presenter hands them to calculateOverallScore and submit. The class does no computation, so
 * every setter just overwrites its field.
 */
package com.app.meiyuan.mvp.framework.bean.grade;

/**
 * 批改评分
 */
public class GradeContentObj {

    /**
     * The three values for gradeType; setGradeType stores any int it is given, not only these.
     */
    public static final int GRADE_ITEM = 0;
    public static final int GRADE_OVERALL = 1;
    public static final int GRADE_OTHER = 2;

    /**
     * A new entry is an item grade unless setGradeType changes it.
     */
    private int gradeType = GRADE_ITEM;
    private String gradeId = "";
    private String gradeName = "";
    private float gradeWeight;
    /**
     * The score, grade and scoreGrade fields start at 83, 0 and a fixed label, and nothing here
     * keeps them consistent with each other when one is changed.
     */
    private int score = 83;
    private boolean isAction;
    /**
     * Starts at -1 rather than 0 until setGradeViewDy is called.
     */
    private float gradeViewDy = -1;
    private int grade = 0;
    private String scoreGrade = "优";
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getGradeViewDy() {
        return gradeViewDy;
    }

    public void setGradeViewDy(float gradeViewDy) {
        this.gradeViewDy = gradeViewDy;
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public float getGradeWeight() {
        return gradeWeight;
    }

    public void setGradeWeight(float gradeWeight) {
        this.gradeWeight = gradeWeight;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreGrade() {
        return scoreGrade;
    }

    public void setScoreGrade(String scoreGrade) {
        this.scoreGrade = scoreGrade;
    }

    public boolean isAction() {
        return isAction;
    }

    public void setAction(boolean action) {
        isAction = action;
    }


}
