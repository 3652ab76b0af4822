/*
 * Realm accessor pairs for a discount applied to an order. The record is keyed by a uuid and holds
 * the discount's id, name, type and rates, the commit time, the employee, and a link to the
 * Discount object.
 */
package io.realm;

import com.melmetec.icore.model.catalog.Discount;

import java.util.Date;

public interface OrderDiscountRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    long realmGet$discountId();
    void realmSet$discountId(long discountId);

    String realmGet$discountName();
    void realmSet$discountName(String discountName);

    int realmGet$discountTypeId();
    void realmSet$discountTypeId(int discountTypeId);

    /**
     * Both rates are stored as String. The boxed Boolean below may be null as well as true or
     * false.
     */
    String realmGet$rateInCurrency();
    void realmSet$rateInCurrency(String rateInCurrency);

    String realmGet$rateInPercent();
    void realmSet$rateInPercent(String rateInPercent);

    Boolean realmGet$rateInCurrencyExceeded();
    void realmSet$rateInCurrencyExceeded(Boolean rateInCurrencyExceeded);

    Date realmGet$commitTime();
    void realmSet$commitTime(Date commitTime);

    long realmGet$employeeId();
    void realmSet$employeeId(long employeeId);

    /**
     * This link exists alongside the separate discountId and discountName fields, and nothing here
     * keeps them consistent with each other.
     */
    Discount realmGet$discount();
    void realmSet$discount(Discount discount);
}
