/*
 * Gson reads four settings from a JSON object into this class: one String and three Integer
 * values, each with an unchecked getter and setter. A missing key leaves its field null, so
 * readers must handle null before unboxing the integers.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Secure {
    /**
     * Stored as a String, so a numeric session_live_time in the JSON arrives as its digits, and
     * any conversion to a duration is left to the caller.
     */
    @SerializedName("session_live_time")
    @Expose
    private String sessionLiveTime;
    /**
     * The three confirmation fields are Integer, not int, so assigning a getter result to an int
     * when its key was absent throws a NullPointerException.
     */
    @SerializedName("confirmation_payout")
    @Expose
    private Integer confirmationPayout;
    @SerializedName("confirmation_login")
    @Expose
    private Integer confirmationLogin;
    /**
     * Bound to confirmation_mass_payout, a key distinct from confirmation_payout above.
     */
    @SerializedName("confirmation_mass_payout")
    @Expose
    private Integer confirmationMassPayout;

    /**
     *
     * @return
     * The sessionLiveTime
     */
    public String getSessionLiveTime() {
        return sessionLiveTime;
    }

    /**
     *
     * @param sessionLiveTime
     * The session_live_time
     */
    public void setSessionLiveTime(String sessionLiveTime) {
        this.sessionLiveTime = sessionLiveTime;
    }

    /**
     *
     * @return
     * The confirmationPayout
     */
    public Integer getConfirmationPayout() {
        return confirmationPayout;
    }

    /**
     *
     * @param confirmationPayout
     * The confirmation_payout
     */
    public void setConfirmationPayout(Integer confirmationPayout) {
        this.confirmationPayout = confirmationPayout;
    }

    /**
     *
     * @return
     * The confirmationLogin
     */
    public Integer getConfirmationLogin() {
        return confirmationLogin;
    }

    /**
     *
     * @param confirmationLogin
     * The confirmation_login
     */
    public void setConfirmationLogin(Integer confirmationLogin) {
        this.confirmationLogin = confirmationLogin;
    }

    /**
     *
     * @return
     * The confirmationMassPayout
     */
    public Integer getConfirmationMassPayout() {
        return confirmationMassPayout;
    }

    /**
     *
     * @param confirmationMassPayout
     * The confirmation_mass_payout
     */
    public void setConfirmationMassPayout(Integer confirmationMassPayout) {
        this.confirmationMassPayout = confirmationMassPayout;
    }
}
