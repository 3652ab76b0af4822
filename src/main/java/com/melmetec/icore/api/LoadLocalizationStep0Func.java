/*
 * Rx mapping step that passes each upstream language string, with the code fixed at creation, to
 * ApiClient.loadLocalizationStep0 and emits its result.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class LoadLocalizationStep0Func implements Func1 {
    private final String code;

    private LoadLocalizationStep0Func(String code) {
        this.code = code;
    }

    public static Func1 create(String code) {
        return new LoadLocalizationStep0Func(code);
    }

    @Override
    public Object call(Object lang) {
        return ApiClient.loadLocalizationStep0(code, (String) lang);
    }
}
