/*
 * Builds a command frame whose body is preceded by its own length byte: 0x01, 0x00, frame length,
 * class, instruction, P1, P2, body length, body, and then an XOR check byte over every earlier
 * byte. The four-int constructor sends an empty body.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.apdu.LrcUtil;

public abstract class AbstractApduBodyLengthCommand implements IApduCommand {

    private static final byte[] EMPTY_ARRAY = new byte[0];
    private final byte[] theBuffer                   ;

    protected AbstractApduBodyLengthCommand(int aClass, int aInstruction, int aP1, int aP2) {
        this((byte) aClass, (byte) aInstruction, (byte) aP1, (byte) aP2, EMPTY_ARRAY);
    }

    protected AbstractApduBodyLengthCommand(byte aClass, byte aInstruction, byte aP1, byte aP2, byte[] aArray) {
        byte[] buf = new byte[aArray.length+9];

        buf[0] = 0x01;
        buf[1] = 0x00;
        // The length counts class, instruction, P1, P2 and the body length byte plus the body, so
        // a 10-byte body gives 0x0F inside a 19-byte frame.
        buf[2] = (byte) ((aArray.length + 5) & 0xff);
        buf[3] = aClass;
        buf[4] = aInstruction;
        buf[5] = aP1;
        buf[6] = aP2;
        // As with the frame length, only the low eight bits of the body length are kept.
        buf[7] = (byte) (aArray.length & 0xff);
        System.arraycopy(aArray, 0, buf, 8, aArray.length);
        buf[buf.length-1] = LrcUtil.computeLrc(buf, 0, buf.length - 1);

        theBuffer = buf;
    }

    protected AbstractApduBodyLengthCommand(int aClass, int aInstruction, int aP1, int aP2, byte[] aArray) {
        this((byte)aClass, (byte)aInstruction, (byte)aP1, (byte)aP2, aArray);
    }

    @Override public byte[] getBuffer() {
        return theBuffer;
    }


}
