/*
 * Holds two Discount objects for one id and stores them in Realm, read from the JSON keys
 * discount_to_cart and discount_to_position. Unlike the read-only models beside it, it has public
 * setters for id and both discounts. Each setter forwards to its realmSet$ method, so on a managed
 * object the write goes to the database and needs an open Realm write transaction.
 */
package com.melmetec.icore.model.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.catalog.Discount;

import io.realm.EmployeeDiscountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The highest discounts an employee may give, to the cart and to one position.
 */
public class EmployeeDiscount extends RealmObject implements EmployeeDiscountRealmProxyInterface {

    /**
     * Boxed Long key with a public setter; set it before the object is copied into Realm, because
     * Realm does not let a stored row change its primary key.
     */
    @PrimaryKey
    @Expose
    private Long id;

    @SerializedName("discount_to_cart")
    @Expose
    private Discount discountToCart;

    @SerializedName("discount_to_position")
    @Expose
    private Discount discountToPosition;

    /**
     * Forwards to realmSet$id rather than assigning the field, so a managed object is written
     * through Realm.
     */
    public void setId(Long id) {
        realmSet$id(id);
    }

    public Discount getDiscountToCart() {
        return realmGet$discountToCart();
    }

    public void setDiscountToCart(Discount discountToCart) {
        realmSet$discountToCart(discountToCart);
    }

    public Discount getDiscountToPosition() {
        return realmGet$discountToPosition();
    }

    public void setDiscountToPosition(Discount discountToPosition) {
        realmSet$discountToPosition(discountToPosition);
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Discount realmGet$discountToCart() {
        return discountToCart;
    }

    @Override
    public void realmSet$discountToCart(Discount value) {
        this.discountToCart = value;
    }

    @Override
    public Discount realmGet$discountToPosition() {
        return discountToPosition;
    }

    @Override
    public void realmSet$discountToPosition(Discount value) {
        this.discountToPosition = value;
    }
}
