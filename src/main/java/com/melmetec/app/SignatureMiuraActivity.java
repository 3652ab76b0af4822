/*
 * Captures a handwritten signature and hands it back to the caller as an encoded string.
 * startForResult launches this screen for a result unless the caller already is one. onCreate
 * binds the views and keeps the confirm button enabled only while the signature view reports
 * glyphs. Confirming returns the encoded signature under SIGNATURE_GLYPHS with RESULT_OK and
 * closes the screen. Clearing wipes the drawing with a fade-out animation.
 */
package com.melmetec.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrenor.android.sdk.signature.SignatureView;

public class SignatureMiuraActivity extends AppCompatActivity {
    public static final String SIGNATURE_GLYPHS = "SIGNATURE_GLYPHS";

    public static void startForResult(Activity activity, int reqCode) {
        if (!(activity instanceof SignatureMiuraActivity)) {
            Intent intent = new Intent(activity, SignatureMiuraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, reqCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_miura);
        ButterKnife.bind(this);
        // Sets the button state before the listener exists, so the button matches the pad before
        // any stroke is drawn.
        btnConfirm.setEnabled(signatureView.hasGlyphs());
        signatureView.setSignatureChangeListener(changed ->
                btnConfirm.setEnabled(signatureView.hasGlyphs()));
    }

    @Bind(R.id.signatureView)
    protected SignatureView signatureView;
    @Bind(R.id.btnClear)
    protected Button btnClear;
    @Bind(R.id.btnConfirm)
    protected Button btnConfirm;

    @OnClick(R.id.btnConfirm)
    protected void confirmClicked() {
        // Rechecks the pad, so confirming an empty pad does nothing and sets no result.
        if (signatureView.hasGlyphs()) {
            String signatureGlyphs = signatureView.getSignature().encode();
            setResult(RESULT_OK, new Intent().putExtra(SIGNATURE_GLYPHS, signatureGlyphs));
            finish();
        }
    }

    @OnClick(R.id.btnClear)
    protected void clearClicked() {
        signatureView.clear(android.R.anim.fade_out);
    }
}
