package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error of a failed response: a localization key as title, the values for its placeholders
 * and a code that tells the errors the app reacts to apart.
 */
public class ErrorResult {
    /** The access token has expired or is unknown; a refresh and a retry follow. */
    public static final Integer CODE_INVALID_TOKEN = 101;
    /** The refresh token is rejected too; the user is logged out. */
    public static final Integer CODE_INVALID_REFRESH_TOKEN = 102;
    public static final Integer CODE_CAPTCHA_REQUIRED = 103;
    public static final Integer CODE_INVALID_CAPTCHA = 104;
    public static final Integer CODE_TARIFF_NOT_PAID_INVOICE = 105;
    public static final Integer CODE_OFFER_ID_YML_NOT_UNIQUE = 106;

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("params")
    private String[] params;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String[] getParams() {
        return params;
    }
}
