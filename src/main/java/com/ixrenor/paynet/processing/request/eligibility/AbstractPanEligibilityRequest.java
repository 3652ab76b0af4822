/*
 * Empty signed base class extended by the send, receive and combined eligibility requests.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.AbstractSignedRequest;

public abstract class AbstractPanEligibilityRequest extends AbstractSignedRequest {

}
