/*
 * Stand-in for the vendor interface com.interfaces.ITransport (not served by any registry): the
 * byte transport a printer driver talks through. Only the members the project's code calls and
 * implements (AtolTransport, UsbTransport; used by PrinterDriver, Shtrih, VikiPrint).
 */
package com.interfaces;

import rx.Observable;
import rx.functions.Func1;

public interface ITransport {
    /** Opens the port; returns this transport. */
    ITransport init() throws Exception;

    void destroy();

    /** Writes the bytes and emits selfAnswer as the reply, reading nothing from the device. */
    Observable<byte[]> write(byte[] data, byte[] selfAnswer);

    /** Writes the bytes, then collects the reply until acknowledge accepts it or timeOut ms pass. */
    Observable<byte[]> write(byte[] data, Integer timeOut, Func1<byte[], Boolean> acknowledge);

    String getAddress();

    int getBaudrate();

    /** The ordinal of a com.melmetec.printerlib.ConnectingType. */
    int getConnectingType();
}
