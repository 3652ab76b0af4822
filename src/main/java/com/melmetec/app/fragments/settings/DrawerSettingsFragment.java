/*
 * Manages the cash drawer settings. The enable and auto-open switches write straight into the app
 * settings. The "open" action sends an open command through the printer service, which is bound in
 * onCreate and unbound in onDestroy. Opening needs an active printer; with none selected, an error
 * dialog is shown instead.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.utils.CommonDialogBuilder;

public class DrawerSettingsFragment extends BaseSettingsFragment {

    private static final String ON_OFF = "drawer.enabled";
    private static final String AUTO_OPEN = "drawer.autoOpen";
    private static final String OPEN = "open";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_drawer);
        bindPrinterService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindPrinterService();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, after onCreate has loaded the preferences they refer to.
        listenClicks(OPEN);
        listenChanges(ON_OFF, AUTO_OPEN);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case OPEN:
                int printerNumber = RetailApp.getInstance().getSettings().getPrinterNumber();
                // -1 means no active printer is set, so there is nothing to send the command to.
                // Otherwise the drawer is opened and an analytics event tagged "settings_screen"
                // is sent.
                if (printerNumber == -1) {
                    CommonDialogBuilder.showMessageDialog(getActivity(), getString(R.string.error_open_drawer));
                } else {
                    PrinterPresenter printerPresenter = new PrinterPresenter(getActivity(), printerService);
                    printerPresenter.openMoneyBox();
                    RetailFirebaseAnalytics.sendOpenMoneyBoxEvent("settings_screen");
                }
                break;

        }
        // The parent handler runs for every clicked key, including OPEN after the drawer command.
        return super.onPreferenceClick(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Handled switches return true so the new state is accepted; other keys defer to the
        // parent.
        boolean callManager = true;
        switch (preference.getKey()) {
            case ON_OFF:
                RetailApp.getInstance().getSettings().setDrawerEnabled((Boolean) value);
                break;
            case AUTO_OPEN:
                RetailApp.getInstance().getSettings().setDrawerAutoOpen((Boolean) value);
                break;
            default:
                callManager = super.onPreferenceChange(preference, value);
                break;
        }
        return callManager;
    }
}
