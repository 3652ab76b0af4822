/*
 * Realm accessor pairs for an operation subtype with a boxed Integer id, a primitive isEntry flag,
 * a slug, and title, description and langData text.
 */
package io.realm;

public interface OperationSubTypeRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);

    String realmGet$title();
    void realmSet$title(String title);

    boolean realmGet$isEntry();
    void realmSet$isEntry(boolean isEntry);

    String realmGet$description();
    void realmSet$description(String description);

    String realmGet$langData();
    void realmSet$langData(String langData);

    String realmGet$slug();
    void realmSet$slug(String slug);
}
