/*
 * Reports the result once an attempt reaches the PIN's length: onSuccess on a match, onFailure
 * otherwise.
 */
package com.ixrenor.android.sdk.digits.pin;

public interface IPinListener {
    void onSuccess();

    void onFailure();
}
