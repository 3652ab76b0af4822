/*
 * Realm accessor pairs for a Long id and two linked Discount objects, one for the cart and one for
 * a position.
 */
package io.realm;

import com.melmetec.icore.model.catalog.Discount;

public interface EmployeeDiscountRealmProxyInterface {
    public Long realmGet$id();
    public Discount realmGet$discountToCart();
    public Discount realmGet$discountToPosition();
    public void realmSet$id(Long value);
    public void realmSet$discountToCart(Discount value);
    public void realmSet$discountToPosition(Discount value);
}
