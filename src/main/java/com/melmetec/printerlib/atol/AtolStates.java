package com.melmetec.printerlib.atol;

import com.atol.drivers.fptr.IFptr;
import com.melmetec.printerlib.CommonPrinterStates;
import com.melmetec.printerlib.PrinterState;

/**
 * Turns the raw driver flags into one PrinterState; each check stands alone, so several errors can
 * be reported together.
 */
public class AtolStates {

    /**
     * Функция для парсирования состояния принтера
     *
     * @return PrinterState
     */
    public static PrinterState decodePrinterState(IFptr fptr) {

        PrinterState printerState = new PrinterState();

        /**
         * Если фискальник не фискализирован
         * добавить как состояние в кассу
         */
        if (!fptr.get_Fiscal()) {
            // An unfiscalized device is only a warning, so work can go on; its code is -1 because
            // there is no CommonPrinterStates entry for it.
            printerState.addWarningStatus(CommonPrinterStates.convertToPrinterStateItem(
                    -1,
                    "ФР не фискализирована"
            ));
        }

        /**
         * Если смена не была открыта
         * добавить как ошибку времени работы фр
         */
        boolean sessionOpened = fptr.get_SessionOpened();
        // A closed shift is an error, not a warning, so the caller sees it before it tries to
        // sell.
        if (!sessionOpened) {
            printerState.addErrorStatus(CommonPrinterStates.convertToPrinterStateItem(
                    CommonPrinterStates.SHIFT_NOT_OPEN.getInt(),
                    "Смена закрыта"
            ));
        }

        if (!fptr.get_CheckPaperPresent()) {
            printerState.addErrorStatus(CommonPrinterStates.convertToPrinterStateItem(
                    CommonPrinterStates.NO_PAPER.getInt(),
                    "В принтере нет бумаги"));
        }

        /**
         * Если документ не был закрыт
         * открыт чек или что-то пошло не так
         * добавить как ошибку времени рабывы фр
         */
        if (fptr.get_CheckState() > 0) {
            // Any check state above zero counts as an open document, whatever its kind.
            printerState.addErrorStatus(CommonPrinterStates.convertToPrinterStateItem(
                    CommonPrinterStates.DOCUMENT_OPEN.getInt(),
                    "Открыт документ"));
        }

        /**
         * Если открыта крышка
         * добавить как ошибку времени работы фр
         */
        if (fptr.get_CoverOpened()) {
            // The cover check uses the DOCUMENT_OPEN code, so a caller can tell the two cases
            // apart only by their text.
            printerState.addErrorStatus(CommonPrinterStates.convertToPrinterStateItem(
                    CommonPrinterStates.DOCUMENT_OPEN.getInt(),
                    "Открыта крышка"));
        }

        /**
         * добавить номер смены в состояние кассы
         */
        printerState.setShiftNumber(fptr.get_Session());

        // The shift number is set even when errors were found, so the caller always gets it.
        return printerState;
    }

}
