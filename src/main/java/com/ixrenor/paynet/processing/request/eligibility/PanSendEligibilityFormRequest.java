/*
 * Send-side eligibility form request; its only field, redirect-url, comes from
 * AbstractPanEligibilityFormRequest.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.PAN_ELIGIBILITY_SEND_FORM)
public class PanSendEligibilityFormRequest extends AbstractPanEligibilityFormRequest {

}
