/*
 * Describes a status query whose order id is optional through its base class, adding an optional
 * UUID under the by-request-sn parameter.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.util.UUID;

@ARequestOperation(RequestOperation.STATUS)
public class StatusRequest extends AbstractOptionalOrderIdOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private UUID theByRequestSerial;

    /**
     * The 40-character cap leaves room for the 36-character text form of a UUID, though the value
     * is held as a UUID rather than a string.
     */
    @ARequestParameter(name = "by-request-sn", required = false, max = 40)
    public UUID getByRequestSerial() {
        return theByRequestSerial;
    }

    public void setByRequestSerial(UUID aByRequestSerial) {
        theByRequestSerial = aByRequestSerial;
    }

}
