/*
 * Shared constants: a wait value of sixty, two unsupported-call messages and an empty string.
 */
package com.melmetec.inpas.constants;

public interface Constants {

    int ONE_MINUTE_OF_WAITING = 60;
    String GET_ERROR_NOT_SUPPORTED = "getError not supported";
    String GET_RESULT_NOT_SUPPORTED = "getResult not supported";
    String EMPTY_LINE = "";

}
