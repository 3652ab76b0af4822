/*
 * Loadable adapter for rows that show an order or payment status. Colors and labels come from a
 * shared StatusRepresentationHelper, Status objects select the order-status methods and int ids
 * select the payment-status ones. The inner view holder picks a highlighted or default row
 * background from the same status and caches each drawable per holder.
 */
package com.melmetec.icore.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i_retail.i_core.R;
import com.melmetec.icore.model.orders.Status;
import com.melmetec.icore.utils.StatusRepresentationHelper;

public class ItemsWithStatusAdapter<T extends LoadableAdapter.LoadableItem> extends LoadableAdapter<T> {
    private StatusRepresentationHelper statusRepresentationHelper = new StatusRepresentationHelper();

    protected int getStatusColor(Context context, Status status) {
        return statusRepresentationHelper.getOrderStatusColor(context, status);
    }

    protected int getStatusColor(Context context, int status) {
        return statusRepresentationHelper.getPaymentStatusColor(context, status);
    }

    protected int getOfflineStatusColor(Context context) {
        return statusRepresentationHelper.getOfflineStatusColor(context);
    }

    protected String representStatus(Status status) {
        return statusRepresentationHelper.representOrderStatus(status);
    }

    protected String representStatus(int statusId) {
        return statusRepresentationHelper.representPaymentStatus(statusId);
    }

    /**
     * Inner (non-static) class, so holders are created through an adapter instance and can use its
     * private background helpers.
     */
    public class ItemWithStatusViewHolder extends RecyclerView.ViewHolder {
        private Drawable newBackground;
        private Drawable defaultBackground;

        public ItemWithStatusViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A Status with id 1 gets the highlighted background and any other or null Status gets the
         * default one. Both overloads share the two cached fields, so each drawable is built at
         * most once per holder.
         */
        protected Drawable getPaymentBackground(Context context, Status status) {
            Drawable newBackground;
            if (status != null && status.getId() == 1L) {
                if (this.newBackground == null) {
                    this.newBackground = getPaymentNewBackground(context);
                }

                newBackground = this.newBackground;
            } else {
                if (defaultBackground == null) {
                    defaultBackground = getPaymentDefaultBackground(context);
                }
                newBackground = this.defaultBackground;
            }

            return newBackground;
        }

        protected Drawable getPaymentBackground(Context context, int status) {
            Drawable newBackground;
            // The int form highlights status 0 rather than 1; e.g. status 0 returns the cached new
            // background and status 2 the default one.
            if (status == 0) {
                if (this.newBackground == null) {
                    this.newBackground = getPaymentNewBackground(context);
                }

                newBackground = this.newBackground;
            } else {
                if (defaultBackground == null) {
                    defaultBackground = getPaymentDefaultBackground(context);
                }
                newBackground = this.defaultBackground;
            }

            return newBackground;
        }
    }

    private Drawable getPaymentNewBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.payment_new_background);
    }

    /**
     * Resolves the theme's selectableItemBackground for this context, so the default row keeps the
     * standard touch feedback.
     */
    private Drawable getPaymentDefaultBackground(Context context) {
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};

        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable paymentDefaultBackground = ta.getDrawable(0);
        // The TypedArray must be recycled once the drawable is read.
        ta.recycle();

        return paymentDefaultBackground;
    }
}
