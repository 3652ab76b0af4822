/*
 * Runs Shtrih against ShtrihDevice, an in-memory device whose mode, cash sales, printed lines and
 * received command codes the tests read back, with 30 as the password byte. The tests cover a
 * shift from opening through a receipt with a QR code, X report and Z report; conversion of
 * prices, quantities and payments to whole units; device error codes that become a PrintException
 * with code and message; a retry after a busy answer; and the raw frame layout of ShtrihProtocol
 * together with the check for a complete answer.
 */
package com.melmetec.printerlib.shtrih;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.builders.MainDocumentBuilder;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;
import com.melmetec.printerlib.shtrih.protocol.ShtrihProtocol;
import com.melmetec.printers.ShtrihDevice;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric only because RxJava 1 probes android.os.Build when the Android jar is present. */
@RunWith(RobolectricTestRunner.class)
public class ShtrihTest {
    private final ShtrihDevice device = new ShtrihDevice();
    /**
     * The byte 30 ends up in every frame as the four-byte password, as
     * framesCarryLengthPasswordAndLrc shows.
     */
    private final Shtrih shtrih = new Shtrih(device, (byte) 30);

    @Test
    public void opensShiftPrintsReceiptAndXZReports() {
        assertTrue(shtrih.openShift("Иванов").toBlocking().single());
        // The device reports mode 2 after the shift is opened and mode 4 after the Z report.
        assertEquals(2, device.mode);
        assertEquals(8, shtrih.getState().toBlocking().single().getShiftNumber());

        MainDocument receipt = new MainDocumentBuilder()
                .newDocument(MainDocument.Kind.SELL, 12, BigDecimal.ZERO, "Иванов", " ", "common_system_taxation")
                .addText("Магазин")
                .addQrCode("%000101")
                .addProduct("Хлеб", new BigDecimal("25.50"), new BigDecimal("2"), ProductEntry.Tax.VAT_10_INCLUDED)
                .setPayment(new BigDecimal("60"), "CASH")
                .build();
        List<?> attributes = shtrih.print(Collections.<PrintAction>singletonList(receipt)).toBlocking().single();
        assertEquals(1, attributes.size());
        // 25.50 × 2 = 51.00, sent as 5100, and the change 60 − 51 = 9.00 is printed as 900.
        assertEquals(5100, device.cashSales);
        assertTrue(device.printed.contains("Хлеб =5100"));
        assertTrue(device.printed.contains("ИТОГ =5100 СДАЧА =900"));
        assertEquals(240, device.commands.stream().filter(c -> c == 0xC4).count()); // the QR code's picture lines, then printed
        assertTrue(device.printed.contains("#c3"));

        assertTrue(shtrih.printReportX("Иванов").toBlocking().single());
        assertTrue(device.printed.contains("X-ОТЧЕТ ПРОДАЖИ =5100"));
        assertTrue(shtrih.printReportZ("Иванов").toBlocking().single());
        assertEquals(4, device.mode);
        assertTrue(shtrih.getState().toBlocking().single().isPresentWarningStatus(1));
        // The serial part of the name is 8 shifted left by 16 bits, that is 524288.
        assertEquals("ШТРИХ-М №" + (8 << 16), shtrih.readName().toBlocking().single());
    }

    @Test
    public void pricesQuantitiesAndPaymentsGoToTheDeviceInWholeKopecksAndGrams() {
        // The device starts in mode 2, so no openShift call is needed here.
        device.mode = 2;
        MainDocument receipt = new MainDocumentBuilder()
                .newDocument(MainDocument.Kind.SELL, 13, BigDecimal.ZERO, "Иванов", " ", "common_system_taxation")
                .addProduct("Чай", new BigDecimal("4.35"), BigDecimal.ONE, ProductEntry.Tax.VAT_10_INCLUDED)
                .addProduct("Сыр", new BigDecimal("100"), new BigDecimal("1.005"), ProductEntry.Tax.VAT_10_INCLUDED)
                .setPayment(new BigDecimal("104.85"), "CASH")
                .build();
        shtrih.print(Collections.<PrintAction>singletonList(receipt)).toBlocking().single();
        assertTrue(device.printed.contains("Чай =435"));
        assertTrue(device.printed.contains("Сыр =10050"));
        assertEquals(10485, device.cashSales);
    }

    @Test
    public void deviceErrorsBecomeDriverErrorsAndBusyIsRetried() {
        device.mode = 2;
        assertError(0x15, "Смена уже открыта", () -> shtrih.openShift("Иванов").toBlocking().single());
        // The device answers one request as busy; the state request still returns shift 8, and the
        // last command logged is 0x11.
        device.busyOnce = 0x11;
        assertEquals(8, shtrih.getState().toBlocking().single().getShiftNumber());
        assertEquals(Integer.valueOf(0x11), device.commands.get(device.commands.size() - 1));
        device.mode = 8; // a check left open is cancelled before the X report
        assertTrue(shtrih.printReportX("").toBlocking().single());
        assertTrue(device.printed.contains("ЧЕК АННУЛИРОВАН"));
        // This device rejects the registration-number request with code 0x37 and its message text.
        assertError(0x37, "Команда не поддерживается в данной реализации ФР", () -> shtrih.sendCommand(ShtrihProtocol.getRnmNumber((byte) 30)).toBlocking().single());
    }

    @Test
    public void framesCarryLengthPasswordAndLrc() {
        byte[] frame = ShtrihProtocol.openCheck(2, (byte) 30).toArray();
        // STX, length 6 (the command, four password bytes low byte first, and one data byte),
        // command 0x8D, password 30, data 2, then the XOR of length through data; the zero bytes
        // drop out of the XOR.
        assertArrayEquals(new byte[]{2, 6, (byte) 0x8D, 30, 0, 0, 0, 2, (byte) (6 ^ 0x8D ^ 30 ^ 2)}, frame);
        assertArrayEquals(new byte[]{2, 1, (byte) 0xFC, (byte) (1 ^ 0xFC)}, ShtrihProtocol.getModelName().toArray());
        // A lone NAK is complete. After an ACK, an STX and length 2, two body bytes and a check
        // byte make 6 bytes, so length 3 would need 7 and the shorter arrays are reported
        // incomplete.
        assertTrue(shtrih.isAnswerFull(new byte[]{0x15}));
        assertTrue(shtrih.isAnswerFull(new byte[]{6, 2, 2, 0x11, 0, 0}));
        assertFalse(shtrih.isAnswerFull(new byte[]{6, 2, 3, 0x11, 0, 0}));
        assertFalse(shtrih.isAnswerFull(new byte[]{6, 2}));
        // a QR code is drawn as 96 picture lines of 40 bytes, then printed
        List<ShtrihCommand> qr = ShtrihProtocol.printBarcode("https://example.org/check", BarcodeFormat.QR_CODE, 100, (byte) 30);
        assertEquals(97, qr.size());
        assertEquals(0xC3, qr.get(96).getCommandType());
        // Each picture-line frame is 50 bytes long.
        assertEquals(3 + 4 + 2 + 40 + 1, qr.get(10).toArray().length);
    }

    /**
     * Both the raw code and the message text of the PrintException are compared.
     */
    private static void assertError(int rawCode, String message, Runnable call) {
        try {
            call.run();
            fail("no error");
        } catch (PrintException e) {
            assertEquals(rawCode, e.getRawCode());
            assertEquals(message, e.getMessage());
        }
    }
}
