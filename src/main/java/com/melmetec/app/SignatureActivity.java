/*
 * Collects a handwritten signature and returns it to the calling activity: confirm puts the view's
 * PNG image under SIGNATURE_RESULT with RESULT_OK and finishes, while back finishes with
 * RESULT_CANCELED and no data.
 */
package com.melmetec.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import ru.elsatra.PMCore.PMSignatureView;

public class SignatureActivity extends Activity {

    public static final String SIGNATURE_RESULT = "signature_result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_layout);
        Button btnConfirm = (Button)findViewById(R.id.btnConfirm);
        PMSignatureView signatureView = (PMSignatureView)findViewById(R.id.signView);
        btnConfirm.setOnClickListener(v -> {
            // The image is taken at the moment of the tap, so strokes drawn up to then are
            // included.
            setResult(Activity.RESULT_OK, new Intent().putExtra(SIGNATURE_RESULT, signatureView.getPngImage()));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller always receives an explicit cancelled
        // result.
        setResult(RESULT_CANCELED);
        finish();
    }
}
