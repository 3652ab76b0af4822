package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of action_user/login: the success flag, the message for the user, and on success the
 * user's api key (null when the account has none yet) and id.
 */
public class LoginResponse {

    @Expose
    @SerializedName("status")
    private boolean successful;

    @Expose
    @SerializedName("user_msg")
    private String errorMessage;

    @Expose
    @SerializedName("api_key")
    private String apiKey;

    /**
     * Primitive long, so an absent "id_user" reads as 0, as AuthenticationInfo's uid does.
     */
    @Expose
    @SerializedName("id_user")
    private long userId;

    public boolean isSuccessful() {
        return successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getApiKey() {
        return apiKey;
    }

    public long getUserId() {
        return userId;
    }
}
