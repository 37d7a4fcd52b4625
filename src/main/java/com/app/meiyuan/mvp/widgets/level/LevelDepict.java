/*
 * Holds one band of LevelView: title, colors, an amount whose share of the total becomes its
 * weight, the score range sLevel..dLevel, and the screen span sY..dY that LevelView computes from
 * the weight.
 */
package com.app.meiyuan.mvp.widgets.level;

public class LevelDepict {
    private String title;
    private LevelDepictColor levelColor;
    private float weight;
    private float currentAmount;
    private float sY;// 起始绘制坐标y
    private float dY;// 要绘制到的坐标y
    
    private int defaultLevel;// 默认选中的层级分数
    private int sLevel;// 分数起始
    private int dLevel;// 分数终点

    public int getsLevel() {
        return sLevel;
    }

    public void setsLevel(int sLevel) {
        this.sLevel = sLevel;
    }

    public int getdLevel() {
        return dLevel;
    }

    public void setdLevel(int dLevel) {
        this.dLevel = dLevel;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public float getsY() {
        return sY;
    }

    public void setsY(float sY) {
        this.sY = sY;
    }

    public float getdY() {
        return dY;
    }

    public void setdY(float dY) {
        this.dY = dY;
    }

    public LevelDepict() {
    }

    /**
     * Leaves weight and the sY/dY span at 0. LevelView fills them in calculateLevel and on its
     * first draw, and until then isArea matches only Y = 0.
     */
    public LevelDepict(String title, LevelDepictColor levelColor, float currentAmount, int defaultLevel, int sLevel, int dLevel) {
        this.title = title;
        this.levelColor = levelColor;
        this.currentAmount = currentAmount;
        this.defaultLevel = defaultLevel;
        this.sLevel = sLevel;
        this.dLevel = dLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LevelDepictColor getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(LevelDepictColor levelColor) {
        this.levelColor = levelColor;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(float currentAmount) {
        this.currentAmount = currentAmount;
    }

    /**
     * Both ends are inclusive, so a Y on the border of two adjacent bands matches both, and
     * LevelView.selectPosition takes the lower index, the upper band. Example: band 0 spans
     * 20..115 and band 1 spans 115..400, so Y = 115 picks band 0.
     */
    public boolean isArea(float touchY){
        if (touchY >= sY && touchY <= dY)
            return true;
        else
            return false;
    }
}
