/*
 * A dialog where the user picks a quantity of one shop offer and confirms adding it. create stores
 * only the offer id and a start quantity in the arguments. onViewCreated binds the views and then
 * init reloads the offer and its measure unit from the repository. If either is missing, init
 * shows a message and dismisses; otherwise it fills the title, price, article, unit, quantity
 * picker and image. Picker changes recompute the total cost, and the add button hands the offer
 * and current quantity to the AddListener before dismissing.
 */
package com.melmetec.app.dialogs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.NumberPickerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

public class ShopOfferAddDialog extends DialogFragment implements View.OnClickListener, NumberPickerView.ValueChangedListener {

    public static final String FRAGMENT_TAG = "cart_item_dialog";

    /**
     * Argument key under which create stores the offer's id string, read back in init.
     */
    private static final String EXTRA_OFFER = "offerId";

    /**
     * Argument key for the start quantity, stored as a Serializable BigDecimal and cast back in
     * init.
     */
    private static final String EXTRA_START_QUANTITY = "startQuantity";

    @Bind(R.id.image)
    ImageView offerImage;

    @Bind(R.id.title)
    TextView offerTitle;

    @Bind(R.id.article)
    TextView article;

    @Bind(R.id.sum)
    TextView textSum;

    @Bind(R.id.image_loading_progress)
    ProgressBar imageLoadingProgress;

    @Bind(R.id.cart_item_unit)
    TextView textUnit;

    @Bind(R.id.number_picker_view)
    NumberPickerView numberPickerView;

    @Bind(R.id.cart_item_cost)
    TextView textCost;

    @Bind(R.id.cart_item_ctrl_add)
    LinearLayout ctrlAdd;

    @Bind(R.id.cart_item_btn_add)
    Button btnAdd;

    /**
     * Receives the offer and the quantity shown in the picker when the add button is pressed.
     */
    public interface AddListener {
        void onCartItemAdd(ShopOffer shopOffer, BigDecimal quantity);
    }

    /**
     * Stays null until setAddListener is called; onClick then skips the callback but still
     * dismisses.
     */
    private AddListener addListener;


    /**
     * Created in onViewCreated before init runs, and used both as Picasso's error image and when
     * the offer has no pictures.
     */
    protected Drawable defaultImage;

    private ShopOffer shopOffer;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    /**
     * Only the offer's id goes into the bundle, so init reloads the offer from the repository;
     * shopOffer must be non-null here because getId is called on it.
     */
    public static ShopOfferAddDialog create(ShopOffer shopOffer, BigDecimal startQuantity) {
        Bundle args = new Bundle();
        args.putString(EXTRA_OFFER, shopOffer.getId());
        args.putSerializable(EXTRA_START_QUANTITY, startQuantity);
        ShopOfferAddDialog cartItemFragment = new ShopOfferAddDialog();
        cartItemFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        cartItemFragment.setArguments(args);
        return cartItemFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_item, container, false);
    }

    /**
     * ButterKnife.bind must run first because init writes to the bound fields, and defaultImage
     * must exist before init uses it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        defaultImage = Icons.createDefaultImageIcon(getContext());

        btnAdd.setOnClickListener(this);

        init();
    }

    private void init() {
        final Repository repository = App.getInstance().getRepository();

        // The offer comes back null when the repository has no entry for the stored id, and that
        // case is handled just below.
        shopOffer = repository.get(ShopOffer.class, getArguments().getString(EXTRA_OFFER));
        final BigDecimal startQuantity = (BigDecimal) getArguments().getSerializable(EXTRA_START_QUANTITY);

        // The message dialog's callback dismisses this dialog, and the return leaves every view
        // unfilled.
        if (shopOffer == null) {
            Activity activity = getActivity();
            CommonDialogBuilder.showMessageDialog(activity,
                    activity.getString(R.string.shop_offer_not_found),
                    () -> dismiss()
            );
            return;
        }

        // The unit is fetched by the offer's unit id; its localized title fills the unit label.
        MeasureUnit measureUnit = repository.getById(MeasureUnit.class, shopOffer.getUnitId());
        if (measureUnit == null) {
            Activity activity = getActivity();
            CommonDialogBuilder.showMessageDialog(activity,
                    activity.getString(R.string.error_measure_unit_not_found),
                    () -> dismiss()
            );
            return;
        }

        textUnit.setText(repository.getLocalizableString(measureUnit.getTitleLangData()));

        // Piece goods accept whole numbers only; any other offer uses the FRACTIONAL3 input type.
        if (shopOffer.isPiece()) {
            numberPickerView.setInputType(NumberPickerView.InputType.WHOLE);
        } else {
            numberPickerView.setInputType(NumberPickerView.InputType.FRACTIONAL3);
        }

        // The initial cost is not left to the listener, because updateCostText is called
        // explicitly a few lines below.
        numberPickerView.setInitValue(startQuantity);
        numberPickerView.setValueChangedListener(this);
        numberPickerView.setEditableValue(true);

        offerTitle.setText(shopOffer.getName());
        textSum.setText(Util.representAmount(shopOffer.getPriceBigDecimal(), shopOffer.getCurrencyId()));
        // An article number is shown only when idYml is non-null, non-empty and not the
        // placeholder "custom_offer_id"; every other case shows the no-article text.
        if (shopOffer.getIdYml() != null && !shopOffer.getIdYml().isEmpty() && !shopOffer.getIdYml().equals("custom_offer_id")) {
            article.setText(String.format(getString(R.string.product_edit_article), shopOffer.getIdYml()));
        } else {
            article.setText(getString(R.string.product_edit_no_article));
        }

        // Example: a price of 12.50 with a start quantity of 2 shows a total of 25.00.
        updateCostText(startQuantity);

        // The progress bar is hidden again in both Picasso callbacks; on error Picasso shows
        // defaultImage instead.
        imageLoadingProgress.setVisibility(View.VISIBLE);

        // Only the first picture is loaded, even when the offer has several.
        if (shopOffer.getPictures().size() > 0) {
            Picasso.with(getContext()).load(shopOffer.getPictures().get(0).getUrl()).error(defaultImage).into(offerImage, new Callback() {
                @Override
                public void onSuccess() {
                    imageLoadingProgress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageLoadingProgress.setVisibility(View.GONE);
                }
            });
        } else {
            imageLoadingProgress.setVisibility(View.GONE);
            offerImage.setImageDrawable(defaultImage);
        }
    }

    /**
     * Multiplies the offer price by the quantity before formatting it in the offer's currency.
     * BigDecimal adds the scales, so 12.50 times 0.250 gives 3.12500 before representAmount
     * formats it.
     */
    private void updateCostText(BigDecimal currentValue) {
        textCost.setText(
                getString(R.string.cart_item_total_cost,
                        Util.representAmount(shopOffer.getPriceBigDecimal().multiply(currentValue), shopOffer.getCurrencyId())
                )
        );
    }

    @Override
    public void onValueChanged(BigDecimal currentValue) {
        updateCostText(currentValue);
    }

    /**
     * Only the add button has this listener; the callback runs before dismiss, so the listener
     * still gets the picker's value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_item_btn_add:
                if (addListener != null) {
                    addListener.onCartItemAdd(shopOffer, numberPickerView.getCurrentValue());
                }
                dismiss();
                break;
        }
    }
}
