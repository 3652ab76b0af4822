/*
 * Lists incoming payments in a RecyclerView on top of ItemsWithStatusAdapter. Rows are
 * PaymentInItem wrappers. Those typed ORDER_TYPE get a PaymentViewHolder inflated from the payment
 * layout, and every other view type, such as divider rows built from a string, is handed to the
 * base class for both creation and binding. The holder fills in the inner id, status text and
 * colour, amount, date and a status-dependent background from one PaymentIn. A row tap looks up
 * the item at the holder's current position and passes its PaymentIn to the optional click
 * listener.
 */
package com.melmetec.app.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.adapters.ItemsWithStatusAdapter;
import com.melmetec.icore.adapters.LoadableAdapter;
import com.melmetec.icore.adapters.OnClickListener;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.payments.PaymentIn;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.HashMap;
import java.util.Map;

public class PaymentInAdapter extends ItemsWithStatusAdapter<PaymentInAdapter.PaymentInItem> {

    /**
     * Optional; while null, row taps are ignored.
     */
    private OnClickListener<PaymentIn> onPaymentClickListener;
    private Map<Long, Channel> idToShop = new HashMap<>();

    public void setOnPaymentClickListener(OnClickListener<PaymentIn> listener) {
        this.onPaymentClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only payment rows use the payment layout; the base adapter creates holders for all other
        // view types.
        if (viewType == PaymentInItem.ORDER_TYPE)
            return new PaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment, parent, false));
        else
            return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes getItems() directly, so the view type and the item list must
        // describe the same rows.
        if (getItemViewType(position) == PaymentInItem.ORDER_TYPE)
            ((PaymentViewHolder) holder).bind(getItems().get(position).getPaymentIn());
        else
            super.onBindViewHolder(holder, position);
    }

    /**
     * Looks up each channel id in the repository at most once per adapter. containsKey is used
     * rather than a null check, so an id whose lookup returned null is also cached and not fetched
     * again.
     */
    private Channel getShop(long id) {
        if (!idToShop.containsKey(id))
            idToShop.put(id, App.getInstance().getRepository().getById(Channel.class, id));
        return idToShop.get(id);
    }

    public static class PaymentInItem extends LoadableAdapter.LoadableItem {
        /**
         * The view type compared in onCreateViewHolder and onBindViewHolder to choose
         * PaymentViewHolder.
         */
        public static final int ORDER_TYPE = 1;
        private PaymentIn paymentIn;

        /**
         * Leaves paymentIn null and the type at its default.
         */
        public PaymentInItem() {
        }

        public PaymentInItem(PaymentIn paymentIn) {
            this.paymentIn = paymentIn;
            // Marks the item as a payment row so the view-type checks select the payment holder.
            setType(ORDER_TYPE);
        }

        /**
         * A divider row carries only text; paymentIn stays null.
         */
        public PaymentInItem(String divider) {
            super(divider);
        }

        public PaymentIn getPaymentIn() {
            return paymentIn;
        }
    }

    /**
     * An inner class, so its click handler can reach the adapter's listener and items.
     */
    public class PaymentViewHolder extends ItemWithStatusViewHolder {

        private TextView id;
        private TextView amount;
        private TextView date;
        private TextView status;
        private ImageView image;

        private String idTemplate;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            status = (TextView) itemView.findViewById(R.id.status);
            amount = (TextView) itemView.findViewById(R.id.amount);
            date = (TextView) itemView.findViewById(R.id.date);
            id = (TextView) itemView.findViewById(R.id.id);
            image = (ImageView) itemView.findViewById(R.id.image);
            // The info icon is set once here and is not changed by bind.
            image.setImageDrawable(
                    Icons.createSimpleIcon(itemView.getContext(),
                            GoogleMaterial.Icon.gmd_info_outline).color(Color.BLACK)
            );
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, so it follows changes made after binding.
                // NO_POSITION, returned while the row is being removed or laid out, is skipped to
                // avoid an invalid index.
                if (onPaymentClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    onPaymentClickListener.onClick(getItems().get(getAdapterPosition()).getPaymentIn());
            });

            idTemplate = itemView.getContext().getString(R.string.payment_in_id_temlate);
        }

        public void bind(PaymentIn paymentIn) {
            // Shows the inner id as a plain decimal string.
            id.setText(String.valueOf(paymentIn.getInnerId()));
            status.setText(representStatus(paymentIn.getStatus()));
            status.setTextColor(getStatusColor(itemView.getContext(), paymentIn.getStatus()));
            amount.setText(Util.representAmount(paymentIn.getSumBigDecimal(), paymentIn.getIdCurrency()));
            date.setText(Formats.DATE_FORMAT_OFFER_INSTANCE.format(paymentIn.getCrtime()));
            itemView.setBackground(getPaymentBackground(itemView.getContext(), paymentIn.getStatus()));
        }
    }
}
