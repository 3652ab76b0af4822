/*
 * Stateless RxJava Func1 that hands each ActionResult to the static Shtrih._lambda$printReportZ$7
 * and returns its result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.ActionResult;

import rx.functions.Func1;

final class PrintReportZ7Func implements Func1<ActionResult, Object> {

    /**
     * Holds no fields, so one shared instance serves every caller and create always returns it.
     */
    private static final PrintReportZ7Func instance = new PrintReportZ7Func();

    private PrintReportZ7Func() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(ActionResult result) {
        return Shtrih._lambda$printReportZ$7(result);
    }
}
