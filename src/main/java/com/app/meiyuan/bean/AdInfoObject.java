/*
 * Wraps a list of ad entries together with a display-mode flag. The only constructor requires the
 * list and leaves video at 0.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class AdInfoObject {

    public AdInfoObject(List<HeadAdList.Content> ad) {
        this.data = ad;
    }

    public List<HeadAdList.Content> data;

    public int video;     //0表示显示正常的广告，1表示显示粉色的广告
}
