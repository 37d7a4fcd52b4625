package com.app.meiyuan.account;

import com.app.meiyuan.bean.CommenUsePhotoObject;

/**
 * 草稿接口分发事件
 */
public class ChoosePicEvent2 {
    private CommenUsePhotoObject.Content samplepic;

    public CommenUsePhotoObject.Content getSamplePic() {
        return samplepic;
    }

    /**
     * Same payload type as ChoosePicEvent1; the distinct class routes it separately.
     */
    public ChoosePicEvent2(CommenUsePhotoObject.Content samplepic) {
        this.samplepic = samplepic;
    }
}
