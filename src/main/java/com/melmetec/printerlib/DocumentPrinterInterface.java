/*
 * Contract for printing a collection of PrintAction items, returned as an RxJava Observable of a
 * list of CheckAttributes.
 */
package com.melmetec.printerlib;

import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface DocumentPrinterInterface {

	Observable<List<CheckAttributes>> print(
			Collection<PrintAction> items);
}
