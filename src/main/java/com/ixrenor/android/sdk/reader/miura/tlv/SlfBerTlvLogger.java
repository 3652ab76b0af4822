/*
 * Adapts the TLV library's logger interface to an SDK ILogger, so TLV dumps follow that logger's
 * debug setting and output.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.tlv.IBerTlvLogger;

/**
 * Sends TLV dumps to an SDK logger.
 */
public class SlfBerTlvLogger implements IBerTlvLogger {

    private final ILogger log;

    public SlfBerTlvLogger(ILogger aLog) {
        log = aLog;
    }

    @Override
    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    @Override
    public void debug(String aFormat, Object... aArgs) {
        // Format and arguments pass through unchanged.
        log.debug(aFormat, aArgs);
    }
}
