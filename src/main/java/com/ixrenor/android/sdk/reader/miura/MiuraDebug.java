/*
 * Holds global debug switches; setDebugEnabled always throws, and because IS_DEBUG is private and
 * never set here, isDebugEnabled always returns false.
 */
package com.ixrenor.android.sdk.reader.miura;

import java.util.concurrent.atomic.AtomicBoolean;

public class MiuraDebug {

    public static final AtomicBoolean FORCE_INIT_KEY = new AtomicBoolean(false);

    private static final AtomicBoolean IS_DEBUG = new AtomicBoolean(false);

    public static void setDebugEnabled(boolean isDebug) {
        throw new IllegalStateException("Currently is disabled");
    }

    public static boolean isDebugEnabled() {
        return IS_DEBUG.get();
    }
}
