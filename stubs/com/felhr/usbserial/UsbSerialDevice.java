/*
 * Stand-in for the UsbSerial library's (felHR85, served only by JitPack) serial device, as the
 * app's UsbTransport uses it: a USB CDC-ACM port driven through the Android USB host API. It
 * claims the device's interface with a bulk IN and a bulk OUT endpoint, sets the line coding with
 * the CDC SET_LINE_CODING request, writes with bulk transfers and reads on a thread of its own.
 */
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

public class UsbSerialDevice implements UsbSerialInterface {

    private static final int SET_LINE_CODING = 0x20;
    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int TIMEOUT_MS = 1000;

    private final UsbDeviceConnection connection;
    private final UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private volatile Thread reader;

    private int baudRate = 9600;
    private int dataBits = DATA_BITS_8;
    private int stopBits = STOP_BITS_1;
    private int parity = PARITY_NONE;

    private UsbSerialDevice(UsbDeviceConnection connection, UsbInterface usbInterface) {
        this.connection = connection;
        this.usbInterface = usbInterface;
    }

    /**
     * A port on the device's first interface with bulk endpoints both ways; null when it has none.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null) {
            return null;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbSerialDevice port = new UsbSerialDevice(connection, candidate);
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint endpoint = candidate.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    port.in = endpoint;
                } else {
                    port.out = endpoint;
                }
            }
            if (port.in != null && port.out != null) {
                return port;
            }
        }
        return null;
    }

    @Override
    public boolean open() {
        if (!connection.claimInterface(usbInterface, true)) {
            return false;
        }
        applyLineCoding();
        return true;
    }

    @Override
    public void close() {
        Thread running = reader;
        reader = null;
        if (running != null) {
            running.interrupt();
        }
        connection.releaseInterface(usbInterface);
    }

    @Override
    public void write(byte[] buffer) {
        connection.bulkTransfer(out, buffer, buffer.length, TIMEOUT_MS);
    }

    /**
     * Delivers each chunk that arrives to the callback, until the port is closed.
     */
    @Override
    public int read(UsbReadCallback callback) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[Math.max(64, in.getMaxPacketSize())];
            while (reader == Thread.currentThread()) {
                int read = connection.bulkTransfer(in, buffer, buffer.length, TIMEOUT_MS);
                if (read > 0) {
                    callback.onReceivedData(Arrays.copyOf(buffer, read));
                }
            }
        }, "UsbSerialDevice reader");
        thread.setDaemon(true);
        reader = thread;
        thread.start();
        return 0;
    }

    @Override
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        applyLineCoding();
    }

    @Override
    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        applyLineCoding();
    }

    @Override
    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        applyLineCoding();
    }

    @Override
    public void setParity(int parity) {
        this.parity = parity;
        applyLineCoding();
    }

    /**
     * CDC-ACM has no flow control of its own to set.
     */
    @Override
    public void setFlowControl(int flowControl) {
    }

    private void applyLineCoding() {
        // dwDTERate (little-endian), bCharFormat (0 = 1 stop bit, 2 = 2), bParityType, bDataBits
        byte[] coding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 2 ? 2 : 0), (byte) parity, (byte) dataBits
        };
        connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING, 0,
                usbInterface.getId(), coding, coding.length, TIMEOUT_MS);
    }
}
