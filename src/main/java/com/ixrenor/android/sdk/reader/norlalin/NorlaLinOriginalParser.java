/*
 * Decodes a swipe frame at fixed byte offsets into a readable report: firmware version, encryption
 * mode, track list, masked PAN, expiry, holder name, KSN and the encrypted block in hex. It then
 * 3DES-decrypts the 80-byte block and reads the full PAN digits from the result. parse drives
 * Lib12_ParseTrack and only logs the report. The model constant picks which encryption-mode code
 * table applies.
 */
package com.ixrenor.android.sdk.reader.norlalin;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.ixrenor.android.sdk.logger.ILogger;

public class NorlaLinOriginalParser {
    private static final ILogger LOG = LoggerUtil.create(NorlaLinOriginalParser.class);

    private static final String modelMS22x = "MS22x";
    private static final String modelMS62x = "MS62x";

    /**
     * Private, final and set to MS62x, so only the MS62x branch of the mode table below ever runs.
     */
    private final String curModel = new String(modelMS62x);

    /**
     * ECB with no padding needs input whose length is a multiple of 8 bytes; the 80-byte block is
     * ten DES blocks.
     */
    private static final String Algorithm = "DESede/ECB/NOPADDING"; // 定义 加密算法,可用
    // DES,DESede,Blowfish

    public BankCard parse(byte[] aBuffer) {

        // A one-element array serves as an out parameter that receives the number of tracks
        // present.
        int[] trackCount = {0};
        String displayText = Lib12_ParseTrack(aBuffer, trackCount);
        LOG.debug("displayText:  {}", displayText);

        return null;
    }

    private String Lib12_ParseTrack(byte[] input, int[] size) {
        // Each part starts empty and is built up by appending characters.
        String version = new String();
        String encryptMode = new String();
        String first6Pan = new String();
        String last4Pan = new String();
        String expiryDate = new String();
        String userName = new String();
        String ksn = new String();
        String encrypedData = new String();
        String displayText = new String();
        String panMask = new String();
        String trackInfo = new String();
        String decrypedData = new String();

        int offset;


        int panLength;
        int tmp;

        // Byte 0 is skipped. The version is the digit in byte 1, a dot, and byte 2 as two digits,
        // so bytes 1 and 5 give "1.05".
        offset = 1;
        //Version
        version += (char) (input[offset] + '0');
        offset++;
        version = version + '.';
        version = version + String.format("%02d", input[offset]);
        offset++;

        //Encrypted Mode
        tmp = input[offset];

        if (curModel.equals(modelMS22x)) {
            if (1 == tmp)
                encryptMode = "fixed key";
            else if (2 == tmp)
                encryptMode = "dukpt";
            else
                encryptMode = "unknown";
        } else if (curModel.equals(modelMS62x)) {
            // In the MS62x table 0 means fixed key and 1 means diperse I. 0xFE reads as -2 from a
            // signed byte, so the & 0xff is needed to compare it with 254 for dukpt.
            if (tmp == 0)
                encryptMode = "fixed key";
            else if (1 == tmp)
                encryptMode = "diperse I";
            else if (254 == (tmp & 0xff))
                encryptMode = "dukpt";
            else
                encryptMode = "unknown";
        }
        offset++;

        // The PAN length in byte 4 sets both the mask width and how many digits are later read
        // from the decrypted data.
        panLength = input[offset];

        // The mask has one x for each hidden digit: a 16-digit PAN gives six x between the first
        // six and last four digits, and a length of 10 or less gives no mask.
        for (int i = 0; i < panLength - 10; i++) {
            panMask += 'x';
        }
        offset++;

        // The first six digits are packed BCD in bytes 5–7, high nibble first, so 0x45 gives "45";
        // nibbles above 9 become A–F. The loops index absolutely, so offset only tracks the
        // position for the track-info read.
        for (int i = 0; i < 6; i++) {
            tmp = (input[5 + (i >> 1)] & 0xff);
            if ((i % 2) == 0) {
                tmp = tmp >> 4;
            } else {
                tmp = tmp & 0xF;
            }
            if (tmp > 9) {
                tmp = tmp - 10 + 'A';
            } else {
                tmp = tmp + '0';
            }
            first6Pan += (char) tmp;

        }
        offset += 3;

        // The last four digits come from bytes 8–9, decoded the same way.
        for (int i = 0; i < 4; i++) {
            tmp = (input[8 + (i >> 1)] & 0xff);
            if ((i % 2) == 0) {
                tmp = tmp >> 4;
            } else {
                tmp = tmp & 0xF;
            }
            if (tmp > 9) {
                tmp = tmp - 10 + 'A';
            } else {
                tmp = tmp + '0';
            }
            last4Pan += (char) tmp;
        }
        offset += 2;

        // The expiry is four digits from bytes 10–11, year then month, the order
        // NorlaLinPacketParser also reads them in, so 0x25 0x12 gives "2512".
        for (int i = 0; i < 4; i++) {
            tmp = (input[10 + (i >> 1)] & 0xff);
            if ((i % 2) == 0) {
                tmp = tmp >> 4;
            } else {
                tmp = tmp & 0x0F;
            }
            if (tmp > 9) {
                tmp = tmp - 10 + 'A';
            } else {
                tmp = tmp + '0';
            }
            expiryDate += (char) tmp;
        }
        offset += 2;

        // The holder name is the 26 bytes from index 12, each cast straight to a char, with any
        // padding kept.
        for (int i = 0; i < 26; i++)
            userName = userName + (char) input[12 + i];
        offset += 26;

        //KSN
        for (int i = 0; i < 20; i++) {
            // The KSN is the 10 bytes from index 38, shown as 20 hex digits; tmp is already masked
            // to 0–255, so >>> and >> give the same nibble.
            tmp = (input[38 + (i >> 1)] & 0xff);
            if ((i % 2) == 0)
                tmp = tmp >>> 4;
            else
                tmp = tmp & 0x0F;
            if (tmp > 9) {
                tmp = tmp - 10 + 'A';
            } else {
                tmp = tmp + '0';
            }
            ksn += (char) tmp;
        }
        offset += 10;

        // The 80 bytes from index 48 become 160 lowercase hex digits, with a line break every 32
        // digits (16 bytes), which gives five lines.
        for (int i = 0; i < 160; i++) {
            if (i != 0 && i % 32 == 0) {
                encrypedData += '\n';
            }
            tmp = (input[48 + (i >> 1)] & 0xff);
            if ((i % 2) == 0)
                tmp = tmp >> 4;
            else
                tmp = tmp & 0x0F;
            if (tmp > 9) {
                tmp = tmp - 10 + 'a';
            } else {
                tmp = tmp + '0';
            }
            encrypedData = encrypedData + (char) tmp;
        }

        // A raw copy of the same 80 bytes is kept as the input to decryption.
        byte[] byEncrypedData = new byte[80];

        for (int i = 0; i < 80; i++)
            byEncrypedData[i] = input[48 + i];

        // offset now totals 128 (1+1+1+1+1+3+2+2+26+10+80), so the track-info byte sits right
        // after the encrypted block.
        offset += 80;

        //Track Info
        byte tmpTrackInfo = input[offset];

        int num = 0;
        // Bits 0–2 flag tracks 1–3: 0x05 gives "13" and a count of 2.
        for (int i = 0; i < 3; i++) {
            byte tmp1 = (byte) ((0x01 << i) & tmpTrackInfo);
            if (tmp1 != 0) {
                trackInfo += (char) (i + '1');
                num++;
            }
        }
        // The track count is written back only when a holder array is given.
        if (size != null) {
            size[0] = num;
        }

        displayText += "Firmware Version:" + version + "\n";
        displayText += "Encryption Mode:" + encryptMode + "\n";
        displayText += "Track Info:" + trackInfo + "\n";
        displayText += "PAN:" + first6Pan + panMask + last4Pan + "\n";
        displayText += "Expiry Date:" + expiryDate + "\n";
        displayText += "User Name:" + userName + "\n";
        displayText += "KSN:" + ksn + "\n";
        displayText += "Encrypted Data:" + "\n";
        displayText += encrypedData + "\n";

        // placeholder for the 24-byte 3DES key
        byte[] tmp_key = new byte[24];

        // decryptMode decrypts each 8-byte block on its own, as ECB does.
        byte[] bytes = decryptMode(tmp_key, byEncrypedData); // 解密
        LOG.debug("Decrypted bytes: {}", HexUtil.formatHex(bytes, 0, bytes.length));

        // The decrypted 80 bytes are rendered as hex in the same 32-digit lines as the encrypted
        // block.
        for (int i = 0; i < 160; i++) {
            if (i != 0 && i % 32 == 0) {
                decrypedData += '\n';
            }
            tmp = (bytes[(i >> 1)] & 0xff);
            if ((i % 2) == 0)
                tmp = tmp >> 4;
            else
                tmp = tmp & 0x0F;
            if (tmp > 9) {
                tmp = tmp - 10 + 'a';
            } else {
                tmp = tmp + '0';
            }
            decrypedData = decrypedData + (char) tmp;
        }
        LOG.debug("decryptedData: {}", decrypedData);

        // PAN digits are read in nibble order starting one nibble in: digit i comes from byte
        // (i+1)>>1, the low nibble when i is even and the high nibble when i is odd. So digit 0 is
        // the low nibble of byte 0, digit 1 the high nibble of byte 1 and digit 2 its low nibble.
        int pan_offset = 1;
        String real_pan = new String();
        for (int i = 0; i < panLength; i++) {
            int bt = bytes[(i + pan_offset) >> 1];
            if ((i % 2) != 0)
                bt = bt >> 4;
            bt &= 0x0F;
            real_pan += bt;
        }
        displayText += decrypedData;
        displayText += "\n" + "Pan:" + real_pan;
        return displayText;
    }

    // keybyte为加密密钥，长度为24字节
    // src为被加密的数据缓冲区（源）
    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        // 生成密钥

        byte[] bs;
        try {
            // Any exception, whether from an unusable key or a source length that is not a
            // multiple of 8, is logged and turns into a null return.
            SecretKey deskey = new SecretKeySpec(keybyte, "DESede");
            // 解密
            Cipher c1 = Cipher.getInstance(Algorithm);
            c1.init(Cipher.DECRYPT_MODE, deskey);
            bs = c1.doFinal(src);
        } catch (Exception e1) {
            LOG.error("Error while encrypting", e1);
            bs = null;
        }
        return bs;
    }


}
