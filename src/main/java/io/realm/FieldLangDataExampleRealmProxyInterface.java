/*
 * Realm accessor pair for an example object's one String field, slug.
 */
package io.realm;

public interface FieldLangDataExampleRealmProxyInterface {
    public String realmGet$slug();
    public void realmSet$slug(String value);
}
