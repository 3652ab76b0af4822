package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled by Gson from the JSON keys named in SerializedName.
 */
public class News {

    /**
     * Starts as an empty list, so an instance built without JSON input has an empty list here; the
     * setter can still store null.
     */
    @SerializedName("newsline")
    @Expose
    private List<Newsline> newsline = new ArrayList<Newsline>();
    /**
     * No default, so this stays null when the count is not supplied.
     */
    @SerializedName("unread_count")
    @Expose
    private Integer unreadCount;

    public List<Newsline> getNewsline() {
        return newsline;
    }

    public void setNewsline(List<Newsline> newsline) {
        this.newsline = newsline;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

}
