/*
 * An immutable colour triple: the constructor fixes all three values and there are no setters, so
 * a band's colours change only by replacing the whole object.
 */
package com.app.meiyuan.mvp.widgets.level;

/**
 * The colours of one LevelView band: its background, its title and the stretch of the progress
 * line inside it (ARGB ints).
 */
public class LevelDepictColor {
    private int bgColor;
    private int textColor;
    private int progressColor;

    public LevelDepictColor(int bgColor, int textColor, int progressColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.progressColor = progressColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getProgressColor() {
        return progressColor;
    }
}
