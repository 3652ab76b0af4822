/*
 * Logging contract with debug, info, warn and error levels. Each level takes a plain message or a
 * message with parameters, and warn and error also take a throwable. isDebugEnabled can be checked
 * before building debug messages.
 */
package com.ixrenor.android.sdk.logger;

public interface ILogger {

    boolean isDebugEnabled();

    void debug(String aMessage);

    void debug(String aMessage, Object ... aParams);

    void info(String aMessage);

    void info(String aMessage, Object ... aParams);

    void warn(String aMessage);

    void warn(String aMessage, Throwable aThrowable);

    void warn(String aMessage, Object ... aParams);

    void error(String aMessage);

    void error(String aMessage, Throwable aThrowable);

    void error(String aMessage, Object ... aParams);
}
