/*
 * Login screen built on the core LoginActivity. It validates the input, asks for a captcha when
 * needed, logs in through the API client and then shows a device-code dialog. The tokens, user id
 * and user record are saved only when that dialog's registration callback runs. The pending login
 * result and the open dialogs survive recreation as JSON and boolean flags. onDestroy tears down
 * the dialogs, the code timer and the login subscription. A screen resumed while a user is already
 * logged in jumps to MainActivity.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.melmetec.app.util.Dialogs;
import com.melmetec.icore.ActionObserver;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.PasswordRestoreActivity;
import com.melmetec.icore.PrintStackTraceObserver;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.ErrorResult;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Util;

import io.realm.RealmObject;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class LoginActivity extends com.melmetec.icore.LoginActivity {

    /**
     * These are Bundle keys. The two flags record which dialog was open so that it can be rebuilt,
     * and the other two keys hold the halves of authInfo as JSON.
     */
    public static final String DEVICE_CODE_DIALOG_SHOWED = "deviceCodeDialogShowed";
    public static final String REGISTER_DEMO_MODE_DIALOG_SHOWED = "registerDemoModeDialogShowed";
    public static final String USER_INFO = "userInfo";
    public static final String AUTH_INFO = "authInfo";

    private Subscription loginSubscription;
    private AlertDialog deviceCodeDialog, registerDemoModeDialog;
    /**
     * Both dialogs share this field, and each show method replaces it, so onDestroy stops the
     * timer only on the builder created last.
     */
    private CommonDialogBuilder dialogBuilder;

    /**
     * Holds the login result while the device is not yet registered: first is the user, second
     * holds the tokens. It stays null until a login succeeds.
     */
    private Pair<UserInfo, Auth> authInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogBuilder != null) {
            dialogBuilder.stopExpiredCheckCodeTimer();
        }

        if (registerDemoModeDialog != null && registerDemoModeDialog.isShowing()) {
            registerDemoModeDialog.dismiss();
        }

        if (deviceCodeDialog != null && deviceCodeDialog.isShowing()) {
            deviceCodeDialog.dismiss();
        }

        Util.safetyUnsubscribe(loginSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-in user skips this screen. NEW_TASK with CLEAR_TASK leaves MainActivity alone
        // in the task, so Back cannot return here.
        if (App.getInstance().isUserLogged()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (App.getInstance().verifyInternetConnection(this)) {
            App.getInstance().getApiClient().loadLocalization()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PrintStackTraceObserver<>());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (deviceCodeDialog != null && deviceCodeDialog.isShowing()) {
            outState.putBoolean(DEVICE_CODE_DIALOG_SHOWED, true);
        }
        if (registerDemoModeDialog != null && registerDemoModeDialog.isShowing()) {
            outState.putBoolean(REGISTER_DEMO_MODE_DIALOG_SHOWED, true);
        }

        // Both halves are saved with their explicit classes, and nothing is saved before a
        // successful login.
        if (authInfo != null) {
            Gson gson = ApiClient.getGsonBuilder().create();
            outState.putString(AUTH_INFO, gson.toJson(authInfo.second, Auth.class));
            outState.putString(USER_INFO, gson.toJson(authInfo.first, UserInfo.class));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            boolean deviceCodeDialogShowed = savedInstanceState.getBoolean(DEVICE_CODE_DIALOG_SHOWED);
            if (deviceCodeDialogShowed) {
                showDeviceCodeDialog();
            }

            boolean registerDemoModeDialogShowed = savedInstanceState.getBoolean(REGISTER_DEMO_MODE_DIALOG_SHOWED);
            if (registerDemoModeDialogShowed) {
                registerDemoMode();
            }

            String authInfoJson = savedInstanceState.getString(AUTH_INFO);
            String userInfoJson = savedInstanceState.getString(USER_INFO);

            // authInfo is rebuilt only when both halves were saved, so a partial bundle leaves it
            // null.
            if (authInfoJson != null && userInfoJson != null) {
                Gson gson = ApiClient.getGsonBuilder().create();
                Auth auth = gson.fromJson(authInfoJson, Auth.class);
                UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);

                authInfo = new Pair<>(userInfo, auth);

            }
        }
    }

    @Override
    protected void login(final View v) {
        if (isValid()) {
            if (isNeedCaptcha()) {
                showCaptcha(captcha -> {
                    doLogin(captcha);
                });
            } else {
                doLogin(null);
            }

            // The sign-in event is sent as soon as the attempt starts, or the captcha prompt
            // opens, not when the login succeeds.
            RetailFirebaseAnalytics.sendSignInEvent();
        } else {
            App.getInstance().showMessage(getString(R.string.error_message_not_enough_data));
        }
    }

    /**
     * Makes one login attempt. It shows a progress dialog, drops any earlier subscription and
     * re-initialises the API client before sending the request. The progress dialog is dismissed
     * on both outcomes.
     */
    final void doLogin(String captcha) {
        final ProgressDialog loginProgressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.login_logging));
        Util.safetyUnsubscribe(loginSubscription);

        RetailApp.getInstance().reInitApiClient(false);

        loginSubscription = App.getInstance().getApiClient().login(
                getLogin(),
                getPassword(),
                captcha
        ).subscribe(new ActionObserver<>(auth -> {
            loginProgressDialog.dismiss();
            // Nothing is persisted yet; the result waits in authInfo until the device-code dialog
            // confirms registration.
            authInfo = auth;
            showDeviceCodeDialog();
        }, throwable -> {
            loginProgressDialog.dismiss();
            // Only API errors change the captcha flag. It becomes true for CODE_CAPTCHA_REQUIRED
            // or CODE_INVALID_CAPTCHA, and false for any other API code. Failures that are not API
            // errors leave it as it was.
            if (throwable instanceof ApiClient.ApiException) {
                ApiClient.ApiException apiException = (ApiClient.ApiException) throwable;
                setNeedCaptcha(
                        ErrorResult.CODE_CAPTCHA_REQUIRED.equals(apiException.getCode())
                                || ErrorResult.CODE_INVALID_CAPTCHA.equals(apiException.getCode()));
            }
        }));
    }

    private void showDeviceCodeDialog() {
        // Every call creates a fresh builder and dialog. This is also the path used when the
        // dialog is rebuilt after recreation.
        dialogBuilder = new CommonDialogBuilder(this);
        deviceCodeDialog = Dialogs.createRegisterDeviceCodeDialog(this,
                dialogBuilder,
                () -> {
                    //Устройство зарегистрировано
                    AppSettings settings = App.getInstance().getSettings();
                    // authInfo is read when the registration callback fires, not when the dialog
                    // is built.
                    settings.setAccessToken(authInfo.second.getAccessToken());
                    settings.setRefreshToken(authInfo.second.getRefreshToken());
                    settings.setUserId(authInfo.first.getId());

                    // Writing the user requires UserInfo to be a RealmObject for this cast, and
                    // the write happens after the id is stored in settings.
                    App.getInstance().getRepository().write((RealmObject) authInfo.first);
                },
                RetailFirebaseAnalytics::sendActiveDeviceEvent
        );
        deviceCodeDialog.show();
    }

    @Override
    protected void recoverPassword(View v) {
        Intent intent = new Intent(this, PasswordRestoreActivity.class);
        startActivity(intent);
    }

    @Override
    protected void registerDemoMode() {
        // This reuses the same builder field as showDeviceCodeDialog.
        dialogBuilder = new CommonDialogBuilder(this);
        registerDemoModeDialog = Dialogs.createRegisterDemoModeDialog(this, dialogBuilder);
        registerDemoModeDialog.show();
    }

    @Override
    protected void register(View v) {
        // Opens the registration page in an external viewer in its own task.
        Intent registerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/register"));
        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(registerIntent);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and the screen closes only through the positive button's
        // callback.
        new CommonDialogBuilder(this)
                .setMessage(getString(R.string.confirm_close))
                .setPositiveButton(getString(R.string.button_close))
                .setNegativeButton(getString(R.string.button_no))
                .create((dialog, fields, errorCreator) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }
}
