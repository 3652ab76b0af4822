/*
 * Common base for the settings screens, built on the support preference fragment. It binds the
 * toolbar with ButterKnife and sets up the host MainActivity when the view is created and on each
 * resume. After inflating their preferences, subclasses call listenClicks and listenChanges, which
 * route preference events to this fragment's click and change handlers for the subclasses to
 * override. It can also bind a PrinterService and announce its arrival through
 * onPrinterServiceConnected, and it offers helpers that write text, summaries and list entries.
 */
package com.melmetec.app.fragments.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.icore.catalogcategories.CatalogTree;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func0;

public class BaseSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * Created with getClass, so log lines carry the concrete subclass name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;

    protected PrinterService printerService;
    /**
     * printerService is null until the connection arrives and is null again after a disconnect.
     */
    protected ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PrinterService.LocalBinder binder = (PrinterService.LocalBinder) iBinder;
            printerService = binder.getService();
            onPrinterServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            printerService = null;
        }
    };

    /**
     * Empty hook that runs right after printerService has been set; subclasses override it to use
     * the service.
     */
    protected void onPrinterServiceConnected() {

    }

    protected void bindPrinterService() {
        Intent intent = new Intent(getContext(), PrinterService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection above receives
        // the result asynchronously.
        getContext().bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindPrinterService() {
        // Must pair with an earlier bindPrinterService; Android throws IllegalArgumentException
        // when asked to unbind a connection that is not registered.
        getContext().unbindService(printerServiceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) getActivity());

            mainActivity.setTitle(getString(R.string.drawer_settings));
            mainActivity.resetSearch();
            mainActivity.setVisibleCategoryId(CatalogTree.getRootId());
            mainActivity.resetDrawerSelection();
            // drawer item id of the settings entry
            mainActivity.setDrawerSelection(1073741831L);
        }
    }


    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the toolbar field through the generated ViewBinder; it must run before the toolbar
        // is handed to MainActivity below.
        ButterKnife.bind(this, view);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
            ((MainActivity) getActivity()).closeCartDrawer();
            ((MainActivity) getActivity()).hideCartMenuItems();
        }
    }

    /**
     * Both default handlers return false; subclasses fall back to them for keys they do not
     * handle, so an unhandled change is rejected.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    protected void open(Func0<Fragment> lazyFragment) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).replaceFragment(lazyFragment, null);
        }
    }

    protected void listenClicks(String... keys) {
        for (String key : keys) {
            final Preference preference = findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceClickListener(this);
            }
        }
    }

    protected void listenChanges(String... keys) {
        for (String key : keys) {
            final Preference preference = findPreference(key);

            // Keys with no preference in the current hierarchy are skipped without error.
            if (preference != null) {
                preference.setOnPreferenceChangeListener(this);

                // The match is on the simple class name, so only the exact ListPreference class
                // also gets the click listener; a subclass of it, with a different simple name,
                // does not.
                String className = preference.getClass().getSimpleName();
                if (className.equals("ListPreference")) {
                    preference.setOnPreferenceClickListener(this);
                }
            }
        }
    }

    /**
     * For flag true, the text and the summary both become String.valueOf(trueValue), so 5 gives
     * "5". For flag false, the text is cleared to an empty string and the summary shows the
     * falseValue resource. Because the value passed is empty rather than null, the 0 resource is
     * never looked up.
     */
    protected <T> void updateTextAndSummary(Preference preference, boolean flag, T trueValue, @StringRes int falseValue) {
        updateText(preference, flag ? String.valueOf(trueValue) : "", 0);
        updateSummary(preference, flag, trueValue, falseValue);
    }

    protected void updateTextAndSummary(Preference preference, String value, int defaultSummary) {
        updateText(preference, value, defaultSummary);
        updateSummary(preference, value, defaultSummary);
    }

    /**
     * Only an EditTextPreference has text to set; other types are left alone. A null value falls
     * back to the defaultValue string resource.
     */
    private void updateText(Preference preference, String value, int defaultValue) {
        if (preference instanceof EditTextPreference) {
            if (value != null) {
                ((EditTextPreference) preference).setText(value);
            } else {
                ((EditTextPreference) preference).setText(getString(defaultValue));

            }
        }
    }

    protected <T> boolean updateSummary(Preference preference, boolean flag, T trueValue, @StringRes int falseValue) {
        return updateSummary(preference, flag ? String.valueOf(trueValue) : null, falseValue);
    }

    /**
     * Returns true when the given value was shown and false when the defaultValue resource was
     * used instead.
     */
    protected boolean updateSummary(Preference preference, String value, @StringRes int defaultValue) {
        boolean flag = true;
        if (value != null) {
            preference.setSummary(value);
        } else {
            preference.setSummary(getString(defaultValue));
            flag = false;
        }
        return flag;
    }

    protected void setListPreferenceData(ListPreference lp, String[] answers, String[] values, String currentValue) {
        // If either array is empty, the list, including its current value, is left as it was; the
        // two lengths are not compared with each other.
        if (answers.length > 0 && values.length > 0) {
            lp.setEntries(answers);
            lp.setEntryValues(values);
            lp.setValue(currentValue);
        }
    }
}
