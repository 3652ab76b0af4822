/*
 * Groups the printer details, the payment name list and the balance totals into one read-only
 * object, and each getter returns the stored reference, or null if it was never set.
 */
package com.melmetec.app.network.printer.networkapi.model;

import java.util.List;

public class FiscalInformationModel {

    private PrinterInformationModel printer;
    private List<String> paymentNameList;
    private BalanceModel balance;

    public PrinterInformationModel getPrinter() {
        return printer;
    }

    public List<String> getPaymentNameList() {
        return paymentNameList;
    }

    public BalanceModel getBalance() {
        return balance;
    }
}
