/*
 * Captures a Shtrih and a product's name, price, quantity, tax and discount, and when call() runs
 * passes all of them to Shtrih._lambda$addProduct$23, returning its result.
 */
package com.melmetec.printerlib.shtrih;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final class AddProductCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final String name;
    private final BigDecimal price;
    private final BigDecimal quantity;
    /**
     * Tax is a primitive int, so unlike the BigDecimal fields it can never be null.
     */
    private final int tax;
    /**
     * The BigDecimal values are stored exactly as passed, with no scaling or rounding here.
     */
    private final BigDecimal discount;

    private AddProductCallable(Shtrih shtrih, String name, BigDecimal price, BigDecimal quantity, int tax, BigDecimal discount) {
        this.shtrih = shtrih;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.tax = tax;
        this.discount = discount;
    }

    public static Callable create(Shtrih shtrih, String name, BigDecimal price, BigDecimal quantity, int tax, BigDecimal discount) {
        return new AddProductCallable(shtrih, name, price, quantity, tax, discount);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$addProduct$23(shtrih, name, price, quantity, tax, discount);
    }
}
