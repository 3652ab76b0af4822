/*
 * Adapts a UsbTransport to the Transport stream interface. connect() creates the transport,
 * registers this object as its listener, blocks for user permission and opens the port. Incoming
 * chunks arrive in dataReceiver, which queues them as unsigned ints in receiveBuffer, and the
 * inner InputStream polls that queue from the reading thread, with countBytes, isAllDataReaded and
 * isFirstReading coordinating the two sides. Writes go straight to UsbTransport one byte at a
 * time.
 */
package com.melmetec.app.transport.usb;

import android.content.Context;
import android.util.Log;

import com.melmetec.app.R;
import com.melmetec.inpas.message.MessageType;
import com.melmetec.inpas.transport.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;

public class InpasUsb implements Transport, UsbListener {



    /**
     * Appended after each multi-byte chunk, so read() returns -1 at the end of every received
     * chunk rather than only at stream end.
     */
    private static final int END_OF_BUFFER = -1;

    private static final int MAX_VALUE = 255;

    protected final Logger log = LoggerFactory.getLogger(getClass());

    private UsbTransport usbTransport;

    private InputUsbStream inputStream;

    private OutputUsbStream outputStream;

    private Context context;

    private Queue<Integer> receiveBuffer;

    private int vendorId;

    private int productId;

    private int baudRate;

    private volatile boolean isFirstReading = false;

    private volatile boolean isAllDataReaded = false;

    /**
     * Number of entries in receiveBuffer, end markers included; available() reports it.
     */
    private volatile int countBytes = 0;

    private boolean isConnected;

    public InpasUsb(Context context, int vendorId, int productId, int baudRate) {
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
        this.baudRate = baudRate;

        receiveBuffer = new LinkedBlockingQueue<>();
        inputStream = new InputUsbStream();
        outputStream = new OutputUsbStream();
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Turns the permission request into true on success and false on any error, so connect() can
     * branch instead of handling an exception.
     */
    private Single<Boolean> checkPermission() {
        return usbTransport.requestUserPermission()
                .map((success) -> true)
                .onErrorReturn((failure) -> false);
    }

    @Override
    public void connect() {
        usbTransport = new UsbTransport(context, vendorId, productId, baudRate, 1);
        usbTransport.addListener(this);

        boolean isAllowed = checkPermission().toBlocking().value();

        if (!isAllowed) {
            throw new RuntimeException(context.getString(R.string.usb_not_permission));
        }

        // Set before opening the port so any data arriving at once is filtered by dataReceiver
        // until the first ACK.
        isFirstReading = true;
        isConnected = usbTransport.openPort();

        if (!isConnected) {
            throw new RuntimeException(context.getString(R.string.port_not_opened));
        }

    }

    @Override
    public void close() {
        isFirstReading = false;
        isConnected = false;
        usbTransport.closePort();
        synchronized (this) {
            isAllDataReaded = false;
            receiveBuffer.clear();
            countBytes = 0;
        }
    }

    @Override
    public void dataReceiver(byte[] buffer) {
        int ACK = MessageType.ACK.getId();
        int NAK = MessageType.NAK.getId();

        if (buffer.length != 0) {
            isAllDataReaded = false;
            // Once false it stays false: chunks are discarded until one starts with ACK, and that
            // chunk is itself queued.
            isFirstReading = isFirstReading && buffer[0] != ACK;

            try {
                // Example: a lone ACK byte queues one entry, while the chunk {2, 65} queues 2, 65
                // and -1, adding three to countBytes.
                boolean codeError = buffer.length == 1 && (buffer[0] == ACK || buffer[0] == NAK);

                if (isFirstReading) {
                    return;
                }

                synchronized (this) {
                    for (byte b : buffer) {
                        receiveBuffer.add(Byte.toUnsignedInt(b));
                        countBytes++;
                    }

                    // A single ACK/NAK byte is not followed by an end-of-buffer marker
                    if (!codeError) {
                        receiveBuffer.add(END_OF_BUFFER);
                        countBytes++;
                    }
                }

                isAllDataReaded = true;

                Log.d("inpas.:", String.format("readed %s", buffer.length) );
            } catch (Exception exception) {
                log.error("Error: ",exception);
            }
        }
    }

    private class InputUsbStream extends InputStream {

        private void waitData() throws IOException {

            // Waits in 50 ms steps until something is queued and the current chunk has been fully
            // appended; an interrupt restores the flag and ends the wait with an exception.
            while (!(available() >= 1 && isAllDataReaded)) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
        }

        @Override
        public int available() throws IOException {

            return countBytes;
        }

        @Override
        public int read() throws IOException {
            waitData();

            int result;
            synchronized (InpasUsb.this) {
                result = receiveBuffer.poll();
                countBytes--;
            }

            return result;
        }
    }

    private class OutputUsbStream extends OutputStream {

        @Override
        public void write(int b) throws IOException {

            // Bytes written while not connected, including after close(), are dropped silently.
            if (isConnected) {
                byte[] writeByte = new byte[1];
                writeByte[0] = (byte) b;

                usbTransport.writeSync(writeByte);
            }
        }
    }
}
