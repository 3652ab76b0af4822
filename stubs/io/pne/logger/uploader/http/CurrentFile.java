/*
 * Stand-in for the io.pne log-uploader library (not served): the log file being written. Once it
 * reaches its size limit, or on rotate, it is closed under a numbered name and waits for upload.
 */
package io.pne.logger.uploader.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CurrentFile {

    static final String CURRENT = "current.log";

    private final File dir;
    private final long maxFileSize;

    public CurrentFile(File aDir, long aMaxFileSize) {
        dir = aDir;
        maxFileSize = aMaxFileSize;
    }

    public synchronized void write(byte[] aBuf, int aOffset, int aLength) {
        File file = new File(dir, CURRENT);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(aBuf, aOffset, aLength);
        } catch (IOException e) {
            System.err.println("Can't write log to " + file + ": " + e);
            return;
        }
        if (file.length() >= maxFileSize) {
            rotate();
        }
    }

    /** Closes the current file under the name log-(millis)-(nanos).log, ready to upload. */
    public synchronized void rotate() {
        File file = new File(dir, CURRENT);
        if (file.length() > 0 && !file.renameTo(new File(dir, "log-" + System.currentTimeMillis() + "-" + System.nanoTime() + ".log"))) {
            System.err.println("Can't rotate " + file);
        }
    }
}
