/*
 * Saves a file read from the reader chunk by chunk. startListen opens a timestamped file under a
 * key-request folder and records the expected length. Each raw packet passed to handleRawPacket is
 * appended, followed by a read request at the new offset, until that length is reached. Success or
 * failure is reported through the EventContext's stored read completion, and the state is reset so
 * that isActive turns false.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.tlv.SelectFileResponseMessage;
import com.ixrenor.android.sdk.util.Files;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ReadBinaryListener {
    private static final ILogger LOG = LoggerUtil.create(ReadBinaryListener.class);

    private boolean      active = false;
    private long         written;
    private long         size;
    private File         file;
    private OutputStream out;


    public ReadBinaryListener() {
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    public void startListen(SelectFileResponseMessage aFileInfo, File aConfigDir) throws IOException {
        written    = 0;
        File dir   = Files.createDir(new File(aConfigDir, "key-request"));
        // The millisecond prefix gives each read its own file, even when the reader's file name
        // repeats.
        file       = new File(dir, System.currentTimeMillis() + "-" + aFileInfo.getFilename());
        try {
            // Only the stream opening is caught here. An IOException that reaches the caller comes
            // from the directory step.
            out    = new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            LOG.error("Can't open file", e);
        }
        size       = aFileInfo.getFileLength();
        active     = true;
    }

    public void handleRawPacket(byte[] aPacket, EventContext aContext) {
        try {
            out.write(aPacket);
            written += aPacket.length;
            LOG.debug("packet size = {}, written = {}, size = {}", aPacket.length, written, size);
            // Example: with size 600 and 252-byte packets, written reaches 252 and then 504, and
            // each step requests data at that offset. A third packet of 96 bytes brings written to
            // 600 and finishes the read.
            if(written < size) {
                aContext.readBinary(CommandSource.READ_BINARY_LISTENER, written);
            } else {
                out.close();
                // The size is saved first because reset zeroes it. reset does not clear file, so
                // the completion still receives the written file.
                final long savedFileSize = this.size;
                reset();
                aContext.fileReadCompletion.complete(this.file, savedFileSize, null);
            }
        } catch (Exception e) {
            // Any failure closes the stream if one is open, resets the state and reports
            // READ_ERROR.
            LOG.error("Unable to read file", e);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    LOG.error("Can't close file", closeError);
                }
            }
            reset();
            aContext.fileReadCompletion.complete(this.file, this.size, IFileReadCompletion.Error.READ_ERROR);
        }
    }

    private void reset() {
        this.active  = false;
        this.written = 0;
        this.size    = 0;
        this.out     = null;
    }
}
