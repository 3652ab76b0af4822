/*
 * Checks BerTlvBuilder output byte for byte as hex and parses it back with BerTlvParser. Covered
 * are EMV value encodings, long-form lengths, nested templates, trailing zero padding and
 * rejection of truncated buffers. The hex helper renders bytes as uppercase hex with no spaces, as
 * the expected strings show.
 */
package com.ixrenor.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class BerTlvTest {

    private static final BerTag E0 = new BerTag(0xE0);
    private static final BerTag AMOUNT = new BerTag(0x9F, 0x02);
    private static final BerTag DFAE01 = new BerTag(0xDF, 0xAE, 0x01);

    @Test
    public void buildsAndParsesTemplateWithEmvValues() {
        Calendar time = new GregorianCalendar(2016, Calendar.MARCH, 7, 14, 5, 9);
        // 7 March 2016 14:05:09. The asserts show the date encoded as YYMMDD 160307, the time as
        // HHMMSS 140509, and 12.34 as six BCD bytes 000000001234.
        BerTlvBuilder inner = new BerTlvBuilder()
                .addAmount(AMOUNT, new BigDecimal("12.34"))
                .addDate(new BerTag(0x9A), time.getTime())
                .addTime(new BerTag(0x9F, 0x21), time.getTime())
                .addBytes(DFAE01, new byte[]{1, 0})
                .addHex(new BerTag(0x84), "6D 70 69");
        byte[] built = new BerTlvBuilder(E0).add(inner).buildArray();

        // The E0 length 0x1F is 31 bytes: 9 for the amount (2+1+6), then 5 + 6 + 6 + 5 for the
        // next four TLVs.
        assertEquals("E0 1F 9F02 06 000000001234 9A 03 160307 9F21 03 140509 DFAE01 02 0100 84 03 6D7069"
                .replace(" ", ""), hex(built));

        BerTlv parsed = new BerTlvParser().parseConstructed(built);
        assertEquals(E0, parsed.getTag());
        assertEquals("000000001234", parsed.find(AMOUNT).getHexValue());
        // Bytes 01 00 read big-endian give 256.
        assertEquals(256, parsed.find(DFAE01).getIntValue());
        assertEquals("mpi", parsed.find(new BerTag(0x84)).getTextValue());
        // find also matches the tag it is called on, returning the same object.
        assertSame(parsed, parsed.find(E0));
        assertNull(parsed.find(new BerTag(0x5A)));

        // rebuilding what was parsed gives the same bytes back
        BerTlvBuilder again = new BerTlvBuilder();
        // parse returns the top-level list, which here holds only the E0 template. Re-adding it
        // must give identical bytes.
        for (BerTlv tlv : new BerTlvParser().parse(built).getList()) {
            again.addBerTlv(tlv);
        }
        assertArrayEquals(built, again.buildArray());
    }

    @Test
    public void longLengthsNestedTemplatesAndPadding() {
        byte[] big = new byte[300];
        Arrays.fill(big, (byte) 7);
        byte[] nested = new BerTlvBuilder(new BerTag(0xE1))
                .add(new BerTlvBuilder(new BerTag(0xED)).addHex(new BerTag(0xDF, 0x0D), "41"))
                .add(new BerTlvBuilder(new BerTag(0xED)).addHex(new BerTag(0xDF, 0x0D), "42"))
                .addBytes(new BerTag(0xC4), big)
                .buildArray();
        // The outer length uses the 0x82 form with two length bytes: 0x013C = 316, made of two
        // 6-byte ED templates plus 304 bytes for C4. Those first 4 + 12 bytes put C4 at offset 16,
        // where its length is 0x012C = 300.
        assertEquals("E182013C", hex(Arrays.copyOf(nested, 4)));
        assertEquals("C482012C", hex(Arrays.copyOfRange(nested, 16, 20)));

        byte[] padded = Arrays.copyOf(nested, nested.length + 2);  // trailing 00 00
        // Trailing zero bytes after the template are skipped rather than parsed as TLVs, so
        // exactly one root remains.
        BerTlvs tlvs = new BerTlvParser().parse(padded);
        assertEquals(1, tlvs.getList().size());
        BerTlv root = tlvs.getList().get(0);
        assertEquals(2, root.findAll(new BerTag(0xED)).size());
        assertEquals("B", root.findAll(new BerTag(0xDF, 0x0D)).get(1).getTextValue());
        // find on the list searches inside nested templates too.
        assertEquals(300, tlvs.find(new BerTag(0xC4)).getBytesValue().length);
    }

    @Test
    public void cutBuffersAreRejected() {
        // Each buffer ends too early, in turn: inside a two-byte tag; before the length; 3 of 6
        // value bytes; a template claiming 5 bytes whose inner 9A has 1 of 3; and a long-form
        // length 0x81 with no length byte.
        for (String bad : new String[]{"9F", "9F02", "9F0206000000", "E0 05 9A 03 16", "5A 81"}) {
            try {
                new BerTlvParser().parse(HexText.parse(bad));
                fail(bad);
            } catch (IllegalStateException expected) {
                // the message names the offset of the broken TLV
            }
        }
    }

    private static String hex(byte[] aBuf) {
        return HexText.of(aBuf, 0, aBuf.length);
    }
}
