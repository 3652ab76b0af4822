/*
 * Stand-in for the io.pne log-uploader library (not served): writes each record to the Android log.
 */
package io.pne.logger.uploader.androidlog;

import android.util.Log;

import io.pne.logger.uploader.ILogUploader;

import org.slf4j.event.Level;

public class AndroidLogUploader implements ILogUploader {

    @Override
    public void upload(Level aLevel, String aTag, String aMessage) {
        switch (aLevel) {
            case ERROR: Log.e(aTag, aMessage); break;
            case WARN:  Log.w(aTag, aMessage); break;
            case INFO:  Log.i(aTag, aMessage); break;
            default:    Log.d(aTag, aMessage); break;
        }
    }
}
