// Stand-in for Google Play services' SafetyNetClient (see SafetyNet): with no Play services here,
// every reCAPTCHA check fails with the served API's ApiException, status API_NOT_CONNECTED,
// through the served Task's failure listeners.
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    /**
     * The site key is ignored and every call fails with API_NOT_CONNECTED, where Play services
     * would run a reCAPTCHA check.
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return new FailedTask<>(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google Play services are not available")));
    }

    /** A task that has already failed: failure listeners run at once, success listeners never. */
    private static final class FailedTask<T> extends Task<T> {
        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }
        @Override public boolean isSuccessful() { return false; }
        @Override public boolean isCanceled() { return false; }
        @Override public Exception getException() { return exception; }

        @Override
        public T getResult() {
            throw new RuntimeExecutionException(exception);
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> type) throws X {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            throw new RuntimeExecutionException(exception);
        }

        @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) { return this; }
        @Override public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) { return this; }
        @Override public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) { return this; }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            // The listener runs at once on the calling thread, before this method returns, whereas
            // Play services' tasks post such listeners to the main thread.
            listener.onFailure(exception);
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            executor.execute(() -> listener.onFailure(exception));
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
            return addOnFailureListener(listener);
        }
    }
}
