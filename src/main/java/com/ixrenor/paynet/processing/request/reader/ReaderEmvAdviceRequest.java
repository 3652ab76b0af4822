/*
 * Carries an encrypted reader payload and its type for an EMV advice operation, bound to
 * RequestOperation.READER_EMV_ADVICE. It extends AbstractOrderRequest rather than the reader
 * payment base, so it has no CVV2, fallback or mobile reader fields. The control getter is
 * overridden only to mark control as optional, and it returns the parent's value.
 */
package com.ixrenor.paynet.processing.request.reader;

import com.ixrenor.paynet.processing.request.AbstractOrderRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.READER_EMV_ADVICE)
public class ReaderEmvAdviceRequest extends AbstractOrderRequest implements Serializable {

    private String  encryptedType;
    private String  encryptedData;

    /**
     * Both encrypted parameters are required, as in AbstractReaderPaymentRequest.
     */
    @ARequestParameter(name = "encrypted-type", required = true)
    public String getEncryptedType() {
        return encryptedType;
    }

    public void setEncryptedType(String encryptedType) {
        this.encryptedType = encryptedType;
    }

    @ARequestParameter(name = "encrypted-data", required = true)
    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    @Override
    @ARequestParameter(name = "control", required = false)
    public String getControl() {
        return super.getControl();
    }
}
