/*
 * Captures a printer, a payment amount and a PaymentType. As an RxJava Func1, it passes all three
 * with each emitted Boolean to the static VikiPrint.paymentResult.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.model.PaymentType;

import rx.functions.Func1;

final /* synthetic */ class PaymentResultFunc implements Func1 {
    private final VikiPrint vikiPrint;
    /**
     * The amount is a boxed Double, so a null amount is stored and forwarded as it is, with no
     * check here.
     */
    private final Double amount;
    private final PaymentType paymentType;

    private PaymentResultFunc(VikiPrint vikiPrint, Double amount, PaymentType paymentType) {
        this.vikiPrint = vikiPrint;
        this.amount = amount;
        this.paymentType = paymentType;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint, Double amount, PaymentType paymentType) {
        return new PaymentResultFunc(vikiPrint, amount, paymentType);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.paymentResult(this.vikiPrint, this.amount, this.paymentType, (Boolean) obj);
    }
}
