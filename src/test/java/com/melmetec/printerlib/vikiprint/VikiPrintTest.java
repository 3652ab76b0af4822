package com.melmetec.printerlib.vikiprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.builders.MainDocumentBuilder;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;
import com.melmetec.printerlib.vikiprint.protocol.VikiPrintProtocol;
import com.melmetec.printers.VikiDevice;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric only because RxJava 1 probes android.os.Build when the Android jar is present. */
@RunWith(RobolectricTestRunner.class)
public class VikiPrintTest {
    private final VikiDevice device = new VikiDevice();
    private final VikiPrint viki = new VikiPrint(device, "PIRI", VikiConnectType.ANDROID_DIRECT, true);

    @Test
    public void opensShiftPrintsReceiptAndXZReports() {
        assertTrue(viki.openShift("Иванов").toBlocking().single());
        assertTrue(device.started);
        assertEquals(1, device.shift);

        MainDocument receipt = new MainDocumentBuilder()
                .newDocument(MainDocument.Kind.SELL, 12, BigDecimal.ZERO, "Иванов", " ", "common_system_taxation")
                .addText("Магазин")
                .addProduct("Bread", new BigDecimal("25.50"), new BigDecimal("2"), ProductEntry.Tax.VAT_10_INCLUDED)
                .setPayment(new BigDecimal("60"), "CASH")
                .build();
        List<CheckAttributes> attributes = viki.print(Collections.<PrintAction>singletonList(receipt)).toBlocking().single();
        assertEquals(Long.valueOf(12), attributes.get(0).getFdNumber());
        assertEquals("3456", attributes.get(0).getFdAttribute());
        assertEquals(Integer.valueOf(12), attributes.get(0).getNumber());
        assertEquals("0001234", attributes.get(0).getKktSerial());
        assertTrue(device.printed.contains("ИТОГ 51"));

        assertTrue(viki.printReportX("Иванов").toBlocking().single());
        assertTrue(viki.printReportZ("Иванов").toBlocking().single());
        assertEquals(Arrays.asList("X 51", "Z 51"), device.printed.subList(device.printed.size() - 2, device.printed.size()));
        assertTrue(viki.getState().toBlocking().single().isPresentErrorStatus(1));
        assertEquals("Viki Print 57 K №0001234", viki.readName().toBlocking().single());
        viki.test().toBlocking().single(); // the printer test page
        assertTrue(device.printed.contains("Viki Print 57 K №0001234"));
        assertTrue(device.printed.contains("Адрес: 0483:5740"));
    }

    @Test
    public void errorAnswersBecomeDriverErrors() {
        device.started = true;
        device.shiftOpen = true;
        assertError(0x01, "Функция невыполнима при данном статусе ККТ", () -> viki.openShift("").toBlocking().single());
        VikiPrint wrongPassword = new VikiPrint(device, "0000", VikiConnectType.ANDROID_DIRECT, true);
        assertError(0x06, "В протоколе указан неверный пароль", () -> wrongPassword.getState().toBlocking().single());
        device.document = 2; // an open check is cancelled before the report
        assertTrue(viki.printReportX("").toBlocking().single());
        assertEquals(0, device.document);
    }

    @Test
    public void framesAndAnswersFollowTheProtocol() {
        byte[] frame = VikiPrintProtocol.cancelCheck("PIRI").toArray();
        byte lrc = 0;
        for (byte b : "PIRI#32\u0003".getBytes(StandardCharsets.US_ASCII)) lrc ^= b;
        assertArrayEquals(("\u0002PIRI#32\u0003" + String.format("%02X", lrc)).getBytes(StandardCharsets.US_ASCII), frame);

        VikiAnswerParam answer = new VikiAnswerParam("\u0002#4200abc\u001c12\u001c\u000300".getBytes(StandardCharsets.US_ASCII));
        assertEquals(0x42, answer.getCommandType());
        assertEquals(0, answer.getErrorCode());
        assertEquals(Arrays.asList("abc", "12"), answer.getParams());
        assertEquals(0x0e, new VikiAnswerParam("\u0002#310E\u000300".getBytes(StandardCharsets.US_ASCII)).getErrorCode());
        VikiAnswerParam picture = new VikiAnswerParam(new byte[]{6});
        assertEquals(0x55, picture.getCommandType());
        assertFalse(picture.getErrorCode() != 0);
    }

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
