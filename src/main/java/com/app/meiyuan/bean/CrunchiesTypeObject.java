/*
 * One selectable ranking category: an id, its label and whether it is currently checked.
 */
package com.app.meiyuan.bean;

/**
 * 榜单分类选项（色彩、素描、速写）
 */
public class CrunchiesTypeObject {
    private String id;
    private String name;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the field needs no this prefix.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
