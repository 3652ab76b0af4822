/*
 * Shared state and command helpers for the reader's event listeners. Each helper queues APDU
 * commands on the CommandQueue, tagged with the caller's CommandSource, and the replies later
 * reach listeners that read back state stored here. A file read starts with readFile and a select;
 * the select and read-binary listeners then page the file in and call the stored read completion.
 * A small-file write starts with startWriteSmallFile, continues from the select reply, and ends
 * when the stream-data reply passes its checksum to the stored write completion. Fields are
 * volatile so that a value set on one thread is visible to listeners on another, such as the
 * processing thread OnlineTransactionListener starts.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.miura.CommandQueue;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.apdu.command.CardStatusCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.DisplayTextCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.EncryptionImportCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.EncryptionInitialiseCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.EncryptionStatusCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.FinishCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.GetConfigurationCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ReadBinaryCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ResetDeviceCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.SelectFileCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.StreamBinaryCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.StreamBinaryDataCommand;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.io.File;

public class EventContext {
    private static final ILogger           LOG  = LoggerUtil.create(EventContext.class);
    public final CardReaderInfo           cardReaderInfo;
    public final ICardReaderPresenter     presenter;
    public final CommandQueue             commands;

    /**
     * Set by readFile and called by ReadBinaryListener when a read finishes or fails. A newer
     * readFile replaces it.
     */
    protected volatile IFileReadCompletion  fileReadCompletion;
    /**
     * Set by startWriteSmallFile and called by StreamBinaryDataResponseListener with the reader's
     * checksum.
     */
    protected volatile IFileWriteCompletion fileWriteCompletion;
    /**
     * Base directory for files read from the reader. It is set by checkEncryption and passed by
     * SelectFileResponseListener to ReadBinaryListener.startListen.
     */
    protected volatile File                 configDir;
    protected volatile MiuraDeviceInfoMessage deviceInfo;
    // Indicates if we are currently running in fallback mode
    protected volatile boolean fallbackMode = false;

    private volatile StatusResponse        lastStatusResponse;
    /**
     * Bytes waiting to be written, held from startWriteSmallFile until the select reply arrives,
     * then cleared.
     */
    private volatile byte[]                content;
    /**
     * Stored by OnlineTransactionListener. While it is null, that listener also accepts approved
     * and declined messages.
     */
    private volatile ProcessingContinuation lastProcessingContinuation;

    public EventContext(CardReaderInfo aInfo, ICardReaderPresenter aPresenter, CommandQueue aCommands) {
        cardReaderInfo = aInfo;
        presenter      = aPresenter;
        commands       = aCommands;
    }

    public void displayMessage(CommandSource aSource, MiuraMessage aMessage) {
        commands.displayMessage(aSource, aMessage);
    }

    public StatusResponse getLastStatusResponse() {
        return lastStatusResponse;
    }

    public void setLastStatusResponse(StatusResponse lastStatusResponse) {
        this.lastStatusResponse = lastStatusResponse;
    }

    public ProcessingContinuation getLastProcessingContinuation() {
        return lastProcessingContinuation;
    }

    public void setLastProcessingContinuation(ProcessingContinuation lastProcessingContinuation) {
        this.lastProcessingContinuation = lastProcessingContinuation;
    }

    /**
     * Maps the outcome to a remove-card prompt and queues FinishCommand after it, so the prompt
     * goes out before the finish. DECLINED, FILTERED and PROCESSING share the declined prompt, and
     * any other status gets the error prompt. A null status throws NullPointerException at the
     * switch.
     */
    public void finishAndDisplayResult(CommandSource aSource, TransactionStatus aStatus) {
        MiuraMessage message;
        switch (aStatus) {
            case APPROVED:
                message = MiuraMessage.APPROVED_REMOVE_CARD;
                break;
            case DECLINED:
            case FILTERED:
            case PROCESSING:
                message = MiuraMessage.DECLINED_REMOVE_CARD;
                break;
            default:
                message = MiuraMessage.ERROR_REMOVE_CARD;
        }
        commands.displayMessage(aSource, message);
        commands.add(aSource, new FinishCommand());
    }

    /**
     * Stores the completion before queuing the select, so it is already in place when the reply
     * starts the read in SelectFileResponseListener.
     */
    public void readFile(CommandSource aSource, String aFilename, IFileReadCompletion aCompletion) {
        fileReadCompletion = aCompletion;
        sendCommand(aSource, new SelectFileCommand(SelectFileCommand.Mode.APPEND, aFilename));
        sendCommand(aSource, new DisplayTextCommand(DisplayTextCommand.ScreenType.FOUR_ROWS, "Reading              " + aFilename + " ..."));
    }

    /**
     * Requests data at aOffset. ReadBinaryListener calls this with its running byte count until
     * the file length is reached.
     */
    public void readBinary(CommandSource aSource, long aOffset) {
        sendCommand(aSource, ReadBinaryCommand.create((int) aOffset, 252));
    }

    private void sendCommand(CommandSource aSource, IApduCommand aCommand) {
        LOG.debug("Sending command: {}", aCommand);
        commands.add(aSource, aCommand);
    }

    /**
     * aCallback is attached to the initialise command, so it receives that command's result. The
     * presenter is told about the new state after the command is queued.
     */
    public void initialiseEncryption(CommandSource aSource, IApduResultCallback aCallback) {
        displayMessage(aSource, MiuraMessage.INITIALISING_ENCRYPTION);
        commands.add(aSource, new EncryptionInitialiseCommand(), aCallback);
        presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.INITIALISING_ENCRYPTION));
    }

    public void startCardFlow(CommandSource aSource) {
        sendCommand(aSource, new CardStatusCommand(true, true));
    }

    /**
     * First half of a write: keeps the bytes and the completion, then selects the file in truncate
     * mode. The bytes are streamed only when SelectFileResponseListener sees a writable select
     * reply and calls continueWriteSmallFile.
     */
    public void startWriteSmallFile(CommandSource aSource, String aFilename, byte[] aContent, IFileWriteCompletion aWriteCompletion) {
        content             = aContent;
        fileWriteCompletion = aWriteCompletion;

        sendCommand(aSource, new DisplayTextCommand(DisplayTextCommand.ScreenType.FOUR_ROWS, "       Writing       " + aFilename + " ..."));
        sendCommand(aSource, new SelectFileCommand(SelectFileCommand.Mode.TRUNCATE, aFilename));
    }

    /**
     * Streams the stored bytes from offset 0 and then clears them. A second call without a new
     * startWriteSmallFile therefore finds null and only logs an error.
     */
    public void continueWriteSmallFile(CommandSource aSource) {
        continueWriteSmallFile(aSource, 0, content);
        content = null;
    }

    /**
     * Queues a header giving offset and length, then the data itself. For a 100-byte buffer at
     * offset 0 that is StreamBinaryCommand(0, 100), followed by the 100 bytes.
     */
    public void continueWriteSmallFile(CommandSource aSource, long aOffset, byte[] aBuf) {
        if(aBuf == null) {
            LOG.error("content is null for writing file");
        } else {
            sendCommand(aSource, new StreamBinaryCommand(aOffset, aBuf.length));
            sendCommand(aSource, new StreamBinaryDataCommand(aBuf));
        }
    }

    /**
     * Queues the import first and then a configuration request, in that order.
     */
    public void finishEncryptionFlow(CommandSource aSource) {
        sendCommand(aSource, new EncryptionImportCommand());
        sendCommand(aSource, new GetConfigurationCommand());
    }

    public void hardReset(CommandSource aSource) {
        sendCommand(aSource, new ResetDeviceCommand(ResetDeviceCommand.Option.HARD));
    }

    public MiuraDeviceInfoMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(MiuraDeviceInfoMessage aDeviceInfo) {
        this.deviceInfo = aDeviceInfo;
    }

    public void sendGetConfigurationRequest(CommandSource aSource) {
        sendCommand(aSource, new GetConfigurationCommand());
    }

    /**
     * Stores the directory before asking for encryption status, so later file reads can save under
     * it.
     */
    public void checkEncryption(CommandSource aSource, File aConfigDir) {
        LOG.debug("Config dir is {}", aConfigDir);
        configDir = aConfigDir;
        sendCommand(aSource, new EncryptionStatusCommand());
    }

    /**
     * Queues the fallback prompt, then sets the flag that isFallbackMode reports.
     */
    public void enableFallbackMode(CommandSource aSource) {
        displayMessage(CommandSource.MIURA_RESPONSE_HANDLER, MiuraMessage.FALLBACK_MODE);
        fallbackMode = true;
    }

    public boolean isFallbackMode() {
        return fallbackMode;
    }
}
