/*
 * Realm accessor pairs for a field item: title, id, ident and sum, all held as Strings, including
 * id and sum.
 */
package io.realm;

public interface FieldItemRealmProxyInterface {
    public String realmGet$title();
    public String realmGet$id();
    public String realmGet$ident();
    public String realmGet$sum();
    public void realmSet$title(String value);
    public void realmSet$id(String value);
    public void realmSet$ident(String value);
    public void realmSet$sum(String value);
}
