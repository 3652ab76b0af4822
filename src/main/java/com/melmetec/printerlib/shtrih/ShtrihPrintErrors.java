/*
 * Turns a numeric error code reported by the printer into a PrintException with a readable
 * message. A static map from code to CommonPrintError.ErrorItem is filled once when the class is
 * initialized. constructShtrihPrintException is the only reader shown: it looks the code up, then
 * logs and wraps a found entry. For any code the map lacks, it falls back to a generic message
 * with -1 as the error code. The constants and the factory method are package-private, so only
 * classes in this package can reach them.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.exceptions.PrintException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state: the map, logger, constants and factory are all static, so callers use
 * the class directly and never need an instance.
 */
public class ShtrihPrintErrors {

    /**
     * Same value as the map key 0x50 below, whose message says the previous command is still being
     * printed, so code in this package can refer to that device code by name instead of by
     * literal.
     */
    static final int PRINT_PREVIOUS_COMMAND = 0x50;
    /**
     * Same value as the last map entry, 0xf1, which carries the send-command failure message; it
     * sits well above the 0xc8 block, which holds the other high keys.
     */
    static final int ERROR_SEND_COMMAND = 0xf1;

    /**
     * Used only for the debug line in constructShtrihPrintException; codes with no map entry are
     * not logged here.
     */
    private static final Logger logger = LoggerFactory.getLogger(ShtrihPrintErrors.class);

    /**
     * Keyed by the raw device code as an autoboxed Integer, so a lookup with an int matches by
     * value, not by object identity. It is written only in the static block below and read only in
     * constructShtrihPrintException. Java finishes that block before any static method of the
     * class can run, so lookups always see the full table. Codes never put here, such as 0x0C to
     * 0x10 or 0x27 to 0x2A, have no entry and get the unknown-error result.
     */
    private static final Map<Integer, CommonPrintError.ErrorItem> printErrorList = new HashMap<>();


    static {
        // Each ErrorItem is built from its message alone; the map key is not handed to it, so the
        // number later passed to PrintException as the error code is whatever
        // ErrorItem.getErrorCode yields, not this key.
        printErrorList.put(0x01, new CommonPrintError.ErrorItem("Неисправен накопитель ФП 1, ФП 2 или часы"));
        printErrorList.put(0x02, new CommonPrintError.ErrorItem("Отсутствует ФП 1"));
        printErrorList.put(0x03, new CommonPrintError.ErrorItem("Отсутствует ФП 2"));
        printErrorList.put(0x04, new CommonPrintError.ErrorItem("Некорректные параметры в команде обращения к ФП"));
        printErrorList.put(0x05, new CommonPrintError.ErrorItem("Нет запрошенных данных"));
        printErrorList.put(0x06, new CommonPrintError.ErrorItem("ФП в режиме вывода данных"));
        printErrorList.put(0x07, new CommonPrintError.ErrorItem("Некорректные параметры в команде для данной реализации ФП"));
        printErrorList.put(0x08, new CommonPrintError.ErrorItem("Команда не поддерживается в данной реализации ФП"));
        printErrorList.put(0x09, new CommonPrintError.ErrorItem("Некорректная длина команды"));
        printErrorList.put(0x0A, new CommonPrintError.ErrorItem("Формат данных не BCD"));
        printErrorList.put(0x0B, new CommonPrintError.ErrorItem("Неисправна ячейка памяти ФП при записи итога"));
        printErrorList.put(0x11, new CommonPrintError.ErrorItem("Не введена лицензия"));
        printErrorList.put(0x12, new CommonPrintError.ErrorItem("Заводской номер уже введен"));
        printErrorList.put(0x13, new CommonPrintError.ErrorItem("Текущая дата меньше даты последней записи в ФП"));
        printErrorList.put(0x14, new CommonPrintError.ErrorItem("Область сменных итогов ФП переполнена"));
        printErrorList.put(0x15, new CommonPrintError.ErrorItem("Смена уже открыта"));
        printErrorList.put(0x16, new CommonPrintError.ErrorItem("Смена не открыта"));
        printErrorList.put(0x17, new CommonPrintError.ErrorItem("Номер первой смены больше номера последней смены"));
        printErrorList.put(0x18, new CommonPrintError.ErrorItem("Дата первой смены больше даты последней смены"));
        printErrorList.put(0x19, new CommonPrintError.ErrorItem("Нет данных в ФП"));
        printErrorList.put(0x1A, new CommonPrintError.ErrorItem("Область перерегистраций в ФП переполнена"));
        printErrorList.put(0x1B, new CommonPrintError.ErrorItem("Заводской номер не введен"));
        printErrorList.put(0x1C, new CommonPrintError.ErrorItem("В заданном диапазоне есть поврежденная запись"));
        printErrorList.put(0x1D, new CommonPrintError.ErrorItem("Повреждена последняя запись сменных итогов"));
        printErrorList.put(0x1E, new CommonPrintError.ErrorItem("Область перерегистраций ФП переполнена"));
        printErrorList.put(0x1F, new CommonPrintError.ErrorItem("Отсутствует память регистров"));
        printErrorList.put(0x20, new CommonPrintError.ErrorItem("Переполнение денежного регистра при добавлении"));
        printErrorList.put(0x21, new CommonPrintError.ErrorItem("Вычитаемая сумма больше содержимого денежного регистра"));
        printErrorList.put(0x22, new CommonPrintError.ErrorItem("Неверная дата"));
        printErrorList.put(0x23, new CommonPrintError.ErrorItem("Нет записи активизации"));
        printErrorList.put(0x24, new CommonPrintError.ErrorItem("Область активизаций переполнена"));
        printErrorList.put(0x25, new CommonPrintError.ErrorItem("Нет активизации с запрашиваемым номером"));
        printErrorList.put(0x26, new CommonPrintError.ErrorItem("Вносимая клиентом сумма меньше суммы чека"));
        printErrorList.put(0x2B, new CommonPrintError.ErrorItem("Невозможно отменить предыдущую команду"));
        printErrorList.put(0x2C, new CommonPrintError.ErrorItem("Обнулённая касса (повторное гашение невозможно)"));
        printErrorList.put(0x2D, new CommonPrintError.ErrorItem("Сумма чека по секции меньше суммы сторно"));
        printErrorList.put(0x2E, new CommonPrintError.ErrorItem("В ФР нет денег для выплаты"));
        printErrorList.put(0x30, new CommonPrintError.ErrorItem("ФР заблокирован, ждет ввода пароля налогового инспектора"));
        printErrorList.put(0x32, new CommonPrintError.ErrorItem("Требуется выполнение общего гашения"));
        printErrorList.put(0x33, new CommonPrintError.ErrorItem("Некорректные параметры в команде"));
        printErrorList.put(0x34, new CommonPrintError.ErrorItem("Нет данных"));
        printErrorList.put(0x35, new CommonPrintError.ErrorItem("Некорректный параметр при данных настройках"));
        printErrorList.put(0x36, new CommonPrintError.ErrorItem("Некорректные параметры в команде для данной реализации ФР"));
        printErrorList.put(0x37, new CommonPrintError.ErrorItem("Команда не поддерживается в данной реализации ФР"));
        printErrorList.put(0x38, new CommonPrintError.ErrorItem("Ошибка в ПЗУ"));
        printErrorList.put(0x39, new CommonPrintError.ErrorItem("Внутренняя ошибка ПО ФР"));
        printErrorList.put(0x3A, new CommonPrintError.ErrorItem("Переполнение накопления по надбавкам в смене"));
        printErrorList.put(0x3B, new CommonPrintError.ErrorItem("Переполнение накопления в смене"));
        // One key can hold only one entry, so this message joins two readings of the same code in
        // a single string.
        printErrorList.put(0x3C, new CommonPrintError.ErrorItem("Смена открыта – операция невозможна. ИЛИ ЭКЛЗ: неверный регистрационный номер"));
        printErrorList.put(0x3E, new CommonPrintError.ErrorItem("Переполнение накопления по секциям в смене"));
        printErrorList.put(0x3F, new CommonPrintError.ErrorItem("Переполнение накопления по скидкам в смене"));
        printErrorList.put(0x40, new CommonPrintError.ErrorItem("Переполнение диапазона скидок"));
        printErrorList.put(0x41, new CommonPrintError.ErrorItem("Переполнение диапазона оплаты наличными"));
        printErrorList.put(0x42, new CommonPrintError.ErrorItem("Переполнение диапазона оплаты типом 2"));
        printErrorList.put(0x43, new CommonPrintError.ErrorItem("Переполнение диапазона оплаты типом 3"));
        printErrorList.put(0x44, new CommonPrintError.ErrorItem("Переполнение диапазона оплаты типом 4"));
        // The literal mixes Unicode escapes with plain text; javac turns the escapes into
        // characters at compile time, so what is stored is one ordinary string.
        printErrorList.put(0x45, new CommonPrintError.ErrorItem("C\u0443\u043c\u043c\u0430 всех типов оплаты меньше итога чека"));
        printErrorList.put(0x46, new CommonPrintError.ErrorItem("Не хватает наличности в кассе"));
        printErrorList.put(0x47, new CommonPrintError.ErrorItem("Переполнение накопления по налогам в смене"));
        printErrorList.put(0x48, new CommonPrintError.ErrorItem("Переполнение итога чека"));
        printErrorList.put(0x49, new CommonPrintError.ErrorItem("Операция невозможна в открытом чеке данного типа"));
        printErrorList.put(0x4A, new CommonPrintError.ErrorItem("Открыт чек – операция невозможна"));
        printErrorList.put(0x4B, new CommonPrintError.ErrorItem("Буфер чека переполнен"));
        printErrorList.put(0x4C, new CommonPrintError.ErrorItem("Переполнение накопления по обороту налогов в смене"));
        printErrorList.put(0x4D, new CommonPrintError.ErrorItem("Вносимая безналичной оплатой сумма больше суммы чека"));
        // Uses the shared CommonPrintError.SHIFT_OPEN_MORE_24 text instead of a literal, so the
        // message for this code is exactly that constant's value.
        printErrorList.put(0x4E, new CommonPrintError.ErrorItem(CommonPrintError.SHIFT_OPEN_MORE_24));
        printErrorList.put(0x4F, new CommonPrintError.ErrorItem("Неверный пароль"));
        // Key 0x50 equals PRINT_PREVIOUS_COMMAND, so a lookup with that constant lands on this
        // entry.
        printErrorList.put(0x50, new CommonPrintError.ErrorItem("Идет печать предыдущей команды"));
        printErrorList.put(0x51, new CommonPrintError.ErrorItem("Переполнение накоплений наличными в смене"));
        printErrorList.put(0x52, new CommonPrintError.ErrorItem("Переполнение накоплений по типу оплаты 2 в смене"));
        printErrorList.put(0x53, new CommonPrintError.ErrorItem("Переполнение накоплений по типу оплаты 3 в смене"));
        printErrorList.put(0x54, new CommonPrintError.ErrorItem("Переполнение накоплений по типу оплаты 4 в смене"));
        printErrorList.put(0x55, new CommonPrintError.ErrorItem("Чек закрыт – операция невозможна"));
        printErrorList.put(0x56, new CommonPrintError.ErrorItem("Нет документа для повтора"));
        printErrorList.put(0x57, new CommonPrintError.ErrorItem("ЭКЛЗ: количество закрытых смен не совпадает с ФП"));
        printErrorList.put(0x58, new CommonPrintError.ErrorItem("Ожидание команды продолжения печати"));
        printErrorList.put(0x59, new CommonPrintError.ErrorItem("Документ открыт другим оператором"));
        printErrorList.put(0x5A, new CommonPrintError.ErrorItem("Скидка превышает накопления в чеке"));
        printErrorList.put(0x5B, new CommonPrintError.ErrorItem("Переполнение диапазона надбавок"));
        printErrorList.put(0x5C, new CommonPrintError.ErrorItem("Понижено напряжение 24В"));
        printErrorList.put(0x5D, new CommonPrintError.ErrorItem("Таблица не определена"));
        printErrorList.put(0x5E, new CommonPrintError.ErrorItem("Некорректная операция"));
        printErrorList.put(0x5F, new CommonPrintError.ErrorItem("Отрицательный итог чека"));
        printErrorList.put(0x60, new CommonPrintError.ErrorItem("Переполнение при умножении"));
        printErrorList.put(0x61, new CommonPrintError.ErrorItem("Переполнение диапазона цены"));
        printErrorList.put(0x62, new CommonPrintError.ErrorItem("Переполнение диапазона количества"));
        printErrorList.put(0x63, new CommonPrintError.ErrorItem("Переполнение диапазона отдела"));
        printErrorList.put(0x64, new CommonPrintError.ErrorItem("ФП отсутствует"));
        printErrorList.put(0x65, new CommonPrintError.ErrorItem("Не хватает денег в секции"));
        printErrorList.put(0x66, new CommonPrintError.ErrorItem("Переполнение денег в секции"));
        printErrorList.put(0x67, new CommonPrintError.ErrorItem("Ошибка связи с ФП"));
        printErrorList.put(0x68, new CommonPrintError.ErrorItem("Не хватает денег по обороту налогов"));
        printErrorList.put(0x69, new CommonPrintError.ErrorItem("Переполнение денег по обороту налогов"));
        printErrorList.put(0x6A, new CommonPrintError.ErrorItem("Ошибка питания в момент ответа по I2C"));
        // Like 0x4E, this entry takes its text from a CommonPrintError constant, PAPER_END, so the
        // resulting exception message equals that constant.
        printErrorList.put(0x6B, new CommonPrintError.ErrorItem(CommonPrintError.PAPER_END));
        printErrorList.put(0x6C, new CommonPrintError.ErrorItem("Нет контрольной ленты"));
        printErrorList.put(0x6D, new CommonPrintError.ErrorItem("Не хватает денег по налогу"));
        printErrorList.put(0x6E, new CommonPrintError.ErrorItem("Переполнение денег по налогу"));
        printErrorList.put(0x6F, new CommonPrintError.ErrorItem("Переполнение по выплате в смене"));
        printErrorList.put(0x70, new CommonPrintError.ErrorItem("Переполнение ФП"));
        printErrorList.put(0x71, new CommonPrintError.ErrorItem("Ошибка отрезчика"));
        // Keys 0x72 and 0x73 carry identical text, so the message alone cannot tell them apart;
        // only the raw code passed to PrintException as its third argument distinguishes them.
        printErrorList.put(0x72, new CommonPrintError.ErrorItem("Команда не поддерживается в данном подрежиме"));
        printErrorList.put(0x73, new CommonPrintError.ErrorItem("Команда не поддерживается в данном подрежиме"));
        printErrorList.put(0x74, new CommonPrintError.ErrorItem("Ошибка ОЗУ"));
        printErrorList.put(0x75, new CommonPrintError.ErrorItem("Ошибка питания"));
        printErrorList.put(0x76, new CommonPrintError.ErrorItem("Ошибка принтера: нет импульсов с тахогенератора"));
        printErrorList.put(0x77, new CommonPrintError.ErrorItem("Ошибка принтера: нет сигнала с датчиков"));
        printErrorList.put(0x78, new CommonPrintError.ErrorItem("Замена ПО"));
        printErrorList.put(0x79, new CommonPrintError.ErrorItem("Замена ФП"));
        printErrorList.put(0x7A, new CommonPrintError.ErrorItem("Поле не редактируется"));
        printErrorList.put(0x7B, new CommonPrintError.ErrorItem("Ошибка оборудования"));
        printErrorList.put(0x7C, new CommonPrintError.ErrorItem("Не совпадает дата"));
        printErrorList.put(0x7D, new CommonPrintError.ErrorItem("Неверный формат даты"));
        printErrorList.put(0x7E, new CommonPrintError.ErrorItem("Неверное значение в поле длины"));
        printErrorList.put(0x7F, new CommonPrintError.ErrorItem("Переполнение диапазона итога чека"));
        // Codes 0x80 through 0x83, like 0x67 above, all share one message; again only the raw code
        // kept in the exception separates them.
        printErrorList.put(0x80, new CommonPrintError.ErrorItem("Ошибка связи с ФП"));
        printErrorList.put(0x81, new CommonPrintError.ErrorItem("Ошибка связи с ФП"));
        printErrorList.put(0x82, new CommonPrintError.ErrorItem("Ошибка связи с ФП"));
        printErrorList.put(0x83, new CommonPrintError.ErrorItem("Ошибка связи с ФП"));
        printErrorList.put(0x84, new CommonPrintError.ErrorItem("Переполнение наличности"));
        printErrorList.put(0x85, new CommonPrintError.ErrorItem("Переполнение по продажам в смене"));
        printErrorList.put(0x86, new CommonPrintError.ErrorItem("Переполнение по покупкам в смене"));
        printErrorList.put(0x87, new CommonPrintError.ErrorItem("Переполнение по возвратам продаж в смене"));
        printErrorList.put(0x88, new CommonPrintError.ErrorItem("Переполнение по возвратам покупок в смене"));
        printErrorList.put(0x89, new CommonPrintError.ErrorItem("Переполнение по внесению в смене"));
        printErrorList.put(0x8A, new CommonPrintError.ErrorItem("Переполнение по надбавкам в чеке"));
        printErrorList.put(0x8B, new CommonPrintError.ErrorItem("Переполнение по скидкам в чеке"));
        printErrorList.put(0x8C, new CommonPrintError.ErrorItem("Отрицательный итог надбавки в чеке"));
        printErrorList.put(0x8D, new CommonPrintError.ErrorItem("Отрицательный итог скидки в чеке"));
        printErrorList.put(0x8E, new CommonPrintError.ErrorItem("Нулевой итог чека"));
        printErrorList.put(0x8F, new CommonPrintError.ErrorItem("Касса не фискализирована"));
        printErrorList.put(0x90, new CommonPrintError.ErrorItem("Поле превышает размер, установленный в настройках"));
        printErrorList.put(0x91, new CommonPrintError.ErrorItem("Выход за границу поля печати при данных настройках шрифта"));
        printErrorList.put(0x92, new CommonPrintError.ErrorItem("Наложение полей"));
        printErrorList.put(0x93, new CommonPrintError.ErrorItem("Восстановление ОЗУ прошло успешно"));
        printErrorList.put(0x94, new CommonPrintError.ErrorItem("Исчерпан лимит операций в чеке"));
        // Keys from here on are written in lower-case hex; case does not change the value, so 0xa0
        // is 160 just as 0xA0 would be.
        printErrorList.put(0xa0, new CommonPrintError.ErrorItem("Ошибка связи с ЭКЛЗ"));
        printErrorList.put(0xa1, new CommonPrintError.ErrorItem("ЭКЛЗ отсутствует"));
        printErrorList.put(0xa2, new CommonPrintError.ErrorItem("ЭКЛЗ: Некорректный формат или параметр команды"));
        printErrorList.put(0xa3, new CommonPrintError.ErrorItem("Некорректное состояние ЭКЛЗ"));
        printErrorList.put(0xa4, new CommonPrintError.ErrorItem("Авария ЭКЛЗ"));
        printErrorList.put(0xa5, new CommonPrintError.ErrorItem("Авария КС в составе ЭКЛЗ"));
        printErrorList.put(0xa6, new CommonPrintError.ErrorItem("Исчерпан временной ресурс ЭКЛЗ"));
        printErrorList.put(0xa7, new CommonPrintError.ErrorItem("ЭКЛЗ переполнена"));
        printErrorList.put(0xa8, new CommonPrintError.ErrorItem("ЭКЛЗ: Неверные дата и время"));
        printErrorList.put(0xa9, new CommonPrintError.ErrorItem("ЭКЛЗ: Нет запрошенных данных"));
        printErrorList.put(0xaa, new CommonPrintError.ErrorItem("Переполнение ЭКЛЗ (отрицательный итог документа)"));
        // Keys jump from 0xaa to 0xb0, so codes 0xab to 0xaf have no entry and fall to the
        // unknown-error branch.
        printErrorList.put(0xb0, new CommonPrintError.ErrorItem("ЭКЛЗ: Переполнение в параметре количество"));
        printErrorList.put(0xb1, new CommonPrintError.ErrorItem("ЭКЛЗ: Переполнение в параметре сумма"));
        printErrorList.put(0xb2, new CommonPrintError.ErrorItem("ЭКЛЗ: Уже активизирована"));
        // Keys jump again from 0xb2 to 0xc0; codes 0xb3 to 0xbf get the unknown-error result.
        printErrorList.put(0xc0, new CommonPrintError.ErrorItem("Контроль даты и времени (подтвердите дату и время)"));
        printErrorList.put(0xc1, new CommonPrintError.ErrorItem("ЭКЛЗ: суточный отчёт с гашением прервать нельзя"));
        printErrorList.put(0xc2, new CommonPrintError.ErrorItem("Превышение напряжения в блоке питания"));
        printErrorList.put(0xc3, new CommonPrintError.ErrorItem("Несовпадение итогов чека и ЭКЛЗ"));
        printErrorList.put(0xc4, new CommonPrintError.ErrorItem("Несовпадение номеров смен"));
        printErrorList.put(0xc5, new CommonPrintError.ErrorItem("Буфер подкладного документа пуст"));
        printErrorList.put(0xc6, new CommonPrintError.ErrorItem("Подкладной документ отсутствует"));
        printErrorList.put(0xc7, new CommonPrintError.ErrorItem("Поле не редактируется в данном режиме"));
        printErrorList.put(0xc8, new CommonPrintError.ErrorItem("Отсутствуют импульсы от таходатчика"));
        // The highest key in the map: no code from 0xc9 to 0xf0 has an entry, and neither does any
        // code above 0xf1.
        printErrorList.put(0xf1, new CommonPrintError.ErrorItem("Обшибка отправки комманды"));
    }

    /**
     * Builds and returns the exception for one device code without throwing it, leaving the caller
     * to decide whether to throw. Any int is accepted; negative values or values above 0xff simply
     * miss the map. For example, 0x6B finds the PAPER_END entry and yields
     * PrintException(PAPER_END, that item's getErrorCode(), 0x6B), while 0x0C has no entry and
     * yields PrintException("Неизвестная ошибка", -1, 0x0C).
     */
    static PrintException constructShtrihPrintException(int exceptionCode) {
        // Autoboxes exceptionCode for the lookup; a missing key returns null, and that null is
        // what selects the fallback branch below.
        CommonPrintError.ErrorItem errorItem = printErrorList.get(exceptionCode);

        PrintException e;
        if (errorItem != null) {
            // Only known codes are logged, at debug level; the SLF4J placeholders are filled from
            // the item, so the final text is built only when debug logging is enabled.
            logger.debug("Error printer answer: Code: {} Message: {}", errorItem.getErrorCode(), errorItem.getMessage());
            // The message and numeric code come from the item, while the raw device code is kept
            // as the third argument, so it survives even where several keys share one message.
            e = new PrintException(errorItem.getMessage(), errorItem.getErrorCode(), exceptionCode);
        } else {
            // Unknown codes get a fixed generic message and -1 as the error code. The raw device
            // code is still passed through, so a caller can see which code actually arrived.
            e = new PrintException("Неизвестная ошибка", -1, exceptionCode);
        }
        // Both branches assign e before this point, so the returned exception is never null.
        return e;

    }
}
