/*
 * Realm accessor pairs for an employee: a Long id, name parts, a pin and a status, with every
 * field except the id held as a String.
 */
package io.realm;

public interface EmployeeRealmProxyInterface {
    public Long realmGet$id();
    public String realmGet$status();
    public String realmGet$firstName();
    public String realmGet$lastName();
    public String realmGet$patronymic();
    public String realmGet$pin();
    public void realmSet$id(Long value);
    public void realmSet$status(String value);
    public void realmSet$firstName(String value);
    public void realmSet$lastName(String value);
    public void realmSet$patronymic(String value);
    public void realmSet$pin(String value);
}
