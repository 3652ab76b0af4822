/*
 * Request body that Gson serializes to JSON for the configuration query, carrying version strings,
 * a test flag and config entries; toString prints the array element by element.
 */
package com.ixrenor.android.sdk.processing.config;

import java.util.Arrays;

public class ConfigRequest {

    public String osVersion ;
    public String mpiVersion;
    public boolean testDevice;

    public ConfigEntry[] configs;

    @Override
    public String toString() {
        return "ConfigRequest{" +
                "osVersion='" + osVersion + '\'' +
                ", mpiVersion='" + mpiVersion + '\'' +
                ", testDevice=" + testDevice +
                ", configs=" + Arrays.toString(configs) +
                '}';
    }
}
