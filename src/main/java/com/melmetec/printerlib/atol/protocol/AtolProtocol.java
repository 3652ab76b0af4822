/*
 * Wraps a fiscal printer driver object (IFptr) in static operations: start-up and shutdown, shifts
 * and reports, opening, filling and closing checks, cash in and out, formatted text and barcodes,
 * and reads of registers, captions and fiscal properties. Each operation writes parameters through
 * put_* setters and then runs a driver command, and every int the driver returns passes through
 * checkError, which turns a negative code into a PrintException. The driver keeps a current mode,
 * and setMode switches it only when needed, so most operations first select the mode their command
 * runs in. Parameters set by one call stay on the driver object and are shared with later calls.
 * stopPrinter destroys the driver object, so no other call may follow it.
 */
package com.melmetec.printerlib.atol.protocol;

import com.atol.drivers.fptr.IFptr;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.Util;
import com.melmetec.printerlib.atol.AtolOfdChannel;
import com.melmetec.printerlib.atol.AtolPortType;
import com.melmetec.printerlib.atol.AtolStates;
import com.melmetec.printerlib.exceptions.PrintException;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AtolProtocol {

    /**
     * Every public operation logs its name and arguments at debug level through this logger before
     * touching the driver.
     */
    private static final Logger logger = LoggerFactory.getLogger(AtolProtocol.class);

    /**
     * printText puts this character before each character of bold text.
     */
    private static final char TAB_SYMBOL = '\t';

    /**
     * checkError compares this against the command's return value, not against the driver result
     * code, and then uses UNKNOWN_ERROR_STRING instead of asking the driver for a description.
     */
    private static final int UNKNOWN_ERROR = -199; // неизвестная ошибка
    private static final String UNKNOWN_ERROR_STRING = "Неизвестная ошибка";

    /**
     * checkError compares this against the driver result code; only for this code does it also
     * fetch the bad-parameter description and add it to the message.
     */
    private static final int INVALID_VALUE = -6; // недопустимое значение

    /**
     * Each step throws a PrintException through checkError on a negative driver result, so a
     * failure aborts the rest of start-up. The exception is unchecked, which is why callers
     * elsewhere in this class need no throws clause. Order: enable the device, refresh status,
     * cancel an open document, write the cut setting, configure the OFD channel for fiscal models
     * only, and finally disable the cliche, whose failure is only logged.
     */
    public static void startPrinter(IFptr fptr) throws PrintException {
        logger.debug("Start printer");

        // Enabling must come first; the status queries that follow talk to the device.
        checkError(fptr, fptr.put_DeviceEnabled(true));

        checkError(fptr, fptr.GetStatus());

        // Refreshes the current status before AtolStates decodes it on the next line.
        getCurrentState(fptr);

        // отменяем документ, если открыт
        if (AtolStates.decodePrinterState(fptr).isPresentErrorStatus(2)) {
            cancelCheck(fptr);
        }

        // отключаем спуск бумаги при отрезке
        setCutSetting(fptr);

        logger.debug("Setting ofd chanel");
        // Non-fiscal models skip the channel setup, so their channel setting is left as the device
        // has it.
        if (isFiscalModel(getModel(fptr))) {
            logger.debug("Start setting ofd chanel");
            // настраиваем канал ОФД по типу порта
            switch (getPortType(fptr)) {
                case USB:
                    setOfdChannel(fptr, AtolOfdChannel.ETHERNET_OVER_USB);
                    break;
                case BLUETOOTH:
                    setOfdChannel(fptr, AtolOfdChannel.ETHERNET_OVER_RS);
                    break;
                case WI_FI:
                    setOfdChannel(fptr, AtolOfdChannel.WI_FI);
                    break;
                case ETHERNET:
                    setOfdChannel(fptr, AtolOfdChannel.ETHERNET);
                    break;
                case RS232:
                    setOfdChannel(fptr, AtolOfdChannel.ETHERNET_OVER_RS);
                    break;
            }
            logger.debug("End setting ofd chanel");
        }

        // Runs last and never aborts start-up: disablePrintCliche logs and swallows any exception.
        disablePrintCliche(fptr); // отключаем печать клише

    }

    /**
     * True only for model codes 63, 80 and 86; any other code, including unknown ones, gives
     * false. Each call re-reads the model from the driver.
     */
    public static boolean isKnifePresent(IFptr fptr) {
        boolean result;
        switch (getModel(fptr)) {
            case 63:
            case 80:
            case 86:
                result = true;
                break;
            default:
                result = false;
                break;

        }
        return result;
    }

    /**
     * Only refreshes the driver's cached status; it returns nothing, and callers read the result
     * from the driver afterwards, as startPrinter does through AtolStates.
     */
    public static void getCurrentState(IFptr fptr) {
        logger.debug("Get current state");
        checkError(fptr, fptr.GetCurrentStatus());
    }

    // получения значения протокола ккт
    public static int getProtocol(IFptr fptr) {
        logger.debug("Get protocol");
        // getValue switches the device to mode 4 first, so the mode stays 4 after this call. The
        // primitive double is boxed here and truncated by intValue, e.g. 3.0 becomes 3.
        Double protocol = getValue(fptr, 276);
        logger.debug("Protocol = {}", protocol);
        return protocol.intValue();
    }

    public static void stopPrinter(IFptr fptr) throws PrintException {
        logger.debug("Stop printer");
        // The device is disabled before destroy. If disabling fails, checkError throws and destroy
        // still runs.
        try {
            checkError(fptr, fptr.put_DeviceEnabled(false));
        } finally {
            fptr.destroy();
        }
    }

    /**
     * Selects mode 1 and clears the caption and test-mode flags left by earlier text printing
     * before opening the session.
     */
    public static void openShift(IFptr fptr) {
        logger.debug("Open shift");
        setMode(fptr, 1);
        checkError(fptr, fptr.put_Caption(""));
        checkError(fptr, fptr.put_TestMode(false));
        checkError(fptr, fptr.OpenSession());
    }

    public static void cancelCheck(IFptr fptr) {
        logger.debug("Cancel check");
        checkError(fptr, fptr.CancelCheck());
    }

    public static void openMoneyBox(IFptr fptr) {
        logger.debug("Open money box");
        checkError(fptr, fptr.OpenDrawer());
    }

    public static void partialCut(IFptr fptr) {
        logger.debug("PartialCut");
        checkError(fptr, fptr.PartialCut());
    }

    public static void fullCut(IFptr fptr) {
        logger.debug("FullCut");
        checkError(fptr, fptr.FullCut());
    }

    /**
     * X and Z reports differ in the mode and report type they set: X uses mode 2 with report type
     * 2, Z uses mode 3 with report type 1.
     */
    public static void reportX(IFptr fptr) {
        logger.debug("Report X");
        setMode(fptr, 2);
        checkError(fptr, fptr.put_ReportType(2));
        checkError(fptr, fptr.Report());
    }

    public static void reportZ(IFptr fptr) {
        logger.debug("Report Z");
        setMode(fptr, 3);
        checkError(fptr, fptr.put_ReportType(1));
        checkError(fptr, fptr.Report());
    }

    /**
     * Every opened check also gets the email fiscal property written through setEmail, even when
     * email is null, in which case a single space is written. So a failure in setEmail surfaces
     * after the check is already open.
     */
    public static void openCheck(IFptr fptr, int checkType, boolean printCheck, String email) {
        logger.debug("Open check: type={} printCheck={} email={}", checkType, printCheck, email);
        setMode(fptr, 1);
        checkError(fptr, fptr.put_CheckType(checkType));
        checkError(fptr, fptr.put_PrintCheck(printCheck));
        checkError(fptr, fptr.OpenCheck());

        setEmail(fptr, email);

    }

    /**
     * With printCheck false this does nothing and sends no command, the same way printHeader,
     * printText and printBarcode behave.
     */
    public static void printFooter(IFptr fptr, boolean printCheck) {
        if (printCheck) {
            logger.debug("Print footer: printCheck={}", printCheck);
            setMode(fptr, 2);
            checkError(fptr, fptr.PrintFooter());
        }
    }

    public static void printHeader(IFptr fptr, boolean printCheck) {
        if (printCheck) {
            logger.debug("Print header: printCheck={}", printCheck);
            setMode(fptr, 2);
            checkError(fptr, fptr.PrintHeader());
        }
    }

    /**
     * Prints left-aligned, normal-size, normal-style text by passing the TextEntry enum ordinals
     * to the full overload. Reordering those enum constants would change the values sent to the
     * driver.
     */
    public static void printText(IFptr fptr, String text, int maxCountChars
            , boolean printCheck) {
        printText(fptr, text, TextEntry.TextAlignment.LEFT.ordinal(),
                TextEntry.TextSize.NORMAL.ordinal(),
                TextEntry.TextStyle.NORMAL.ordinal(), maxCountChars, printCheck);
    }

    /**
     * alignment, textSize and textStyle are TextEntry enum ordinals compared against fixed
     * numbers: textStyle 1 means bold and textSize 2 selects font height 1.
     */
    public static void printText(IFptr fptr, String text, int alignment, int textSize
            , int textStyle, int maxCountChars, boolean printCheck) {

        if (printCheck) {
            // форматируем только строки короче ширины ленты
            String result = text;
            // Text as long as the line or longer is sent unchanged and left for the driver's text
            // wrap to break.
            if (text.length() < maxCountChars) {
                if (alignment == TextEntry.TextAlignment.JUSTIFY.ordinal()) {
                    // Bold text gets half the line width for justification, e.g. maxCountChars 48
                    // gives lineSize 24, because each bold character takes two positions once tabs
                    // are added below.
                    int lineSize = textStyle == 1 ?
                            maxCountChars / 2 : maxCountChars;
                    result = Util.alignmentText(text, alignment, lineSize);
                }

                // Each character gets a tab before it, e.g. "ab" becomes "\ta\tb". This runs after
                // justification, so padding spaces also get tabs.
                if (textStyle == 1) {
                    char[] textChars = new char[result.length()];
                    result.getChars(0, result.length(), textChars, 0);
                    StringBuilder sb = new StringBuilder();
                    for (char chr : textChars) {
                        sb.append(TAB_SYMBOL).append(chr);
                    }
                    result = sb.toString();
                }
            }

            logger.debug("Print text: text={} alignment={} textSize={} textStyle={}" +
                            " maxCountChars={} printCheck={}",
                    text, alignment, textSize, textStyle, maxCountChars, printCheck);
            // Test mode and text wrap are reset on every call because these settings persist on
            // the driver object between operations.
            checkError(fptr, fptr.put_TestMode(false));
            checkError(fptr, fptr.put_Caption(result));
            checkError(fptr, fptr.put_TextWrap(1));
            checkError(fptr, fptr.put_Alignment(alignment)); // выравнивание

            // textSize 2 gives height 1; every other size, including NORMAL, gives height 2.
            int height = textSize == 2 ? 1 : 2;

            checkError(fptr, fptr.put_ReceiptFontHeight(height));
            checkError(fptr, fptr.put_FontBold(textStyle == 1));
            checkError(fptr, fptr.PrintFormattedText());
        }

    }

    /**
     * Unlike revert, this sets the fields directly instead of calling registration, so
     * put_EnableCheckSumm is not written here and keeps whatever value an earlier call left.
     */
    public static void sell(IFptr fptr, String text, double price, double count) {
        logger.debug("Sell: text={} price={} count={}", text, price, count);
        checkError(fptr, fptr.put_Quantity(count));
        checkError(fptr, fptr.put_Price(price));
        checkError(fptr, fptr.put_Name(text));
        checkError(fptr, fptr.put_TextWrap(1));
        checkError(fptr, fptr.Registration());
    }

    /**
     * Writes tax number and position sum, then the common item fields through registrationFZ54,
     * then registers the item as a sale; revertFZ54 differs only in running Return.
     */
    public static void sellFZ54(IFptr fptr, String text, double price, double count
            , double positionSum, int tax) {
        logger.debug("Sell FZ54: text={} price={} count={} positionSum={} tax={}", text, price,
                count, positionSum, tax);
        registrationFZ54(fptr, text, price, count, positionSum, tax);
        checkError(fptr, fptr.Registration());
    }

    /**
     * Uses the shared registration fields, which also turn check-sum control off, then runs Return
     * instead of Registration.
     */
    public static void revert(IFptr fptr, String text, double price, double count) {
        logger.debug("Revert: text={} price={} count={}", text, price, count);
        registration(fptr, text, price, count);
        checkError(fptr, fptr.Return());
    }

    public static void revertFZ54(IFptr fptr, String text, double price, double count
            , double positionSum, int tax) {
        logger.debug("Revert FZ54: text={} price={} count={} positionSum={} tax={}", text, price,
                count, positionSum, tax);
        registrationFZ54(fptr, text, price, count, positionSum, tax);
        checkError(fptr, fptr.Return());
    }

    /**
     * Sets only parameters; the caller must run the command (Registration or Return) afterwards,
     * otherwise nothing is recorded.
     */
    private static void registration(IFptr fptr, String text, double price, double count) {
        checkError(fptr, fptr.put_Quantity(count));
        checkError(fptr, fptr.put_Price(price));
        checkError(fptr, fptr.put_Name(text));
        checkError(fptr, fptr.put_EnableCheckSumm(false));
        checkError(fptr, fptr.put_TextWrap(1));
    }

    /**
     * Tax and position sum are written before the common fields; the tax argument is passed
     * straight to the driver, so callers convert it first, for example with getPrinterTax.
     */
    private static void registrationFZ54(IFptr fptr, String text, double price, double count
            , double positionSum, int tax) {
        checkError(fptr, fptr.put_TaxNumber(tax));
        checkError(fptr, fptr.put_PositionSum(positionSum));
        registration(fptr, text, price, count);
    }

    /**
     * type is written to TypeClose, the same driver field closeCheck sets, so the last value
     * written before CloseCheck is the one the driver sees.
     */
    public static void payment(IFptr fptr, Double sum, int type) {
        logger.debug("Payment: sum={} type={}", sum, type);
        checkError(fptr, fptr.put_Summ(sum));
        checkError(fptr, fptr.put_TypeClose(type));
        checkError(fptr, fptr.Payment());
    }

    /**
     * Barcode options are written in full on every call because they persist on the driver object.
     * The alignment is fixed to 1 regardless of any text alignment set earlier.
     */
    public static void printBarcode(IFptr fptr, String barcode, int barcodeType
            , boolean printCheck) {
        if (printCheck) {
            logger.debug("Print barcode={} barcodeType={} printCheck={}", barcode, barcodeType,
                    printCheck);
            checkError(fptr, fptr.put_Barcode(barcode));
            checkError(fptr, fptr.put_Alignment(1)); // выравнивание
            checkError(fptr, fptr.put_BarcodeType(barcodeType));
            checkError(fptr, fptr.put_PrintBarcodeText(false));
            int scale = 0;
            int height = 0;
            // Only types 4, 5 and 11 get a scale and height; any other type keeps scale 0 and
            // height 0.
            switch (barcodeType) {
                case 4:
                    scale = 700;
                    height = 300;
                    break;
                case 5:
                    scale = 350;
                    height = 0;
                    break;
                case 11:
                    scale = 80;
                    height = 40;
                    break;
            }

            checkError(fptr, fptr.put_BarcodePackingMode(0));
            checkError(fptr, fptr.put_Height(height));
            checkError(fptr, fptr.put_Scale(scale));
            checkError(fptr, fptr.put_BarcodeControlCode(true));
            checkError(fptr, fptr.put_BarcodeCorrection(0));
            checkError(fptr, fptr.put_BarcodeColumns(3));
            checkError(fptr, fptr.put_BarcodeRows(1));
            checkError(fptr, fptr.put_BarcodeProportions(50));
            checkError(fptr, fptr.put_BarcodeUseProportions(true));
            checkError(fptr, fptr.put_BarcodePixelProportions(150));
            // Type 11 uses print type 0; every other type uses print type 1.
            checkError(fptr, fptr.put_BarcodePrintType(barcodeType == 11 ? 0 : 1));

            checkError(fptr, fptr.PrintBarcode());
        }
    }

    /**
     * typeClose overwrites the TypeClose value left by payment before the check is closed.
     */
    public static void closeCheck(IFptr fptr, int typeClose) {
        logger.debug("Close check: type={}", typeClose);
        checkError(fptr, fptr.put_TypeClose(typeClose));
        checkError(fptr, fptr.CloseCheck());
    }

    public static void input(IFptr fptr, double sum) {
        logger.debug("Input: sum={}", sum);
        cashOperation(fptr, sum);
        checkError(fptr, fptr.CashIncome());
    }

    public static void withdrawal(IFptr fptr, double sum) {
        logger.debug("Withdrawal: sum={}", sum);
        cashOperation(fptr, sum);
        checkError(fptr, fptr.CashOutcome());
    }

    /**
     * Shared by input and withdrawal: selects mode 1 and stores the sum, after which the caller
     * runs CashIncome or CashOutcome.
     */
    private static void cashOperation(IFptr fptr, double sum) {
        setMode(fptr, 1);
        checkError(fptr, fptr.put_Summ(sum));
    }


    // номер сессии
    public static int getSession(IFptr fptr) {
        logger.debug("Get session");
        int session = fptr.get_Session();
        logger.debug("Session={}", session);
        return session;
    }

    // модель
    public static int getModel(IFptr fptr) {
        logger.debug("Get model");
        int model = fptr.get_Model();
        logger.debug("Model={}", model);
        return model;
    }

    // наименование
    public static String getName(IFptr fptr) {
        // Each call re-reads the model code and maps it to a display string through decodeModel.
        logger.debug("Get name");
        String name = decodeModel(getModel(fptr));
        logger.debug("Name={}", name);
        return name;
    }

    // количество символов в строке
    public static int getCountCharInLine(IFptr fptr) {
        logger.debug("Get count char in line");
        int lineLength = fptr.get_CharLineLength();
        logger.debug("Count char in line={}", lineLength);
        return lineLength;
    }

    // режим ФР
    public static boolean getFiscalMode(IFptr fptr) {
        logger.debug("Get fiscal mode");

        // Both conditions must hold: the driver must report fiscal mode and the model code must be
        // in isFiscalModel's list. A fiscal device of an unlisted model therefore reports false.
        boolean result = fptr.get_Fiscal() && isFiscalModel(getModel(fptr));
        logger.debug("Fiscal mode={}", result);

        return result;
    }

    // модели, работающие в фискальном режиме
    private static boolean isFiscalModel(int model) {
        boolean result;
        switch (model) {
            case 63:
            case 67:
            case 61:
            case 80:
            case 86:
                result = true;
                break;
            default:
                result = false;
        }

        logger.debug("Is fiscal model = {}", result);
        return result;
    }

    // серийный номер
    public static String getSerialNumber(IFptr fptr) {
        logger.debug("Get serial number");
        // GetStatus refreshes the device status so the serial number read next comes from the
        // device rather than from a stale value.
        checkError(fptr, fptr.GetStatus());
        String serialNumber = fptr.get_SerialNumber();
        logger.debug("Serial number={}", serialNumber);
        return serialNumber;
    }

    // РНМ (регистрационный номер машины)
    public static String getMachineNumber(IFptr fptr) {
        logger.debug("Get machine number");
        // Reads fiscal property 1037 as type 5, the type getInn labels as a string; the value
        // comes back through get_FiscalPropertyValue.
        checkError(fptr, fptr.put_FiscalPropertyNumber(1037));
        checkError(fptr, fptr.put_FiscalPropertyType(5));
        checkError(fptr, fptr.ReadFiscalProperty());
        String rnm = fptr.get_FiscalPropertyValue();
        logger.debug("Machine number={}", rnm);
        return rnm;
    }

    // наименование типа оплаты 1
    public static String getPaymentTypeName1(IFptr fptr) {
        logger.debug("Get payment types name 1");
        // The three payment-type name getters differ only in caption purpose: 66, 67 and 68.
        String paymentTypeName = getCaption(fptr, 66);
        logger.debug("Payment types name 1={}", paymentTypeName);
        return paymentTypeName;
    }

    // наименование типа оплаты 2
    public static String getPaymentTypeName2(IFptr fptr) {
        logger.debug("Get payment types name 2");
        String paymentTypeName = getCaption(fptr, 67);
        logger.debug("Payment types name 2={}", paymentTypeName);
        return paymentTypeName;
    }

    // наименование типа оплаты 3
    public static String getPaymentTypeName3(IFptr fptr) {
        logger.debug("Get payment types name 3");
        String paymentTypeName = getCaption(fptr, 68);
        logger.debug("Payment types name 3={}", paymentTypeName);
        return paymentTypeName;
    }

    /**
     * Leaves the device in mode 4 after reading; the next operation that needs another mode
     * switches it through setMode.
     */
    private static String getCaption(IFptr fptr, int purposeNumber) {
        setMode(fptr, 4);
        checkError(fptr, fptr.put_CaptionPurpose(purposeNumber));
        checkError(fptr, fptr.GetCaption());
        return fptr.get_Caption();
    }

    /**
     * GetCurrentMode refreshes get_Mode first, so the comparison uses the device's actual mode;
     * SetMode is sent only when it differs, which avoids a mode change between two operations in
     * the same mode.
     */
    private static void setMode(IFptr fptr, int mode) {
        checkError(fptr, fptr.GetCurrentMode());
        if (fptr.get_Mode() != mode) {
            checkError(fptr, fptr.put_Mode(mode));
            checkError(fptr, fptr.SetMode());
        }
    }

    // сумма по типу оплаты
    public static BigDecimal getSumPaymentType(IFptr fptr, int checkType, int paymentType) {
        logger.debug("Get sum for payment types: checkType={}, paymentType={}", checkType, paymentType);
        // Register 3 is filtered by check type and payment type, written to CheckType and
        // TypeClose, which are the same fields openCheck and closeCheck set.
        checkError(fptr, fptr.put_RegisterNumber(3));
        checkError(fptr, fptr.put_CheckType(checkType));
        checkError(fptr, fptr.put_TypeClose(paymentType));
        checkError(fptr, fptr.GetRegister());
        // new BigDecimal(double) keeps the exact binary value, e.g. 10.5 stays 10.5 but 0.1
        // becomes 0.1000000000000000055511151231257827021181583404541015625. Callers that need
        // cents must round. The other register getters below build their sums the same way.
        BigDecimal sum = new BigDecimal(fptr.get_Summ());
        logger.debug("Sum={}", sum.toPlainString());
        return sum;
    }

    // денег в ящике
    public static BigDecimal getSumInDrawer(IFptr fptr) {
        logger.debug("Get sum in drawer");
        checkError(fptr, fptr.put_RegisterNumber(10));
        checkError(fptr, fptr.GetRegister());
        BigDecimal sum = new BigDecimal(fptr.get_Summ());
        logger.debug("Sum={}", sum.toPlainString());
        return sum;
    }

    // выручка
    public static BigDecimal getEarning(IFptr fptr) {
        logger.debug("Get earning");
        checkError(fptr, fptr.put_RegisterNumber(11));
        checkError(fptr, fptr.GetRegister());
        BigDecimal earning = new BigDecimal(fptr.get_Summ());
        logger.debug("Earning={}", earning.toPlainString());
        return earning;
    }

    // сумма в ФП
    public static BigDecimal getFpTotalSum(IFptr fptr) {
        logger.debug("Get fp total sum");
        // Register 13 and register 12 in getShiftTotalSum both set operation type 0 before
        // reading, the only register reads here that do.
        checkError(fptr, fptr.put_RegisterNumber(13));
        checkError(fptr, fptr.put_OperationType(0));
        checkError(fptr, fptr.GetRegister());
        BigDecimal sum = new BigDecimal(fptr.get_Summ());
        logger.debug("Sum={}", sum.toPlainString());
        return sum;
    }

    // сумма в смене
    public static BigDecimal getShiftTotalSum(IFptr fptr) {
        logger.debug("Get shift total sum");
        checkError(fptr, fptr.put_RegisterNumber(12));
        checkError(fptr, fptr.put_OperationType(0));
        checkError(fptr, fptr.GetRegister());
        BigDecimal sum = new BigDecimal(fptr.get_Summ());
        logger.debug("Sum={}", sum.toPlainString());
        return sum;
    }

    // номер фн
    public static String getFnNumber(IFptr fptr) {
        logger.debug("Get fn number");
        // Register 47 returns its value through the serial number field, not through get_Summ.
        checkError(fptr, fptr.put_RegisterNumber(47));
        checkError(fptr, fptr.GetRegister());
        String fnNumber = fptr.get_SerialNumber();
        logger.debug("Fn number={}", fnNumber);
        return fnNumber;
    }

    /**
     * Reads fiscal property 1018 as type 5, using the same sequence as getMachineNumber.
     */
    public static String getInn(IFptr fptr) {
        logger.debug("Get INN");
        checkError(fptr, fptr.put_FiscalPropertyNumber(1018));
        checkError(fptr, fptr.put_FiscalPropertyType(5)); // string type
        checkError(fptr, fptr.ReadFiscalProperty());
        String inn = fptr.get_FiscalPropertyValue();
        logger.debug("INN = {}", inn);
        return inn;
    }

    /**
     * Writes fiscal property 1008; a null email is sent as a single space, so the write is always
     * attempted. openCheck calls this right after OpenCheck.
     */
    public static void setEmail(IFptr fptr, String email) {
        logger.debug("Set email {}", email);
        checkError(fptr, fptr.put_FiscalPropertyNumber(1008));
        checkError(fptr, fptr.put_FiscalPropertyType(5));
        checkError(fptr, fptr.put_FiscalPropertyValue(email == null ? " " : email));
        checkError(fptr, fptr.WriteFiscalProperty());
    }

    // имя кассира с учётом ширины строки
    public static void setCashierName(IFptr fptr, String cashierName, int maxCharCount) {
        logger.debug("Set cashier name {}", cashierName);
        checkError(fptr, fptr.put_Mode(4));
        checkError(fptr, fptr.SetMode());
        checkError(fptr, fptr.put_CaptionPurpose(118));

        // Eight characters of the line are kept back from the caption width, e.g. maxCharCount 48
        // gives a width of 40 for Util.alignmentText with alignment 2.
        int countSplit = 8;
        checkError(fptr, fptr.put_Caption(Util.alignmentText(cashierName, 2, maxCharCount - countSplit)));
        checkError(fptr, fptr.SetCaption());
        checkError(fptr, fptr.put_Mode(0));
        checkError(fptr, fptr.SetMode());
    }

    // номер фискального документа
    public static Integer getFdNumber(IFptr fptr) {
        logger.debug("Get fd number");
        checkError(fptr, fptr.put_RegisterNumber(52));
        checkError(fptr, fptr.GetRegister());
        int fdNumber = fptr.get_DocNumber();
        logger.debug("Fd number = {}", fdNumber);
        return fdNumber;
    }

    // фискальный признак документа
    public static String getFdAttribute(IFptr fptr) {
        logger.debug("Get fd attribute");
        checkError(fptr, fptr.put_RegisterNumber(52));
        checkError(fptr, fptr.GetRegister());
        // The attribute arrives as a double; toPlainString avoids exponent notation, e.g.
        // 1.234567890E9 is returned as "1234567890".
        BigDecimal fdAttribyte = new BigDecimal(fptr.get_Value());
        logger.debug("Fd attribute = {}", fdAttribyte.toPlainString());
        return fdAttribyte.toPlainString();
    }

    // дата и время фискального документа
    public static Date getFdTime(IFptr fptr) {
        logger.debug("Get fd time");
        checkError(fptr, fptr.put_RegisterNumber(52));
        checkError(fptr, fptr.GetRegister());
        Date date = fptr.get_Date();
        Date time = fptr.get_Time();
        String dateString = new SimpleDateFormat("dd.MM.yyyy").format(date);
        String timeSting = new SimpleDateFormat("HH:mm:ss").format(time);
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        Date result;
        try {
            result = format.parse(dateString + " " + timeSting);
            logger.debug("Fd time = {} ", format.format(result));
        } catch (ParseException ex) {
            logger.error("Error while date percing", ex);
            result = new Date();
        }
        return result;
    }

    // проверка связи с ОФД
    public static void testOfd(IFptr fptr) {
        logger.debug("Test OFD");
        setMode(fptr, 0);
        checkError(fptr, fptr.put_CommandBuffer("82 01 06 00"));
        checkError(fptr, fptr.RunCommand());
    }

    // получение интерфейса подключения
    private static AtolPortType getPortType(IFptr fptr) {
        logger.debug("Get port type");
        // The purpose-44 value is truncated to int and mapped through AtolPortType.valueOf; this
        // also leaves the device in mode 4.
        int portType = Double.valueOf(getValue(fptr, 44)).intValue();
        AtolPortType atolPortType = AtolPortType.valueOf(portType);
        logger.debug("Port type={}", atolPortType.name());
        return atolPortType;
    }

    // чтение значения по номеру назначения
    private static double getValue(IFptr fptr, int purposeNumber) {
        setMode(fptr, 4);
        checkError(fptr, fptr.put_ValuePurpose(purposeNumber));
        checkError(fptr, fptr.GetValue());
        return fptr.get_Value();
    }

    private static void setOfdChannel(IFptr fptr, AtolOfdChannel channel) {
        logger.debug("Set ofd channel {}", channel.name());
        // The value written is the enum ordinal, so the order of AtolOfdChannel constants must
        // match the device's channel numbers.
        setValue(fptr, 302, channel.ordinal());
    }

    private static void disablePrintCliche(IFptr fptr) {
        logger.debug("Disable print cliche");
        // Any exception, including a PrintException from checkError, is only logged, so start-up
        // continues when this setting fails.
        try {
            setValue(fptr, 356, 1);
        } catch (Exception ex) {
            logger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * Writes in mode 4 and then returns the device to mode 0; if a step throws, the device stays
     * in mode 4 until the next setMode call.
     */
    private static void setValue(IFptr fptr, int purposeNumber, int value) {
        setMode(fptr, 4);
        checkError(fptr, fptr.put_ValuePurpose(purposeNumber));
        checkError(fptr, fptr.put_Value(value));
        checkError(fptr, fptr.SetValue());
        setMode(fptr, 0);
    }

    /**
     * Writes field 24 of row 1 in table 2 as a text value "0", then returns to mode 0;
     * startPrinter calls this after cancelling any open document.
     */
    private static void setCutSetting(IFptr fptr) {
        logger.debug("Set cut setting");
        setMode(fptr, 4);
        // настройка спуска бумаги при отрезке
        checkError(fptr, fptr.put_Table(2));
        checkError(fptr, fptr.put_Row(1));
        checkError(fptr, fptr.put_Field(24));
        checkError(fptr, fptr.put_FieldType(0));
        // 0 - не спускать бумагу
        checkError(fptr, fptr.put_Caption("0"));
        checkError(fptr, fptr.SetTableField());
        setMode(fptr, 0);
    }

    /**
     * Only negative results are errors; zero and positive values return silently. The error kind
     * comes from the driver's result code, not from the returned value, and the exception is
     * unchecked, which is why callers can use it without declaring it.
     */
    public static void checkError(IFptr fptr, int result) throws PrintException {

        if (result < 0) {

            int rc = fptr.get_ResultCode();

            String rd;

            if (result == UNKNOWN_ERROR) {
                rd = UNKNOWN_ERROR_STRING;
            } else {
                rd = fptr.get_ResultDescription();
            }

            String bpd = null;

            // Only for result code -6 is the bad-parameter description fetched and added to the
            // message.
            if (rc == INVALID_VALUE) {
                bpd = fptr.get_BadParamDescription();
            }

            // Five result codes map to CommonPrintError messages and codes: -20
            // PRINTER_NOT_ANSWER, -3822 SHIFT_OPEN_MORE_24, -3 PORT_NOT_OPEN, -3807 PAPER_END, -9
            // DEVICE_NOT_FOUND. In these cases the driver description is not used.
            switch (rc) {
                case -20:
                    throw new PrintException(CommonPrintError.PRINTER_NOT_ANSWER.getMessage()
                            , CommonPrintError.PRINTER_NOT_ANSWER.getErrorCode(), rc);
                case -3822:
                    throw new PrintException(CommonPrintError.SHIFT_OPEN_MORE_24.getMessage()
                            , CommonPrintError.SHIFT_OPEN_MORE_24.getErrorCode(), rc);
                case -3:
                    throw new PrintException(CommonPrintError.PORT_NOT_OPEN.getMessage()
                            , CommonPrintError.PORT_NOT_OPEN.getErrorCode(), rc);
                case -3807:
                    throw new PrintException(CommonPrintError.PAPER_END.getMessage()
                            , CommonPrintError.PAPER_END.getErrorCode(), rc);
                case -9:
                    throw new PrintException(CommonPrintError.DEVICE_NOT_FOUND.getMessage()
                            , CommonPrintError.DEVICE_NOT_FOUND.getErrorCode(), rc);
                default:
                    // For any other code the driver result code is passed as both error code
                    // arguments. For example rc -6 with description "A" and bad parameter "B"
                    // gives the message "A (B)".
                    if (bpd != null) {
                        throw new PrintException(String.format(Locale.getDefault(),
                                "%s (%s)", rd, bpd), rc, rc);
                    } else {
                        throw new PrintException(String.format(Locale.getDefault(),
                                "%s", rd), rc, rc);
                    }
            }
        }
    }

    /**
     * Maps a tax group to the driver tax number: -1 and 0 both give -1, 1 to 4 map to themselves,
     * 5 gives 6 and 6 gives 5. Any other value throws IllegalArgumentException.
     */
    public static byte getPrinterTax(int taxGroup) {
        int tax;
        switch (taxGroup) {
            case -1:
            case 0:
                tax = -1;
                break;
            case 1:
                tax = 1;
                break;
            case 2:
                tax = 2;
                break;
            case 3:
                tax = 3;
                break;
            case 4:
                tax = 4;
                break;
            case 5:
                tax = 6;
                break;
            case 6:
                tax = 5;
                break;
            default:
                throw new IllegalArgumentException("Ставка налога не поддерживается");
        }


        return (byte) tax;
    }

    /**
     * Maps a driver model code to a display name; any code not listed, including new model codes,
     * falls to the fixed default string.
     */
    private static String decodeModel(int model) {
        String result;
        switch (model) {
            case 0:
                result = "ЭЛВЕС-МИКРО-Ф";
                break;
            case 13:
                result = "Триум-Ф";
                break;
            case 14:
                result = ":ФЕЛИКС-Р Ф";
                break;
            case 15:
                result = "ФЕЛИКС-02К / ЕНВД";
                break;
            case 16:
                result = "МЕРКУРИЙ-140Ф";
                break;
            case 17:
                result = "МЕРКУРИЙ-114.1Ф";
                break;
            case 18:
                result = "ШТРИХ-ФР-Ф";
                break;
            case 19:
                result = "ЭЛВЕС-МИНИ-ФР-Ф";
                break;
            case 20:
                result = "ТОРНАДО-Ф";
                break;
            case 23:
                result = "ТОРНАДО-К";
                break;
            case 24:
                result = "ФЕЛИКС-РК / ЕНВД";
                break;
            case 25:
                result = "ШТРИХ-ФР-К/ ПТК";
                break;
            case 26:
                result = "ЭЛВЕС-ФР-К";
                break;
            case 27:
                result = "ФЕЛИКС-3СК";
                break;
            case 28:
                result = "ШТРИХ-МИНИ-ФР-К/ ПТК";
                break;
            case 30:
                result = "FPrint-02K / ЕНВД";
                break;
            case 31:
                result = "FPrint-03K / ЕНВД";
                break;
            case 32:
                result = "FPrint-88K / ЕНВД";
                break;
            case 33:
                result = "BIXOLON-01K";
                break;
            case 35:
                result = "FPrint-5200K / ЕНВД";
                break;
            case 41:
                result = "PayVKP-80K";
                break;
            case 42:
                result = "Аура-01ФР-KZ";
                break;
            case 43:
                result = "PayVKP-80KZ";
                break;
            case 45:
                result = "PayPPU-700K";
                break;
            case 46:
                result = "PayCTS-2000K";
                break;
            case 47:
                result = "FPrint-55 ПТК / K / ЕНВД";
                break;
            case 50:
                result = "Wincor Nixdorf TH-230K";
                break;
            case 51:
                result = "FPrint-11 ПТК / К/ ЕНВД";
                break;
            case 52:
                result = "FPrint-22 ПТК / K / ЕНВД";
                break;
            case 53:
                result = "Fprint-77 ПТК / ЕНВД";
                break;
            case 54:
                result = "FprintPay-01ПТК";
                break;
            case 57:
                result = "АТОЛ 25Ф";
                break;
            case 61:
                result = "АТОЛ 30Ф";
                break;
            case 62:
                result = "АТОЛ 55Ф";
                break;
            case 63:
                result = "АТОЛ 22Ф / FPrint-22 ПТК";
                break;
            case 64:
                result = "АТОЛ 52Ф";
                break;
            case 67:
                result = "АТОЛ 11Ф";
                break;
            case 69:
                result = "АТОЛ 77Ф";
                break;
            case 72:
                result = "АТОЛ 90Ф";
                break;
            case 74:
                result = "Эвотор СТ2Ф";
                break;
            case 75:
                result = "АТОЛ 60Ф";
                break;
            case 76:
                result = "Казначей ФА";
                break;
            case 77:
                result = "АТОЛ 42ФС";
                break;
            case 78:
                result = "АТОЛ 15Ф";
                break;
            case 101:
                result = "POSPrint FP410K";
                break;
            case 102:
                result = "МSTAR-Ф";
                break;
            case 103:
                result = "Мария-301 МТМ";
                break;
            case 104:
                result = "ПРИМ-88ТК";
                break;
            case 105:
                result = "ПРИМ-08ТК";
                break;
            case 106:
                result = "СП101ФР-К/СП402ФР-К";
                break;
            case 107:
                result = "ШТРИХ-КОМБО-ФР-К";
                break;
            case 108:
                result = "ПРИМ-07К";
                break;
            case 109:
                result = "МИНИ-ФП6";
                break;
            case 110:
                result = "ШТРИХ-М-ФР-К/ПТК";
                break;
            case 111:
                result = "MSTAR-TK.1";
                break;
            case 113:
                result = "ШТРИХ-LIGHT-ФР-К/ ПТК";
                break;
            case 114:
                result = "КРИСТАЛЛ СЕРВИС: ПИРИТ ФР01К";
                break;
            case 115:
                result = "NCR-001K";
                break;
            case 116:
                result = "IKC-E260T/РФ 2160";
                break;
            case 117:
                result = "ПОРТ FP-300/FP-550/FP-1000";
                break;
            case 118:
                result = "ШТРИХ-ФР-Ф (БЕЛАРУСЬ)";
                break;
            case 119:
                result = "Datecs: FP3530T";
                break;
            case 120:
                result = "ПОРТ FP-60";
                break;
            case 121:
                result = "Мебиус-2К/3К";
                break;
            case 123:
                result = "Spark-801T/115K";
                break;
            case 125:
                result = "ШТРИХ-ФР-К-KZ";
                break;
            case 126:
                result = "Штрих-М: ПТК RR-01К,02К,04К";
                break;
            case 127:
                result = "Штрих-М: ПТК Retail-01К";
                break;
            case 128:
                result = "Кристалл Сервис: PiritK";
                break;

            default:
                result = "Атол";
        }
        return result;
    }

}
