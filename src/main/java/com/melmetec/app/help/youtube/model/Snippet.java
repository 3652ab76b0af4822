/*
 * Descriptive part of a playlist item, filled from JSON by field name. Callers read the title and
 * description, the referenced video through resourceId, and thumbnails keyed by the names in the
 * reply's thumbnails object, each a Thumbnail giving its URL.
 */
package com.melmetec.app.help.youtube.model;

import java.util.Map;

public class Snippet {

    private String publishedAt;
    private String channelId;
    private String title;
    private String description;
    private Map<String, Thumbnail> thumbnails;
    private String channelTitle;
    private String playlistId;
    private int position;
    private ResourceId resourceId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public Map<String, Thumbnail> getThumbnails() {
        return thumbnails;
    }
}
