package com.melmetec.icore;

import java.util.Date;

/**
 * Settings of the core library: the tokens, the ids of the user, device, channel and profile, and
 * the connection dates.
 */
public interface AppSettings {

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    long getUserId();

    void setUserId(long userId);

    int getDeviceId();

    void setDeviceId(int deviceId);

    String getDeviceCode();

    void setDeviceCode(String deviceCode);

    long getChannelId();

    void setChannelId(long channelId);

    long getProfileId();

    void setProfileId(long profileId);

    long getEmployeeId();

    void setEmployeeId(long employeeId);

    boolean getDeviceFiscalMode();

    void setDeviceFiscalMode(Boolean fiscalMode);

    /**
     * The key of the payment SDK, written by setApiKey when the SDK hands out a new one.
     */
    String getPipoApiKey();

    void setApiKey(String apiKey);

    String getLang();

    boolean isDemoMode();

    void setDemoMode(boolean demoMode);

    Date getOnlineDate();

    void setOnlineDate(Date date);

    Date getOfflineDate();

    void setOfflineDate(Date date);

    void setCashingServiceIns(Boolean cashing);
}
