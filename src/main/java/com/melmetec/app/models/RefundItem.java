package com.melmetec.app.models;

import com.melmetec.icore.model.orders.Product;

import java.math.BigDecimal;

/**
 * One line of an order on the refund screen: the product bought and the quantity chosen to give
 * back. Nothing is chosen at first; the screen's "select all" sets every line to its full quantity.
 */
public class RefundItem {
    private final Product product;
    private BigDecimal quantity = BigDecimal.ZERO;

    public RefundItem(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
