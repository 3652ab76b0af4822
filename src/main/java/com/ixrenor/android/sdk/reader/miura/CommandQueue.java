package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.ReaderConfigContext;
import com.ixrenor.android.sdk.reader.miura.apdu.command.DisplayTextCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.EmptyApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduResultCallback;
import com.ixrenor.android.sdk.reader.miura.apdu.command.SystemClockCommand;
import com.ixrenor.android.sdk.reader.miura.config.MiuraConfig;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessageConfig;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Commands for one connection. The writer thread takes them in order with next; each command
 * taken waits, with its callback, for the reader's result reply, and replies come back in the
 * order the commands were sent, so nextCallback hands out the oldest waiting entry.
 */
public class CommandQueue {

    private static final ILogger LOG = LoggerUtil.create(CommandQueue.class);
    private static final IApduResultCallback NO_CALLBACK = new EmptyApduResultCallback();

    private final MiuraConfig config;
    private final AtomicInteger counter = new AtomicInteger();
    private final BlockingQueue<CallbackEntry> toSend = new LinkedBlockingQueue<CallbackEntry>();
    private final ConcurrentLinkedQueue<CallbackEntry> sent = new ConcurrentLinkedQueue<CallbackEntry>();

    public CommandQueue(MiuraConfig aConfig) {
        config = aConfig;
    }

    /**
     * A new connection starts by asking the reader's clock; its reply leads to the soft reset,
     * configuration and card flow.
     */
    public static CommandQueue createWithInitialCommands(ReaderConfigContext aContext) {
        CommandQueue queue = new CommandQueue(MiuraConfig.getConfig(aContext));
        queue.add(CommandSource.CONNECTION_THREAD, new SystemClockCommand());
        return queue;
    }

    public void add(CommandSource aSource, IApduCommand aCommand) {
        add(aSource, aCommand, NO_CALLBACK);
    }

    public void add(CommandSource aSource, IApduCommand aCommand, IApduResultCallback aCallback) {
        CallbackEntry entry = new CallbackEntry(counter.incrementAndGet(), aCommand, aCallback);
        LOG.debug("#pool# {}: {} from {}", entry.index, aCommand, aSource);
        toSend.add(entry);
    }

    /** Shows the configured text of the message on the reader's screen. */
    public void displayMessage(CommandSource aSource, MiuraMessage aMessage) {
        MiuraMessageConfig message = config.getMessage(aMessage);
        add(aSource, new DisplayTextCommand(message.screenType, message.message));
    }

    /**
     * The next command to write, or null when none came within a second.
     */
    public IApduCommand next() throws InterruptedException {
        CallbackEntry entry = toSend.poll(1, TimeUnit.SECONDS);
        if (entry == null) {
            return null;
        }
        sent.add(entry);
        return entry.command;
    }

    /** The oldest sent command still waiting for its result, or null. */
    public CallbackEntry nextCallback() {
        return sent.poll();
    }

    public static class CallbackEntry {
        public final int                 index;
        public final IApduCommand        command;
        public final IApduResultCallback callback;

        CallbackEntry(int aIndex, IApduCommand aCommand, IApduResultCallback aCallback) {
            index    = aIndex;
            command  = aCommand;
            callback = aCallback;
        }
    }
}
