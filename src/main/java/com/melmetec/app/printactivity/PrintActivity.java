/*
 * Drives receipt printing after a payment. It reads the fiscal shift counters from the printer,
 * hands the subclass's documents to a PrintCheckPrinterPresenter, and routes failures to a printer
 * search, to presenter events or to the subclass's error action. Skipping or failing a print
 * cancels the payment through cancelPaymentSingle in fiscal mode, and otherwise completes the
 * order without check attributes. Counters captured before the first print are kept in
 * fiscalOnStartPrint, so a repeat print can tell that the earlier attempt already moved them and
 * query the last check instead of printing again.
 */
package com.melmetec.app.printactivity;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.IPrinterPinPad;
import com.melmetec.app.PaymentActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.printer.PrintCheckPrinterPresenter;
import com.melmetec.app.hardware.printer.network.PrinterFinder;
import com.melmetec.app.network.printer.networkapi.ResponseException;
import com.melmetec.app.views.PrintCheckView;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.exceptions.PrinterIsNull;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;

import java.util.Collection;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class PrintActivity extends PaymentActivity implements
        IPrinterPinPad, PrintCheckView.PrinterStageErrorClickListener {

    /**
     * Null until the printer service connects, and replaced on every print() call, so it refers to
     * the presenter of the latest attempt.
     */
    protected PrintCheckPrinterPresenter printerPresenter;
    /**
     * Decides whether a skipped or failed print cancels the payment or completes the order.
     */
    protected boolean fiscalMode;
    /**
     * Baseline shift counters read before printing; isDifferentWithStartCounter compares them with
     * a fresh reading on repeat.
     */
    protected FiscalInformation fiscalOnStartPrint;
    /**
     * Used by onPrintError in fiscal mode, so a subclass assigns it before printing.
     */
    protected PrintCheckView printCheckView;

    @Override
    protected void onPrinterServiceConnected() {
        super.onPrinterServiceConnected();
        printerPresenter = new PrintCheckPrinterPresenter(this, printerService, this);
    }

    /**
     * Fetches the printer and its shift information on the io scheduler and delivers the result to
     * onSuccess on the main thread; any error, including a null result, goes to onPrinterError.
     */
    protected void getShiftInformation(Action1<FiscalInformation> onSuccess) {

        printerService.getPrinter()
                .toObservable()
                .flatMap(printer -> {
                    Observable<FiscalInformation> shiftInformation;
                    // With no printer, print() runs at once and the stream completes empty, so
                    // onSuccess is not called.
                    if (printer != null) {
                        shiftInformation = printer.getShiftInformation();
                    } else {
                        print();
                        shiftInformation = Observable.empty();
                    }
                    return shiftInformation;
                })
                .doOnNext(fiscalInformation -> {
                    // Turns a null emission into an error so it reaches onPrinterError instead of
                    // onSuccess.
                    if (fiscalInformation == null) {
                        throw new NullPointerException("FiscalInformation is null");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, throwable -> onPrinterError(throwable));
    }

    /**
     * A DocumentException thrown here is reported by print() as an invalid order.
     */
    protected abstract Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException;

    protected abstract Action0 onError(String message);

    protected void print() {
        try {
            // Replaces the presenter on each attempt; getLastCheckInformation later uses this
            // instance.
            printerPresenter = new PrintCheckPrinterPresenter(this, printerService, this);
            printerPresenter.print(getDocuments());
        } catch (DocumentFactory.DocumentException e) {
            // An invalid order is shown, logged and then handled like a skipped print.
            Toast.makeText(this, R.string.order_invalid, Toast.LENGTH_LONG).show();
            logger.error("PRINT_ERROR {}", getString(R.string.order_invalid), e);
            onPrintError();
        }
    }

    protected void onPrinterFind() {
        // Called when PrinterFinder finds the printer again; the counters are reread so
        // fiscalOnStartPrint holds the state just before this print.
        RetailApp.getInstance().togglePrinter(printerService, 3);

        getShiftInformation(fiscalInformation -> {
            fiscalOnStartPrint = fiscalInformation;
            print();
        });
    }

    @Override
    public void onPrinterError(@NonNull Throwable throwable) {
        logger.error("PRINT_ERROR {}", throwable.getLocalizedMessage());
        boolean isNetworkPrinterError = false;
        String errorMessage = "";

        // A ResponseException with status 772 or 769 and a RetrofitError of kind NETWORK both
        // count as network printer errors.
        if (throwable instanceof ResponseException) {
            ResponseException responseError = (ResponseException) throwable;
            if (responseError.getResponse().getStatus() == 772 || responseError.getResponse().getStatus() == 769) {
                isNetworkPrinterError = true;
                errorMessage = throwable.getLocalizedMessage();
            }
        } else if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                isNetworkPrinterError = true;
                errorMessage = getString(R.string.error_not_connection_to_raspberry);
            }
        }

        if (isNetworkPrinterError) {
            // PrinterFinder receives onPrinterFind and the onError action built from the message
            // as its callbacks.
            PrinterFinder.onPrinterError(() -> onPrinterFind(), onError(errorMessage));
        } else if (throwable instanceof PrinterIsNull) {
            // For a missing printer, the presenter event code and message depend on the device
            // fiscal mode setting.
            boolean deviceFiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();
            if (deviceFiscalMode) {
                printerPresenter.onEvent(3, getString(R.string.error_must_be_printer), null);
            } else {
                printerPresenter.onEvent(2, "", null);
            }
        } else {
            // Any other error runs the subclass error action at once with the throwable's message.
            onError(throwable.getLocalizedMessage()).call();
        }
    }

    protected void onPrintError() {
        if (fiscalMode) {
            // The view shows CANCELLING while the payment is cancelled in the background; a failed
            // cancellation is treated as not cancelled.
            runOnUiThread(() -> printCheckView.updatePrinterStageStatus(PrintCheckView.PrinterStatus.CANCELLING));
            cancelPaymentSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cancelled -> completeWithError(cancelled), throwable -> completeError());
        } else {
            // Outside fiscal mode the order completes with null check attributes.
            completeOrder(order, null);
        }
    }

    private void completeError() {
        completeWithError(false);
    }

    protected abstract Single<Boolean> cancelPaymentSingle();

    protected abstract void moveToPaymentResult();

    /**
     * Records the print error and the cancel result on the order; when cancelling failed, a dialog
     * is shown and moveToPaymentResult runs from its callback.
     */
    final void completeWithError(Boolean cancelled) {
        orderService.completeOrderCheckPrintError(order, cancelled);
        if (cancelled) {
            moveToPaymentResult();
        } else {
            CommonDialogBuilder.showMessageDialog(this, getString(R.string.alert_payment_cancelling_error),
                    () -> moveToPaymentResult());
        }
    }

    protected void completeOrder(Order order, List<CheckAttributes> checkAttributes) {
        orderService.completeOrder(order, checkAttributes);
        moveToPaymentResult();
    }

    @Override
    public void onRepeatPrintClicked() {

        // The view switches to printing before the counters are reread. Without a baseline, the
        // fresh counters become it and printing repeats; if any of the four sums differs from the
        // baseline, the last check is requested instead.
        onRepeatPrinting();

        getShiftInformation(fiscalInformation -> {
            if (fiscalOnStartPrint == null) {
                fiscalOnStartPrint = fiscalInformation;
            } else if (isDifferentWithStartCounter(fiscalInformation)) {
                getLastCheckInformation();
                return;
            }
            logger.debug("REPEAT_PRINT {}");
            print();
        });
    }

    protected void getLastCheckInformation() {
        // Without a presenter, the case is handled as a print error.
        if (printerPresenter == null) {
            onPrintError();
        } else {
            printerPresenter.getLastCheckInformation();
        }
    }

    @Override
    public void onSkipPrintClicked() {
        // Logged as a cancel in fiscal mode and as a skip otherwise; both then go through
        // onPrintError.
        logger.debug(fiscalMode ? "CANCEL_PRINT {}" : "SKIP_PRINT {}");
        onPrintError();
    }

    /**
     * Compares the back and sale sums of both payment types with compareTo, and any nonzero result
     * means different. Without a baseline, it stores the given counters and reports no difference.
     */
    private boolean isDifferentWithStartCounter(final FiscalInformation fiscalOnRepeat) {
        boolean isDifferent = false;
        if (fiscalOnStartPrint == null) {
            fiscalOnStartPrint = fiscalOnRepeat;
        } else {
            Balance balanceOnStart = fiscalOnStartPrint.getBalance();
            Balance balanceOnRepeat = fiscalOnRepeat.getBalance();

            if (balanceOnStart.getBackSumPaymentType1().compareTo(balanceOnRepeat.getBackSumPaymentType1()) != 0 ||
                    balanceOnStart.getBackSumPaymentType2().compareTo(balanceOnRepeat.getBackSumPaymentType2()) != 0 ||
                    balanceOnStart.getSaleSumPaymentType1().compareTo(balanceOnRepeat.getSaleSumPaymentType1()) != 0 ||
                    balanceOnStart.getSaleSumPaymentType2().compareTo(balanceOnRepeat.getSaleSumPaymentType2()) != 0) {
                isDifferent = true;
            }
        }
        return isDifferent;
    }
}
