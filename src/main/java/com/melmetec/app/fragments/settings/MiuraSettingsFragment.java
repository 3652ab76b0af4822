/*
 * Lets the user set the Miura endpoint as a whole number stored through the app settings, while an
 * empty entry stores the NO_END_POINT sentinel instead. onViewCreated registers change listening
 * and fills the field from the stored value, showing it blank for the sentinel. onPreferenceChange
 * validates each edit, stores accepted values and refreshes the text and summary with the same
 * summary resource.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.text.TextUtils;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.App;

public class MiuraSettingsFragment extends BaseSettingsFragment {

    public static final String END_POINT = "endpoint";


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_miura);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listenChanges(END_POINT);

        // The stored value, not the preference's own persisted text, decides what the field shows
        // when the screen opens.
        EditTextPreference endPointPref = (EditTextPreference) findPreference(END_POINT);
        Integer endPoint = RetailApp.getInstance().getSettings().getMiuraEndpoint();
        // The sentinel is passed as null text, so the field shows blank rather than the sentinel's
        // numeric value.
        updateTextAndSummary(endPointPref, RetailAppSettings.NO_END_POINT.equals(endPoint) ? null : endPoint.toString(), R.string.settings_miura_summary);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String data = (String) value;
        // Digits only: signs and spaces are rejected. A digit string beyond int range, e.g.
        // "9999999999", is rejected the same way.
        if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
            Integer endPoint;
            try {
                endPoint = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                App.getInstance().showMessage(getString(R.string.settings_miura_endpoint_error));
                // Nothing is stored on this path, but the result still comes from super, as on
                // every other path.
                return super.onPreferenceChange(preference, value);
            }
            RetailApp.getInstance().getSettings().setMiuraEndpoint(endPoint);
            updateTextAndSummary(preference, endPoint.toString(), R.string.settings_miura_summary);
        }else if (TextUtils.isEmpty(data)) {
            RetailApp.getInstance().getSettings().setMiuraEndpoint(RetailAppSettings.NO_END_POINT);
            updateTextAndSummary(preference, null, R.string.settings_miura_summary);
        }
        else {
            // Input with any non-digit character only shows the error message; the stored endpoint
            // and the shown summary stay unchanged.
            App.getInstance().showMessage(getString(R.string.settings_miura_endpoint_error));
        }
        return super.onPreferenceChange(preference, value);
    }


}
