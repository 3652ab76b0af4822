/*
 * Lists the discounts of a single product in a titled dialog. create stores the product.
 * onViewCreated sets the title from the product name, builds one DiscountItem per product
 * discount, and passes the list to DiscountsAdapter. DiscountsAdapter's DiscountVH holders show
 * each discount's name, rates and employee, and the close button dismisses the dialog. Because
 * onViewCreated reads the product directly, it depends on create having set it.
 */
package com.melmetec.app.dialogs;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.views.decorations.DividerItemDecoration;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductDiscountsDialog extends DialogFragment
{

    /**
     * Use this instead of the constructor: it applies the no-title style with the app theme and
     * attaches an empty arguments bundle.
     */
    public static ProductDiscountsDialog create(@NonNull Product product) {

        Bundle args = new Bundle();

        ProductDiscountsDialog productsAlertDialog = new ProductDiscountsDialog();
        productsAlertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        productsAlertDialog.setArguments(args);
        // As with the order dialog, the product lives only in a field and not in the bundle, so
        // after recreation it is null and the dialog closes.
        productsAlertDialog.product = product;

        return productsAlertDialog;
    }

    @Bind(R.id.dialog_title) protected TextView dialogTitle;
    @Bind(R.id.discounts_view) protected RecyclerView discountsView;
    @Bind(R.id.btn_close) protected Button btnClose;

    /**
     * Only create assigns this; it must be non-null, with a non-null discounts list, by the time
     * the view is created.
     */
    private Product product;

    /**
     * Public no-argument constructor, which the framework needs to re-instantiate the fragment.
     */
    public ProductDiscountsDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has no product to list, so it closes.
        if (product == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_discounts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind first: dialogTitle, discountsView and btnClose stay null until this call.
        ButterKnife.bind(this, view);

        // The product name fills the format argument of product_discounts_title, so the title
        // names the product being listed.
        dialogTitle.setText(getString(R.string.product_discounts_title, product.getName()));

        // One row per discount, in the product's own order; a product with three discounts gives
        // three rows, and one with none gives an empty list under the title.
        List<DiscountItem> discountItems = new ArrayList<>();

        for (OrderDiscount orderDiscount: product.getDiscounts()) {
            discountItems.add(new DiscountItem(product.getName(), orderDiscount));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Rows are stacked vertically with dividers; the list is handed over once, and nothing in
        // this class changes it afterwards.
        discountsView.setLayoutManager(layoutManager);
        discountsView.addItemDecoration(new DividerItemDecoration(getContext()));
        discountsView.setAdapter(new DiscountsAdapter(discountItems));

        // Closing dismisses the dialog without reporting anything back.
        btnClose.setOnClickListener(v -> dismiss());
    }

    /**
     * An adapter position is used directly as an index into the prebuilt list.
     */
    private class DiscountsAdapter extends RecyclerView.Adapter<DiscountVH> {

        private List<DiscountItem> discountItems;

        DiscountsAdapter(List<DiscountItem> discountItems) {
            this.discountItems = discountItems;
        }

        @Override
        public DiscountVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing attachToRoot as false lets the RecyclerView add the row itself, while the
            // parent still supplies the layout params.
            return new DiscountVH(inflater.inflate(R.layout.partial_product_discount_content, parent, false));
        }

        @Override
        public void onBindViewHolder(DiscountVH holder, int position) {
            holder.bind(discountItems.get(position));
        }

        @Override
        public int getItemCount() {
            return discountItems.size();
        }
    }

    /**
     * Every bind overwrites all four text views, blanking any absent rates, so a recycled holder
     * keeps no text from an earlier row.
     */
    class DiscountVH extends RecyclerView.ViewHolder {

        @Bind(R.id.text_name) TextView name;
        @Bind(R.id.text_percent) TextView percent;
        @Bind(R.id.text_currency) TextView currency;
        @Bind(R.id.text_employee) TextView employeeText;

        DiscountVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bind(@NonNull DiscountItem discountItem) {
            name.setText(discountItem.discount.getName());

            // A null rate clears that field.
            if (discountItem.discount.getRateInPercentBD() != null) {
                percent.setText(discountItem.discount.getRateInPercentBD().toPlainString());
            } else {
                percent.setText("");
            }

            if (discountItem.discount.getRateInCurrencyBD() != null) {
                currency.setText(discountItem.discount.getRateInCurrencyBD().toPlainString());
            } else {
                currency.setText("");
            }

            // The repository is queried on each bind, so rebinding a row after scrolling looks the
            // employee up again.
            Employee employee = RetailApp.getInstance().getRepository()
                    .get(Employee.class, discountItem.discount.getEmployeeId());

            // Show the raw employee id when the employee is not in the repository
            if (employee != null) {
                // With %s, a null first or last name appears as the word null.
                employeeText.setText(String.format("%s %s", employee.getFirstName(), employee.getLastName()));
            } else {
                // For example, a discount whose unknown employee id is 42 shows 42.
                employeeText.setText(String.valueOf(discountItem.discount.getEmployeeId()));
            }
        }
    }

    /**
     * Wraps one discount together with a label, which in this dialog is always the product name.
     */
    private class DiscountItem {

        String target;
        OrderDiscount discount;

        DiscountItem(String target, OrderDiscount discount) {
            this.target = target;
            this.discount = discount;
        }
    }
}
