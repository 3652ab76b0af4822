/*
 * Shows the cash operations menu from the operations preference resource and opens an activity for
 * the tapped item. When resumed inside MainActivity it also sets the title and the drawer
 * selection.
 */
package com.melmetec.app.fragments.operations;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.melmetec.app.MainActivity;
import com.melmetec.app.OperationManualActivity;
import com.melmetec.app.OperationsReportActivity;
import com.melmetec.app.R;
import com.melmetec.app.fragments.settings.BaseSettingsFragment;

public class OperationsFragment extends BaseSettingsFragment {

    private static final String KEY_ENTRY = "key_entry";
    private static final String KEY_WITHDRAW = "key_withdraw";
    private static final String KEY_CASH_REPORT = "key_cash_report";
    private static final String KEY_CONSOLIDATED_SALES_REPORT = "key_consolidated_sales_report";
    private static final String KEY_REPORT_POSTING = "key_report_posting";

    public OperationsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are added here, while onCreatePreferences is left empty.
        addPreferencesFromResource(R.xml.operations);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Only entry, withdraw and cash report open activities; entry passes 2 and withdraw 1 to
        // OperationManualActivity.start, and any other key goes straight to the base handling.
        switch (preference.getKey()) {
            case KEY_ENTRY:
                OperationManualActivity.start(getContext(), 2);
                break;
            case KEY_WITHDRAW:
                OperationManualActivity.start(getContext(), 1);
                break;
            case KEY_CASH_REPORT:
                OperationsReportActivity.start(getContext());
                break;
        }
        // The base result is returned for every key, including those that started an activity
        // above.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and drawer change only under a MainActivity host; other hosts are left as they
        // are.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = ((MainActivity) getActivity());
                mainActivity.setTitle(getString(R.string.drawer_cash_operations));
                mainActivity.resetDrawerSelection();
                // drawer item identifier of the cash operations entry
                mainActivity.setDrawerSelection(1073741833L);
            }
        }
    }
}
