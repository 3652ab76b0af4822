/*
 * Edits the alcohol-sale settings: an on/off switch, a time-control switch and a start and end
 * time. onCreate inflates the preference XML. onViewCreated then registers the change listener for
 * the four keys, reads the stored AlcoholSettings object and copies its values into the widgets.
 * Each later change is written into that same object in onPreferenceChange, and the whole object
 * is saved back through setAlcohol, so the object must be loaded in onViewCreated before any
 * change arrives.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.model.settings.AlcoholSettings;
import com.melmetec.icore.preference.TimePreference;

public class AlcoholSettingsFragment extends BaseSettingsFragment {

    private static final String ALCOHOL_ENABLE = "alcohol_enable";
    private static final String ALCOHOL_CONTROL_TIME = "alcohol_time_limit";
    private static final String ALCOHOL_START_TIME = "alcohol_start_time";
    private static final String ALCOHOL_END_TIME = "alcohol_end_time";

    /**
     * Loaded in onViewCreated and changed in place by every preference change; it stays null until
     * then.
     */
    private AlcoholSettings alcoholSettings;

    /**
     * Overridable source of the settings object; by default it reads the application-wide settings
     * held by RetailApp.
     */
    protected AlcoholSettings getAlcoholSettings() {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        return settings.getAlcoholSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferences();
    }

    /**
     * Runs from onCreate so the preferences exist before onViewCreated looks them up by key; the
     * casts there assume the XML declares these keys with the matching preference types.
     */
    protected void addPreferences() {
        addPreferencesFromResource(R.xml.settings_alcohol);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listenChanges(
                ALCOHOL_ENABLE,
                ALCOHOL_CONTROL_TIME,
                ALCOHOL_START_TIME,
                ALCOHOL_END_TIME
        );

        alcoholSettings = getAlcoholSettings();

        SwitchPreference enable = (SwitchPreference) findPreference(ALCOHOL_ENABLE);
        enable.setChecked(alcoholSettings.isEnabled());

        SwitchPreference timePreference = (SwitchPreference) findPreference(ALCOHOL_CONTROL_TIME);
        timePreference.setChecked(alcoholSettings.isControlTime());

        TimePreference startTimePreference = (TimePreference) findPreference(ALCOHOL_START_TIME);
        startTimePreference.setTime(alcoholSettings.getStartTime());

        TimePreference endTimePreference = (TimePreference) findPreference(ALCOHOL_END_TIME);
        endTimePreference.setTime(alcoholSettings.getEndTime());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isHandled = true;
        switch (preference.getKey()) {
            case ALCOHOL_ENABLE:
                alcoholSettings.setEnabled((boolean)newValue);
                break;
            case ALCOHOL_CONTROL_TIME:
                alcoholSettings.setControlTime((boolean)newValue);
                updateTextAndSummary(preference, "", R.string.egais_kpp);
                break;
            case ALCOHOL_START_TIME:
                TimePreference startTimePreference = (TimePreference) preference;
                alcoholSettings.setStartTime(startTimePreference.getTime());
                break;
            case ALCOHOL_END_TIME:
                TimePreference endTimePreference = (TimePreference) preference;
                alcoholSettings.setEndTime(endTimePreference.getTime());
                break;
            default:
                isHandled = false;
                break;
        }

        // Runs for every key, including unhandled ones, so the full object is saved after each
        // change.
        setAlcohol(alcoholSettings);

        // Returning true lets the preference keep the new value; unknown keys fall back to the
        // base class, which returns false and so rejects them.
        return isHandled || super.onPreferenceChange(preference, newValue);
    }

    protected void setAlcohol(AlcoholSettings settings) {
        RetailAppSettings appSettings = RetailApp.getInstance().getSettings();
        appSettings.setAlcohol(settings);
    }
}
