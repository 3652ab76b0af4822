/*
 * Close-shift variant of ProgressDialog. The fiscal-mode check reads the stored setting without a
 * network call and adjusts whether the action prints. init builds the rows for the close steps
 * before the action starts.
 */
package com.melmetec.app.dialogs;

import android.app.DialogFragment;
import android.support.annotation.NonNull;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.model.shifts.Shift;

import rx.Single;
import rx.functions.Action1;

public class ShiftCloseDialog extends ProgressDialog {

    public static final String FRAGMENT_TAG = "shift_close_dialog";

    /**
     * The action and callbacks go into fields rather than arguments, so a recreated instance has
     * none of them and its onCreate dismisses it. setCancelable(false) leaves the cancel button as
     * the only way to close the dialog by hand.
     */
    @NonNull
    public static ProgressDialog create(@NonNull ServicesHelper.ShiftActionWrapper actionFabric, Action1<Throwable> onError, Action1<Shift> onSuccess) {
        ProgressDialog dialog = new ShiftCloseDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        dialog.setCancelable(false);
        dialog.actionFabric = actionFabric;
        dialog.onError = onError;
        dialog.onSuccess = onSuccess;
        return dialog;
    }

    /**
     * Printing stays on only if it was already requested and either fiscal mode is on or a printer
     * number is set. For example, requested with fiscal mode off and printer number -1 turns
     * printing off.
     */
    @Override
    protected Single<Boolean> checkFiscalMode() {
        final boolean isFiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();

        actionFabric.setWithPrinter(actionFabric.isWithPrinter()
                && (isFiscalMode || RetailApp.getInstance().getSettings().getPrinterNumber() != -1));
        return Single.just(isFiscalMode);
    }

    /**
     * Each key must equal the event slug in the incoming ProgressItem for that row to update. Rows
     * appear in the order they are added. The printer row is added only when the settings say to
     * use a printer.
     */
    @Override
    protected void init(Boolean fiscalMode) {
        ProgressView inpasProgress = new ProgressView(getActivity(), R.string.progress_inpas);
        progressSteps.addView(inpasProgress);
        progressStepViews.put("revise_result_pin_pad", inpasProgress);

        ProgressView catalogProgress = new ProgressView(getActivity(), R.string.progress_catalog_sync);
        progressSteps.addView(catalogProgress);
        progressStepViews.put("synchronization_catalog", catalogProgress);

        ProgressView employeeProgress = new ProgressView(getActivity(), R.string.progress_employee_sync);
        progressSteps.addView(employeeProgress);
        progressStepViews.put("synchronization_cashier", employeeProgress);

        ProgressView servicesProgress = new ProgressView(getActivity(), R.string.progress_services_in_sync);
        progressSteps.addView(servicesProgress);
        progressStepViews.put("synchronization_available_means_payment", servicesProgress);

        if (RetailApp.getInstance().getSettings().shouldUsePrinter()) {
            ProgressView printerProgress = new ProgressView(getActivity(), R.string.progress_printer_close);
            progressSteps.addView(printerProgress);
            progressStepViews.put("close_shift_on_printer", printerProgress);
        }

        ProgressView syncProgress = new ProgressView(getActivity(), R.string.progress_sync_orders);
        progressSteps.addView(syncProgress);
        progressStepViews.put("synchronization_order_offline", syncProgress);

        ProgressView closeOnServerProgress = new ProgressView(getActivity(), R.string.progress_printer_close_on_server);
        progressSteps.addView(closeOnServerProgress);
        progressStepViews.put("fixed_result_shift", closeOnServerProgress);

        // Called last so every row exists before the action's first event.
        super.init(fiscalMode);
    }

    @Override
    @NonNull
    protected String getTitle() {
        return getString(R.string.shift_close_title);
    }
}
