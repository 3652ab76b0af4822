package com.ixrenor.paynet.processing.v3.cardmapping.model;

/**
 * Base of the card mapping requests.
 */
public abstract class AbstractUrlsRequest {
}
