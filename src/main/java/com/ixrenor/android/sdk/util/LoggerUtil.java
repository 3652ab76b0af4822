/*
 * Builds loggers whose tag is the given name prefixed with "sdk." and cut to 23 characters, so
 * "sdk.ProcessingStageListenerLogger" becomes "sdk.ProcessingStageList".
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.logger.SdkLoggerFactory;

public class LoggerUtil {

    public static ILogger create(String aName) {
        String tag = "sdk." + aName;
        if(tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return SdkLoggerFactory.getLogger(tag);
    }

    public static ILogger create(Class<?> aClass) {
        return create(aClass.getSimpleName());
    }

}
