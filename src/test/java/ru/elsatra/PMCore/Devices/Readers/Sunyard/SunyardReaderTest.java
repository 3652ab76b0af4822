/*
 * Runs SunyardReader against a Vi218Device thread joined to it by two in-memory pipes. The reader
 * helper overrides ConnectBluetoothDevice so that Connect builds the pipes, starts the device and
 * sets the reader's streams. It also records each reader event and base error as a string in the
 * shared events list. Each reader test has the device present a card or fail, then calls
 * StartTransaction and checks the strings as soon as it returns. The last test checks APDUHelper's
 * byte packing on its own, with no reader.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.payme.Vi218Device;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.elsatra.PMCore.PMEngine;

/** The Sunyard reader's APDU exchange with the reader stand-in on a piped stream, and its events. */
public class SunyardReaderTest {
    /**
     * Every reader built in one test method fills this list, so a second reader's events follow
     * the first's unless the list is cleared.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only inside the overridden connect, so present and fail must come after Connect and
     * reach the latest reader's device.
     */
    private Vi218Device device;

    /** A reader whose Bluetooth connection is a pipe to the stand-in; paired = false fails to connect. */
    private SunyardReader reader(boolean paired) {
        SunyardReader reader = new SunyardReader("Vi218") {
            @Override
            protected void ConnectBluetoothDevice() throws IOException {
                // Throws before any pipe exists; the last assertion of magStripeAndErrors expects
                // the Bluetooth connection error through BaseEvents.
                if (!paired) throw new IOException("not paired");
                // deviceIn carries what the host writes through hostEnd; fromDevice carries the
                // device's answers back as the reader's input.
                PipedInputStream deviceIn = new PipedInputStream(4096);
                PipedInputStream fromDevice = new PipedInputStream(4096);
                PipedOutputStream toDevice = Vi218Device.hostEnd(deviceIn);
                device = new Vi218Device(deviceIn, new PipedOutputStream(fromDevice), "305419896");
                device.start();
                InputStream = fromDevice;
                OutputStream = toDevice;
            }
        };
        reader.BaseEvents = message -> events.add("error " + message);
        reader.Events = new SunyardReaderEvents() {
            public void ReaderReady() { events.add("ready " + reader.ReaderSerial); }
            public void MagDataReceived(String serial, String data) { events.add("mag " + serial + " " + data); }
            public void ICEDataReceived(String serial, String data1, String data2, boolean contactless) {
                events.add("ic " + serial + " " + data1 + " " + data2 + " " + contactless);
            }
        };
        return reader;
    }

    @Test
    public void chipCardIsReadAndGetsTheHostAnswer() {
        SunyardReader reader = reader(true);
        reader.Connect();
        device.present(Vi218Device.CHIP, "4276380012345678");
        reader.StartTransaction(12345);
        assertEquals(List.of("ready 12345678", "ic 12345678 34323736333830303132333435363738 "
                + "9F020600000001234500000000000000 false"), events);
        // The reply string depends only on the first argument: 9F270140 for true here, 9F270100
        // for false below.
        assertEquals("9F270140", reader.transactionResult(true, null));

        reader = reader(true);
        reader.Connect();
        device.present(Vi218Device.CONTACTLESS, "4276380012345678");
        reader.StartTransaction(100);
        assertEquals("9F270100", reader.transactionResult(false, null));
        // Index 3 is the second reader's card event, after ready and ic at 0 and 1 and the second
        // ready at 2.
        assertTrue(events.get(3).endsWith(" true"));
    }

    @Test
    public void magStripeAndErrors() {
        SunyardReader reader = reader(true);
        reader.Connect();
        device.present(Vi218Device.MAG, "5100");
        reader.StartTransaction(500);
        // For PAN 5100 the track text is 25 bytes; copyOf pads it with 7 zero bytes to 32 before
        // hex encoding, and 9000 follows.
        String track = PMEngine.bytesToHex(Arrays.copyOf("5100=25121010000000000000".getBytes(), 32));
        assertEquals("mag 12345678 " + track + "9000", events.get(1));

        events.clear();
        reader = reader(true);
        reader.Connect();
        // One reader meets two errors in turn, and the failing reader below never connects, so
        // only one ready event is expected.
        reader.StartTransaction(500); // no card before the reader's wait ends
        device.fail(0x6F);
        reader.StartTransaction(500); // cancelled on the reader
        reader(false).Connect();
        assertEquals(List.of("ready 12345678", "error Время ожидания карты истекло.", "error Операция отменена.",
                "error Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth."), events);
    }

    @Test
    public void commandAndResponseApdusArePacked() {
        CommandAPDU capdu = new CommandAPDU();
        capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_4;
        capdu.byCLA = 0x7E;
        capdu.byINS = 0x41;
        capdu.byP1 = 1;
        capdu.byP2 = 2;
        // Index 1 is the low byte of the two-byte Lc and Le, so CASE_4 packs ten bytes: header, 0
        // 2, data, 0 0x10.
        capdu.byLc[1] = 2;
        capdu.strData = new byte[]{0x0A, 0x0B};
        capdu.byLe[1] = 0x10;
        assertArrayEquals(new byte[]{0x7E, 0x41, 1, 2, 0, 2, 0x0A, 0x0B, 0, 0x10}, APDUHelper.PackCommandAPDU(capdu));
        // CASE_1 packs only the four header bytes.
        capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_1;
        assertArrayEquals(new byte[]{0x7E, 0x41, 1, 2}, APDUHelper.PackCommandAPDU(capdu));

        ResponseAPDU rapdu = new ResponseAPDU();
        // byLr = 1 keeps only the first data byte, dropping 0x66; SW1 and the unset SW2 of 0
        // follow.
        rapdu.byLr = 1;
        rapdu.strData = new byte[]{0x55, 0x66};
        rapdu.bySW1 = (byte) 0x90;
        assertArrayEquals(new byte[]{0x55, (byte) 0x90, 0}, APDUHelper.PackResponseAPDU(rapdu));
    }
}
