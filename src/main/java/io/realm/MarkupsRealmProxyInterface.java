/*
 * Realm accessor pairs for a markup record tied by Long ids to a shop, a currency and a service,
 * with a percent and two Boolean flags.
 */
package io.realm;

public interface MarkupsRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    Long realmGet$shopId();
    void realmSet$shopId(Long shopId);

    Long realmGet$currencyId();
    void realmSet$currencyId(Long currencyId);

    /**
     * The percent is stored as text, not as a number.
     */
    String realmGet$percent();
    void realmSet$percent(String percent);

    Boolean realmGet$enable();
    void realmSet$enable(Boolean enable);

    Boolean realmGet$top();
    void realmSet$top(Boolean top);

    Long realmGet$serviceId();
    void realmSet$serviceId(Long serviceId);
}
