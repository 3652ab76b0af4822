/*
 * Action1 that stores each Boolean emission into the settings object via setDeviceFiscalMode. The
 * settings reference is shared with the creator, so later emissions overwrite earlier ones.
 */
package com.melmetec.app.services;

import com.melmetec.app.RetailAppSettings;

import rx.functions.Action1;

 final class FiscalModeSetter implements Action1 {
    private final RetailAppSettings settings;

    private FiscalModeSetter(RetailAppSettings settings) {
        this.settings = settings;
    }

    public static Action1 create(RetailAppSettings settings) {
        return new FiscalModeSetter(settings);
    }

    @Override public void call(Object object) {
        settings.setDeviceFiscalMode((Boolean) object);
    }
}
