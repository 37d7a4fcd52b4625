/*
 * Reads only the direct superclass: for class S extends B<P, M>, getInstance(s, 0) returns a new
 * P.
 */
package com.app.meiyuan.mvp.utils;

import java.lang.reflect.ParameterizedType;

/**
 * Creates the presenter and model an MVP screen names in its generic superclass.
 */
public class InstanceUtil {

    /**
     * A new instance of the i-th type argument of o's generic superclass, created with its
     * no-argument constructor; null when that fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            // A raw superclass, a type argument that is not a plain class, or no usable
            // no-argument constructor all end in the catch, giving null.
            return ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
