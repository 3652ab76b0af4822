package com.melmetec.icore.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmetec.icore.utils.ContactPickerHelper;

/**
 * The e-mail tab of {@link PhoneOrEmailView}: an e-mail field, and a contacts button that fills it
 * from a picked contact once a contact picker is activated, as {@link PhoneView} does for phones.
 */
public class EmailView extends LinearLayout {

    private final EditText emailEditText;
    private ContactPickerHelper contactPickerHelper;

    public EmailView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        emailEditText = new EditText(context);
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addView(emailEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView emailContacts = new ImageView(context);
        emailContacts.setImageResource(android.R.drawable.sym_action_email);
        addView(emailContacts);
        emailContacts.setOnClickListener(v -> {
            if (contactPickerHelper != null)
                contactPickerHelper.requestPickContact(this::setEmail, ContactPickerHelper.EMAIL_KIND);
        });
    }

    public void activateContactPicker(Activity activity) {
        contactPickerHelper = new ContactPickerHelper(activity);
    }

    public void activateContactPicker(Fragment fragment) {
        contactPickerHelper = new ContactPickerHelper(fragment);
    }

    public ContactPickerHelper getContactPickerHelper() {
        return contactPickerHelper;
    }

    public void destroy() {
        contactPickerHelper = null;
    }

    @NonNull
    public String getText() {
        return emailEditText.getText().toString();
    }

    public void setEmail(String email) {
        emailEditText.setText(email);
        emailEditText.setSelection(emailEditText.getText().length());
    }
}
