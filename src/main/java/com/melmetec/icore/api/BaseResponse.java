/*
 * Generic envelope every ApiInterface call decodes into: success flag, error object and typed
 * result, exposed read-only.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.ErrorResult;

public class BaseResponse<T> {
    ErrorResult error;
    boolean status;
    T result;

    public ErrorResult getError() {
        return error;
    }

    public boolean isStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
