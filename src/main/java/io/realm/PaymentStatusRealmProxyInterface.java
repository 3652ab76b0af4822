/*
 * Realm accessor pairs for a payment status with a boxed Integer id, a slug, title and description
 * text, and langData.
 */
package io.realm;

public interface PaymentStatusRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$description();
    void realmSet$description(String description);

    String realmGet$langData();
    void realmSet$langData(String langData);
}
