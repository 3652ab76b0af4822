/*
 * Groups the fields of a key request as public, mutable values with no behavior.
 */
package com.ixrenor.android.sdk.processing.rki;

public class KeyRequest {
    public byte[] ksn;

    public String terminalId;

    public byte[] terminal;

    public byte[] product;

    public byte[] temp;

    public boolean testDevice;
}
