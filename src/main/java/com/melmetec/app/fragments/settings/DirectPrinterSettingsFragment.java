/*
 * Builds the settings screen for one directly connected printer, picked by the "number" argument.
 * onCreate loads the preference XML, registers a receiver for the "printer_not_enabled" broadcast
 * and binds the printer service. It then fills the model, port, password, baudrate, address,
 * barcode and check-info preferences from a DirectPrinterSettings object taken from the app
 * settings. onPreferenceChange writes each edit into that same object and refreshes the summary.
 * Only the address preference that matches the chosen connecting type is shown, and the whole
 * settings category is locked while the printer switch is on.
 */
package com.melmetec.app.fragments.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;

import com.melmetec.app.PrinterPreferences;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.transport.usb.UsbTransport;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.barcodes.BarcodeTypes;
import com.renvanix.bluetooth.BluetoothParams;

import cz.msebera.android.httpclient.util.TextUtils;

public class DirectPrinterSettingsFragment extends BaseSettingsFragment implements PrinterPreferences {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so it is ready for
     * receiver registration and device queries there.
     */
    private Context context;
    private SwitchPreference printerEnabler;
    private PreferenceCategory settingsCategory;
    private ListPreference baudratePref;
    private ListPreference addressUsbPref;
    private ListPreference addressBluetoothPref;
    private EditTextPreference addressTcpIpPref;
    private EditTextPreference addressTTYPref;
    /**
     * Stays -1 unless initializeArrays sees a settings number other than -1. onPreferenceChange
     * sends it to togglePrinter when the switch is turned on; -1 is the value sent when the switch
     * is turned off.
     */
    private int printerNumber = -1;
    /**
     * These three arrays start empty, and initializeArrays fills them only for printer numbers 0,
     * 1 and 2. For any other number, model lookups return "" and the port list has no entries.
     */
    private String[] models = new String[0];
    private String[] modelsValues = new String[0];
    private String[] connectingTypes = new String[0];
    /**
     * The single per-printer settings object that every change handler mutates; the reset handler
     * replaces it with defaults.
     */
    private DirectPrinterSettings settings;

    // Printer could not be enabled: switch it back off and unlock the settings
    private final BroadcastReceiver onPrinterNotEnabled = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            printerEnabler.setChecked(false);
            settingsCategory.setEnabled(true);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding mirrors bindPrinterService in onCreate, and unregistering mirrors
        // registerReceiver there, so both live exactly as long as the fragment instance.
        unbindPrinterService();
        context.unregisterReceiver(onPrinterNotEnabled);
    }

    /**
     * Maps a stored value to its display label by position, so values and entryes must be parallel
     * arrays. Example: values {"1","2"} and entries {"A","B"} with value "2" give "B". A value
     * that matches nothing, including null, returns "", which callers treat as nothing selected.
     */
    private String getEntryByValue(String[] entryes, String[] values, String value) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(value)) {
                return entryes[i];
            }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_usb_printer);

        context.registerReceiver(onPrinterNotEnabled, new IntentFilter("printer_not_enabled"));
        bindPrinterService();

        // This local only chooses which settings to load; the field of the same name is set later
        // by initializeArrays from settings.getNumber().
        int printerNumber = getArguments().getInt("number");
        listenChanges(printerSettings);
        settings = RetailApp.getInstance().getSettings().getUsbPrinterSettings(printerNumber);
        // Order matters: the arrays must be filled before initializePreference, because the model
        // and port lists are built from them.
        initializeArrays(settings);
        initializePreference(settings);
        initializePreferenceClick();
    }

    /**
     * Also re-run by the reset handler with fresh defaults, so each init step overwrites
     * everything it displays instead of relying on earlier values.
     */
    private void initializePreference(DirectPrinterSettings settings) {
        printerEnabler = (SwitchPreference) findPreference("printer_enabler");
        printerEnabler.setTitle(getString(R.string.select_printer_enabler,
                RetailApp.getInstance().getPrinterType(settings.getNumber())));

        int printerNumber = RetailApp.getInstance().getSettings().getPrinterNumber();
        // The switch is on only when the app's active printer number equals this screen's printer.
        // Example: active 1 and screen 1 gives checked and a locked category, while active -1 or 0
        // leaves the switch off and the settings editable.
        boolean printerOff = printerNumber != -1 && printerNumber == settings.getNumber();
        printerEnabler.setChecked(printerOff);

        settingsCategory = (PreferenceCategory) findPreference("category");
        settingsCategory.setEnabled(!printerOff);

        initModelPreference(settings);
        initConnectionTypePreference(settings);
        initPasswordPreference(settings);
        initBaudratePreference(settings);
        initAddressUSBPreference(settings);
        initAddressBluetoothPreference(settings);
        initAddressTcpipPreference(settings);
        initAddressTTYPreference(settings);
        initBarcodePreference(settings);
        initCheckInfoPreference(settings);
        // Runs last because it needs all four address fields and baudratePref, which the init
        // calls above assign.
        selectAddressPref(settings.getConnectingType());
    }

    private void initCheckInfoPreference(DirectPrinterSettings settings) {
        SwitchPreference checkInfoPref = (SwitchPreference) findPreference("get_check_info");
        checkInfoPref.setChecked(settings.isGetCheckInfo());
        // The switch is shown only for printer number 2; for other printers the stored flag is
        // still loaded but stays hidden.
        checkInfoPref.setVisible(settings.getNumber() == 2);
    }

    private void initBarcodePreference(DirectPrinterSettings settings) {
        String[] barcodeEntries = getResources().getStringArray(R.array.barcode_types_entries);
        ListPreference barcodePref = (ListPreference) findPreference("barcode_type");

        BarcodeTypes barcodeType = settings.getBarcodeType();
        setListPreferenceData(barcodePref, barcodeEntries, BarcodeTypes.getNames(), barcodeType.toString());
        // Labels are indexed by the enum ordinal, so barcode_types_entries must list them in
        // BarcodeTypes declaration order for the right label to appear.
        updateSummary(barcodePref, barcodeEntries[barcodeType.ordinal()], R.string.settings_no_barcode);
    }

    private void initAddressTTYPreference(DirectPrinterSettings settings) {
        addressTTYPref = (EditTextPreference) findPreference("address_tty");
        String deviceAddressTTY = settings.getAddressTty();
        updateTextAndSummary(addressTTYPref, !TextUtils.isEmpty(deviceAddressTTY),
                deviceAddressTTY, R.string.select_printer_address);
    }

    private void initAddressTcpipPreference(DirectPrinterSettings settings) {
        addressTcpIpPref = (EditTextPreference) findPreference("address_tcpip");
        String deviceAddressTcpIp = settings.getAddressTcpIp();
        updateTextAndSummary(addressTcpIpPref, !TextUtils.isEmpty(deviceAddressTcpIp),
                deviceAddressTcpIp, R.string.select_printer_address);
    }

    private void initAddressBluetoothPreference(DirectPrinterSettings settings) {
        addressBluetoothPref = (ListPreference) findPreference("address_bluetooth");
        // The result has two parallel rows: labels at [0] and addresses at [1]. If the result is
        // empty, or the stored address is not among the current devices, the label is "" and the
        // select-address prompt is shown instead.
        String[][] addressBluetoothEntry = BluetoothParams.getAvailableBluetooth(context);

        String deviceAddressBluetooth = addressBluetoothEntry.length == 0 ? "" : getEntryByValue(addressBluetoothEntry[0],
                addressBluetoothEntry[1], settings.getAddressBluetooth());

        updateSummary(addressBluetoothPref, !TextUtils.isEmpty(deviceAddressBluetooth),
                deviceAddressBluetooth, R.string.select_printer_address);
    }

    private void initAddressUSBPreference(DirectPrinterSettings settings) {
        addressUsbPref = (ListPreference) findPreference("address_usb");
        // Same two-row layout as the Bluetooth list; a stored USB device that is not currently
        // attached shows the prompt.
        String[][] addressEntryUsb = UsbTransport.getAvailableUsb(context);

        String deviceAddressUsb = addressEntryUsb.length == 0 ? "" : getEntryByValue(addressEntryUsb[0],
                addressEntryUsb[1], settings.getAddressUsb());

        updateSummary(addressUsbPref, !TextUtils.isEmpty(deviceAddressUsb),
                deviceAddressUsb, R.string.select_printer_address);
    }

    private void initBaudratePreference(DirectPrinterSettings settings) {
        baudratePref = (ListPreference) findPreference("baudrate");
        Integer baudrate = settings.getBaudrate();
        // -1 marks an unset baudrate and shows the prompt; any other value is shown as its number.
        updateSummary(baudratePref, baudrate != -1,
                baudrate.toString(), R.string.select_printer_baudrate);
    }

    private void initPasswordPreference(DirectPrinterSettings settings) {
        EditTextPreference passwordPref = (EditTextPreference) findPreference("password");
        String password = settings.getPassword();
        updateTextAndSummary(passwordPref, !"".equals(password),
                password, R.string.type_printer_password);
    }

    @NonNull
    private void initConnectionTypePreference(DirectPrinterSettings settings) {
        ListPreference conTypePref = (ListPreference) findPreference("port");
        // The enum name serves as both the stored list value and the summary. The port arrays must
        // therefore contain ConnectingType names, both for the selection to match and for
        // ConnectingType.valueOf in onPreferenceChange to succeed.
        String conType = settings.getConnectingType().name();
        setListPreferenceData(conTypePref,
                connectingTypes, connectingTypes, conType);
        updateSummary(conTypePref, !"".equals(conType),
                conType, R.string.select_printer_connection_type);
    }

    private void initModelPreference(DirectPrinterSettings settings) {
        ListPreference model = (ListPreference) findPreference("model");
        Integer modelValue = settings.getModel();
        // Models are matched as strings: a stored 5 becomes "5" and is looked up in modelsValues.
        // -1 marks no model and shows the prompt.
        String modelEntry = getEntryByValue(models, modelsValues, modelValue.toString());
        setListPreferenceData(model, models, modelsValues, modelValue.toString());
        updateSummary(model, modelValue != -1,
                modelEntry, R.string.select_printer_model);
    }

    /**
     * Hides every address preference and the baudrate, and disables the four address preferences,
     * then reveals only the one that fits the type. NONE or any unlisted type leaves them all
     * hidden. Baudrate is shown only for TTY and is never disabled here.
     */
    private void selectAddressPref(ConnectingType connectingType) {
        addressUsbPref.setVisible(false);
        addressBluetoothPref.setVisible(false);
        addressTcpIpPref.setVisible(false);
        addressTTYPref.setVisible(false);
        baudratePref.setVisible(false);
        addressUsbPref.setEnabled(false);
        addressBluetoothPref.setEnabled(false);
        addressTcpIpPref.setEnabled(false);
        addressTTYPref.setEnabled(false);
        switch (connectingType) {
            case USB:
                addressUsbPref.setVisible(true);
                addressUsbPref.setEnabled(true);
                break;
            case BLUETOOTH:
                addressBluetoothPref.setVisible(true);
                addressBluetoothPref.setEnabled(true);
                break;
            case TCPIP:
                addressTcpIpPref.setVisible(true);
                addressTcpIpPref.setEnabled(true);
                break;
            case TTY:
                addressTTYPref.setVisible(true);
                addressTTYPref.setEnabled(true);
                baudratePref.setVisible(true);
                break;
        }
    }


    private void initializePreferenceClick() {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();

        Preference testConnection = findPreference("test_connection");
        testConnection.setOnPreferenceClickListener(preference -> {
            // Each click builds a presenter over the service bound in onCreate and runs its
            // connection test.
            PrinterPresenter printerPresenter = new PrinterPresenter(getActivity(), printerService);
            printerPresenter.test();
            return true;
        });

        Preference resetSettings = findPreference("reset_settings");
        resetSettings.setOnPreferenceClickListener(preference -> {
            // Replaces the field with defaults for the same printer number, stores them in the app
            // settings, then re-runs initializePreference so every widget shows the defaults. In
            // this lambda the bare settings is the RetailAppSettings, while this.settings is the
            // per-printer object.
            this.settings = DirectPrinterSettings.createDefault(this.settings.getNumber());
            settings.setUsbPrinterSettings(this.settings);
            initializePreference(this.settings);
            return true;
        });
    }

    /**
     * A settings number of -1 leaves every array empty and printerNumber at -1. Numbers 0, 1 and 2
     * each load their own model names, model values and port list; any other number records
     * printerNumber but leaves the arrays empty.
     */
    private void initializeArrays(DirectPrinterSettings settings) {
        if (settings.getNumber() != -1) {
            printerNumber = settings.getNumber();
            switch (printerNumber) {
                case 0:
                    models = getResources().getStringArray(R.array.model_atol_entries);
                    modelsValues = getResources().getStringArray(R.array.model_atol_entry_values);
                    connectingTypes = getResources().getStringArray(R.array.port_atol_entries);
                    break;
                case 1:
                    models = getResources().getStringArray(R.array.model_shtrih_entries);
                    modelsValues = getResources().getStringArray(R.array.model_shtrih_entry_values);
                    connectingTypes = getResources().getStringArray(R.array.port_shtrih_entries);
                    break;
                case 2:
                    models = getResources().getStringArray(R.array.model_vikiprint_entries);
                    modelsValues = getResources().getStringArray(R.array.model_vikiprint_entry_values);
                    connectingTypes = getResources().getStringArray(R.array.port_vikiprint_entries);
                    break;
            }
        }
    }

    /**
     * Only USB and Bluetooth have an enumerable device list; every other type gets an empty array,
     * which callers check by length before indexing.
     */
    private String[][] getAvailableDevices(ConnectingType port) {
        String[][] availableDevices;
        switch (port) {
            case USB:
                availableDevices = UsbTransport.getAvailableUsb(context);
                break;
            case BLUETOOTH:
                availableDevices = BluetoothParams.getAvailableBluetooth(context);
                break;
            default:
                availableDevices = new String[0][0];
                break;
        }
        return availableDevices;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean callManager = true;
        switch (preference.getKey()) {
            case "address_usb":
            case "address_bluetooth":
                // The list is chosen by the stored connecting type, not by the clicked key.
                // selectAddressPref shows only the address preference that matches the type, so
                // the two agree.
                ConnectingType connectionType = settings.getConnectingType();
                if (connectionType != ConnectingType.NONE) {
                    String[][] entries = getAvailableDevices(connectionType);
                    // The list is rebuilt from the devices currently available on every click, but
                    // only when at least one device is found; otherwise it keeps its earlier
                    // entries.
                    if (entries.length > 0 && entries[0].length > 0) {
                        setListPreferenceData((ListPreference) preference,
                                entries[0],
                                entries[1],
                                entries[0][0]);
                    }
                }
                break;
            default:
                callManager = super.onPreferenceClick(preference);
                break;
        }
        return callManager;
    }

    /**
     * Returns true for each key it handles so the new value is accepted; unknown keys defer to the
     * parent.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        boolean callManager = true;
        switch (preference.getKey()) {
            case "printer_enabler":
                boolean enablePrinter = (Boolean) value;
                // Turning the switch on asks the app to use this printer's number, and turning it
                // off sends -1. The category stays locked while the switch is on; the receiver
                // above unlocks it again when the broadcast arrives.
                RetailApp.getInstance().togglePrinter(printerService, enablePrinter ? printerNumber : -1);
                settingsCategory.setEnabled(!enablePrinter);
                break;
            case "model":
                // List values arrive as strings, so "3" parses to 3; a non-numeric value would
                // throw NumberFormatException.
                Integer model = Integer.parseInt(String.valueOf(value));
                settings.setModel(model);

                String modelEntry = getEntryByValue(models, modelsValues, model.toString());
                updateSummary(preference, model != -1,
                        modelEntry, R.string.select_printer_model);
                break;
            case "port":
                // valueOf needs an exact ConnectingType name. The address preferences are switched
                // to the new type before the summary is updated.
                ConnectingType connectingType = ConnectingType.valueOf((String) value);
                settings.setConnectingType(connectingType);

                selectAddressPref(connectingType);
                updateSummary(preference, connectingType != ConnectingType.NONE,
                        value, R.string.select_printer_connection_type);
                break;
            case "password":
                String password = (String) value;
                settings.setPassword(password);
                updateTextAndSummary(preference, !"".equals(password),
                        password, R.string.type_printer_password);
                break;
            case "baudrate":
                Integer baudrate = Integer.parseInt(String.valueOf(value));
                settings.setBaudrate(baudrate);
                updateSummary(preference, baudrate != -1, baudrate, R.string.settings_baundrate);
                break;
            case "address_usb":
                String addressUsb = (String) value;
                settings.setAddressUsb(addressUsb);

                // The label comes from the device list as it is now. If the device is no longer
                // listed, the summary falls back to the prompt even though the address was stored.
                String[][] addressUsbEntry = getAvailableDevices(settings.getConnectingType());
                String usbDeviceName = addressUsbEntry.length == 0 ? "" : getEntryByValue(addressUsbEntry[0], addressUsbEntry[1], addressUsb);

                updateSummary(preference, !TextUtils.isEmpty(addressUsb) && !TextUtils.isEmpty(usbDeviceName),
                        usbDeviceName, R.string.select_printer_address);
                break;
            case "address_bluetooth":
                String addressBluetooth = (String) value;
                settings.setAddressBluetooth(addressBluetooth);

                String[][] addressBtEntry = getAvailableDevices(settings.getConnectingType());
                String btDeviceName = addressBtEntry.length == 0 ? "" : getEntryByValue(addressBtEntry[0], addressBtEntry[1], addressBluetooth);

                updateSummary(preference, !TextUtils.isEmpty(addressBluetooth) && !TextUtils.isEmpty(btDeviceName),
                        btDeviceName, R.string.select_printer_address);
                break;
            case "address_tcpip":
                String addressTcpIp = (String) value;
                settings.setAddressTcpIp(addressTcpIp);
                updateTextAndSummary(preference, !TextUtils.isEmpty(addressTcpIp),
                        addressTcpIp, R.string.select_printer_address);
                break;
            case "address_tty":
                String addressTty = (String) value;
                settings.setAddressTty(addressTty);
                updateTextAndSummary(preference, !TextUtils.isEmpty(addressTty),
                        addressTty, R.string.select_printer_address);
                break;
            case "barcode_type":
                String[] barcodeEntries = getResources().getStringArray(R.array.barcode_types_entries);
                BarcodeTypes barcodeType = BarcodeTypes.valueOf((String) value);
                settings.setBarcodeType(barcodeType);
                // Uses the same ordinal-indexed label lookup as initBarcodePreference.
                updateSummary(preference, barcodeEntries[barcodeType.ordinal()], R.string.settings_no_barcode);
                break;
            case "get_check_info":
                // Only the flag is stored, because this switch has no summary to refresh.
                settings.setGetCheckInfo((Boolean) value);
                break;
            default:
                callManager = super.onPreferenceChange(preference, value);
                break;
        }

        return callManager;
    }
}
