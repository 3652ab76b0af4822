package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;

final class EditTextTouchListener implements View.OnTouchListener {
    private final TextInputLayout arg$1;

    private EditTextTouchListener(TextInputLayout layout) {
        this.arg$1 = layout;
    }

    public static View.OnTouchListener lambdaFactory$(TextInputLayout layout) {
        return new EditTextTouchListener(layout);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean goes straight back to Android: true marks the touch as consumed, and false
        // lets the view's own handling go ahead.
        return ShopOfferEditorActivity._lambda$initEditText$4(this.arg$1, view, motionEvent);
    }
}
