/*
 * Nests an image as data.img, whose two fields share the UserPhotoContent shape of a url plus int
 * w and h; the ints read 0 when unset.
 */
package com.app.meiyuan.bean;

public class UserPhotoObject extends BaseObject {

    public UserPhotoData data;

    public static class UserPhotoData {
        public UserPhotoImg img;
    }

    public static class UserPhotoImg {

        public UserPhotoContent n;
        public UserPhotoContent s;
    }

    public static class UserPhotoContent {
        public String url;
        public int w;
        public int h;
    }
}
