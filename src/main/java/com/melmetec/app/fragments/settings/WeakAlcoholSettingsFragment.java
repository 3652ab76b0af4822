/*
 * Specializes AlcoholSettingsFragment for weak alcohol by loading the settings_alcohol_weak
 * preference screen. It reads and writes the weak-alcohol AlcoholSettings kept in the app
 * settings, leaving all other behaviour to the base fragment.
 */
package com.melmetec.app.fragments.settings;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.model.settings.AlcoholSettings;

public class WeakAlcoholSettingsFragment extends AlcoholSettingsFragment {

    public static AlcoholSettingsFragment create() {
        return new WeakAlcoholSettingsFragment();
    }

    @Override
    protected void addPreferences() {
        addPreferencesFromResource(R.xml.settings_alcohol_weak);
    }

    @Override
    protected AlcoholSettings getAlcoholSettings() {
        return RetailApp.getInstance().getSettings().getWeakAlcoholSettings();
    }

    @Override
    protected void setAlcohol(AlcoholSettings settings) {
        RetailApp.getInstance().getSettings().setWeakAlcohol(settings);
    }

}
