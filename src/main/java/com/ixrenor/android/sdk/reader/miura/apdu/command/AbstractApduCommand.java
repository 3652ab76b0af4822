/*
 * Builds a fixed 8-byte command frame with no body: 0x01, 0x00, a length of 0x04 for the four
 * header bytes, class, instruction, P1, P2 and a final XOR check byte. toString prints the whole
 * frame in hex.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.apdu.LrcUtil;
import com.ixrenor.android.sdk.util.HexUtil;

public abstract class AbstractApduCommand implements IApduCommand {

    private final byte[] theBuffer;

    protected AbstractApduCommand(byte aClass, byte aInstruction, byte aP1, byte aP2) {
        byte[] buf = new byte[8];

        buf[0] = 0x01;
        buf[1] = 0x00;
        buf[2] = 0x04;
        buf[3] = aClass;
        buf[4] = aInstruction;
        buf[5] = aP1;
        buf[6] = aP2;
        // For example, class 0xD0 and instruction 0x01 with P1 and P2 at 0x00 give
        // 0x01^0x04^0xD0^0x01 = 0xD4.
        buf[buf.length-1] = LrcUtil.computeLrc(buf, 0, buf.length - 1);

        theBuffer = buf;
    }

    protected AbstractApduCommand(int aClass, int aInstruction, int aP1, int aP2) {
        this((byte)aClass, (byte)aInstruction, (byte)aP1, (byte)aP2);
    }

    @Override public byte[] getBuffer() {
        return theBuffer;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+" ( "+HexUtil.formatHex(theBuffer, 0, theBuffer.length)+" )";
    }
}
