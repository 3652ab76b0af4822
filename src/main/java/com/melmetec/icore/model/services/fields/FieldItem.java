/*
 * Holds one selectable item of a field's item list, keyed in Realm by a string id. The amount
 * arrives and is stored as the string sum. A BigDecimal copy is built only when first asked for.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

public class FieldItem extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ident")
    @Expose
    private String ident;
    @SerializedName("sum")
    @Expose
    private String sum;
    @Ignore
    private BigDecimal sumBigDecimal;
    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
        // Clearing the cache makes the next getSumBigDecimal call parse the new string instead of
        // returning the old amount.
        this.sumBigDecimal = null;
    }

    // Parsed lazily from the stored string and cached
    public BigDecimal getSumBigDecimal() {
        if (sumBigDecimal == null) {
            // For example, sum "12.50" yields 12.50 with scale 2. A null sum throws
            // NullPointerException and non-numeric text throws NumberFormatException, and neither
            // case is cached.
            sumBigDecimal = new BigDecimal(sum);
        }
        return sumBigDecimal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
