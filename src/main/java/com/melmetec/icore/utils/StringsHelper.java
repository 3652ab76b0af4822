/*
 * Static utility: coalesce returns its first non-null argument, or null if none.
 */
package com.melmetec.icore.utils;

public class StringsHelper {

    private StringsHelper(){

    }

    public static <T> T coalesce(T... items) {
        for (T i : items)
            if (i != null)
                return i;
        return null;
    }

}
