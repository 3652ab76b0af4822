/*
 * Func1 that fixes the Shtrih, payment amount and PaymentType when the chain is built, then joins
 * them with each emitted String and forwards all four to Shtrih._lambda$setPayment$32.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.model.PaymentType;

import rx.functions.Func1;

final class SetPaymentStringFunc implements Func1 {

    private final Shtrih shtrih;
    /**
     * Boxed Double, so it may be null; it is passed on without any check.
     */
    private final Double amount;
    private final PaymentType type;

    private SetPaymentStringFunc(Shtrih shtrih, Double amount, PaymentType type) {
        this.shtrih = shtrih;
        this.amount = amount;
        this.type = type;
    }

    public static Func1 create(Shtrih shtrih, Double amount, PaymentType type) {
        return new SetPaymentStringFunc(shtrih, amount, type);
    }

    @Override
    public Object call(Object password) {
        // The emitted element is cast to String as the argument named password, while the captured
        // values stay the same on every call.
        return Shtrih._lambda$setPayment$32(this.shtrih, this.amount, this.type, (String) password);
    }
}
