package com.ixrenor.tlv;

/** Dumps TLVs one per line, children indented under their template, when debug is on. */
public class BerTlvLogger {

    public static void log(String aPadding, BerTlvs aTlvs, IBerTlvLogger aLogger) {
        for (BerTlv tlv : aTlvs.getList()) {
            log(aPadding, tlv, aLogger);
        }
    }

    public static void log(String aPadding, BerTlv aTlv, IBerTlvLogger aLogger) {
        if (aTlv == null || !aLogger.isDebugEnabled()) {
            return;
        }
        if (aTlv.isConstructed()) {
            aLogger.debug("{} [{}]", aPadding, HexText.of(aTlv.getTag().bytes, 0, aTlv.getTag().bytes.length));
            for (BerTlv child : aTlv.getValues()) {
                log(aPadding + "    ", child, aLogger);
            }
        } else {
            aLogger.debug("{} [{}] {}", aPadding, HexText.of(aTlv.getTag().bytes, 0, aTlv.getTag().bytes.length), aTlv.getHexValue());
        }
    }
}
