/*
 * Realm accessor pairs for an order rating type with a boxed Long id, a title, a slug and langData
 * text.
 */
package io.realm;

public interface OrderRatingTypeRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$langData();
    void realmSet$langData(String langData);
}
