/*
 * Runs a background loop that takes commands from the shared command queue and writes each frame
 * to the reader output stream, one at a time and in the order the queue hands them out. Null
 * commands and commands without a buffer are skipped. An I/O error, an interruption or any other
 * exception ends the loop, and the latch is counted down on every exit so the owner can tell that
 * the writer has stopped.
 */
package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class MiuraWriterThread extends Thread {

    private final CountDownLatch latch;
    private final IMiuraOutputStream outputStream;
    private final ILogger  LOG;
    private final CommandQueue commands;

    public MiuraWriterThread(CountDownLatch aLatch, IMiuraOutputStream aOutput, long aId, CommandQueue aCommands) {
        String name = "miura-writer-"+aId;
        setName(name);
        outputStream = aOutput;
        latch = aLatch;
        commands = aCommands;
        LOG = LoggerUtil.create(name);
    }

    public void cancel() {
        LOG.debug("Cancelling...");
        // Besides the flag checked at the top of the loop, an InterruptedException thrown while
        // waiting also ends the loop through its catch branch.
        interrupt();
    }


    @Override
    public void run() {
        while( !isInterrupted() ) {
            try {
                IApduCommand command = commands.next();
                if(command == null) continue;

                byte[] buf = command.getBuffer();
                if(buf == null) continue;

                // Only the first 30 bytes are logged, which keeps long bodies such as TLV
                // templates short in the log.
                LOG.debug("Writing {} = (first 30) {}...", command, HexUtil.formatHex(buf, 0, Math.min(30, buf.length)));
                outputStream.write(command);
            } catch (IOException e) {
                LOG.error("Error writing to socket", e);
                break;
            } catch (InterruptedException e) {
                LOG.warn("Interrupted");
                break;
            } catch (Exception e) {
                LOG.error("Unknown error", e);
                break;
            }
        }
        latch.countDown();
    }
}
