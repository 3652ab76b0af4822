/*
 * Realm accessor pairs for a client's contact details with a String uuid: primary and secondary
 * phone and email, all held as Strings.
 */
package io.realm;

public interface ClientContactDetailsRealmProxyInterface {
    public String realmGet$uuid();
    public String realmGet$primaryPhone();
    public String realmGet$secondaryPhone();
    public String realmGet$primaryEmail();
    public String realmGet$secondaryEmail();
    public void realmSet$uuid(String value);
    public void realmSet$primaryPhone(String value);
    public void realmSet$secondaryPhone(String value);
    public void realmSet$primaryEmail(String value);
    public void realmSet$secondaryEmail(String value);
}
