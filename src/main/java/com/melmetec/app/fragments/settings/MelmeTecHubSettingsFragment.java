/*
 * Shows one hub preference. A click scans the kernel ARP table for a neighbour on a USB RNDIS
 * interface and opens that neighbour's IP address over HTTP in a browser chooser.
 * onPreferenceClick only queues findRndis on the current looper and sends an analytics event, and
 * findRndis does the file read. When no matching row is found, findRndis shows a dialog whose
 * callback queues findRndis again, so the scan can repeat. Clicks reach onPreferenceClick only
 * after onViewCreated has registered HUB_RNDIS with listenClicks.
 */
package com.melmetec.app.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.utils.CommonDialogBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Settings screen for the melmeTec hub; its one preference, HUB_RNDIS, opens the hub's page in a
 * browser over a USB RNDIS link.
 */
public class MelmeTecHubSettingsFragment extends BaseSettingsFragment {
    public static final String HUB_RNDIS = "hub_rndis";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_i_retail_hub);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled;
        switch (preference.getKey()) {
            case HUB_RNDIS:
                handled = true;
                // Posting defers the file read and any dialog until after the click callback has
                // returned, so the analytics event below is sent before the scan runs.
                new Handler(Looper.myLooper()).post(() -> {
                    findRndis();
                });
                RetailFirebaseAnalytics.sendConnectUsbMelmeTecHubEvent();
                break;
            default:
                handled = super.onPreferenceClick(preference);
        }


        return handled;
    }


    final void findRndis() {
        String usbInterface ="rndis";
        BufferedReader reader;

        boolean ipFound = false;

        try {

            File myF = new File("/proc/net/arp");
            FileReader fr = new FileReader(myF);
            reader = new BufferedReader(fr);

            String record;

            while((record=reader.readLine())!=null) {
                String[] split=record.split("\\s+");
                if(split.length==6)
                {
                    if(split[5].startsWith(usbInterface))
                    {
                        ipFound =true;
                        Uri address = Uri.parse ("http://"+split [0]);
                        Intent openlink=new Intent(Intent.ACTION_VIEW,address);
                        openlink.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(openlink, "Browser"));
                    }
                }
            }
            reader.close();
        }catch (IOException e){
            // A read failure is reported and then treated like no match, so ipFound stays false
            // and the retry dialog below is shown.
            App.getInstance().getErrorHandler().handleError(e);
        }
        // The isDetached check keeps the dialog from being built for a fragment that is no longer
        // attached to its activity.
        if(!ipFound && !isDetached()){
            final FragmentActivity activity = getActivity();
            AlertDialog alertDialog = new CommonDialogBuilder(activity)
                    .setMessage(getString(R.string.settings_i_retail_hub_rndis_error))
                    .setPositiveButton(getString(R.string.settings_i_retail_hub_rndis_retry))
                    .setNegativeButton(getString(R.string.settings_i_retail_hub_rndis_cancel))
                    .create((dialog, map, creator) -> {
                        dialog.dismiss();
                        // The callback dismisses this dialog first and then posts the new scan, so
                        // the old dialog is gone before any new one can be shown.
                        new Handler(Looper.myLooper()).post(() -> {
                            findRndis();
                        });
                    });
            alertDialog.setOwnerActivity(activity);
            alertDialog.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listenClicks(HUB_RNDIS);
    }


}
