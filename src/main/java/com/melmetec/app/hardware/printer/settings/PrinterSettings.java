package com.melmetec.app.hardware.printer.settings;

/**
 * Common contract for printer settings that can be checked before a printer is created.
 */
interface PrinterSettings {

    /**
     * Метод проверки настроек.
     * @return true если все переданные данные легальны и принтер может быть создан
     */
    boolean validate();
}
