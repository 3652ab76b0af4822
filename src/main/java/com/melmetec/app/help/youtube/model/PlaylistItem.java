/*
 * One entry of a playlist reply, filled from JSON by field name; only its snippet is exposed to
 * callers.
 */
package com.melmetec.app.help.youtube.model;

public class PlaylistItem {

    private String kind;
    private String etag;
    private String id;
    private Snippet snippet;
    private ContentDetails contentDetails;
    private Status status;

    public Snippet getSnippet() {
        return snippet;
    }
}
