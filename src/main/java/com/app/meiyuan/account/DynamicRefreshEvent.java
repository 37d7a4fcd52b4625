package com.app.meiyuan.account;

public class DynamicRefreshEvent {

    private String dynamicNumber;

    /**
     * With this constructor dynamicNumber stays null until setDynamicNumber is called.
     */
    public DynamicRefreshEvent() {
    }

    /**
     * The number is kept as a String and never parsed here.
     */
    public DynamicRefreshEvent(String dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }


    public String getDynamicNumber() {
        return dynamicNumber;
    }

    public void setDynamicNumber(String dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }


}
