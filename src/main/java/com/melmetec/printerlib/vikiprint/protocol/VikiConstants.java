package com.melmetec.printerlib.vikiprint.protocol;

public interface VikiConstants {

    /**
     * Command codes. Some values are shared, for example GET_MODEL and REPORT_Z are both 0x21, and
     * several sub-codes equal 1 or 3. A value alone cannot tell them apart.
     */
    int CLOSE_CHECK = 0x31; //Закрыть чек
    int OPEN_CHECK = 0x30; //Открыть чек
    int PAYMENT = 0x47; //Оплата
    int OPEN_SHIFT = 0x23; // Открыть смену
    int READ_PRINTER_FLAGS = 0x00; //Прочитать флаги принтера
    /**
     * Octal literal; the value is 4.
     */
    int READ_PRINTER_STATE = 04; //Прочитать состояние принтера
    int START_WORK = 0x10; //Начало работы
    int GET_SHIFT_NUMBER = 1; //Получить из фп номер открытой или последней закрытой смены
    int DATA_EXCHANGE_WITH_FN = 0x78; //Обмен данными с ФН расширенный
    int OPEN_MONEY_BOX = 0x80; //Открыть денежный ящик
    int PRINT_TEXT = 0x40; // Печать текста
    int PRINT_BARCODE = 0x41; // Печать штрих-кода
    int SELL = 0x42; // Продажа
    int READ_KKT_INFO = 2; // Читать сведения о ККТ
    int GET_SERIAL_NUMBER = 1; // Получить идентификатор устройства (серийный номер)
    int CANCEL_CHECK = 0x32; // Аннулировать чек
    int GET_PAYMENT_TYPE_NOT_CASH = 1; // Получить количество типов оплат безналичными
    int PAYMENT_TYPE_TABLE = 32; // Таблица типов оплат по номеру ячейки

    int INPUT_OR_WITHDRAWAL = 72; // Внесение/выплата
    int GET_CHECK_INFO = 3; // Получить информацию о текущем чеке
    int READ_SHIFT_COUNTERS = 1; // Получить данные счетчика смен
    int GET_FN_NUMBER = 1; // Получить номер фискального накопителя
    int GET_RNM_NUMBER = 4; // Получить РНМ
    int GET_LAST_CHECK_NUMBER = 3; // Получить номер последнего документа из архива ФН
    int DIVERGENCE_TIME = 0x0B; // Получить время возможного расхождения документа из ФН с документом из ОЗУ
    int GET_SUM_PYMENT_TYPE_SELL = 3; // Получить сумму по операции типа Продажа для данного типа оплаты
    int GET_SUM_PYMENT_TYPE_BACK = 5; // Получить сумму по операции типа Возврат для данного типа оплаты
    int GET_INN = 3; // Получить регистрационные номер и ИНН ККТ
    int GET_SUM_IN_DRAWER = 7; // Получить сумму денег в денежном ящике
    int READ_TABLE_FIELD = 0x11; // Прочитать поле таблицы

    int GET_MODEL = 0x21;
    int REPORT_X = 0x20; // Печать X-отчета (по секциям)
    int REPORT_Z = 0x21; // Печать Z-отчета
    int PRINT_REQUISITE = 0x49; // Печать дополнительного реквизита
    int OPEN_CHECK_COPY = 0x53; // Открыть чек коррекции
    /**
     * VikiAnswerParam also uses this as the command type of a bare NAK reply.
     */
    int PRINT_GRAPHIC = 0x55; // Печатать изображение
    int ERROR_READ_STATE = 0xAA; // Прочитать код ошибки и состояние автомата ФР
    int GET_CHECK_INFO_FROM_ARCHIVE = 0x11; //Получить информацию о чеке из архива

    int BARCODE_TYPE_PDF417 = 7;
    int BARCODE_TYPE_QR = 8;

    byte SPACE = 0x20;
    byte NON_BREAKING_SPACE_CP1251 = (byte) 0xA0;
    byte FIRST_CYRILIC_SYMBOL_CP1251 = (byte) 0xC0;
    byte LAST_CYRILIC_SYMBOL_CP1251 = (byte) 0xFF;
    byte CHAR_CYRILIC_E_HIGH_CP1251 = (byte) 0xA8;
    byte CHAR_CYRILIC_E_LOW_CP1251 = (byte) 0xB8;
    byte CHAR_NUMBER_CP1251 = (byte) 0xB9;
    byte FIRST_LOW_CYRILIC_SYMBOL_CP866 = (byte) 0xE0;
    byte LAST_LOW_CYRILIC_SYMBOL_CP866 = (byte) 0xEF;
    /**
     * An int, unlike its neighbours. It becomes -128 only when cast to byte at the comparison.
     */
    int FIRST_HIGH_CYRILIC_SYMBOL_CP866 = 128;
    byte LAST_HIGH_CYRILIC_SYMBOL_CP866 = (byte) 0xAF;
    byte CHAR_CYRILIC_E_HIGH_CP866 = (byte) 0xF0;
    byte CHAR_CYRILIC_E_LOW_CP866 = (byte) 0xF1;
    byte CHAR_NUMBER_CP866 = (byte) 0xFC;

    /**
     * 64 entries indexed by a CP1251 byte plus 64. The first 48 give CP866 128..175, and the last
     * 16 give 224..239.
     */
    int[] cp866 = {128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151,
            152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 224, 225,
            226, 227, 228, 229, 230, 231, 232, 233, 234, 235, 236, 237, 238, 239};


}
