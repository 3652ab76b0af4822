/*
 * Package-private contract for opening a shift and printing X and Z reports for a named cashier,
 * and for reading the last check's attributes.
 */
package com.melmetec.printerlib;

import rx.Observable;

interface FiscalInterface {
	Observable<Boolean> openShift(String cashierName);


	public Observable<Boolean> printReportX(String cashierName);
	public Observable<Boolean> printReportZ(String cashierName);
	public Observable<CheckAttributes> getLastCheckInformation();
}
