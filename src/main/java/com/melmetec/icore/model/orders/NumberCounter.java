/*
 * Keeps three running counters for orders, operations and refunds in one Realm record keyed by id.
 * Each inc method adds one and returns the new value. Because the int fields default to 0, a fresh
 * counter returns 1 on its first increment.
 */
package com.melmetec.icore.model.orders;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NumberCounter extends RealmObject {
    @PrimaryKey
    private String id;
    private int orderNumber;
    private int operationNumber;
    private int refundNumber;

    public void setRefundNumber(int number) {
        refundNumber = number;
    }

    public int getRefundNumber() {
        return refundNumber;
    }

    public String getId() {
        return id;
    }
    public void setId(String value) {
        id = value;
    }
    public int getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(int number) {
        orderNumber = number;
    }
    /**
     * On a Realm-managed object this write needs an open write transaction. Past Integer.MAX_VALUE
     * the value wraps to a negative number, as Java int arithmetic does.
     */
    public int incOrderNumber() {
        orderNumber = orderNumber + 1;
        return orderNumber;
    }

    public int incRefundNumber() {
        refundNumber++;
        return refundNumber;
    }

    public int getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(int value) {
        operationNumber = value;
    }

    public int incOperationNumber() {
        operationNumber = operationNumber + 1;
        return operationNumber;
    }

}
