/*
 * Realm accessor pairs for a client: primitive long id and inner id, which can't be null, plus
 * name, phone and email strings.
 */
package io.realm;

public interface ClientRealmProxyInterface {
    public long realmGet$id();
    public long realmGet$innerId();
    public String realmGet$name();
    public String realmGet$phone();
    public String realmGet$email();
    public void realmSet$id(long value);
    public void realmSet$innerId(long value);
    public void realmSet$name(String value);
    public void realmSet$phone(String value);
    public void realmSet$email(String value);
}
