package com.ixrenor.paynet.processing.v3.transfer.model;

/**
 * Base of the v3 transaction objects.
 */
public abstract class AbstractTransaction {
}
