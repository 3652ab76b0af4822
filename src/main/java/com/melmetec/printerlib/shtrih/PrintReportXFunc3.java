/*
 * Stateless, shared Func1 that casts each emitted value to ActionResult and maps it through the
 * static Shtrih._lambda$printReportX$3, with no Shtrih captured.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.ActionResult;

import rx.functions.Func1;

final class PrintReportXFunc3 implements Func1 {

    private static final PrintReportXFunc3 instance = new PrintReportXFunc3();

    private PrintReportXFunc3() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        return Shtrih._lambda$printReportX$3((ActionResult) result);
    }
}
