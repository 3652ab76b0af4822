/*
 * Stateless singleton Func1 that extracts getFiscalMode from a DeviceInfo emission. A null
 * emission throws NullPointerException on that call.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.DeviceInfo;

import rx.functions.Func1;

 final class FiscalModeGetter implements Func1 {
    private static final FiscalModeGetter instance = new FiscalModeGetter();

    private FiscalModeGetter() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object object) {
        return ((DeviceInfo) object).getFiscalMode();
    }
}
