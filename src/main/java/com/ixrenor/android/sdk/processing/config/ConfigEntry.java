package com.ixrenor.android.sdk.processing.config;

/**
 * One configuration file: its name and version, as the reader reports them and the server lists
 * them; serialized with Gson, so field names are the wire names.
 */
public class ConfigEntry {

    public String name;
    public String version;

    public ConfigEntry(String aName, String aVersion) {
        name    = aName;
        version = aVersion;
    }

    @Override
    public String toString() {
        return name + ":" + version;
    }
}
