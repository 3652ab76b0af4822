/*
 * Describes a form transfer request on the payment-form base, adding an optional destination card
 * number.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.TRANSFERFORM)
public class TransferFormRequest extends AbstractPaymentFormRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String theDestinationCardNo;

    /**
     * Accepted under destination-card-no or its alias destination and capped at 128 characters,
     * the same rule the by-reference transfer request declares.
     */
    @ARequestParameter(name = "destination-card-no", max = 128, required = false, aliases = "destination")
    public String getDestinationCardNo() {
        return theDestinationCardNo;
    }

    public void setDestinationCardNo(String aDestinationCardNo) {
        theDestinationCardNo = aDestinationCardNo;
    }

}
