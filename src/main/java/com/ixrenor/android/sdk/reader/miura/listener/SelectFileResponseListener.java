/*
 * Routes a select-file reply to the write or the read path. A writable file means a write begun by
 * startWriteSmallFile is waiting, so its bytes are streamed. Otherwise the file is copied locally
 * through the shared ReadBinaryListener, starting at offset 0.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.tlv.SelectFileResponseMessage;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.io.IOException;

public class SelectFileResponseListener implements IEventListener<SelectFileResponseMessage> {
    private static final ILogger LOG = LoggerUtil.create(SelectFileResponseListener.class);

    private final ReadBinaryListener readBinaryListener;

    public SelectFileResponseListener(ReadBinaryListener readBinaryListener) {
        this.readBinaryListener = readBinaryListener;
    }


    @Override
    public SelectFileResponseMessage accept(BerTlv aTlv, EventContext aContext, byte[] aRaw) {
        return SelectFileResponseMessage.isApplied(aTlv) ? new SelectFileResponseMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, SelectFileResponseMessage aMessage) {
        if(aMessage.isWritable()) {
            LOG.debug("File " + aMessage.getFilename() + " is for WRITE");
            aContext.continueWriteSmallFile(CommandSource.SELECT_FILE_RESPONSE_LISTENER);
        } else {
            LOG.debug("File {} size is {}", aMessage.getFilename(), aMessage.getFileLength());
            try {
                // The listener is started before the first read request is queued, so it is active
                // and knows the expected length when the first packet arrives. configDir comes
                // from checkEncryption.
                readBinaryListener.startListen(aMessage, aContext.configDir);
                aContext.readBinary(CommandSource.SELECT_FILE_RESPONSE_LISTENER, 0);
            } catch (IOException e) {
                // A failure to set up the local copy is reported to the presenter as an encryption
                // initialise error and shown on the reader as a key-injection error.
                LOG.error("Could not start read binary", e);
                aContext.presenter.onCardError(CardError.of(CardErrorType.ENCRYPTION_INITIALISE_ERROR));
                aContext.displayMessage(CommandSource.SELECT_FILE_RESPONSE_LISTENER, MiuraMessage.INJECTING_KEYS_ERROR);
            }
        }
    }
}
