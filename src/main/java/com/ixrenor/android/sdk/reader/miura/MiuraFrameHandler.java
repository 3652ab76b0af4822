/*
 * Turns raw bytes from a Miura reader into APDU responses and dispatches them. onFrame joins
 * leftover short input with new bytes, splits large buffers into single APDUs, collects chained
 * bodies until the last part arrives and then passes the complete frame to handleFullFrame.
 * Responses with PCB 0 are matched to the next callback in the CommandQueue, and errors also go to
 * the IMiuraResponseListener. Non-empty bodies are either streamed to ReadBinaryListener or parsed
 * as BER-TLV and given to the first event listener that accepts them. pendingBuffer,
 * theChainedList and theIsChained carry state from one call to the next, so frames must be fed in
 * the order they arrive.
 */
package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.common.bluetooth.IFrameHandler;
import com.ixrenor.android.sdk.reader.miura.apdu.command.StartContactlessTransactionCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponse;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ResponseApduParser;
import com.ixrenor.android.sdk.reader.miura.listener.CardStatusListener;
import com.ixrenor.android.sdk.reader.miura.listener.ConfigurationListener;
import com.ixrenor.android.sdk.reader.miura.listener.DeviceStatusChangeListener;
import com.ixrenor.android.sdk.reader.miura.listener.EncryptionStatusListener;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;
import com.ixrenor.android.sdk.reader.miura.listener.GetSystemClockListener;
import com.ixrenor.android.sdk.reader.miura.listener.IEventListener;
import com.ixrenor.android.sdk.reader.miura.listener.OnlineTransactionListener;
import com.ixrenor.android.sdk.reader.miura.listener.ReadBinaryListener;
import com.ixrenor.android.sdk.reader.miura.listener.ResetDeviceResponseListener;
import com.ixrenor.android.sdk.reader.miura.listener.SelectFileResponseListener;
import com.ixrenor.android.sdk.reader.miura.listener.StreamBinaryDataResponseListener;
import com.ixrenor.android.sdk.reader.miura.listener.TransactionApprovedListener;
import com.ixrenor.android.sdk.reader.miura.listener.TransactionDeclinedListener;
import com.ixrenor.android.sdk.reader.miura.tlv.SlfBerTlvLogger;
import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.android.sdk.util.BitOperations;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;
import com.ixrenor.tlv.BerTlvLogger;
import com.ixrenor.tlv.BerTlvParser;
import com.ixrenor.tlv.IBerTlvLogger;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Miura Response = [APDU]+<br>
 * APDU           = [PCB] [LEN] [LEN]* BODY [ERROR]<br>
 * body           = LEN2+BER-TLV<br>
 */
public class MiuraFrameHandler implements IFrameHandler {

    private static final ILogger LOG = LoggerUtil.create("FrameHandler");
    public final EventContext context;

    private static final IBerTlvLogger TLV_LOG = new SlfBerTlvLogger(LOG);
    /**
     * Holds the bodies of CHAINED parts in arrival order until the final part arrives; onFrame
     * clears it after each LAST_OR_SINGLE frame.
     */
    private final ArrayList<byte[]> theChainedList = new ArrayList<byte[]>();
    private boolean theIsChained = false;

    private final BerTlvParser theBerTlvParser = new BerTlvParser();

    private final IMiuraResponseListener theResponseListener;
    private final List<IEventListener> theListeners;
    private final ReadBinaryListener readBinaryListener;
    /**
     * Input too short to classify is kept here and put in front of the next frame's bytes.
     */
    private ByteBuffer pendingBuffer;
    private final BigDecimal amount;
    private final String currency;
    private final CommandQueue commands;

    /**
     * The context built here is the one MiuraConnectionThread publishes; mmount and currency are
     * kept so a timed-out contactless transaction can be started again with the same values.
     */
    public MiuraFrameHandler(
            CardReaderInfo aReaderInfo,
            ICardReaderPresenter aPresenter,
            IMiuraResponseListener aResponseListener,
            CommandQueue aCommands,
            IProcessingService aProcessingService,
            BigDecimal mmount, String currency) {
        amount = mmount;
        this.currency = currency;
        commands = aCommands;
        theResponseListener = aResponseListener;
        context = new EventContext(aReaderInfo, aPresenter, aCommands);
        theListeners = new ArrayList<IEventListener>();

        readBinaryListener = new ReadBinaryListener();

        // Order matters, because onTlvResponseMessage hands each message only to the first
        // listener in this list that accepts it.
        theListeners.add(new CardStatusListener(context, aProcessingService, mmount, currency));
        theListeners.add(new OnlineTransactionListener(aProcessingService));
        theListeners.add(new TransactionApprovedListener(aProcessingService));
        theListeners.add(new TransactionDeclinedListener(aProcessingService));
        theListeners.add(new ConfigurationListener(aProcessingService));
        theListeners.add(new EncryptionStatusListener(aProcessingService));
        // SelectFileResponseListener and onPacket share the same ReadBinaryListener, and onPacket
        // checks whether it is active to decide whether bodies are raw file data.
        theListeners.add(new SelectFileResponseListener(readBinaryListener));
        theListeners.add(new StreamBinaryDataResponseListener());
        theListeners.add(new DeviceStatusChangeListener());
        theListeners.add(new ResetDeviceResponseListener());
        theListeners.add(new GetSystemClockListener());
    }

    public void onFrame(byte[] buf, int aFrom, int aLength) {
        // Classification always sees any pending bytes first; for example, 2 pending bytes
        // followed by 10 new bytes are checked as one 12-byte buffer.
        ByteBuffer ret = appendAndClearPendingBuffer(buf, aFrom, aLength);

        int offset = 0;
        int lengthTotal = ret.limit();
        // ret comes from ByteBuffer.allocate, so its backing array starts at index 0 and holds
        // exactly limit() bytes.
        byte[] array = ret.array();

        ResponseApduParser.Type type = ResponseApduParser.isApduResponse(array, offset, lengthTotal);

        if (MiuraDebug.isDebugEnabled()) {
            LOG.debug("Result buffer: {}", HexUtil.formatHex(array, 0, lengthTotal));
            LOG.debug("APDU type: {}", type);
        }

        switch (type) {
            case LAST_OR_SINGLE:
                // The chain state is reset only after the frame has been handled, because
                // handleFullFrame uses theIsChained and theChainedList to rebuild the full body.
                handleFullFrame(array, offset, lengthTotal);
                theChainedList.clear();
                theIsChained = false;
                break;
            case CHAINED:
                theIsChained = true;
                ApduResponse res = ResponseApduParser.parseChained(array, offset, lengthTotal);
                theChainedList.add(res.getBody());
                break;
            case LARGE:
                // Each split APDU goes back through onFrame on its own; pendingBuffer was just
                // cleared, so every piece is classified by itself, and a short trailing piece can
                // become the new pendingBuffer.
                List<byte[]> list = ResponseApduParser.split(array, offset, lengthTotal);
                for (byte[] bytes : list) {
                    onFrame(bytes, 0, bytes.length);
                }
                break;
            case LEN_LESS_THEN_MIN_APDU_LENGTH:
                LOG.warn("LEN_LESS_THEN_MIN_APDU_LENGTH: Appending to pending buffer...");
                // The whole combined buffer is kept, so nothing is lost while the rest of the APDU
                // is still on its way.
                pendingBuffer = ret;
                break;
            default:
                LOG.warn("bad apdu: {}", type);
                break;
        }
    }

    private ByteBuffer appendAndClearPendingBuffer(byte[] aBuf, int aFrom, int aLength) {
        ByteBuffer ret;
        if (pendingBuffer == null) {
            ret = ByteBuffer.allocate(aLength);
            ret.put(aBuf, aFrom, aLength);
        } else {
            // Copies the pending bytes first and then the new ones into a buffer of exactly the
            // combined size.
            ret = ByteBuffer.allocate(pendingBuffer.limit() + aLength);
            ((Buffer) pendingBuffer).rewind();
            ret.put(pendingBuffer);
            ret.put(aBuf, aFrom, aLength);
            pendingBuffer = null;
        }
        return ret;
    }

    /**
     * On error, SW2 is mapped to an ApduResponseError: SKIP is only logged, a contactless timeout
     * fails the pending callback and queues a new StartContactlessTransactionCommand so the reader
     * waits for a card again, and any other error fails the callback and notifies the response
     * listener. Without an error, chained parts are joined in front of this last body before
     * dispatch.
     */
    private void handleFullFrame(byte[] buf, int aFrom, int aLength) {
        ApduResponse response = ResponseApduParser.parseLastOrSingle(buf, aFrom, aLength);
        ResponseType type = ResponseType.fromPcb(response.getPcb());

        if (response.hasError()) {
            ApduResponseError apduResponseError = ApduResponseError.find(response.theSw2);
            LOG.warn("Got error packet: {} -> {}", response, apduResponseError);
            switch (apduResponseError.error) {
                case SKIP:
                    LOG.info("Skipped {}", apduResponseError);
                    break;
                case CONTACTLESS_TRANSACTION_TIMED_OUT:
                    invokeErrorCallback(type, apduResponseError);
                    context.commands.add(CommandSource.MIURA_FRAME_HANDLER, new StartContactlessTransactionCommand(amount, currency));
                    break;
                default:
                    LOG.error("Invoking error callback for {}", apduResponseError);
                    invokeErrorCallback(type, apduResponseError);
                    theResponseListener.onApduResponseError(context, apduResponseError);
                    break;
            }
        } else {
            byte[] body;
            if (theIsChained) {
                body = createBody(theChainedList, response.getBody());
            } else {
                body = response.getBody();
            }

            onPacket(type, body, response.getPcb());
        }
    }

    /**
     * Only RESULT responses take an entry from the queue, which keeps replies paired with commands
     * in sending order; unsolicited errors leave the queue alone. With no waiting entry, the error
     * is reported to the presenter as a card error.
     */
    private void invokeErrorCallback(ResponseType aType, ApduResponseError aResponseError) {
        if (aType == ResponseType.RESULT) {
            CommandQueue.CallbackEntry entry = commands.nextCallback();
            if (null != entry) {
                LOG.debug("ERROR:{} ({}) for {}", entry.index, aResponseError, entry.command);
                entry.callback.onError(aResponseError);
            } else {
                LOG.debug("ERROR: {} without any callback entry", aResponseError);
                context.presenter.onCardError(CardError.of(aResponseError.error));
            }
        }
    }

    public void onCommunicationError(IOException aException) {
        theResponseListener.onCommunicationError(aException);
    }

    /**
     * Joins the chained bodies in order and then the last one; for example, parts of 3 and 2 bytes
     * with a 4-byte last body give 9 bytes, with the last body at offsets 5 to 8.
     */
    private static byte[] createBody(ArrayList<byte[]> arrayList, byte[] aLast) {
        int len = aLast.length;
        for (byte[] buf : arrayList) {
            len += buf.length;
        }

        byte[] ret = new byte[len];

        int position = 0;
        for (byte[] buf : arrayList) {
            System.arraycopy(buf, 0, ret, position, buf.length);
            position += buf.length;
        }
        System.arraycopy(aLast, 0, ret, position, aLast.length);

        return ret;
    }

    private void onPacket(ResponseType aType, byte[] aPacket, int aPcb) {
        // The success callback runs before the body is examined, so a RESULT with an empty body
        // still completes its command.
        if (aType == ResponseType.RESULT) {
            CommandQueue.CallbackEntry entry = commands.nextCallback();
            if (null == entry) {
                LOG.error("#pool# NO Callback ");
            } else {
                LOG.debug("#pool# SUCCESS:{} for {}", entry.index, entry.command);
                entry.callback.onSuccessResult();
            }
        }

        if (aPacket.length == 0) {
            return;
        }

        // While a binary read is active, bodies are treated as raw file data and are not parsed as
        // TLV.
        if (readBinaryListener.isActive()) {
            readBinaryListener.handleRawPacket(aPacket, context);
        } else {
            LOG.debug("non-raw packet: pcb={}, {}, {}", aPcb, aType, HexUtil.formatHex(aPacket, 0, aPacket.length));

            BerTlv bodyTlv = theBerTlvParser.parseConstructed(aPacket);
            BerTlvLogger.log("....", bodyTlv, TLV_LOG);

            if (bodyTlv.find(Tags.T48_CARD_STATUS_RESPONSE) != null) {
                BerTlv cardStatusTlv = bodyTlv.find(Tags.T48_CARD_STATUS_RESPONSE);

                byte[] cardStatusValues = cardStatusTlv.getBytesValue();
                // Fallback mode is enabled when the first byte of the card status value has bit 0
                // set and bit 1 clear, as BitOperations.isSet reports them; the message still goes
                // to the listeners afterwards.
                if (BitOperations.isSet(cardStatusValues[0], 0) && !BitOperations.isSet(cardStatusValues[0], 1)) {
                    context.enableFallbackMode(CommandSource.MIURA_RESPONSE_HANDLER);
                }
            }

            onTlvResponseMessage(bodyTlv, aPacket);
        }
    }

    /**
     * Stops at the first listener whose accept returns non-null and calls its handle with that
     * event; a message that no listener accepts is only logged.
     */
    private void onTlvResponseMessage(BerTlv aTlv, byte[] aPacket) {
        for (IEventListener listener : theListeners) {
            Object event = listener.accept(aTlv, context, aPacket);
            if (event != null) {
                LOG.debug("Handler: {}", listener.getClass().getSimpleName());
                LOG.debug("Event  : {}", event);
                listener.handle(context, event);
                return;
            }
        }
        LOG.warn("unknown tlv message: {}", aTlv);
    }

    private enum ResponseType {
        UNSOLICITED, RESULT;

        private static ResponseType fromPcb(int aPcb) {
            // A PCB of 0 marks a reply to a command; any other PCB marks a message the reader sent
            // on its own.
            return aPcb == 0 ? RESULT : UNSOLICITED;
        }
    }
}
