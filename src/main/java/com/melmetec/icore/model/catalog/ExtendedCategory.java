/*
 * JSON-only category holder with an id and a title. Only the title has a getter, so the id is set
 * by Gson through reflection and read by nothing here.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtendedCategory {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;


    public String getTitle() {
        return title;
    }

}
