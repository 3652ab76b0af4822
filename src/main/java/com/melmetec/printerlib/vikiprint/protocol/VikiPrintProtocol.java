/*
 * Builds VikiCommand objects for a fiscal printer. Each public static factory creates a fresh
 * command, sets the password and a numeric command code, and appends parameter fields in a fixed
 * order. It then adds a readable description and one of three timeout tiers. Nothing here sends a
 * command or keeps state between calls; the only shared pieces are the timeout constants and the
 * two bit-packing helpers. Externally rendered barcodes take two commands, a size header followed
 * by picture data, and they must stay in that order.
 */
package com.melmetec.printerlib.vikiprint.protocol;

import com.google.zxing.BarcodeFormat;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.Util;
import com.melmetec.printerlib.barcodes.BarCodeGenerator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VikiPrintProtocol implements VikiConstants {
    /**
     * Line widths in characters; printText and printRequisite use the literals 42 and 21 directly,
     * choosing 21 when styleMode is 1 because double-width glyphs halve how many fit on a line.
     */
    public static final int MAX_COUNT_CHARS = 42;
    public static final int COUNT_BOLD_CHARS = 21;

    /**
     * Timeout tiers passed to setTimeout: the short one for quick queries and line-level printing,
     * the middle one for archive reads, cancel, state and barcode pictures, the long one for shift
     * opening, reports and closing a check.
     */
    private static final int MIN_TIMEOUT = 2000;
    private static final int MIDDLE_TIMEOUT = 5000;
    private static final int MAX_TIMEOUT = 10000;

    public static final byte[] EMPTY_ANSWER = new byte[]{0x02, 0x00, 'F', 'F', '0', '0', '0', 0x1C, 0x00};

    /**
     * Package-private and empty because every member is static; callers use the factories without
     * creating an instance.
     */
    VikiPrintProtocol() {
    }

    /**
     * ORs display flags into the base attribute: 0x10 for double height, 0x20 for double width.
     * With a base of 1 and both flags set the result is 1 | 0x10 | 0x20 = 0x31 (49); with neither
     * flag it stays 1.
     */
    private static int attributeText(int TextAttr, boolean isDoubleHeight, boolean isDoubleWidth) {
        int mode = TextAttr;

        if (isDoubleHeight) {
            mode |= 0x10;
        }

        if (isDoubleWidth) {
            mode |= 0x20;
        }

        return mode;
    }

    /**
     * Packs three values into one integer: the document type in the low bits, fiscalMode shifted
     * to bit 4 and the print-mode value shifted to bit 5. For example, docType(2, 1, 1) gives 2 |
     * 16 | 32 = 50. The callers here pass 0 for both modes, so the result equals typeCheck.
     */
    private static int docType(int docType, int fiscalMode, int devIcePrintMode) {
        return docType | (fiscalMode << 4) | (devIcePrintMode << 5);
    }

    /**
     * Stamps the command with the current date and time from the host clock at the moment it is
     * built, not when it is sent.
     */
    public static VikiCommand startWork(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x10);
        vikiCommand.addDateTime(new Date());
        vikiCommand.addDescription("Start work");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    public static VikiCommand openShift(String password, String cashierName) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x23);
        vikiCommand.addString(cashierName);
        vikiCommand.addDescription("Open shift - cashierName=" + cashierName);
        vikiCommand.setTimeout(MAX_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Fields in order are the packed document type, an empty field, cashier name, check number as
     * text, and then the tax system or an empty field when it is null. A null checkNumber throws
     * NullPointerException at toString.
     */
    public static VikiCommand openCheck(int typeCheck, Long checkNumber, String password, String cashierName, Integer taxSystem) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x30);
        vikiCommand.addInteger(docType(typeCheck, 0, 0));
        vikiCommand.addEmptyField();
        vikiCommand.addString(cashierName);
        vikiCommand.addString(checkNumber.toString());

        if (taxSystem == null) {
            vikiCommand.addEmptyField();
        } else {
            vikiCommand.addInteger(taxSystem);
        }

        vikiCommand.addDescription(String.format(Locale.getDefault(), "Open check: type %d checkNumber %d cashierName %s", typeCheck, checkNumber, cashierName));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Shares its first four fields with openCheck. It then adds the shift number, the current date
     * and time, and an empty field before the same optional tax-system field. Keep the field order
     * identical to openCheck for the shared prefix.
     */
    public static VikiCommand openCopyCheck(int typeCheck, Long checkNumber, Integer shiftNumber, String password, String cashierName, Integer taxSystem) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x53); //'S'
        vikiCommand.addInteger(docType(typeCheck, 0, 0));
        vikiCommand.addEmptyField();
        vikiCommand.addString(cashierName);
        vikiCommand.addString(checkNumber.toString());
        vikiCommand.addInteger(shiftNumber);
        vikiCommand.addDateTime(new Date());
        vikiCommand.addEmptyField();

        if (taxSystem == null) {
            vikiCommand.addEmptyField();
        } else {
            vikiCommand.addInteger(taxSystem);
        }

        vikiCommand.addDescription(String.format(Locale.getDefault(), "Open check copy: type %d checkNumber %d cashierName %s", typeCheck, checkNumber, cashierName));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Uses the ordinals of LEFT, NORMAL size and NORMAL style, so the text is laid out at width 42
     * with attribute 1.
     */
    public static VikiCommand printText(String text, String password) {
        return printText(text, TextEntry.TextAlignment.LEFT.ordinal(), TextEntry.TextSize.NORMAL.ordinal(), TextEntry.TextStyle.NORMAL.ordinal(), password);
    }

    /**
     * styleMode 1 both narrows the layout width to 21 and sets the double-width bit, and sizeMode
     * 2 sets double height. For example, styleMode 1 with sizeMode 2 aligns the text within 21
     * characters and sends attribute 0x31. The text comes first and is followed by the attribute
     * and two empty fields.
     */
    public static VikiCommand printText(String text, int alignMode, int sizeMode, int styleMode, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x40);
        vikiCommand.addString(Util.alignmentText(text, alignMode, (styleMode == 1) ? 21 : 42));
        vikiCommand.addInteger(attributeText(1, (sizeMode == 2), (styleMode == 1)));
        vikiCommand.addEmptyField();
        vikiCommand.addEmptyField();
        vikiCommand.addDescription(String.format("Print text: text %s", text));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 73 uses the same width and attribute rules as printText but a different field order.
     * A leading 0 comes first, then the attribute, then the aligned text, then three empty fields.
     */
    public static VikiCommand printRequisite(String text, int alignMode, int sizeMode, int styleMode, String password) {
        VikiCommand vikiCommand = new VikiCommand();
        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(73);
        vikiCommand.addInteger(0);
        vikiCommand.addInteger(attributeText(1, (sizeMode == 2), (styleMode == 1)));
        vikiCommand.addString(Util.alignmentText(text, alignMode, (styleMode == 1) ? 21 : 42));
        vikiCommand.addEmptyField();
        vikiCommand.addEmptyField();
        vikiCommand.addEmptyField();
        vikiCommand.addDescription(String.format("Print requisite: text %s", text));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Quantity is rounded HALF_UP to 3 decimals and price to 4 before conversion to double. For
     * example, 1.0005 becomes 1.001 and 12.34565 becomes 12.3457. A tax of -1 or 0 sends an empty
     * field instead of a number, so neither value is ever sent as a tax code.
     */
    public static VikiCommand sell(String productName, BigDecimal price, BigDecimal larhe, String password, int tax) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x42);
        vikiCommand.addString(productName);
        vikiCommand.addEmptyField();
        vikiCommand.addDouble(larhe.setScale(3, RoundingMode.HALF_UP).doubleValue());
        vikiCommand.addDouble(price.setScale(4, RoundingMode.HALF_UP).doubleValue());

        if ((tax == -1) || (tax == 0)) {
            vikiCommand.addEmptyField();
        } else {
            vikiCommand.addInteger(tax);
        }

        vikiCommand.addEmptyField();
        vikiCommand.addEmptyField();
        vikiCommand.addDescription(String.format(Locale.getDefault(), "Sell: text %s price %s count %s tax %d", productName, price.toString(), larhe.toString(), tax));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * The amount is sent as given, with no rounding, unlike the values in sell. A null amount
     * throws NullPointerException.
     */
    public static VikiCommand payment(Double amount, int paymentType, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x47);
        vikiCommand.addInteger(paymentType);
        vikiCommand.addDouble(amount);
        vikiCommand.addEmptyField();
        vikiCommand.addDescription(String.format(Locale.getDefault(), "Payment: type %d sum %s", paymentType, amount.toString()));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * The fields are 0, an empty field and 0. It gets the long timeout because the printer
     * finishes and prints the receipt on this command.
     */
    public static VikiCommand closeCheck(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x31); //'1'
        vikiCommand.addInteger(0);
        vikiCommand.addEmptyField();
        vikiCommand.addInteger(0);
        vikiCommand.addDescription("Close check");
        vikiCommand.setTimeout(MAX_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 3 with the single parameter 2.
     */
    public static VikiCommand getCheckInfo(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x03);
        vikiCommand.addInteger(2);
        vikiCommand.addDescription("Get check info");
        vikiCommand.setTimeout(MAX_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 0x78 takes a sub-request selector written as a hex string. Here 1 becomes "1";
     * getLastCheckNumber sends "3" and getCheckInfoFromArchive sends "11" for 0x11.
     */
    public static VikiCommand getFnNumber(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x78);//'x'
        vikiCommand.addString(Integer.toHexString(1));
        vikiCommand.addDescription("Get fn number");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Selector "3" is followed by two empty fields.
     */
    public static VikiCommand getLastCheckNumber(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x78);//'x'
        vikiCommand.addString(Integer.toHexString(3));
        vikiCommand.addEmptyField();
        vikiCommand.addEmptyField();
        vikiCommand.addDescription("Get last check number");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Selector "11" is followed by the document number and document type as strings. It gets the
     * middle timeout because the printer reads its archive.
     */
    public static VikiCommand getCheckInfoFromArchive(String docNo, String docType, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x78);//'x'
        vikiCommand.addString(Integer.toHexString(0x11));
        vikiCommand.addString(docNo);
        vikiCommand.addString(docType);
        vikiCommand.addDescription("Get check from archive");
        vikiCommand.setTimeout(MIDDLE_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Sends no parameters at all, only the password and command code.
     */
    public static VikiCommand cancelCheck(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x32);//'2'
        vikiCommand.addDescription("Cancel check");
        vikiCommand.setTimeout(MIDDLE_TIMEOUT);

        return vikiCommand;
    }

    /**
     * The width defaults to 320. For QR codes the image is made square, with its side rounded down
     * to a multiple of 8 by integer division; a height of 100 gives 96 by 96. A null height throws
     * NullPointerException in the QR branch.
     */
    private static VikiCommand barcodeCommand(BarcodeFormat barcodeFormat, Integer height, String password) {
        int width = 320;
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
            width = height = height / 8 * 8;
        }

        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x55);
        vikiCommand.addInteger(width);
        vikiCommand.addInteger(height);
        vikiCommand.addInteger(0);
        vikiCommand.addDescription("Send barcode command");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Repeats the size rule from barcodeCommand so the rendered image matches the header
     * dimensions. Both must change together. It sets no password or command type and carries only
     * the picture bytes from BarCodeGenerator, which receives height before width.
     */
    private static VikiCommand barcodePicture(String text, BarcodeFormat barcodeFormat, Integer height) {
        int width = 320;
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
            width = height = height / 8 * 8;
        }

        BarCodeGenerator barCodeGenerator = new BarCodeGenerator();
        byte[] barcodeData = barCodeGenerator.generateBarCode(text, barcodeFormat, height, width);

        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.addPicture(barcodeData);
        vikiCommand.addDescription(String.format("Send barcode picture: text %s", text));
        vikiCommand.setTimeout(MIDDLE_TIMEOUT);

        return vikiCommand;
    }

    /**
     * The size header must precede the picture in the list. Both commands derive their sizes
     * independently from the same format and height.
     */
    public static List<VikiCommand> printBarcodeExternal(String text, BarcodeFormat barcodeFormat, Integer height, String password) {
        List<VikiCommand> commandList = new ArrayList<>();

        commandList.add(barcodeCommand(barcodeFormat, height, password));
        commandList.add(barcodePicture(text, barcodeFormat, height));

        return commandList;
    }

    /**
     * Command 0x41 with symbology selector 7. The QR variant below differs only by sending 8.
     * Neither variant sets a description or timeout, unlike the other factories.
     */
    public static VikiCommand printBarcodePDF417Internal(String text, Integer height, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x41);//'A'
        vikiCommand.addInteger(0);
        vikiCommand.addInteger(height);
        vikiCommand.addEmptyField();
        vikiCommand.addInteger(7);
        vikiCommand.addString(text);

        return vikiCommand;
    }

    public static VikiCommand printBarcodeQrInternal(String text, Integer height, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x41);//'A'
        vikiCommand.addInteger(0);
        vikiCommand.addInteger(height);
        vikiCommand.addEmptyField();
        vikiCommand.addInteger(8);
        vikiCommand.addString(text);

        return vikiCommand;
    }

    /**
     * The cashier goes through addOperatorName instead of addString, unlike openShift.
     */
    public static VikiCommand reportX(String password, String cashierName) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x20);
        vikiCommand.addOperatorName(cashierName);
        vikiCommand.addDescription("Report X - cashierName=" + cashierName);
        vikiCommand.setTimeout(MAX_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Same as reportX with a trailing 0 field after the operator name.
     */
    public static VikiCommand reportZ(String password, String cashierName) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x21);
        vikiCommand.addOperatorName(cashierName);
        vikiCommand.addInteger(0);
        vikiCommand.addDescription("Report Z - cashierName=" + cashierName);
        vikiCommand.setTimeout(MAX_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 0x80 with the fixed parameters 100 and 0.
     */
    public static VikiCommand openMoneyBox(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x80);
        vikiCommand.addInteger(100);
        vikiCommand.addInteger(0);
        vikiCommand.addDescription("Open money box");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 2 requests values selected by its first field; 0x21 is sent as the hex string "21".
     */
    public static VikiCommand getModelName(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(2);
        vikiCommand.addString(Integer.toHexString(0x21));
        vikiCommand.addDescription("Get model name");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Selector 1 is sent as the string "1".
     */
    public static VikiCommand getSerialNumber(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(2);
        vikiCommand.addString(Integer.toHexString(1));
        vikiCommand.addDescription("Get serial number");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Unlike its command-2 neighbours, the selector 4 goes through addInteger rather than as a hex
     * string.
     */
    public static VikiCommand getRnmNumber(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(2);
        vikiCommand.addInteger(4);
        vikiCommand.addDescription("Get RNM number");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 17 with the fixed 0x20 followed by the caller's payment type number.
     */
    public static VikiCommand getPaymentTypeName(String password, int paymentTypeNumber) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(17);
        vikiCommand.addInteger(0x20);
        vikiCommand.addInteger(paymentTypeNumber);
        vikiCommand.addDescription("Get payment type name");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 4 has no parameters and gets the middle timeout.
     */
    public static VikiCommand getPrinterState(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(4);
        vikiCommand.addDescription("Get printer state");
        vikiCommand.setTimeout(MIDDLE_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 0 has no parameters.
     */
    public static VikiCommand getPrinterFlags(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0);
        vikiCommand.addDescription("Get printer flags");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * An empty field precedes the amount, which is sent unrounded; a null amount throws
     * NullPointerException.
     */
    public static VikiCommand inputOrWithdrawal(Double amount, String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(0x48);//'H'
        vikiCommand.addEmptyField();
        vikiCommand.addDouble(amount);
        vikiCommand.addDescription(String.format("Input or withdrawal: sum %s", amount.toString()));
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Sets no password or command type and is flagged to expect no reply. It carries the single
     * raw byte 10, the ASCII line feed.
     */
    public static VikiCommand scrollLine() {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setNoAnswer(true);
        vikiCommand.addRaw((byte) 10);
        vikiCommand.addDescription("Scroll line");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Command 1 reads counters selected by the parameter: 1 here, 3 in getSalePaymentType and 5 in
     * getBackPaymentType.
     */
    public static VikiCommand getShiftNumber(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(1);
        vikiCommand.addInteger(1);
        vikiCommand.addDescription("Get shift number");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Selector 3 is sent as the hex string "3" under command 2.
     */
    public static VikiCommand getInn(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(2);
        vikiCommand.addString(Integer.toHexString(3));
        vikiCommand.addDescription("Get INN");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    public static VikiCommand getSalePaymentType(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(1);
        vikiCommand.addInteger(3);
        vikiCommand.addDescription("Get sum payment type sell");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    public static VikiCommand getBackPaymentType(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(1);
        vikiCommand.addInteger(5);
        vikiCommand.addDescription("Get sum payment type back");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Selector 7 goes through addHexInteger instead of Integer.toHexString.
     */
    public static VikiCommand getSumInDraw(String password) {
        VikiCommand vikiCommand = new VikiCommand();

        vikiCommand.setPassword(password);
        vikiCommand.setCommandType(2);
        vikiCommand.addHexInteger(7);
        vikiCommand.addDescription("Get sum in drawer");
        vikiCommand.setTimeout(MIN_TIMEOUT);

        return vikiCommand;
    }

    /**
     * Maps tax codes 1 to 6 onto printer indices 2, 1, 0, 3, 4 and 5, so codes 1 and 2 swap and
     * code 3 maps to 0. -1 and 0 both return -1, matching how sell treats them. Any other value
     * throws IllegalArgumentException.
     */
    public static byte getPrinterTax(int tax) {
        switch (tax) {
            case -1:
            case 0:
                return -1;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
        }
        throw new IllegalArgumentException("Ставка налога не поддерживается");
    }
}
