/*
 * Realm entity for a unit of measure parsed from JSON, keyed by an integer id. It carries a title,
 * raw title_lang_data, a description, a slug, two code strings and a weight-unit flag. Each field
 * has a plain getter and setter. The public constants give fixed slug strings and the id value 1,
 * which callers can compare against the stored slug and id.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MeasureUnit extends RealmObject {

    public static final String SLUG_G = "g";
    public static final String SLUG_MG = "mg";
    public static final String SLUG_KG = "kg";
    public static final String SLUG_PIECE = "piece";

    public static final int ID_PIECE = 1;

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_lang_data")
    @Expose
    private String titleLangData;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("is_weight_unit")
    @Expose
    private boolean isWeightUnit;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("international_code")
    @Expose
    private String internationalCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitleLangData() {
        return titleLangData;
    }

    public void setTitleLangData(String titleLangData) {
        this.titleLangData = titleLangData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isWeightUnit() {
        return isWeightUnit;
    }

    public void setWeightUnit(boolean weightUnit) {
        isWeightUnit = weightUnit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }
}
