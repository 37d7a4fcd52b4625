/*
 * A single action that runs when its bubble item is tapped, after the popup closes.
 */
package com.app.meiyuan.widgets.bubbleactions;

/**
 * 气泡菜单中某一项被点击时执行
 */
public interface Callback {
    void doAction();
}
