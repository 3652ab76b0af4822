/*
 * Keeps one Bluetooth connection to a single device and moves bytes over it through a reader
 * thread and a writer thread. scheduleStart runs a connect loop on the executor. The loop tries
 * every connector until one returns a socket or a stop is requested, then starts both threads on
 * that socket. Incoming bytes go to the frame handler, and outgoing bytes go through the command
 * queue that the writer drains. scheduleStop and scheduleSend also run their work on the executor,
 * using the socket and thread fields that the connect task wrote.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.BluetoothConnectorFactory;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.IBluetoothConnector;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.Executor;

public class BluetoothManager {

    private final static ILogger LOG = LoggerUtil.create(BluetoothManager.class);

    private final Executor theExecutor;
    private final BluetoothDevice theDevice;
    private final IFrameHandler theFrameHandler;
    private final Queue<byte[]> theCommandQueue;

    /**
     * Volatile, so with a multi-threaded executor the connect loop sees a stop set from another
     * thread.
     */
    volatile boolean theIsRunning = true;

    /**
     * Set by the connect task and read by the stop and send tasks; all three stay null until a
     * connector succeeds.
     */
    BluetoothSocket  theBluetoothSocket = null;
    BluetoothReaderThread theReaderThread;
    BluetoothWriterThread theWriterThread;

    public BluetoothManager(Executor aExecutor, BluetoothDevice aDevice, IFrameHandler aPacketHandler, Queue<byte[]> aCommandQueue) {
        theExecutor      = aExecutor;
        theDevice        = aDevice;
        theFrameHandler  = aPacketHandler;
        theCommandQueue  = aCommandQueue;
    }

    public void scheduleStart() {
        // Set back to true here, so a manager that was stopped can be started again.
        theIsRunning = true;
        theExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                // Each outer round creates a fresh list of connectors and tries them in order. A
                // round ends at the first socket or when the stop flag turns false. A non-null
                // socket also ends the while loop, so the threads are started once per successful
                // connect.
                while(theIsRunning && socket==null) {
                    for (IBluetoothConnector connector : BluetoothConnectorFactory.createConnectors()) {
                        if(!theIsRunning) {
                            break;
                        }

                        String connectorName = connector.getClass().getSimpleName();
                        try {
                            LOG.debug("{}: connecting ...", connectorName);
                            socket = connector.connect(theDevice);
                            LOG.debug("{}: OK", connectorName);
                            // Leaves the connector list at the first success, so later connectors
                            // are not tried.
                            break;
                        }
                        catch (Exception e) {
                            LOG.warn("_{}: {} ", connectorName, e.getMessage());
                        }
                    }
                    if(socket == null) {
                        try {
                            Thread.sleep(0);
                        }
                        catch (Exception e) {
                            LOG.error("Can't sleep 500ms");
                        }
                    }
                    else {
                        theBluetoothSocket = socket;

                        theReaderThread = new BluetoothReaderThread(theBluetoothSocket, theFrameHandler);
                        theReaderThread.start();
                        theReaderThread.setRunning();

                        theWriterThread = new BluetoothWriterThread(theBluetoothSocket, theCommandQueue);
                        theWriterThread.start();
                        theWriterThread.setRunning();
                    }
                }
            }
        });
    }

    public void scheduleStop() {
        // Cleared on the caller's thread before the task is queued, so a connect loop that is
        // still running sees it even if the stop task waits behind it on the executor.
        theIsRunning = false;
        theExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each thread's stream is released before waiting for that thread, and the socket
                // is closed only after both threads are handled.
                if(theReaderThread!=null) {
                    theReaderThread.releaseResource();
                    theReaderThread.setStopAndWait();
                }
                if(theWriterThread!= null) {
                    theWriterThread.releaseResource();
                    theWriterThread.setStopAndWait();
                }

                try {
                    if(theBluetoothSocket!=null) {
                        theBluetoothSocket.close();
                    }
                } catch (IOException e) {
                    LOG.error("Can't close bluetooth socket", e);
                }
            }
        });
    }

    public void scheduleSend(final byte[] aBuf) {
        // A null buffer fails here on the caller's thread, before anything is queued.
        LOG.debug("Scheduling to send {}", HexUtil.formatHex(aBuf, 0, aBuf.length));
        theExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The check runs on the executor, so bytes sent before a connect has created the
                // writer are logged and dropped rather than queued.
                if(theWriterThread != null) {
                    theWriterThread.add(aBuf);
                }
                else {
                    LOG.error("Can't send bytes, Writer thread is null");
                }
            }
        });
    }

}
