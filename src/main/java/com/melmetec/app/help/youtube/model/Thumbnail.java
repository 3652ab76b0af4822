/*
 * One thumbnail image of a snippet with its pixel size and URL; only the URL is exposed.
 */
package com.melmetec.app.help.youtube.model;

public class Thumbnail {

    private int width;
    private int height;
    private String url;

    public String getUrl() {
        return url;
    }
}
