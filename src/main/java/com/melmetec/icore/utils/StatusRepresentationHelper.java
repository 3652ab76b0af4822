/*
 * Maps order and payment status ids to display colors and turns statuses into localized titles.
 * Each of the four colors is read from resources on first request and cached in a field where -1
 * means not yet loaded, so a Context matters only the first time. Payment statuses fetched from
 * the repository are kept in a per-instance map. A lookup that returns null is not stored, so that
 * id is queried again on the next call.
 */
package com.melmetec.icore.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.PaymentStatus;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.orders.Status;

import java.util.HashMap;
import java.util.Map;

public class StatusRepresentationHelper {
    private int freezeColor = -1;
    private int successColor = -1;
    private int defaultColor = -1;
    private int failedColor = -1;

    private Map<Integer, PaymentStatus> idToPaymentStatus = new HashMap<>();

    // Maps order status ids to display colors
    public int getOrderStatusColor(Context context, Status status) {
        // Example: id 3 gives green; 4 or 7 gives red; 2, 5 or 6 gives blue. Id 1, any other id
        // and a null status give black.
        if (status != null) {
            long id = status.getId().intValue();
            if (id == 1) {
                return getDefaultColor(context);
            } else if (id == 6) {
                return getFreezeColor(context);
            } else if (id == 3) {
                return getSuccessColor(context);
            } else if (id == 4 || id == 7) {
                return getFailedColor(context);
            } else if (id == 2 || id == 5) {
                return getFreezeColor(context);
            }
        }
        return getDefaultColor(context);
    }

    // Maps payment status ids to display colors
    public int getPaymentStatusColor(Context context, int paymentStatus) {
        // Example: 1 gives green; 2, 3 or 5 gives red; 4 or 11 gives blue. 0 and any unlisted
        // value give black.
        if (paymentStatus == 0) {
            return getDefaultColor(context);

        } else if (paymentStatus == 4 || paymentStatus == 11) {
            return getFreezeColor(context);

        } else if (paymentStatus == 1) {
            return getSuccessColor(context);

        } else if (paymentStatus == 2 || paymentStatus == 3 || paymentStatus == 5) {
            return getFailedColor(context);
        }
        return getDefaultColor(context);
    }

    private int getFreezeColor(Context context) {
        // -1 marks the color as not yet loaded. After the first load the context argument is
        // ignored.
        if (freezeColor == -1) {
            freezeColor = ContextCompat.getColor(context, R.color.md_blue_A700);
        }
        return freezeColor;
    }

    private int getSuccessColor(Context context) {
        if (successColor == -1) {
            successColor = ContextCompat.getColor(context, R.color.md_green_A700);
        }
        return successColor;
    }

    private int getDefaultColor(Context context) {
        if (defaultColor == -1) {
            defaultColor = ContextCompat.getColor(context, R.color.md_black_1000);
        }
        return defaultColor;
    }

    private int getFailedColor(Context context) {
        if (failedColor == -1) {
            failedColor = ContextCompat.getColor(context, R.color.md_red_A700);
        }
        return failedColor;
    }

    public String representOrderStatus(Status status) {
        if (status == null) {
            return "...";
        } else {
            // A null status returns the placeholder directly, without the localization step that
            // representPaymentStatus applies.
            return App.getInstance().getRepository().getLocalizableString(status.getLangData());
        }
    }

    public String representPaymentStatus(int statusId) {
        if (!idToPaymentStatus.containsKey(statusId)) {
            PaymentStatus paymentStatus = App.getInstance().getRepository().getById(PaymentStatus.class, statusId);
            if (paymentStatus != null) {
                idToPaymentStatus.put(statusId, paymentStatus);
            }
        }
        PaymentStatus paymentStatus = idToPaymentStatus.get(statusId);

        // An id that is not found still goes through getLocalizableString, with the placeholder as
        // its input.
        String title = paymentStatus == null ? "..." : paymentStatus.getLangData();
        return App.getInstance().getRepository().getLocalizableString(title);
    }

    /**
     * Offline is drawn in the same red as failed statuses.
     */
    public int getOfflineStatusColor(Context context) {
        return getFailedColor(context);
    }

    /**
     * Returns the stored title of the order status as is, without passing it through
     * getLocalizableString.
     */
    public String getOrderStatusHistory(int id){
        OrderStatus localizableString = App.getInstance().getRepository().getById(OrderStatus.class, Integer.valueOf(id));
        return localizableString.getTitle();
    }
    /**
     * Same lookup for order payment statuses, also returning the raw title.
     */
    public String getOrderPaymentStatusHistory(int id){
        OrderPaymentStatus localizableString = App.getInstance().getRepository().getById(OrderPaymentStatus.class, Integer.valueOf(id));
        return localizableString.getTitle();
    }
}
