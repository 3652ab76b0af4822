/*
 * String accessor pairs for a record id and its operation number.
 */
package io.realm;

public interface SyncOperationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$operationNumber();
    public void realmSet$operationNumber(String value);
}
