/*
 * An async response that carries SMS text and a short phone number on top of the request serial
 * version passed to AbstractAsyncResponse. Both SMS fields start null and are filled by setters.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class SmsAsyncResponse extends AbstractAsyncResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private String theSmsText;
    private String theSmsShortPhone;

    public SmsAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public String getSmsText() {
        return theSmsText;
    }

    public void setSmsText(String aSmsText) {
        theSmsText = aSmsText;
    }

    public String getSmsShortPhone() {
        return theSmsShortPhone;
    }

    public void setSmsShortPhone(String aSmsShortPhone) {
        theSmsShortPhone = aSmsShortPhone;
    }

    /**
     * Unlike the loan and eligibility responses, this text also includes the SMS text and short
     * phone. They are printed without quotes, so a null field shows as the word null.
     */
    @Override
    public String toString() {
        return "AsyncResponse{" +
                ", theMerchantOrderId='" + getMerchantOrderId() + '\'' +
                ", thePaynetOrderId=" + getPaynetOrderId() +
                ", theSmsText=" + theSmsText +
                ", theSmsShortPhone=" + theSmsShortPhone +
                '}';
    }
}
