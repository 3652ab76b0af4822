/*
 * Lets an employee apply or remove a manual discount on the whole order, built on
 * ManualDiscountActivity. start opens the screen only when the current employee has a cart
 * discount, and prepareData checks this again before filling the inherited rate fields from the
 * order. save and remove pass the result to the order service.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.orders.OrderDiscount;

import rx.functions.Action0;

public class OrderManualDiscountActivity extends ManualDiscountActivity {

    /**
     * Returns true only when the screen was started; otherwise it shows a toast and returns false.
     */
    public static boolean start(Context context) {
        EmployeeDiscount employeeDiscount = RetailApp.getInstance().getEmployeeDiscount();
        boolean res = false;
        if(employeeDiscount != null && employeeDiscount.getDiscountToCart() != null) {
            Intent intent = new Intent(context, OrderManualDiscountActivity.class);
            context.startActivity(intent);
            res = true;
        } else {
            Toast.makeText(context, context.getString(R.string.employee_has_no_discount), Toast.LENGTH_LONG).show();
        }
        return res;
    }

    @Override
    protected void checkDiscount(Action0 onConfirm, Action0 onCancel) {
        // Confirms at once with no extra check; onCancel is never called here.
        onConfirm.call();
    }

    @Override
    protected boolean prepareData() {
        boolean res = false;
        if(employeeDiscount == null || employeeDiscount.getDiscountToCart() == null) {
            Toast.makeText(this, getString(R.string.employee_has_no_discount), Toast.LENGTH_LONG).show();
        } else if(order == null){
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show();
        } else {
            // A pending dirty discount takes priority, and the raw one is used only when there is
            // none.
            currentDiscount = order.getDirtyDiscount(1);
            if(currentDiscount == null) {
                currentDiscount = order.getRawDiscount(1);
            }
            this.discount = employeeDiscount.getDiscountToCart();
            this.discountPercentRate = getDiscountPercentMaxRate();
            // The currency limit follows from the cart discount and the order's discountable sum,
            // while the percent limit comes from getDiscountPercentMaxRate.
            this.discountCurrencyRate = discount.getLimitToCartBD(order.getSumToDiscount());
            res = true;
        }
        return res;
    }

    @Override
    protected void save(OrderDiscount orderDiscount) {
        orderServiceBinder.getService().applyDiscountToOrder(orderDiscount);
    }

    @Override
    protected void remove() {
        // Removes by the same key 1 that prepareData reads the current discount with.
        orderServiceBinder.getService().removeDiscountFromOrder(1);
    }
}
