/*
 * Turns a configuration message from the Miura reader into one of three next steps: write pending
 * configuration files to the reader, ask the server for newer configuration, or go straight to the
 * encryption check. handle is the entry point and reads the host's ConfigurationContinuation;
 * makeServerCall runs the blocking download on its own thread, and updateFiles hands the files to
 * FileDecision. FileDecision then streams each file to the reader in chunks, driven by the
 * reader's write-completion callbacks. When every file is written, it hard-resets the reader.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.config.ConfigEntry;
import com.ixrenor.android.sdk.processing.config.ConfigRequest;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.miura.config.MiuraConfigUpdater;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.tlv.ConfigurationMessage;
import com.ixrenor.android.sdk.util.Files;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import static com.ixrenor.android.sdk.reader.CardReaderState.CONFIGURING_READER;
import static com.ixrenor.android.sdk.reader.CardReaderState.DOWNLOADING_FILE;
import static com.ixrenor.android.sdk.reader.miura.CommandSource.CONFIGURATION_LISTENER;
import static com.ixrenor.android.sdk.reader.miura.CommandSource.CONFIGURATION_LISTENER_DOWNLOAD_THREAD;

public class ConfigurationListener implements IEventListener<ConfigurationMessage> {

    /**
     * May be null; the download thread then skips the server and moves on to the encryption check.
     */
    private final IProcessingService processingService;
    private static final ILogger                LOG = LoggerUtil.create(ConfigurationListener.class);

    public ConfigurationListener(IProcessingService processingService) {
        this.processingService = processingService;
    }

    @Override
    public ConfigurationMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        // Returns null for any TLV that ConfigurationMessage.isApplied rejects, so this listener
        // does not take it.
        return ConfigurationMessage.isApplied(aTlv) ? new ConfigurationMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, ConfigurationMessage aEvent) {
        // A null continuation means the host turned off online configuration, so no config
        // directory is available.
        ConfigurationContinuation configCont = aContext.presenter.onConfiguration();
        if(configCont == null) {
            LOG.warn("User disabled online configuration. Checking encryption ...");
            File tempFile;
            // The temp file only serves to find the system temp directory for checkEncryption. If
            // it can't be created, "/tmp" is used, and its parent directory is passed instead.
            try {
                tempFile = File.createTempFile("dummy", "test");
            } catch (IOException e) {
                tempFile = new File("/tmp");
            }
            tempFile.deleteOnExit();
            aContext.checkEncryption(CONFIGURATION_LISTENER, tempFile.getParentFile());
            return;
        }

        // MiuraConfigUpdater inspects this directory, so it must exist first. If it can't be
        // created, the handler stops without sending the reader any further command.
        try {
            Files.createDir(configCont.configDir);
        } catch (IOException e) {
            LOG.error("Could not create config dir", e);
            return;
        }
        MiuraConfigUpdater updater = new MiuraConfigUpdater(configCont.configDir);
        // Local files waiting to be written take priority over a server check. If neither is
        // needed, the flow moves on to encryption.
        if(updater.needUpdate()){
            File[] files = updater.findFilesToUpdate();
            updateFiles(aContext, files, configCont.configDir);
        } else if(updater.needServerRequest()){
            LOG.debug("Checking config on the server...");
            aContext.displayMessage(CONFIGURATION_LISTENER, MiuraMessage.CHECKING_CONFIGURATION);

            // The name/version list is built here from the reader's message, and the network call
            // runs on a worker thread so this handler returns right away.
            makeServerCall(aContext, configCont, createConfigEntries(aEvent.entries));
            aContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CONFIGURING_READER));
        } else {
            aContext.checkEncryption(CONFIGURATION_LISTENER, configCont.configDir);
        }
    }

    /**
     * Copies each reader entry's name and version into the server's entry type; an empty list
     * gives an empty array.
     */
    private ConfigEntry[] createConfigEntries(List<ConfigurationMessage.Entry> aEntries) {
        List<ConfigEntry> configs = new ArrayList<ConfigEntry>();
        for(ConfigurationMessage.Entry entry : aEntries){
            configs.add(new ConfigEntry(entry.name, entry.version));
        }
        ConfigEntry[] ret = new ConfigEntry[configs.size()];
        configs.toArray(ret);
        return ret;
    }

    /**
     * Calls from this thread are tagged CONFIGURATION_LISTENER_DOWNLOAD_THREAD so the context can
     * tell them from calls made on the listener's own thread.
     */
    private void makeServerCall(final EventContext aContext, final ConfigurationContinuation aContinuation, final ConfigEntry[] aEntries){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigRequest config = new ConfigRequest();
                config.configs = aEntries;
                config.testDevice = aContext.deviceInfo.testOs;
                config.mpiVersion = aContext.deviceInfo.mpiVersion;
                config.osVersion = aContext.deviceInfo.osVersion;

                try {
                    if(processingService == null) {
                        LOG.error("No configuration service. Skip config download.");
                        aContext.checkEncryption(CONFIGURATION_LISTENER_DOWNLOAD_THREAD, aContinuation.configDir);
                    } else {
                        // downloadConfigs blocks while files are fetched and reports each file
                        // name as a DOWNLOADING_FILE state change. Its boolean result decides
                        // whether the reader is asked for its configuration again or the flow goes
                        // on to the encryption check.
                        boolean needUpdate = processingService.downloadConfigs(config, aContinuation, aContext.deviceInfo,
                                new IProcessingService.IDownloadListener() {
                                    @Override
                                    public void downloadFile(String aFile) {
                                        aContext.presenter.cardReaderStateChanged(CardReaderEvent.of(DOWNLOADING_FILE, aFile));
                                    }
                                });
                        if (needUpdate) {
                            aContext.sendGetConfigurationRequest(CONFIGURATION_LISTENER_DOWNLOAD_THREAD);
                        } else {
                            aContext.checkEncryption(CONFIGURATION_LISTENER_DOWNLOAD_THREAD, aContinuation.configDir);
                        }
                    }
                } catch (Exception e) {
                    LOG.error("Unable configure the reader", e);
                    aContext.presenter.onCardError(CardError.of(CardErrorType.CONFIGURATION_ERROR, e));
                    aContext.displayMessage(CONFIGURATION_LISTENER_DOWNLOAD_THREAD, MiuraMessage.CONFIGURATION_ERROR);
                }

            }
        }).start();
    }

    /**
     * Null or empty input skips writing and goes straight to the encryption check. This also
     * guarantees that FileDecision is only built with at least one file.
     */
    private void updateFiles(EventContext aContext, File[] files, final File aConfigDir) {
        if(files != null && files.length > 0){
            LOG.debug("{} will be written", files.length);
        } else {
            LOG.debug("The configuration does not require to be updated, starting a card flow ");
            aContext.checkEncryption(CONFIGURATION_LISTENER, aConfigDir);
            return;
        }
        FileDecision decision = new FileDecision(files, aContext);
        // The first write call carries an empty payload and only names the file. The content
        // follows in chunks, each sent from FileDecision.complete when the reader reports the
        // previous step done.
        aContext.startWriteSmallFile(CONFIGURATION_LISTENER, decision.nextFilename(), new byte[0], decision);
    }

    /**
     * Tracks the file being written (currentFile, length, position) and the queue of files still
     * waiting. complete is called once per finished write step and either sends the next chunk,
     * starts the next file or hard-resets the reader when all are done.
     */
    private static class FileDecision implements IFileWriteCompletion {
        public static final int CHUNK_SIZE = 128 * 1024;
        private File currentFile;
        private long        length;
        private long        position;
        private final EventContext context;
        private final Queue<File> files;

        public FileDecision(File[] aFiles, EventContext aContext) {
            context = aContext;
            // The queue's capacity equals the number of files, so all of them fit. A zero-length
            // array would be rejected, but updateFiles never passes one.
            files = new ArrayBlockingQueue<File>(aFiles.length);
            files.addAll(Arrays.asList(aFiles));
        }

        /**
         * Callers must make sure the queue is not empty; both call sites check this before
         * calling.
         */
        public String nextFilename(){
            currentFile = files.poll();
            length = currentFile.length();
            position = 0;
            return currentFile.getName();
        }

        @Override
        public void complete(byte[] aMd5sum) {
            // For a 300 KiB file (307200 bytes), three completions send chunks of 131072, 131072
            // and 45056 bytes. The fourth sees position equal to length, deletes the local copy
            // and moves to the next file.
            if(position >= length){ //the file has been written
                currentFile.delete();
                if(files.isEmpty()) {
                    LOG.debug("Wrote all files");
                    context.hardReset(CONFIGURATION_LISTENER);
                } else {
                    context.startWriteSmallFile(CONFIGURATION_LISTENER, nextFilename(), new byte[0], this);
                }
                return;
            }
            // toRead never exceeds CHUNK_SIZE, so the int cast in readFromFile cannot overflow.
            long toRead = Math.min(CHUNK_SIZE, length - position);
            LOG.debug("Write {}: {} + {}", currentFile.getName(), position, toRead);
            byte[] buf = readFromFile(currentFile, position, toRead);
            context.continueWriteSmallFile(CONFIGURATION_LISTENER, position, buf);
            // position is advanced only after the chunk has been handed to the reader, and that
            // same position is used as the write offset.
            position += toRead;
        }

        /**
         * Opens the file again for each chunk and skips to aOffset. Any I/O failure becomes an
         * unchecked IllegalStateException that escapes complete.
         */
        private byte[] readFromFile(File aFile, long aOffset, long aLength) {
            try {
                FileInputStream in = new FileInputStream(aFile);
                int size = (int) aLength;
                try {
                    byte[] buf = new byte[size];
                    in.skip(aOffset);
                    in.read(buf);
                    return buf;
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Can't read " + aFile, e);
            }
        }
    }
}
