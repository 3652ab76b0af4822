/*
 * Edits the ScannerSettings object held in the app settings: enable flag, scanning everywhere, add
 * to cart after a scan, connection type and Wi-Fi address. onCreate only loads the XML.
 * onViewCreated registers the listeners, fetches the settings object and fills the summaries, so
 * settings and address stay null until the view exists. Changes are written straight into
 * ScannerSettings, and a new connection type or address sends ScannerService a start command. The
 * address field is visible only for the WIFI type.
 */
package com.melmetec.app.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.ScannerService;
import com.melmetec.app.hardware.scaner.settings.ScannerConnectionType;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;

import cz.msebera.android.httpclient.util.TextUtils;

public class ScannerSettingsFragment extends BaseSettingsFragment {

    /**
     * These keys must match the preference keys in settings_scanner.
     */
    private static final String SCANNING_EVERYWHERE = "scanning_everywhere";
    private static final String ADD_TO_CART_AFTER_SCANNING = "add_to_cart_after_scanning";
    private static final String ON_OFF = "on_off";
    private static final String IP_ADDRESS = "ip_address";
    private static final String CONNECTION_TYPE = "connection_type";

    private ScannerSettings settings;
    private EditTextPreference address;
    /**
     * Display names for connection types, indexed by enum ordinal minus one.
     */
    private String[] connections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_scanner);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listenChanges(SCANNING_EVERYWHERE, ADD_TO_CART_AFTER_SCANNING, ON_OFF, IP_ADDRESS, CONNECTION_TYPE);
        settings = RetailApp.getInstance().getSettings().getScannerSettings();

        ListPreference connectionType = (ListPreference) findPreference(CONNECTION_TYPE);
        connections = getResources().getStringArray(R.array.scanner_connection_types_entry);
        // A type whose ordinal is 2 shows connections[1].
        updateTextAndSummary(connectionType, connections[settings.getConnectionType().ordinal() - 1], 0);

        address = (EditTextPreference) findPreference(IP_ADDRESS);
        String ipAddress = settings.getIpAddress();
        // The summary shows the stored address when it is non-empty, otherwise the address prompt.
        updateTextAndSummary(address, !TextUtils.isEmpty(ipAddress), ipAddress, R.string.settings_scanner_address_summary);
        address.setVisible(settings.getConnectionType() == ScannerConnectionType.WIFI);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean result = true;
        switch (preference.getKey()) {
            case ON_OFF:
                settings.setEnabled((Boolean) newValue);
                break;
            case CONNECTION_TYPE:
                // List values are numeric strings; Integer.valueOf throws NumberFormatException on
                // anything else.
                ScannerConnectionType selectedConnectionType = ScannerConnectionType.getByInt(Integer.valueOf((String) newValue));
                settings.setConnectionType(selectedConnectionType);
                if (selectedConnectionType == ScannerConnectionType.WIFI) {
                    address.setVisible(true);
                    int printerNumber = RetailApp.getInstance().getSettings().getPrinterNumber();
                    // Network printer selected: reuse its address for the scanner
                    if (printerNumber == 3) {
                        String ipAddress = RetailApp.getInstance().getSettings().getNetworkPrinterSettings().getAddress();
                        updateTextAndSummary(address, ipAddress, R.string.settings_scanner_address_summary);
                        // Saved as well as shown, so the scanner keeps the printer's address even
                        // if the user never edits the field.
                        settings.setIpAddress(ipAddress);
                    }
                } else
                    address.setVisible(false);
                // The summary comes from the saved type, not the raw newValue.
                updateTextAndSummary(preference, connections[settings.getConnectionType().ordinal() - 1], 0);
                // the running service tells the Wi-Fi hub the till's address on this start command
                getContext().startService(new Intent(getContext(), ScannerService.class));
                break;
            case SCANNING_EVERYWHERE:
                settings.setAvailableEverywhere((Boolean) newValue);
                break;
            case ADD_TO_CART_AFTER_SCANNING:
                settings.setAddOfferInCard((Boolean) newValue);
                break;
            case IP_ADDRESS:
                String ipAddress = (String) newValue;
                settings.setIpAddress(ipAddress);
                updateTextAndSummary(address, !TextUtils.isEmpty(ipAddress), ipAddress, R.string.settings_scanner_address_summary);
                // Sends the same start command as a type change, so the service gets the new
                // address.
                getContext().startService(new Intent(getContext(), ScannerService.class));
                break;
            default:
                result = super.onPreferenceChange(preference, newValue);
                break;
        }
        // Returning true accepts the change so the preference keeps the new value.
        return result;
    }
}
