package com.ixrenor.paynet.processing.v3;

import javax.validation.constraints.Size;

/**
 * Holds the two URLs shared by requests; both getters allow 1 to 128 characters, so an empty
 * string fails validation while null is not rejected here.
 */
public class Urls {

    private String redirectUrl;
    private String callbackUrl;

    /**
     * @return
     *     URL to redirect at success operation processing.
     */
    @Size(min = 1, max = 128)
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * @return
     *     URL to send a notification at the complete of the payment operation processing.
     */
    @Size(min = 1, max = 128)
    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        // Both values are printed as given, including null.
        return "Urls{" +
                "redirectUrl='" + redirectUrl + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                '}';
    }

}
