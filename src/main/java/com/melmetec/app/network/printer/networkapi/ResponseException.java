/*
 * Exception that carries the print server's Response envelope for a failed call, using the
 * envelope's message as its message and the original error as its cause. The constants name the
 * server's numeric status codes.
 */
package com.melmetec.app.network.printer.networkapi;

import com.melmetec.app.network.common.Response;

public class ResponseException extends Exception {
    /**
     * These five codes are package-private; only the last three are public.
     */
    static final int STATUS_ERROR = 257;
    static final int STATUS_SUCCESS = 256;
    static final int STATUS_BAD_ARGUMENTS = 513;
    static final int STATUS_BAD_DATA = 514;
    static final int STATUS_PRINTER_BUSY = 771;

    public static final int STATUS_PRINTER_NOT_EXISTS = 769;
    public static final int STATUS_PRINT_ERROR = 770;
    public static final int STATUS_PRINTER_HASH_NOT_MATCHES = 772;

    private Response<?> response;

    /**
     * Package-private, so only code in this package, such as NetworkApiClient's error handler, can
     * create one.
     */
    ResponseException(Response<?> response, Throwable cause) {
        super(response.getMessage(), cause);
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
