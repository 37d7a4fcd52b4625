package com.app.meiyuan.account;

import com.app.meiyuan.bean.TalkObject;

public class MessageEvent {
    /**
     * The talk reference is handed to subscribers as is, without copying.
     */
    public MessageEvent(TalkObject.TalkContent talk) {
        this.talk = talk;
    }

    public TalkObject.TalkContent talk;
}
