/*
 * Realm accessor pair for a description object's one String field, slug.
 */
package io.realm;

public interface FieldLangDataDescriptionRealmProxyInterface {
    public String realmGet$slug();
    public void realmSet$slug(String value);
}
