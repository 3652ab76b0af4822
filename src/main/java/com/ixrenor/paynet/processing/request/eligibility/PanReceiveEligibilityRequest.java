/*
 * Receive-side eligibility request on the signed base: it carries the receiving card as a card
 * number and as a reference id, each a plain property whose getter declares its parameter name.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PAN_ELIGIBILITY_RECEIVE)
public class PanReceiveEligibilityRequest extends AbstractPanEligibilityRequest implements Serializable {

    /**
     * Receiving card number
     */
    private String  receivingCardNumber;
    /**
     * Receiving card reference number
     */
    private Long receivingCardRefId;

    /**
     * Only a name is declared, with no max or digits-only setting, unlike receiving-card-number in
     * PanEligibilityFormData.
     */
    @ARequestParameter(name = "receiving-card-number")
    public String getReceivingCardNumber() {
        return receivingCardNumber;
    }

    public void setReceivingCardNumber(String receivingCardNumber) {
        this.receivingCardNumber = receivingCardNumber;
    }

    /**
     * The reference id is a Long, so it stays null until set.
     */
    @ARequestParameter(name = "receiving-card-ref-id")
    public Long getReceivingCardRefId() {
        return receivingCardRefId;
    }

    public void setReceivingCardRefId(Long receivingCardRefId) {
        this.receivingCardRefId = receivingCardRefId;
    }

}
