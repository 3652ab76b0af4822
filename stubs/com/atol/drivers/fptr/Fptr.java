/*
 * Stand-in for the ATOL fiscal-register driver class com.atol.drivers.fptr.Fptr (vendor SDK, not
 * served by any registry). It is a plain in-memory device: it keeps the settings and the put_*
 * properties that the calls set, and the register's state (enabled, mode, shift, open check with
 * its lines and payments, cash drawer, shift and total registers, the printed tape with X/Z
 * reports), and answers the get_* calls from them. Each command returns 0, or a negative result
 * code that get_ResultCode/get_ResultDescription then report. Written from its callers
 * (AtolProtocol, AtolStates, AtolTransport, Atol, PrinterService), not from the vendor's code.
 */
package com.atol.drivers.fptr;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Fptr implements IFptr {
    private final Map<String, String> pending = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, Object> props = new HashMap<>();
    private final Map<Integer, String> captions = new HashMap<>();
    private final Map<Integer, Double> values = new HashMap<>();
    private final Map<Integer, String> fiscalProperties = new HashMap<>();
    private final Map<String, String> tableFields = new HashMap<>();
    /** Everything the register has printed, one line per entry. */
    private final List<String> tape = new CopyOnWriteArrayList<>(); // read by tests while the driver prints
    /** Shift sums by check type (1 sale, 2 return) and payment type. */
    private final double[][] shiftSums = new double[3][10];
    private boolean enabled;
    private int mode;
    private int session;
    private boolean sessionOpened;
    private int checkState;
    private double checkSum;
    private double[] checkPaid = new double[10];
    private final List<String> checkLines = new ArrayList<>();
    private double drawer;
    private int drawerOpenings;
    private double fpTotal;
    private int docNumber;
    private Date docDate = new Date();
    private int resultCode;
    private String resultDescription = "Ошибок нет";
    private String badParam = "";
    private double outSumm;
    private double outValue;
    private String outCaption = "";
    private String outSerial = "";
    private String outProperty = "";

    public int create() {
        return ok();
    }

    public int create(Context context) {
        return ok();
    }

    public int destroy() {
        enabled = false;
        return ok();
    }

    public int put_DeviceSingleSetting(String key, String value) {
        pending.put(key, value);
        return ok();
    }

    public int put_DeviceSingleSetting(String key, int value) {
        return put_DeviceSingleSetting(key, Integer.toString(value));
    }

    public String get_DeviceSingleSetting(String key) {
        String value = settings.containsKey(key) ? settings.get(key) : pending.get(key);
        return value == null ? "" : value;
    }

    public int ApplySingleSettings() {
        settings.putAll(pending);
        return ok();
    }

    /**
     * This stub only checks that a Port setting exists and opens nothing, while the ATOL driver
     * connects to the device when it is enabled.
     */
    public int put_DeviceEnabled(boolean enabled) {
        if (enabled && get_DeviceSingleSetting("Port").isEmpty()) {
            return fail(-3, "Порт недоступен");
        }
        this.enabled = enabled;
        return ok();
    }

    // ---- put_* properties: kept as set, read by the commands below
    private int put(String name, Object value) {
        props.put(name, value);
        return ok();
    }

    private double num(String name) {
        Object value = props.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private int integer(String name) {
        return (int) num(name);
    }

    private String text(String name) {
        Object value = props.get(name);
        return value == null ? "" : value.toString();
    }

    private boolean flag(String name, boolean byDefault) {
        Object value = props.get(name);
        return value instanceof Boolean ? (Boolean) value : byDefault;
    }

    public int put_Alignment(int v) { return put("Alignment", v); }
    public int put_Caption(String v) { return put("Caption", v); }
    public int put_CaptionPurpose(int v) { return put("CaptionPurpose", v); }
    public int put_CheckType(int v) { return put("CheckType", v); }
    public int put_CommandBuffer(String v) { return put("CommandBuffer", v); }
    public int put_EnableCheckSumm(boolean v) { return put("EnableCheckSumm", v); }
    public int put_Field(int v) { return put("Field", v); }
    public int put_FieldType(int v) { return put("FieldType", v); }
    public int put_FiscalPropertyNumber(int v) { return put("FiscalPropertyNumber", v); }
    public int put_FiscalPropertyType(int v) { return put("FiscalPropertyType", v); }
    public int put_FiscalPropertyValue(String v) { return put("FiscalPropertyValue", v); }
    public int put_FontBold(boolean v) { return put("FontBold", v); }
    public int put_Height(int v) { return put("Height", v); }
    public int put_Mode(int v) { return put("Mode", v); }
    public int put_Name(String v) { return put("Name", v); }
    public int put_OperationType(int v) { return put("OperationType", v); }
    public int put_PositionSum(double v) { return put("PositionSum", v); }
    public int put_Price(double v) { return put("Price", v); }
    public int put_PrintCheck(boolean v) { return put("PrintCheck", v); }
    public int put_Quantity(double v) { return put("Quantity", v); }
    public int put_ReceiptFontHeight(int v) { return put("ReceiptFontHeight", v); }
    public int put_RegisterNumber(int v) { return put("RegisterNumber", v); }
    public int put_ReportType(int v) { return put("ReportType", v); }
    public int put_Row(int v) { return put("Row", v); }
    public int put_Scale(int v) { return put("Scale", v); }
    public int put_Summ(double v) { return put("Summ", v); }
    public int put_Table(int v) { return put("Table", v); }
    public int put_TaxNumber(int v) { return put("TaxNumber", v); }
    public int put_TestMode(boolean v) { return put("TestMode", v); }
    public int put_TextWrap(int v) { return put("TextWrap", v); }
    public int put_TypeClose(int v) { return put("TypeClose", v); }
    public int put_Value(double v) { return put("Value", v); }
    public int put_ValuePurpose(int v) { return put("ValuePurpose", v); }
    public int put_Barcode(String v) { return put("Barcode", v); }
    public int put_BarcodeColumns(int v) { return put("BarcodeColumns", v); }
    public int put_BarcodeControlCode(boolean v) { return put("BarcodeControlCode", v); }
    public int put_BarcodeCorrection(int v) { return put("BarcodeCorrection", v); }
    public int put_BarcodePackingMode(int v) { return put("BarcodePackingMode", v); }
    public int put_BarcodePixelProportions(int v) { return put("BarcodePixelProportions", v); }
    public int put_BarcodePrintType(int v) { return put("BarcodePrintType", v); }
    public int put_BarcodeProportions(int v) { return put("BarcodeProportions", v); }
    public int put_BarcodeRows(int v) { return put("BarcodeRows", v); }
    public int put_BarcodeType(int v) { return put("BarcodeType", v); }
    public int put_BarcodeUseProportions(boolean v) { return put("BarcodeUseProportions", v); }
    public int put_PrintBarcodeText(boolean v) { return put("PrintBarcodeText", v); }

    // ---- state getters
    public int get_ResultCode() { return resultCode; }
    public String get_ResultDescription() { return resultDescription; }
    public String get_BadParamDescription() { return badParam; }
    public int get_Mode() { return mode; }
    public int get_Model() { return parse(get_DeviceSingleSetting("Model")); }
    public int get_Session() { return session; }
    public int get_DocNumber() { return docNumber; }
    public int get_CheckState() { return checkState; }
    /**
     * A fixed 32 characters in this stub, whereas the ATOL driver reports the line width of the
     * connected model.
     */
    public int get_CharLineLength() { return 32; }
    /**
     * Always false in this stub, while the ATOL driver reports whether the device is fiscalized.
     */
    public boolean get_Fiscal() { return false; }
    public boolean get_SessionOpened() { return sessionOpened; }
    /**
     * The cover always reads closed, and on the next line paper always present, while the ATOL
     * driver returns the device's last reported state.
     */
    public boolean get_CoverOpened() { return false; }
    public boolean get_CheckPaperPresent() { return true; }
    public double get_Summ() { return outSumm; }
    public double get_Value() { return outValue; }
    public Date get_Date() { return docDate; }
    public Date get_Time() { return docDate; }
    public String get_SerialNumber() { return outSerial; }
    public String get_FiscalPropertyValue() { return outProperty; }
    public String get_Caption() { return outCaption; }

    /** How many times the cash drawer was opened. */
    public int getDrawerOpenings() {
        return drawerOpenings;
    }

    /** The printed tape, one entry per line, with the X and Z reports. */
    public List<String> getTape() {
        return tape;
    }

    // ---- commands
    public int GetStatus() { return ready() ? ok() : lastError(); }
    public int GetCurrentStatus() { return GetStatus(); }
    public int RunCommand() { return GetStatus(); }

    public int GetCurrentMode() {
        return GetStatus();
    }

    public int SetMode() {
        if (!ready()) return lastError();
        if (checkState > 0 && integer("Mode") != 1) return fail(-16, "Не поддерживается в данном режиме");
        mode = integer("Mode");
        return ok();
    }

    public int OpenSession() {
        if (!ready()) return lastError();
        if (sessionOpened) return fail(-3801, "Смена открыта");
        sessionOpened = true;
        print("СМЕНА " + (session + 1) + " ОТКРЫТА");
        return ok();
    }

    public int OpenCheck() {
        if (!ready()) return lastError();
        if (mode != 1) return fail(-16, "Не поддерживается в данном режиме");
        if (checkState > 0) return fail(-3816, "Чек уже открыт");
        int type = integer("CheckType");
        if (type != 1 && type != 2) return fail(-6, "Недопустимое значение", "CheckType");
        sessionOpened = true;
        checkState = type;
        checkSum = 0;
        checkPaid = new double[10];
        checkLines.clear();
        checkLines.add(type == 1 ? "ПРОДАЖА" : "ВОЗВРАТ ПРОДАЖИ");
        return ok();
    }

    public int Registration() { return position(1); }
    public int Return() { return position(2); }

    private int position(int type) {
        if (!ready()) return lastError();
        if (checkState != type) return fail(-3816, "Неверный тип чека");
        double price = num("Price");
        double quantity = num("Quantity");
        if (price < 0 || quantity <= 0) return fail(-6, "Недопустимое значение", "Price/Quantity");
        double sum = props.containsKey("PositionSum") ? num("PositionSum") : price * quantity;
        checkSum += sum;
        checkLines.add(String.format(Locale.ROOT, "%s %.3f x %.2f = %.2f", text("Name"), quantity, price, sum));
        return ok();
    }

    public int Payment() {
        if (!ready()) return lastError();
        if (checkState == 0) return fail(-3816, "Чек не открыт");
        int type = integer("TypeClose");
        if (type < 0 || type >= checkPaid.length || num("Summ") <= 0) return fail(-6, "Недопустимое значение", "Summ/TypeClose");
        checkPaid[type] += num("Summ");
        return ok();
    }

    public int CloseCheck() {
        if (!ready()) return lastError();
        if (checkState == 0) return fail(-3816, "Чек не открыт");
        double paid = 0;
        for (double part : checkPaid) paid += part;
        if (paid == 0) {
            // Closing without a payment pays the whole sum with the closing type
            checkPaid[integer("TypeClose")] = checkSum;
            paid = checkSum;
        }
        if (paid + 0.005 < checkSum) return fail(-3835, "Сумма оплаты меньше суммы чека");
        double change = paid - checkSum;
        int sign = checkState == 1 ? 1 : -1;
        for (int type = 0; type < checkPaid.length; type++) {
            double part = type == 0 ? checkPaid[type] - change : checkPaid[type];
            shiftSums[checkState][type] += part;
            if (type == 0) drawer += sign * part;
        }
        fpTotal += sign * checkSum;
        checkLines.add(String.format(Locale.ROOT, "ИТОГ %.2f", checkSum));
        if (change > 0) checkLines.add(String.format(Locale.ROOT, "СДАЧА %.2f", change));
        if (flag("PrintCheck", true)) tape.addAll(checkLines);
        closeDocument();
        return ok();
    }

    public int CancelCheck() {
        if (!ready()) return lastError();
        if (checkState > 0) {
            print("ЧЕК АННУЛИРОВАН");
            checkState = 0;
            checkLines.clear();
        }
        return ok();
    }

    public int CashIncome() { return cash(1); }
    public int CashOutcome() { return cash(-1); }

    private int cash(int sign) {
        if (!ready()) return lastError();
        if (mode != 1) return fail(-16, "Не поддерживается в данном режиме");
        double sum = num("Summ");
        if (sum <= 0) return fail(-6, "Недопустимое значение", "Summ");
        if (sign < 0 && sum > drawer + 0.005) return fail(-3839, "Недостаточно наличности в кассе");
        drawer += sign * sum;
        sessionOpened = true;
        print(String.format(Locale.ROOT, sign > 0 ? "ВНЕСЕНИЕ %.2f" : "ВЫПЛАТА %.2f", sum));
        closeDocument();
        return ok();
    }

    public int Report() {
        if (!ready()) return lastError();
        int type = integer("ReportType");
        boolean z = type == 1;
        if (type != 1 && type != 2) return fail(-6, "Недопустимое значение", "ReportType");
        if (mode != (z ? 3 : 2)) return fail(-16, "Не поддерживается в данном режиме");
        if (checkState > 0) return fail(-3816, "Открыт документ");
        if (z && !sessionOpened) return fail(-3800, "Смена закрыта");
        print(z ? "ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ" : "ОТЧЕТ БЕЗ ГАШЕНИЯ");
        print(String.format(Locale.ROOT, "СМЕНА %d", session + 1));
        print(String.format(Locale.ROOT, "ПРОДАЖИ %.2f", shiftSums[1][0] + shiftSums[1][1]));
        print(String.format(Locale.ROOT, "ВОЗВРАТЫ %.2f", shiftSums[2][0] + shiftSums[2][1]));
        print(String.format(Locale.ROOT, "НАЛИЧНОСТЬ %.2f", drawer));
        if (z) {
            sessionOpened = false;
            session++;
            for (double[] row : shiftSums) java.util.Arrays.fill(row, 0);
        }
        closeDocument();
        return ok();
    }

    public int GetRegister() {
        if (!ready()) return lastError();
        int checkType = integer("CheckType");
        switch (integer("RegisterNumber")) {
            case 3:
                if (checkType < 1 || checkType > 2) return fail(-6, "Недопустимое значение", "CheckType");
                outSumm = shiftSums[checkType][integer("TypeClose")];
                break;
            case 10:
                outSumm = drawer;
                break;
            case 11:
                outSumm = shiftSums[1][0] + shiftSums[1][1] - shiftSums[2][0] - shiftSums[2][1];
                break;
            case 12:
                outSumm = shiftSums[1][0] + shiftSums[1][1];
                break;
            case 13:
                outSumm = fpTotal;
                break;
            case 47:
                outSerial = "";
                break;
            case 52:
                outValue = docNumber;
                break;
            default:
                return fail(-6, "Недопустимое значение", "RegisterNumber");
        }
        return ok();
    }

    public int PrintFormattedText() { return printed(text("Caption")); }
    public int PrintHeader() { return printed(get_DeviceSingleSetting("Header")); }
    public int PrintFooter() { return printed(""); }
    public int PrintBarcode() { return printed("[" + text("Barcode") + "]"); }
    public int FullCut() { return printed("--- отрез ---"); }
    public int PartialCut() { return printed("- - отрез - -"); }
    public int OpenDrawer() {
        int result = GetStatus();
        if (result == 0) drawerOpenings++;
        return result;
    }

    private int printed(String line) {
        if (!ready()) return lastError();
        if (checkState > 0) checkLines.add(line);
        else print(line);
        return ok();
    }

    public int GetCaption() {
        if (!ready()) return lastError();
        String caption = captions.get(integer("CaptionPurpose"));
        outCaption = caption == null ? "" : caption;
        return ok();
    }

    public int SetCaption() {
        if (!ready()) return lastError();
        captions.put(integer("CaptionPurpose"), text("Caption"));
        return ok();
    }

    public int GetValue() {
        if (!ready()) return lastError();
        Double value = values.get(integer("ValuePurpose"));
        outValue = value == null ? 0 : value;
        return ok();
    }

    public int SetValue() {
        if (!ready()) return lastError();
        values.put(integer("ValuePurpose"), num("Value"));
        return ok();
    }

    public int SetTableField() {
        if (!ready()) return lastError();
        tableFields.put(integer("Table") + "." + integer("Row") + "." + integer("Field"), text("Caption"));
        return ok();
    }

    public int ReadFiscalProperty() {
        if (!ready()) return lastError();
        String value = fiscalProperties.get(integer("FiscalPropertyNumber"));
        outProperty = value == null ? "" : value;
        return ok();
    }

    public int WriteFiscalProperty() {
        if (!ready()) return lastError();
        fiscalProperties.put(integer("FiscalPropertyNumber"), text("FiscalPropertyValue"));
        return ok();
    }

    private void print(String line) {
        tape.add(line);
    }

    private void closeDocument() {
        checkState = 0;
        checkLines.clear();
        docNumber++;
        docDate = new Date();
    }

    private boolean ready() {
        if (!enabled) {
            fail(-3, "Порт недоступен");
            return false;
        }
        return true;
    }

    private int lastError() {
        return resultCode;
    }

    private int ok() {
        resultCode = 0;
        resultDescription = "Ошибок нет";
        badParam = "";
        return 0;
    }

    private int fail(int code, String description) {
        return fail(code, description, "");
    }

    private int fail(int code, String description, String param) {
        resultCode = code;
        resultDescription = description;
        badParam = param;
        return code;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
