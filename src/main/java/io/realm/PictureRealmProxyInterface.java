package io.realm;

/**
 * Field accessors of a picture entry of an offer.
 */
public interface PictureRealmProxyInterface {
    public Long realmGet$dateUpdate();
    public void realmSet$dateUpdate(Long value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
