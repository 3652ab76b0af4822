package com.melmetec.icore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.safetynet.SafetyNet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs reCAPTCHA for {@link LoginActivity#showCaptcha}: finishes with RESULT_OK and the token in
 * the "captcha" extra, or with RESULT_CANCELED when the check fails or gives no token.
 */
public class CaptchaActivity extends AppCompatActivity {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(this, response -> {
                    String token = response.getTokenResult();
                    if (token != null && !token.isEmpty()) {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("captcha", token));
                    }
                    finish();
                })
                .addOnFailureListener(this, e -> {
                    logger.debug("reCAPTCHA failed: {}", e.getMessage());
                    finish();
                });
    }
}
