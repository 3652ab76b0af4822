/*
 * Rx mapping step that hands each upstream BaseResponse to ApiClient.convertWithoutResultStep13,
 * which needs no client or other state.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ConvertWithoutResultStep13Func implements Func1 {
    // Stateless, so one shared instance is handed out
    private static final ConvertWithoutResultStep13Func instance = new ConvertWithoutResultStep13Func();

    private ConvertWithoutResultStep13Func() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        // Input that is not a BaseResponse fails the cast.
        return ApiClient.convertWithoutResultStep13((BaseResponse) r);
    }
}
