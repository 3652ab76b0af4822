/*
 * Receiving party of a transfer, adding nothing to the inherited party fields.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

public class TransferReceiver extends TransferParty {

}
