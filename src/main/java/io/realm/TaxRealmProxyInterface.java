/*
 * Accessor pairs for a tax record: long id and profile id, title, int rate, a taxIncludedInPrice
 * flag, langData, a creation time kept as a string, and a byte numberInPrinter.
 */
package io.realm;

public interface TaxRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$profileId();
    public void realmSet$profileId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$rate();
    public void realmSet$rate(int value);
    public boolean realmGet$taxIncludedInPrice();
    public void realmSet$taxIncludedInPrice(boolean value);
    public String realmGet$langData();
    public void realmSet$langData(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public byte realmGet$numberInPrinter();
    public void realmSet$numberInPrinter(byte value);
}
