/*
 * Rx mapping function that casts each incoming value to a raw List and passes it, with the
 * captured Shtrih, to Shtrih.readNameStep, returning that result.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.functions.Func1;

final class ShtrihReadNameStep implements Func1 {
    private final Shtrih shtrih;

    private ShtrihReadNameStep(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihReadNameStep(shtrih);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.readNameStep(this.shtrih, (List)object);
    }
}
