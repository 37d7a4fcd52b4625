package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 收藏夹信息
 */
public class CollectionFolderInfoData {

    public String fid;
    public String uid;//收藏夹所属用户id
    public String folderid;//收藏夹id
    public String name;//收藏夹名称
    public String fav_count;//收藏内容数
    public String hits;//浏览数
    public List<String> images;//封面图片
    public UserInfoData userinfo;//收藏夹所属用户

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFav_count() {
        return fav_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
