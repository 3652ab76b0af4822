/*
 * Realm accessor pairs for a unit of measure. It has an int id, several text fields including
 * titleLangData, and a flag marking weight units.
 */
package io.realm;

public interface MeasureUnitRealmProxyInterface {

    /**
     * The id is a primitive int, so unlike most ids in these models it can never be null.
     */
    int realmGet$id();
    void realmSet$id(int id);

    String realmGet$code();
    void realmSet$code(String code);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$titleLangData();
    void realmSet$titleLangData(String titleLangData);

    String realmGet$internationalCode();
    void realmSet$internationalCode(String internationalCode);

    String realmGet$description();
    void realmSet$description(String description);

    /**
     * A primitive boolean, so it is always true or false and never null.
     */
    boolean realmGet$isWeightUnit();
    void realmSet$isWeightUnit(boolean isWeightUnit);
}
