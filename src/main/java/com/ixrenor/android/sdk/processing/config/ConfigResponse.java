/*
 * Gson-parsed reply to the configuration query, split into three file groups.
 */
package com.ixrenor.android.sdk.processing.config;

public class ConfigResponse {

    public ConfigEntry[] configs;
    public ConfigEntry[] mpi;
    public ConfigEntry[] os;
}
