/*
 * Realm accessor pairs for one payment-status history entry on an order. The entry is keyed by a
 * uuid and records the device, the time, the user, the employee, an operation number and a payment
 * status id.
 */
package io.realm;

import java.util.Date;

public interface OrderPaymentStatusHistoryRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    /**
     * The device id is a primitive long and is never null, while the user and employee ids below
     * are boxed and may be null.
     */
    long realmGet$deviceId();
    void realmSet$deviceId(long deviceId);

    Date realmGet$timeCreate();
    void realmSet$timeCreate(Date timeCreate);

    Long realmGet$userId();
    void realmSet$userId(Long userId);

    Long realmGet$employeeId();
    void realmSet$employeeId(Long employeeId);

    String realmGet$operationNumber();
    void realmSet$operationNumber(String operationNumber);

    int realmGet$paymentStatusId();
    void realmSet$paymentStatusId(int paymentStatusId);
}
