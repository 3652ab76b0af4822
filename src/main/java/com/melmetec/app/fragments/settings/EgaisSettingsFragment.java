/*
 * Shows EGAIS settings for the current sales point. The trade point of the channel stored in
 * settings supplies the INN and KPP summaries. The EGAIS network address and the enable switch are
 * read from and written to the app settings. onViewCreated fills the screen after onCreate has
 * loaded the preferences, and onPreferenceChange stores each edit. Change listeners are attached
 * only to the address and enable keys.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.TradePoint;

public class EgaisSettingsFragment extends BaseSettingsFragment {
    private static final String EGAIS_IP = "egais_ip";
    private static final String EGAIS_ENABLE = "egais_enable";
    private static final String EGAIS_INN = "egais_inn";
    private static final String EGAIS_KPP = "egais_kpp";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_egais);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listenChanges(EGAIS_IP, EGAIS_ENABLE);
        // INN and KPP are read from the trade point of the channel whose id is kept in settings,
        // so they show data for the currently configured channel.
        long channelId = RetailApp.getInstance().getSettings().getChannelId();
        Channel channel = RetailApp.getInstance().getRepository().get(Channel.class, channelId);
        TradePoint tradePoint = channel.getTradePoint();
        Preference inn = findPreference(EGAIS_INN);
        updateSummary(inn, tradePoint.getInn(), R.string.egais_inn);
        Preference kpp = findPreference(EGAIS_KPP);
        updateSummary(kpp, tradePoint.getKpp(), R.string.egais_kpp);
        // networks egais address
        String egaisIP = RetailApp.getInstance().getSettings().getNetworkEgaisAddress();
        EditTextPreference preference = (EditTextPreference) findPreference(EGAIS_IP);
        // setText preloads the edit dialog with the stored address, and the summary shows that
        // address or the info string.
        preference.setText(egaisIP);
        updateTextAndSummary(preference, egaisIP, R.string.settings_network_egais_info);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        boolean callManager = true;
        switch (preference.getKey()) {
            case EGAIS_IP:
                String address = (String) value;
                RetailApp.getInstance().getSettings().setNetworkEgaisAddress(address);
                // The summary is read back from settings after the write, so it shows the value
                // that was actually stored.
                updateTextAndSummary(preference,RetailApp.getInstance().getSettings().getNetworkEgaisAddress(),
                        R.string.settings_network_egais_info);
            default:
                callManager = super.onPreferenceChange(preference, value);
                break;
            case EGAIS_ENABLE:
                // The enable flag goes straight to settings and returns true, so the switch state
                // is accepted.
                RetailApp.getInstance().getSettings().setEgaisEnabled((Boolean) value);
                break;
            case EGAIS_INN:
                // INN and KPP edits store nothing; the summary is only reset, using an empty value
                // and its label string.
                updateTextAndSummary(preference, "", R.string.egais_inn);
                break;
            case EGAIS_KPP:
                updateTextAndSummary(preference, "", R.string.egais_kpp);
                break;
        }
        return callManager;
    }
}
