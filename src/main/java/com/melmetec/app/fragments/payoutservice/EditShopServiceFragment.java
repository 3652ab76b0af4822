/*
 * Lets the user change or remove an order shop service that is already in the cart. The host
 * activity supplies that service through OrderShopServiceController, held weakly between onAttach
 * and onDetach; onViewCreated fetches it, titles the toolbar and fills the form through the base
 * class. Save validates, writes the amounts and serialized fields back to the service, persists it
 * and finishes the activity; remove drops it from orderService and finishes.
 */
package com.melmetec.app.fragments.payoutservice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.OrderShopServiceEditActivity;
import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderShopServiceField;

import java.lang.ref.WeakReference;
import java.util.List;

public class EditShopServiceFragment extends BaseShopServiceFragment {

    @Nullable
    private WeakReference<OrderShopServiceController> orderShopServiceController;
    @Bind(R.id.cart_item_btn_remove) Button btnCancel;
    @Bind(R.id.cart_item_btn_save) Button btnSave;

    @Nullable
    private OrderShopService orderShopService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OrderShopServiceController; a failed cast is rethrown with the
        // host's name in the message.
        try {
            // A weak reference keeps the fragment from holding the activity strongly.
            orderShopServiceController = new WeakReference<>((OrderShopServiceController) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CatalogTreeController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the getter below throws instead of handing out a stale controller.
        orderShopServiceController = null;
    }

    @NonNull
    private OrderShopServiceController getOrderShopServiceController() {
        // Null means onAttach has not run or onDetach has; a cleared reference means the host was
        // collected, and each case throws IllegalStateException.
        if (orderShopServiceController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }
        OrderShopServiceController serviceController = orderShopServiceController.get();
        if (serviceController != null) {
            return serviceController;
        }
        throw new IllegalStateException("CatalogTreeController is lost");
    }

    public static EditShopServiceFragment create(long uid) {
        Bundle args = new Bundle();
        args.putLong("payoutService", uid);
        EditShopServiceFragment serviceFragment = new EditShopServiceFragment();
        serviceFragment.setArguments(args);
        return serviceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_shop_service_edit, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        orderShopService = getOrderShopServiceController().getOrderShopService();
        // Only an OrderShopServiceEditActivity host gets a toolbar title, looked up as a
        // localizable string keyed by the service name.
        if (getActivity() instanceof OrderShopServiceEditActivity) {
            String title = App.getInstance().getRepository().getLocalizableString(orderShopService.getName());
            ((OrderShopServiceEditActivity) getActivity()).setupToolbar(toolbar, title);
        }
        bindOrderShopServiceData(orderShopService);
    }

    @Override
    protected void setButtonsEnabled(boolean valid) {
        // Validation gates the save button only; remove stays available.
        btnCancel.setEnabled(true);
        btnSave.setEnabled(valid);
    }

    @OnClick(R.id.cart_item_btn_remove) void removeFromCartClicked() {
        removeFromCart();
    }

    @OnClick(R.id.cart_item_btn_save) void saveClicked() {
        if (validate()) {
            save();
        }
    }

    private void save() {
        // With no service loaded the tap does nothing and the activity stays open.
        if (orderShopService != null) {
            List<OrderShopServiceField> fields = serializeFields();
            // The amount-in comes from currentAmountInText and the amount-out from the text of
            // amountOut, both as strings.
            orderShopService.update(currentAmountInText, amountOut.getText().toString(), fields);
            orderService.saveOrderShopService(orderShopService);
            getActivity().finish();
        }
    }

    private void removeFromCart() {
        // Both null checks make the tap do nothing until the service and orderService exist.
        if (orderService != null && orderShopService != null) {
            orderService.removeService(orderShopService);
            getActivity().finish();
        }
    }
}
