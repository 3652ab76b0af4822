/*
 * A result panel for a payment, filled from outside through setters that put strings into text
 * views and a status icon. The total-in and short-change rows start hidden and appear only once
 * their setter is called, so a caller that never sets them leaves them invisible. The embedded
 * phone-or-email view, the status container, the status text and the transfer button are exposed
 * through getters so callers can wire them up or restyle them directly.
 */
package com.melmetec.icore.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i_retail.i_core.R;

/**
 * Every view reference is assigned once in init, which each constructor calls after the superclass
 * constructor.
 */
public class PaymentResultInfoView extends LinearLayout {
    private PhoneOrEmailView phoneOrEmailView;
    private TextView infoViewTotal;
    private TextView infoViewPaymentService;
    private TextView infoViewPaymentNumber;
    private TextView infoViewTotalIn;
    private TextView infoViewShortChange;
    private TextView infoViewStatus;
    private ImageView infoViewStatusIcon;
    private View shortChangeContainer;
    private View totalInContainer;
    private View infoViewStatusContainer;
    private Button transferShortChange;

    public PaymentResultInfoView(Context context) {
        super(context);

        init();
    }

    public PaymentResultInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaymentResultInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.payment_result_info_view, this, true);

        infoViewStatusContainer = rootView.findViewById(R.id.infoViewStatusContainer);
        infoViewStatus = (TextView) rootView.findViewById(R.id.infoViewStatus);
        infoViewStatusIcon = (ImageView) rootView.findViewById(R.id.infoViewStatusIcon);
        infoViewPaymentService = (TextView) rootView.findViewById(R.id.infoViewPaymentService);
        infoViewPaymentNumber = (TextView) rootView.findViewById(R.id.infoViewPaymentNumber);
        infoViewTotal = (TextView) rootView.findViewById(R.id.infoViewTotal);
        phoneOrEmailView = (PhoneOrEmailView) rootView.findViewById(R.id.phoneOrEmailView);
        infoViewTotalIn = (TextView) rootView.findViewById(R.id.infoViewTotalIn);
        totalInContainer = rootView.findViewById(R.id.totalInContainer);
        // Hidden at start; setInfoViewTotalIn is the only method here that shows it again.
        totalInContainer.setVisibility(GONE);
        infoViewShortChange = (TextView) rootView.findViewById(R.id.infoViewShortChange);
        shortChangeContainer = rootView.findViewById(R.id.shortChangeContainer);
        // Hidden at start; setInfoViewShortChange is the only method here that shows it again.
        shortChangeContainer.setVisibility(GONE);
        transferShortChange = (Button) rootView.findViewById(R.id.transfer_short_change);
    }

    @NonNull
    public PhoneOrEmailView getPhoneOrEmailView() {
        return phoneOrEmailView;
    }

    public void setStatus(String status) {
        infoViewStatus.setText(status);
    }

    public void setStatusIcon(int resId) {
        infoViewStatusIcon.setImageResource(resId);
    }

    public void setInfoViewTotal(String total) {
        infoViewTotal.setText(total);
    }

    public void setInfoViewPaymentService(String paymentService) {
        infoViewPaymentService.setText(paymentService);
    }

    public void setInfoViewPaymentNumber(String paymentNumber) {
        infoViewPaymentNumber.setText(paymentNumber);
    }

    /**
     * Shows the total-in row as a side effect; nothing here hides it again, even when a later call
     * passes empty text.
     */
    public void setInfoViewTotalIn(String totalIn) {
        infoViewTotalIn.setText(totalIn);
        totalInContainer.setVisibility(VISIBLE);
    }

    /**
     * Shows the short-change row; once shown it stays visible for the life of this view.
     */
    public void setInfoViewShortChange(String shortChange) {
        infoViewShortChange.setText(shortChange);
        shortChangeContainer.setVisibility(VISIBLE);
    }

    @NonNull
    public View getInfoViewStatusContainer() {
        return infoViewStatusContainer;
    }

    @NonNull
    public TextView getInfoViewStatus() {
        return infoViewStatus;
    }

    /**
     * Only the button is looked up here; no click handling is attached, so the caller must add it.
     */
    @NonNull
    public Button getTransferShortChangeButton() {
        return transferShortChange;
    }
}
