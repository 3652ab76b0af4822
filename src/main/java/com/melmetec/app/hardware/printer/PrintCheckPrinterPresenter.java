/*
 * Connects printer jobs to an IPrinterPinPad listener. printerAction runs a printing Single on the
 * io scheduler and hands its result to the Android main thread. There the result becomes listener
 * calls. onEvent maps numeric printer event codes (0 init, 1 start, 2 end, 3 error) to the
 * matching callbacks. A successful job goes through onEvent with code 2, so both paths reach
 * onPrinterSuccess the same way. Failures end in onPrinterError, except a PrinterIsNull failure
 * outside fiscal mode, which is reported as success with a null list. The Activity is kept to
 * resolve localized error strings.
 */
package com.melmetec.app.hardware.printer;

import android.app.Activity;

import com.melmetec.app.IPrinterPinPad;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.exceptions.PrintingException;
import com.melmetec.app.exceptions.SettingsException;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.exceptions.PrinterIsNull;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PrintCheckPrinterPresenter extends PrinterPresenter {
    private IPrinterPinPad printerPinPadListener;
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private Activity activity;

    public PrintCheckPrinterPresenter(Activity activity, PrinterService printerService, IPrinterPinPad printerPinPadListener) {
        super(activity, printerService);
        this.activity = activity;
        this.printerPinPadListener = printerPinPadListener;
    }

    @Override
    protected void printerAction(Single<?> subscriber, String serviceNote, final Action0 onSuccess) {
        // Called synchronously before subscribing, so the listener always hears onPreparingPrinter
        // before any result or error.
        printerPinPadListener.onPreparingPrinter();

        subscriber.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // A List result is passed on unchanged, and onEvent casts it to a list of
                    // CheckAttributes. A single CheckAttributes is wrapped in a one-element list.
                    // Any other value, null included, skips onEvent, so the listener gets no
                    // onPrinterSuccess, but onSuccess still runs.
                    if (object instanceof List) {
                        onEvent(2, null, object);
                    } else if (object instanceof CheckAttributes) {
                        onEvent(2, null, Collections.singletonList(object));
                    }

                    onSuccess.call();
                }, throwable -> {
                    // Fiscal mode is read when the failure arrives. In fiscal mode a PrinterIsNull
                    // becomes a SettingsException with the localized printer-settings message.
                    // Otherwise the job counts as done and onPrinterSuccess receives null, so
                    // listeners must accept a null list.
                    if (throwable instanceof PrinterIsNull) {
                        boolean fiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();
                        if (fiscalMode) {
                            printerPinPadListener.onPrinterError(new SettingsException(activity.getString(R.string.printer_settings_error)));
                        } else {
                            printerPinPadListener.onPrinterSuccess(null);
                        }
                    } else {
                        printerPinPadListener.onPrinterError(throwable);
                    }
                });

    }

    @Override
    public void onEvent(int code, String message, Object params) {
        // The label is used only for the debug log. A code outside 0 to 3 leaves it empty, calls
        // no listener method and is still logged.
        String event = "";
        switch (code) {
            case 0:
                event = "INIT";
                printerPinPadListener.onPrinterInit();
                break;
            case 1:
                event = "START";
                printerPinPadListener.onPrinting();
                break;
            case 2:
                event = "END";
                // Unchecked cast: a non-List params raises ClassCastException here, while null is
                // passed through to the listener.
                List<CheckAttributes> checkAttributesList = (List<CheckAttributes>) params;
                printerPinPadListener.onPrinterSuccess(checkAttributesList);
                break;
            case 3:
                event = "ERROR";
                // params must be a Throwable or null. It goes to sendErrorLogToServer first, and
                // the listener then gets a PrintingException that carries the message and the
                // throwable as its cause.
                Throwable throwable = (Throwable) params;
                sendErrorLogToServer(throwable);
                printerPinPadListener.onPrinterError(new PrintingException(message, throwable));
                break;
        }
        logger.debug("printer event {} {}", event, message);
    }
}
