/*
 * Realm accessor pairs for an employee's details: Long ids, name parts and a full name, contact
 * strings, a pin, two flags, a linked status, create and update times, and a list of channels.
 */
package io.realm;

import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.employee.EmployeeStatus;

public interface EmployeeInfoRealmProxyInterface {
    public Long realmGet$id();
    /**
     * Status appears both as this Long id and as the linked EmployeeStatus object, and each has
     * its own setter.
     */
    public Long realmGet$statusId();
    public String realmGet$firstName();
    public String realmGet$lastName();
    public String realmGet$patronymic();
    public String realmGet$fullName();
    public String realmGet$phone();
    public String realmGet$email();
    /**
     * Boxed Booleans, so either flag may be null as well as true or false.
     */
    public Boolean realmGet$isMerchant();
    public Boolean realmGet$isWorkInAllChannel();
    /**
     * The pin is held as a String.
     */
    public String realmGet$pin();
    public Long realmGet$profileId();
    public EmployeeStatus realmGet$status();
    /**
     * Create and update times are Strings, not Dates.
     */
    public String realmGet$timeCreate();
    public String realmGet$timeUpdate();
    /**
     * RealmList of the Channel objects linked to this employee.
     */
    public RealmList<Channel> realmGet$channels();
    public void realmSet$id(Long value);
    public void realmSet$statusId(Long value);
    public void realmSet$firstName(String value);
    public void realmSet$lastName(String value);
    public void realmSet$patronymic(String value);
    public void realmSet$fullName(String value);
    public void realmSet$phone(String value);
    public void realmSet$email(String value);
    public void realmSet$isMerchant(Boolean value);
    public void realmSet$isWorkInAllChannel(Boolean value);
    public void realmSet$pin(String value);
    public void realmSet$profileId(Long value);
    public void realmSet$status(EmployeeStatus value);
    public void realmSet$timeCreate(String value);
    public void realmSet$timeUpdate(String value);
    public void realmSet$channels(RealmList<Channel> value);
}
