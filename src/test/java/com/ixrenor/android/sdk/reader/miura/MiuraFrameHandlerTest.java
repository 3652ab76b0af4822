/*
 * Drives MiuraFrameHandler with reply frames built here and checks three things: the commands it
 * puts on the shared CommandQueue, the cards and errors it reports to the Presenter, and the
 * stages of an online sale. setUp builds, for 12.34 USD, a fresh queue that already holds the
 * initial clock request, plus a response handler and a frame handler that share it. Tests pass
 * frames to handler.onFrame and read the resulting commands with queue.next(). frame builds
 * replies with a valid LRC, and hex prints command bytes. Device answers each written command at
 * once through onFrame, on the writing thread.
 */
package com.ixrenor.android.sdk.reader.miura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.processing.impl.EmvProcessingService;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderProblem;
import com.ixrenor.android.sdk.reader.CardReaderType;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.ReaderConfigContext;
import com.ixrenor.android.sdk.reader.miura.apdu.LrcUtil;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.command.SystemClockCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;
import com.ixrenor.tlv.BerTlvBuilder;
import com.ixrenor.tlv.BerTlvParser;
import com.ixrenor.paynet.processing.response.TransactionStatus;
import com.melmetec.paynet.PaynetGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Miura frame and command path against a plain device stand-in that answers each command it
 * is sent with frames built from that command.
 */
@RunWith(RobolectricTestRunner.class)
public class MiuraFrameHandlerTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with empty card and error
     * lists.
     */
    private final Presenter presenter = new Presenter();
    private CommandQueue queue;
    private MiuraFrameHandler handler;

    @Before
    public void setUp() {
        CardReaderInfo info = new CardReaderInfo("Miura 010", CardReaderType.MIURA, "20:13:00:00:00:01");
        // This amount and currency reappear in the sale command as "000000001234" and "0840".
        ReaderConfigContext context = new ReaderConfigContext.Builder().readerInfo(info).presenter(presenter)
                .amount(new BigDecimal("12.34")).currency("USD").build();
        // Its first command is the clock request, which most tests take off with queue.next()
        // before sending their own frames.
        queue = CommandQueue.createWithInitialCommands(context);
        MiuraResponseHandler responses = new MiuraResponseHandler(queue, presenter, info, context.amount, context.currency, null);
        handler = new MiuraFrameHandler(info, presenter, responses, queue,
                new EmvProcessingService(null, info, context.amount, context.currency), context.amount, context.currency);
    }

    @Test
    public void oldReaderClockIsSetThenReaderIsSoftReset() throws Exception {
        Device device = new Device();
        CountDownLatch latch = new CountDownLatch(1);
        // The test expects the latch to be released once the writer stops after cancel.
        MiuraWriterThread writer = new MiuraWriterThread(latch, device, 1, queue);
        writer.start();
        // Polls every 100 ms, up to 50 times (about 5 seconds), until three commands have been
        // written.
        for (int i = 0; i < 50 && device.written.size() < 3; i++) {
            Thread.sleep(100);
        }
        writer.cancel();
        assertTrue(latch.await(3, TimeUnit.SECONDS));

        assertEquals(3, device.written.size());
        // First the clock is read, and Device answers with an old date.
        assertTrue(Arrays.equals(new SystemClockCommand().getBuffer(), device.written.get(0)));
        byte[] setClock = device.written.get(1);
        // Bytes 3 and 4 match the clock read's, but this command also carries TLV data holding the
        // new date.
        assertEquals("d010", hex(setClock, 3, 2));
        // The TLV data starts at byte 8 and the last byte is the LRC, so both are cut off.
        BerTlv clock = new BerTlvParser().parseConstructed(Arrays.copyOfRange(setClock, 8, setClock.length - 1));
        // The date set must be today's date in yyMMdd form.
        assertEquals(new SimpleDateFormat("yyMMdd").format(new Date()), clock.find(Tags._9A_TRANSACTION_DATE).getHexValue());
        assertEquals("d0000000", hex(device.written.get(2), 3, 4)); // soft reset
        // Null means every reply took its command's callback off the queue.
        assertNull("every reply took its command's callback", queue.nextCallback());
    }

    @Test
    public void cardStatusStartsChipSaleAndDecodesSwipe() throws Exception {
        // Drops the initial clock request, so the next commands are the ones triggered by the
        // frames.
        queue.next(); // the initial clock request
        byte[] chip = frame(0x40, new BerTlvBuilder(Tags.TAG_E1_RESET_DEVICE).addHex(Tags.T48_CARD_STATUS_RESPONSE, "0300").buildArray());
        byte[] swipe = frame(0x40, new BerTlvBuilder(Tags.TAG_E1_RESET_DEVICE).addHex(Tags.T48_CARD_STATUS_RESPONSE, "0005")
                .addBytes(Tags.MASKED_TRACK_2, ";476173******0119=2512?".getBytes()).buildArray());
        // the chip frame arrives cut in two, the second chunk also holding the whole swipe frame
        handler.onFrame(chip, 0, 4);
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(chip, 4, chip.length - 4);
        rest.write(swipe);
        // This chunk ends the chip frame and holds the whole swipe frame, so the handler must
        // split two frames out of one read.
        handler.onFrame(rest.toByteArray(), 0, rest.size());

        assertEquals("d2010041", hex(queue.next().getBuffer(), 3, 4)); // "Please Wait..." on the display
        byte[] start = queue.next().getBuffer();
        // The sale start command follows the display command; its TLV data again starts at byte 8.
        assertEquals("ded10000", hex(start, 3, 4));
        BerTlv sale = new BerTlvParser().parseConstructed(Arrays.copyOfRange(start, 8, start.length - 1));
        // 12.34 becomes 1234 minor units, written as 12 decimal digits: "000000001234".
        assertEquals("000000001234", sale.find(Tags._9F02_TRANSACTION_AMOUNT).getHexValue());
        // USD has ISO 4217 code 840, padded to four digits.
        assertEquals("0840", sale.find(Tags._5F2A_TRANSACTION_CURRENCY).getHexValue());

        // The swipe reaches the presenter through onCard. The masked track 2 gives the first six
        // digits 476173 and the last four 0119, and its "2512" is read as year 25, month 12, hence
        // 12/25.
        BankCard card = presenter.cards.get(0);
        assertEquals(BankCard.CardType.MAG_STRIPE, card.cardType);
        assertEquals("476173", card.panFirstDigits);
        assertEquals("0119", card.panLastDigits);
        assertEquals("Visa", card.name);
        assertEquals("12/25", card.expiryMonth + "/" + card.expiryYear2);
    }

    @Test
    public void swipedCardIsSoldThroughTheGatewayAndTheReaderShowsTheResult() throws Exception {
        // Runs a payment gateway in-process, with the same login, control key and end point id
        // that the continuation below uses.
        PaynetGateway gateway = PaynetGateway.start("merchant", "key", 77);
        // The clear card number matches the track 2 sent below.
        gateway.addCard("4761730000000119", "100.00");
        final List<ProcessingStageEvent> stages = new CopyOnWriteArrayList<>();
        // onCard returns this continuation, so the swipe is sold online against the gateway, and
        // the listener collects each stage.
        presenter.continuation = ProcessingContinuation.Builder.startSaleOnline().processingBaseUrl(gateway.url() + "/paynet")
                .merchantLogin("merchant").merchantControlKey("key").merchantEndPointId(77).customerEmail("buyer@shop.example")
                .listener(stages::add).build();
        try {
            queue.next();
            // the stand-in reader sends track 2 in clear beside the masked one
            byte[] swipe = frame(0x40, new BerTlvBuilder(Tags.TAG_E1_RESET_DEVICE).addHex(Tags.T48_CARD_STATUS_RESPONSE, "0005")
                    .addBytes(Tags.TRACK_2, ";4761730000000119=2512?".getBytes())
                    .addBytes(Tags.MASKED_TRACK_2, ";476173******0119=2512?".getBytes()).buildArray());
            handler.onFrame(swipe, 0, swipe.length);

            // the reader is told each stage, then the result, then to finish
            List<String> shown = new ArrayList<>();
            // Allows 15 seconds for the whole gateway round trip.
            long deadline = System.currentTimeMillis() + 15000;
            byte[] command = null;
            // Takes commands until the finish command (bytes 3–6 all zero) or the deadline. next
            // may return null while the sale is still running, so the loop keeps polling.
            while (System.currentTimeMillis() < deadline && (command == null || !hex(command, 3, 4).equals("00000000"))) {
                IApduCommand next = queue.next();
                command = next == null ? null : next.getBuffer();
                // Display commands start with bytes d2 01; their text runs from byte 8 to the byte
                // before the LRC.
                if (command != null && hex(command, 3, 2).equals("d201")) {
                    shown.add(new String(command, 8, command.length - 9).trim());
                }
            }
            // Polls in 10 ms steps until three stages have arrived or the deadline passes.
            while (stages.size() < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10); // the result stage may reach the listener just after the finish command
            }
            assertEquals(Arrays.asList("Going Online...", "Sale Sending...", "Sale Waiting...", "APPROVED"),
                    Arrays.asList(shown.stream().map(t -> t.replaceAll("^[^A-Za-z]*| {2,}.*$", "")).toArray()));
            assertEquals(Arrays.asList(ProcessingStageEvent.Type.SALE_SENDING, ProcessingStageEvent.Type.SALE_RESPONSE_WAITING,
                    ProcessingStageEvent.Type.RESULT), Arrays.asList(stages.stream().map(e -> e.type).toArray()));
            // The approved amount is the 12.34 set in setUp.
            assertEquals(TransactionStatus.APPROVED, stages.get(2).response.getStatus());
            assertEquals(new BigDecimal("12.34"), stages.get(2).response.getAmount());
        } finally {
            // Stops the gateway even when an assertion fails.
            gateway.stop();
        }
    }

    @Test
    public void errorRepliesFailTheWaitingCommand() throws Exception {
        final List<ApduResponseError> failures = new ArrayList<>();
        // Drops the initial clock command; the next line drops its callback, so the next callback
        // in the queue is the one added below.
        queue.next();
        queue.nextCallback();
        queue.add(CommandSource.CONNECTION_THREAD, new SystemClockCommand(), new IApduResultCallback() {
            @Override public void onSuccessResult() { }
            @Override public void onError(ApduResponseError aError) { failures.add(aError); }
        });
        // Takes the command as if sent, leaving its callback waiting for the reply.
        queue.next();
        // A reply with an empty body and status 9F 25 in place of 90 00.
        byte[] blocked = frame(0x00, new byte[0], 0x9F, 0x25);
        handler.onFrame(blocked, 0, blocked.length);

        // The waiting callback gets the error, and the presenter gets the matching card error.
        assertEquals(Arrays.asList(ApduResponseError.INVALID_CARD_NO_MSR_FALLBACK_ALLOWED), failures);
        assertEquals(CardErrorType.INVALID_CARD_NO_MSR_FALLBACK_ALLOWED, presenter.errors.get(0).getType());
        assertEquals("d2010041", hex(queue.next().getBuffer(), 3, 4)); // "CARD BLOCKED"

        // a contactless timeout waits for a card again with the same amount
        byte[] timeout = frame(0x00, new byte[0], 0x9F, 0x42);
        handler.onFrame(timeout, 0, timeout.length);
        // Still one error: the timeout reports nothing to the presenter.
        assertEquals(1, presenter.errors.size());
        byte[] restart = queue.next().getBuffer();
        // The restart command holds tag 9F02, the amount.
        assertTrue(new BerTlvParser().parseConstructed(Arrays.copyOfRange(restart, 8, restart.length - 1))
                .find(new BerTag(0x9F, 0x02)) != null);
    }

    /** NAD 01, PCB, LEN, body, SW1 SW2, LRC. */
    private static byte[] frame(int aPcb, byte[] aBody, int... aStatus) {
        // When exactly two status bytes are given they replace the default 90 00; any other count
        // is ignored.
        int[] sw = aStatus.length == 2 ? aStatus : new int[]{0x90, 0x00};
        // Six bytes besides the body: NAD, PCB, LEN, two status bytes and the LRC. An empty body
        // gives 6 bytes with LEN 2.
        byte[] ret = new byte[aBody.length + 6];
        ret[0] = 0x01;
        ret[1] = (byte) aPcb;
        // LEN counts the body and the status bytes, not the LRC.
        ret[2] = (byte) (aBody.length + 2);
        System.arraycopy(aBody, 0, ret, 3, aBody.length);
        ret[ret.length - 3] = (byte) sw[0];
        ret[ret.length - 2] = (byte) sw[1];
        // The LRC covers every byte before it.
        ret[ret.length - 1] = LrcUtil.computeLrc(ret, 0, ret.length - 1);
        return ret;
    }

    /**
     * Lower-case hex of aCount bytes starting at aFrom: {0xD0, 0x10} gives "d010".
     */
    private static String hex(byte[] aBuf, int aFrom, int aCount) {
        StringBuilder sb = new StringBuilder();
        for (int i = aFrom; i < aFrom + aCount; i++) {
            sb.append(String.format("%02x", aBuf[i] & 0xff));
        }
        return sb.toString();
    }

    /** A reader whose clock says 2014: it answers the clock request with it, and anything else with OK. */
    private class Device implements IMiuraOutputStream {
        /**
         * Written from the writer thread and read from the test thread, hence a copy-on-write
         * list.
         */
        final List<byte[]> written = new CopyOnWriteArrayList<>();

        @Override
        public void write(IApduCommand aCommand) {
            byte[] buf = aCommand.getBuffer();
            written.add(buf);
            byte[] body = new byte[0];
            // Only the 8-byte command whose bytes 3 and 4 are D0 10 is the clock read; the longer
            // clock set with the same bytes gets the plain OK.
            if (buf.length == 8 && (buf[3] & 0xff) == 0xD0 && buf[4] == 0x10) {
                body = new BerTlvBuilder(Tags.TAG_E1_RESET_DEVICE).addHex(Tags._9A_TRANSACTION_DATE, "140101")
                        .addHex(Tags._9F21_TRANSACTION_TIME, "120000").buildArray();
            }
            // Every command gets a reply with status 90 00, passed straight into the handler on
            // the writing thread.
            byte[] reply = frame(0x00, body);
            handler.onFrame(reply, 0, reply.length);
        }
    }

    /**
     * Records cards and errors for the tests to check; the other callbacks do nothing.
     */
    private static class Presenter implements ICardReaderPresenter {
        final List<BankCard> cards = new CopyOnWriteArrayList<>();
        final List<CardError> errors = new CopyOnWriteArrayList<>();
        /**
         * volatile, so a value set by the test thread is seen by whichever thread calls onCard.
         */
        volatile ProcessingContinuation continuation;

        /**
         * Returns whatever continuation the test set, and null if none was set.
         */
        @Override public ProcessingContinuation onCard(BankCard aBankCard) { cards.add(aBankCard); return continuation; }
        @Override public ConfigurationContinuation onConfiguration() { return null; }
        @Override public void cardReaderStateChanged(CardReaderEvent aCardReaderEvent) { }
        @Override public void onReaderSerialNumber(String aSerialNumber) { }
        @Override public void onCardError(CardError anError) { errors.add(anError); }
        @Override public void onReaderNotSupported(CardReaderProblem aNotSupportedCases) { }
        @Override public void onAudioData(short[] audioData, int audioDataLength) { }
    }
}
