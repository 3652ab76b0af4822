/*
 * Carries the uid, secure level, sender and sender_value of an action as read from JSON. Every
 * field is boxed, so a missing key reads back as null. AuthenticationInfo differs here: its int
 * getters turn the same absence into 0.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeforeAction {
    /**
     * Nothing in this class refers to these three constants, and no field is checked against them.
     */
    public static final int NO_ACCEPT = 0;
    public static final int SMS_ACCEPT = 1;
    public static final int EMAIL_ACCEPT = 2;

    @Expose
    @SerializedName("uid")
    private Long uid;

    @Expose
    @SerializedName("secure")
    private Integer secure;

    @Expose
    @SerializedName("sender")
    private Integer sender;

    @Expose
    @SerializedName("sender_value")
    private String senderValue;

    public Integer getSecure() {
        return secure;
    }

    public void setSecure(Integer secure) {
        this.secure = secure;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getSender() {
        return sender;
    }

    public void setSender(Integer sender) {
        this.sender = sender;
    }

    public String getSenderValue() {
        return senderValue;
    }

    public void setSenderValue(String senderValue) {
        this.senderValue = senderValue;
    }
}
