/*
 * Realm accessor pairs for a payment status of an order. It has an int id, a slug, title and
 * description text, and two lang-data strings.
 */
package io.realm;

public interface OrderPaymentStatusRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$description();
    void realmSet$description(String description);

    String realmGet$langData();
    void realmSet$langData(String langData);

    /**
     * A second lang-data string, kept separate from langData.
     */
    String realmGet$langDataForClient();
    void realmSet$langDataForClient(String langDataForClient);
}
