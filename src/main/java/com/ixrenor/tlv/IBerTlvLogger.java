package com.ixrenor.tlv;

/** Where BerTlvLogger writes its dump. */
public interface IBerTlvLogger {

    boolean isDebugEnabled();

    void debug(String aFormat, Object... aArgs);
}
