// Stand-in for Google Play services' SafetyNet entry point (reCAPTCHA, a Google sign-in service,
// not rebuilt here): hands out a client whose checks answer "not available".
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
