/*
 * Builds ShtrihCommand frames for the fiscal printer through static factory methods, each setting
 * a command code, a timeout and the operator password byte num. A num of -1 makes
 * ShtrihCommand.toArray leave the password out. Amounts arrive as doubles, are rounded to integer
 * hundredths and are written least significant byte first. A receipt is built by calls in order:
 * sell or revert store the tax byte in static state, payment stores the sums, and closeCheck
 * writes both into its frame and clears the sums, so one receipt must close before the next
 * starts.
 */
package com.melmetec.printerlib.shtrih.protocol;

import com.google.zxing.BarcodeFormat;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.Util;
import com.melmetec.printerlib.barcodes.BarCodeGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ShtrihProtocol implements ShtrihConstants {

    /**
     * Characters per printed line used to align normal text; bold text gets half, which is 20
     * characters.
     */
    public static final int MAX_COUNT_CHARS = 40;
    public static final int COUNT_BOLD_CHARS = MAX_COUNT_CHARS / 2;

    private static final int PAYMENT_CASH = 0;
    private static final int PAYMENT_TYPE2 = 1;
    private static final int PAYMENT_TUPE3 = 2;
    private static final int PAYMENT_TYPE4 = 3;


    /**
     * Most commands use 5000 as their timeout; check cancel, check close and sale lines use 2000.
     */
    private static final int MIN_TIME_OUT = 5000;
    private static final int MAX_TIMEOUT = 5000;
    private static final int MIDDLE_TIME_OUT = 2000;

    private static final byte PRINT_ON_CHECK = 0x02;

    private static long percent;
    /**
     * Tax bytes are written by addProduct and read by closeCheck, and they keep their values after
     * the check closes.
     */
    private static byte[] tax = new byte[]{0, 0, 0, 0};
    /**
     * Payment sums in hundredths, one slot per payment type, filled by payment and zeroed by
     * closeCheck.
     */
    private static long[] summ = new long[]{0, 0, 0, 0};


    /**
     * A canned reply: ACK, then STX, length 3, command 0x40, error 0, operator 0x1e and an LRC of
     * 0x5d, which is 3 ^ 0x40 ^ 0 ^ 0x1e. When ShtrihAnswerParam reads it, indexes 3 to 5 hold the
     * command, error and operator.
     */
    public static final byte[] EMPTY_ANSWER = new byte[]{ShtrihCommand.ACK, 0x02, 0x3, 0x40, 0, 0x1e, 0x5d};
    public static final byte[] START = new byte[]{ShtrihCommand.ENQ};
    public static final byte[] STOP = new byte[]{ShtrihCommand.ACK};
    public static final byte[] EMPTY = new byte[]{};

    public static final byte[] ERROR = new byte[]{STOP[0], START[0]};


    private static void setSum1(long num) {
        summ[0] = num;
    }

    private static void setSum2(long num) {
        summ[1] = num;
    }

    private static void setSum3(long num) {
        summ[2] = num;
    }

    private static void setSum4(long num) {
        summ[3] = num;
    }

    private static void setPercent(long proc) {
        percent = proc;
    }

    private static long getSum1() {
        return summ[0];
    }

    private static long getSum2() {
        return summ[1];
    }

    private static long getSum3() {
        return summ[2];
    }

    private static long getSum4() {
        return summ[3];
    }

    private static long getPercent() {
        return percent;
    }

    /**
     * Команда отмены оформления документа
     */
    public static ShtrihCommand cancelCheck(byte num) {
        return new ShtrihCommand(CANCEL_CHECK, MIDDLE_TIME_OUT, num, "Cancel check");
    }

    /**
     * Команда открытия смены
     */
    public static ShtrihCommand openShift(byte num) {
        return new ShtrihCommand(OPEN_SHIFT, MIN_TIME_OUT, num, "Open shift");
    }

    /**
     * Команда печати строки слева
     */
    public static ShtrihCommand printText(String txt, byte num) {
        // Passes enum ordinals, so the overload below treats whichever style has ordinal 1 as
        // bold.
        return printText(txt, TextEntry.TextAlignment.LEFT.ordinal(), TextEntry.TextSize.NORMAL.ordinal(),
                TextEntry.TextStyle.NORMAL.ordinal(), num);
    }

    public static ShtrihCommand printText(String txt, int position, int size, int type, byte num) {

        // Style 1 selects the bold command and a 20-character width; any other value selects
        // normal text at 40 characters.
        byte b = (type == 1) ? (byte) PRINT_BOLD_TEXT : (byte) PRINT_NORMAL_TEXT;
        ShtrihCommand cmd = new ShtrihCommand(b, MAX_TIMEOUT, num, String.format("Print text: text %s", txt));
        cmd.addByte((byte) 0x2);
        // After the 0x2 byte, addString encodes the aligned text in WINDOWS-1251.
        cmd.addString(Util.alignmentText(txt, position, type == 1 ? COUNT_BOLD_CHARS : MAX_COUNT_CHARS));

        return cmd;
    }


    /**
     * Команда открытия чека(sale, revert)
     */
    public static ShtrihCommand openCheck(int type, byte num) {
        // The type byte is sent as given, and this command waits 1000 instead of one of the shared
        // timeouts.
        ShtrihCommand cmd = new ShtrihCommand(OPEN_CHECK, 1000, num,
                String.format(Locale.getDefault(),"Open check: type %d ", type));
        cmd.addByte((byte) type);
        return cmd;

    }

    /**
     * Команда открытия денежного ящика
     */
    public static ShtrihCommand openMoneyBox(byte num) {
        ShtrihCommand cmd = new ShtrihCommand(OPEN_MONEY_BOX, MAX_TIMEOUT, num, "Open money box");
        // Номер ящика
        cmd.addByte((byte) 0x00);
        return cmd;

    }

    /**
     * Команда оплаты чека
     */
    public static void payment(Double sum, int type) {
        // Only records the sum for closeCheck and sends nothing. A second call for the same type
        // replaces the earlier sum. Example: 0.125 gives Math.round(12.5) = 13.
        switch (type) {
            case PAYMENT_CASH:
                // The sum is converted to kopecks by rounding to the nearest kopeck.
                // An unknown type is ignored silently.
                setSum1(Math.round(sum * 100));
                break;
            case PAYMENT_TYPE2:
                setSum2(Math.round(sum * 100));
                break;
            case PAYMENT_TUPE3:
                setSum3(Math.round(sum * 100));
                break;
            case PAYMENT_TYPE4:
                setSum4(Math.round(sum * 100));
                break;
        }
    }

    //Дополняет строку пробелами до длины number и обрезает ее до number
    private static String supplementText(String str, int number) {

        // Pads with spaces, then cuts to exactly number characters: ("abc", 5) gives "abc  " and
        // ("abcdef", 3) gives "abc".
        StringBuilder builder = new StringBuilder();
        builder.append(str);
        int len = number - str.length();

        if (len > 0) {
            byte[] tmpArray = new byte[len];
            Arrays.fill(tmpArray, (byte) ' ');
            builder.append(new String(tmpArray));
        }

        return builder.toString().substring(0, number);
    }

    /**
     * Команда закрытия чека
     */
    public static ShtrihCommand closeCheck(byte num) {
        // The frame holds four 5-byte sums, a 2-byte percent, the four tax bytes from the last
        // addProduct and 40 spaces, in that order.
        ShtrihCommand cmd = new ShtrihCommand(CLOSE_CHECK, MIDDLE_TIME_OUT, num, "Close check");

        // Example: 1235 hundredths is 0x04D3, sent as D3 04 00 00 00.
        cmd.addDigits(getSum1(), 5);
        cmd.addDigits(getSum2(), 5);
        cmd.addDigits(getSum3(), 5);
        cmd.addDigits(getSum4(), 5);
        cmd.addDigits(getPercent(), 2);
        cmd.addByte(getTax(0));
        cmd.addByte(getTax(1));
        cmd.addByte(getTax(2));
        cmd.addByte(getTax(3));
        cmd.addString(supplementText("", 40));
        // Clearing the sums keeps one receipt's payments out of the next; tax and percent keep
        // their values.
        setSum1(0);
        setSum2(0);
        setSum3(0);
        setSum4(0);

        return cmd;

    }

    /**
     * Команда отрезки чека
     */
    public static ShtrihCommand cutCheck(int state, byte num) {
        ShtrihCommand cmd = new ShtrihCommand(CUT_CHECK, MAX_TIMEOUT, num, "Cut check");
        // FULL_CUT (0) or HALF_CUT (1) from ShtrihConstants goes here as a single byte.
        cmd.addByte((byte) state);
        return cmd;
    }

    /**
     * Сохранение налогов до открытия чека
     */
    private static void setTax(byte num1, byte num2, byte num3, byte num4) {
        tax[0] = num1;
        tax[1] = num2;
        tax[2] = num3;
        tax[3] = num4;
    }


    /**
     * Получение сохраненного налога
     */
    private static byte getTax(int index) {
        return tax[index];
    }


    /**
     * Команда операции продажи
     */
    public static ShtrihCommand sell(String txt, double price, double quantity, byte num, int taxNum) {
        return addProduct(txt, price, quantity, SELL, num, taxNum);
    }

    /**
     * Команда операции возврата
     */
    public static ShtrihCommand revert(String txt, double price, double quantity, byte num, int taxNum) {
        return addProduct(txt, price, quantity, REVERT, num, taxNum);
    }

    /**
     * Data after the password is the quantity in thousandths and the price in hundredths, each a
     * 5-byte little-endian value, then a zero byte, four tax bytes and the name. Example: a
     * quantity of 1.5 gives 1500 = 0x05DC, sent as DC 05 00 00 00.
     */
    private static ShtrihCommand addProduct(String txt, double price, double qnt, int bite, byte num, int taxNum) {
        //Устанавливаем налоги
        setTax((byte) taxNum, (byte) 0, (byte) 0, (byte) 0);

        ShtrihCommand cmd = new ShtrihCommand((byte) bite, MIDDLE_TIME_OUT, num, String.format(Locale.getDefault(),"Sell: text %s price %s count %s tax %d",
                txt, Double.toString(price), Double.toString(qnt), taxNum));
        // Количество
        cmd.addDigits(Math.round(qnt * 1000), 5);
        // Цена
        cmd.addDigits(Math.round(price * 100), 5);

        cmd.addByte((byte) 0);
        cmd.addByte(getTax(0));
        cmd.addByte(getTax(1));
        cmd.addByte(getTax(2));
        cmd.addByte(getTax(3));
        cmd.addString(supplementText(txt, 40));
        return cmd;
    }

    /**
     * Команды расширенной печати штрихкода
     */
    public static List<ShtrihCommand> printBarcode(String txt, BarcodeFormat type, int height, byte num) {

        List<ShtrihCommand> result = new ArrayList<>();

        // For QR codes the size is cut to a multiple of 8 and used for both sides: a height of 100
        // gives 96 by 96 with 12 bytes per row. Other formats are 320 dots wide, 40 bytes per row.
        int width = type == BarcodeFormat.QR_CODE ? height / 8 * 8 : 320;
        height = type == BarcodeFormat.QR_CODE ? height / 8 * 8 : height;
        byte[] barcode = new BarCodeGenerator().generateBarCode(txt, type, height, width);

        // One 40-byte row buffer serves every row. A narrower QR row fills only its first width/8
        // bytes, the rest stay zero, and all 40 bytes are sent each time.
        byte[] tmpBar = new byte[40];

        for (int i = 0; i < height; i++) {
            ShtrihCommand cmd = new ShtrihCommand(EXTENDED_SEND_BARCODE_LINE, MAX_TIMEOUT, num, "Print barcode line");

            for (int j = 0; j < width / 8; j++) {

                // Moving the byte into the top 8 bits and reversing the int leaves it bit-reversed
                // in the low byte, so 0x01 becomes 0x80.
                int tmp = Integer.reverse(((int) barcode[i * width / 8 + j]) << 24);
                tmpBar[j] = (byte) tmp;
            }
            cmd.addDigits(i + 1, 2);
            cmd.addArray(tmpBar);
            result.add(cmd);
        }
        //Вывод штрихкода на печать
        ShtrihCommand printBarCodeCmd = new ShtrihCommand(EXTENDED_PRINT_BARCODE, MAX_TIMEOUT, num,
                String.format("Send barcode picture: text %s", txt));
        // Two 2-byte values follow: the constant 2 and height - 1, which is 95 for a 96-row QR
        // code.
        printBarCodeCmd.addDigits(2, 2);

        printBarCodeCmd.addDigits(height - 1, 2);

        result.add(printBarCodeCmd);
        return result;
    }

    public static ShtrihCommand printHeader(byte num) {
        ShtrihCommand cmd = new ShtrihCommand(PRINT_HEADER, MAX_TIMEOUT, num, "Print header");
        cmd.addString(supplementText("123", 30));
        cmd.addArray(new byte[]{0, 0});
        return cmd;
    }

    public static ShtrihCommand printFooter(byte num) {

        ShtrihCommand cmd = new ShtrihCommand(PRINT_FOOTER, MAX_TIMEOUT, num, "Print footer");
        cmd.addByte((byte) FOOTER_WITH_AD);
        return cmd;
    }

    /**
     * Команда печати отчета X
     */
    public static ShtrihCommand reportX(byte num) {
        return new ShtrihCommand(REPORT_X, MAX_TIMEOUT, num, "Print reportX");
    }

    /**
     * Команда печати отчета Z
     */
    public static ShtrihCommand reportZ(byte num) {
        return new ShtrihCommand(REPORT_Z, MAX_TIMEOUT, num, "Print reportZ");
    }

    /**
     * Запрос состояния ККМ
     */
    public static ShtrihCommand getState(byte num) {
        return new ShtrihCommand(GET_PRINTER_STATE, MAX_TIMEOUT, num, "Get printer state");
    }

    public static ShtrihCommand getModelName() {
        // NO_PASSWORD makes toArray skip the password, so the frame is STX, length 1, 0xFC and an
        // LRC of 1 ^ 0xFC = 0xFD.
        return new ShtrihCommand(GET_MODEL, MAX_TIMEOUT, ShtrihCommand.NO_PASSWORD, "Get model name");
    }

    /**
     * Запрос серийного номера ККМ
     */
    public static ShtrihCommand getSerialNumber(byte num) {
        // GET_PRINTER_STATE and GET_SERIAL_NUMBER share the code 0x11, so this frame matches the
        // one from getState except for the description.
        return new ShtrihCommand(GET_PRINTER_STATE, MAX_TIMEOUT, num, "Get serial number");
    }

    /**
     * Запрос регистрационного номера(РНМ) ККМ
     */
    public static ShtrihCommand getRnmNumber(byte num) {
        return new ShtrihCommand(GET_RNM_NUMBER, MAX_TIMEOUT, num, "Get RNM number");
    }

    /**
     * Запрос содержимого денежного регистра
     * <p>
     * Параметры:
     * Номер регистра. 1 байт.
     * Пароль оператора. 4 байта.
     */
    public static ShtrihCommand getMoneyReg(byte regNumber, byte num) {
        ShtrihCommand cmd = new ShtrihCommand(GET_MONEY_REGISTER, MAX_TIMEOUT, num, "Get serial number");
        cmd.addByte(regNumber);
        return cmd;
    }

    /**
     * Запрос данных ячейки таблицы ККМ
     */
    public static ShtrihCommand getTableField(byte tableNumber, long rowNumber, byte fieldNumber, byte num) {
        // Data is the table number, a 2-byte little-endian row and the field number;
        // PAYMENT_TYPE_TABLE and TAX_TYPE_TABLE are table numbers for this call.
        ShtrihCommand command = new ShtrihCommand(GET_TABLE_FIELD, MAX_TIMEOUT, num, "Get table field");
        // Номер таблицы
        command.addByte(tableNumber);
        // Номер ряда
        command.addDigits(rowNumber, 2);
        // Номер поля
        command.addByte(fieldNumber);
        return command;
    }

    /**
     * Команда внесения
     */
    public static ShtrihCommand input(double sum, byte num) {
        // The sum is rounded to hundredths and sent in 5 bytes, least significant first;
        // withdrawal builds the same layout.
        ShtrihCommand command = new ShtrihCommand(INPUT, MAX_TIMEOUT, num, String.format("Input: sum %s", Double.toString(sum)));
        // Сумма
        command.addDigits(Math.round(sum * 100), 5);
        return command;
    }

    /**
     * Команда выплаты
     */
    public static ShtrihCommand withdrawal(double sum, byte num) {
        ShtrihCommand command = new ShtrihCommand(WITHDRAWAL, MAX_TIMEOUT, num, String.format("Withdrawal: sum %s", Double.toString(sum)));
        // Сумма
        command.addDigits(Math.round(sum * 100), 5);
        return command;
    }

    /**
     * Номер ставки налога в принтере
     */
    public static byte getPrinterTax(int number) {

        byte result;

        // Maps an application tax number to a printer tax slot: -1, 0, 1 and 4 give 0, 2 gives 1,
        // 3 gives 2, 6 gives 3 and 5 gives 4; any other number throws IllegalArgumentException.
        switch (number) {
            case -1:
                result = 0;
                break;
            case 0:
                result = 0;
                break;
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = 0;
                break;
            case 5:
                result = 4;
                break;
            case 6:
                result = 3;
                break;
            default:
                throw new IllegalArgumentException("Ставка налога не поддерживается");
        }
        return result;

    }

}
