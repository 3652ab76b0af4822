/*
 * Groups printer information, the balance and the list of payment names into one object. Each part
 * is null until its setter runs.
 */
package com.melmetec.printerlib.model;

import java.util.List;

public class FiscalInformation {
    private PrinterInformation printer;
    private Balance balance;

    private List<String> paymentNameList;

    public PrinterInformation getPrinter() {
        return printer;
    }

    public void setPrinterInformation(PrinterInformation printer) {
        this.printer = printer;
    }

    public List<String> getPaymentNameList() {
        return paymentNameList;
    }

    /**
     * Stores the caller's list as given, so later changes to that list show through
     * getPaymentNameList.
     */
    public void setPaymentNameList(List<String> paymentNameList) {
        this.paymentNameList = paymentNameList;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }
}
