package com.ixrenor.paynet.processing.v3.transfer.model;

/**
 * Base of the parties of a v3 transfer (sender, receiver).
 */
public class TransferParty {
}
