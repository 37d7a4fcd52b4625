/*
 * Carries one flag on EventBus from PushManager.sendRedRequest to whatever shows the dot.
 */
package com.app.meiyuan.push;

/**
 * Tells the home screen to hide (true) or show (false) the unread-message red dot.
 */
public class PushRedDotObject {
    public boolean isHide;

    public PushRedDotObject(boolean isHide) {
        this.isHide = isHide;
    }
}
