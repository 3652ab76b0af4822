/*
 * Stateless, shared Func1 that casts each emitted value to ActionResult and maps it through the
 * static Shtrih._lambda$openShift$44, with no Shtrih captured.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.ActionResult;

import rx.functions.Func1;

final class OpenShiftResultFunc implements Func1 {

    private static final OpenShiftResultFunc instance = new OpenShiftResultFunc();

    private OpenShiftResultFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        return Shtrih._lambda$openShift$44((ActionResult) result);
    }
}
