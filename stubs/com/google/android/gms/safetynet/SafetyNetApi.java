// Stand-in for Google Play services' SafetyNetApi (see SafetyNet): the reCAPTCHA answer type.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    interface RecaptchaTokenResponse {
        String getTokenResult();
    }
}
