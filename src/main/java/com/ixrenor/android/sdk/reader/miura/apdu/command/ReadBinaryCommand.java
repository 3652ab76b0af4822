/*
 * Builds a read-binary frame, class 0x00 and instruction 0xB0, through create. That method rejects
 * out-of-range arguments and picks one of two offset encodings before calling the private
 * constructor.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class ReadBinaryCommand extends AbstractApduBodyCommand {

    private final int offset;
    private final int length;

    public static ReadBinaryCommand create(int aOffset, int aLength) {
        byte p1, p2, data_field, length;

        byte[] array;

        if(aLength > 255) {
            throw new IllegalArgumentException("length must be less than 255");
        } else if(aOffset < 0x00) {
            throw new IllegalArgumentException("offset must not be negative");
        } else if(aOffset > 0x7FFFFF) {
            throw new IllegalArgumentException("offset must not be more then 524287");
        } else if(aOffset > 0x7FFF) {
            p1 = (byte) (((aOffset >> 16) & 0xFF) + (1 << 7));
            p2 = (byte) ((aOffset >> 8) & 0xFF);

            data_field = (byte) (aOffset & 0xFF);
            length = (byte) aLength;

            array = new byte[]{(byte) 0x01, data_field, length};
        } else {
            p1 = (byte) (aOffset >>> 8);
            p2 = (byte) aOffset;

            data_field = (byte) aLength;

            array = new byte[]{data_field};
        }

        return new ReadBinaryCommand((byte) 0x00, (byte) 0xB0, p1, p2, array, aOffset, aLength);
    }

    private ReadBinaryCommand(byte aClass, byte aInstruction, byte aP1, byte aP2, byte[] aArray, int aOffset, int aLength) {
        super(aClass, aInstruction, aP1, aP2, aArray);
        offset = aOffset;
        length = aLength;
    }

    @Override
    public String toString() {
        return "ReadBinaryCommand{" +
                "offset=" + offset +
                ", length=" + length +
                '}';
    }
}
