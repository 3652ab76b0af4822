/*
 * Turns a Throwable into a message for the user. Network failures, a session-expired reason in the
 * HTTP response, SSL failures and the two API exception types each map to a localized or carried
 * text. Any other error, including other Retrofit errors, is logged, reported to the server in the
 * background, and yields null. handleError and toastError both go through processError and fall
 * back to the throwable's own localized message when it returns null.
 */
package com.melmetec.icore.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.api.ApiClient;

import javax.net.ssl.SSLException;

import net.garvetra.sdk.GarveTraClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

import rx.schedulers.Schedulers;

public class SimpleErrorHandler implements ErrorHandler {
    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected Context context;

    public SimpleErrorHandler(Context context) {
        this.context = context;
    }

    private String processError(Throwable error) {
        if (error instanceof RetrofitError) {
            RetrofitError requestError = (RetrofitError)error;
            // Only network failures are decided by kind. HTTP and other Retrofit errors are
            // checked for the session reason next and otherwise fall through to the logging path
            // below.
            if(requestError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                return context.getString(R.string.error_internet_connection);
            } else if(requestError.getResponse() != null && requestError.getResponse().getReason() != null &&
                    "SESSION_IS_EXPIRED".equalsIgnoreCase(requestError.getResponse().getReason())) {
                return context.getString(R.string.error_message_session_expired);
            }

        } else if(error instanceof ApiClient.ApiException) {
            return error.getLocalizedMessage();

        } else if(error instanceof GarveTraClient.ApiException) {
            // The exception message is used as a key into the repository's localizable strings
            // rather than shown directly.
            return App.getInstance().getRepository().getLocalizableString(error.getMessage());

        } else if (error instanceof SSLException){
            return context.getString(R.string.connection_server_error);
        }
        // This is reached only when no branch above returned, so each unrecognized error is both
        // sent to the server and logged locally.
        sendErrorLogToServer(error.getLocalizedMessage());
        log.error("Handled error", error);
        return null;
    }

    @Override
    public String handleError(Throwable error) {
        String message = processError(error);
        if(message == null) {
            message = error.getLocalizedMessage();
        }
        return message;
    }

    @Override
    public boolean toastError(Throwable error) {
        String message = processError(error);
        App.getInstance().showMessage(message == null ? error.getLocalizedMessage() : message);
        // True when the error was recognized, false when the throwable's own message was shown
        // instead.
        return message != null;
    }

    private void sendErrorLogToServer(@Nullable String errorMsg){
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        ServerLog errorLog = new ServerLog.ServerLogBuilder().deviceId(deviceId).event("warning_mode").condition("error").source("application").additionalData(errorMsg).build();
        // Sending runs on the io scheduler without blocking the caller. A failed send is only
        // logged as a warning, so it never comes back into this handler.
        errorLog.sendLogObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            if (result != null) {
                                log.info("Log was sent to SERVER: {}", result);
                            }
                        }, throwable -> {
                            log.warn("Failed to send log to server",throwable);
                        });
    }
}
