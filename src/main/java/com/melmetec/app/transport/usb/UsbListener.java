/*
 * Callback for incoming USB data; InpasUsb registers itself through UsbTransport.addListener.
 */
package com.melmetec.app.transport.usb;

public interface UsbListener {

    void dataReceiver(byte[] buffer);

}
