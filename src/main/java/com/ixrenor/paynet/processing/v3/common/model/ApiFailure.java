/*
 * Pairs an ApiError with the client order id it concerns. The no-argument constructor and the
 * setters allow filling it field by field, and the two-argument constructor sets both at once.
 */
package com.ixrenor.paynet.processing.v3.common.model;

public class ApiFailure {

    private ApiError error;
    private String clientOrderId;

    public ApiFailure() {}

    public ApiFailure(ApiError aError, String aClientOrderId) {
        error = aError;
        clientOrderId = aClientOrderId;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError aError) {
        error = aError;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String aClientOrderId) {
        clientOrderId = aClientOrderId;
    }

    /**
     * Prints the error through its own toString and quotes the order id.
     */
    @Override
    public String toString() {
        return "ApiFailure{" +
                "error=" + error +
                ", clientOrderId='" + clientOrderId + '\'' +
                '}';
    }
}
