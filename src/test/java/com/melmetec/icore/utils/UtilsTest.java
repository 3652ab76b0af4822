/*
 * Checks three utilities: NumberCodec's order and operation numbers and their short-code round
 * trip, Util's amount, currency and quantity formatting, and Util.unzipFile extracting an archive
 * into the directory whose path it returns.
 */
package com.melmetec.icore.utils;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void orderNumbersSurviveTheShortCode() throws Exception {
        // Traced: 2019-03-07 gives 19-0307, followed by 123456, then 42 and 17 each padded to five
        // digits.
        String number = NumberCodec.makeOrderNumber(new DateTime(2019, 3, 7, 12, 0), 123456, 42, 17);
        assertEquals("F-19-0307-123456-00042-00017", number);
        // Here the short code has 12 characters and decodes back to the full number.
        String code = NumberCodec.encode(number);
        assertEquals(12, code.length());
        assertEquals(number, NumberCodec.decode(code));

        // Values at the top of each field's width (year 2099, a six-digit field and two five-digit
        // fields) must still round trip.
        String operation = NumberCodec.makeOperationNumber(new DateTime(2099, 12, 31, 0, 0), 999999, 99999, 99999);
        assertEquals(operation, NumberCodec.decode(NumberCodec.encode(operation)));
        try {
            // Text that does not follow the number format throws NumberCodecException.
            NumberCodec.encode("not-a-number");
            fail();
        } catch (NumberCodec.NumberCodecException expected) {
        }
    }

    @Test
    public void amountsAndQuantities() {
        // Fixes the default locale so that the decimal separator is a point in every expected
        // string.
        Locale.setDefault(Locale.US);
        assertEquals("1234.50", Util.representAmount(new BigDecimal("1234.5")));
        // 0.125 becomes 0.13: two decimals, with the half rounded up.
        assertEquals("0.13", Util.representAmount(new BigDecimal("0.125")));
        // 643 and 840 are the ISO 4217 numeric codes for RUB and USD. Formatting by number or by
        // the letter code gives the same text.
        assertTrue(Util.representAmount(new BigDecimal("10"), 643).contains("10.00"));
        assertEquals("RUB", Util.getCurrencyISO4217(643));
        assertEquals("USD", Util.getCurrencyISO4217(840));
        assertEquals(Util.representAmount(new BigDecimal("5"), 840), Util.representAmount(new BigDecimal("5"), "USD"));
        // With true the quantity rounds to a whole number (2.5 gives 3), and with false it keeps
        // three decimals. The one-argument form drops trailing zeros (0.500 gives 0.5).
        assertEquals("3", Util.representQuantity(new BigDecimal("2.5"), true));
        assertEquals("2.500", Util.representQuantity(new BigDecimal("2.5"), false));
        assertEquals("0.5", Util.representQuantity(new BigDecimal("0.500")));
    }

    @Test
    public void catalogArchiveIsUnpackedBesideIt() throws Exception {
        File zip = new File(Files.createTempDirectory("catalog").toFile(), "catalog.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("offers_1.json"));
            out.write("[{\"id\":\"1\"}]".getBytes(StandardCharsets.UTF_8));
            // closeEntry, then closing the stream, completes the archive before it is unpacked.
            out.closeEntry();
        }
        // unzipFile returns the directory path, and each entry lands there under its own name.
        File dir = new File(Util.unzipFile(zip.getPath()));
        assertEquals("[{\"id\":\"1\"}]", new String(Files.readAllBytes(new File(dir, "offers_1.json").toPath()), StandardCharsets.UTF_8));
    }
}
