/*
 * Translates one bit flag from the VikiPrint status word into a warning or error entry on a shared
 * PrinterState. addToPrinterState takes a single power-of-two flag per call, so a caller holding a
 * combined mask must test each bit and pass it separately. Each recognised bit becomes a
 * PrinterStateItem, built either from a CommonPrinterStates value or from a device-specific code
 * in the range 240–255 with its own message.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.CommonPrinterStates;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterStateItem;

class VikiPrintStates {

    /**
     * Нефискальный режим
     */
    public static final int NON_FISCAL_MODE = 250;

    /**
     * Equals 2^26 (1 << 26), one bit above the highest flag handled in addToPrinterState, which is
     * 33554432 (1 << 25).
     */
    static final int MAX_FLAG = 67108864;

    /**
     * Common states put their getInt() value in both numeric slots of PrinterStateItem, unlike the
     * device-specific overload, which puts -1 in the first slot.
     */
    private static PrinterStateItem convertToPrinterStateItem(CommonPrinterStates state) {
        return new PrinterStateItem(state.getInt(), state.getInt(), state.getMessage());
    }

    /**
     * Used for device-specific codes that have no CommonPrinterStates counterpart, with the first
     * PrinterStateItem argument fixed at -1.
     */
    private static PrinterStateItem convertToPrinterStateItem(int code, String message) {
        return new PrinterStateItem(-1, code, message);
    }

    /**
     * Matches flag by exact value, so zero, a mask with two or more bits set, or an unlisted bit
     * such as 4194304 (1 << 22) adds nothing. Bits 1 << 22 to 1 << 24 have no case.
     */
    static void addToPrinterState(PrinterState printerState, int flag) {
        switch (flag) {
            case 1:
                printerState.addErrorStatus(convertToPrinterStateItem(249, "Не вызвана команда Начало работы"));
                break;
            case 2:
                // Non-fiscal mode is reported as a warning, under the same code that is exposed as
                // NON_FISCAL_MODE.
                printerState.addWarningStatus(convertToPrinterStateItem(NON_FISCAL_MODE, "Нефискальный режим"));
                break;
            case 4:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.SHIFT_NOT_OPEN));
                break;
            case 8:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.SHIFT_MORE_24_HOUR));
                break;
            case 16:
                // Only bits 2, 16, 32, 64 and 256 become warnings, and every other handled bit is
                // added as an error.
                printerState.addWarningStatus(convertToPrinterStateItem(251, "Архив ЭКЛЗ закрыт"));
                break;
            case 32:
                printerState.addWarningStatus(convertToPrinterStateItem(252, "ЭКЛЗ не активирована"));
                break;
            case 64:
                printerState.addWarningStatus(convertToPrinterStateItem(253, "Нет памяти для закрытия смены в ФП"));
                break;
            case 128:
                printerState.addErrorStatus(convertToPrinterStateItem(254, "Был введен неверный пароль доступа к ФП"));
                break;
            case 256:
                printerState.addWarningStatus(convertToPrinterStateItem(255, "Не было завершено закрытие смены, необходимо повторить операцию"));
                break;
            case 512:
                printerState.addErrorStatus(convertToPrinterStateItem(240, "Неверная контрольная сумма NVR"));
                break;
            case 1024:
                printerState.addErrorStatus(convertToPrinterStateItem(241, "Неверная контрольная сумма в конфигурации"));
                break;
            case 2048:
                printerState.addErrorStatus(convertToPrinterStateItem(242, "Ошибка интерфейса с ФП"));
                break;
            case 4096:
                printerState.addErrorStatus(convertToPrinterStateItem(243, "Неверная контрольная сумма фискальной памяти"));
                break;
            case 8192:
                printerState.addErrorStatus(convertToPrinterStateItem(244, "Ошибка записи в фискальную память"));
                break;
            case 16384:
                printerState.addErrorStatus(convertToPrinterStateItem(245, "Фискальный модуль не авторизован"));
                break;
            case 32768:
                printerState.addErrorStatus(convertToPrinterStateItem(246, "Фатальная ошибка ЭКЛЗ"));
                break;
            case 65536:
                printerState.addErrorStatus(convertToPrinterStateItem(247, "Расхождение данных ФП и ЭКЛЗ"));
                break;
            case 131072:
                printerState.addErrorStatus(convertToPrinterStateItem(248, "SD карта отсутствует или неисправна"));
                break;
            case 262144:
                // From bit 262144 (1 << 18) onward, the flags map to shared CommonPrinterStates
                // rather than local codes.
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.PRINTER_NOT_READY));
                break;
            case 524288:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.NO_PAPER));
                break;
            case 1048576:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.OPEN_CAVER));
                break;
            case 2097152:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.CUTTER_ERROR));
                break;
            case 33554432:
                printerState.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.NOT_CONNECT_TO_PRINTER));
                break;
        }
    }
}
