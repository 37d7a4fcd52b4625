/*
 * Holds a list of identity choices, each with an id, a name and a selection flag.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

public class IdentityInfo implements Serializable {
    public List<Identity> data;

    public static class Identity implements Serializable {
        public String professionid;
        public String professionname;
        public boolean isSelected = false;
    }
}
