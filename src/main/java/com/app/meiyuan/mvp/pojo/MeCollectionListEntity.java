/*
 * Gson target whose data is the JSON array of folders, each parsed into CollectionFolderInfoData;
 * it is null when data is missing.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 收藏夹列表
 */
public class MeCollectionListEntity {

    private int errno;
    private List<CollectionFolderInfoData> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<CollectionFolderInfoData> getData() {
        return data;
    }

    public void setData(List<CollectionFolderInfoData> data) {
        this.data = data;
    }
}
