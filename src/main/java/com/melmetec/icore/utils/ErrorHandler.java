/*
 * Declares two ways to handle a Throwable: one returns a boolean, the other a string.
 */
package com.melmetec.icore.utils;

public interface ErrorHandler {

    boolean toastError(Throwable error);

    String handleError(Throwable error);
}
