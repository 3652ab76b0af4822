/*
 * Holds a playlist item's privacy status string; no shown code reads it.
 */
package com.melmetec.app.help.youtube.model;

public class Status {

    private String privacyStatus;
}
