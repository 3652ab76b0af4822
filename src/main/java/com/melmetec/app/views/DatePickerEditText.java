/*
 * A compound view that inflates an EditText and an icon into this FrameLayout. While the text
 * field is pressed, the icon is tinted with the success colour. On release or cancel the tint is
 * cleared. A release is also reported as a click on this whole view, so click listeners are set on
 * DatePickerEditText and not on the inner EditText.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;

public class DatePickerEditText extends FrameLayout implements View.OnTouchListener{

    /**
     * Both fields are filled by ButterKnife.bind in init, so each id has to exist in
     * R.layout.date_picker_edit_text.
     */
    @Bind(R.id.editText)        protected EditText  editText;
    @Bind(R.id.icon)            protected ImageView icon;

    /********************************************************************************** Constructors **/

    public DatePickerEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public DatePickerEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DatePickerEditText(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /********************************************************************************************* Init **/

    private void init(){

        // Passing true attaches the inflated children to this FrameLayout, and ButterKnife.bind
        // has to follow so the ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.date_picker_edit_text, this, true);
        ButterKnife.bind(this);

        // Only the EditText gets the touch listener, so presses on the icon alone neither tint it
        // nor click the view.
        editText.setOnTouchListener(this);
    }

    public void setText(String text){
        editText.setText(text);
    }

    /***************************************************************************************** on Touch **/

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
            {
                icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSuccess));
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                icon.clearColorFilter();
                // This clicks the enclosing view, not the EditText, so a listener set on this view
                // runs on every release over the text field.
                performClick();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                icon.clearColorFilter();
                break;
            }
        }
        // Returning false does not consume the event, so the EditText still handles it normally,
        // including focus and scrolling.
        return false; // return false, let system handle the others actions (scroll up , etc)
    }

}
