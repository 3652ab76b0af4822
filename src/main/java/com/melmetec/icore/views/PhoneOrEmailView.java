/*
 * Builds a vertical form in code: a title, a two-tab strip, an e-mail input, a phone input and a
 * send button, stacked in that order. Selecting a tab hides the other tab's input, so only the
 * e-mail input shows at position 0 and only the phone input at any other position. The host gets
 * the inputs and the button through getters, since no click handler is set here. Before sending,
 * it can ask whether the visible input or both inputs are empty.
 */
package com.melmetec.icore.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i_retail.i_core.R;

/**
 * Where to send a receipt or an instruction: a title, two tabs (0 e-mail, 1 phone) each showing its
 * input, and a send button that the host wires up.
 */
public class PhoneOrEmailView extends LinearLayout {

    private final TextView sendTitle;
    private final TabLayout tabs;
    private final EmailView emailView;
    private final PhoneView phoneView;
    private final Button sendButton;

    public PhoneOrEmailView(Context context) {
        this(context, null);
    }

    public PhoneOrEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        sendTitle = new TextView(context);
        sendTitle.setText(R.string.phone_or_email_title);
        addView(sendTitle);
        tabs = new TabLayout(context);
        tabs.addTab(tabs.newTab().setText(R.string.phone_or_email_email));
        tabs.addTab(tabs.newTab().setText(R.string.phone_or_email_phone));
        addView(tabs);
        emailView = new EmailView(context);
        addView(emailView);
        phoneView = new PhoneView(context);
        addView(phoneView);
        sendButton = new Button(context);
        sendButton.setText(R.string.send_check);
        addView(sendButton);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showInput(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // addTab already selected the first tab before the listener was attached, so no callback
        // fired for it; without this call both inputs would start visible.
        showInput(0);
    }

    private void showInput(int position) {
        emailView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Any position other than 0 shows the phone input, so the two inputs are never visible at
        // once.
        phoneView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    public PhoneView getPhoneView() {
        return phoneView;
    }

    public EmailView getEmailView() {
        return emailView;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public int getTabSelectedPosition() {
        return tabs.getSelectedTabPosition();
    }

    public void selectTabAt(int position) {
        TabLayout.Tab tab = tabs.getTabAt(position);
        // getTabAt gives null for a position outside the two tabs, so such a call changes nothing
        // and the current input stays shown.
        if (tab != null) {
            // Selecting a different tab fires onTabSelected, which swaps the inputs; selecting the
            // current tab only reaches onTabReselected, which does nothing.
            tab.select();
        }
    }

    public void hideSendButton() {
        sendButton.setVisibility(View.GONE);
    }

    public void hideSendTitle() {
        sendTitle.setVisibility(View.GONE);
    }

    public void setSendTitle(String title) {
        sendTitle.setText(title);
    }

    public void setSendButtonText(String text) {
        sendButton.setText(text);
    }

    public void setSendButtonEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public boolean isBothInputsEmpty() {
        // Checks both inputs whichever tab is shown, so text left in the hidden input makes this
        // false.
        return emailView.getText().isEmpty() && phoneView.isInputEmpty();
    }

    public boolean isSelectedInputEmpty() {
        // Checks the same input that showInput leaves visible: e-mail at position 0, phone
        // otherwise.
        return getTabSelectedPosition() == 0 ? emailView.getText().isEmpty() : phoneView.isInputEmpty();
    }
}
