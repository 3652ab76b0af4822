/*
 * SLF4J message patterns that tag a log line with a fixed event name. The single {} takes one
 * argument, so log.info(MARKER_PAY, x) logs "PAY " followed by x.
 */
package com.melmetec.app;

public class LoggerMarker {

    /**
     * Pass exactly one argument. With none, the literal {} stays in the output, and SLF4J leaves
     * extra non-throwable arguments unformatted.
     */
    public static final String MARKER_TRANSACTION_SUCCESS = "TRANSACTION_SUCCESS {}";
    public static final String MARKER_TRANSACTION_ERROR = "TRANSACTION_ERROR {}";
    public static final String MARKER_REFUND_SUCCESS = "REFUND_SUCCESS {}";
    public static final String MARKER_REFUND_ERROR = "REFUND_ERROR {}";
    public static final String MARKER_REPEAT_TRANSACTION = "REPEAT_TRANSACTION {}";
    public static final String MARKER_START_REFUND = "START_REFUND {}";
    public static final String MARKER_PAY = "PAY {}";
    public static final String MARKER_PRINTING  = "PRINTING {}";
    public static final String MARKER_PREPARING_PRINTER = "PREPARING_PRINTER {}";
    public static final String MARKER_PRINT_INIT = "PRINT_INIT {}";
    public static final String MARKER_PRINT_SUCCESS = "PRINT_SUCCESS {}";
    public static final String MARKER_PRINT_ERROR = "PRINT_ERROR {}";
    public static final String MARKER_CANCEL_PRINT = "CANCEL_PRINT {}";
    public static final String MARKER_SKIP_PRINT = "SKIP_PRINT {}";
    public static final String MARKER_REPEAT_PRINT = "REPEAT_PRINT {}";
    public static final String MARKER_START_PROCEEDING_PINPAD_TRANSACTION = "START_PROCEEDING_PINPAD_TRANSACTION {}";
    public static final String MARKER_REPEAT_ORDER = "REPEAT_ORDER {}";
}
