/*
 * Binds a Shtrih, a payment type and an amount, then for each Boolean received calls
 * Shtrih._lambda$addPayment$25 with all four values and returns its result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.model.PaymentType;

import rx.functions.Func1;

final class AddPaymentFunc implements Func1<Boolean, Object> {

    private final Shtrih shtrih;
    private final PaymentType paymentType;
    /**
     * Amount is a boxed Double, so null is accepted here and passed on unchanged.
     */
    private final Double amount;

    private AddPaymentFunc(Shtrih shtrih, PaymentType paymentType, Double amount) {
        this.shtrih = shtrih;
        this.paymentType = paymentType;
        this.amount = amount;
    }

    public static Func1 create(Shtrih shtrih, PaymentType paymentType, Double amount) {
        return new AddPaymentFunc(shtrih, paymentType, amount);
    }

    @Override
    public Object call(Boolean ready) {
        return Shtrih._lambda$addPayment$25(shtrih, paymentType, amount, ready);
    }
}
