/*
 * Accessor pairs for a shift record: primitive id, status id, number and check counter, three Date
 * timestamps, Long ids for the opening and closing user and employee, two comment strings and a
 * linked FiscalData object.
 */
package io.realm;

import com.melmetec.icore.model.shifts.FiscalData;

import java.util.Date;

public interface ShiftRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public int realmGet$statusId();
    public void realmSet$statusId(int value);
    public int realmGet$number();
    public void realmSet$number(int value);
    public Date realmGet$timeOpening();
    public void realmSet$timeOpening(Date value);
    public Date realmGet$timeClosing();
    public void realmSet$timeClosing(Date value);
    /**
     * The user and employee ids are boxed Long and may be null, unlike the primitive id, status,
     * number and counter.
     */
    public Long realmGet$userOpens();
    public void realmSet$userOpens(Long value);
    public Long realmGet$userCloses();
    public void realmSet$userCloses(Long value);
    public Date realmGet$timeCreate();
    public void realmSet$timeCreate(Date value);
    public int realmGet$checkCounter();
    public void realmSet$checkCounter(int value);
    public FiscalData realmGet$fiscalData();
    public void realmSet$fiscalData(FiscalData value);
    public java.lang.String realmGet$commentUserOpens();
    public void realmSet$commentUserOpens(java.lang.String value);
    public java.lang.String realmGet$commentUserCloses();
    public void realmSet$commentUserCloses(java.lang.String value);
    public Long realmGet$employeeOpens();
    public void realmSet$employeeOpens(Long value);
    public Long realmGet$employeeCloses();
    public void realmSet$employeeCloses(Long value);
}
