/*
 * Drives Atol through an AtolTransport built on an Fptr driver object that is set to a TCP port on
 * loopback. The assertions read the same Fptr's session flag and printed tape. The tests cover a
 * shift from opening through receipt, totals, X report and Z report; a discount note that must be
 * printed once when a cash-in follows a discounted sale; and device result codes that come back as
 * the raw code of a PrintException.
 */
package com.melmetec.printerlib.atol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.atol.drivers.fptr.Fptr;
import com.melmetec.printerdocument.actions.CashDocument;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.builders.CashDocumentBuilder;
import com.melmetec.printerdocument.builders.MainDocumentBuilder;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.model.FiscalInformation;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric only because RxJava 1 probes android.os.Build when the Android jar is present. */
@RunWith(RobolectricTestRunner.class)
public class AtolTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh Fptr, shared
     * with the transport so that its state can be inspected.
     */
    private final Fptr fptr = new Fptr();
    private AtolTransport transport;

    /**
     * The settings must be applied before AtolTransport.init; the last test shows that init on an
     * unconfigured Fptr throws.
     */
    private Atol connect() throws Exception {
        fptr.create();
        fptr.put_DeviceSingleSetting("Port", "TCPIP");
        fptr.put_DeviceSingleSetting("IPAddress", "127.0.0.1");
        fptr.put_DeviceSingleSetting("IPPort", 5555);
        fptr.put_DeviceSingleSetting("Model", 63);
        fptr.ApplySingleSettings();
        // init returns a wider type, hence the cast; the field is kept so getAddress can be
        // checked.
        transport = (AtolTransport) new AtolTransport(fptr).init();
        return new Atol(transport);
    }

    @Test
    public void opensShiftPrintsReceiptAndXZReports() throws Exception {
        Atol atol = connect();
        // The address is the configured IP and port joined by a colon.
        assertEquals("127.0.0.1:5555", transport.getAddress());
        assertTrue(atol.getState().toBlocking().single().isPresentErrorStatus(1));
        assertTrue(atol.openShift("Иванов").toBlocking().single());
        assertTrue(fptr.get_SessionOpened());

        MainDocument receipt = new MainDocumentBuilder()
                .newDocument(MainDocument.Kind.SELL, 12, BigDecimal.ZERO, "Иванов", " ", "common_system_taxation")
                .addText("Магазин")
                .addProduct("Хлеб", new BigDecimal("25.50"), new BigDecimal("2"), ProductEntry.Tax.VAT_10_INCLUDED)
                .setPayment(new BigDecimal("60"), "CASH")
                .build();
        // The first attribute returned carries the check number 12 given to newDocument.
        assertEquals(Integer.valueOf(12), atol.print(Collections.<PrintAction>singletonList(receipt))
                .toBlocking().single().get(0).getNumber());
        // 2 × 25.50 gives a line total of 51.00; the cash payment of 60 covers it.
        assertTrue(fptr.getTape().contains("Хлеб 2.000 x 25.50 = 51.00"));
        FiscalInformation shift = atol.getShiftInformation().toBlocking().single();
        // compareTo is used so that a different scale, such as 51 against 51.00, does not fail the
        // check.
        assertEquals(0, new BigDecimal("51").compareTo(shift.getBalance().getSaleSumPaymentType1()));
        assertEquals(0, new BigDecimal("51").compareTo(shift.getBalance().getSumInDrawer()));

        assertTrue(atol.printReportX("Иванов").toBlocking().single());
        assertTrue(fptr.getTape().contains("ОТЧЕТ БЕЗ ГАШЕНИЯ"));
        assertTrue(atol.printReportZ("Иванов").toBlocking().single());
        assertFalse(fptr.get_SessionOpened());
        // After the Z report the session is closed and the state reports shift number 1.
        assertEquals(1, atol.getState().toBlocking().single().getShiftNumber());
    }

    @Test
    public void cashInAfterADiscountedSalePrintsNoDiscountNote() throws Exception {
        Atol atol = connect();
        atol.openShift("Иванов").toBlocking().single();
        // This receipt has a discount of 5 and is printed in the same call as the cash-in, yet the
        // note text must appear only once on the tape.
        MainDocument receipt = new MainDocumentBuilder()
                .newDocument(MainDocument.Kind.SELL, 13, new BigDecimal("5"), "Иванов", " ", "common_system_taxation")
                .addProduct("Хлеб", new BigDecimal("25.50"), new BigDecimal("2"), ProductEntry.Tax.VAT_10_INCLUDED)
                .setPayment(new BigDecimal("60"), "CASH")
                .build();
        CashDocument input = new CashDocumentBuilder().newDocument(CashDocument.Kind.INPUT)
                .setPayment(new BigDecimal("10"), "CASH").build();
        atol.print(Arrays.<PrintAction>asList(receipt, input)).toBlocking().single();
        // The matched text contains a non-breaking space, not a plain one.
        assertEquals(1, fptr.getTape().stream().filter(line -> line.contains("Сумма\u00a0скидки")).count());
    }

    @Test
    public void deviceResultCodesBecomeDriverErrors() throws Exception {
        try {
            new AtolTransport(new Fptr()).init();
            fail("port opened without settings");
        } catch (Exception e) {
            assertEquals("Порт не открылся", e.getMessage());
        }
        Atol atol = connect();
        // The first open succeeds; opening again while the shift is open gives raw code -3801, and
        // a withdrawal of 10 gives -3839.
        atol.openShift("").toBlocking().single();
        assertError(-3801, () -> atol.openShift("").toBlocking().single());
        CashDocument withdrawal = new CashDocumentBuilder().newDocument(CashDocument.Kind.WITHDRAWAL)
                .setPayment(new BigDecimal("10"), "CASH").build();
        assertError(-3839, () -> atol.print(Collections.<PrintAction>singletonList(withdrawal)).toBlocking().single());
    }

    /**
     * The calls throw an unchecked PrintException out of toBlocking, so a Runnable is enough; any
     * other exception escapes and fails the test.
     */
    private static void assertError(int rawCode, Runnable call) {
        try {
            call.run();
            fail("no error");
        } catch (PrintException e) {
            assertEquals(rawCode, e.getRawCode());
        }
    }
}
