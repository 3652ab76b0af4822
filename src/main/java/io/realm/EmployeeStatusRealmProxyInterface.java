/*
 * Realm accessor pairs for an employee status: a Long id plus slug, title, description and title
 * language-data strings.
 */
package io.realm;

public interface EmployeeStatusRealmProxyInterface {
    public Long realmGet$id();
    public String realmGet$slug();
    public String realmGet$title();
    public String realmGet$description();
    public String realmGet$titleLangData();
    public void realmSet$id(Long value);
    public void realmSet$slug(String value);
    public void realmSet$title(String value);
    public void realmSet$description(String value);
    public void realmSet$titleLangData(String value);
}
