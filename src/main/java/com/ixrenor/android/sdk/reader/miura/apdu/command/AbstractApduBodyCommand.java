/*
 * Builds a command frame that carries a body with no separate body length: 0x01, 0x00, a length
 * byte, class, instruction, P1, P2, the body, and finally an XOR check byte over every earlier
 * byte.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.apdu.LrcUtil;

public abstract class AbstractApduBodyCommand implements IApduCommand {

    private final byte[] theBuffer;

    protected AbstractApduBodyCommand(byte aClass, byte aInstruction, byte aP1, byte aP2, byte[] aArray) {
        byte[] buf = new byte[aArray.length+8];

        buf[0] = 0x01;
        buf[1] = 0x00;
        // The length counts the four header bytes plus the body and keeps only its low eight bits,
        // so a 3-byte body gives 0x07 inside an 11-byte frame.
        buf[2] = (byte) ((aArray.length + 4) & 0xff);
        buf[3] = aClass;
        buf[4] = aInstruction;
        buf[5] = aP1;
        buf[6] = aP2;
        System.arraycopy(aArray, 0, buf, 7, aArray.length);
        buf[buf.length-1] = LrcUtil.computeLrc(buf, 0, buf.length - 1);

        theBuffer = buf;
    }

    protected AbstractApduBodyCommand(int aClass, int aInstruction, int aP1, int aP2, byte[] aArray) {
        this((byte)aClass, (byte)aInstruction, (byte)aP1, (byte)aP2, aArray);
    }

    @Override public byte[] getBuffer() {
        return theBuffer;
    }
}
