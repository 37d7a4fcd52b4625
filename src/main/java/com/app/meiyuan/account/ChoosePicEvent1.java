package com.app.meiyuan.account;

import com.app.meiyuan.bean.CommenUsePhotoObject;

/**
 * 作品接口分发事件
 */
public class ChoosePicEvent1 {
    private CommenUsePhotoObject.Content samplepic;

    /**
     * Returns what the constructor stored, possibly null; the field is set only once.
     */
    public CommenUsePhotoObject.Content getSamplePic() {
        return samplepic;
    }

    public ChoosePicEvent1(CommenUsePhotoObject.Content samplepic) {
        this.samplepic = samplepic;
    }

}
