/*
 * Realm accessor pairs for one status-history entry, keyed by a uuid string, recording a creation
 * Date, an employee, a device and a status id, all in boxed and nullable types.
 */
package io.realm;

import java.util.Date;

public interface OperationStatusHistoryRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    Date realmGet$timeCreate();
    void realmSet$timeCreate(Date timeCreate);

    Long realmGet$employeeId();
    void realmSet$employeeId(Long employeeId);

    Long realmGet$deviceId();
    void realmSet$deviceId(Long deviceId);

    Integer realmGet$statusId();
    void realmSet$statusId(Integer statusId);
}
