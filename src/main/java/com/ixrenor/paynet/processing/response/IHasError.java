/*
 * Contract for reading and writing a response's numeric error code and error message, both
 * nullable wrappers.
 */
package com.ixrenor.paynet.processing.response;

public interface IHasError {

    Integer getErrorCode();
    void setErrorCode(Integer aErrorCode);

    String getErrorMessage();
    void setErrorMessage(String aErrorMessage);

}
