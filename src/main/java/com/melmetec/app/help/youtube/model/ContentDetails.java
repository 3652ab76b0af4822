/*
 * Holds a playlist item's contentDetails object; shown code reads none of its fields.
 */
package com.melmetec.app.help.youtube.model;

public class ContentDetails {

    private String videoId;
    private String videoPublishedAt;
    private String note;
}
