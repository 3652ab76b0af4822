/*
 * Groups the translation slugs for a field's title, description and example. Each slug sits in its
 * own small Realm object, which FieldLangData links to.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * There are no setters, so the three links are set only by Gson or Realm.
 */
public class FieldLangData extends RealmObject {
    @SerializedName("title")
    @Expose
    private FieldLangDataTitle title;
    @SerializedName("description")
    @Expose
    private FieldLangDataDescription description;
    @SerializedName("example")
    @Expose
    private FieldLangDataExample example;

    public FieldLangDataTitle getTitle() {
        return title;
    }

    public FieldLangDataDescription getDescription() {
        return description;
    }

    public FieldLangDataExample getExample() {
        return example;
    }
}
