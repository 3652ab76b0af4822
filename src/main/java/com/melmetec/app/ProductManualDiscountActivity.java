/*
 * Opens the manual discount screen for one product of the current order and links the base
 * ManualDiscountActivity to that product. start refuses with a toast, and returns false, when the
 * employee has no position discount; otherwise it passes the product UUID. prepareData finds the
 * product in the base class's order and sets the current discount and the percent and currency
 * limits. save and remove send the result to the order service for this product.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.CommonDialogBuilder;

import java.util.List;

import rx.functions.Action0;

public class ProductManualDiscountActivity extends ManualDiscountActivity {
    private static final String EXTRA_PRODUCT = "product";

    private Product product;

    public static boolean start(Context context, Product product) {
        EmployeeDiscount employeeDiscount = RetailApp.getInstance().getEmployeeDiscount();
        // prepareData repeats this check, this time against the base class's employeeDiscount
        // field in the new activity.
        if (employeeDiscount == null || employeeDiscount.getDiscountToPosition() == null) {
            Toast.makeText(context, context.getString(R.string.employee_has_no_discount), Toast.LENGTH_LONG).show();
            return false;
        }

        Intent intent = new Intent(context, ProductManualDiscountActivity.class);
        // A null product starts the screen without the extra, and prepareData then stops with a
        // product-not-found toast.
        if (product != null) {
            intent.putExtra(EXTRA_PRODUCT, product.getUuid());
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected boolean prepareData() {
        if (employeeDiscount == null || employeeDiscount.getDiscountToPosition() == null) {
            Toast.makeText(this, getString(R.string.employee_has_no_discount), Toast.LENGTH_LONG).show();
            return false;
        }

        String productUuid = getIntent().getStringExtra(EXTRA_PRODUCT);
        if (productUuid == null) {
            Toast.makeText(this, R.string.product_not_found, Toast.LENGTH_LONG).show();
            return false;
        }

        if (order == null) {
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show();
            return false;
        }

        // There is no break, so if several products share the UUID, the last one is kept.
        for (Product candidate : order.getProducts()) {
            if (productUuid.equals(candidate.getUuid())) {
                product = candidate;
            }
        }

        if (product == null) {
            Toast.makeText(this, R.string.product_not_found, Toast.LENGTH_LONG).show();
            return false;
        }

        // The product's raw discount of type 1 is the starting value.
        currentDiscount = product.getRawDiscount(1);

        discount = employeeDiscount.getDiscountToPosition();
        discountPercentRate = discount.getMaxRateToPositionBD();
        // The currency limit is derived from this product's sum rather than the order total.
        discountCurrencyRate = discount.getLimitToPositionBD(product.getSumBigDecimal());

        return true;
    }

    @Override
    protected void checkDiscount(Action0 onConfirm, Action0 onCancel) {
        List<OrderDiscount> discounts = order.getRawDiscounts();
        // If the order carries any raw discount with type ID 1, the user must confirm replacing it
        // in a dialog; otherwise onConfirm runs at once.
        for (OrderDiscount d : discounts) {
            if (d.getTypeId() == 1) {
                CommonDialogBuilder.showOkCancelDialog(this,
                        getString(R.string.discount_replace_warning),
                        getString(R.string.discount_replace_title),
                        onConfirm, onCancel);
                return;
            }
        }

        onConfirm.call();
    }

    @Override
    protected void save(OrderDiscount discount) {
        // Relies on orderServiceBinder from the base class being set.
        orderServiceBinder.getService().applyDiscountToProduct(product, discount);
    }

    @Override
    protected void remove() {
        orderServiceBinder.getService().removeDiscountFromProduct(product, 1);
    }
}
