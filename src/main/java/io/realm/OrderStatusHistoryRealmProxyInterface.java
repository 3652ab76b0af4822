/*
 * Realm accessor pairs for one order-status history entry, keyed by a uuid, with the device, time,
 * user, employee and order status id.
 */
package io.realm;

import java.util.Date;

public interface OrderStatusHistoryRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    /**
     * The device id and status id are primitives and cannot be null, while the user and employee
     * ids are boxed and can be.
     */
    long realmGet$deviceId();
    void realmSet$deviceId(long deviceId);

    Date realmGet$timeCreate();
    void realmSet$timeCreate(Date timeCreate);

    Long realmGet$userId();
    void realmSet$userId(Long userId);

    Long realmGet$employeeId();
    void realmSet$employeeId(Long employeeId);

    int realmGet$orderStatusId();
    void realmSet$orderStatusId(int orderStatusId);
}
