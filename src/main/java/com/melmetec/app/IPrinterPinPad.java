/*
 * Callback set for printer stages: preparing, initialising, printing, reprinting, then success
 * with check attributes or a non-null failure cause.
 */
package com.melmetec.app;

import android.support.annotation.NonNull;

import com.melmetec.printerlib.CheckAttributes;

import java.util.List;

public interface IPrinterPinPad {

    void onPreparingPrinter();
    void onPrinterInit();
    void onPrinting();
    void onRepeatPrinting();
    void onPrinterSuccess(List<CheckAttributes> checkAttrs);
    void onPrinterError(@NonNull Throwable why);

}
