/*
 * Service contract for shift information, state, online checks, opening the money box, a test run
 * and checking a hash, each returned as an RxJava Observable.
 */
package com.melmetec.printerlib;

import com.melmetec.printerlib.model.FiscalInformation;

import rx.Observable;

public interface PrinterServiceInterface {
	Observable<FiscalInformation> getShiftInformation();
	Observable<PrinterState> getState();
	Observable<Printer> onlineChecked();
	Observable<Boolean> openMoneyBox();
	Observable<Void> test();

	Observable<Boolean> isHashMatches(String hash);

}
