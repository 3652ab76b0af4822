/*
 * Shared stateless Rx mapping step that unwraps an OrderReviewsResult and emits the reviews it
 * carries.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractReviewsFunc implements Func1 {
    private static final ExtractReviewsFunc instance = new ExtractReviewsFunc();

    private ExtractReviewsFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((OrderReviewsResult) r).getReviews();
    }
}
