/*
 * Gets each keypad press as a DigitKey, from click handlers that DigitButtonsHelper registers.
 */
package com.ixrenor.android.sdk.digits;

public interface IDigitButtonsListener {
    void onKey(DigitKey aKey);
}
