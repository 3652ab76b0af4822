/*
 * Realm accessor pairs for a per-shop loyalty setting. It holds fixed and percent values for
 * existing and new users and an enable flag.
 */
package io.realm;

public interface LoyaltySettingRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    Long realmGet$shopId();
    void realmSet$shopId(Long shopId);

    /**
     * This value and the three below are String, so callers must parse them before calculating
     * with them.
     */
    String realmGet$fixUser();
    void realmSet$fixUser(String fixUser);

    String realmGet$fixNewuser();
    void realmSet$fixNewuser(String fixNewuser);

    String realmGet$percentNewuser();
    void realmSet$percentNewuser(String percentNewuser);

    String realmGet$percentUser();
    void realmSet$percentUser(String percentUser);

    Boolean realmGet$enable();
    void realmSet$enable(Boolean enable);
}
