/*
 * Stand-in for the UsbSerial library's (felHR85, served only by JitPack) serial device, as the
 * app's UsbTransport uses it: a USB CDC-ACM port driven through the Android USB host API. It
 * claims the device's interface with a bulk IN and a bulk OUT endpoint, sets the line coding with
 * the CDC SET_LINE_CODING request, writes with bulk transfers and reads with UsbRequests on threads
 * of its own.
 */
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UsbSerialDevice implements UsbSerialInterface {

    private static final int SET_LINE_CODING = 0x20;
    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int TIMEOUT_MS = 1000;
    private static final int LATENCY_MS = 20;

    private final UsbDeviceConnection connection;
    private final UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private Thread reader;
    private Thread handOn;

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
        for (Thread running : new Thread[]{reader, handOn}) {
            if (running != null) {
                running.interrupt();
            }
        }
        connection.releaseInterface(usbInterface);
    }

    @Override
    public void write(byte[] buffer) {
        connection.bulkTransfer(out, buffer, buffer.length, TIMEOUT_MS);
    }

    /**
     * Delivers what arrives to the callback, until the port is closed. The IN endpoint is read
     * through UsbRequests a byte at a time, so that no read waits for more than the device sent;
     * bytes that come in together are handed on together, once no other has followed for
     * LATENCY_MS (as a USB serial chip's latency timer does).
     */
    @Override
    public int read(UsbReadCallback callback) {
        UsbRequest request = new UsbRequest();
        request.initialize(connection, in);
        BlockingQueue<Byte> received = new LinkedBlockingQueue<>();
        reader = daemon("UsbSerialDevice reader", () -> {
            ByteBuffer buffer = ByteBuffer.allocate(1);
            while (!Thread.interrupted() && request.queue(buffer) && connection.requestWait() == request) {
                received.add(buffer.get(0));
                buffer.clear();
            }
            request.close();
        });
        handOn = daemon("UsbSerialDevice hand-on", () -> {
            try {
                while (true) {
                    ByteArrayOutputStream chunk = new ByteArrayOutputStream();
                    for (Byte b = received.take(); b != null; b = received.poll(LATENCY_MS, TimeUnit.MILLISECONDS)) {
                        chunk.write(b);
                    }
                    callback.onReceivedData(chunk.toByteArray());
                }
            } catch (InterruptedException e) {
                // the port was closed
            }
        });
        return 0;
    }

    private static Thread daemon(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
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
