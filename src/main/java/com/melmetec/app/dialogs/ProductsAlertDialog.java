/*
 * Asks for confirmation over a list of products and runs the supplied Action0 only when the
 * continue button is pressed. create stores the list and the action in fields. onCreate dismisses
 * an instance that has no list. onViewCreated shows the product count and attaches a RecyclerView
 * whose adapter reads the same list for its size and rows. Each row holder finds its views once
 * and, on every bind, shows the purchase price, quantity, unit price, sum to pay, discounts, and
 * the offer's first picture loaded through Picasso.
 */
package com.melmetec.app.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.DiscountUtils;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action0;

/**
 * Confirmation dialog that lists products and runs a callback on Continue. Both the list and the
 * action live only in fields, so a recreated instance loses them and closes.
 */
public class ProductsAlertDialog extends DialogFragment {

    @Bind(R.id.amount)
    protected TextView amount;
    @Bind(R.id.products_view)
    protected RecyclerView productsView;
    @Bind(R.id.btn_cancel)
    protected Button btnCancel;
    @Bind(R.id.btn_continue)
    protected Button btnContinue;

    /**
     * create stores the caller's list itself. The adapter reads its size and items from it on
     * demand, and nothing here notifies the adapter of later changes.
     */
    private List<Product> products;
    /**
     * Called only from the continue button's listener.
     */
    private Action0 action;

    /**
     * Both arguments must be non-null. onCreate checks only products, and the continue listener
     * calls action without any check.
     */
    public static ProductsAlertDialog create(@NonNull List<Product> products, @NonNull Action0 action) {
        Bundle args = new Bundle();

        ProductsAlertDialog productsAlertDialog = new ProductsAlertDialog();
        productsAlertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        productsAlertDialog.setArguments(args);
        productsAlertDialog.products = products;
        productsAlertDialog.action = action;

        return productsAlertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has neither the products nor the action, so it closes.
        if (products == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_products_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The amount view shows the list size, so three products give "3".
        amount.setText(String.valueOf(products.size()));

        productsView.setLayoutManager(new LinearLayoutManager(getContext()));
        // ProductsAdapter is an inner class, so it reads the fragment's products field instead of
        // holding a list of its own.
        productsView.setAdapter(new ProductsAdapter());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before dismiss, while the dialog is still attached.
                action.call();
                dismiss();
            }
        });
    }

    /**
     * Creates one holder per visible row from the row layout and binds it to the product at its
     * position.
     */
    private class ProductsAdapter extends RecyclerView.Adapter<ProductVH> {

        @Override
        public ProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ProductVH(inflater.inflate(R.layout.partial_products_alert_content, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductVH holder, int position) {
            // position runs from 0 to getItemCount() - 1, which is products.size() - 1.
            holder.bind(products.get(position));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Holds one row's views. They are found once in the constructor and reused each time the
     * RecyclerView rebinds the holder to another product.
     */
    class ProductVH extends RecyclerView.ViewHolder {

        @Bind(R.id.image_container)
        View imageContainer;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.image_loading_progress)
        ProgressBar imageLoadingProgress;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.quantityText)
        TextView quantityText;
        @Bind(R.id.priceText)
        TextView priceText;
        @Bind(R.id.sum)
        TextView sum;
        @Bind(R.id.discountLayout)
        ViewGroup discountLayout;

        /**
         * One default icon per holder. It is used both when there is no picture and as Picasso's
         * error image.
         */
        Drawable defaultImage;

        ProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            defaultImage = Icons.createDefaultImageIcon(itemView.getContext());
        }

        void bind(@NonNull Product product) {
            final ShopOffer offer = product.getOffer();
            // The purchase price comes from the offer when there is one, and from the product's
            // base price otherwise. A null from either source becomes zero before formatting.
            BigDecimal pricePurchase;
            if (offer == null) {
                pricePurchase = product.getBasePriceBigDecimal();
            } else {
                pricePurchase = offer.getPricePurchaseBD();
            }

            if (pricePurchase == null) {
                pricePurchase = BigDecimal.ZERO;
            }

            // The title is the name, then the purchase price in parentheses, formatted with the
            // product's currency id.
            String productTitle = String.format("%s (%s)", product.getName(), Util.representAmount(pricePurchase, product.getCurrencyId()));
            title.setText(productTitle);

            // representQuantity gets both the quantity and the isPiece flag. The repository's unit
            // name follows after a space.
            String quantityValue = Util.representQuantity(product.getQuantityBigDecimal(), product.isPiece());
            String measureUnitName = RetailApp.getInstance().getRepository().getMeasureUnitName(product.getUnitId());
            quantityText.setText(String.format("%s %s", quantityValue, measureUnitName));

            // The "x " and "= " prefixes make the row read as quantity x price = sum to pay. All
            // three amounts use the product's currency id.
            priceText.setText(String.format("x %s", Util.representAmount(product.getPriceBigDecimal(), product.getCurrencyId())));
            sum.setText(String.format("= %s", Util.representAmount(product.getSumToPay(), product.getCurrencyId())));

            List<OrderDiscount> discounts = product.getDiscounts();
            // Runs on every bind, into the same layout, which is reused across products as the
            // holder is recycled.
            DiscountUtils.displayList(discountLayout, discounts, product.getCurrencyId());

            // Images are handled only while the image container is not GONE. Otherwise the image
            // and progress views are left untouched.
            if (imageContainer.getVisibility() != View.GONE) {
                // With no offer or no pictures, any Picasso request still pending for this image
                // view is cancelled first, so a load started for the holder's previous product
                // cannot replace the default image afterwards.
                if (offer == null || offer.getPictures().isEmpty()) {
                    imageLoadingProgress.setVisibility(View.GONE);
                    Picasso.with(itemView.getContext()).cancelRequest(image);
                    image.setImageDrawable(defaultImage);
                } else {
                    // Only the first picture is loaded. A failed load shows defaultImage, and both
                    // callbacks hide the progress bar.
                    Picasso.with(itemView.getContext())
                            .load(offer.getPictures().get(0).getUrl())
                            .error(defaultImage)
                            .into(image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    imageLoadingProgress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    imageLoadingProgress.setVisibility(View.GONE);
                                }
                            });
                }
            }
        }
    }
}
