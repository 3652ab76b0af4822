/*
 * Shows and saves the settings of a network printer. onCreate reads a NetworkPrinterSettings from
 * JSON in the arguments, and uses a fresh instance if that fails. It fills the barcode, address
 * and port preferences from that object and from the app-wide NetworkPrinterSearchSettings. Each
 * change is written back to RetailApp's settings with a get, modify and set sequence. The shared
 * `settings` field is replaced when a printer is picked on the list screen (which reports back
 * through a main-thread NetworkPrinterSelectedEvent) or when settings are reset. The event bus is
 * registered only between onAttach and onDetach, and the printer service is bound only between
 * onCreate and onDestroy.
 */
package com.melmetec.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.Fragment;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.events.NetworkPrinterSelectedEvent;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSearchSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.printerlib.barcodes.BarcodeTypes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkPrinterSettingsFragment extends BaseSettingsFragment
{
	public static final String EXTRA_PRINTER_PORT = "EXTRA_PRINTER_PORT";
	public static final String EXTRA_PRINTER_ADDRESS = "EXTRA_PRINTER_ADDRESS";
	/**
	 * onCreate reads a JSON string stored under this key, which is the class name followed by
	 * ".settings".
	 */
	static final String EXTRA_SETTINGS = NetworkPrinterSettingsFragment.class.getName() + ".settings";
	private static final String CONNECTION_TYPE_ID = "connection_type";
	private static final String NETWORK_PRINTER_ID = "network_printer_id";
	private static final String NETWORK_PRINTER_ADDRESS = "network_printer_address";
	private static final String NETWORK_PRINTER_PORT = "network_printer_port";
	private static final String PRINTER_RESET_SETTINGS = "reset_settings";

	private ListPreference connectionType;
	private Preference     networkPrinterId;

	private EditTextPreference networkPrinterPort;
	private EditTextPreference networkPrinterAddress;

	/**
	 * The printer settings being edited. It is never null once onCreate finishes:
	 * updatePrintersAvailable replaces it, and a barcode change modifies it in place.
	 */
	private NetworkPrinterSettings settings = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_network_printer);

		// This is paired with unbindPrinterService in onDestroy. The inherited printerService is
		// used by the test button and by togglePrinter in the selection event.
		bindPrinterService();

		final SwitchPreference printerEnabler = (SwitchPreference) findPreference("printer_enabler");
		printerEnabler.setTitle(getString(R.string.select_printer_enabler, getString(R.string.network_printer_name)));
		// The switch is shown checked only when the stored printer number equals 3;
		// onPreferenceChange writes 3 or -1.
		printerEnabler.setChecked(RetailApp.getInstance().getSettings().getPrinterNumber() == 3);
		networkPrinterId = findPreference(NETWORK_PRINTER_ID);
		connectionType = (ListPreference) findPreference(CONNECTION_TYPE_ID);

		// The fragment must have arguments. Gson returns null for a missing string, and a
		// malformed one throws JsonSyntaxException; both cases leave settings null and fall
		// through to the default below.
		String json = getArguments().getString(NetworkPrinterSettingsFragment.EXTRA_SETTINGS);

		try
		{
			settings = new Gson().fromJson(json, NetworkPrinterSettings.class);
		} catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		}

		if (settings == null)
		{
			settings = new NetworkPrinterSettings();
		}

		String[] barcodeEntries = getResources().getStringArray(R.array.barcode_types_entries);
		ListPreference barcodePref = (ListPreference) findPreference("barcode_type");
		// The summary indexes the entries array by the constant's ordinal, so the resource array
		// must list the labels in the same order as BarcodeTypes. For example, the constant with
		// ordinal 2 shows barcodeEntries[2].
		BarcodeTypes barcodeType = settings.getBarcodeType();

		setListPreferenceData(barcodePref, barcodeEntries, BarcodeTypes.getNames(), barcodeType.toString());
		updateSummary(barcodePref, barcodeEntries[barcodeType.ordinal()], R.string.settings_no_barcode);

		// The address and port come from the search settings, not from `settings`; only the reset
		// button copies values from one to the other.
		NetworkPrinterSearchSettings searchSettings = RetailApp.getInstance().getSettings().getNetworkPrinterSearchSettings();
		networkPrinterAddress = (EditTextPreference) findPreference(NETWORK_PRINTER_ADDRESS);
		updateTextAndSummary(networkPrinterAddress, searchSettings.getAddress(), R.string.settings_network_printer_address_summary);

		networkPrinterPort = (EditTextPreference) findPreference(NETWORK_PRINTER_PORT);
		updateTextAndSummary(networkPrinterPort, searchSettings.getPort(), R.string.settings_network_printer_port_summary);

		// This also stores `settings` in the app settings, so a default created above is persisted
		// straight away.
		updatePrintersAvailable(settings);

		Preference testConnection = findPreference("test_connection");
		testConnection.setOnPreferenceClickListener(preference ->
		{
			// A new presenter is built on every click, using the service bound in onCreate.
			PrinterPresenter printerPresenter = new PrinterPresenter(getActivity(), printerService);
			printerPresenter.test();
			return true;
		});

		Preference resetSettings = findPreference(PRINTER_RESET_SETTINGS);
		resetSettings.setOnPreferenceClickListener(preference ->
		{
			// The printer settings are reset, and the default address and port shown in the
			// fields below are also written to the search settings.
			settings = new NetworkPrinterSettings();
			// This stores the fresh defaults and puts the printer id summary back to its prompt
			// text, because a new object has no name or id.
			updatePrintersAvailable(settings);

			RetailAppSettings retailAppSettings = RetailApp.getInstance().getSettings();
			NetworkPrinterSearchSettings resetSearchSettings = retailAppSettings.getNetworkPrinterSearchSettings();
			resetSearchSettings.setAddress(settings.getAddress());
			resetSearchSettings.setPort(settings.getPort());
			// The search settings object is written back through the setter, which is what
			// persists the changed address and port.
			retailAppSettings.setNetworkPrinterSearchSettings(resetSearchSettings);

			updateTextAndSummary(networkPrinterAddress, settings.getAddress(), R.string.settings_network_printer_address_summary);
			updateTextAndSummary(networkPrinterPort, settings.getPort(), R.string.settings_network_printer_port_summary);
			return true;
		});
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		unbindPrinterService();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The address field is hidden or shown to match the stored connection type. This must run
		// after onCreate has found both preferences.
		updateNetworkPrinterConnectionType(Integer.valueOf(connectionType.getValue()));

		listenClicks(NETWORK_PRINTER_ID);
		listenChanges(NETWORK_PRINTER_ADDRESS, CONNECTION_TYPE_ID, "printer_enabler", NETWORK_PRINTER_PORT, PRINTER_RESET_SETTINGS,
				"barcode_type");
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object o)
	{
		// Handled keys always accept the change; unknown keys get the base class's answer.
		boolean result = true;
		RetailAppSettings retailAppSettings = RetailApp.getInstance().getSettings();
		switch (preference.getKey())
		{
			case "printer_enabler":
				boolean isChecked = (boolean) o;
				if (isChecked)
				{
					retailAppSettings.setPrinterNumber(3);
				} else
				{
					retailAppSettings.setPrinterNumber(-1);
				}
				break;
			case CONNECTION_TYPE_ID:
				NetworkPrinterSearchSettings searchSettings = retailAppSettings.getNetworkPrinterSearchSettings();
				// The list value is a numeric string such as "0" or "1". It is stored as the
				// search type and then used to toggle the address field.
				int searchType = Integer.valueOf((String) o);
				searchSettings.setSearchType(searchType);
				retailAppSettings.setNetworkPrinterSearchSettings(searchSettings);
				updateNetworkPrinterConnectionType(searchType);
				break;
			case NETWORK_PRINTER_ADDRESS:
				NetworkPrinterSearchSettings addressSettings = retailAppSettings.getNetworkPrinterSearchSettings();
				String value = (String)o;
				addressSettings.setAddress(value);
				retailAppSettings.setNetworkPrinterSearchSettings(addressSettings);
				// The summary is refreshed at once, because the stored value changes only through
				// the search settings.
				updateTextAndSummary(preference, value, R.string.settings_network_printer_address_summary);
				break;
			case NETWORK_PRINTER_PORT:
				NetworkPrinterSearchSettings searchSettings1 = retailAppSettings.getNetworkPrinterSearchSettings();
				String port = (String)o;
				searchSettings1.setPort(port);
				retailAppSettings.setNetworkPrinterSearchSettings(searchSettings1);
				updateTextAndSummary(preference, port, R.string.settings_network_printer_port_summary);
			break;
			case "barcode_type":
				String[] entries = getResources().getStringArray(R.array.barcode_types_entries);
				// valueOf maps the chosen value to a constant by its name, and throws
				// IllegalArgumentException for a string that names no constant.
				BarcodeTypes barcodeType = BarcodeTypes.valueOf((String) o);
				settings.setBarcodeType(barcodeType);
				// `settings` has been changed in place, so it is stored again as a whole.
				retailAppSettings.setNetworkPrinterSettings(settings);
				updateSummary(preference, entries[barcodeType.ordinal()], R.string.settings_no_barcode);
				break;
			default:
				result = super.onPreferenceChange(preference, o);
		}
		return result;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		switch (preference.getKey())
		{
			case NETWORK_PRINTER_ID:
				// The list screen gets the stored port, plus the address only when the address
				// field is visible (connection type 1); otherwise it gets null.
				open(() ->
				{
					NetworkPrinterListSettingsFragment printerFragment = new NetworkPrinterListSettingsFragment();
					NetworkPrinterSearchSettings searchSettings = RetailApp.getInstance().getSettings().getNetworkPrinterSearchSettings();
					Bundle bundle = new Bundle();
					bundle.putString(EXTRA_PRINTER_PORT, searchSettings.getPort());
					bundle.putString(EXTRA_PRINTER_ADDRESS,
							networkPrinterAddress.isVisible() ? searchSettings.getAddress() : null);
					printerFragment.setArguments(bundle);
					return printerFragment;
				});
				break;
		}

		// The click is not reported as consumed, even after the list screen is opened.
		return false;
	}

	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
		// Registering here and unregistering before super.onDetach means selection events are
		// delivered only while the fragment is attached.
		EventBus.getDefault().register(this);
	}

	@Override public void onDetach()
	{
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	// 0 searches the network on its own, 1 searches at the entered address
	private void updateNetworkPrinterConnectionType(int value)
	{
		// Values other than 0 and 1 leave the address field's visibility unchanged.
		switch (value)
		{
			case 0:
				networkPrinterAddress.setVisible(false);
				break;
			case 1:
				networkPrinterAddress.setVisible(true);
				break;
		}
	}

	/**
	 * This runs on the main thread because it touches preferences. It stores the chosen printer,
	 * updates the summary, then calls togglePrinter with the bound service and the value 3.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetworkPrinterSelectedEvent(NetworkPrinterSelectedEvent event)
	{
		NetworkPrinterSettings networkPrinterSettings = event.getNetworkPrinterSettings();
		updatePrintersAvailable(networkPrinterSettings);
		RetailApp.getInstance().togglePrinter(printerService, 3);
	}

	private void updatePrintersAvailable(@NonNull NetworkPrinterSettings networkPrinterSettings)
	{
		// Every call both replaces the field and persists the object, so the screen and the stored
		// settings stay in step.
		settings = networkPrinterSettings;
		RetailApp.getInstance().getSettings().setNetworkPrinterSettings(networkPrinterSettings);

		String summary;

		// A printer counts as chosen only when both its name and its id are non-empty. For
		// example, address "A" and name "B" give the summary "A, B"; anything else shows the
		// prompt string.
		if (networkPrinterSettings.getName() != null && !networkPrinterSettings.getName().isEmpty() &&
				networkPrinterSettings.getId() != null && !networkPrinterSettings.getId().isEmpty())
		{
			summary = String.format("%s, %s", networkPrinterSettings.getAddress(), networkPrinterSettings.getName());
		}
		else
		{
			summary = getString(R.string.settings_network_printer_id_summary);
		}

		updateSummary(networkPrinterId, summary, R.string.settings_network_printer_id_summary);
	}
}
