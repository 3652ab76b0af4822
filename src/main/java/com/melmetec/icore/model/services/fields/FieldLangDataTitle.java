/*
 * Wraps the single "slug" string that names the translated title of a field.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FieldLangDataTitle extends RealmObject {
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getSlug() {
        return slug;
    }
}
