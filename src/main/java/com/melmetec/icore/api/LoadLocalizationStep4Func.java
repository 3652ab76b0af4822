/*
 * Rx mapping step that passes an upstream List, with the code fixed at creation, to
 * ApiClient.loadLocalizationStep4 and emits the result.
 */
package com.melmetec.icore.api;

import java.util.List;

import rx.functions.Func1;

final class LoadLocalizationStep4Func implements Func1 {
    private final String code;

    private LoadLocalizationStep4Func(String code) {
        this.code = code;
    }

    public static Func1 create(String code) {
        return new LoadLocalizationStep4Func(code);
    }

    @Override
    public Object call(Object l) {
        return ApiClient.loadLocalizationStep4(code, (List) l);
    }
}
