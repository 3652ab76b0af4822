/*
 * Defers Shtrih.paymentTask until call is invoked, capturing the Shtrih, amount, payment type and
 * text at creation so the same values are used each time call runs.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.model.PaymentType;

import java.util.concurrent.Callable;

final class ShtrihPaymentTask implements Callable {
    private final Shtrih shtrih;
    /**
     * This is a boxed Double, so it may hold null; it is passed on as given.
     */
    private final Double amount;
    private final PaymentType type;
    private final String text;

    private ShtrihPaymentTask(Shtrih shtrih, Double amount, PaymentType type, String string) {
        this.shtrih = shtrih;
        this.amount = amount;
        this.type = type;
        this.text = string;
    }

    public static Callable lambdaFactory$(Shtrih shtrih, Double amount, PaymentType type, String string) {
        return new ShtrihPaymentTask(shtrih, amount, type, string);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih.paymentTask(this.shtrih, this.amount, this.type, this.text);
    }
}
