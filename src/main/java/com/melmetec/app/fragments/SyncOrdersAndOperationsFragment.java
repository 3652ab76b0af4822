/*
 * Builds a preference screen from the sync_orders_and_operations XML whose two keyed entries act
 * as buttons: one swaps in SyncOrdersFragment, the other moves on to the block activity. Both act
 * only when the host is SyncOrdersAndOperationsActivity.
 */
package com.melmetec.app.fragments;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.melmetec.app.R;
import com.melmetec.app.SyncOrdersAndOperationsActivity;

public class SyncOrdersAndOperationsFragment extends PreferenceFragmentCompat {

    private final static String KEY_SYNC_ORDERS = "sync_orders";
    private final static String KEY_SKIP_WITHOUT_SYNC = "continue_without_sync";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The items are loaded here, after super.onCreate. onCreatePreferences is empty, so this
        // is the only place the screen gets its items.
        addPreferencesFromResource(R.xml.sync_orders_and_operations);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        switch (preference.getKey()) {
            case KEY_SYNC_ORDERS:
                // When hosted by any other activity, this click does nothing.
                if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
                    ((SyncOrdersAndOperationsActivity) getActivity()).replaceFragment(new SyncOrdersFragment(), "SYNC_ORDERS");
                }

                break;
            case KEY_SKIP_WITHOUT_SYNC:
                if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
                    ((SyncOrdersAndOperationsActivity) getActivity()).moveToBlockActivity();
                }
                break;

        }
        // Keys other than these two are handled only by the superclass, and its result is returned
        // for every key.
        return super.onPreferenceTreeClick(preference);
    }
}
