/*
 * Wraps an E4 online-transaction-required message, keeping its raw bytes and parsed TLV. It
 * extracts track 2 equivalent data, the CVM result and a contactless flag. Track 2 comes from tag
 * 57 or, when that is absent, from its masked form DF AE 57; the field is null if neither exists.
 * isPinEntered compares the whole CVM result with one fixed three-byte value.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.util.Arrays;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class OnlineTransactionRequestMessage {

    private static final ILogger LOG = LoggerUtil.create(OnlineTransactionRequestMessage.class);

    // CVM result that means a PIN was entered
    private static final byte[] PIN_ENTERED                     = HexUtil.parseHex("440302");

    public final byte[] raw;
    public final BerTlv tlv;
    public final byte[] track2EquivalentData;
    public final byte[] cvmResult;
    public final boolean  isContactless;

    public OnlineTransactionRequestMessage(BerTlv aTlv, byte[] aRaw) {
        tlv = aTlv;
        raw = aRaw;
        BerTlv lTagTrac2EquivalentData = aTlv.find(TRACK_2_EQUIVALENT_DATA);
        if( lTagTrac2EquivalentData == null ) {
            lTagTrac2EquivalentData = aTlv.find(MASKED_TRACK_2_EQUIVALENT_DATA);
        }
        track2EquivalentData = lTagTrac2EquivalentData != null ? lTagTrac2EquivalentData.getBytesValue() : null;

        BerTlv lCvmResult = aTlv.find(CVM_RESULT_LIST);
        cvmResult = lCvmResult != null ? lCvmResult.getBytesValue() : null;
        if( cvmResult != null ) {
            LOG.debug("cvm result: {}", HexUtil.formatHex(cvmResult, 0, cvmResult.length));
        }

        // Contactless is judged only by the presence of DF30, whatever its value.
        isContactless = aTlv.find(_DF30_MIURA_CONTACTLESS_TYPE_AND_MODE) != null;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(ONLINE_TRANSACTION_REQUIRED);
    }

    public boolean isPinEntered() {
        // Arrays.equals needs equal length and content; a missing 9F34 tag gives false.
        return cvmResult != null && Arrays.equals(PIN_ENTERED, cvmResult);
    }

    @Override
    public String toString() {
        return "OnlineTransactionRequestMessage{" +
                " isContactless=" + isContactless +
                ", cvmResult=" + HexUtil.formatHex(cvmResult) +
                ", track2EquivalentData=" + HexUtil.formatHex(track2EquivalentData) +
                '}';
    }

}
