/*
 * Decrypts data with two-key Triple DES in ECB mode through the standard JCE cipher.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDes {

    /** 3DES (ECB, без дополнения) с двойным ключом K1K2; null, если расшифровать не удалось. */
    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        try {
            byte[] key = new byte[24];
            // The 24-byte key is K1K2K1: bytes 0–15 of keybyte, then bytes 0–7 again. A key
            // shorter than 16 bytes, or src not a multiple of 8 bytes, makes a call throw, and
            // null is returned.
            System.arraycopy(keybyte, 0, key, 0, 16);
            System.arraycopy(keybyte, 0, key, 16, 8);
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return c.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
