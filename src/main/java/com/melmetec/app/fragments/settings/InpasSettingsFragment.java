/*
 * Settings screen for an Inpas card terminal. It loads the stored InpasSettings into preference
 * entries and tracks four readiness flags: terminal id entered, Bluetooth device chosen, USB
 * address chosen and baud rate chosen. When an id plus either a Bluetooth device or a complete USB
 * setup is present, it obtains an InpasMediator and enables the five terminal operation entries.
 * Each preference change is written back to InpasSettings, the flags are recomputed, and the
 * operations are enabled or disabled again. Clicking an operation runs the terminal call off the
 * UI thread behind a progress dialog and can print the returned seller slip on the printer
 * service, which is bound in onCreate and unbound in onDestroy.
 */
package com.melmetec.app.fragments.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.text.TextUtils;
import android.view.View;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.inpas.InpasConfigurationException;
import com.melmetec.app.hardware.inpas.InpasResult;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.transport.usb.UsbTransport;
import com.melmetec.icore.App;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Util;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.inpasmediator.InpasMediator;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.ConnectingType;
import com.renvanix.bluetooth.BluetoothParams;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InpasSettingsFragment extends BaseSettingsFragment {
    private static final String ID = "id";
    private static final String CONNECTION_TYPE = "inpas_connection_type";
    private static final String DEVICE = "inpas_device";
    private static final String BAUDRATE = "baudrate";
    private static final String VID_PID = "inpas_vid_pid";
    private static final String PRINT_CHECK = "print_check";
    private static final String PRINT_CHECK_LAST = "print_check_last";
    private static final String PRINT_SHORT_REPORT = "print_short_report";
    private static final String PRINT_FULL_REPORT = "print_full_report";
    private static final String PRINT_SLIP = "print_slip";
    private static final String RECONCILIATION_RESULTS = "reconciliation_results";

    private ListPreference vidPid;
    private ListPreference device;
    private ListPreference baudrate;
    private ListPreference connectionType;
    private Preference printCheck;
    private Preference printCheckLast;
    private Preference printShortReport;
    private Preference printFullReport;
    private Preference reconciliationResults;

    /**
     * Readiness flags. Each is set from the result of a summary update, and isSettingsCorrect
     * combines them.
     */
    boolean isTerminalIdInput = false;
    boolean isBluetoothDeviceSelected = false;
    boolean isUSBAddressSelected = false;
    boolean isUSBBaudrateSelected = false;

    private InpasMediator inpasMediator;
    /**
     * Holds only the most recent operation started by inpasAction. Each call replaces it, and
     * onDestroy unsubscribes it.
     */
    private Subscription operationSubscription;

    /**
     * Drops a running terminal operation and disables the operations before unbinding the printer
     * service bound in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.safetyUnsubscribe(operationSubscription);
        closeInpas();
        unbindPrinterService();
    }

    /**
     * Either transport is enough, but USB needs both address and baud rate. For example, with an
     * id entered, no Bluetooth device, a USB address set and baud rate 0, this returns false.
     */
    private boolean isSettingsCorrect() {
        return isTerminalIdInput && (isBluetoothDeviceSelected || (isUSBBaudrateSelected && isUSBAddressSelected));
    }

    /**
     * Entries are disabled only once a mediator has been obtained. In the shown code the field is
     * assigned only in onSettingsReady and is never reset here.
     */
    private void closeInpas() {
        if (inpasMediator != null) {
            allowInpasOperations(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_inpas);
        bindPrinterService();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final InpasSettings settings = InpasSettings.get();
        // VID_PID is registered for both events: a click refreshes its device list before the
        // dialog opens, and a change stores the selection.
        listenClicks(RECONCILIATION_RESULTS, PRINT_CHECK, PRINT_CHECK_LAST, PRINT_SHORT_REPORT, PRINT_FULL_REPORT,
                VID_PID);
        listenChanges(ID, PRINT_SLIP, DEVICE, VID_PID, CONNECTION_TYPE, BAUDRATE);

        printCheck = findPreference(PRINT_CHECK);
        printCheckLast = findPreference(PRINT_CHECK_LAST);
        printShortReport = findPreference(PRINT_SHORT_REPORT);
        printFullReport = findPreference(PRINT_FULL_REPORT);
        reconciliationResults = findPreference(RECONCILIATION_RESULTS);
        vidPid = (ListPreference) findPreference(VID_PID);
        connectionType = (ListPreference) findPreference(CONNECTION_TYPE);
        // Entries and values are the same enum names, so onPreferenceChange can turn the stored
        // string back with ConnectingType.valueOf.
        final String[] busTypes = {ConnectingType.BLUETOOTH.name(),ConnectingType.USB.name()};
        setListPreferenceData(connectionType,busTypes,busTypes, settings.getConnectionType().name());
        device = (ListPreference) findPreference(DEVICE);
        baudrate = (ListPreference) findPreference(BAUDRATE);
        // Operations start disabled and are enabled only after onSettingsReady obtains a mediator.
        allowInpasOperations(false);

        final String value = settings.getTerminalId();
        // This must follow the findPreference calls above, because updateSummaryInpas also enables
        // or disables connectionType, vidPid, baudrate and device.
        isTerminalIdInput = updateSummaryInpas(findPreference(ID),value);
        ConnectingType connection = settings.getConnectionType();
        updateSummary(connectionType, connection.name(),0);
        final String bluetoothAddress = settings.getAddressBluetooth();
        // A stored address counts as chosen only when it is non-null and not the all-zeros
        // literal. The USB check below uses the same pattern.
        boolean isBluetoothPatternMatched = !"00:00:00:00:00:00".equals(bluetoothAddress) && bluetoothAddress != null;

        String bluetoothDeviceName = BluetoothParams.getBluetoothDeviceName(getContext(),bluetoothAddress);

        isBluetoothDeviceSelected = updateSummary(device, isBluetoothPatternMatched, bluetoothDeviceName,
            R.string.settings_select_inpas_device);
        final String usbAddressString = settings.getAddressUsb();
        boolean isUsbAddressPatternAccepted = !"0000:0000".equals(usbAddressString) && usbAddressString != null;

        isUSBAddressSelected = updateSummary(vidPid, isUsbAddressPatternAccepted, usbAddressString, R.string.inpas_no_usb_address);

        final Integer baudreadSp = settings.getBaudrate();

        // The stored baud rate is unboxed, and only a positive value marks it as chosen.
        isUSBBaudrateSelected = updateSummary(baudrate,baudreadSp.intValue() > 0,baudreadSp,
            R.string.settings_baundrate_title);

        // If the stored settings are already complete, the mediator is requested as soon as the
        // view exists.
        if (isSettingsCorrect()) {
            onSettingsReady();
        }
    }

    /**
     * Overload without a current value, used to refresh device lists on click. If either array is
     * empty, nothing changes, so the previous entries stay. The default is set from the first
     * label, not the first value.
     */
    protected void setListPreferenceData(ListPreference lp, String[] entries, String[] entryValues) {
        if (entries.length > 0 && entryValues.length > 0){
            lp.setEntries(entries);
            lp.setDefaultValue(entries[0]);
            lp.setEntryValues(entryValues);
        }
    }


    /**
     * Without subscribeOn, the callable runs on the calling thread when subscribe is called. It is
     * called again on every change that leaves the settings complete, so the mediator is fetched
     * each time. On failure the app error handler shows a toast and the entries keep their state.
     */
    private void onSettingsReady() {
        final App mainApplication = App.getInstance();
        Single.fromCallable(() -> InpasResult.getInpasMediator(getContext()))
            .subscribe(inpasMediatorWrapper -> {
                inpasMediator = inpasMediatorWrapper;
                allowInpasOperations(true);
            }, mainApplication.getErrorHandler()::toastError);
    }

    /**
     * Only the five operation entries are toggled; the transport and id entries are managed by
     * updateSummaryInpas and the CONNECTION_TYPE branch.
     */
    private void allowInpasOperations(boolean isInitialized) {
        reconciliationResults.setEnabled(isInitialized);
        printCheck.setEnabled(isInitialized);
        printCheckLast.setEnabled(isInitialized);
        printShortReport.setEnabled(isInitialized);
        printFullReport.setEnabled(isInitialized);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        InpasSettings settings = InpasSettings.get();
        String address;
        ConnectingType connectingType;
        // Each branch first persists the new value, then refreshes the summary and its flag. After
        // the switch, the whole configuration is checked again.
        switch (preference.getKey()) {
            case ID:
                String inpasId = (String) newValue;

                if (!TextUtils.isEmpty(inpasId)) {
                    settings.setTerminalId(inpasId);
                    isTerminalIdInput = updateSummaryInpas(preference,inpasId);
                } else {
                    // An empty id is stored as "", so isTerminalIdInput becomes false and the
                    // operations are disabled below.
                    settings.setTerminalId("");
                    isTerminalIdInput = updateSummaryInpas(preference,"");
                }
                break;
            case PRINT_SLIP:
                boolean value = (Boolean) newValue;
                settings.setPrintSlipByPrinter(value);
                ((SwitchPreference) preference).setChecked(value);
                break;
            case DEVICE:
                address = (String) newValue;
                settings.setAddressBluetooth(address);
                boolean isBluetoothAddressPatternAccepted = !"00:00:00:00:00:00".equals(address);
                String bluetoothDeviceName = BluetoothParams.getBluetoothDeviceName(getContext(),address);
                isBluetoothDeviceSelected = updateSummary(device, isBluetoothAddressPatternAccepted,
                    bluetoothDeviceName,R.string.settings_select_inpas_device);
                break;

            case CONNECTION_TYPE:
                // The new value must be one of the enum names put in the list at setup. Any other
                // string makes valueOf throw.
                connectingType = ConnectingType.valueOf((String) newValue);
                settings.setConnectionType(connectingType);
                updateSummary(
                    preference,
                    connectingType.name(),
                    0
                );
                // Only the selected transport's controls stay editable: vidPid and baudrate for
                // USB, device for Bluetooth.
                switch (connectingType) {
                    case BLUETOOTH:
                        vidPid.setEnabled(false);
                        baudrate.setEnabled(false);
                        device.setEnabled(true);
                        break;
                    case USB:
                        vidPid.setEnabled(true);
                        baudrate.setEnabled(true);
                        device.setEnabled(false);
                        break;
                }
                break;
            case VID_PID:
                final String usbAddress = (String) newValue;
                settings.setAddressUsb(usbAddress);
                isUSBAddressSelected = updateSummary(preference, !"0000:0000".equals(usbAddress), usbAddress, R.string.inpas_no_usb_address);
                break;
            case BAUDRATE:
                // The value must be a decimal string, because parseInt throws otherwise. Once it
                // is parsed, the flag is set to true whatever the number is.
                final Integer baudreadSp = Integer.parseInt((String) newValue);
                settings.setBaudrate(baudreadSp);
                updateSummary(preference, baudreadSp.toString(), 0);
                isUSBBaudrateSelected = true;
                break;
        }
        // A complete configuration requests a mediator and enables the operations; anything else
        // disables them.
        if(isSettingsCorrect()) {
            onSettingsReady();
        }else{
            closeInpas();
        }
        return super.onPreferenceChange(preference, newValue);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean clickHandled = true;
        final RetailApp application = RetailApp.getInstance();
        // Operations use the mediator obtained here at click time, not the field set in
        // onSettingsReady. It is fetched before the key is examined, so this happens on every
        // click.
        final InpasMediator inpasMediatorLocal = InpasResult.getInpasMediator(getContext());

        switch (preference.getKey()) {

            case PRINT_CHECK: {
                inpasAction(application.getString(R.string.settings_print_check),
                    Observable.fromCallable(() -> InpasResult.getResultDto(inpasMediatorLocal.copyCheck(false)))
                );
                break;
            }

            case PRINT_CHECK_LAST: {
                // The same request as PRINT_CHECK, except that copyCheck receives true.
                inpasAction(application.getString(R.string.settings_print_check_last),
                    Observable.fromCallable(() -> InpasResult.getResultDto(inpasMediatorLocal.copyCheck(true)))
                );
                break;
            }

            case PRINT_SHORT_REPORT: {
                inpasAction(
                    application.getString(R.string.settings_short_report),
                    Observable.fromCallable(() -> InpasResult.getResultDto(inpasMediatorLocal.shortReport()))
                );
                break;
            }
            case PRINT_FULL_REPORT:
                inpasAction(
                    application.getString(R.string.settings_print_full_report),
                    Observable.fromCallable(() -> InpasResult.getResultDto(inpasMediatorLocal.fullReport()))
                );
                break;
            case RECONCILIATION_RESULTS: {
                // Each attempt takes the next transaction id from the repository, incrementing the
                // stored counter, and passes the current date. doOnNext runs on the computation
                // thread, so the status dialog is posted back to the UI thread. A null result
                // shows the unknown-status text.
                final Observable<ReconciliationDTO> observable = Observable.fromCallable(
                    () -> inpasMediatorLocal.reconciliation(App.getInstance().getRepository().getAndIncrementInpassTransactionId(), new Date()))
                    .map(future -> InpasResult.getResultDto(future))
                    .doOnNext(dto -> {
                        final String statusMessage = dto != null ? getStatusMessage(dto.getTransactionStatus(), application)
                            : application.getString(R.string.pos_terminal_transaction_status_unknown);
                        getActivity().runOnUiThread(() -> CommonDialogBuilder.showMessageDialog(getActivity(), statusMessage));
                    });
                inpasAction(application.getString(R.string.inpass_reconciliation_processing), observable);
                break;
            }
            case VID_PID:
                // Row 0 holds the labels and row 1 the values. The list is rebuilt on each click
                // so it shows the devices present now. Returning here skips the base click
                // handling.
                final String[][] availableUsb = UsbTransport.getAvailableUsb(getContext());
                setListPreferenceData((ListPreference) preference,availableUsb[0],availableUsb[1]);
                return clickHandled;
            case DEVICE:
                // Same refresh for the Bluetooth list, using the arrays reported by
                // BluetoothParams.
                final String[][] availableBluetooth = BluetoothParams.getAvailableBluetooth(getContext());
                setListPreferenceData((ListPreference) preference,availableBluetooth[0],availableBluetooth[1]);
                return clickHandled;
            default:
                break;
        }

        // Keys not handled above fall through to the base class handling.
        clickHandled = super.onPreferenceClick(preference);
        return clickHandled;
    }

    /**
     * Order of the chain: the request runs on the computation scheduler, its result and error are
     * delivered on the main thread, and doAfterTerminate dismisses the dialog after either
     * completion or error.
     */
    private <T extends CommonDTO> void inpasAction(String progressMessage, Observable<T> request) {
        final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(getActivity(), progressMessage);

        operationSubscription = request
            .doAfterTerminate(progressDialog::dismiss)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(operationDTO -> {
                    // Printing happens only when the print-slip switch is on. A null DTO or
                    // missing print data gives an empty line list, and a document with a footer
                    // followed by a half cut is still sent to the printer.
                    if (InpasSettings.get().isPrintSlipByPrinter()) {
                        List<String> printData = operationDTO != null && operationDTO.getPrintData() != null
                            ? operationDTO.getPrintData().getSeller()
                            : new ArrayList<>();
                        List<String> printDocument = new ArrayList<>();
                        if (!printData.isEmpty()) {
                            printDocument.addAll(printData);
                        }
                        PrinterPresenter presenter = new PrinterPresenter(getActivity(), printerService);
                        List<PrintAction> actions = new ArrayList<>();
                        actions.add(DocumentFactory.createDocumentFromList(printDocument, DocumentFactory.FooterMode.DOCUMENT_WITH_FOOTER));
                        actions.add(DocumentFactory.cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT));
                        presenter.print(actions);

                    }
                    progressDialog.dismiss();
                }, this::representInpasError
            );
    }

    /**
     * Checks run in order: configuration error, then connection failure, then any other error as a
     * communication error. Every error is also logged with its throwable.
     */
    final void representInpasError(Throwable throwable) {
        final RetailApp application = RetailApp.getInstance();
        if (throwable instanceof InpasConfigurationException) {
            App.getInstance().showMessage(application.getString(R.string.inpass_undefined_terminal));
        } else if (throwable instanceof ConnectException) {
            App.getInstance().showMessage(application.getString(R.string.pos_terminal_connection_error));
        } else {
            App.getInstance().showMessage(application.getString(R.string.pos_terminal_communication_error));
        }
        log.error("Inpas communication error", throwable);
    }

    @NonNull
    private String getStatusMessage(TransactionStatus status, RetailApp application) {
        return TransactionStatus.SUCCESS == status ? application.getString(R.string.pos_terminal_transaction_status_success)
            : TransactionStatus.HAVENT_CONNECTION == status ? application.getString(R.string.pos_terminal_transaction_status_havnt_connection)
            : TransactionStatus.CANCELED == status ? application.getString(R.string.pos_terminal_transaction_status_canceled)
            : application.getString(R.string.pos_terminal_transaction_status_unknown);
    }


    /**
     * Returns true when value is non-empty; an empty value shows the placeholder summary and
     * clears the text. The transport controls are enabled only with an id, and only for the stored
     * connection type. For example, id "123" with USB enables connectionType, vidPid and baudrate
     * and disables device.
     */
    private boolean updateSummaryInpas(Preference preference, @NonNull String value) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        final boolean isValueBlank = !value.equals("");
        if (isValueBlank) {
            editTextPreference.setSummary(value);
            editTextPreference.setText(value);
        } else {
            editTextPreference.setSummary(R.string.inpass_terminal_id);
            editTextPreference.setText("");
        }
        connectionType.setEnabled(isValueBlank);
        boolean isBluetoothConnection = InpasSettings.get().getConnectionType() == ConnectingType.BLUETOOTH;
        vidPid.setEnabled(!isBluetoothConnection && isValueBlank);
        baudrate.setEnabled(!isBluetoothConnection && isValueBlank);
        device.setEnabled(isBluetoothConnection && isValueBlank);
        return isValueBlank;
    }
}
