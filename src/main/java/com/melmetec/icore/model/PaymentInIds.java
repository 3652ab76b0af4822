package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.pipo.PipoProcessInput;

/**
 * The ids of a created payment-in, with the processing's input request when it asks for one.
 */
public class PaymentInIds {
    @Expose
    @SerializedName("payment_in_id")
    private Long paymentInId;

    @Expose
    @SerializedName("pipo_process_input")
    private PipoProcessInput pipoProcessInput;

    public Long getPaymentInId() {
        return paymentInId;
    }

    public PipoProcessInput getPipoProcessInput() {
        return pipoProcessInput;
    }
}
