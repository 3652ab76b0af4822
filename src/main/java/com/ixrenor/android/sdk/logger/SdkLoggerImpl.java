/*
 * Turns SLF4J-style logger calls into one text record each and uploads it under this logger's
 * name. Every public method passes a level, the message, optional arguments and an optional
 * throwable to the private log method. That method fills the "{}" placeholders, appends a stack
 * trace when there is a throwable, and passes level, name and text to the uploader that
 * LogUploaderConfig holds at that moment. Nothing here filters by level.
 */
package com.ixrenor.android.sdk.logger;

import org.slf4j.event.Level;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

import io.pne.logger.uploader.LogUploaderConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Formats "{}" placeholders as SLF4J does and hands each record to the current log uploader (the
 * Android log, plus the remote one once SdkLoggerFactory has set it up).
 */
public class SdkLoggerImpl implements ILogger {

    /**
     * Sent with every record as the source name; fixed for the life of the instance.
     */
    private final String name;

    public SdkLoggerImpl(String aName) {
        name = aName;
    }

    /**
     * An explicit throwable wins; otherwise the throwable that MessageFormatter picked out of the
     * arguments is used, so a trailing exception passed as a varargs argument still gets its
     * trace.
     */
    private void log(Level aLevel, String aMessage, Object[] aParams, Throwable aThrowable) {
        FormattingTuple tuple = MessageFormatter.arrayFormat(aMessage, aParams);
        String text = tuple.getMessage();
        Throwable throwable = aThrowable != null ? aThrowable : tuple.getThrowable();
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // The trace goes after a newline, so the uploader gets the message and the trace as
            // one text.
            text = text + "\n" + trace;
        }
        // The uploader is looked up on every call rather than kept, so a change of the current
        // uploader affects the very next record.
        LogUploaderConfig.getInstance().getCurrentUploader().upload(aLevel, name, text);
    }

    @Override
    public boolean isDebugEnabled() {
        // Always true, so callers that guard debug output behind this check never skip it.
        return true;
    }

    @Override
    public void debug(String aMessage) {
        // With null arguments MessageFormatter returns the pattern unchanged, so a literal "{}" in
        // the message stays as it is.
        log(Level.DEBUG, aMessage, null, null);
    }

    @Override
    public void debug(String aMessage, Object... aParams) {
        log(Level.DEBUG, aMessage, aParams, null);
    }

    @Override
    public void info(String aMessage) {
        log(Level.INFO, aMessage, null, null);
    }

    @Override
    public void info(String aMessage, Object... aParams) {
        log(Level.INFO, aMessage, aParams, null);
    }

    @Override
    public void warn(String aMessage) {
        log(Level.WARN, aMessage, null, null);
    }

    @Override
    public void warn(String aMessage, Throwable aThrowable) {
        // The throwable comes as its own argument, so its trace is appended without going through
        // the placeholder arguments.
        log(Level.WARN, aMessage, null, aThrowable);
    }

    @Override
    public void warn(String aMessage, Object... aParams) {
        log(Level.WARN, aMessage, aParams, null);
    }

    @Override
    public void error(String aMessage) {
        log(Level.ERROR, aMessage, null, null);
    }

    @Override
    public void error(String aMessage, Throwable aThrowable) {
        log(Level.ERROR, aMessage, null, aThrowable);
    }

    @Override
    public void error(String aMessage, Object... aParams) {
        log(Level.ERROR, aMessage, aParams, null);
    }
}
