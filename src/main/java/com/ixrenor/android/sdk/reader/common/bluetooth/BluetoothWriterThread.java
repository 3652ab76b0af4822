/*
 * Drains the shared command queue on its own thread and writes each buffer to the socket's output
 * stream. initResource obtains the stream, doMainWork sends one queued buffer per call, and
 * releaseResource closes the stream.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.AbstractStatusThread;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Queue;

public class BluetoothWriterThread extends AbstractStatusThread {

    private final static ILogger LOG = LoggerUtil.create(BluetoothWriterThread.class);

    private final BluetoothSocket theSocket;
    private OutputStream theOutput;

    private final Queue<byte[]> theQueue;

    public BluetoothWriterThread(BluetoothSocket aSocket, Queue<byte[]> aQueue) {
        theSocket = aSocket;
        theQueue = aQueue;
    }

    /**
     * Adds to the same queue given to the constructor. Callers on other threads add while this
     * thread polls, so that queue must support concurrent use.
     */
    public void add(byte[] aBytes) {
        theQueue.add(aBytes);
    }

    @Override
    protected void doMainWork() throws InterruptedException{
        // poll does not block; on an empty queue the thread sleeps 100 ms, so a new buffer may
        // wait up to about that long.
        byte[] buf = theQueue.poll();
        if(buf!=null) {
            try {
                theOutput.write(buf);
            } catch (IOException e) {
                // A buffer whose write fails is dropped, not put back on the queue.
                LOG.error("Can't write to output stream", e);
            }
        }
        else {
            Thread.sleep(100);
        }
    }

    @Override
    protected void releaseResource() {
        try {
            theOutput.close();
        } catch (IOException e) {
            LOG.warn("Can't close output stream", e);
        }
    }

    @Override
    protected void initResource() {
        try {
            theOutput = theSocket.getOutputStream();
        } catch (IOException e) {
            throw new IllegalStateException("Can't get output stream", e);
        }
    }
}
