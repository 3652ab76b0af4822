/*
 * Carries an order request for the operation named on the class, adding one optional control
 * number to the fields inherited from the order request base.
 */
package com.ixrenor.paynet.processing.request.westernunion;

import com.ixrenor.paynet.processing.request.AbstractOrderRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.WESTERNUNION)
public class WesternUnionPayInRequest extends AbstractOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String theControlNo;

    /**
     * The annotation sits on the getter, not the field, and maps the property to the wire name
     * control_no; the value may stay null.
     */
    @ARequestParameter(required = false, name = "control_no")
    public String getControlNo() {
        return theControlNo;
    }

    public void setControlNo(String aControlNo) {
        theControlNo = aControlNo;
    }

}
