/*
 * Reads raw bytes from a connected Bluetooth socket in a loop driven by AbstractStatusThread and
 * passes each chunk to the frame handler. initResource opens the input stream, doMainWork performs
 * one read per call, and releaseResource closes the stream.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.AbstractStatusThread;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.io.InputStream;

public class BluetoothReaderThread extends AbstractStatusThread {

    private final static ILogger LOG = LoggerUtil.create(BluetoothReaderThread.class);

    private final BluetoothSocket theSocket;
    private final IFrameHandler thePacketHandler;
    /**
     * Fixed to false in the constructor, so doMainWork skips the isConnected check and always
     * attempts a read.
     */
    private final boolean IS_CONNECTED_METHOD_AVAILABLE;

    private InputStream theInputStream;

    private static final int BUFFER_LENGTH = 1024;
    /**
     * One buffer is reused for every read, so a handler must copy or consume the bytes before
     * onFrame returns; the next read overwrites them.
     */
    private final byte[] theBuffer = new byte[BUFFER_LENGTH];

    public BluetoothReaderThread(BluetoothSocket aSocket, IFrameHandler aPacketHandler) {
        theSocket          = aSocket;
        thePacketHandler   = aPacketHandler;
        IS_CONNECTED_METHOD_AVAILABLE = false;
    }

    @Override
    protected void initResource() {
        try {
            theInputStream = theSocket.getInputStream();
        } catch (IOException e) {
            throw new IllegalStateException("Can't create InputStream from BluetoothSocket", e);
        }
    }

    @Override
    protected void doMainWork() throws InterruptedException {
        if(theInputStream == null) {
            throw new IllegalStateException("InputStream is null");
        }

        if(IS_CONNECTED_METHOD_AVAILABLE && !theSocket.isConnected()) {
            LOG.warn("Bluetooth socket is not connected");
        }
        else {
            try {
                LOG.debug("Reading from socket...");
                // Reads at most 1024 bytes per call; a count of 0, or -1 at end of stream, is not
                // forwarded.
                int count = theInputStream.read(theBuffer, 0, BUFFER_LENGTH);
                LOG.debug("Read {} bytes {}", count, HexUtil.formatHex(theBuffer, 0, count));
                if(count > 0) {
                    thePacketHandler.onFrame(theBuffer, 0, count);
                }
            } catch (IOException e) {
                LOG.error("Error while reading from bluetooth", e);

                // Errors go to the handler only when isRunningMode() reports true; outside that
                // mode they are only logged.
                if(isRunningMode()) {
                    LOG.info("Restarting bluetooth connection because RUNNING mode");
                    thePacketHandler.onCommunicationError(e);
                }
            }
        }
        // Pauses 100 ms after every pass, including after an error, which limits how fast a
        // failing read repeats.
        Thread.sleep(100);
    }

    @Override
    protected void releaseResource() {
        if(theInputStream != null) {
            try {
                theInputStream.close();
            } catch (IOException e) {
                LOG.warn("Can't close input stream", e);
            }
        }
    }
}
