/*
 * Gives fragments the host's short-change amount, which must never be null.
 */
package com.melmetec.app.shortchangetransfer;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

interface ShortChangeTransferController {
    @NonNull
    BigDecimal getShortChange();
}
