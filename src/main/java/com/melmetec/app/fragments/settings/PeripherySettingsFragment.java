/*
 * Serves as the entry screen for peripheral settings. Each key passed to listenClicks opens its
 * own settings fragment through open(), and then falls through to the base class's click handling.
 * The printer switch preference is given the enabled printer type when the view is created and
 * again on every resume, so a choice made on a sub-screen shows up on return.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.fragments.StatusFragment;
import com.melmetec.app.views.PrinterSettingsSwitchPreference;

public class PeripherySettingsFragment extends BaseSettingsFragment
{
	private static final String DRAWER = "drawer";
	private static final String INPAS = "inpas";
	private static final String SCANNER = "scanner";
	private static final String PRINTER = "printer";
	private static final String PERIPHERY_STATUS = "periphery_status";
	private static final String PAYME = "payme";
	private static final String I_RETAIL_HUB = "i_retail_hub";
	private static final String MIURA = "miura";

	/**
	 * This is assigned in onViewCreated and read in onResume, which runs after the view has been
	 * created.
	 */
	private PrinterSettingsSwitchPreference printerSettings;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_periphery);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		printerSettings.setPrinterType(RetailApp.getInstance().getEnabledPrinterType());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// These keys must match the preference keys in settings_periphery, or clicks on those rows
		// never reach onPreferenceClick.
		listenClicks(INPAS, SCANNER, PRINTER, DRAWER, PERIPHERY_STATUS, PAYME, MIURA, I_RETAIL_HUB);

		printerSettings = (PrinterSettingsSwitchPreference) findPreference(PRINTER);
		// The printer type is set here as well as in onResume, so the row is correct on first
		// display.
		printerSettings.setPrinterType(RetailApp.getInstance().getEnabledPrinterType());
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		switch (preference.getKey())
		{
			case INPAS:
				open(() -> new InpasSettingsFragment());
				break;
			case PAYME:
				open(() -> new PayMeSettingsFragment());
				break;
			case MIURA:
				open(() -> new MiuraSettingsFragment());
				break;
			case SCANNER:
				open(() -> new ScannerSettingsFragment());
				break;
			case PRINTER:
				open(() -> new PrinterSettingsFragment());
				break;
			case PERIPHERY_STATUS:
				open(() -> new StatusFragment());
				break;
			case DRAWER:
				open(() -> new DrawerSettingsFragment());
				break;
			case I_RETAIL_HUB:
				open(() -> new MelmeTecHubSettingsFragment());
			break;
		}
		// After opening a sub-screen, the click is still passed to the base class, which decides
		// the return value.
		return super.onPreferenceClick(preference);
	}
}
