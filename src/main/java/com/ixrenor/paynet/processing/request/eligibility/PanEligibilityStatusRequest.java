/*
 * Status query for PAN eligibility, tied to the STATUS operation and adding nothing to
 * AbstractClientRefRequest.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.AbstractClientRefRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.STATUS)
public class PanEligibilityStatusRequest extends AbstractClientRefRequest {

}
