/*
 * String accessor pairs for an order id and its signature glyphs data.
 */
package io.realm;

public interface SignatureInfoRealmProxyInterface {
    public String realmGet$orderId();
    public void realmSet$orderId(String value);
    public String realmGet$signatureGlyphs();
    public void realmSet$signatureGlyphs(String value);
}
