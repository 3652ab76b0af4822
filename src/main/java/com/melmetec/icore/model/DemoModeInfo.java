package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a demo-mode request: the demo account's tokens.
 */
public class DemoModeInfo {
    @Expose
    @SerializedName("auth")
    private Auth auth;

    public Auth getAuth() {
        return auth;
    }
}
