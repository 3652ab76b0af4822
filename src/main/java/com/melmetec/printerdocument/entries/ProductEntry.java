/*
 * Represents one product line with required name, price and quantity elements and optional
 * discount and tax elements. The shorter constructors all delegate to the five-argument one and
 * fill absent values with null.
 */
package com.melmetec.printerdocument.entries;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;

/**
 * Product line item entity
 */
public class ProductEntry implements DocumentEntry {

    @Element(name="name")
    private String name;

    @Element(name="price")
    private BigDecimal price;

    @Element(name="quantity")
    private BigDecimal quantity;

    @Element(name="discount", required = false)
    private BigDecimal discount;

    @Element(name = "tax", required = false)
    private Tax tax;

    public ProductEntry() {

    }

    public ProductEntry(String name, BigDecimal price, BigDecimal quantity) {
        this(name, price, quantity, null, null);
    }

    /**
     * Passing a literal null as the fourth argument is ambiguous between this overload and the one
     * taking a BigDecimal discount, and it will not compile without a cast.
     */
    public ProductEntry(String name, BigDecimal price, BigDecimal quantity, Tax tax) {
        this(name, price, quantity, null, tax);
    }

    public ProductEntry(String name, BigDecimal price, BigDecimal quantity, BigDecimal discount) {
        this(name, price, quantity, discount, null);
    }

    public ProductEntry(String name, BigDecimal price, BigDecimal quantity, BigDecimal discount, Tax tax) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.discount = discount;
        this.tax = tax;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Tax getTax() {
        return tax;
    }

    /**
     * Tax codes are stored in the optional tax element; the builder overloads without a tax leave
     * it null.
     */
    public enum Tax {
        UNDEFINED,
        VAT_18_INCLUDED,
        VAT_10_INCLUDED,
        VAT_0,
        NO_SUBJECT_VAT,
        VAT_18_ESTIMATED,
        VAT_10_ESTIMATED
    }

}
