package com.melmetec.icore.api.ping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The kind of a command, named by its slug.
 */
public class Type {
    @Expose
    @SerializedName("slug")
    private String slug;

    public String getSlug() {
        return slug;
    }
}
