/*
 * Stand-in for the io.pne log-uploader library (not served). Log records are gathered in memory,
 * written to files in the log directory, and dumpCurrentSession posts every closed file to the
 * upload URL (query: applicationId, deviceId, fileName; body: the file), deleting it once the
 * server answers 2xx. The directory keeps at most maxFiles files and maxDirSize bytes, oldest
 * dropped first.
 */
package io.pne.logger.uploader.http;

import io.pne.logger.uploader.ILogUploader;

import org.slf4j.event.Level;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class HttpLogUploader implements ILogUploader {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String url;
    private final String applicationId;
    private final String deviceId;
    private final File dir;
    private final int maxFiles;
    private final long maxDirSize;
    private final MemoryBuffer buffer;
    private final CurrentFile currentFile;

    public HttpLogUploader(String aUrl, String aApplicationId, String aDeviceId, File aDir, int aMemoryBufferSize,
                           long aMaxFileSize, int aMaxFiles, long aMaxDirSize) {
        url = aUrl;
        applicationId = aApplicationId;
        deviceId = aDeviceId;
        dir = aDir;
        maxFiles = aMaxFiles;
        maxDirSize = aMaxDirSize;
        buffer = new MemoryBuffer(aMemoryBufferSize);
        currentFile = new CurrentFile(aDir, aMaxFileSize);
        // what an earlier session left in the current file belongs to that session
        currentFile.rotate();
    }

    @Override
    public synchronized void upload(Level aLevel, String aTag, String aMessage) {
        byte[] line = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                + " " + aLevel + " " + aTag + ": " + aMessage + "\n").getBytes(UTF8);
        if (buffer.hasSpace(line.length)) {
            buffer.clearToFile(currentFile);
        }
        buffer.append(line);
    }

    /** Closes the file of this session so far and sends every closed file, on a thread of its own. */
    public void dumpCurrentSession() {
        synchronized (this) {
            buffer.clearToFile(currentFile);
        }
        currentFile.rotate();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendAll();
            }
        }, "log-uploader");
        thread.start();
    }

    /** One upload at a time; records logged meanwhile are not held up by it. */
    void sendAll() {
        synchronized (dir) {
            sendClosedFiles();
        }
    }

    private void sendClosedFiles() {
        File[] files = closedFiles();
        for (File file : files) {
            try {
                send(file);
                if (!file.delete()) {
                    System.err.println("Can't delete " + file);
                }
            } catch (IOException e) {
                System.err.println("Log upload failed: " + e);
                break;
            }
        }
        trim(closedFiles());
    }

    private File[] closedFiles() {
        File[] files = dir.listFiles((d, name) -> name.startsWith("log-") && name.endsWith(".log"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private void send(File aFile) throws IOException {
        String query = "?applicationId=" + URLEncoder.encode(applicationId, "UTF-8")
                + "&deviceId=" + URLEncoder.encode(String.valueOf(deviceId), "UTF-8")
                + "&fileName=" + URLEncoder.encode(aFile.getName(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Files.readAllBytes(aFile.toPath()));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Server answered " + code + " for " + aFile.getName());
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Drops the oldest files while there are too many or they take too much room. */
    private void trim(File[] aFiles) {
        long total = 0;
        for (File file : aFiles) {
            total += file.length();
        }
        int count = aFiles.length;
        for (int i = 0; i < aFiles.length && (count > maxFiles || total > maxDirSize); i++) {
            total -= aFiles[i].length();
            count--;
            aFiles[i].delete();
        }
    }
}
