/*
 * Extracts identifier and version pairs from a reset-device response. The constructor walks every
 * ED config-info item in the order findAll returns them. It keeps each item that has both an
 * identifier and a version as an Entry. isApplied requires the E1 reset tag at the top with at
 * least one config item inside.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationMessage {

    public final byte[] raw;
    public final BerTlv tlv;
    public final List<Entry> entries;

    public ConfigurationMessage(BerTlv aTlv, byte[] aRaw) {

        raw = aRaw;

        List<BerTlv> items = aTlv.findAll(Tags._ED_CONFIG_INFO);
        List<Entry>  tmp   = new ArrayList<Entry>();
        for (BerTlv item : items) {
            BerTlv idTlv = item.find(Tags._DF0D_IDENTIFIER);
            BerTlv version = item.find(Tags._DF7F_VERSION);
            // Items missing either tag are skipped without error, so entries may be shorter than
            // the item list or empty.
            if(idTlv != null && version != null) {
                tmp.add(new Entry(idTlv.getTextValue(), version.getTextValue()));
            }
        }

        tlv = aTlv;
        entries = tmp;

    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(Tags.TAG_E1_RESET_DEVICE) && aTlv.find(Tags._ED_CONFIG_INFO) != null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Entry entry : entries) {
            sb.append("   ")
                    .append(entry.name)
                    .append(" = ")
                    .append(entry.version)
                    .append("\n");
        }
        return "ConfigurationMessage{" +
                ", entries=\n" + sb +
                '}';
    }

    /**
     * One configuration item: name holds the identifier text and version the version text, both as
     * returned by getTextValue.
     */
    public static class Entry {
        public final String name;
        public final String version;

        public Entry(String aName, String aVersion) {
            name = aName;
            version = aVersion;
        }

    }
}
