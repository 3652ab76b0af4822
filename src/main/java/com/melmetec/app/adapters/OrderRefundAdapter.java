/*
 * Shows refund items in a RecyclerView, one row per item, with a number picker that sets how much
 * of each product to refund. The adapter keeps the list passed to its constructor and writes each
 * picker change straight into those items, so the chosen quantities live on the items themselves.
 * selectAllItems sets every item to its product's full quantity and redraws. getProducts builds
 * refund copies of the products whose chosen quantity is above zero. Each bind fills in the row's
 * name, quantity times price and total, and loads the offer's first picture with Picasso.
 */
package com.melmetec.app.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.models.RefundItem;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.NumberPickerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderRefundAdapter extends RecyclerView.Adapter<OrderRefundAdapter.ViewHolder> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * The list is kept as given, not copied, and picker edits change the quantities of these same
     * item objects in place.
     */
    private List<RefundItem> refundItems;

    public OrderRefundAdapter(ArrayList<RefundItem> refundItems) {
        this.refundItems = refundItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the root's layout params are resolved.
        view = inflater.inflate(R.layout.item_refund_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RefundItem refundItem = refundItems.get(position);

        if (refundItem != null) {
            holder.name.setText(refundItem.getProduct().getName());
            holder.numberPickerView.setInputType(NumberPickerView.InputType.FRACTIONAL3);
            // setInitValue clears the text, which the picker reports to its listener: the last
            // bind's listener goes first, or it would reset its item to the old value.
            holder.numberPickerView.setValueChangedListener(null);
            // The picker starts from the item's stored quantity, and the product's own quantity is
            // its upper bound.
            holder.numberPickerView.setInitValue(refundItem.getQuantity());
            holder.numberPickerView.setMaxValue(refundItem.getProduct().getQuantityBigDecimal());
            // The listener captures this holder and this item, so each edit updates this row's
            // texts and the item bound here.
            holder.numberPickerView.setValueChangedListener(new NumberPickerView.ValueChangedListener() {
                @Override
                public void onValueChanged(BigDecimal currentValue) {
                    log.debug("onValueChanged: " + currentValue);
                    updateOfferCart(holder, refundItem, currentValue);
                }
            });

            // Rendered as "quantity x price", e.g. quantity 2 and price 150 give "2 x 150", with
            // each part in its formatter's style.
            BigDecimal price = refundItem.getProduct().getPriceBigDecimal();
            holder.amount.setText(String.format("%s x %s",
                    Util.representQuantity(refundItem.getQuantity()),
                    Formats.AMOUNT.format(price)));

            // On bind the total comes from the product's sum to pay, not from the chosen quantity;
            // after a picker change, updateOfferCart replaces it with price times quantity.
            BigDecimal total = refundItem.getProduct().getSumToPay();
            holder.total.setText(Formats.AMOUNT.format(total));

            // The progress bar stays visible until Picasso reports a result; the success and error
            // callbacks both hide it.
            holder.imageLoadingProgress.setVisibility(View.VISIBLE);

            ShopOffer offer = refundItem.getProduct().getOffer();
            if ((offer != null) && (offer.getPictures() != null) && (!offer.getPictures().isEmpty())) {
                // Only the first picture is loaded; if the load fails, the default icon is shown
                // instead.
                Picasso.with(holder.offerImage.getContext())
                        .load(offer.getPictures().get(0).getUrl())
                        .error(Icons.createDefaultImageIcon(holder.offerImage.getContext()))
                        .into(holder.offerImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.imageLoadingProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.imageLoadingProgress.setVisibility(View.GONE);
                            }
                        });
            } else {
                holder.imageLoadingProgress.setVisibility(View.GONE);
                // Cancelling matters for recycled rows: a load still pending for an earlier item
                // could otherwise finish into this view and overwrite the default icon.
                Picasso.with(holder.offerImage.getContext()).cancelRequest(holder.offerImage);
                holder.offerImage.setImageDrawable(Icons.createDefaultImageIcon(holder.offerImage.getContext()));
            }
        }
    }

    /**
     * Rounds the quantity half-up to three decimals before multiplying, e.g. price 10.00 and value
     * 1.2345 give 1.235 and a total of 12.35000. The amount text and the stored quantity keep the
     * unrounded value.
     */
    private void updateOfferCart(ViewHolder holder, RefundItem refundItem, BigDecimal currentValue) {
        BigDecimal price = refundItem.getProduct().getPriceBigDecimal();
        BigDecimal quantity = currentValue.setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal total = price.multiply(quantity);
        holder.total.setText(Formats.AMOUNT.format(total));
        holder.amount.setText(String.format("%s x %s",
                Util.representQuantity(currentValue), Formats.AMOUNT.format(price)));

        // The quantity is stored unrounded, and getProducts later reads this value.
        refundItem.setQuantity(currentValue);
    }

    @Override
    public int getItemCount() {
        return refundItems == null ? 0 : refundItems.size();
    }

    /**
     * Sets each item to its product's full quantity, then redraws every row so onBindViewHolder
     * loads the new values into the pickers.
     */
    public void selectAllItems() {
        for (RefundItem refundItem : refundItems) {
            refundItem.setQuantity(refundItem.getProduct().getQuantityBigDecimal());
        }
        notifyDataSetChanged();
    }

    @NonNull
    public RealmList<Product> getProducts() {
        RealmList<Product> products = new RealmList<>();
        for (RefundItem refundItem : refundItems) {
            // compareTo returning 1 keeps only positive quantities, so zero items are left out and
            // the result is an empty list when nothing was chosen.
            if (refundItem.getQuantity().compareTo(BigDecimal.ZERO) == 1) {
                Product product = refundItem.getProduct().createCopyForRefund(refundItem.getQuantity());
                products.add(product);
            }
        }
        return products;
    }

    /**
     * ButterKnife.bind in the constructor fills the six view fields through the matching
     * ViewBinder. The class is static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.numberPicker)
        NumberPickerView numberPickerView;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.total)
        TextView total;

        @Bind(R.id.amount)
        TextView amount;

        @Bind(R.id.image)
        ImageView offerImage;

        @Bind(R.id.image_loading_progress)
        ProgressBar imageLoadingProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
