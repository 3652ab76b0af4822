/*
 * Realm accessor pairs for a group record with a Long id, slug, title and name text, a Long
 * statusIn, and a nonInteractive flag. Every type is boxed, so any field may read as null.
 */
package io.realm;

public interface GroupRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$name();
    void realmSet$name(String name);

    Long realmGet$statusIn();
    void realmSet$statusIn(Long statusIn);

    Boolean realmGet$nonInteractive();
    void realmSet$nonInteractive(Boolean nonInteractive);
}
