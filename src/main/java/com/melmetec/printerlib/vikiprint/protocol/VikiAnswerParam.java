/*
 * Parses a raw VikiPrint reply into a command type, an error code and a list of text fields. The
 * constructor finds the first STX and decodes two hex characters at offsets 2–3 as the command
 * type and two at offsets 4–5 as the error code. It then splits the bytes from offset 6 up to the
 * final three on FS separators, converting each field from CP866 to CP1251 text. A reply made of
 * one NAK byte gets PRINT_GRAPHIC, error code 0 and no fields.
 */
package com.melmetec.printerlib.vikiprint.protocol;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VikiAnswerParam implements VikiConstants {
    private int commandType;
    private int errorCode;
    private ArrayList<String> params;

    public VikiAnswerParam(byte[] printerAnswer) {
        int start = 0;
        // If no STX is present, start stays 0 and the whole buffer is parsed as it is.
        if (printerAnswer.length != 1 || printerAnswer[0] != VikiCommand.NAK) {
            for (int i = 0; i < printerAnswer.length; i++) {
                if (printerAnswer[i] == VikiCommand.STX) {
                    start = i;
                    break;
                }
            }
            byte[] answer = Arrays.copyOfRange(printerAnswer, start, printerAnswer.length);
            commandType = decodeCommandType(answer);
            errorCode = decodeErrorCode(answer);
            params = new ArrayList<>();
            params.addAll(decodeParam(answer));
        }
        else {
            commandType = PRINT_GRAPHIC;
            errorCode = 0;
            params = new ArrayList<>();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    private int decodeCommandType(byte[] buf) {
        // 255 is returned when the buffer has 8 bytes or fewer, or when the two characters are not
        // hex; for example, characters '4','2' at offsets 2–3 give 0x42.
        int i = 255;
        if (buf.length > 8) {
            String s = new String(new byte[]{buf[2], buf[3]});
            try {
                i = Integer.parseInt(s, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    private int decodeErrorCode(byte[] buf) {
        int i = 255;
        if (buf.length > 8) {
            String s = new String(new byte[]{buf[4], buf[5]});
            try {
                i = Integer.parseInt(s, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    private List<String> decodeParam(byte[] buf) {
        ArrayList<String> list = new ArrayList<>();
        if (buf.length > 8) {
            // Length minus 9 drops the 6 header bytes and the last 3 bytes; for a 12-byte reply,
            // data covers offsets 6 to 8.
            byte[] data = new byte[buf.length - 9];
            System.arraycopy(buf, 6, data, 0, data.length);

            List<Byte> byteList = new ArrayList<>();

            for (byte b : data) {
                switch (b) {
                    case VikiCommand.FS:
                        // A field is emitted only when FS is reached, so bytes after the last FS
                        // are not returned, and two adjacent FS bytes yield an empty string.
                        list.add(to1251(byteList));
                        byteList = new ArrayList<>();
                        break;
                    default:
                        byteList.add(b);
                        break;
                }
            }
        }
        return list;
    }

    private String to1251(List<Byte> bytes) {
        List<Byte> newCodePage = CP866to1251(bytes);

        byte[] bt = new byte[newCodePage.size()];
        int i = 0;
        for (byte value : newCodePage)
            bt[i++] = value;

        String tmpString = "";
        try {
            tmpString = new String(bt, "CP1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmpString;
    }

    private List<Byte> CP866to1251(List<Byte> text) {
        List<Byte> result = new ArrayList<>();
        for (byte value : text) {
            // Comparisons are on signed bytes: 0xE0..0xEF are -32..-17, so adding 16 gives
            // 0xF0..0xFF. The next branch turns 0x80 (-128) into -320, which casts to 0xC0.
            if (value >= FIRST_LOW_CYRILIC_SYMBOL_CP866 && value <= LAST_LOW_CYRILIC_SYMBOL_CP866)
                result.add((byte) (value + 16)); // р-я: 0xE0-0xEF в CP866 -> 0xF0-0xFF в CP1251
            else if (value >= (byte) FIRST_HIGH_CYRILIC_SYMBOL_CP866 && value <= LAST_HIGH_CYRILIC_SYMBOL_CP866)
                result.add((byte) (value - 64 - 128)); // А-п: 0x80-0xAF в CP866 -> 0xC0-0xEF в CP1251
            else if (value == CHAR_CYRILIC_E_HIGH_CP866) result.add(CHAR_CYRILIC_E_HIGH_CP1251);
            else if (value == CHAR_CYRILIC_E_LOW_CP866) result.add(CHAR_CYRILIC_E_LOW_CP1251);
            else if (value == CHAR_NUMBER_CP866) result.add(CHAR_NUMBER_CP1251);
            else result.add(value);
        }
        return result;
    }

    public int getCommandType() {
        return commandType;
    }

    public ArrayList<String> getParams() {
        return params;
    }
}
