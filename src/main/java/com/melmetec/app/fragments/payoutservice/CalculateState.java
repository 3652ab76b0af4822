/*
 * Holds one result of an amount calculation in one of three forms, each built by its own static
 * factory: an error, a loading marker, or a computed sum with its input amount. Each factory
 * starts from the field defaults and sets only its own fields, so an error state has a null sum
 * and a zero amountIn, and only loading() makes isLoading true.
 */
package com.melmetec.app.fragments.payoutservice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;

class CalculateState {
    private Throwable error;
    private BigDecimal calculatedSum;
    private BigDecimal amountIn = BigDecimal.ZERO;
    private boolean loading = false;

    @Nullable
    Throwable getError() {
        return error;
    }

    @Nullable
    BigDecimal getCalculatedSum() {
        return calculatedSum;
    }

    @NonNull
    BigDecimal getAmountIn() {
        return amountIn;
    }

    boolean isLoading() {
        return loading;
    }

    @NonNull
    static CalculateState fromThrowable(@NonNull Throwable throwable) {
        CalculateState calculateState = new CalculateState();
        calculateState.error = throwable;
        return calculateState;
    }

    @NonNull
    static CalculateState loading(){
        CalculateState calculateState = new CalculateState();
        calculateState.loading = true;
        return calculateState;
    }

    @NonNull
    static CalculateState fromData(@NonNull BigDecimal calculatedSum,
                                   @NonNull BigDecimal amountIn){
        CalculateState calculateState = new CalculateState();
        calculateState.calculatedSum = calculatedSum;
        calculateState.amountIn = amountIn;
        return calculateState;
    }
}
