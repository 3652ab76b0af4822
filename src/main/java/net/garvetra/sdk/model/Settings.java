/*
 * Groups three nested objects, notice, secure and leadgeneration, each parsed by Gson through its
 * own class and returned as is.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {
    /**
     * Each nested field stays null when its key is missing, so a chained call such as
     * getSecure().getConfirmationLogin() needs a null check first.
     */
    @SerializedName("notice")
    @Expose
    private Notice notice;
    /**
     * The secure object is read with the Secure class from this package.
     */
    @SerializedName("secure")
    @Expose
    private Secure secure;
    @SerializedName("leadgeneration")
    @Expose
    private Leadgeneration leadgeneration;

    /**
     *
     * @return
     * The secure
     */
    public Secure getSecure() {
        return secure;
    }

    /**
     *
     * @param secure
     * The secure
     */
    public void setSecure(Secure secure) {
        this.secure = secure;
    }

    /**
     *
     * @return
     * The notice
     */
    public Notice getNotice() {
        return notice;
    }

    /**
     *
     * @param notice
     * The notice
     */
    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    /**
     *
     * @return
     * The leadgeneration
     */
    public Leadgeneration getLeadgeneration() {
        return leadgeneration;
    }

    /**
     *
     * @param leadgeneration
     * The leadgeneration
     */
    public void setLeadgeneration(Leadgeneration leadgeneration) {
        this.leadgeneration = leadgeneration;
    }
}
