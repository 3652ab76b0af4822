/*
 * Holds one parsed response frame as ResponseApduParser builds it. It keeps the NAD and PCB bytes,
 * the body without status words, and the status bytes SW1 and SW2.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.response;

import com.ixrenor.android.sdk.util.HexUtil;

public class ApduResponse {
    private final byte[] theBody;
    private final byte theSw1;
    public final byte theSw2;
    private final byte nad;
    private final byte pcb;

    public ApduResponse(byte aNad, byte aPcb, byte[] aBody, byte aSw1, byte aSw2) {
        theBody = aBody;
        theSw1 = aSw1;
        theSw2 = aSw2;
        nad = aNad;
        pcb = aPcb;
    }

    public byte[] getBody() {
        return theBody;
    }

    public boolean hasError() {
        // The cast is needed because SW1 is a signed byte: 0x9F as an int is 159, while the byte
        // holds -97. Only SW1 0x9F counts as an error, whatever SW2 is.
        return theSw1 == (byte) 0x9F;
    }

    @Override
    public String toString() {
        String body = HexUtil.formatHex(theBody, 0, theBody.length);

        // Masking with 0xFF prints a byte like 0x9F as "9f" rather than "ffffff9f".
        return String.format("ApduResponse[ body=%s, sw1=%s, sw2=%s ]}", body, Integer.toHexString(0xFF & theSw1), Integer.toHexString(0xFF & theSw2));
    }

    public byte getNad() {
        return nad;
    }

    public byte getPcb() {
        return pcb;
    }

}
