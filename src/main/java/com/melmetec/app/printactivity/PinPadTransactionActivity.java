/*
 * Base screen for a card transaction on a pin pad, followed by printing of the order's documents.
 * onCreate binds the views, makes the pin pad view the shared print check view and binds the
 * printer service, and onDestroy unbinds it. Subclasses supply the documents. startPrint first
 * fetches shift information, stores it as the starting fiscal information and then prints through
 * the printer presenter. Printer callbacks advance the view's stages and update its printer
 * status, and a successful print completes the order and moves to the payment result.
 */
package com.melmetec.app.printactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.views.PinPadTransactionView;
import com.melmetec.app.views.PrintCheckView;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.model.FiscalInformation;

import java.util.Collection;
import java.util.List;

import rx.functions.Action0;

public abstract class PinPadTransactionActivity extends PrintActivity
        implements PinPadTransactionView.TransactionStageErrorClickListener {

    @Bind(R.id.pinPadTransactionView)
    protected PinPadTransactionView pinPadTransactionView;
    @Bind(R.id.continuePrinting)
    protected Button continuePrinting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_pad_transaction);
        ButterKnife.bind(this);
        // The inherited printCheckView field is pointed at the pin pad view, so both names refer
        // to the same view.
        printCheckView = pinPadTransactionView;
        // Fiscal mode is read once here. It is passed to the view and later picks the log text in
        // onSkipPrintClicked.
        fiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();
        pinPadTransactionView.setFiscalMode(fiscalMode);
        pinPadTransactionView.setTransactionStageErrorClickListener(this);
        pinPadTransactionView.setPrinterStageErrorClickListener(this);
        bindPrinterService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (order != null) {
            logger.debug("Started Transaction with PinPad:\nOrder's info: {}",
                    order);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (order != null) {
            logger.debug("Finished Transaction with PinPad:\nOrder's info: {}",
                    order);
        }
        unbindPrinterService();
    }

    /**
     * Called on each print. A DocumentException makes print show the order-invalid toast and take
     * the print error path.
     */
    protected abstract Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException;

    @Override
    public void onFinishTransactionClicked() {
        logger.debug("onFinishTransactionClicked");
        finish();
    }

    @Override
    public void onContinuePrintingClicked() {
        // Resumes the paused print and hides the button until the presenter's pause callback shows
        // it again.
        printerPresenter.continuePrinting();
        continuePrinting.setVisibility(View.GONE);
    }

    @Override
    protected void print() {
        // With no presenter there is nothing to print with, so the error path runs at once.
        if (printerPresenter == null) {
            onPrintError();
            return;
        }
        try {
            // The callback passed with the documents makes the continue button visible. It is
            // wrapped in runOnUiThread so the view changes on the main thread whichever thread the
            // presenter calls it from.
            printerPresenter.print(getDocuments(), () -> runOnUiThread(() -> continuePrinting.setVisibility(View.VISIBLE)));
        } catch (DocumentFactory.DocumentException e) {
            Toast.makeText(this, R.string.order_invalid, Toast.LENGTH_LONG).show();
            logger.error("PRINT_ERROR {}", getString(R.string.order_invalid), e);
            onPrintError();
        }
    }

    @Override
    public void onSkipPrintClicked() {
        // Fiscal mode logs a cancel and other modes log a skip, but both take the same print error
        // path.
        logger.debug(fiscalMode ? "CANCEL_PRINT {}" : "SKIP_PRINT {}");
        onPrintError();
    }

    protected void startPrint() {
        // Printing waits for the shift information, which is stored in fiscalOnStartPrint before
        // print runs, so it holds the state from just before printing.
        getShiftInformation(fiscalInformation -> {
            fiscalOnStartPrint = fiscalInformation;
            print();
        });
    }

    @Override
    public void onPrinterInit() {
        logger.debug("PRINT_INIT {}");
    }

    @Override
    public void onPreparingPrinter() {
        logger.debug("PREPARING_PRINTER {}");
        // The stage change is posted to the main thread because it touches the view.
        runOnUiThread(() -> pinPadTransactionView.moveToNextStage());
    }

    @Override
    public void onPrinting() {
        logger.debug("PRINTING {}");
        // A first print and a repeated print both set the view's printer status to PRINTING.
        runPrint();
    }

    @Override
    public void onRepeatPrinting() {
        logger.debug("PRINTING {}");
        runPrint();
    }

    private void runPrint() {
        runOnUiThread(() -> pinPadTransactionView.updatePrinterStageStatus(
                PrintCheckView.PrinterStatus.PRINTING));
    }

    @Override
    public void onPrinterSuccess(List<CheckAttributes> fiscalDocuments) {
        logger.debug("PRINT_SUCCESS {}");
        // The order is completed with the returned fiscal documents before the activity moves to
        // the payment result.
        orderService.completeOrder(order, fiscalDocuments);
        moveToPaymentResult();
    }

    @Override
    protected Action0 onError(String message) {
        return () -> runOnUiThread(() -> {
            pinPadTransactionView.setDescription(message);
            logger.debug("Current Stage: {}", pinPadTransactionView.getCurrentStage());
            // a failure during the printing stage moves the view to the printer error stage
            if (pinPadTransactionView.getCurrentStage() == 2) {
                pinPadTransactionView.setCurrentStage(3);
            }
            pinPadTransactionView.updatePrinterStageStatus(PrintCheckView.PrinterStatus.ERROR);
        });
    }

    /**
     * Unlike onError, this changes the view directly rather than through runOnUiThread, so it must
     * be called on the main thread.
     */
    protected void moveToTransactionError(String errorDescription) {
        pinPadTransactionView.setDescription(errorDescription);
        // At stage 2 this shows the error; at stage 1 it starts the move, which transactionError
        // then turns into the error stage.
        pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.ERROR);
        pinPadTransactionView.transactionError();
    }

    @Override
    public void onBackPressed() {
        // back navigation is only allowed while still at the first stage
        if (pinPadTransactionView.getCurrentStage() == 1) {
            super.onBackPressed();
        }
    }
}
