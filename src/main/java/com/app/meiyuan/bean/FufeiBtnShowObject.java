/*
 * Wraps one int flag, is_show, in a data object.
 */
package com.app.meiyuan.bean;

public class FufeiBtnShowObject  extends BaseObject{


    /**
     * The qualified name refers to the same nested class as plain ShowData; an unset is_show reads
     * 0, the not-shown value.
     */
    public FufeiBtnShowObject.ShowData data;

    public static class ShowData{
        /**是否显示按钮，1为显示，0为不显示**/
       public int is_show;

    }

}
