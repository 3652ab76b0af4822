/*
 * Shows the accepting offers being completed as a RecyclerView list of offer cards followed by one
 * footer row with the offer count and total cost. The data list is held by reference from the
 * constructor or setData. Row removal first reports the shop offer id to RemoveShopOfferListener,
 * then edits that same list. The footer sits at position data.size(), so getItemCount and
 * getItemViewType both follow the list's current size.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.model.catalog.AcceptingOffer;
import com.melmetec.icore.utils.Util;

import java.math.BigDecimal;
import java.util.List;

class OffersAcceptanceCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private List<AcceptingOffer> data;

    @Nullable
    private RemoveShopOfferListener removeShopOfferListener;

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.infobar_amount)
        TextView amount;
        @Bind(R.id.infobar_total)
        TextView total;

        FooterViewHolder(@NonNull final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bindData(@NonNull final String amount, @NonNull final String total) {
            this.amount.setText(amount);
            this.total.setText(total);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.remove)
        View remove;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.quantityText)
        TextView quantityText;
        @Bind(R.id.priceText)
        TextView price;
        @Bind(R.id.sum)
        TextView sum;

        ItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            initItemView(itemView);
        }

        /**
         * Pulls each card up by twice its inset shadow plus elevation so stacked cards overlap
         * their shadows; e.g. shadow 2px and elevation 4px give 2*(2+4)=12, a top margin of -12.
         * Relies on cardView being bound first, which the constructor does before calling this.
         */
        private void initItemView(@NonNull final View view) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int xShadow = (int) itemView.getResources().getDimension(R.dimen.cardview_inset_shadow);
            layoutParams.topMargin = -(int) (2 * (xShadow + cardView.getCardElevation()));
        }

        void bindData(@NonNull final AcceptingOffer acceptingOffer) {
            title.setText(acceptingOffer.getShopOffer().getName());
            quantityText.setText(Util.representQuantity(acceptingOffer.getQuantity(), acceptingOffer.getShopOffer().isPiece()));

            price.setText(String.format("x %s", Util.representAmount(acceptingOffer.getPurchasePrice())));

            // Row sum is price times quantity, e.g. price 2.50 and quantity 4 give 10.00,
            // formatted with the offer's currency id.
            final BigDecimal sum = acceptingOffer.getPurchasePrice().multiply(acceptingOffer.getQuantity());
            this.sum.setText(String.format("= %s", Util.representAmount(sum, acceptingOffer.getShopOffer().getCurrencyId())));
        }
    }

    /**
     * Any value other than the default type 0 from RecyclerView.Adapter works, since only the
     * footer overrides it.
     */
    private static final int FOOTER_VIEW_TYPE = 2;

    OffersAcceptanceCompleteAdapter(@NonNull final List<AcceptingOffer> data, @NonNull final RemoveShopOfferListener removeShopOfferListener) {
        this.data = data;
        this.removeShopOfferListener = removeShopOfferListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == FOOTER_VIEW_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers_acceptance_complete_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers_acceptance_complete, parent, false);
            viewHolder = new ItemViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.bindData(getAmount(), getTotal());
        } else if (holder instanceof ItemViewHolder && data.get(position) != null) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.bindData(data.get(position));
            // The listener reads the holder's current adapter position at click time.
            itemViewHolder.remove.setOnClickListener(v -> {
                final int adapterPosition = itemViewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && removeItem(adapterPosition)) {
                    // notifyItemRangeChanged then rebinds rows from that position, including the
                    // footer, so the count and total shown reflect the shorter list.
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, getItemCount());
                }
            });
        }
    }

    @NonNull
    private String getAmount() {
        return String.valueOf(data.size());
    }

    /**
     * Sums quantity times purchase price over all offers; e.g. 3 × 10 and 1.5 × 4 give 30 + 6 =
     * 36. An empty list gives zero.
     */
    @NonNull
    private BigDecimal getGoodsToReceiveTotalPrice() {
        BigDecimal sum = BigDecimal.ZERO;

        for (AcceptingOffer goods : data) {
            sum = sum.add(goods.getQuantity().multiply(goods.getPurchasePrice()));
        }

        return sum;
    }

    @NonNull
    private String getTotal() {
        final BigDecimal totalSum = getGoodsToReceiveTotalPrice();
        return Util.representAmount(totalSum);
    }

    /**
     * Returns false when rowIndex is past the list end, e.g. index 3 on a 3-item list, which is
     * the footer row. The listener is told before the element leaves the list, and the list
     * instance itself is changed, so anyone sharing it sees the removal.
     */
    private boolean removeItem(final int rowIndex) {
        boolean isItemRemoved = false;

        if (data.size() >= rowIndex + 1) {
            final String shopOfferId = data.get(rowIndex).getShopOffer().getId();
            removeShopOfferListener.onShopOfferRemoved(shopOfferId);
            data.remove(rowIndex);

            isItemRemoved = true;
        }

        return isItemRemoved;
    }

    /**
     * Keeps the caller's list rather than a copy, then redraws every row.
     */
    void setData(@NonNull final List<AcceptingOffer> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Nullable
    public List<AcceptingOffer> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Null data shows nothing, an empty list shows only the footer, and n offers show n rows
        // plus the footer; e.g. 3 offers give 4.
        return data == null ? 0 : data.isEmpty() ? 1 : data.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only the slot just past the last offer is the footer; e.g. with 3 offers, position 3 is
        // the footer and 0 to 2 are items.
        return position == data.size() ? FOOTER_VIEW_TYPE : super.getItemViewType(position);
    }

    interface RemoveShopOfferListener {

        void onShopOfferRemoved(@NonNull final String shopOfferId);
    }
}
