/*
 * Adds the sender's email and phone and an operation type to the fields inherited through
 * PayinOfferMeDetail, and ties cancelling and paying to the same status check.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferMeDetail extends PayinOfferMeDetail{
    @SerializedName("from_email")
    @Expose
    private String email;

    @SerializedName("from_phone")
    @Expose
    private String phone;

    /**
     * Kept as a plain string; no code here checks it against known values.
     */
    @SerializedName("type_oper")
    @Expose
    private String typeOper;

    /**
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return
     * The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone
     * The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return
     * The typeOper
     */
    public String getTypeOper() {
        return typeOper;
    }

    /**
     * @param typeOper
     * The type_oper
     */
    public void setTypeOper(String typeOper) {
        this.typeOper = typeOper;
    }

    @Override
    public boolean canCancel() {
        // Status 0 is the only value that allows cancelling or paying. For example, status 0 gives
        // true for both, status 1 gives false for both, and canRepeat is false whatever the
        // status.
        return getStatus() == 0;
    }

    @Override
    public boolean canPay() {
        return getStatus() == 0;
    }

    @Override
    public boolean canRepeat() {
        return false;
    }
}
