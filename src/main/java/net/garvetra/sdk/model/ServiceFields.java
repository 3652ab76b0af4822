/*
 * Gson fills this class from a response whose result key holds a list of Field objects, alongside
 * several flags and a message.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceFields {
    @SerializedName("result")
    private List<Field> fields;

    /**
     * The flags are primitive boolean, so a missing key reads as false rather than null.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("staged")
    private boolean staged;

    @SerializedName("show_amount_fields")
    private boolean showAmountFields;

    /**
     * The JSON key is is_bloced as written; the Java name differs from it, and the setter is
     * setIsBlocked.
     */
    @SerializedName("is_bloced")
    private boolean isBlocked;

    @SerializedName("is_block_message")
    private String isBlockMessage;


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public boolean isStaged() {
        return staged;
    }

    public void setStaged(boolean staged) {
        this.staged = staged;
    }

    public boolean isShowAmountFields() {
        return showAmountFields;
    }

    public void setShowAmountFields(boolean showAmountFields) {
        this.showAmountFields = showAmountFields;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String getIsBlockMessage() {
        return isBlockMessage;
    }

    public void setIsBlockMessage(String isBlockMessage) {
        this.isBlockMessage = isBlockMessage;
    }
}
