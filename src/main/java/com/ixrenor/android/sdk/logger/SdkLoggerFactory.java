/*
 * Creates named loggers and sets up log upload. Class loggers get a short prefixed name. Remote
 * logging keeps one HttpLogUploader in a static field and installs it, together with an Android
 * log uploader, as LogUploaderConfig's current uploader. dumpCurrentSession only acts after one of
 * the initialize methods has run.
 */
package com.ixrenor.android.sdk.logger;

import android.content.Context;
import android.provider.Settings;

import io.pne.logger.uploader.LogUploaderConfig;
import io.pne.logger.uploader.androidlog.AndroidLogUploader;
import io.pne.logger.uploader.compositor.CompositorLogUploader;
import io.pne.logger.uploader.http.HttpLogUploader;

import java.io.File;

public class SdkLoggerFactory {

    public static final String PREFIX = "sdk.";

    /**
     * Stays null until an initialize method runs. It is volatile, so a value set on one thread is
     * seen by the others.
     */
    private static volatile HttpLogUploader UPLOADER = null;

    /**
     * Where initializeRemoteLogging(Context) posts the logs; a run points it at its own server.
     */
    public static volatile String LOG_UPLOAD_URL = "https://logs.example/upload/log-upload";

    /**
     * Uses aName exactly as given, without the prefix or the length cut applied to class names.
     */
    public static ILogger getLogger(String aName) {
        return new SdkLoggerImpl(aName);
    }

    public static ILogger getLogger(Class aClass) {
        return new SdkLoggerImpl(createShortName(aClass.getName()));
    }

    /**
     * Keeps the part after the last dot, adds the prefix and cuts the result to 32 characters. For
     * example, com.x.Foo gives sdk.Foo, and a 40-character simple name gives sdk. followed by its
     * first 28 characters.
     */
    private static String createShortName(String aLongName) {
        int pos = aLongName.lastIndexOf('.');
        StringBuilder sb = new StringBuilder();
        sb.append(PREFIX);
        if(pos == -1) {
            sb.append(aLongName);
        } else {
            sb.append(aLongName.substring(pos + 1));
        }
        String name = sb.toString();
        if(name.length() > 32) {
            name = name.substring(0, 32);
        }
        return name;
    }

    public static void dumpCurrentSession() {
        if(UPLOADER == null) {
            System.err.println("Remote logger is not initialized yet");
        } else {
            UPLOADER.dumpCurrentSession();
        }
    }

    /**
     * Replaces any earlier uploader without checking, unlike the Context variant, and reinstalls
     * the composite uploader.
     */
    public static void initializeRemoteLogging(HttpLogUploader aHttpLogger) {
        UPLOADER = aHttpLogger;
        LogUploaderConfig.getInstance().setCurrentUploader(new CompositorLogUploader(
                new AndroidLogUploader(),
                UPLOADER
        ));
    }

    /**
     * Runs only once: later calls return early as soon as an uploader is set.
     */
    public static void initializeRemoteLogging(Context aContext) {
        if(UPLOADER != null) {
            System.out.println("INFO: Logger already initialized.");
            return;
        }

        // Log files go in the app's private logs directory. A failed mkdirs is only printed, and
        // the uploader is still built with that directory.
        File logDir = aContext.getDir("logs", Context.MODE_PRIVATE);
        if(!logDir.exists()) {
            boolean result = logDir.mkdirs();
            if (!result) {
                System.err.println("Could not create logs dir " + logDir.getAbsoluteFile());
            }
        }

        // Read at call time, so a new LOG_UPLOAD_URL only takes effect if it is set before this
        // call.
        String url = LOG_UPLOAD_URL;
        String applicationId = "YOUR_APPLICATION_ID"; // TODO парамтеризировать (внутренний ID нашего приложения)

        // Each device's uploads are tagged with its ANDROID_ID.
        String uniqueDeviceId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        UPLOADER = new HttpLogUploader(
                url,
                applicationId,
                uniqueDeviceId,
                logDir,
                50 * 1024,
                200 * 1024L,
                100,
                20 * 1024 * 1024L
        );
        initializeRemoteLogging(UPLOADER);
    }
}
