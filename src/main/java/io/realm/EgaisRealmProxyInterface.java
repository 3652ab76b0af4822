/*
 * Realm accessor pairs for a record with a String uuid and two URL and sign string pairs, one for
 * alcohol and one for low alcohol.
 */
package io.realm;

public interface EgaisRealmProxyInterface {
    public String realmGet$uuid();
    public String realmGet$alcoholUrl();
    public String realmGet$lowAlcoholUrl();
    public String realmGet$alcoholSign();
    public String realmGet$lowAlcoholSign();
    public void realmSet$uuid(String value);
    public void realmSet$alcoholUrl(String value);
    public void realmSet$lowAlcoholUrl(String value);
    public void realmSet$alcoholSign(String value);
    public void realmSet$lowAlcoholSign(String value);
}
