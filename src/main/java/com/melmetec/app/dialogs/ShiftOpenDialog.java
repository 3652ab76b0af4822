/*
 * Open-shift variant of ProgressDialog. Its fiscal-mode check fetches the device info from the
 * server, stores it and uses it to decide printing. init then builds the rows for the open steps
 * before the base class starts the action.
 */
package com.melmetec.app.dialogs;

import android.app.DialogFragment;
import android.support.annotation.NonNull;

import com.melmetec.app.R;
import com.melmetec.app.Repository;
import com.melmetec.app.RetailApp;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.Shift;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;

public class ShiftOpenDialog extends ProgressDialog {

    public static final String FRAGMENT_TAG = "shift_open_dialog";

    @NonNull
    public static ProgressDialog create(@NonNull ServicesHelper.ShiftActionWrapper actionFabric, Action1<Throwable> onError, Action1<Shift> onSuccess) {
        ProgressDialog dialog = new ShiftOpenDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        dialog.setCancelable(false);
        dialog.actionFabric = actionFabric;
        dialog.onError = onError;
        dialog.onSuccess = onSuccess;
        return dialog;
    }

    /**
     * The base class subscribes to this on an io thread. A failed request reaches onError and
     * shows retry, and retry fetches the device info again.
     */
    @Override
    protected Single<Boolean> checkFiscalMode() {
        final ApiClient apiClient = App.getInstance().getApiClient();
        final int deviceId = RetailApp.getInstance().getSettings().getDeviceId();
        final Repository repository = RetailApp.getInstance().getRepository();
        return apiClient
                .getDeviceInfo(deviceId)
                .flatMap(deviceInfo -> {
                    repository.write(deviceInfo);
                    RetailApp.getInstance().getSettings().setDeviceFiscalMode(deviceInfo.getFiscalMode());
                    actionFabric.setWithPrinter(actionFabric.isWithPrinter()
                            && (deviceInfo.getFiscalMode() || RetailApp.getInstance().getSettings().getPrinterNumber() != -1));
                    return Observable.just(deviceInfo.getFiscalMode());
                })
                .toSingle();
    }

    /**
     * Each key is the event slug that updates its row. There are five sync rows, then a printer
     * row only when the settings use a printer, then the server step.
     */
    @Override
    protected void init(Boolean fiscalMode) {
        ProgressView catalogProgress = new ProgressView(getActivity(), R.string.progress_catalog_sync);
        progressSteps.addView(catalogProgress);
        progressStepViews.put("synchronization_catalog", catalogProgress);

        ProgressView employeeProgress = new ProgressView(getActivity(), R.string.progress_employee_sync);
        progressSteps.addView(employeeProgress);
        progressStepViews.put("synchronization_cashier", employeeProgress);

        ProgressView servicesProgress = new ProgressView(getActivity(), R.string.progress_services_in_sync);
        progressSteps.addView(servicesProgress);
        progressStepViews.put("synchronization_available_means_payment", servicesProgress);

        ProgressView systemsOfTaxationsProgress = new ProgressView(getActivity(), R.string.progress_systems_of_taxations_in_sync);
        progressSteps.addView(systemsOfTaxationsProgress);
        progressStepViews.put("synchronization_system_of_taxation", systemsOfTaxationsProgress);

        ProgressView taxSettingsProgress = new ProgressView(getActivity(), R.string.progress_tax_settings_in_sync);
        progressSteps.addView(taxSettingsProgress);
        progressStepViews.put("synchronization_tax_setting", taxSettingsProgress);

        if (RetailApp.getInstance().getSettings().shouldUsePrinter()) {
            ProgressView printerProgress = new ProgressView(getActivity(), R.string.progress_printer_open);
            progressSteps.addView(printerProgress);
            progressStepViews.put("open_shift_on_printer", printerProgress);
        }

        ProgressView openOnServerProgress = new ProgressView(getActivity(), R.string.progress_printer_open_on_server);
        progressSteps.addView(openOnServerProgress);
        progressStepViews.put("open_shift_on_server", openOnServerProgress);

        // Called last so every row is in place before the first progress event.
        super.init(fiscalMode);
    }

    @Override
    @NonNull
    protected String getTitle() {
        return getString(R.string.shift_open_title);
    }
}
