package com.melmetec.icore;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.repository.Repository;

import net.garvetra.sdk.GarveTraClient;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.schedulers.Schedulers;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The concrete Application the tests run icore under (the app's own one is not in the build):
 * real settings, a repository on the Realm store and API clients pointed at a local peer.
 */
public class TestApp extends App {

    private AppSettingsImpl settings;
    private Repository repository;
    public ApiClient apiClient;
    public GarveTraClient pipoClient;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new AppSettingsImpl(this);
        Realm.init(this);
        repository = new Repository(this) {
            {
                realmConfiguration = new RealmConfiguration.Builder().name("test.realm").build();
            }
        };
    }

    @Override
    public Repository getRepository() {
        return repository;
    }

    @Override
    public AppSettings getSettings() {
        return settings;
    }

    @Override
    public ApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public GarveTraClient getPipoClient() {
        return pipoClient;
    }

    @Override
    public void loggerInit() {
    }

    /**
     * ApiClient hands its results to Android's main thread; a test takes them on its own thread
     * instead (undo with RxAndroidPlugins.getInstance().reset()).
     */
    public static void resultsOnCallingThread() {
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }
}
