package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model describing how an operation must be confirmed. secure drives isCheckCodeRequired;
 * sender and senderValue say where the code was sent.
 */
public class AuthenticationInfo {

    /**
     * Уровень аутентификации операции; 2 – требуется проверка введенного пользователем кода.
     */
    @Expose
    private int secure;

    /**
     * Идентификатор отправителя кода
     */
    @Expose
    private Integer sender;

    /**
     * телефон или email пользователя.
     */
    @Expose
    @SerializedName("sender_value")
    private String senderValue;

    /**
     * Primitive long, so an absent "uid" reads as 0, not null.
     */
    @Expose
    private long uid;

    public AuthenticationInfo() {
    }

    public int getSecure() {
        return secure;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * sender is a boxed Integer but this returns int, so an absent "sender" reads as 0, like the
     * primitive fields.
     */
    public int getSender() {
        return sender != null ? sender : 0;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public String getSenderValue() {
        return senderValue;
    }

    public void setSenderValue(String senderValue) {
        this.senderValue = senderValue;
    }

    /**
     * Only level 2 demands a code; any other value, including 0 from a missing "secure", means no
     * code check.
     */
    public boolean isCheckCodeRequired() {
        return secure == 2;
    }
}
