package com.melmetec.app.util;

/**
 * Three refund modes: none, cancellation or refund, with no behaviour attached.
 */
public enum RefundType {
    NONE,
    CANCEL,
    REFUND
}
