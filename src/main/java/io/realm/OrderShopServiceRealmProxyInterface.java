/*
 * Realm accessor pairs for a shop service on an order. It is keyed by a uuid and holds a payout
 * service id, amounts, a back flag, a name, and a list of field values.
 */
package io.realm;

import com.melmetec.icore.model.orders.OrderShopServiceField;

public interface OrderShopServiceRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    Long realmGet$serviceOutId();
    void realmSet$serviceOutId(Long serviceOutId);

    /**
     * The sum and sumWithCommission are separate String amounts.
     */
    String realmGet$sum();
    void realmSet$sum(String sum);

    Boolean realmGet$back();
    void realmSet$back(Boolean back);

    /**
     * A to-many RealmList of OrderShopServiceField values.
     */
    RealmList<OrderShopServiceField> realmGet$fields();
    void realmSet$fields(RealmList<OrderShopServiceField> fields);

    String realmGet$sumWithCommission();
    void realmSet$sumWithCommission(String sumWithCommission);

    String realmGet$name();
    void realmSet$name(String name);
}
