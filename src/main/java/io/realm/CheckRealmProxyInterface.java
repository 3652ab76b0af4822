/*
 * Realm accessor pairs for a check record: a String uuid, serial strings, Long shift and document
 * numbers, a time stored as a Date, and a per-check number.
 */
package io.realm;

import java.util.Date;

public interface CheckRealmProxyInterface {
    public String realmGet$uuid();
    public Long realmGet$fnShift();
    public String realmGet$kktSerial();
    public String realmGet$fnSerial();
    public Date realmGet$fnTime();
    public Long realmGet$fdNumber();
    /**
     * Primitive int, so number can't be null, unlike the boxed Long fields.
     */
    public int realmGet$number();
    public String realmGet$rnmNumber();
    /**
     * Attribute held as a String.
     */
    public String realmGet$fdAttribute();
    public void realmSet$uuid(String value);
    public void realmSet$fnShift(Long value);
    public void realmSet$kktSerial(String value);
    public void realmSet$fnSerial(String value);
    public void realmSet$fnTime(Date value);
    public void realmSet$fdNumber(Long value);
    public void realmSet$number(int value);
    public void realmSet$rnmNumber(String value);
    public void realmSet$fdAttribute(String value);
}
