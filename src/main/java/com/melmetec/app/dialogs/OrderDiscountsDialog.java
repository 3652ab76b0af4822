/*
 * Shows every discount on an order as a scrolling list inside a dialog with no title, styled with
 * the app theme. create builds the instance and stores the order. onViewCreated flattens product
 * discounts and order discounts into DiscountItem rows, each labeled with its target, and hands
 * them to DiscountsAdapter. DiscountsAdapter's DiscountVH holders render each discount's name,
 * rates and granting employee, and the close button dismisses the dialog. The order must be set
 * before the view is built, because onViewCreated reads it directly.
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
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;

import java.util.ArrayList;
import java.util.List;

public class OrderDiscountsDialog extends DialogFragment
{

    /**
     * Use this instead of the constructor: it applies the no-title style with the app theme and
     * attaches an empty arguments bundle.
     */
    public static OrderDiscountsDialog create(@NonNull Order order) {

        Bundle args = new Bundle();

        OrderDiscountsDialog productsAlertDialog = new OrderDiscountsDialog();
        productsAlertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        productsAlertDialog.setArguments(args);
        // The order is held only in a field and the arguments bundle stays empty, so an instance
        // recreated by the framework after a configuration change has a null order and closes.
        productsAlertDialog.order = order;

        return productsAlertDialog;
    }

    /**
     * Both are null until ButterKnife.bind runs in onViewCreated.
     */
    @Bind(R.id.discounts_view) protected RecyclerView discountsView;
    @Bind(R.id.btn_close) protected Button btnClose;

    /**
     * Only create assigns this; onViewCreated iterates its products, and each product's discount
     * list, without null checks, so those lists must be non-null.
     */
    private Order order;

    /**
     * Public no-argument constructor, which the framework needs to re-instantiate the fragment.
     */
    public OrderDiscountsDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has no order to list, so it closes.
        if (order == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_discounts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before any use of discountsView or btnClose.
        ButterKnife.bind(this, view);

        // For example, an order where product A has two discounts, product B has one, and the
        // order itself has one yields four rows in this order: A, A, B, then the order row.
        List<DiscountItem> discountItems = new ArrayList<>();

        // Product-level discounts first, then the discounts applied to the whole order
        for (Product product: order.getProducts()) {
            for (OrderDiscount orderDiscount: product.getDiscounts()) {
                discountItems.add(new DiscountItem(product.getName(), orderDiscount));
            }
        }

        // Every order-level discount gets the same localized discount_target_order label in place
        // of a product name.
        for (OrderDiscount orderDiscount: order.getDiscounts()) {
            discountItems.add(new DiscountItem(getString(R.string.discount_target_order), orderDiscount));
        }

        // Rows are stacked vertically with dividers between them; the list is built once here, and
        // nothing in this class changes it after the adapter receives it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        discountsView.setLayoutManager(layoutManager);
        discountsView.addItemDecoration(new DividerItemDecoration(getContext()));
        discountsView.setAdapter(new DiscountsAdapter(discountItems));

        // Closing only dismisses the dialog; no result is passed back.
        btnClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Serves the prebuilt rows in list order, so an adapter position is used directly as an index
     * into discountItems.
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
            return new DiscountVH(inflater.inflate(R.layout.partial_order_discount_content, parent, false));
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
     * Every bind overwrites all five text views, blanking any absent rates, so a recycled holder
     * shows no text left over from its previous row.
     */
    class DiscountVH extends RecyclerView.ViewHolder {

        @Bind(R.id.text_target) TextView target;
        @Bind(R.id.text_name) TextView name;
        @Bind(R.id.text_percent) TextView percent;
        @Bind(R.id.text_currency) TextView currency;
        @Bind(R.id.text_employee) TextView employeeText;

        DiscountVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bind(@NonNull DiscountItem discountItem) {
            target.setText(discountItem.target);

            name.setText(discountItem.discount.getName());

            // Either rate may be null; the matching field is then cleared.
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

            // The repository is queried on every bind, so a row that scrolls back into view looks
            // the employee up again.
            Employee employee = RetailApp.getInstance().getRepository()
                    .get(Employee.class, discountItem.discount.getEmployeeId());

            // Show the raw employee id when the employee is not in the repository
            if (employee != null) {
                // With %s, a null first or last name is printed as the word null.
                employeeText.setText(String.format("%s %s", employee.getFirstName(), employee.getLastName()));
            } else {
                employeeText.setText(String.valueOf(discountItem.discount.getEmployeeId()));
            }
        }
    }

    /**
     * Pairs a discount with the label for the target column: the product name for product
     * discounts, or the order label for order-level discounts.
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
