/*
 * Holds one Notices value, which only Gson fills, using the field name as the key.
 */
package net.garvetra.sdk.model;

public class ServerSettings {

    private Notices notice;

    public Notices getNotice() {
        return notice;
    }
}
