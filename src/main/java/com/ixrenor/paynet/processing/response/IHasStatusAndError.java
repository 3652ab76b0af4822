/*
 * Adds a read-only transaction status to the error contract; AbstractNonHtmlResponse implements
 * it.
 */
package com.ixrenor.paynet.processing.response;

public interface IHasStatusAndError extends IHasError {

    TransactionStatus getStatus();

}
