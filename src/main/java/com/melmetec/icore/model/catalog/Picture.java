/*
 * Holds one catalog picture as a Realm object that Gson fills from the JSON keys "url" and
 * "date_update". The public getters and setters go through the realmGet$/realmSet$ methods of
 * PictureRealmProxyInterface, so a Realm-managed copy can answer from the database while an
 * unmanaged one uses the plain fields.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PictureRealmProxyInterface;
import io.realm.RealmObject;

public class Picture extends RealmObject implements PictureRealmProxyInterface {

    /**
     * Boxed Long, so it stays null when the JSON omits "date_update" or sends null.
     */
    @SerializedName("date_update")
    @Expose
    private Long dateUpdate;
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public Long getDateUpdate() {
        return realmGet$dateUpdate();
    }

    public void setDateUpdate(Long date_update) {
        realmSet$dateUpdate(date_update);
    }

    @Override
    public Long realmGet$dateUpdate() {
        return dateUpdate;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$dateUpdate(Long value) {
        dateUpdate = value;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }

}
