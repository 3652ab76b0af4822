/*
 * Points a playlist item at its video; only the video id is exposed.
 */
package com.melmetec.app.help.youtube.model;

public class ResourceId {

    private String kind;
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
