/*
 * Declares five realmGet$/realmSet$ accessor pairs for a settings record; every field is boxed
 * (Long or Boolean), so any value may be null.
 */
package io.realm;

public interface SettingsRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$shopId();
    public void realmSet$shopId(Long value);
    public Long realmGet$serviceInId();
    public void realmSet$serviceInId(Long value);
    public Boolean realmGet$enable();
    public void realmSet$enable(Boolean value);
    public Boolean realmGet$defaultSetting();
    public void realmSet$defaultSetting(Boolean value);
}
