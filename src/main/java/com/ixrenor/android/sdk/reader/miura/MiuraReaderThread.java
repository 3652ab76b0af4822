/*
 * Runs a background loop that blocks on the input stream, reads up to 1024 bytes at a time and
 * passes each chunk unchanged to the frame handler. A frame can therefore arrive split across
 * reads or joined with another in one read. The loop ends on interruption, end of stream or any
 * exception. Every exit path reaches the latch count-down, so whoever waits on the latch learns
 * that the reader has stopped.
 */
package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public class MiuraReaderThread extends Thread {

    private static final int BUFFER_LENGTH = 1024;

    private final InputStream           inputStream;
    private final MiuraFrameHandler     frameHandler;
    private final CountDownLatch        errorLatch;
    private final ILogger               LOG;

    public MiuraReaderThread(CountDownLatch aLatch, InputStream aInput, long aId, MiuraFrameHandler aFrameHandler) {
        String name = "miura-read-"+aId;
        setName(name);
        errorLatch = aLatch;
        inputStream = aInput;
        frameHandler = aFrameHandler;
        LOG = LoggerUtil.create(name);
    }

    @Override
    public void run() {
        byte[] buf = new byte[BUFFER_LENGTH];

        while( ! isInterrupted() ) {
            try {
                LOG.debug("Waiting for data...");

                // A zero-byte read just loops again, while -1 means end of stream and ends the
                // thread.
                int count = inputStream.read(buf);
                if(count==0)  continue;
                if(count==-1) {
                    LOG.error("Read -1 from input. Exiting...");
                    break;
                }

                LOG.debug("#pool# Read {}", HexUtil.formatHex(buf, 0, count));
                // Only the first count bytes are valid, and buf is refilled by the next read, so
                // the handler has to use or copy them before it returns.
                frameHandler.onFrame(buf, 0, count);
            } catch (IOException e) {
                // This one socket-closed message is logged as a warning rather than an error, and
                // both cases end the loop.
                if("bt socket closed, read return: -1".equals(e.getMessage())) {
                    LOG.warn("Socket closed event.");
                } else {
                    LOG.error("Error reading from bluetooth device", e);
                }
                break;
            } catch (Exception e) {
                LOG.error("Unknown error",e);
                break;
            }
        }
        errorLatch.countDown();
    }

    public void cancel() {
        LOG.debug("Cancelling...");
        // The interrupt flag is checked only at the top of the loop, so the loop notices it before
        // its next read.
        interrupt();
    }


}
