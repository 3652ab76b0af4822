/*
 * Restores a forgotten password in two steps. Pressing send runs reCAPTCHA, and a non-empty token
 * is sent with the email or phone to beforeRecoverPassword. On success a dialog asks for the new
 * password twice and for the code sent to the user, with a countdown timer that can request a new
 * code. Confirming the dialog calls recoverPassword, which closes the screen on success. The
 * dialog, its builder and the latest request subscription are kept in fields so onDestroy can stop
 * the timer, cancel the request and dismiss the dialog, and a saved-state flag reopens the dialog
 * after recreation.
 */
package com.melmetec.icore;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.i_retail.i_core.R;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PasswordRestoreActivity extends AppCompatActivity {

  private EditText emailOrPhone;
  /**
   * getClass() names the logger after the runtime class of the activity.
   */
  private final Logger logger = LoggerFactory.getLogger(getClass());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_restore);

    final Toolbar toolbar = findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(getString(R.string.title_activity_password_restore));

    emailOrPhone = findViewById(R.id.emailOrPhone);

    findViewById(R.id.send).setOnClickListener(this::send);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only whether the dialog was showing is saved; the values typed into it are not, so a
    // recreated dialog starts empty.
    if (checkCodeDialog != null && checkCodeDialog.isShowing()) {
      outState.putBoolean(IS_SHOWED_CHECK_CODE_DIALOG_KEY, true);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The super call restores the view hierarchy first, so emailOrPhone already holds its text
    // when the dialog is rebuilt and its timer reads that value.
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      boolean isShowedCheckCodeDialog =
          savedInstanceState.getBoolean(IS_SHOWED_CHECK_CODE_DIALOG_KEY, false);
      if (isShowedCheckCodeDialog) {
        createAndShowCheckCodeDialog();
      }
    }
  }

  public void send(View v) {
    // The API is called only after reCAPTCHA yields a token. The request runs on the io scheduler
    // and its result is handled on the main thread, where success opens the code dialog and any
    // error is shown as a toast. Each send replaces the stored subscription.
    showReCapture(captcha -> recoverPasswordSubscription = App.getInstance()
        .getApiClient()
        .beforeRecoverPassword(emailOrPhone.getText().toString(), captcha)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> createAndShowCheckCodeDialog(),
            App.getInstance().getErrorHandler()::toastError));
  }

  /**
   * Bundle key read back by onRestoreInstanceState; save and restore must use the same string.
   */
  private static final String IS_SHOWED_CHECK_CODE_DIALOG_KEY = "checkCodeDialogShowed";
  private CommonDialogBuilder checkCodeDialogBuilder;
  private AlertDialog checkCodeDialog;
  private Subscription recoverPasswordSubscription;

  private void createAndShowCheckCodeDialog() {
    Repository repository = App.getInstance().getRepository();

    // The expiry-time and recreate calls take the emailOrPhone text at the moment the dialog is
    // built, so later edits to the field do not change them. The three field keys given here are
    // the keys read back from the fields map below.
    checkCodeDialogBuilder = new CommonDialogBuilder(this).setTitle(
        repository.getLocalizableString("cabinet.enter_code"))
        .setMessage(repository.getLocalizableString("cabinet.block_user_alert"))
        .setCancelable(false)
        .setNegativeButton(repository.getLocalizableString("button.cancel"))
        .setPositiveButton(repository.getLocalizableString("button.ok"))
        .addEditText("password",
            repository.getLocalizableString("cabinet.profile.edit_password.password"),
            EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        .addEditText("repassword",
            repository.getLocalizableString("cabinet.profile.edit_password.repassword"),
            EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        .addEditText("checkCode", repository.getLocalizableString("general.sended_code"),
            EditorInfo.TYPE_CLASS_NUMBER)
        .addExpiredTimer(App.getInstance()
                .getPipoClient()
                .getCheckCodeRecoverPasswordExpiresTime(emailOrPhone.getText().toString()),
            App.getInstance()
                .getPipoClient()
                .recreateCheckCodeRecoverPassword(emailOrPhone.getText().toString()),
            getString(R.string.payout_seconds_remain),
            repository.getLocalizableString("check_sms.recreate"));

    checkCodeDialog = checkCodeDialogBuilder.create(
        new CommonDialogBuilder.OnPositiveClickListener() {
          @Override
          public void onPositiveClick(AlertDialog dialog, Map<String, Object> fields,
              CommonDialogBuilder.ErrorCreator filler) {
            // Checks run in order and stop at the first failure, so only one error shows. For
            // example, an empty password with a mismatched repeat reports only the empty password.
            String password = (String) fields.get("password");
            String repassword = (String) fields.get("repassword");
            String checkCode = (String) fields.get("checkCode");
            if (TextUtils.isEmpty(password)) {
              setError(filler, "password", getString(R.string.error_not_empty_field));
            } else if (TextUtils.isEmpty(repassword)) {
              setError(filler, "repassword", getString(R.string.error_not_empty_field));
            } else if (TextUtils.isEmpty(checkCode)) {
              setError(filler, "checkCode", getString(R.string.error_not_empty_field));
            } else if (!TextUtils.equals(repassword, password)) {
              setError(filler, "repassword", getString(R.string.error_passwords_do_not_match));
            } else {
              recoverPassword(password, repassword, checkCode, dialog);
            }
          }

          private void setError(CommonDialogBuilder.ErrorCreator filler, String key,
              String message) {
            filler.setError(key, message);
          }
        });
    checkCodeDialog.setOwnerActivity(this);
    checkCodeDialog.show();
  }

  private void recoverPassword(String password, String repassword, String checkCode,
      AlertDialog dialog) {
    // Both password values are sent to the server. Assigning here overwrites the subscription from
    // send, so onDestroy unsubscribes only this latest request.
    recoverPasswordSubscription = App.getInstance()
        .getApiClient()
        .recoverPassword(emailOrPhone.getText().toString(), password, repassword, checkCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aBoolean -> {
              // The dialog is dismissed before finish() so it is not left attached to a closing
              // activity.
              App.getInstance().showMessage(getString(R.string.restore_password_pass_changed));
              dialog.dismiss();
              finish();
            },
            App.getInstance().getErrorHandler()::toastError);
  }

  @Override
  protected void onDestroy() {
    // Cleanup runs in this order: the builder's timer is stopped, then the pending request is
    // cancelled so its callbacks cannot reach a destroyed activity, then a showing dialog is
    // dismissed so its window does not leak.
    if (checkCodeDialogBuilder != null) {
      checkCodeDialogBuilder.stopExpiredCheckCodeTimer();
    }
    if (recoverPasswordSubscription != null) {
      recoverPasswordSubscription.unsubscribe();
    }
    if (checkCodeDialog != null && checkCodeDialog.isShowing()) {
      checkCodeDialog.dismiss();
    }
    super.onDestroy();
  }

  /**
   * Runs reCAPTCHA and passes a non-empty token to setDeviceInfo. Failures are logged at debug
   * level and shown to the user as a toast.
   */
  private void showReCapture(Action1<String> setDeviceInfo) {
    SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
        .addOnSuccessListener(this, response -> {
          // Only continue when reCAPTCHA returned a non-empty token
          String userResponseToken = response.getTokenResult();
          if (userResponseToken != null && !userResponseToken.isEmpty()) {
            setDeviceInfo.call(userResponseToken);
          }
        })
        .addOnFailureListener(this, e -> {
          // Play services status codes are turned into readable names for the log; other
          // exceptions log only their message.
          if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            logger.debug("Error message: {}",
                CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
          } else {
            logger.debug("Unknown type of error: {}", e.getMessage());
          }
          App.getInstance().getErrorHandler().toastError(e);
        });
  }
}
