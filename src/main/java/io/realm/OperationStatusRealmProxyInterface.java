/*
 * Realm accessor pairs for an operation status with a primitive int id, a title, a description and
 * langData text.
 */
package io.realm;

public interface OperationStatusRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$description();
    void realmSet$description(String description);

    String realmGet$langData();
    void realmSet$langData(String langData);
}
