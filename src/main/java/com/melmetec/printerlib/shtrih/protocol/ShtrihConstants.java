package com.melmetec.printerlib.shtrih.protocol;

/**
 * Several codes repeat: GET_PRINTER_STATE and GET_SERIAL_NUMBER are both 0x11, and
 * FULL_CUT/FOOTER_WITHOUT_AD and HALF_CUT/FOOTER_WITH_AD share values. Values are plain codes sent
 * as the command type or a parameter.
 */
public interface ShtrihConstants {
    int GET_PRINTER_STATE = 0x11;
    int GET_SERIAL_NUMBER = 0x11;

    int GET_RNM_NUMBER = 0x0F;
    int OPEN_SHIFT = 0xE0;
    int PRINT_NORMAL_TEXT = 0x17;
    int PRINT_BOLD_TEXT = 0x12;
    int OPEN_CHECK = 0x8D;
    int CLOSE_CHECK = 0x85;
    int CANCEL_CHECK = 0x88;
    int SELL = 0x80;
    int REVERT = 0x82;
    int INPUT = 0x50;
    int GET_MONEY_REGISTER = 0x1A;
    int WITHDRAWAL = 0x51;
    // Печать заголовка
    int PRINT_HEADER = 0x18;
    // Печать подвала
    int PRINT_FOOTER = 0x53;

    /*Отрезка чека*/
    int CUT_CHECK = 0x25;

    /* Отчет без гашения */
    int REPORT_X = 0x40;
    int REPORT_Z = 0x41;

    // Получение данных таблицы
    int GET_TABLE_FIELD = 0x1F;

    // Открыть кассовый ящик
    int OPEN_MONEY_BOX = 0x28;
    /**
     * Таблица с типом платежа
     */
    byte PAYMENT_TYPE_TABLE = 0x05;
    /**
     * Таблица с системами налогообложения
     */
    byte TAX_TYPE_TABLE = 0x06;
    // Полная отрезка через COM-порт или клавиатуру
    int FULL_CUT = 0x00;

    // Частичная отрезка через COM-порт или клавиатуру
    int HALF_CUT = 0x01;

    /* Подвал с рекламой */
    int FOOTER_WITH_AD = 0x01;
    /**
     * Register numbers are cast to byte, so they appear negative when read as signed.
     */
    byte SUM_BACK_PAYMENT_TYPE_CASH = (byte) 0xc3;
    byte SUM_SALE_PAYMENT_TYPE_CASH = (byte) 0xc1;
    byte SUM_BACK_PAYMENT_TYPE_NOT_CASH = (byte) 0xc7;
    byte SUM_SALE_PAYMENT_TYPE_NOT_CASH = (byte) 0xc5;

    byte SUM_IN_DRAWER = (byte) 0xf1;


    /* Подвал без рекламы */
    int FOOTER_WITHOUT_AD = 0x00;
    /*Печать штрикодов*/
    int SEND_BARCODE_LINE = 0xC0;
    int PRINT_BARCODE = 0xC1;
    int EXTENDED_SEND_BARCODE_LINE = 0xC4;
    int EXTENDED_PRINT_BARCODE = 0xC3;
    int GET_MODEL = 0xfc;

}
