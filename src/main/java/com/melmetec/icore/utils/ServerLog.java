/*
 * Holds one device status event (event mode, condition, source, shift, device model, status and
 * optional file) and sends it to the server through the app's API client. Instances come only from
 * ServerLogBuilder, whose setters may be called in any order; build checks nothing, so unset
 * fields stay null. sendLogObservable forwards every field to addLog and returns its Observable.
 */
package com.melmetec.icore.utils;

import android.support.annotation.Nullable;

import com.melmetec.icore.App;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit.mime.TypedFile;

import rx.Observable;

public class ServerLog {
    private Integer deviceId;
    private String  eventSlug;
    private String  conditionSlug;
    private String  sourceSlug;
    private String  dateTime;
    private String  additionalData;
    private Long    shiftId;
    private String  deviceModel;
    private final String status;
    private final TypedFile file;

    private ServerLog( Integer deviceId, String eventSlug, String conditionSlug, String sourceSlug, String dateTime, @Nullable String additionalData, @Nullable Long shiftId, String deviceModel, String status, TypedFile file ) {
        this.deviceId = deviceId;
        this.eventSlug = eventSlug;
        this.conditionSlug = conditionSlug;
        this.sourceSlug = sourceSlug;
        this.dateTime = dateTime;
        this.additionalData = additionalData;
        this.shiftId = shiftId;
        this.deviceModel = deviceModel;
        this.status = status;
        this.file = file;
    }

    /**
     * Unboxes deviceId, so it throws NullPointerException when the builder never set one.
     */
    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Slug values for the event field; Source and Condition below hold the values for their own
     * fields.
     */
    public class Event {
        public static final String EVENT_SLUG_NORMAL = "normal_mode";
        public static final String EVENT_SLUG_WARNING = "warning_mode";
        public static final String EVENT_SLUG_OFFLINE = "offline_mode";
    }

    public class Source {
        public static final String SOURCE_SLUG_PIN_PAD = "pin_pad";
        public static final String SOURCE_SLUG_PRINTER = "printer";
        public static final String SOURCE_SLUG_APPLICATION = "application";
        public static final String SOURCE_SLUG_DEVICE = "device";
    }

    public class Condition {
        public static final String CONDITION_SLUG_OK = "ok";
        public static final String CONDITION_SLUG_ERROR = "error";
        public static final String CONDITION_SLUG_ONLINE_WITH_ERRORS = "online_with_errors";
        public static final String CONDITION_SLUG_NO_PAPER = "no_paper";
        public static final String CONDITION_SLUG_OFFLINE = "offline";
    }

    /**
     * Each setter returns the builder for chaining; calling one twice keeps the last value.
     */
    public static class ServerLogBuilder {
        private Integer deviceId;
        private String  eventSlug;
        private String  conditionSlug;
        private String  sourceSlug;
        private String  dateTime;
        private String  additionalData;
        private Long    shiftId;
        private String  deviceModel;
        private String  status;
        private TypedFile file;

        {
            // The timestamp is taken in UTC when the builder is created, not at build or send
            // time, so a reused builder reports its creation time; Z appends the offset, +0000
            // here.
            dateTime = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ssZ");
        }

        public ServerLogBuilder deviceId(Integer deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ServerLogBuilder event(String event) {
            this.eventSlug = event;
            return this;
        }

        public ServerLogBuilder condition(String condition) {
            this.conditionSlug = condition;
            return this;
        }

        public ServerLogBuilder source(String source) {
            this.sourceSlug = source;
            return this;
        }

        public ServerLogBuilder additionalData(@Nullable String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        /**
         * A null shift id is passed on to addLog as is.
         */
        public ServerLogBuilder shiftID(@Nullable Long shiftId) {
            this.shiftId = shiftId;
            return this;
        }

        public ServerLogBuilder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public ServerLogBuilder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * Optional attachment sent with the log as a Retrofit TypedFile.
         */
        public ServerLogBuilder file(TypedFile file) {
            this.file = file;
            return this;
        }


        /**
         * No field is required; missing ones reach the server call as null.
         */
        public ServerLog build() {
            return new ServerLog(deviceId, eventSlug, conditionSlug, sourceSlug, dateTime, additionalData, shiftId, deviceModel, status, file);
        }
    }

    /**
     * Fields go to addLog in constructor order, null ones included, and its Observable is returned
     * unchanged.
     */
    public Observable<Boolean> sendLogObservable() {
        return App.getInstance().getApiClient().addLog(deviceId, eventSlug, conditionSlug, sourceSlug, dateTime, additionalData, shiftId, deviceModel, status, file);
    }
}
