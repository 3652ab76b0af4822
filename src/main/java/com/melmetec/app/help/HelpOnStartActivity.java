/*
 * Shows a one-time help screen at startup, or goes straight to login when the settings say the
 * helper is no longer needed. Leaving through the ready button, or by skipping, turns the helper
 * off, so later starts go directly to login.
 */
package com.melmetec.app.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.LoginActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.ScreenActionActivity;

public class HelpOnStartActivity extends ScreenActionActivity {
    @Bind(R.id.help_text)
    TextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RetailApp.getInstance().getSettings().isNeedShowHelper()) {
            // On this path no layout is set or bound, and the activity finishes at once.
            gotoLoginActivity();
        } else {
            setContentView(R.layout.activity_help_on_start);
            ButterKnife.bind(this);

            // Makes the links inside the help text clickable.
            helpText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @OnClick(R.id.ready)
    protected void gotoLoginActivity() {
        RetailApp.getInstance().getSettings().disableHelper();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
