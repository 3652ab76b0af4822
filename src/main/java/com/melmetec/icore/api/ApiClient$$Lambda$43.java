/*
 * Stateless Func2 that combines a UserInfo and an Auth into a Pair with the user info first; one
 * shared instance serves every caller.
 */
package com.melmetec.icore.api;

import android.support.v4.util.Pair;

import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.UserInfo;

import rx.functions.Func2;

final class ApiClient$$Lambda$43 implements Func2 {
    private static final ApiClient$$Lambda$43 instance = new ApiClient$$Lambda$43();

    private ApiClient$$Lambda$43() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * Argument order matters, because swapped inputs fail the casts.
     */
    public Object call(Object userInfo, Object auth) {
        return new Pair((UserInfo) userInfo, (Auth) auth);
    }
}
