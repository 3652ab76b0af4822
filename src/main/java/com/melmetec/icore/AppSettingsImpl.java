/*
 * Each getter reads one key of the preferences, and each setter writes it with apply(), which
 * updates the in-memory values at once and saves to disk in the background. Absent keys give fixed
 * defaults: null for strings, -1 for ids, false for flags, the locale language for getLang and
 * time 0 for the two dates. Nullable Boolean arguments are stored as false when null.
 */
package com.melmetec.icore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.Locale;

/**
 * AppSettings kept in the default SharedPreferences, beside the values of the settings screen.
 */
public class AppSettingsImpl implements AppSettings {

    /**
     * These are the names under which the values are stored; renaming one leaves values saved
     * under the old name unread.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String USER_ID = "user_id";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_CODE = "device_code";
    private static final String CHANNEL_ID = "channel_id";
    private static final String PROFILE_ID = "profile_id";
    private static final String EMPLOYEE_ID = "employee_id";
    private static final String DEVICE_FISCAL_MODE = "device_fiscal_mode";
    private static final String PIPO_API_KEY = "pipo_api_key";
    private static final String LANG = "lang";
    private static final String DEMO_MODE = "demo_mode";
    private static final String ONLINE_DATE = "online_date";
    private static final String OFFLINE_DATE = "offline_date";
    private static final String CASHING_SERVICE_INS = "key_cashing_service_ins";

    /**
     * Open to subclasses, which read and write the same preferences.
     */
    protected final SharedPreferences preferences;

    public AppSettingsImpl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null date removes the key.
     */
    protected void saveDate(String key, Date date) {
        // Removing the key rather than storing a value makes contains() false, which getDate
        // reports as null.
        if (date == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putLong(key, date.getTime()).apply();
        }
    }

    protected Date getDate(String key) {
        // contains() separates a missing key from a stored 0, which would otherwise both read as
        // time 0.
        return preferences.contains(key) ? new Date(preferences.getLong(key, 0)) : null;
    }

    @Override
    public String getAccessToken() {
        // Null when no token is stored. setAccessToken(null) passes null to putString, which
        // removes the key, so App.isUserLogged then reports false.
        return preferences.getString(ACCESS_TOKEN, null);
    }

    @Override
    public void setAccessToken(String accessToken) {
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    @Override
    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN, null);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        preferences.edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    @Override
    public long getUserId() {
        // -1 when unset, the same value App.logout writes, so a logged-out user and a fresh
        // install read alike.
        return preferences.getLong(USER_ID, -1);
    }

    @Override
    public void setUserId(long userId) {
        preferences.edit().putLong(USER_ID, userId).apply();
    }

    @Override
    public int getDeviceId() {
        // Stored as an int, unlike the other ids, which are longs, so this key has to be read with
        // getInt.
        return preferences.getInt(DEVICE_ID, -1);
    }

    @Override
    public void setDeviceId(int deviceId) {
        preferences.edit().putInt(DEVICE_ID, deviceId).apply();
    }

    @Override
    public String getDeviceCode() {
        return preferences.getString(DEVICE_CODE, null);
    }

    @Override
    public void setDeviceCode(String deviceCode) {
        preferences.edit().putString(DEVICE_CODE, deviceCode).apply();
    }

    @Override
    public long getChannelId() {
        return preferences.getLong(CHANNEL_ID, -1);
    }

    @Override
    public void setChannelId(long channelId) {
        preferences.edit().putLong(CHANNEL_ID, channelId).apply();
    }

    @Override
    public long getProfileId() {
        return preferences.getLong(PROFILE_ID, -1);
    }

    @Override
    public void setProfileId(long profileId) {
        preferences.edit().putLong(PROFILE_ID, profileId).apply();
    }

    @Override
    public long getEmployeeId() {
        return preferences.getLong(EMPLOYEE_ID, -1);
    }

    @Override
    public void setEmployeeId(long employeeId) {
        preferences.edit().putLong(EMPLOYEE_ID, employeeId).apply();
    }

    @Override
    public boolean getDeviceFiscalMode() {
        return preferences.getBoolean(DEVICE_FISCAL_MODE, false);
    }

    @Override
    public void setDeviceFiscalMode(Boolean fiscalMode) {
        // A null argument stores false instead of failing on unboxing.
        preferences.edit().putBoolean(DEVICE_FISCAL_MODE, Boolean.TRUE.equals(fiscalMode)).apply();
    }

    @Override
    public String getPipoApiKey() {
        return preferences.getString(PIPO_API_KEY, null);
    }

    @Override
    public void setApiKey(String apiKey) {
        // Writes the same key that getPipoApiKey reads.
        preferences.edit().putString(PIPO_API_KEY, apiKey).apply();
    }

    @Override
    public String getLang() {
        // Falls back to the language code of the current default locale, such as "en", when no
        // value is stored.
        return preferences.getString(LANG, Locale.getDefault().getLanguage());
    }

    @Override
    public boolean isDemoMode() {
        return preferences.getBoolean(DEMO_MODE, false);
    }

    @Override
    public void setDemoMode(boolean demoMode) {
        preferences.edit().putBoolean(DEMO_MODE, demoMode).apply();
    }

    @Override
    public Date getOnlineDate() {
        // Unlike getDate, a missing key gives new Date(0), not null, so after setOnlineDate(null)
        // removes the key this returns time 0 ms.
        return new Date(preferences.getLong(ONLINE_DATE, 0));
    }

    @Override
    public void setOnlineDate(Date date) {
        saveDate(ONLINE_DATE, date);
    }

    @Override
    public Date getOfflineDate() {
        // Like getOnlineDate, this gives time 0 when the date is unset or cleared.
        return new Date(preferences.getLong(OFFLINE_DATE, 0));
    }

    @Override
    public void setOfflineDate(Date date) {
        saveDate(OFFLINE_DATE, date);
    }

    @Override
    public void setCashingServiceIns(Boolean cashing) {
        // A null argument is stored as false.
        preferences.edit().putBoolean(CASHING_SERVICE_INS, Boolean.TRUE.equals(cashing)).apply();
    }
}
