/*
 * Builds a MiuraDeviceInfoMessage from an E1 reset response that carries a serial number in 9F1E.
 * Software entries are EF templates: findEf returns the first one, in findAll order, whose DF0D
 * identifier contains a given substring, and getByName reads that entry's DF7F version text. The
 * test-OS flag is set when an entry matching M000-TESTOS or M000-DEVOS exists. Missing entries or
 * tags give null fields, not exceptions.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;

import java.util.List;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class ResetDeviceResponseMessage {

    private static final ILogger LOG = LoggerUtil.create(ResetDeviceResponseMessage.class);

    public final byte[]                 raw;
    public final MiuraDeviceInfoMessage event;

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(TAG_E1_RESET_DEVICE) && aTlv.find(TAG_9F1E_DEVICE_SERIAL_NUMBER) != null;
    }

    public ResetDeviceResponseMessage(BerTlv aTlv, byte[] aRaw) {
        raw = aRaw;
        event = new MiuraDeviceInfoMessage.Builder()
                .deviceId      (getText(aTlv, TAG_9F1E_DEVICE_SERIAL_NUMBER))
                .testOs        (detectTestOs(aTlv))
                .osVersion     (getByName("OS",   aTlv))
                .mpiVersion    (getByName("MPI",  aTlv))
                .build();
    }

    private boolean detectTestOs(BerTlv aTlv) {
        return
                findEf(aTlv, "M000-TESTOS") != null
                ||
                findEf(aTlv, "M000-DEVOS")  != null;

    }

    /**
     * A substring match, so OS also matches identifiers such as M000-TESTOS; whichever matching
     * entry comes first is used.
     */
    private static String getByName(String aSubstring, BerTlv aTlv) {
        BerTlv lEfSoftInfoTlv = findEf(aTlv, aSubstring);
        return getText(lEfSoftInfoTlv, TAG_DF7F_SOFT_VERSION);
    }

    private static BerTlv findEf(BerTlv aTlv, String aSubstring) {
        List<BerTlv> lList = aTlv.findAll(TAG_EF_SOFT_INFO);
        // An empty list only logs a warning, and the loop then falls through to return null.
        if( lList.size() == 0 ) {
            LOG.warn("Unable to find DF0D tags");
        }
        for (BerTlv lBerTlv : lList) {
            String id = getText(lBerTlv, TAG_DF0D_SOFT_ID);
            if( id != null && id.contains(aSubstring) ) {
                return lBerTlv;
            }
        }
        return null;
    }

    /**
     * Each step tolerates null, so getByName can pass a null from findEf straight in and get null
     * back.
     */
    private static String getText(BerTlv aTlv, BerTag aTag) {
        if( aTlv == null )  return null;

        BerTlv lTlv = aTlv.find(aTag);
        if( lTlv == null )  return null;

        return lTlv.getTextValue();
    }

    @Override
    public String toString() {
        return "ResetDeviceResponseMessage{" +
                "event=" + event +
                '}';
    }

}
