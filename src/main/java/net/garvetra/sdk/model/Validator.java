package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A check on a PayinField's input: a regular expression and the localization key of its error.
 */
public class Validator {

    @Expose
    @SerializedName("reg")
    private String reg;

    @Expose
    @SerializedName("error_msg")
    private String errorMsg;

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
