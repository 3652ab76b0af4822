/*
 * Turns the numeric error codes returned by the printer into PrintException objects. A static
 * table, filled once when the class loads, maps each known code to an ErrorItem holding a common
 * error code and a message. constructVikiPrintException looks the code up and wraps the entry in
 * an exception. Codes with no entry still produce an exception, built from a fixed fallback
 * message. The raw code is always passed through so callers keep the device value.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.exceptions.PrintException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class VikiPrintErrors {

    /**
     * Package-private so other classes in this package can build the status-read failure through
     * constructVikiPrintException. Like the two codes below it, 243 is above the highest device
     * code in the table (0x63, which is 99), so the keys cannot clash.
     */
    static final int ERROR_OF_GETTING_STATUS = 243;
    private static final int NOT_GET_FLAGS = 241;
    private static final int NOT_CALL_START_WORK = 242;

    private static final Logger logger = LoggerFactory.getLogger(VikiPrintErrors.class);
    /**
     * Written only in the static initializer. After class initialization finishes, later calls
     * only read it.
     */
    private static final Map<Integer, ErrorItem> printErrorList = new HashMap<>();

    static {
        printErrorList.put(0x01, new ErrorItem("Функция невыполнима при данном статусе ККТ"));
        printErrorList.put(0x02, new ErrorItem("В команде указан неверный номер функции"));
        printErrorList.put(0x03, new ErrorItem("Некорректный формат или параметр команды"));
        printErrorList.put(0x04, new ErrorItem("Переполнение буфера коммуникационного порта"));
        printErrorList.put(0x05, new ErrorItem("Таймаут при передаче байта информации"));
        printErrorList.put(0x06, new ErrorItem("В протоколе указан неверный пароль"));
        printErrorList.put(0x07, new ErrorItem("Ошибка контрольной суммы в команде"));
        // These three entries take their code and message from CommonPrintError. An exception
        // built from them carries that shared code instead of -1.
        printErrorList.put(0x08, new ErrorItem(CommonPrintError.PAPER_END));
        printErrorList.put(0x09, new ErrorItem(CommonPrintError.PRINTER_NOT_READY));
        printErrorList.put(0x0a, new ErrorItem(CommonPrintError.SHIFT_OPEN_MORE_24));
        printErrorList.put(0x0b, new ErrorItem("Разница во времени, ККТ и указанной в команде начала работы, больше 8 минут"));
        printErrorList.put(0x0c, new ErrorItem("Вводимая дата более ранняя, чем дата последней фискальной операции"));
        printErrorList.put(0x0e, new ErrorItem("Отрицательный результат"));
        printErrorList.put(0x0f, new ErrorItem("Для выполнения команды необходимо закрыть смену"));
        printErrorList.put(0x10, new ErrorItem("Нет запрошенных данных"));
        printErrorList.put(0x11, new ErrorItem("Ошибка контрольной ленты"));
        printErrorList.put(0x20, new ErrorItem("Фатальная ошибка ККТ"));
        printErrorList.put(0x21, new ErrorItem("Нет свободного места в фискальной памяти"));
        printErrorList.put(0x41, new ErrorItem("Некорректный формат или параметр команды ФН"));
        printErrorList.put(0x42, new ErrorItem("Некорректное состояние ФН"));
        printErrorList.put(0x43, new ErrorItem("Ошибка ФН"));
        printErrorList.put(0x44, new ErrorItem("Ошибка КС (Криптографического сопроцессора) в составе ФН"));
        printErrorList.put(0x45, new ErrorItem("Исчерпан временной ресурс использования ФН"));
        printErrorList.put(0x46, new ErrorItem("ФН переполнен"));
        printErrorList.put(0x47, new ErrorItem("Неверные дата или время"));
        // Uses the same text as 0x10 under a different key, so the two codes still keep separate
        // raw values in the exception.
        printErrorList.put(0x48, new ErrorItem("Нет запрошенных данных"));
        printErrorList.put(0x49, new ErrorItem("Некорректные параметры команды"));
        printErrorList.put(0x50, new ErrorItem("Превышен размер данных TLV"));
        printErrorList.put(0x51, new ErrorItem("Нет транспортного соединения"));
        printErrorList.put(0x52, new ErrorItem("Исчерпан ресурс КС"));
        printErrorList.put(0x54, new ErrorItem("Исчерпана память хранения документов для ОФД"));
        printErrorList.put(0x55, new ErrorItem("Время нахождения в очереди самого старого сообщения на выдачу более 30 календарных дней."));
        printErrorList.put(0x56, new ErrorItem("Продолжительность смены ФН более 24 часов"));
        printErrorList.put(0x57, new ErrorItem("Разница более чем на 5 минут отличается от разницы, определенной по внутреннему таймеру ФН."));
        printErrorList.put(0x60, new ErrorItem("Неверное сообщение от ОФД"));
        printErrorList.put(0x61, new ErrorItem("Нет связи с ФН"));
        printErrorList.put(0x62, new ErrorItem("Ошибка обмена с ФН"));
        printErrorList.put(0x63, new ErrorItem("Слишком длинная команда для посылки в ФН"));

        // These three keys are added to the same map as the device codes and are looked up the
        // same way.
        printErrorList.put(NOT_GET_FLAGS, new ErrorItem("Не вызвана функция получения флагов состояния"));
        printErrorList.put(NOT_CALL_START_WORK, new ErrorItem("Не вызвана функция Начало работы"));
        printErrorList.put(ERROR_OF_GETTING_STATUS, new ErrorItem("Ошибка получения статусов принтера"));
    }

    /**
     * Holds the pair that becomes the message and code of a PrintException. It is immutable in
     * practice because nothing reassigns its fields after construction.
     */
    private static class ErrorItem {
        private int errorCode;
        private String message;

        ErrorItem(CommonPrintError error) {
            this.errorCode = error.getErrorCode();
            this.message = error.getMessage();
        }

        ErrorItem(String message) {
            // -1 marks an error that has no CommonPrintError counterpart.
            this.errorCode = -1;
            this.message = message;
        }

        int getErrorCode() {
            return errorCode;
        }

        String getMessage() {
            return message;
        }
    }

    static PrintException constructVikiPrintException(int exceptionCode) {

        PrintException e;

        // The int is boxed to an Integer key. Codes missing from the table, such as 0x0d, return
        // null here.
        ErrorItem errorItem = printErrorList.get(exceptionCode);

        if (errorItem != null) {
            // Only known codes are logged. Unknown codes fall through to the else branch without
            // logging.
            logger.debug("Error printer answer: Code: {} Message: {}", errorItem.getErrorCode(), errorItem.getMessage());
            // For code 0x08, the exception gets PAPER_END's message and code, with 8 kept as the
            // raw device code.
            e = new PrintException(errorItem.getMessage(), errorItem.getErrorCode(), exceptionCode);
        } else {
            // For an unknown code such as 13, the exception gets the fallback message, common code
            // -1 and raw code 13.
            e =  new PrintException("Неизвестная ошибка", -1, exceptionCode);
        }

        return e;
    }
}
