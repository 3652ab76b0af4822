/*
 * Stateless Func1 that passes each BaseResponse to ApiClient._lambda$refreshToken$8; because
 * nothing is captured, the factory hands out one shared instance.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ApiClient$$Lambda$8 implements Func1 {
    private static final ApiClient$$Lambda$8 instance = new ApiClient$$Lambda$8();

    private ApiClient$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object response) {
        return ApiClient._lambda$refreshToken$8((BaseResponse) response);
    }
}
