/*
 * Runs the Bluetooth link to a Miura card reader on its own thread: it finds a bonded device, then
 * loops connecting, starting a reader thread and a writer thread on the socket, and waiting on a
 * latch they share before closing the socket and reconnecting. Each connection attempt gets a
 * fresh CommandQueue with initial commands, which is shared by the writer thread and the frame
 * handler. Connection progress reaches the presenter as NOT_CONNECTED, CONNECTING and CONNECTED
 * events. Interrupting the thread through cancel ends the loop, and a setup problem ends it
 * through onReaderNotSupported. The EventContext of the current connection is kept so that
 * saveMpiLog can queue commands on it.
 */
package com.ixrenor.android.sdk.reader.miura;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderProblem;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.ReaderConfigContext;
import com.ixrenor.android.sdk.reader.common.bluetooth.IRestartConnectionListener;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.BluetoothConnectorFactory;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.IBluetoothConnector;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ArchiveSystemLog;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;
import com.ixrenor.android.sdk.reader.miura.listener.IFileReadCompletion;
import com.ixrenor.android.sdk.util.Files;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This is Connection Thread:
 * <ol>
 * <li> Find Bluetooth Device
 * <li> Connect to bluetooth device
 * <li> Starts MiuraReaderThread
 * <li> Starts MiuraWriterThread
 * <li> Waits for Reader or Writer a Throwable.
 * <li> Reconnects after the reader or the writer stops or a communication error occurs
 * </ol>
 * This Thread is used once. It's not restartable.
 */
@TargetApi(5)
public class MiuraConnectionThread extends Thread {

    private final ILogger LOG;
    private final long id;

    private final ReaderConfigContext readerContext;

    /**
     * Volatile because run writes it on every connection while saveMpiLog reads it from the
     * caller's thread; it stays null until the first socket has connected.
     */
    private volatile EventContext eventContext;

    public MiuraConnectionThread(long aId, ReaderConfigContext aReaderContext) {
        id = aId;
        // The id names this thread, for example "miura-con-7" for id 7, and is also passed to the
        // reader and writer threads.
        String threadName = "miura-con-" + id;
        setName(threadName);
        readerContext = aReaderContext;
        LOG = LoggerUtil.create(threadName);
    }

    @Override
    public void run() {
        try {
            try {
                LOG.debug("Started");
                readerContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.NOT_CONNECTED));
                LOG.debug("Finding bluetooth device...");
                // Resolved once, before the loop; a CardReaderProblemException from here skips the
                // loop and is reported below, so setup problems are never retried.
                BluetoothDevice btDevice = findBluetoothDevice();
                // Created once and reused for every connection attempt.
                List<IBluetoothConnector> connectors = BluetoothConnectorFactory.createConnectors();
                while (true) {
                    // isInterrupted does not clear the flag, so an interrupt from cancel that
                    // arrives between attempts is seen here on the next pass.
                    if (isInterrupted()) break;
                    // A new queue each pass means commands queued for a dropped connection are not
                    // carried over, and the initial commands are sent again after every reconnect.
                    CommandQueue commandQueue = CommandQueue.createWithInitialCommands(readerContext);
                    try {
                        readerContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.CONNECTING));
                        BluetoothSocket socket = connectToDevice(connectors, btDevice);
                        // Null means every connector failed; the 200 ms pause keeps the retry loop
                        // from spinning without a break.
                        if (null == socket) {
                            LOG.debug("Unable to connect. Sleeping 200 ms.");
                            try {
                                TimeUnit.MILLISECONDS.sleep(200);
                            } catch (InterruptedException e) {
                                // The sleep clears the interrupt flag when it throws, so the loop
                                // must end here rather than depend on the check at the top.
                                LOG.warn("Interrupted [2]");
                                break;
                            }
                            continue;
                        }
                        readerContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.CONNECTED));

                        try {
                            CountDownLatch latch = new CountDownLatch(1);
                            MiuraFrameHandler frameHandler = createFrameHandler(commandQueue);
                            // Published before the threads start so saveMpiLog queues commands on
                            // the connection that is now live.
                            eventContext = frameHandler.context;

                            // The reader and writer get the same latch, so a release from either
                            // one wakes this thread.
                            MiuraReaderThread readerThread = new MiuraReaderThread(latch, socket.getInputStream(), id, frameHandler);
                            readerThread.start();

                            OutputStream outputStream = socket.getOutputStream();
                            MiuraOutputStreamAdapter outputAdapter = new MiuraOutputStreamAdapter(outputStream);
                            MiuraWriterThread writerThread = new MiuraWriterThread(latch, outputAdapter, id, commandQueue);
                            writerThread.start();

                            try {
                                // wait for reader/writer thread failure
                                latch.await();
                            } catch (InterruptedException e) {
                                // Both threads are cancelled because this thread is leaving the
                                // loop and will not reconnect.
                                readerThread.cancel();
                                writerThread.cancel();
                                break;
                            }
                        } finally {
                            // Runs whether the latch was released or the wait was interrupted, so
                            // every pass closes its socket before the next one opens another.
                            closeSocket(socket);
                        }
                    } catch (Exception e1) {
                        // Any other failure in this pass, such as getting a stream from the
                        // socket, is logged and the loop tries again at once, without the 200 ms
                        // pause.
                        LOG.error("Error in communication", e1);
                    }
                }
                LOG.debug("Stopped");
            } catch (CardReaderProblemException e) {
                LOG.error(e.getMessage(), e.getCause());
                // Thrown only by findBluetoothDevice, so the thread ends after telling the
                // presenter which problem stopped it.
                readerContext.presenter.onReaderNotSupported(e.getProblem());
            }
        } catch (Exception e) {
            // Catch-all so that no exception escapes run.
            LOG.error("Internal error", e);
        }
    }

    /**
     * The response handler and the frame handler are built on the same CommandQueue, and the
     * response handler is passed into the frame handler.
     */
    private MiuraFrameHandler createFrameHandler(CommandQueue commandQueue) {
        MiuraResponseHandler theResponseHandler = new MiuraResponseHandler(commandQueue,
                readerContext.presenter,
                readerContext.readerInfo,
                readerContext.amount,
                readerContext.currency,
                createListener()
        );

        return new MiuraFrameHandler(
                readerContext.readerInfo,
                readerContext.presenter,
                theResponseHandler,
                commandQueue,
                readerContext.processingService,
                readerContext.amount,
                readerContext.currency
        );
    }

    /**
     * reconnect only logs; reconnection itself comes from the loop in run once the latch is
     * released.
     */
    private IRestartConnectionListener createListener() {
        return new IRestartConnectionListener() {
            @Override
            public void reconnect() {
                LOG.error("Reconnect");
            }
        };
    }

    /**
     * Each close has its own try, so a failure closing the input stream still lets the output
     * stream and the socket be closed.
     */
    private void closeSocket(BluetoothSocket aSocket) {
        try {
            aSocket.getInputStream().close();
        } catch (Exception e) {
            LOG.error("Unable to close input", e);
        }

        try {
            aSocket.getOutputStream().close();
        } catch (Exception e) {
            LOG.error("Unable to close output", e);
        }

        try {
            aSocket.close();
        } catch (Exception e) {
            LOG.error("Unable to close socket", e);
        }
    }

    /**
     * Tries the connectors in list order and returns the first socket obtained; for example, if
     * the first connector throws after 3000 ms, the second is tried next. Returns null if every
     * connector throws.
     */
    private BluetoothSocket connectToDevice(List<IBluetoothConnector> aConnectors, BluetoothDevice aDevice) {
        for (IBluetoothConnector connector : aConnectors) {
            String connectorName = connector.getClass().getSimpleName();
            long startConnect = System.currentTimeMillis();
            try {
                LOG.debug("{}: connecting ...", connectorName);
                BluetoothSocket socket = connector.connect(aDevice);
                LOG.debug("{}: connected in {} ms", connectorName, System.currentTimeMillis() - startConnect);
                return socket;
            } catch (Exception e) {
                LOG.warn("{}: error after {} ms is {}", connectorName, System.currentTimeMillis() - startConnect, e);
            }
        }
        return null;
    }

    /**
     * Checks in order that an adapter exists, that it is enabled, that a device is found for the
     * address and that it is bonded, throwing a CardReaderProblemException with a matching problem
     * code at the first check that fails. A SecurityException is turned into
     * BLUETOOTH_NO_PERMISSIONS.
     */
    private BluetoothDevice findBluetoothDevice() throws CardReaderProblemException {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            check(bluetoothAdapter == null, CardReaderProblem.BLUETOOTH_ADAPTER_NOT_FOUND, "Bluetooth Adapter is null");

            if(bluetoothAdapter == null) {
                return null;
            }

            check(!bluetoothAdapter.isEnabled(), CardReaderProblem.BLUETOOTH_DISABLED, "Bluetooth Adapter is disabled");

            // A failed cancelDiscovery is only logged; the lookup carries on.
            if (!bluetoothAdapter.cancelDiscovery()) {
                LOG.error("Can't cancel discovery");
            }

            // A configured address takes precedence; without one, the bonded devices are searched.
            String address = readerContext.readerInfo.address;
            if (address == null) {
                address = findAddress(bluetoothAdapter);
            }

            BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(address);
            check(btDevice == null, CardReaderProblem.BLUETOOTH_READER_NOT_PAIRED, "Remove bluetooth device is null");

            if(btDevice == null) {
                return null;
            }

            check(btDevice.getBondState() != BluetoothDevice.BOND_BONDED, CardReaderProblem.BLUETOOTH_PAIRING_REQUEST, "Bluetooth device is not is BONDED state [" + btDevice.getBondState()+ "]");

            return btDevice;
        } catch (SecurityException e) {
            throw new CardReaderProblemException(CardReaderProblem.BLUETOOTH_NO_PERMISSIONS, "Add android.permission.BLUETOOTH to permissions", e);
        }
    }

    /**
     * Returns the first bonded device whose address starts with "20:13" or whose name starts with
     * "miura", ignoring case. The bonded set has no defined order, so when several devices match,
     * any of them may be picked. Throws BLUETOOTH_READER_NOT_PAIRED if the adapter is null or
     * disabled or nothing matches.
     */
    private String findAddress(BluetoothAdapter aAdapter) throws CardReaderProblemException {
        if (aAdapter != null && aAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = aAdapter.getBondedDevices();
            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    String addr = device.getAddress();
                    String name = device.getName();
                    LOG.debug("BT device: {} - {}", device.getName(), addr);
                    if (addr.startsWith("20:13") || (name != null && name.toLowerCase().startsWith("miura"))) {
                        return addr;
                    }
                }
            }
        }

        throw new CardReaderProblemException(CardReaderProblem.BLUETOOTH_READER_NOT_PAIRED, "Miura is not paired");
    }

    /**
     * Throws when aCriteria is true and returns otherwise, which lets callers state each failure
     * condition on a single line.
     */
    private void check(boolean aCriteria, CardReaderProblem aProblem, String aErrorMessage) throws CardReaderProblemException {
        if (aCriteria) {
            throw new CardReaderProblemException(aProblem, aErrorMessage);
        }
    }

    /**
     * The interrupt is seen at the top of the loop, during the 200 ms retry pause or while waiting
     * on the latch.
     */
    public void cancel() {
        interrupt();
    }

    /**
     * Queues ArchiveSystemLog on the current connection. When it succeeds, the reader's "mpi.log"
     * is read and copied to /sdcard/mpi.log, and any error is only logged. A connection must
     * already have been made so that eventContext is set.
     */
    public void saveMpiLog() {
        eventContext.commands.add(CommandSource.CONNECTION_THREAD, new ArchiveSystemLog(), new IApduResultCallback() {
            @Override
            public void onSuccessResult() {
                eventContext.readFile(CommandSource.CONNECTION_THREAD, "mpi.log", new IFileReadCompletion() {
                    @Override
                    public void complete(File aFile, long aBytes, Error aError) {
                        LOG.debug("File is {}", aFile.getAbsolutePath());
                        try {
                            Files.copyFile(aFile, new File("/sdcard/mpi.log"));
                        } catch (IOException e) {
                            LOG.error("Could not copy file to sd card", e);
                        }
                    }
                });
            }

            @Override
            public void onError(ApduResponseError aError) {
                LOG.error("Could archive mpi.log :" + aError);
            }
        });
    }
}
