/*
 * Collects keypad presses into a PIN attempt, shows it masked in a text view and checks it against
 * the expected PIN. Each character key appends to the attempt and redraws the view. Once the
 * attempt is as long as the PIN it is compared. A mismatch clears it and redraws before the
 * failure callback runs. KEY_C, whose character is null, removes the last entry instead of adding
 * one.
 */
package com.ixrenor.android.sdk.digits.pin;

import android.app.Activity;
import android.widget.TextView;

import com.ixrenor.android.sdk.digits.DigitKey;
import com.ixrenor.android.sdk.digits.IDigitButtonsListener;

public class PinDigitsButtonsListener implements IDigitButtonsListener {

    private final StringBuilder theCurrent = new StringBuilder();

    private final TextView theEditText;
    private final IPinListener thePinListener;
    private final String thePin;

    /**
     * The id must name a TextView in the activity's current layout. aPin must be non-null, because
     * onKey reads its length. The view starts out showing a single space.
     */
    public PinDigitsButtonsListener(Activity aActivity, int aEditTextId, String aPin, IPinListener aPinListener) {
        theEditText = (TextView) aActivity.findViewById(aEditTextId);
        thePinListener = aPinListener;
        thePin = aPin;
        updateText();
    }

    @Override
    public synchronized void onKey(DigitKey aKey) {
        if(aKey.getCharacter() != null) {
            theCurrent.append(aKey.getCharacter());
            updateText();
            // Example: with PIN 1234, the keys 1, 2, 3 and 5 make 1235 at length 4. That fails, so
            // the display goes back to one space and onFailure is called.
            if(theCurrent.length() >= thePin.length()) {
                if(theCurrent.toString().equals(thePin)) {
                    thePinListener.onSuccess();
                } else {
                    theCurrent.delete(0, theCurrent.length());
                    updateText();
                    thePinListener.onFailure();
                }
            }
        } else {
            // Deleting from an empty attempt changes nothing, but the view is still redrawn.
            if(theCurrent.length() > 0) {
                theCurrent.deleteCharAt(theCurrent.length() - 1);
            }
            updateText();
        }
    }

    /**
     * Draws one asterisk per entered character, so the PIN itself never reaches the view.
     */
    private void updateText() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < theCurrent.length(); i++) {
            sb.append("*");
        }
        if(sb.length() > 0) {
            theEditText.setText(sb);
        } else {
            // An empty attempt is shown as one space, not an empty string.
            theEditText.setText(" ");
        }
    }
}
