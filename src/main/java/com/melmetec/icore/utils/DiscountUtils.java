/*
 * Renders an order's discounts as one TextView line each inside a container. Each line's text is
 * the discount type name followed by its percent rate or its currency rate.
 */
package com.melmetec.icore.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.repository.Repository;

import java.util.List;

public class DiscountUtils {

    public static void displayList(ViewGroup container, @NonNull List<OrderDiscount> discounts, int currencyId) {
        // On an empty list the container is only hidden and its existing children are kept; they
        // are cleared on the next non-empty call.
        if (discounts.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.removeAllViews();
            for (OrderDiscount discount : discounts) {
                String discountName = discountName(discount, currencyId);
                TextView textView = new TextView(container.getContext());
                textView.setText(discountName);
                // A line whose currency rate is flagged as exceeded is drawn in red.
                if (discount.isRateInCurrencyExceeded()) {
                    textView.setTextColor(container.getResources().getColor(R.color.red));
                }
                container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    public static String discountName(OrderDiscount orderDiscount, int currencyId) {
        Repository repository = App.getInstance().getRepository();
        StringBuilder stringBuilder = new StringBuilder(4).append(repository.getDiscountTypeName(orderDiscount.getTypeId()));
        // The percent rate wins when both rates are set. For example, type name "Promo" with
        // percent 5 gives "Promo 5%". With neither rate set, the line is just the type name.
        if (orderDiscount.getRateInPercentBD() != null) {
            stringBuilder.append(" ").append(orderDiscount.getRateInPercentBD().toPlainString()).append("%");
        } else if (orderDiscount.getRateInCurrencyBD() != null) {
            stringBuilder.append(" ").append(Util.representAmount(orderDiscount.getRateInCurrencyBD(), currencyId));
        }

        return stringBuilder.toString();
    }

}
