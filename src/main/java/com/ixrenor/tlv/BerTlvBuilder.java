package com.ixrenor.tlv;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes TLVs one after another; built with a template tag, buildArray wraps them all in that tag.
 */
public class BerTlvBuilder {

    private final BerTag theTemplate;
    private final ByteArrayOutputStream theBody = new ByteArrayOutputStream();

    public BerTlvBuilder() {
        this(null);
    }

    public BerTlvBuilder(BerTag aTemplate) {
        theTemplate = aTemplate;
    }

    public BerTlvBuilder addBytes(BerTag aTag, byte[] aValue) {
        write(theBody, aTag, aValue);
        return this;
    }

    public BerTlvBuilder addHex(BerTag aTag, String aHex) {
        return addBytes(aTag, HexText.parse(aHex));
    }

    /** EMV numeric amount: minor units as 12 BCD digits in 6 bytes, 12.34 giving 00 00 00 00 12 34. */
    public BerTlvBuilder addAmount(BerTag aTag, BigDecimal aAmount) {
        String digits = aAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN).unscaledValue().toString();
        return addHex(aTag, String.format("%12s", digits).replace(' ', '0'));
    }

    /** YYMMDD in BCD. */
    public BerTlvBuilder addDate(BerTag aTag, Date aDate) {
        return addHex(aTag, new SimpleDateFormat("yyMMdd").format(aDate));
    }

    /** HHmmss in BCD. */
    public BerTlvBuilder addTime(BerTag aTag, Date aDate) {
        return addHex(aTag, new SimpleDateFormat("HHmmss").format(aDate));
    }

    public BerTlvBuilder addBerTlv(BerTlv aTlv) {
        if (aTlv.isConstructed()) {
            BerTlvBuilder children = new BerTlvBuilder(aTlv.getTag());
            for (BerTlv child : aTlv.getValues()) {
                children.addBerTlv(child);
            }
            byte[] encoded = children.buildArray();
            theBody.write(encoded, 0, encoded.length);
            return this;
        }
        return addBytes(aTlv.getTag(), aTlv.getBytesValue());
    }

    /** Appends everything another builder holds (its template included, if it has one). */
    public BerTlvBuilder add(BerTlvBuilder aBuilder) {
        byte[] encoded = aBuilder.buildArray();
        theBody.write(encoded, 0, encoded.length);
        return this;
    }

    public byte[] buildArray() {
        if (theTemplate == null) {
            return theBody.toByteArray();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, theTemplate, theBody.toByteArray());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream aOut, BerTag aTag, byte[] aValue) {
        aOut.write(aTag.bytes, 0, aTag.bytes.length);
        int length = aValue.length;
        if (length < 0x80) {
            aOut.write(length);
        } else {
            int count = length > 0xffffff ? 4 : length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            aOut.write(0x80 + count);
            for (int i = count - 1; i >= 0; i--) {
                aOut.write(length >> (8 * i));
            }
        }
        aOut.write(aValue, 0, length);
    }
}
