/*
 * String accessor pairs for an id, a type name, and sale and revert payment sums, the sums kept as
 * text.
 */
package io.realm;

public interface SumByTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$typeName();
    public void realmSet$typeName(String value);
    public String realmGet$saleSumPayment();
    public void realmSet$saleSumPayment(String value);
    public String realmGet$revertSumPayment();
    public void realmSet$revertSumPayment(String value);
}
