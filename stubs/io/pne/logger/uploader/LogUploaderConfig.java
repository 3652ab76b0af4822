/*
 * Stand-in for the io.pne log-uploader library (not served by any registry; two of its classes
 * are in the tree): holds the uploader that SDK log records go to.
 */
package io.pne.logger.uploader;

import io.pne.logger.uploader.androidlog.AndroidLogUploader;

public class LogUploaderConfig {

    private static final LogUploaderConfig INSTANCE = new LogUploaderConfig();

    private volatile ILogUploader currentUploader = new AndroidLogUploader();

    public static LogUploaderConfig getInstance() {
        return INSTANCE;
    }

    public ILogUploader getCurrentUploader() {
        return currentUploader;
    }

    public void setCurrentUploader(ILogUploader aUploader) {
        currentUploader = aUploader;
    }
}
