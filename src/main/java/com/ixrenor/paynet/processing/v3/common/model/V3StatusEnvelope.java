/*
 * Wraps a V3StatusRequest with endpoint and client order ids; it does not override toString, so
 * Object's default applies.
 */
package com.ixrenor.paynet.processing.v3.common.model;

public class V3StatusEnvelope extends AbstractEnvelope<V3StatusRequest> {
    public V3StatusEnvelope(long aEndpointId, String aClientOrderId, V3StatusRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }
}
