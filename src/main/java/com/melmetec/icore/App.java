package com.melmetec.icore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.i_retail.i_core.R;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.events.KillApp;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.SimpleErrorHandler;

import net.garvetra.sdk.GarveTraClient;

import org.greenrobot.eventbus.EventBus;

import java.util.TimeZone;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Base Application of the core library. The app's Application class extends it and supplies the
 * repository, the settings and the two API clients; this class keeps the singleton and the
 * services shared by every screen.
 */
public abstract class App extends Application {

    private static App instance;

    private SimpleErrorHandler errorHandler;
    private FirebaseAnalytics firebaseAnalytics;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        errorHandler = new SimpleErrorHandler(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public abstract Repository getRepository();

    public abstract AppSettings getSettings();

    public abstract ApiClient getApiClient();

    public abstract GarveTraClient getPipoClient();

    /**
     * Sets up file logging; the app calls it at start, and again once the storage permission is granted.
     */
    public abstract void loggerInit();

    public SimpleErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public boolean isTablet() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * On a tablet the cart stays on screen beside the catalog instead of in a drawer.
     */
    public boolean isCartAlwaysVisible() {
        return isTablet();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user when there is no connection; true when online.
     */
    public boolean verifyInternetConnection(Activity activity) {
        boolean online = isOnline();
        if (!online) {
            showMessage(activity.getString(R.string.error_internet_connection));
        }
        return online;
    }

    /**
     * Tokens reach the settings only after the device is registered, so a stored token means a
     * finished login.
     */
    public boolean isUserLogged() {
        return getSettings().getAccessToken() != null;
    }

    public UserInfo getUserInfo() {
        return getRepository().getById(UserInfo.class, getSettings().getUserId());
    }

    /**
     * No model carries a time zone of the user, so the device's zone is used.
     */
    public TimeZone getUserTimezone() {
        return TimeZone.getDefault();
    }

    public void showMessage(String message) {
        AndroidSchedulers.mainThread().createWorker()
                .schedule(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    public void showMessage(@StringRes int message) {
        showMessage(getString(message));
    }

    /**
     * Runs the action on a background thread, which goes back to the pool once the action ends.
     */
    public void schedule(Action0 action) {
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                action.call();
            } finally {
                worker.unsubscribe();
            }
        });
    }

    /**
     * Forgets the tokens and the user, and closes the open screens.
     */
    public void logout() {
        getSettings().setAccessToken(null);
        getSettings().setRefreshToken(null);
        getSettings().setUserId(-1);
        EventBus.getDefault().post(new KillApp());
    }
}
