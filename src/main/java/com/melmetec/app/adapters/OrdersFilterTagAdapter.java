/*
 * Shows the active order filters as removable chips in a drag flow layout. Each FilterItem pairs a
 * filter type with a value object. onBindData stores the item as the chip view's tag and writes a
 * label built from that type and value, and getData reads the item back from the tag. Tapping a
 * chip's close button hands the chip view and its item to the RemoveItemListener given at
 * construction, which decides what the removal does.
 */
package com.melmetec.app.adapters;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragAdapter;
import com.melmetec.app.R;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.Formats;

import java.util.Date;

/**
 * Tag item adapter with removable filter feature for drag flow layout
 *
 * **/
public class OrdersFilterTagAdapter extends DragAdapter<OrdersFilterTagAdapter.FilterItem> {

    /**
     * May be null, in which case tapping a close button does nothing.
     */
    private RemoveItemListener removeItemListener;

    public OrdersFilterTagAdapter(RemoveItemListener itemListener) {
        this.removeItemListener = itemListener;
    }

    @Override public int getItemLayoutId() {
        return R.layout.item_flowlayout_orders_filter;
    }

    /**
     * Returns the empty string when the value's runtime type does not match what its filter type
     * expects, or when the type has no case here, as with FILTER_CUSTOMER.
     */
    private String getItemStringValue(@NonNull FilterItem item) {
        String tag = "";
        switch (item.getType()) {
            case FILTER_ORDER_NUMBER:
            {
                // A null value also fails instanceof, so a null order number leaves the label
                // empty.
                if (item.getValue() instanceof String) {
                    tag = String.format("Номер заказа содержит: %s", item.getValue());
                }
                break;
            }
            case FILTER_PERIOD:
            {
                // Generic types are erased at runtime, so only Pair itself is checked; both
                // elements are assumed to be Dates, and a non-Date element would throw
                // ClassCastException on the assignments below.
                if (item.getValue() instanceof Pair) {
                    Pair<Date,Date> pair = (Pair<Date,Date>) item.getValue();
                    Date startPeriod = pair.first;
                    Date endPeriod = pair.second;
                    String startDate = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(startPeriod);
                    String endDate = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endPeriod);
                    // Both ends use the request date format, joined as "start — end", so a period
                    // from date A to date B reads "A — B".
                    tag = String.format("%s — %s", startDate, endDate);
                }
                break;
            }
            case FILTER_PAYMENT_STATUS:
            {
                if (item.getValue() instanceof OrderPaymentStatus) {
                    tag = ((OrderPaymentStatus) item.getValue()).getTitle();
                }
                break;
            }
            case FILTER_SERVICE_IN:
            {
                if (item.getValue() instanceof ServiceIn) {
                    tag = ((ServiceIn) item.getValue()).getTitle();
                }
                break;
            }
            case FILTER_CREATOR:
            {
                if (item.getValue() instanceof Employee) {
                    Employee creatorFilter = (Employee) item.getValue();
                    // The label puts the last name first, then a single space, then the first
                    // name.
                    tag = creatorFilter.getLastName() + " " + creatorFilter.getFirstName();
                }
                break;
            }
            case FILTER_PAYER:
            {
                if (item.getValue() instanceof Employee) {
                    Employee payerFilter = (Employee) item.getValue();
                    tag = payerFilter.getLastName() + " " + payerFilter.getFirstName();
                }
                break;
            }
        }
        return tag;
    }

    /**
     * state is not used here. Storing the item as the tag is what lets getData recover it later.
     */
    @Override public void onBindData(View convertView, int state, final FilterItem item) {
        //  bind tag to key view
        convertView.setTag(item);

        TextView tv = (TextView)convertView.findViewById(R.id.text);
        if (item != null) {
            // The text is written only when item is non-null; otherwise the TextView keeps
            // whatever it already shows.
            tv.setText(getItemStringValue(item));
        }
        //remove filter on close click
        ImageButton close = (ImageButton) convertView.findViewById(R.id.close);
        // The lambda captures this chip's view and item, so the listener gets the exact chip that
        // was tapped.
        close.setOnClickListener(v -> {
            if (removeItemListener!=null) {
                removeItemListener.onRemoveFilterClicked(convertView, item);
            }
        });
    }

    /**
     * Returns the item that onBindData stored as the view's tag.
     */
    @Override @NonNull public FilterItem getData(View convertView) {
        return (FilterItem) convertView.getTag();
    }

    /**
     * Filter item value container
     * **/
    public static class FilterItem {

        public enum OrderFilterType {
            FILTER_ORDER_NUMBER,
            FILTER_CUSTOMER,
            FILTER_PERIOD,
            FILTER_PAYMENT_STATUS,
            FILTER_SERVICE_IN,
            FILTER_CREATOR,
            FILTER_PAYER
        }

        /**
         * The runtime type must match the filter type for a label to appear: String, Pair of
         * Dates, OrderPaymentStatus, ServiceIn, or Employee for both creator and payer.
         */
        private Object value;
        private OrderFilterType type;

        public FilterItem(Object value, OrderFilterType type) {
            this.value = value;
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public OrderFilterType getType() {
            return type;
        }

        public void setType(OrderFilterType type) {
            this.type = type;
        }
    }

    /**
     * Remove item listener interface
     * **/
    public interface RemoveItemListener {
        void onRemoveFilterClicked(View v, FilterItem item);
    }
}
