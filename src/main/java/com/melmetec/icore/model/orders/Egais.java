/*
 * Stores an alcohol URL and sign pair under a fresh random UUID key; Realm persists it and Gson
 * serializes it under snake_case keys.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class Egais extends RealmObject {

    @Expose
    @PrimaryKey
    @SerializedName("uuid")
    private String uuid;

    /**
     * The low-alcohol fields have no getter or setter here, so records made by createAlcohol leave
     * them null.
     */
    @Expose
    @SerializedName("low_alcohol_url")
    private String lowAlcoholUrl;

    @Expose
    @SerializedName("alcohol_url")
    private String alcoholUrl;

    @Expose
    @SerializedName("low_alcohol_sign")
    private String lowAlcoholSign;

    @Expose
    @SerializedName("alcohol_sign")
    private String alcoholSign;


    /**
     * Fills only the alcohol pair, storing url and sign as given, including null.
     */
    @NonNull
    public static Egais createAlcohol(String url, String sign){
        Egais egais = new Egais();
        egais.uuid = UUID.randomUUID().toString();
        egais.alcoholUrl = url;
        egais.alcoholSign = sign;
        return egais;
    }

    public String getAlcoholUrl() {
        return alcoholUrl;
    }

    public String getAlcoholSign() {
        return alcoholSign;
    }
}
