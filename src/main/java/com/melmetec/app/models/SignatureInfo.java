/*
 * Realm-persisted record pairing an order id with that order's signature glyphs stored as a
 * string; the order id is the primary key, so there is at most one row per order.
 */
package com.melmetec.app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SignatureInfo extends RealmObject {
    @PrimaryKey
    private String orderId;
    private String signatureGlyphs;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSignatureGlyphs() {
        return signatureGlyphs;
    }

    public void setSignatureGlyphs(String signatureGlyphs) {
        this.signatureGlyphs = signatureGlyphs;
    }
}
