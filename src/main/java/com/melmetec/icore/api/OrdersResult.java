/*
 * Holds a list of orders and a separate count. The two are set independently, so the count need
 * not match the list size.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.orders.Order;

import java.util.List;

public class OrdersResult {
    private int count;
    private List<Order> orders;

    public OrdersResult() {
    }

    public List<Order> getOrders() {
        return orders;
    }

    public int getCount() {
        return count;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
