/*
 * Builds a core FiscalData record from the printer library's FiscalInformation. Identity and
 * memory counters come from its printer part, and drawer, shift and fiscal-memory totals come from
 * its balance. Every money amount is stored as a plain decimal string, with null amounts written
 * as "0". Exactly two per-payment-type entries are produced, named from the first two payment
 * names. Null input yields null.
 */
package com.melmetec.app.modelconvertor;

import android.support.annotation.Nullable;

import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.SumByType;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;
import com.melmetec.printerlib.model.PrinterInformation;

import io.realm.RealmList;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class FiscalInformationConverter {
    public static FiscalData fromFiscalInformation(@Nullable FiscalInformation fiscalInformation) {
        FiscalData fiscalData = null;
        if (fiscalInformation != null) {
            fiscalData = new FiscalData();
            // A new random UUID is assigned on each call, so converting the same information twice
            // gives two records with different ids.
            fiscalData.setId(UUID.randomUUID().toString());

            PrinterInformation printerInformation = fiscalInformation.getPrinter();
            fiscalData.setSerialNumber(printerInformation.getSerialNumber());
            fiscalData.setName(printerInformation.getName());
            fiscalData.setSession(printerInformation.getSession());
            // Stores the vendor enum's ordinal as text, so the third constant becomes "2", and
            // reordering that enum changes the stored values.
            fiscalData.setVendor(Integer.toString(printerInformation.getVendor().ordinal()));
            fiscalData.setMachineNumber(printerInformation.getMachineNumber());
            fiscalData.setCountFreeRecordsFiscalMemory(printerInformation.getCountFreeRecordsFiscalMemory());
            fiscalData.setCountReregistrationFiscalMemory(printerInformation.getCountReregistrationFiscalMemory());

            Balance balance = fiscalInformation.getBalance();

            fiscalData.setSumInDrawer(bigDecimalToString(balance.getSumInDrawer()));
            // The balance's numbered totals map 1 to sale and 2 to return, here and for the
            // fiscal-memory totals below.
            fiscalData.setShiftTotalSumSale(bigDecimalToString(balance.getShiftTotalSum1()));
            fiscalData.setShiftTotalSumRevert(bigDecimalToString(balance.getShiftTotalSum2()));
            fiscalData.setFiscalMemoryTotalSumSale(bigDecimalToString(balance.getFpTotalSum1()));
            fiscalData.setFiscalMemoryTotalSumRevert(bigDecimalToString(balance.getFpTotalSum2()));

            List<String> paymentNameList = fiscalInformation.getPaymentNameList();
            RealmList<SumByType> sumByTypes = new RealmList<>();
            // Missing payment names become "UNDEFINED": a list holding only "Cash" yields entries
            // "Cash" and "UNDEFINED", and names past the second are not used.
            sumByTypes.add(SumByType.create(paymentNameList.size() > 0 ? paymentNameList.get(0) : "UNDEFINED",
                    bigDecimalToString(balance.getSaleSumPaymentType1()),
                    bigDecimalToString(balance.getBackSumPaymentType1())));
            sumByTypes.add(SumByType.create(paymentNameList.size() > 1 ? paymentNameList.get(1) : "UNDEFINED",
                    bigDecimalToString(balance.getSaleSumPaymentType2()),
                    bigDecimalToString(balance.getBackSumPaymentType2())));

            fiscalData.setSumByTypes(sumByTypes);
        }
        return fiscalData;
    }

    private static String bigDecimalToString(BigDecimal value) {
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as "1000".
        return value != null ? value.toPlainString() : "0";
    }
}
