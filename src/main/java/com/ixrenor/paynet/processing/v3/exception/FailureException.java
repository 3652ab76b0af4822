/*
 * Checked exception carrying an ApiFailure; its message is copied from the failure's error, and
 * getFailure returns the whole failure object.
 */
package com.ixrenor.paynet.processing.v3.exception;

import com.ixrenor.paynet.processing.v3.common.model.ApiFailure;

public class FailureException extends Exception {

    private final ApiFailure failure;

    public FailureException(ApiFailure aFailure) {
        super(aFailure.getError().getMessage());

        failure = aFailure;
    }

    public ApiFailure getFailure() {
        return failure;
    }
}
