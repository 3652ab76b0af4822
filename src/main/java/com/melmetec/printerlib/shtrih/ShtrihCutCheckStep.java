/*
 * Rx mapping function that passes each incoming Long, with a target object fixed at creation, to
 * Shtrih.cutCheckStep.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class ShtrihCutCheckStep implements Func1 {
    /**
     * Kept untyped here and passed to cutCheckStep as given.
     */
    private final Object target;

    private ShtrihCutCheckStep(Object object) {
        this.target = object;
    }

    public static Func1 lambdaFactory$(Object object) {
        return new ShtrihCutCheckStep(object);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.cutCheckStep(this.target, (Long)object);
    }
}
