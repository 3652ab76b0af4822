/*
 * Keeps the MD5 checksum from tag DF A3 04 of an E1 stream-binary-data response, together with the
 * raw packet. isApplied requires the checksum tag, which both the constructor and toString use
 * without a null check.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class StreamBinaryDataResponseMessage {

    public final byte[] md5sum;
    public final byte[] raw;

    public StreamBinaryDataResponseMessage(BerTlv tlv, byte[] aRaw) {
        BerTlv lMd5Tag = tlv.find(_DFA304_MD5SUM);
        md5sum = lMd5Tag.getBytesValue();
        raw = aRaw;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(_E1_STREAM_BINARY_DATA_RESPONSE) && aTlv.find(_DFA304_MD5SUM) != null;
    }

    @Override
    public String toString() {
        return "StreamBinaryDataResponseMessage{" +
                "md5sum=" + HexUtil.formatHex(md5sum, 0, md5sum.length) +
                '}';
    }
}
