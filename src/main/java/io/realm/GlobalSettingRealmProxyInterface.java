/*
 * Realm accessor pairs for a global-setting record with three Long identifiers and an
 * availableForShop flag, all boxed and therefore nullable.
 */
package io.realm;

public interface GlobalSettingRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    Long realmGet$serviceInId();
    void realmSet$serviceInId(Long serviceInId);

    Long realmGet$interactTypeId();
    void realmSet$interactTypeId(Long interactTypeId);

    Boolean realmGet$availableForShop();
    void realmSet$availableForShop(Boolean availableForShop);
}
