/*
 * Holds a count and a list of incoming payments in package-private fields, exposed through
 * read-only getters.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.payments.PaymentIn;

import java.util.List;

public class PaymentInListsResult {

    int count;
    List<PaymentIn> payments;

    public List<PaymentIn> getPaymentInList() {
        return payments;
    }

    public int getCount() {
        return count;
    }

}
