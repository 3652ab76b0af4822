/*
 * Lists orders in a RecyclerView, where a null entry in the data list stands for a loading row and
 * any other entry for an order card. setData replaces the whole list. appendData first adds a null
 * entry so a progress row appears; one second later it removes that entry, calls the load-more
 * listener and inserts the new orders after the existing ones. Order cards show a sync icon, time,
 * sum, order number, and status titles looked up in the lists given to the constructor. They also
 * show per-rating review counts when the layout has a reviews block, and clicks go to the item
 * click listener.
 */
package com.melmetec.app.adapters;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.adapters.AnimationViewHolder;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps non-null entries to VIEW_ITEM and null entries to VIEW_PROGRESS;
     * onCreateViewHolder inflates a card only for VIEW_ITEM.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_PROGRESS = 0;

    private List<OrderStatus> orderStatuses;
    private List<OrderPaymentStatus> paymentStatuses;

    /**
     * Created on first use by setData or appendData; until then getItemCount returns 0.
     */
    private List<Order> data;
    private ItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;

    public OrdersAdapter(List<OrderStatus> orderStatuses, List<OrderPaymentStatus> paymentStatuses) {
        this.orderStatuses = orderStatuses;
        this.paymentStatuses = paymentStatuses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order, parent, false);

            holder = new ViewHolder(itemView);
        } else {
            // Every other type, that is VIEW_PROGRESS, gets an AnimationViewHolder, which
            // onBindViewHolder leaves untouched.
            holder = AnimationViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Order order = data.get(position);
            if (order != null) {
                ((ViewHolder)holder).bindData(data.get(position));
                // The click listener is replaced on every bind, so a recycled row never keeps the
                // handler of the order it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClicked(data.get(position));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so data is non-null here; a
        // null entry is the loading placeholder added by appendData.
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    /**
     * Copies the given orders into the adapter's own list instead of keeping the caller's list,
     * then redraws everything.
     */
    public void setData(List<Order> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(final List<Order> orders) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        // a null item is shown as a progress row until the new orders are added
        data.add(null);
        // After the add, the placeholder's index is getItemCount minus one; with 20 orders, for
        // example, it sits at index 20.
        notifyItemInserted(getItemCount() - 1);

        // new Handler() uses the calling thread's looper, so appendData must run on a thread that
        // has one, normally the main thread, where the delayed step then runs too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This step expects the placeholder to still be the last entry. With 20 orders it
                // is removed from index 20, and notifyItemRemoved(data.size()) reports that same
                // index because the list is already one shorter.
                data.remove(getItemCount() - 1);
                notifyItemRemoved(data.size());
                if (loadMoreListener != null) {
                    loadMoreListener.onLoaded();
                }
                // The new orders start at the old end, e.g. 20 existing orders plus 10 new ones
                // fill positions 20 to 29.
                int insertStart = data.size();
                data.addAll(orders);
                notifyItemRangeInserted(insertStart, orders.size());
            }
        }, 1000);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Non-static so bindData can reach the adapter's status lists through the title lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView cardView;

        @Bind(R.id.syncStatus)
        ImageView syncStatus;

        @Bind(R.id.sum)
        TextView sum;

        @Bind(R.id.orderNumber)
        TextView orderNumber;

        @Bind(R.id.orderStatus)
        TextView orderStatus;

        @Bind(R.id.paymentStatus)
        TextView paymentStatus;

        @Bind(R.id.time)
        TextView time;

        @Nullable
        @Bind(R.id.reviews)
        View reviews;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after ButterKnife.bind because it reads cardView's elevation.
            initItemView(itemView);
        }

        // negative top margin makes adjacent cards overlap their shadows
        private void initItemView(View itemView) {
            // The row was inflated with the RecyclerView as parent, so it already carries
            // RecyclerView.LayoutParams; the cast relies on that.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int insetShadow = (int) itemView.getResources().getDimension(R.dimen.cardview_inset_shadow);
            // The top margin is minus twice the elevation plus the inset, e.g. an elevation of 4
            // px and an inset of 2 px give -12 px.
            lp.topMargin = (int) -(2 * (cardView.getCardElevation() + insetShadow));
        }

        void bindData(Order item) {

            syncStatus.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            // Sync codes 1 and 2 show a schedule icon, 3 a green-tinted check and 4 a red-tinted
            // error icon. Any other value hides the icon but keeps its space.
            switch(item.getSyncStatus()) {
                case 1:
                case 2:
                    drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_schedule);
                    break;
                case 3:
                    drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_check_circle_outline);
                    drawable.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorSuccess), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 4:
                    drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_error_outline);
                    drawable.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
                    break;
                default:
                    syncStatus.setVisibility(View.INVISIBLE);
                    break;
            }
            // With no drawable, a recycled view keeps its old image, but the default case has
            // already made it invisible.
            if (drawable != null) {
                syncStatus.setImageDrawable(drawable);
            }
            time.setText(Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(item.getTimeCreate()));
            // Phones get a bold sum; on tablets the typeface is not set here.
            if (!App.getInstance().isTablet()) {
                sum.setTypeface(null, Typeface.BOLD);
            }
            sum.setText(Util.representAmount(item.getSumToPay(), item.getCurrencyId()));
            orderNumber.setText(item.getOrderNumber());
            orderStatus.setText(getOrderStatusName(item.getOrderStatusId()));
            paymentStatus.setText(getOrderPaymentStatusName(item.getPaymentStatusId()));

            // Rating ids 1, 2 and 3 drive the positive, neutral and negative child views of the
            // reviews block.
            configureRating(item, R.id.positive, 1L);
            configureRating(item, R.id.neutral, 2L);
            configureRating(item, R.id.negative, 3L);
        }

        /**
         * Hides a rating view when it has no reviews. Otherwise the count text shows the number of
         * reviews.
         */
        private void configureRating(Order item, int viewId, long ratingId) {
            // Nothing changes when the layout has no reviews block or the block lacks the
            // requested child view.
            if (reviews != null) {
                View view = reviews.findViewById(viewId);
                if (view != null) {
                    int reviewCount = item.getReviewsCountByRatingId(ratingId);
                    if (reviewCount == 0) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        TextView countText = (TextView) view.findViewById(R.id.count);
                        if (countText != null) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(String.valueOf(reviewCount));
                        }
                    }
                }
            }
        }
    }

    @NonNull
    private String getOrderStatusName(int orderStatusId) {
        String name = "";
        for(OrderStatus status : orderStatuses) {
            if (status.getId() == orderStatusId) {
                name = status.getTitle();
            }
        }
        return name;
    }

    /**
     * Same lookup over the payment statuses: the last match wins, and an unknown id yields an
     * empty string.
     */
    @NonNull
    private String getOrderPaymentStatusName(int paymentStatusId) {
        String name = "";
        for(OrderPaymentStatus status : paymentStatuses) {
            if (status.getId() == paymentStatusId) {
                name = status.getTitle();
            }
        }
        return name;
    }

    /**
     * Called from appendData's delayed step after the placeholder row is removed and before the
     * new orders are inserted.
     */
    public interface LoadMoreListener {
        void onLoaded();
    }

    /**
     * Clicks are wired only on rows bound to a non-null order, so placeholder rows never reach
     * this listener.
     */
    public interface ItemClickListener {
        void onItemClicked(@NonNull Order order);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
