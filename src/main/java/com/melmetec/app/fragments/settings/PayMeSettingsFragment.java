/*
 * Edits the PayMe login, password and device and saves each one with setPayMeSetting, using the
 * preference key as the storage key. The values are loaded into the summaries when the view is
 * created. The device list is built from the names of paired Bluetooth devices whenever that
 * preference's click reaches onPreferenceClick. The password summary is always overwritten with
 * one star per character, both on load and after each change.
 */
package com.melmetec.app.fragments.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class PayMeSettingsFragment extends BaseSettingsFragment {

    /**
     * These keys are also the storage keys passed to getPayMeSetting and setPayMeSetting.
     */
    public static final String DEVICE = "payme_device";
    public static final String LOGIN = "payme_login";
    public static final String PASSWORD = "payme_password";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_payme);
    }

    /**
     * Returns two arrays: index 0 holds the labels and index 1 the values, both taken from paired
     * device names. A device without Bluetooth has no default adapter, so none is listed.
     */
    private String[][] getAvailableBluetooth() {
        final ArrayList<String> entries = new ArrayList<>();
        final ArrayList<String> entries_values = new ArrayList<>();
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter != null ? mBluetoothAdapter.getBondedDevices()
                : Collections.<BluetoothDevice>emptySet();
        for(BluetoothDevice bt : pairedDevices) {
            // The label and the value are both the device name. "%s" turns a null name into the
            // text "null".
            entries.add(String.format("%s", bt.getName()));
            entries_values.add(String.format("%s", bt.getName()));
        }
        // With no paired devices, a single placeholder entry with the value "not_device" is added.
        // Both arrays therefore always have at least one element, which onPreferenceClick relies
        // on when it reads entries[0][0].
        if (entries.size() == 0) {
            entries.add(getString(R.string.empty));
            entries_values.add("not_device");
        }
        return new String[][]{entries.toArray(new String[0]), entries_values.toArray(new String[0])};
    }

    @Override
    protected void setListPreferenceData(ListPreference listPreference, String[] entries, String[] entryValues, String summarySelected) {
        // The lists are replaced only when both arrays are non-empty, and the first label becomes
        // the default. The summary is set either way.
        if ( entries.length > 0 && entryValues.length > 0) {
            listPreference.setEntries(entries);
            listPreference.setDefaultValue(entries[0]);
            listPreference.setEntryValues(entryValues);
        }
        listPreference.setSummary(summarySelected);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey())
        {
            case DEVICE:
                String[][] entries = getAvailableBluetooth();
                // The summary becomes the first label of the new list, not the stored choice.
                setListPreferenceData((ListPreference)preference, entries[0], entries[1], entries[0][0]);
                return true;
        }
        return super.onPreferenceClick(preference);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listenChanges(DEVICE, LOGIN, PASSWORD);
        ListPreference devicePref = (ListPreference)findPreference(DEVICE);
        String summary = RetailApp.getInstance().getSettings().getPayMeSetting(devicePref.getKey());
        // Along with the text, this passes whether the stored device name is non-empty.
        updateSummary(devicePref, !"".equals(summary), summary, R.string.payme_select_device);

        EditTextPreference loginPref = (EditTextPreference)findPreference(LOGIN);
        String summary1 = RetailApp.getInstance().getSettings().getPayMeSetting(loginPref.getKey());
        updateTextAndSummary(loginPref, summary1, R.string.settings_baundrate);

        EditTextPreference passwordPref = (EditTextPreference)findPreference(PASSWORD);
        String summary2 = RetailApp.getInstance().getSettings().getPayMeSetting(passwordPref.getKey());
        updateTextAndSummary(passwordPref, summary2, R.string.settings_baundrate);
        // This must come after updateTextAndSummary, because it overwrites the plain-text summary
        // that call just set.
        hidePassword(passwordPref, summary2);

    }

    /**
     * The password's summary shows a star for each character, never the password itself.
     */
    private void hidePassword(Preference preference, String password) {
        // The key check lets onPreferenceChange call this for every preference. For example,
        // "abc1" is shown as "****", while a null password leaves the summary as it is.
        if (PASSWORD.equals(preference.getKey()) && password != null) {
            preference.setSummary(password.replaceAll(".", "*"));
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Every listened preference here is a list or a text field, and both report their new
        // value as a String.
        String data = (String)o;
        RetailApp.getInstance().getSettings().setPayMeSetting(preference.getKey(), data);
        updateTextAndSummary(preference, data, 0);
        // As on load, the password summary is masked right after it is updated.
        hidePassword(preference, data);


        return super.onPreferenceChange(preference, o);
    }
}
