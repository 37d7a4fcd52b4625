/*
 * One collapsible group header holding its display number and name; isExpanded starts true and
 * decides whether its videos enter the flat list.
 */
package com.app.meiyuan.widgets.ExpandableList;

public class Section {

    private final String sectionNum;
    private final String name;

    public boolean isExpanded;

    public Section(String sectionNum, String name) {

        this.sectionNum = sectionNum;
        this.name = name;
        isExpanded = true;
    }

    public String getName() {
        return name;
    }

    public String getSectionNum(){
        return sectionNum;
    }

}
