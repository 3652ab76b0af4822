package com.melmetec.icore;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melmetec.icore.repository.Repository;

/**
 * The application singleton the core's models reach their repository and settings through. Only
 * what the models need stands here; the app's Application subclass supplies both.
 */
public abstract class App extends Application {

    private static App instance;

    private FirebaseAnalytics firebaseAnalytics;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public abstract Repository getRepository();

    public abstract AppSettings getSettings();

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
