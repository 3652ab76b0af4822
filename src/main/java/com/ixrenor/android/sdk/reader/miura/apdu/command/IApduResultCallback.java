/*
 * Receives the outcome of a command: onSuccessResult on success, or onError with the error the
 * reader reported.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;

public interface IApduResultCallback {
    void onSuccessResult();

    void onError(ApduResponseError aError);
}
