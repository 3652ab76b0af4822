/*
 * Uncaught-exception handler that writes a crash report to the debug log and sends the throwable
 * to the server through RetailApp. It then passes the same thread and throwable to the handler
 * that was the default when it was constructed.
 */
package com.melmetec.app;

import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CrashLogger implements Thread.UncaughtExceptionHandler {
    protected final Logger logger = LoggerFactory.getLogger(CrashLogger.class);
    private Thread.UncaughtExceptionHandler oldHandler;

    /**
     * The previous default is captured here, so this object must be built before it is registered
     * as the default handler.
     */
    public CrashLogger() {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logger.debug("*********************** Application crash report ***********************");
        logger.debug("Application version: 0.24.0(359)");
        logger.debug("Crashed thread: " + t.getName());
        logger.debug("Version: " + Build.VERSION.SDK_INT);
        logger.debug("Device: " + Build.DEVICE);
        logger.debug("Product: " + Build.PRODUCT);
        logger.debug("Manufacturer: " + Build.MANUFACTURER);
        logger.debug("Brand: " + Build.BRAND);
        logger.debug("Model: " + Build.MODEL);
        logger.debug("Throwable: ", e);
        logger.debug("*********************** End of crash report ****************************");
        RetailApp.getInstance().sendErrorLogToServer(e, "0.24.0(359)", "application");

        // Calling the previous handler keeps its crash handling; if there was none, the report is
        // logged and sent without further action.
        if(null != oldHandler){
            oldHandler.uncaughtException(t, e);
        }

    }
}
