/*
 * Provides a result callback whose success and error methods both do nothing, for use where a
 * callback is required but no reaction is wanted.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;

public class EmptyApduResultCallback implements IApduResultCallback {
    @Override
    public void onSuccessResult() {
        // do nothing
    }

    @Override
    public void onError(ApduResponseError aError) {
        // do nothing
    }
}
