/*
 * Stand-in for the UsbSerial library's (felHR85, served only by JitPack) serial port interface:
 * the constants and the read callback that the app's UsbTransport uses.
 */
package com.felhr.usbserial;

public interface UsbSerialInterface {

    int DATA_BITS_8 = 8;
    int STOP_BITS_1 = 1;
    int PARITY_NONE = 0;
    int FLOW_CONTROL_OFF = 0;

    boolean open();

    void close();

    void write(byte[] buffer);

    int read(UsbReadCallback callback);

    void setBaudRate(int baudRate);

    void setDataBits(int dataBits);

    void setStopBits(int stopBits);

    void setParity(int parity);

    void setFlowControl(int flowControl);

    interface UsbReadCallback {
        void onReceivedData(byte[] data);
    }
}
