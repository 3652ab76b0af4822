/*
 * Carries a fixed set of filter values to OrderService._lambda$getFilteredOrders$96. They are two
 * dates, two strings, a payment status, a ServiceIn and two employees. Each RealmQuery passed to
 * call() is handed on with them, and the service method's result is returned.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.services.in.ServiceIn;

import io.realm.RealmQuery;

import java.util.Date;

import rx.functions.Func1;

final class FilteredOrdersFunc implements Func1 {
    /**
     * All eight fields are stored as given, nulls included. Any rule for a missing date, status,
     * service or employee lives in the static method.
     */
    private final Date fromDate;
    private final Date toDate;
    private final String text;
    private final OrderPaymentStatus paymentStatus;
    private final ServiceIn serviceIn;
    private final Employee firstEmployee;
    private final Employee secondEmployee;
    private final String secondText;

    /**
     * The parameter order here, in lambdaFactory$ and in the call below must stay aligned. Several
     * parameters share a type, so a swap of fromDate and toDate, or of the two employees, would
     * still compile and quietly change the filter.
     */
    private FilteredOrdersFunc(Date fromDate, Date toDate, String text, OrderPaymentStatus paymentStatus, ServiceIn serviceIn, Employee firstEmployee, Employee secondEmployee, String secondText) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.text = text;
        this.paymentStatus = paymentStatus;
        this.serviceIn = serviceIn;
        this.firstEmployee = firstEmployee;
        this.secondEmployee = secondEmployee;
        this.secondText = secondText;
    }

    public static Func1 lambdaFactory$(Date fromDate, Date toDate, String text, OrderPaymentStatus paymentStatus, ServiceIn serviceIn, Employee firstEmployee, Employee secondEmployee, String secondText) {
        return new FilteredOrdersFunc(fromDate, toDate, text, paymentStatus, serviceIn, firstEmployee, secondEmployee, secondText);
    }

    @Override
    public Object call(Object value) {
        // The query arrives as the function's input rather than as a field, so the same filter
        // object can be applied to more than one query.
        return OrderService._lambda$getFilteredOrders$96(this.fromDate, this.toDate, this.text, this.paymentStatus, this.serviceIn, this.firstEmployee, this.secondEmployee, this.secondText, (RealmQuery)value);
    }
}
