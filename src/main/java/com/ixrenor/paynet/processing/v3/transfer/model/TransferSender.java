package com.ixrenor.paynet.processing.v3.transfer.model;

/**
 * Sender of a v3 transfer: the sender's address and IP address.
 */
public class TransferSender extends TransferParty {
    private TransferAddress address;
    private String ipAddress;

    public TransferAddress getAddress() {
        return address;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
