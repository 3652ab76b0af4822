/*
 * String accessor pairs for a validator's type, error message and reg value.
 */
package io.realm;

public interface ValidatorRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$errorMsg();
    public void realmSet$errorMsg(String value);
    public String realmGet$reg();
    public void realmSet$reg(String value);
}
