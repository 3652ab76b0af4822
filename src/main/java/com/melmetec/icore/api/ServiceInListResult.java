/*
 * Holds a list of incoming services plus two verification flags read from user_verified and
 * shop_verified. The flags are boxed Booleans, so they are null when the key is absent from the
 * JSON, and callers must handle null as well as true and false.
 */
package com.melmetec.icore.api;

import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.services.in.ServiceIn;

import java.util.List;

public class ServiceInListResult {

    private List<ServiceIn> services;

    @SerializedName("user_verified")
    private Boolean userVerified;

    @SerializedName("shop_verified")
    private Boolean shopVerified;

    public ServiceInListResult() {
    }

    public List<ServiceIn> getServices() {
        return services;
    }

    public void setServices(List<ServiceIn> services) {
        this.services = services;
    }

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }

    public Boolean getShopVerified() {
        return shopVerified;
    }

    public void setShopVerified(Boolean shopVerified) {
        this.shopVerified = shopVerified;
    }



}
