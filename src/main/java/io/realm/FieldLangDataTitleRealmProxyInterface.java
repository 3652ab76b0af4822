/*
 * Realm accessor pair for a title object's one String field, slug.
 */
package io.realm;

public interface FieldLangDataTitleRealmProxyInterface {
    public String realmGet$slug();
    public void realmSet$slug(String value);
}
