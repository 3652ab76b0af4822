/*
 * Rx mapping function that casts each incoming value to a raw List and passes it, with the Shtrih
 * captured at creation, to Shtrih.getShiftInformationStep.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.functions.Func1;

final class ShtrihShiftInformationStep implements Func1 {
    private final Shtrih shtrih;

    private ShtrihShiftInformationStep(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihShiftInformationStep(shtrih);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.getShiftInformationStep(this.shtrih, (List)object);
    }
}
