/*
 * Stateless singleton Func1 that passes an emitted List to ShiftService._lambda$null$11 and
 * returns its result.
 */
package com.melmetec.app.services;

import java.util.List;

import rx.functions.Func1;

 final class ShiftListMapper implements Func1 {
    private static final ShiftListMapper instance = new ShiftListMapper();

    private ShiftListMapper() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$null$11((List) object);
    }
}
