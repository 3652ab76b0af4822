/*
 * Shows the printer's shift number and state beside the app's own (software) shift number and
 * state. It lets the user re-read the printer or bring the software shift in line with it.
 * onCreateView starts a fresh ServicesHelper with this fragment as its IShiftToggleListener and
 * binds the printer service. Once the service connects, updateHardwareShift reads the printer
 * state off the main thread, stores the number and state in RetailAppSettings and redraws both
 * halves. Software shift changes made through ServicesHelper come back through the listener
 * callbacks, which redraw from settings. onDestroyView unbinds and cancels the pending read, and
 * onDetach stops the helper.
 */
package com.melmetec.app.fragments.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.RetailAppSettings.ShiftState;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.utils.CommonDialogBuilder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("CodeBlock2Expr")
public class ShiftStatusFragment extends BaseSettingsFragment implements IShiftToggleListener {

    /**
     * Views for the printer-side (hardware) and app-side (software) shift, assigned in
     * onCreateView and written by updateHardwareShift and updateSoftwareShift.
     */
    private TextView hardwareNumber;
    private TextView hardwareStatus;
    private TextView softwareNumber;
    private TextView softwareStatus;

    /**
     * Created anew on each onCreateView, with any earlier instance stopped first, and stopped in
     * onDetach; the sync button's open and close calls go through it.
     */
    ServicesHelper servicesHelper;

    /**
     * Hold the latest printer read so onDestroyView can cancel it and dismiss its dialog; each
     * updateHardwareShift call replaces both.
     */
    private Subscription shiftSubscription;
    private ProgressDialog shiftProgressDialog;

    /**
     * Printer state can only be read once the bound service is connected, so the first hardware
     * refresh happens here rather than in onCreateView.
     */
    @Override
    protected void onPrinterServiceConnected() {
        super.onPrinterServiceConnected();

        updateHardwareShift();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_status_shift, container, false);
        // A recreated view would otherwise leave the previous helper running alongside the new
        // one.
        if (servicesHelper != null) {
            servicesHelper.stop();
        }
        // The host activity must be a CheckEmployeeSavedActivity, or this cast throws
        // ClassCastException.
        servicesHelper = new ServicesHelper((CheckEmployeeSavedActivity) getActivity(), this);
        servicesHelper.start();

        RetailApp app = RetailApp.getInstance();
        RetailAppSettings settings = app.getSettings();

        hardwareNumber = (TextView) view.findViewById(R.id.hardware_shift_number);
        hardwareStatus = (TextView) view.findViewById(R.id.hardware_shift_status);

        softwareNumber = (TextView) view.findViewById(R.id.software_shift_number);
        softwareStatus = (TextView) view.findViewById(R.id.software_shift_status);

        // A printer number of -1 means no printer is configured. Both printer-dependent buttons
        // are then disabled, and the hardware fields show the unknown text.
        final boolean hasPrinter  = RetailApp.getInstance().getSettings().getPrinterNumber() != -1;
        if (!hasPrinter) {
            Toast.makeText(container.getContext(), R.string.text_printer_is_not_configured, Toast.LENGTH_SHORT).show();
        }

        Button updateHardwareShift = (Button) view.findViewById(R.id.update_hardware_shift);
        updateHardwareShift.setEnabled(hasPrinter);
        updateHardwareShift.setOnClickListener((v) -> {
            updateHardwareShift();
        });

        Button syncShifts = (Button) view.findViewById(R.id.synchronize_shift);
        syncShifts.setEnabled(hasPrinter);
        syncShifts.setOnClickListener((v) -> {
            // States are read from settings at click time, so they reflect the last successful
            // printer read and the latest software change.
            RetailAppSettings.ShiftState hardwareState = settings.getHardwareShiftState();
            RetailAppSettings.ShiftState softwareState = settings.getSoftwareShiftState();
            // Only the software shift is changed, to match the printer: for example, printer
            // OPENED but software CREATED opens a software shift without printing. The analytics
            // event is sent whenever the states differ, even for a hardware state such as UNKNOWN
            // that matches neither case and changes nothing.
            if (softwareState != hardwareState) {
                RetailFirebaseAnalytics.sendSyncShiftsEvent();
                switch (hardwareState) {
                    case OPENED:
                        servicesHelper.openShiftWithoutPrinter();
                        break;
                    case CREATED:
                        servicesHelper.closeShiftWithoutPrinter();
                        break;
                }
            }

            return;
        });

        // Binding leads to onPrinterServiceConnected, which performs the hardware read; the
        // software half is filled right away from settings.
        bindPrinterService();
        updateSoftwareShift();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unsubscribing keeps the success and error callbacks from touching views that no longer
        // exist.
        unbindPrinterService();

        if (shiftSubscription != null) {
            shiftSubscription.unsubscribe();
        }
        if (shiftProgressDialog != null) {
            shiftProgressDialog.dismiss();
        }
    }

    /**
     * The analytics event is sent on every call, with or without a printer. With a printer, the
     * state is fetched on the io scheduler and handled on the main thread behind a progress
     * dialog, which both outcomes dismiss.
     */
    private void updateHardwareShift() {
        RetailFirebaseAnalytics.sendUpdateHardwareShiftEvent();
        RetailAppSettings settings = RetailApp.getInstance().getSettings();

        boolean hasPrinter = RetailApp.getInstance().getSettings().getPrinterNumber() != -1;
        if (hasPrinter) {
            final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(getActivity(), getString(R.string.text_update_shift));
            shiftProgressDialog = progressDialog;

            shiftSubscription = printerService.getPrinter()
                    .flatMap(printer -> printer.getState().toSingle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((state) -> {
                                final int shiftNumber = state.getShiftNumber();
                                hardwareNumber.setText(String.valueOf(shiftNumber));
                                // The number and the derived state are both saved to settings,
                                // where the sync button reads the state back.
                                RetailApp.getInstance().getSettings().setHardwareShiftNumber(shiftNumber);

                                // Any printer state without status 1 is treated as an open shift.
                                ShiftState st = ShiftState.OPENED;
                                // status 1 means the printer's shift is closed
                                if (state.isPresentStatus(1)) {
                                    st = ShiftState.CREATED;
                                }
                                settings.setHardwareShiftState(st);

                                hardwareStatus.setText(getStatusText(st));
                                // Redrawn here so that both halves are refreshed together after
                                // each printer read.
                                updateSoftwareShift();

                                progressDialog.dismiss();
                            },
                            (ex) -> {
                                progressDialog.dismiss();

                                // The error is reported twice: first a long toast with its
                                // message, then through the app-wide error handler.
                                Toast.makeText(getContext(), ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                App.getInstance().getErrorHandler().toastError(ex);
                            });


        } else {
            // Without a printer, nothing is read or saved; both hardware fields just show the
            // unknown text.
            hardwareNumber.setText(getString(R.string.shift_state_unknown));
            hardwareStatus.setText(getStatusText(ShiftState.UNKNOWN));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stopping here pairs with the start in onCreateView; onDestroyView leaves the helper
        // running.
        servicesHelper.stop();
    }

    /**
     * Reads only from settings, so it is cheap and is called after every event that may change the
     * software shift.
     */
    private void updateSoftwareShift() {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        softwareNumber.setText(String.valueOf(settings.getSoftwareShiftNumber()));
        softwareStatus.setText(getStatusText(settings.getSoftwareShiftState()));
    }

    /**
     * CREATED is shown with the closed-shift text; any state other than OPENED, CREATED or UNKNOWN
     * gets the error text.
     */
    private String getStatusText(ShiftState state) {
        String status;
        switch (state) {
            case OPENED:
                status = getString(R.string.shift_state_opened);
                break;
            case CREATED:
                status = getString(R.string.shift_state_closed);
                break;
            case UNKNOWN:
                status = getString(R.string.shift_state_unknown);
                break;
            default:
                status = getString(R.string.shift_state_error);
        }
        return status;
    }

    /**
     * All three listener callbacks ignore their arguments and only redraw the software shift from
     * settings, so a close error message is not shown by this screen.
     */
    @Override
    public void onShiftClosed(boolean syncWithHardware) {
        updateSoftwareShift();
    }

    @Override
    public void onShiftOpen(boolean syncWithHardware) {
        updateSoftwareShift();
    }

    @Override
    public void onCloseError(String msg) {
        updateSoftwareShift();
    }

}
