/*
 * Batch request that adds nothing to BatchProcessingRequest; only its class sets it apart.
 */
package com.ixrenor.paynet.processing.request;

public class BatchTransferRequest extends BatchProcessingRequest {

}
