/*
 * Realm accessor pairs for a discount: primitive id, status and type ids, flags for cart and for
 * position, a name, and two maximum rates held as Strings.
 */
package io.realm;

public interface DiscountRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$statusId();
    public int realmGet$typeId();
    public boolean realmGet$toCart();
    public boolean realmGet$toPosition();
    public String realmGet$name();
    public String realmGet$maxRateToCart();
    public String realmGet$maxRateToPosition();
    public void realmSet$id(long value);
    public void realmSet$statusId(int value);
    public void realmSet$typeId(int value);
    public void realmSet$toCart(boolean value);
    public void realmSet$toPosition(boolean value);
    public void realmSet$name(String value);
    public void realmSet$maxRateToCart(String value);
    public void realmSet$maxRateToPosition(String value);
}
