/*
 * Screen where the user writes a subject and a message and sends them as feedback through the
 * app's API client. onCreate wires the form, prefills the subject from the launching intent, and
 * prefills name and email from the current user info. The toolbar send item created in
 * onCreateOptionsMenu leads to sendButtonClicked, which calls sendFeedback only when both required
 * fields are filled and the app reports being online. The single subscription field is cancelled
 * before each new send and in onDestroy, so a pending result is dropped in either case.
 */
package com.melmetec.icore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.i_retail.i_core.R;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.utils.ClearErrorWatcher;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends ScreenActionActivity {
    /**
     * Intent extra for an initial subject; start() does not set it, so a caller wanting a
     * prefilled subject must build its own intent.
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * The in-flight send request, or null before the first send.
     */
    private Subscription subscription;

    private MenuItem sendButton;

    private EditText title, text, name, email;
    private TextInputLayout titleLayout, textLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        keepScreenOn();
        lockScreenOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.title_activity_feedback));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title = (EditText) findViewById(R.id.feedback_subject);
        text = (EditText) findViewById(R.id.feedback_text);
        titleLayout = (TextInputLayout) findViewById(R.id.feedback_subject_layout);
        textLayout = (TextInputLayout) findViewById(R.id.feedback_text_layout);
        name = (EditText) findViewById(R.id.feedback_name);
        email = (EditText) findViewById(R.id.feedback_email);

        title.addTextChangedListener(new ClearErrorWatcher(titleLayout));
        text.addTextChangedListener(new ClearErrorWatcher(textLayout));

        // A missing extra yields null, which setText shows as an empty field.
        String stringExtra = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(stringExtra);

        UserInfo userInfo = App.getInstance().getUserInfo();
        if (userInfo != null) {
            name.setText(userInfo.getName());
            // Moves the cursor to the end of the prefilled text; the same is done for email below.
            name.setSelection(name.getText().length());
            email.setText(userInfo.getEmail());
            email.setSelection(email.getText().length());
        }
    }

    /**
     * Does nothing when the context is already a FeedbackActivity, so the screen does not open on
     * top of itself. NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes
     * activities above an existing instance in the task.
     */
    public static void start(@NonNull Context context) {
        if (!(context instanceof FeedbackActivity)) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compared by identity because the item is added in onCreateOptionsMenu without an item
        // id.
        if (item == sendButton) {
            sendButtonClicked();
            return true;
        } else {
            // The Up arrow closes the screen, but the event is still passed on to the superclass.
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    private void sendButtonClicked() {
        String feedbackTitle = title.getText().toString();
        String feedbackText = text.getText().toString();
        // Both fields are checked before any focus change, so both errors can show at once. Focus
        // then goes to the first empty field, subject before text. Example: an empty subject with
        // filled text marks only the subject, and nothing is sent.
        if (feedbackTitle.isEmpty()) {
            highlightRequiredField(titleLayout, getResources().getString(R.string.feedback_subject_error));
        }
        if (feedbackText.isEmpty()) {
            highlightRequiredField(textLayout, getResources().getString(R.string.feedback_text_error));
        }

        if (feedbackTitle.isEmpty()) {
            focusRequiredField(titleLayout);
        } else if (feedbackText.isEmpty()) {
            focusRequiredField(textLayout);
        } else if (App.getInstance().isOnline()) {
            // Blank optional fields are sent as null rather than as empty strings.
            String feedbackName = null;
            if (!name.getText().toString().isEmpty())
                feedbackName = name.getText().toString();

            String feedbackEmail = null;
            if (!email.getText().toString().isEmpty())
                feedbackEmail = email.getText().toString();

            sendFeedback(feedbackTitle, feedbackText, feedbackName, feedbackEmail);
        } else {
            showMessage(getResources().getString(R.string.error_internet_connection));
        }
    }

    private void highlightRequiredField(TextInputLayout textInputLayout, String error) {
        textInputLayout.setError(error);
    }

    private void focusRequiredField(TextInputLayout textInputLayout) {
        if (textInputLayout.hasFocus())
            textInputLayout.clearFocus();
        textInputLayout.requestFocus();
    }

    private void sendFeedback(@NonNull String feedbackTitle,
                              @NonNull String feedbackText,
                              @Nullable String feedbackName,
                              @Nullable String feedbackEmail) {

        // Cancels an earlier send that is still running, so only the latest request's callbacks
        // run.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        // Shown before the request starts and dismissed in whichever of the two callbacks runs.
        final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.before_message));
        // The request runs on the IO scheduler, and results come back on the main thread because
        // the callbacks touch dialogs and the activity.
        subscription = App.getInstance().getApiClient().sendFeedback(feedbackTitle, feedbackText, feedbackName, feedbackEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            progressDialog.dismiss();
                            // The finish() lambda passed here closes the screen from the dialog's
                            // action.
                            CommonDialogBuilder.showPositiveNegativeDialog(this, getString(R.string.feedback_success),
                                    getString(R.string.button_ok), null, null, () -> finish(), null);
                        },
                        error -> {
                            progressDialog.dismiss();
                            showMessage(getString(R.string.feedback_error));
                            // The user sees a generic failure message, while the raw error is also
                            // forwarded to the app's error handler.
                            App.getInstance().getErrorHandler().handleError(error);
                        }
                );
    }

    private void showMessage(String message) {
        App.getInstance().showMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending result from reaching this destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Created without an id, which is why onOptionsItemSelected checks this reference.
        sendButton = menu.add(getString(R.string.feedback_send))
                .setIcon(Icons.createSimpleIcon(this, GoogleMaterial.Icon.gmd_send).colorRes(R.color.toolbarIcon));
        // Kept in the toolbar rather than the overflow menu.
        sendButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

}
