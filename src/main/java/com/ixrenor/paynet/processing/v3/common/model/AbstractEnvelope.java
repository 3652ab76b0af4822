/*
 * Binds one request of type R to the endpoint id and client order id it travels with; all three
 * are final and set once in the constructor.
 */
package com.ixrenor.paynet.processing.v3.common.model;

public abstract class AbstractEnvelope<R> {

    private  final long   endpointId        ;
    private  final String clientOrderId     ;
    protected final R request         ;

    /**
     * A null order id or request throws IllegalArgumentException, but the endpoint id is a
     * primitive and goes unchecked, so zero is accepted.
     */
    public AbstractEnvelope(long aEndpointId, String aClientOrderId, R aRequest) {
        if(aClientOrderId==null) {
            throw new IllegalArgumentException("clientOrderId cannot be null") ;
        }
        if(aRequest==null) {
            throw new IllegalArgumentException("request cannot be null") ;
        }
        this.endpointId    = aEndpointId    ;
        this.clientOrderId = aClientOrderId ;
        this.request       = aRequest       ;
    }

    public long getEndpointId() {
        return endpointId;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public R getRequest() {
        return request;
    }
}
