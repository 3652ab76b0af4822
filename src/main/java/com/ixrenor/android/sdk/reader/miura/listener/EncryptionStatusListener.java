/*
 * Reacts to the reader's encryption status by either starting the card flow or running remote key
 * injection. The injection path re-initialises encryption on the reader and reads four certificate
 * and KSN files from it, one after another through nested callbacks. It then sends them to the
 * processing service on a worker thread and writes the returned key files back to the reader one
 * by one. finishEncryptionFlow closes the sequence. An empty KSN file triggers a single
 * re-initialisation, guarded by theInitializedAgain.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.rki.KeyRequest;
import com.ixrenor.android.sdk.processing.rki.KeyResponse;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.miura.MiuraDebug;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.tlv.EncryptionStatusMessage;
import com.ixrenor.android.sdk.util.Files;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.ixrenor.android.sdk.reader.CardErrorType.ENCRYPTION_INITIALISE_ERROR;
import static com.ixrenor.android.sdk.reader.miura.CommandSource.ENCRYPTION_STATUS_LISTENER;

public class EncryptionStatusListener implements IEventListener<EncryptionStatusMessage> {
    private final IProcessingService processingService;
    private static final ILogger                LOG = LoggerUtil.create(EncryptionStatusListener.class);

    /**
     * Allows at most one re-initialisation for the lifetime of this listener; the flag is never
     * reset.
     */
    private AtomicBoolean theInitializedAgain = new AtomicBoolean(false);

    public EncryptionStatusListener(IProcessingService processingService) {
        this.processingService = processingService;
    }

    @Override
    public EncryptionStatusMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        return EncryptionStatusMessage.isApplied(aTlv)
               ? new EncryptionStatusMessage(aTlv, aRaw)
               : null;
    }

    @Override
    public void handle(final EventContext aContext, EncryptionStatusMessage aEvent) {
        // One callback serves every branch below that calls initialiseEncryption: success starts
        // key injection, and an error goes to the presenter.
        final IApduResultCallback callback = new IApduResultCallback() {
            @Override
            public void onSuccessResult() {
                startKeyInjection(aContext);
            }

            @Override
            public void onError(ApduResponseError aError) {
                LOG.error("initialiseEncryption error {}", aError);
                aContext.presenter.onCardError(CardError.of(aError.error));
            }
        };
        // A one-shot debug switch: it is cleared before use, so it forces initialisation exactly
        // once.
        if(MiuraDebug.FORCE_INIT_KEY.get()){
            MiuraDebug.FORCE_INIT_KEY.set(false);
            aContext.initialiseEncryption(ENCRYPTION_STATUS_LISTENER, callback);
        } else if(aEvent.initialised){
            aContext.initialiseEncryption(ENCRYPTION_STATUS_LISTENER, callback);
        } else if(! aEvent.sredReady) {
            aContext.initialiseEncryption(ENCRYPTION_STATUS_LISTENER, callback);
        } else {
            // Only reached when the reader reports keys not initialised, SRED ready, and no forced
            // init.
            aContext.startCardFlow(ENCRYPTION_STATUS_LISTENER);
        }
    }

    private void startKeyInjection(final EventContext aContext) {
        // The four reads are nested so each starts only after the previous one completes. The
        // worker thread therefore gets all four local files at once.
        aContext.readFile(ENCRYPTION_STATUS_LISTENER, "suggested-iksn.txt", new IFileReadCompletion() {
            @Override
            public void complete(final File aKsnFile, long aKsnFileSize, Error aError) {
                // A zero-size KSN file means the reader produced no usable key serial number, so
                // encryption is initialised again instead of contacting the server.
                if(isWrongFile(aKsnFile,aKsnFileSize)) {
                    LOG.error("suggested-iksn.txt has zero size. Initializing keys again...");
                    initializeKeysAgain(aContext);
                    return;
                }
                aContext.readFile(ENCRYPTION_STATUS_LISTENER, "prod-sign.crt", new IFileReadCompletion() {
                    @Override
                    public void complete(final File aProductFile, long aProductFileSize, Error aError) {
                        aContext.readFile(ENCRYPTION_STATUS_LISTENER, "terminal.crt", new IFileReadCompletion() {
                            @Override
                            public void complete(final File aTerminalFile, long aTerminalFileSize, Error aError) {
                                aContext.readFile(ENCRYPTION_STATUS_LISTENER, "temp-keyload.crt", new IFileReadCompletion() {
                                    @Override
                                    public void complete(final File aTempFile, long aTempFileSize, Error aError) {
                                        LOG.debug("All files are downloaded from miura and waiting to send to a server....");
                                        // The server request blocks, so it runs off the callback
                                        // thread. Any exception, including the
                                        // IllegalStateExceptions thrown below, is reported as
                                        // ENCRYPTION_INITIALISE_ERROR.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    makeServerRequest(aContext, aKsnFile, aProductFile, aTerminalFile, aTempFile);
                                                } catch (Exception e) {
                                                    LOG.error("Unable to initialise encryption", e);
                                                    aContext.presenter.onCardError(CardError.of(ENCRYPTION_INITIALISE_ERROR, e));
                                                    aContext.displayMessage(ENCRYPTION_STATUS_LISTENER, MiuraMessage.INJECTING_KEYS_ERROR);
                                                }
                                            }
                                        }).start();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * On a second empty KSN file the flag is already set, so the presenter gets an error instead
     * of another attempt, which prevents an endless init loop.
     */
    private void initializeKeysAgain(final EventContext aContext) {
        if(theInitializedAgain.get()) {
            LOG.error("Error again init of keys");
            aContext.presenter.onCardError(CardError.of(ENCRYPTION_INITIALISE_ERROR, "Could not initialize keys again"));
            return;
        }
        theInitializedAgain.set(true);
        aContext.initialiseEncryption(ENCRYPTION_STATUS_LISTENER, new IApduResultCallback() {
            @Override
            public void onSuccessResult() {
                startKeyInjection(aContext);
            }

            @Override
            public void onError(ApduResponseError aError) {
                LOG.error("initialiseEncryption again error {}", aError);
                aContext.presenter.onCardError(CardError.of(aError.error));
            }
        });
    }

    private static boolean isWrongFile(File aKsnFile, long aFileSize) {
        if(aFileSize == 0) {
            LOG.error(aKsnFile.getName() + " has zero size on the miura reader.");
            return true;
        }
        return false;
    }

    /**
     * Builds the key request from the device info and the full contents of the four files. It
     * needs the host's ConfigurationContinuation and throws if onConfiguration returns null.
     */
    private void makeServerRequest(EventContext aContext, File aKsnFile, File aProductFile, File aTerminalFile, File aTempFile) throws IOException {
        LOG.debug("Sending certificates to the server...");
        KeyRequest request = new KeyRequest();
        try {
            request.terminalId = aContext.getDeviceInfo().deviceId;
            request.testDevice = aContext.getDeviceInfo().testOs;

            request.ksn = readFile(aKsnFile);
            request.product = readFile(aProductFile);
            request.terminal = readFile(aTerminalFile);
            request.temp = readFile(aTempFile);
        } catch (Exception e) {
            throw new IllegalStateException("Can't create request", e);
        }
        ConfigurationContinuation conf = aContext.presenter.onConfiguration();
        if(conf == null) {
            throw new IllegalStateException("Configuration is null. Please fill ConfigurationContinuation" +
                    " in the IReaderPresenter.onConfiguration() method.");
        }
        Files.createDir(conf.configDir);
        KeyResponse response = processingService.initialiseKey(request, conf);
        // The timestamp suffix gives each key response its own directory under the context's
        // configDir.
        File dir = Files.createDir(new File(aContext.configDir, "key-response-" + System.currentTimeMillis()));
        writeFiles(aContext, response, dir);
    }

    /**
     * Each entry is saved to disk and gets a completion that captures it, and the completions are
     * pushed onto a shared stack. With entries A, B, C, A is written with C's completion, which
     * writes C with B's, which writes B with A's. A's completion then finds the stack empty and
     * finishes the encryption flow.
     */
    private void writeFiles(final EventContext aContext, KeyResponse response, File dir) {
        final Stack<IFileWriteCompletion> completions = new Stack<IFileWriteCompletion>();
        for(final KeyResponse.Entry entry: response.entries){
            try {
                createFile(dir, entry);
                completions.push(new IFileWriteCompletion() {
                    @Override
                    public void complete(byte[] aMd5sum) {
                        if(completions.empty()){
                            LOG.debug("Wrote all files. Finishing a encryption flow.");
                            aContext.finishEncryptionFlow(ENCRYPTION_STATUS_LISTENER);
                        } else {
                            aContext.startWriteSmallFile(ENCRYPTION_STATUS_LISTENER, entry.name, entry.content, completions.pop());
                        }
                    }
                });
            } catch (IOException e) {
                throw new IllegalStateException("Can't write " + entry.name, e);
            }
        }
        // The response must hold at least one entry; with none, nothing is pushed and get(0)
        // throws.
        KeyResponse.Entry firstEntry = response.entries.get(0);
        aContext.startWriteSmallFile(ENCRYPTION_STATUS_LISTENER, firstEntry.name, firstEntry.content, completions.pop());
    }

    /**
     * Entry names come from the server response. Any name whose canonical path resolves outside
     * aDir, for example one with "../", is rejected with an IOException before anything is
     * written.
     */
    private void createFile(File aDir, KeyResponse.Entry aEntry) throws IOException {
        File file = new File(aDir, aEntry.name);
        String dirPath = aDir.getCanonicalPath() + File.separator;
        if(!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("File " + aEntry.name + " is outside of " + aDir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(aEntry.content);
        } finally {
            out.close();
        }
    }

    /**
     * The buffer is sized from the file length taken before opening, so the whole file goes into
     * the request as one array.
     */
    private byte[] readFile(File aFile) throws IOException {
        byte[] buf = new byte[(int) aFile.length()];
        FileInputStream in = new FileInputStream(aFile);
        try {
            in.read(buf);
        } finally {
            in.close();
        }
        return buf;
    }
}
