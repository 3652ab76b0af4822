package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Error part of a v3 API failure reply.
 */
public class ApiError {
    private String message;

    public String getMessage() {
        return message;
    }
}
