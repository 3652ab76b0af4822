/*
 * Maps notice_client_payment_sms to a primitive int, so an absent key reads 0 and tests false.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.SerializedName;

public class Notices {

    @SerializedName("notice_client_payment_sms")
    private int noticeClientPaymentSms;

    public boolean isNoticeClientPaymentSms() {
        return noticeClientPaymentSms == 1;
    }
}
