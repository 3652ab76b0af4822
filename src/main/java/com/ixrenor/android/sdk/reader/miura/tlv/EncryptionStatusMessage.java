/*
 * Decodes the P2PE status byte from tag DF AE 01 of an E1 response into three readiness flags or
 * an Error. isApplied picks responses that carry that tag. The constructor reads the first byte of
 * the value through findValueTag and branches on its high bit: with the bit set, an Error is
 * chosen and all flags are false; otherwise the flags come from the low bits and error is null.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class EncryptionStatusMessage {

    private static final ILogger LOG = LoggerUtil.create(EncryptionStatusMessage.class);

    public final BerTlv tlv;
    public final byte[] raw;
    public final Error   error;

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(TAG_E1_RESET_DEVICE) && aTlv.find(_DFAE01_P2PE_STATUS) != null;
    }

    public final boolean initialised;
    public final boolean pinReady;
    public final boolean sredReady;

    public EncryptionStatusMessage(BerTlv aTlv, byte[] aRaw) {
        this.tlv = aTlv;
        this.raw = aRaw;
        int value = findValueTag(aTlv);

        // A set high bit means an error code, e.g. 0x83 (131) gives TERMINAL_CRT_ERROR, while 0x87
        // falls to UNKNOWN_VALUE.
        if( (value & 0x80) == 0x80 ) {
            switch (value) {
                case 129: error = Error.ROOT_CRT_ERROR; break;
                case 130: error = Error.PRODUCT_CRT_ERROR; break;
                case 131: error = Error.TERMINAL_CRT_ERROR; break;
                case 132: error = Error.KEY_SIGN_ERROR; break;
                case 133: error = Error.INTERNAL_ERROR; break;
                case 134: error = Error.STATE_NOT_FOUND; break;
                default:
                    LOG.error("Unknown value for 0x{}", Integer.toHexString(value));
                    error = Error.UNKNOWN_VALUE;
            }

            initialised = false;
            pinReady = false;
            sredReady = false;

        } else {
            // Each flag is one bit, e.g. 0x05 gives initialised and sredReady true and pinReady
            // false; bits 0x08 to 0x40 are ignored.
            initialised = (value & 0x01) == 0x01;
            pinReady    = (value & 0x02) == 0x02;
            sredReady   = (value & 0x04) == 0x04;
            error = null;
        }

    }

    /**
     * A null or empty value becomes 0x86, which the switch maps to STATE_NOT_FOUND. The tag itself
     * must be present, as isApplied ensures.
     */
    private int findValueTag(BerTlv aTlv) {
        BerTlv lTlv = aTlv.find(_DFAE01_P2PE_STATUS);
        int value;
        if( lTlv.getBytesValue() == null || lTlv.getBytesValue().length < 1 ) {
            value = 0x86;
            LOG.error("No value for tag {}", aTlv);
        } else {
            // The mask makes the byte unsigned, so 0x81 reaches the switch as 129 rather than
            // -127.
            value = lTlv.getBytesValue()[0] & 0xff;
        }
        return value;
    }

    public enum Error {
        ROOT_CRT_ERROR,
        PRODUCT_CRT_ERROR,
        TERMINAL_CRT_ERROR,
        KEY_SIGN_ERROR,
        INTERNAL_ERROR,
        UNKNOWN_VALUE,
        STATE_NOT_FOUND
    }

    @Override
    public String toString() {
        return "EncryptionStatusMessage{" +
                "initialised=" + initialised +
                ", pinReady=" + pinReady +
                ", sredReady=" + sredReady +
                ", error=" + error +
                ", tlv=" + tlv +
                '}';
    }
}
