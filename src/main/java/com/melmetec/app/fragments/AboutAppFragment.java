/*
 * Shows a read-only preference screen for the current session: profile name, merchant id, device
 * name and id, cashier name and id, plus app and API version strings. Once the view exists, the
 * toolbar is bound and handed to the host activity. Then loadData fetches the profile, employee,
 * user info and device by the ids held in AppSettings. It either fills the preference summaries
 * through bindData or closes the activity.
 */
package com.melmetec.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.AboutAppActivity;
import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.repository.Repository;

public class AboutAppFragment extends PreferenceFragmentCompat {
    /**
     * Keys must match the preference keys declared in R.xml.about_app. findPreference returns null
     * for a key missing there, and bindData would then fail on setSummary.
     */
    private static final String KEY_PROFILE_NAME = "profileName";
    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_DEVICE_NAME = "deviceName";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_CASHIER_NAME = "cashierName";
    private static final String KEY_CASHIER_ID = "cashierId";
    private static final String KEY_CURRENT_APP_VERSION = "currentAppVersion";
    private static final String KEY_CURRENT_API_VERSION = "currentApiVersion";
    /**
     * Filled by loadData and read only by bindData, which runs only when all four are non-null.
     */
    private Profile currentProfile;
    private Employee currentEmployee;
    private UserInfo userInfo;
    private Device device;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Left empty because the preference XML is added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about_app);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupToolbar, since the toolbar field stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        // Outside AboutAppActivity the toolbar is bound but never set up.
        if (getActivity() instanceof AboutAppActivity) {
            ((AboutAppActivity) getActivity()).setupToolbar(toolbar);
        }
        loadData();
    }

    /**
     * Looks up each entity by the ids saved in settings; if the profile, employee, user info or
     * device is missing, the screen closes rather than showing partial data.
     */
    private void loadData() {
        // All ids are read from the one AppSettings instance, so the screen reflects whatever
        // profile, employee, user and device are saved there when the view is created.
        AppSettings appSettings =App.getInstance().getSettings();
        long employeeId = appSettings.getEmployeeId();
        long profileId = appSettings.getProfileId();
        long deviceIdValue = appSettings.getDeviceId();
        Repository repository = App.getInstance().getRepository();
        currentProfile = repository.getById(Profile.class, profileId);
        currentEmployee = repository.getById(Employee.class, employeeId);
        // Like the other lookups this result is null-checked, so bindData only runs when a user
        // info record exists.
        userInfo = repository.get(UserInfo.class, appSettings.getUserId());
        device = repository.getById(Device.class, deviceIdValue);
        if (currentProfile != null && currentEmployee != null && userInfo != null && device != null) {
            bindData();
        }else {
            getActivity().finish();
        }
    }

    private void bindData() {
        Preference profileName = findPreference(KEY_PROFILE_NAME);
        Preference merchantId = findPreference(KEY_MERCHANT_ID);
        Preference deviceName = findPreference(KEY_DEVICE_NAME);
        Preference deviceId = findPreference(KEY_DEVICE_ID);
        Preference cashierName = findPreference(KEY_CASHIER_NAME);
        Preference cashierId = findPreference(KEY_CASHIER_ID);
        Preference currentAppVersion = findPreference(KEY_CURRENT_APP_VERSION);
        Preference currentApiVersion = findPreference(KEY_CURRENT_API_VERSION);
        profileName.setSummary(currentProfile.getName());
        // The merchant id shown is the user info's inner id, turned into text.
        merchantId.setSummary(String.valueOf(userInfo.getInnerId()));
        deviceName.setSummary(device.getName());
        deviceId.setSummary(String.valueOf(device.getId()));
        // Joins first and last name with one space: first "Ann" and last "Lee" give "Ann Lee". A
        // null part prints as "null" through String.format.
        cashierName.setSummary(String.format("%s %s",currentEmployee.getFirstName(),currentEmployee.getLastName()));
        cashierId.setSummary(String.valueOf(currentEmployee.getId()));
        // Both version summaries are fixed string literals, not read from the package or a server
        // at runtime.
        currentAppVersion.setSummary("0.24.0(359)");
        currentApiVersion.setSummary("/api/v2.15.0");
    }
}
