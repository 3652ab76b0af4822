package com.melmetec.icore;

import android.support.v7.app.AppCompatActivity;

import com.melmetec.icore.utils.Util;

import rx.Subscription;

/**
 * Base of the app's activities: an AppCompat activity with the subscription and message helpers its screens use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected void safetyUnsubscribe(Subscription subscription) {
        Util.safetyUnsubscribe(subscription);
    }

    protected void showMessage(String message) {
        App.getInstance().showMessage(message);
    }
}
