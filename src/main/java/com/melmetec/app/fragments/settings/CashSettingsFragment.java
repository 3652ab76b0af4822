/*
 * Settings screen for the shift and catalog options. While attached, it listens on the default
 * EventBus and runs a ServicesHelper built from the host activity, which must implement
 * IShiftToggleListener and be a CheckEmployeeSavedActivity; onDetach undoes both. Shift state is
 * read from RetailAppSettings on resume and also arrives through ShiftStateEvent, and both paths
 * refresh the shift number summary and the open and close buttons. Clicks toggle the shift or open
 * the alcohol and egais sub-screens. Changes are written straight to RetailAppSettings, and the
 * catalog display changes are also posted as events.
 */
package com.melmetec.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.text.TextUtils;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.events.CatalogDisplayByCategoryEvent;
import com.melmetec.app.events.CatalogMinimizeByTypeEvent;
import com.melmetec.app.events.ShiftStateEvent;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.ServicesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashSettingsFragment extends BaseSettingsFragment {

    private static final String SHIFT_NUMBER = "shift_number";
    private static final String SHIFT_OPEN = "shift_open";
    private static final String SHIFT_CLOSE = "shift_close";
    private static final String SHIFT_AUTO_OPEN = "shift_auto_open";
    private static final String SHIFT_HARD_CLOSE = "shift_hard_close";

    private static final String ALCOHOL = "alcohol";
    private static final String WEAK_ALCOHOL = "weak_alcohol";
    private static final String EGAIS = "egais";

    private static final String FAST_ADD_TO_CART = "fast_add_to_cart";

    private static final String DISPLAY_OFFERS_BY_CATEGORY = "display_offers_by_category";
    private static final String MINIMIZE_CATALOG_BY_TYPE = "minimize_catalog_by_type";

    private Preference shiftNumberPreference;
    private Preference shiftClosePreference;
    private Preference shiftOpenPreference;

    private ServicesHelper servicesHelper;

    /**
     * Delivered on the main thread, so the preferences can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftStateEvent(ShiftStateEvent event) {
        RetailAppSettings.ShiftState shiftState = event.getShiftState();
        updateShiftNumberPreference(shiftState);
        updateShiftButtonsPreference(shiftState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        EventBus.getDefault().register(this);

        // A failed cast of either the context or the activity is rethrown with the same
        // IShiftToggleListener message.
        try {
            IShiftToggleListener shiftToggleListener = (IShiftToggleListener) context;
            servicesHelper = new ServicesHelper((CheckEmployeeSavedActivity) getActivity(), shiftToggleListener);
            servicesHelper.start();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IShiftToggleListener");
        }
    }

    @Override
    public void onDetach() {
        // Reverses onAttach: event delivery stops before the helper that toggles shifts is
        // stopped.
        EventBus.getDefault().unregister(this);
        servicesHelper.stop();
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_cash);

        // The click keys open sub-screens or toggle the shift; the change keys are values this
        // fragment saves itself.
        listenClicks(
                SHIFT_CLOSE,
                SHIFT_OPEN,
                EGAIS,
                ALCOHOL,
                WEAK_ALCOHOL
        );

        listenChanges(
                SHIFT_NUMBER,
                FAST_ADD_TO_CART,
                DISPLAY_OFFERS_BY_CATEGORY,
                MINIMIZE_CATALOG_BY_TYPE,
                SHIFT_AUTO_OPEN,
                SHIFT_HARD_CLOSE
        );

        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        // When the app forces category display, this toggle is hidden, so the user cannot change
        // it here.
        if (settings.isForceDisplayOffersByCategory()) {
            findPreference(DISPLAY_OFFERS_BY_CATEGORY).setVisible(false);
        }

        // Cached for the update methods, which use them without null checks, so these keys must be
        // present in the XML.
        shiftNumberPreference = findPreference(SHIFT_NUMBER);
        shiftClosePreference = findPreference(SHIFT_CLOSE);
        shiftOpenPreference = findPreference(SHIFT_OPEN);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes from stored state on each resume, since otherwise the shift display changes
        // only through events and shift number edits.
        RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
        updateShiftNumberPreference(shiftState);
        updateShiftButtonsPreference(shiftState);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case SHIFT_CLOSE:
                // The close button passes OPENED and the open button passes CLOSED;
                // updateShiftButtonsPreference enables close only while the shift is opened and
                // open only while it is not.
                servicesHelper.toggleShift(RetailAppSettings.ShiftState.OPENED, "settings_screen");
                break;
            case SHIFT_OPEN:
                servicesHelper.toggleShift(RetailAppSettings.ShiftState.CLOSED, "settings_screen");
                break;
            case EGAIS:
                open(() -> new EgaisSettingsFragment());
                break;
            case ALCOHOL:
                open(() -> new AlcoholSettingsFragment());
                break;
            case WEAK_ALCOHOL:
                open(WeakAlcoholSettingsFragment::create);
                break;
        }
        // Always returns the base result, false, so the click is not reported as consumed.
        return super.onPreferenceClick(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isHandled = true;
        switch (preference.getKey()) {
            case FAST_ADD_TO_CART:
                RetailApp.getInstance().getSettings().setFastAddToCart((boolean) newValue);
                break;
            case DISPLAY_OFFERS_BY_CATEGORY:
                RetailApp.getInstance().getSettings().setDisplayOffersByCategory((boolean) newValue);
                // Posted after the setting is written, so any subscriber that reads the settings
                // sees the new value.
                EventBus.getDefault().post(new CatalogDisplayByCategoryEvent());
                break;

            case MINIMIZE_CATALOG_BY_TYPE:
                RetailApp.getInstance().getSettings().setMinimizeCatalogByType((boolean) newValue);
                EventBus.getDefault().post(new CatalogMinimizeByTypeEvent());
                break;
            case SHIFT_NUMBER:
                String shiftNumberString = (String) newValue;
                // Invalid input is not saved, and the change is rejected.
                if (isNumber(shiftNumberString)) {
                    // isNumber caps the length at 8 digits, so the largest accepted value is
                    // 99999999 and Integer.valueOf cannot overflow.
                    Integer shiftNumerValue = Integer.valueOf(shiftNumberString);
                    RetailApp.getInstance().getSettings().setSoftwareShiftNumber(shiftNumerValue);
                    RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
                    // Only the number summary is refreshed here; the shift buttons keep their
                    // state.
                    updateShiftNumberPreference(shiftState);
                } else {
                    isHandled = false;
                }
                break;
            case SHIFT_AUTO_OPEN:
                RetailApp.getInstance().getSettings().setShiftAutoOpen((boolean) newValue);
                break;
            case SHIFT_HARD_CLOSE:
                RetailApp.getInstance().getSettings().setShiftHardClose((boolean) newValue);
                break;
            default:
                isHandled = super.onPreferenceChange(preference, newValue);
                break;
        }
        // False rejects the change, so the preference keeps its old value; unhandled keys get the
        // base result.
        return isHandled;
    }

    private boolean isNumber(String shiftNumberString) {
        // Accepts 1 to 8 digits: "42" passes, while "", "-5" and "123456789" fail. isDigitsOnly
        // accepts an empty string, hence the separate length check.
        return shiftNumberString != null && TextUtils.isDigitsOnly(shiftNumberString) && shiftNumberString.length() > 0 && shiftNumberString.length() < 9;
    }

    private void updateShiftNumberPreference(RetailAppSettings.ShiftState shiftState) {
        long shiftNumber = RetailApp.getInstance().getSettings().getSoftwareShiftNumber();
        String status;
        if (shiftState == RetailAppSettings.ShiftState.OPENED) {
            status = getString(R.string.settings_shift_opened);
        } else {
            status = getString(R.string.settings_shift_not_opened);
        }
        // Shows the number followed by the state in brackets, for example 42 and the opened text
        // in parentheses; any state other than OPENED shows the not-opened text.
        shiftNumberPreference.setSummary(String.format("%s (%s)", String.valueOf(shiftNumber), status));
    }

    private void updateShiftButtonsPreference(RetailAppSettings.ShiftState shiftState) {
        // Exactly one of the two buttons is enabled, and only the disabled one shows a hint
        // summary.
        boolean isShiftOpened = shiftState == RetailAppSettings.ShiftState.OPENED;
        shiftClosePreference.setEnabled(isShiftOpened);
        shiftClosePreference.setSummary(isShiftOpened ? null : getString(R.string.settings_shift_closed_summary));
        shiftOpenPreference.setEnabled(!isShiftOpened);
        shiftOpenPreference.setSummary(isShiftOpened ? getString(R.string.settings_shift_opened_summary) : null);
    }

    /**
     * Unchecked exception carrying a message and an optional cause.
     */
    public static class InpasException extends RuntimeException {
        public InpasException(String detailMessage) {
            super(detailMessage);
        }

        public InpasException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
