package com.melmetec.icore.model;

import java.io.Serializable;

/**
 * One banner of the commercial pager, read from the banners resource: title, short text and longer
 * description, an optional banner drawable name, and what its "more" button does (0 none, 3 opens the url, others the screen's own action).
 */
public class Advertisement implements Serializable {

    private String title;
    private String text;
    private String description;
    private String banner;
    private int more;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getBanner() {
        return banner;
    }

    public int getMore() {
        return more;
    }

    public String getUrl() {
        return url;
    }
}
