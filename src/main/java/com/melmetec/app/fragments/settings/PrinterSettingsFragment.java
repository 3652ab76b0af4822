/*
 * Keeps one stored printer number in the app settings in step with a master switch and one switch
 * per printer kind (0 atol, 1 shtrih, 2 vikiPrint, 3 network, -1 none). onCreate loads the
 * preference XML, binds the printer service and wires the switches. onResume re-applies the stored
 * number whenever the screen shows. onPreferenceChange unchecks the other switches and passes the
 * new number, with the bound service, to RetailApp.togglePrinter. Each switch's edit button opens
 * a detail fragment made by one of two factory functions, and the service is released in
 * onDestroy.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.Fragment;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;

import com.google.gson.Gson;
import com.melmetec.app.PrinterPreferences;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.views.PrinterSwitchPreference;

import rx.functions.Func0;
import rx.functions.Func1;

public class PrinterSettingsFragment extends BaseSettingsFragment implements PrinterPreferences {

    /**
     * Master "printer_enable" switch; onResume turns it off only when the stored number is -1.
     */
    private SwitchPreference printers;
    private PrinterSwitchPreference atol;
    private PrinterSwitchPreference shtrih;
    private PrinterSwitchPreference vikiPrint;
    private PrinterSwitchPreference network;

    /**
     * Curried factory: a printer number yields a supplier that builds a new
     * DirectPrinterSettingsFragment carrying that number under "number", so call(1) gives the
     * shtrih editor. Nothing is built until the supplier runs, so each open gets a fresh fragment.
     */
    private Func1<Integer, Func0<Fragment>> usbPrinterParamBuilder = printerNumber -> () -> {
        DirectPrinterSettingsFragment printerParametersFragment = new DirectPrinterSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("number", printerNumber);
        printerParametersFragment.setArguments(bundle);
        return printerParametersFragment;
    };

    /**
     * Same pattern for the network printer: its settings go into the arguments as Gson JSON under
     * EXTRA_SETTINGS, or as a null string when no settings exist yet.
     */
    private Func1<NetworkPrinterSettings, Func0<Fragment>> networkPrinterParamBuilder = settings -> () -> {
        NetworkPrinterSettingsFragment fragment = new NetworkPrinterSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NetworkPrinterSettingsFragment.EXTRA_SETTINGS, settings == null ? null : new Gson().toJson(settings));
        fragment.setArguments(bundle);
        return fragment;
    };

    @Override
    public void onResume() {
        super.onResume();
        // Checked first and unchecked only in the -1 branch, so any stored printer leaves the
        // master switch on.
        printers.setChecked(true);
        // Runs on every resume so the switches match the stored number; for example, 2 unchecks
        // every printer switch but vikiPrint. Numbers outside -1..3 leave the switches untouched.
        switch (RetailApp.getInstance().getSettings().getPrinterNumber()) {
            case -1:
                // The empty key matches no printer key, so every printer switch except the master
                // is unchecked.
                disableOtherPrinters("", printersListPreference);
                printers.setChecked(false);
                break;
            case 0:
                disableOtherPrinters(atol.getKey(), printersListPreference);
                atol.setChecked(true);
                break;
            case 1:
                disableOtherPrinters(shtrih.getKey(), printersListPreference);
                shtrih.setChecked(true);
                break;
            case 2:
                disableOtherPrinters(vikiPrint.getKey(), printersListPreference);
                vikiPrint.setChecked(true);
                break;
            case 3:
                disableOtherPrinters(network.getKey(), printersListPreference);
                network.setChecked(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_printer);
        // The service bound here is what togglePrinter hands on, and it is unbound in onDestroy.
        bindPrinterService();
        listenChanges(printersListPreference);
        RetailAppSettings settings = RetailApp.getInstance().getSettings();

        // OFD site
        EditTextPreference ofdSitePreference = (EditTextPreference) findPreference("ofd_site");
        String ofdUrl = settings.getPrinterOFDAddress();
        updateTextAndSummary(ofdSitePreference, ofdUrl, R.string.printer_enter_ofd_site);

        //Switchers
        initSwitches();
        // Only checks the stored printer without clearing the others; onResume, which Android
        // calls after onCreate, does the full sync.
        switch (settings.getPrinterNumber()) {
            case 0:
                atol.setChecked(true);
                break;
            case 1:
                shtrih.setChecked(true);
                break;
            case 2:
                vikiPrint.setChecked(true);
                break;
            case 3:
                network.setChecked(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindPrinterService();
    }

    private void initSwitches() {
        // The casts expect these keys with these preference types in the XML; a missing key gives
        // null and fails at setOnEditClick.
        printers = (SwitchPreference) findPreference("printer_enable");

        atol = (PrinterSwitchPreference) findPreference("atol_enable");
        atol.setOnEditClick(() -> open(usbPrinterParamBuilder.call(0)));

        shtrih = (PrinterSwitchPreference) findPreference("shtrih_m_enable");
        shtrih.setOnEditClick(() -> open(usbPrinterParamBuilder.call(1)));

        vikiPrint = (PrinterSwitchPreference) findPreference("vikiprint_enable");
        vikiPrint.setOnEditClick(() -> open(usbPrinterParamBuilder.call(2)));

        network = (PrinterSwitchPreference) findPreference("network_printer_enabled");
        // Network settings are read at click time, so the editor opens with the values saved last.
        network.setOnEditClick(() -> open(networkPrinterParamBuilder.call(RetailApp.getInstance().getSettings().getNetworkPrinterSettings())));
    }

    /**
     * Unchecks every SwitchPreference named in keys except enabledPrinter and the master switch,
     * skipping keys that are absent or not switches. A setChecked call from code does not fire
     * onPreferenceChange, so this does not recurse.
     */
    private void disableOtherPrinters(String enabledPrinter, String[] keys) {
        for (String printerKey : keys) {
            if (!printerKey.equals(enabledPrinter) && !printerKey.equals("printer_enable")) {
                Preference preference = findPreference(printerKey);
                if (preference != null && preference instanceof SwitchPreference)
                    ((SwitchPreference) preference).setChecked(false);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean result = true;
        RetailAppSettings settings = RetailApp.getInstance().getSettings();

        switch (preference.getKey()) {
            case "printer_enable":
                // togglePrinter with -1 maps both true and false to -1, so flipping the master
                // switch either way clears the selected printer.
                disableOtherPrinters("", printersListPreference);
                togglePrinter((Boolean) newValue, -1);
                break;
            case "atol_enable":
                disableOtherPrinters(preference.getKey(), printersListPreference);
                togglePrinter((Boolean) newValue, 0);
                break;
            case "shtrih_m_enable":
                disableOtherPrinters(preference.getKey(), printersListPreference);
                togglePrinter((Boolean) newValue, 1);
                break;
            case "vikiprint_enable":
                disableOtherPrinters(preference.getKey(), printersListPreference);
                togglePrinter((Boolean) newValue, 2);
                break;
            case "network_printer_enabled":
                disableOtherPrinters(preference.getKey(), printersListPreference);
                togglePrinter((Boolean) newValue, 3);
                break;
            case "ofd_site":
                String siteOFD = (String) newValue;
                settings.setPrinterOFDAddress(siteOFD);
                // The summary shows the address when it is non-empty, otherwise the prompt string.
                updateSummary(preference, !"".equals(siteOFD), siteOFD, R.string.printer_enter_ofd_site);
                break;
            default:
                // Keys not handled here fall back to the base class.
                result = super.onPreferenceChange(preference, newValue);
                break;
        }
        return result;
    }

    private void togglePrinter(Boolean isPrinterEnabled, int printerNumber) {
        // Turning a switch off sends -1 whichever printer it was: (false, 1) gives -1, while
        // (true, 1) gives 1.
        RetailApp.getInstance().togglePrinter(printerService, isPrinterEnabled ? printerNumber : -1);
    }
}
