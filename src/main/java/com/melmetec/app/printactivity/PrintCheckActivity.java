/*
 * Supplies the check-printing screen for PrintActivity. onCreate inflates the layout, binds the
 * PrintCheckView, applies the device fiscal mode and registers itself for error-button clicks
 * before binding the printer service. Once the service connects, the shift counters are read and
 * printing starts. Presenter callbacks update the view, and success completes the order with the
 * returned check attributes.
 */
package com.melmetec.app.printactivity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.views.PrintCheckView;
import com.melmetec.printerlib.CheckAttributes;

import java.util.List;

import rx.functions.Action0;

public abstract class PrintCheckActivity extends PrintActivity {

    @Bind(R.id.print_check_view)
    protected PrintCheckView printCheckViewImpl;

    @Override
    protected void onPrinterServiceConnected() {
        super.onPrinterServiceConnected();

        // These counters become the baseline for the repeat-print comparison.
        getShiftInformation(fiscalInformation -> {
            fiscalOnStartPrint = fiscalInformation;
            print();
        });
    }

    protected abstract String getPrintErrorInstruction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_check);

        ButterKnife.bind(this);
        // Assigned after ButterKnife.bind, since the bound field is null before it.
        printCheckView = printCheckViewImpl;

        fiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();
        printCheckView.setFiscalMode(fiscalMode);
        printCheckView.setPrinterStageErrorClickListener(this);

        // Bound last so the service callback finds the view and fiscal mode already set.
        bindPrinterService();
    }

    @Override
    public void onBackPressed() {
        //noop
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPrinterService();
    }

    @Override
    public void onPreparingPrinter() {
        logger.debug("PREPARING_PRINTER {}");
    }

    @Override
    public void onPrinting() {
        logger.debug("PRINTING {}");
        runPrint();
    }

    @Override
    public void onRepeatPrinting() {
        logger.debug("REPEAT_PRINT {}");
        runPrint();
    }

    @Override
    public void onContinuePrintingClicked() {
        //nop
    }

    private void runPrint(){
        // View updates are posted to the UI thread because runPrint is called from presenter
        // callbacks.
        runOnUiThread(() -> {
            printCheckView.setPrintErrorInstruction("");
            printCheckView.updatePrinterStageStatus(PrintCheckView.PrinterStatus.PRINTING);
        });
    }

    @Override
    protected Action0 onError(final String message) {
        // The action is not run here; PrintActivity either calls it or passes it to PrinterFinder.
        return () -> {
            printCheckView.setDescription(message);
            printCheckView.setPrintErrorInstruction(getPrintErrorInstruction());
            printCheckView.updatePrinterStageStatus(PrintCheckView.PrinterStatus.ERROR);
        };
    }

    @Override
    public void onPrinterSuccess(List<CheckAttributes> checkAttributes) {
        logger.debug("PRINT_SUCCESS {}");
        completeOrder(order, checkAttributes);
    }

    @Override
    public void onPrinterInit() {
        logger.debug("PRINT_INIT {}");
    }
}
