/*
 * Models a two-level catalog tree: an array of top entries, each with a name, a subid and an array
 * of second-level entries holding only a name and a subid.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class CorrectCatalogObject extends BaseObject implements Serializable
{

    /**
     * Starts as an empty array, so a loop over data runs zero times instead of throwing, unless
     * null is assigned later.
     */
    public TopCatalogObject[] data = new TopCatalogObject[0];

    public static class TopCatalogObject implements Serializable
    {
        public String name;
        public String subid;
        /**
         * Same empty-array default, so a top entry with no children iterates zero times.
         */
        public SecondCatalogObject[] catalog = new SecondCatalogObject[0];
    }

    public static class SecondCatalogObject implements Serializable
    {
        public String name;
        public String subid;
    }
}
