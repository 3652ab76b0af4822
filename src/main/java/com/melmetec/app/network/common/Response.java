package com.melmetec.app.network.common;

/**
 * The print server's answer: a status code, a message, and the data of the request. An error
 * answer (HTTP 400) has the same form, its status telling what went wrong (770: the paper ran out,
 * with the remaining sums as data).
 */
public class Response<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
