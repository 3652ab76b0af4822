/*
 * Declares two printer operations: printing a receipt for a sum, terminal id and login, and
 * closing a period.
 */
package com.ixrenor.android.sdk.printer;

import java.math.BigDecimal;

/**
 * @noinspection UnusedDeclaration
 */
public interface IPrinterManager {
  void printReceipt(BigDecimal aSum, String aTid, String aLogin) throws Exception;

  void closePeriod() throws Exception;
}
