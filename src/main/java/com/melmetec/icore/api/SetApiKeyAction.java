/*
 * Rx side-effect step that writes each emitted string into the AppSettings given at creation
 * through setApiKey; a null key is passed on as given.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.AppSettings;

import rx.functions.Action1;

final class SetApiKeyAction implements Action1<String> {
    private final AppSettings settings;

    private SetApiKeyAction(AppSettings settings) {
        this.settings = settings;
    }

    public static Action1 create(AppSettings settings) {
        return new SetApiKeyAction(settings);
    }

    @Override
    public void call(String key) {
        settings.setApiKey(key);
    }
}
