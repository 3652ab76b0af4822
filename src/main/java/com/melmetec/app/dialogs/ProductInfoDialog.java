/*
 * Shows one Product's details in a read-only dialog with no title bar, using the app theme. create
 * builds the fragment and gives it the product directly. onCreate dismisses an instance whose
 * product is null. onViewCreated then binds the widgets, fills in the identifier, name, quantity
 * with its unit, price, sum, discount, tax and total, and inflates one row per order discount into
 * the discounts layout. The close button only dismisses the dialog.
 */
package com.melmetec.app.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.App;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.Util;

import java.math.RoundingMode;
import java.util.Locale;

/**
 * Read-only dialog showing one order line's pricing, taxes and discounts. The product is held only
 * in a field, not in the arguments bundle, so a fragment the framework recreates has a null
 * product and closes.
 */
public class ProductInfoDialog extends DialogFragment {

    @Bind(R.id.btn_close)
    protected Button btnClose;
    @Bind(R.id.dialog_title)
    protected TextView dialogTitle;
    @Bind(R.id.text_id_yml)
    protected TextView idYml;
    @Bind(R.id.text_name)
    protected TextView name;
    @Bind(R.id.text_quantity)
    protected TextView quantity;
    @Bind(R.id.text_price)
    protected TextView price;
    @Bind(R.id.text_sum)
    protected TextView sum;
    @Bind(R.id.text_tax)
    protected TextView tax;
    @Bind(R.id.text_discount)
    protected TextView discount;
    @Bind(R.id.text_tax_sum)
    protected TextView taxSum;
    @Bind(R.id.text_total)
    protected TextView total;
    @Bind(R.id.layout_discounts)
    protected LinearLayout discountsLayout;

    /**
     * Set only by create and read in onViewCreated. It is not written to the arguments or to any
     * saved state.
     */
    private Product product;

    /**
     * Sets the style and arguments before the fragment is ever shown. The arguments bundle stays
     * empty, and the product must be non-null.
     */
    public static ProductInfoDialog create(@NonNull Product product) {
        Bundle args = new Bundle();

        ProductInfoDialog productsAlertDialog = new ProductInfoDialog();
        productsAlertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        productsAlertDialog.setArguments(args);
        productsAlertDialog.product = product;
        return productsAlertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has no product to show, so it closes.
        if (product == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The product name fills a placeholder in the title string resource.
        dialogTitle.setText(getString(R.string.product_info_title, product.getName()));

        String yml;
        // For type id 4, a fixed string resource takes the place of the identifier. Every other
        // type shows getIdYml exactly as returned.
        if (product.getTypeId() == 4) yml = getString(R.string.order_detail_not_id_yml);
        else yml = product.getIdYml();
        idYml.setText(yml);

        name.setText(product.getName());

        // The unit name comes from the repository by the product's unit id and follows the
        // quantity after a space, so quantity 2 with unit name kg shows "2 kg".
        String unit = App.getInstance().getRepository().getMeasureUnitName(product.getUnitId());
        quantity.setText(String.format("%s %s", product.getQuantity(), unit));

        // Only the base price is rounded here, to two decimals with HALF_UP, so 12.345 shows as
        // 12.35 and 12.344 as 12.34. The sum and total are passed to representAmount unrounded.
        price.setText(Util.representAmount(product.getBasePriceBigDecimal()
                .setScale(2, RoundingMode.HALF_UP)));
        sum.setText(Util.representAmount(product.getSumBigDecimal()));

        // When the discount is null, the text view keeps whatever the layout gave it.
        if (product.getDiscountBigDecimal() != null) {
            this.discount.setText(Util.representAmount(product.getDiscountBigDecimal()));
        }

        // The rate prints as an integer followed by a percent sign, so 20 gives "20%". The %d
        // conversion requires getTaxRate to return an integral type.
        tax.setText(String.format(Locale.getDefault(), "%d%%", product.getTaxRate()));
        // The VAT sum skips representAmount. toPlainString prints the plain decimal digits and
        // never uses exponent notation.
        taxSum.setText(product.getVatValue().toPlainString());
        total.setText(Util.representAmount(product.getSumToPay()));
        // With an empty list, the discounts layout keeps the visibility set in the layout.
        // getDiscounts must not return null here.
        if (!product.getDiscounts().isEmpty()) {
            discountsLayout.setVisibility(View.VISIBLE);

            LayoutInflater discountInflater = LayoutInflater.from(getContext());

            // The loop variable shadows the discount field, which is why the field is written as
            // this.discount above.
            for (OrderDiscount discount : product.getDiscounts()) {
                // Inflating with the parent but with attach set to false gives the row the
                // parent's layout params. The row is added only by the explicit addView at the end
                // of each iteration.
                View discountView =
                        discountInflater.inflate(R.layout.partial_product_discount_content, discountsLayout, false);

                // This local name, like percent and currency below, looks up the view inside the
                // discount row, not the dialog's field of the same name.
                TextView name = (TextView) discountView.findViewById(R.id.text_name);
                name.setText(discount.getName());

                TextView percent = (TextView) discountView.findViewById(R.id.text_percent);
                // The percent and currency rates are each optional. A null rate leaves its view as
                // inflated.
                if (discount.getRateInPercentBD() != null)
                    percent.setText(discount.getRateInPercentBD().toPlainString());

                TextView currency = (TextView) discountView.findViewById(R.id.text_currency);
                if (discount.getRateInCurrencyBD() != null)
                    currency.setText(discount.getRateInCurrencyBD().toPlainString());

                TextView employee = (TextView) discountView.findViewById(R.id.text_employee);
                // Looks up the sale assistant by the discount's employee id. When the repository
                // has no such employee, the raw id is shown instead of first and last name.
                Employee saleAssistant = RetailApp.getInstance().getRepository().get(Employee.class, discount.getEmployeeId());
                if (saleAssistant != null)
                    employee.setText(String.format("%s %s", saleAssistant.getFirstName(), saleAssistant.getLastName()));
                else employee.setText(String.valueOf(discount.getEmployeeId()));

                discountsLayout.addView(discountView);
            }
        }

        // The close button is the only control, and it just dismisses.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
