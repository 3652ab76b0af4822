/*
 * Drives a receipt printer over an ITransport. Each PrinterDriver operation becomes one or more
 * VikiPrintProtocol commands, sent strictly one after another through sendCommand. sendCommand
 * wraps every reply in a VikiAnswerParam and turns a non-zero error code into a stream error. An
 * open method records documentType, checkNumber and the total discount; the text, product, payment
 * and barcode calls read documentType to choose commands, and closing a sale or return parses
 * fiscal data from the close reply before querying check attributes. Shift, report and money-box
 * operations first run getState and then checkPrinterState, which may start work or cancel a check
 * and sets isFiscalMode.
 */
package com.melmetec.printerlib.vikiprint;

import com.google.zxing.BarcodeFormat;
import com.interfaces.ITransport;
import com.melmetec.printerlib.ActionResult;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.CommonPrinterStates;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.PrinterDriver;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterStateItem;
import com.melmetec.printerlib.PrinterTestInfo;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;
import com.melmetec.printerlib.model.PaymentType;
import com.melmetec.printerlib.model.PrinterInformation;
import com.melmetec.printerlib.model.VendorType;
import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;
import com.melmetec.printerlib.vikiprint.protocol.VikiCommand;
import com.melmetec.printerlib.vikiprint.protocol.VikiConstants;
import com.melmetec.printerlib.vikiprint.protocol.VikiPrintProtocol;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Per-document state (documentType, checkNumber, totalDiscount, isFiscalMode) lives in instance
 * fields shared by all the methods below. One instance should therefore carry one document flow at
 * a time: open, then lines and payments, then close.
 */
public class VikiPrint extends PrinterDriver implements VikiConstants {

    private static final String TAG = "VikiPrint error: %s";
    private static final Logger logger = LoggerFactory.getLogger(VikiPrint.class);
    /**
     * Error status that checkPrinterState clears by sending startWork before any other command of
     * the current operation.
     */
    private static final int START_WORK_NEEDED = 249;
    /**
     * Applied to the trimmed third parameter of the close reply. It takes the first run of digits
     * and the run of digits that ends the line, with only non-digits around them. Example: "A12
     * B3456" gives group 1 "12" and group 2 "3456"; a line ending in a non-digit does not match.
     */
    private static final String REGULAR_STRING = "^[^\\d]*(\\d+)[^\\d]*(\\d+)$";
    private static final Pattern pattern = Pattern.compile(REGULAR_STRING);
    /**
     * Null or exactly four characters, as the constructor enforces. It is passed into every
     * command this driver builds.
     */
    protected String password;
    /**
     * Set by openMainDocument and openOldDocument (0 when no number is given) and copied as an int
     * into CheckAttributes by readCheckAttributes. It stays null until one of those open methods
     * has run.
     */
    private Long checkNumber;
    /**
     * Gate for isFiscalMode. When false, checkPrinterState always turns fiscal mode off, so
     * readCheckAttributes asks only for the serial number and openShift sends nothing.
     */
    private boolean getCheckInfo;
    /**
     * Document-kind codes given as the first argument of openCheck and openCopyCheck.
     */
    private static final byte OPEN_CHECK_SERVICE = 1;
    private static final byte OPEN_CHECK_SALE = 2;
    private static final byte OPEN_CHECK_RETURN = 3;
    private static final byte OPEN_CHECK_INPUT = 4;
    private static final byte OPEN_CHECK_WITHDRAWAL = 5;
    /**
     * Read only by printCode128 to decide whether a CODE_128 barcode can be printed on this
     * connection.
     */
    private final VikiConnectType vikiConnectType;

    /**
     * Same as the full constructor with an empty printer name.
     */
    public VikiPrint(ITransport iTransport, String password, VikiConnectType connectType, boolean getCheckInfo) {
        this(iTransport, "", password, connectType, getCheckInfo);
    }

    /**
     * Stores the connection kind and the check-info flag before validating the password. On a bad
     * password the object is still created, but it is marked as not correctly configured.
     */
    public VikiPrint(ITransport iTransport, String name, String password, VikiConnectType connectType, boolean getCheckInfo) {
        super(name, iTransport);
        this.vikiConnectType = connectType;
        this.getCheckInfo = getCheckInfo;
        // Marks the device as having no cutter; cutDocument below sends no command either.
        this.knifePresent = false;
        // Only null or a four-character password is accepted. Any other length leaves the password
        // field null, sets informCorrect to false and adds the message "Неверный пароль" for the
        // caller to show.
        if (password == null || password.length() == 4) {
            this.password = password;
        } else {
            this.informCorrect = false;
            this.messages.add("Неверный пароль");
        }
    }

    @Override
    protected Observable<CheckType> openMainDocument(CheckType checkType, Long docNumber,
            BigDecimal discontSumm, String customerEmail, String kassir,
            SystemOfTaxation systemOfTaxation) {
        // Builds a single open command, sends it, and uses toList so the result emits once, after
        // every reply, with the recorded documentType. The total discount is stored here for
        // addPayment to print later.
        return Observable
                .fromCallable(OpenMainDocumentCallable.create(this, discontSumm, checkType, docNumber, systemOfTaxation, kassir))
                .concatMap(SendCommandFunc2.create(this))
                .toList()
                .map(OpenMainDocumentFunc.create(this));
    }

    static VikiCommand _lambda$openMainDocument$0(VikiPrint vikiPrint, BigDecimal discontSumm, CheckType checkType,
                                                  Long docNumber, SystemOfTaxation systemOfTaxation, String kassir) {
        vikiPrint.setTotalDiscount(discontSumm);
        vikiPrint.documentType = checkType;
        // A null number becomes 0 for checkNumber, but the original docNumber, null
        // included, is what goes into the open command.
        vikiPrint.checkNumber = docNumber == null ? 0L : docNumber;
        boolean isCopy = false;
        int vikiPrinType;
        // RETURN_COPY and SELL_COPY set isCopy and deliberately fall through to the
        // plain case, so a return copy opens with code 3 and a sale copy with code 2.
        // Every other type, such as INPUT or SERVICE, opens as a sale here.
        switch (checkType) {
            case RETURN_COPY:
                isCopy = true;
            case RETURN:
                vikiPrinType = OPEN_CHECK_RETURN;
                break;
            case SELL_COPY:
                isCopy = true;
            case SELL:
            default:
                vikiPrinType = OPEN_CHECK_SALE;
        }
        int vikiSystemOfTaxation;
        // Maps the taxation system to the printer's numeric code: BASIC and anything
        // unlisted become 0, and the others become 1 to 5 in the order shown.
        switch (systemOfTaxation) {
            case SIMPLIFIED_INCOME:
                vikiSystemOfTaxation = 1;
                break;
            case SIMPLIFIED_INCOME_MINUS_EXPENDITURE:
                vikiSystemOfTaxation = 2;
                break;
            case UNIFIED_TAX_ON_IMPUTED_INCOME:
                vikiSystemOfTaxation = 3;
                break;
            case UNIFIED_AGRICULTURAL_TAX:
                vikiSystemOfTaxation = 4;
                break;
            case PATENT_SYSTEM_OF_TAXATION:
                vikiSystemOfTaxation = 5;
                break;
            case BASIC:
            default:
                vikiSystemOfTaxation = 0;
        }
        // Copies use openCopyCheck, which takes an extra argument passed here as 0;
        // originals use openCheck.
        if (isCopy) {
            return VikiPrintProtocol
                    .openCopyCheck(vikiPrinType, docNumber, 0, vikiPrint.password, kassir, vikiSystemOfTaxation);
        } else {
            return VikiPrintProtocol.openCheck(vikiPrinType, docNumber, vikiPrint.password, kassir, vikiSystemOfTaxation);
        }
    }

    static CheckType _lambda$openMainDocument$1(VikiPrint vikiPrint, List cmdnNumber) {
        return vikiPrint.documentType;
    }

    @Override
    protected Observable<CheckType> openCashDocument(CheckType checkType) {
        // Withdrawal opens with code 5 and everything else with code 4, with no document number,
        // an empty cashier and taxation code 0. Unlike the main open there is no toList, so the
        // result emits documentType once per reply received.
        return Observable
                .fromCallable(VikiPrint$$Lambda$4.lambdaFactory$(this, checkType))
                .concatMap(VikiPrint$$Lambda$5.lambdaFactory$(this))
                .map(VikiPrint$$Lambda$6.lambdaFactory$(this));
    }

    static VikiCommand _lambda$openCashDocument$2(VikiPrint vikiPrint, CheckType checkType) {
        vikiPrint.documentType = checkType;
        int vikiPrintType;
        switch (checkType) {
            case WITHDRAWAL:
                vikiPrintType = OPEN_CHECK_WITHDRAWAL;
                break;
            case INPUT:
            default:
                vikiPrintType = OPEN_CHECK_INPUT;
        }
        return VikiPrintProtocol.openCheck(vikiPrintType, 0L, vikiPrint.password, "", 0);
    }

    static CheckType _lambda$openCashDocument$3(VikiPrint vikiPrint, VikiAnswerParam ignore) {
        return vikiPrint.documentType;
    }

    @Override
    protected Observable<CheckType> openServiceDocument() {
        // Sets documentType to SERVICE before the command is sent, so later addText calls use
        // printText rather than printRequisite.
        return Observable.fromCallable(VikiPrint$$Lambda$7.lambdaFactory$(this))
                .flatMap(OpenServiceDocumentTypeFunc.lambdaFactory$(this))
                .map(OpenServiceDocumentAnswerFunc.lambdaFactory$(this));
    }

    static CheckType _lambda$openServiceDocument$4(VikiPrint vikiPrint) {
        return vikiPrint.documentType = CheckType.SERVICE;
    }

    static Observable<VikiAnswerParam> openServiceDocumentForType(VikiPrint vikiPrint, CheckType ignored) {
        return vikiPrint.sendCommand(VikiPrintProtocol.openCheck(OPEN_CHECK_SERVICE, 0L, vikiPrint.password, "", 0));
    }

    static CheckType openServiceDocumentForAnswer(VikiPrint vikiPrint, VikiAnswerParam ignore) {
        return vikiPrint.documentType;
    }

    @Override
    protected Observable<CheckType> openOldDocument(CheckType checkType, Long docNumber,
            BigDecimal discontSumm, String customerEmail, String kassir,
            SystemOfTaxation systemOfTaxation) {
        // Same as openMainDocument, except that every document type gets its own code. Cash-in,
        // withdrawal and service documents can therefore be reopened through this path instead of
        // falling back to a sale.
        return Observable
                .fromCallable(OpenOldDocumentCallable.create(this, discontSumm, checkType, docNumber, systemOfTaxation, kassir))
                .concatMap(SendCommandFunc11.create(this))
                .toList()
                .map(OpenOldDocumentFunc.create(this));
    }

    static VikiCommand _lambda$openOldDocument$7(VikiPrint vikiPrint, BigDecimal discontSumm, CheckType checkType,
                                                 Long docNumber, SystemOfTaxation systemOfTaxation, String kassir) {
        vikiPrint.setTotalDiscount(discontSumm);
        vikiPrint.documentType = checkType;
        vikiPrint.checkNumber = docNumber == null ? 0L : docNumber;
        boolean isCopy = false;
        int vikiPrinType;
        switch (checkType) {
            case RETURN_COPY:
                isCopy = true;
            case RETURN:
                vikiPrinType = OPEN_CHECK_RETURN;
                break;
            case SELL_COPY:
                isCopy = true;
            case SELL:
                vikiPrinType = OPEN_CHECK_SALE;
                break;
            case WITHDRAWAL:
                vikiPrinType = OPEN_CHECK_WITHDRAWAL;
                break;
            case INPUT:
                vikiPrinType = OPEN_CHECK_INPUT;
                break;
            case SERVICE:
                vikiPrinType = OPEN_CHECK_SERVICE;
                break;
            default:
                vikiPrinType = OPEN_CHECK_SALE;
        }
        int vikiSystemOfTaxation;
        switch (systemOfTaxation) {
            case SIMPLIFIED_INCOME:
                vikiSystemOfTaxation = 1;
                break;
            case SIMPLIFIED_INCOME_MINUS_EXPENDITURE:
                vikiSystemOfTaxation = 2;
                break;
            case UNIFIED_TAX_ON_IMPUTED_INCOME:
                vikiSystemOfTaxation = 3;
                break;
            case UNIFIED_AGRICULTURAL_TAX:
                vikiSystemOfTaxation = 4;
                break;
            case PATENT_SYSTEM_OF_TAXATION:
                vikiSystemOfTaxation = 5;
                break;
            case BASIC:
            default:
                vikiSystemOfTaxation = 0;
        }
        if (isCopy) {
            return VikiPrintProtocol
                    .openCopyCheck(vikiPrinType, docNumber, 0, vikiPrint.password, kassir, vikiSystemOfTaxation);
        } else {
            return VikiPrintProtocol.openCheck(vikiPrinType, docNumber, vikiPrint.password, kassir, vikiSystemOfTaxation);
        }
    }

    static CheckType _lambda$openOldDocument$8(VikiPrint vikiPrint, List cmdnNumber) {
        return vikiPrint.documentType;
    }

    @Override
    protected Observable<Boolean> addHeader() {
        // Sends nothing to the printer and emits true once; the VikiAnswerParam built from
        // EMPTY_ANSWER is discarded.
        return Observable.just(new VikiAnswerParam(VikiPrintProtocol.EMPTY_ANSWER))
                .map(AddHeaderFunc.create());
    }

    static Boolean _lambda$addHeader$9(VikiAnswerParam ignore) {
        return true;
    }

    @Override
    protected Observable<Boolean> addFooter() {
        // Like addHeader, this sends nothing and emits true once.
        return Observable.just(new VikiAnswerParam(VikiPrintProtocol.EMPTY_ANSWER))
                .map(AddFooterFunc.create());
    }

    static Boolean _lambda$addFooter$10(VikiAnswerParam ignore) {
        return true;
    }

    @Override
    protected Observable<Boolean> addLine() {
        // An empty string goes through addText as one left-aligned, normal-size line, so the
        // printer receives exactly one text command.
        return addText("", PrinterDriver.TextAlignment.LEFT, PrinterDriver.TextSize.NORMAL, PrinterDriver.TextStyle.NORMAL)
                .map(AddLineFunc.create());
    }

    static Boolean _lambda$addLine$11(Boolean ignore) {
        return true;
    }

    @Override
    protected Observable<Boolean> addDelimiter(String delimiter) {
        return Observable
                .fromCallable(AddDelimiterCallable.create(delimiter))
                .concatMap(AddDelimiterFunc.create(this));
    }

    static String _lambda$addDelimiter$12(String delimiter) {
        // The line is 42 characters wide. The delimiter is repeated until at least
        // that length and then cut. Example: "-=" is appended 21 times, giving exactly
        // 42; a five-character delimiter is appended 9 times, giving 45, and is cut
        // back to 42.
        final int count = 42;
        StringBuilder builder = new StringBuilder();
        // The delimiter must be non-empty, because the loop advances by its length.
        for (int i = 0; i < count; i += delimiter.length()) {
            builder.append(delimiter);
        }
        return builder.toString().substring(0, count);
    }

    static Observable<Boolean> _lambda$addDelimiter$13(VikiPrint vikiPrint, String element) {
        return vikiPrint.addText(element, PrinterDriver.TextAlignment.LEFT, PrinterDriver.TextSize.NORMAL,
                PrinterDriver.TextStyle.NORMAL);
    }

    @Override
    protected Observable<ActionResult> cutDocument(PrinterDriver.CutMode cutMode) {
        // No command is sent; an empty ActionResult is returned at once.
        return Observable.just(new ActionResult());
    }

    /**
     * Shorthand for a left-aligned, normal-size, normal-style line; addPayment uses it for the
     * blank line and discount note.
     */
    private Observable<Boolean> addText(String s) {
        return this.addText(s, PrinterDriver.TextAlignment.LEFT, PrinterDriver.TextSize.NORMAL, PrinterDriver.TextStyle.NORMAL);
    }

    @Override
    protected Observable<Boolean> addText(String text, PrinterDriver.TextAlignment textAlignment, PrinterDriver.TextSize textSize,
            PrinterDriver.TextStyle textStyle) {

        return Observable.fromCallable(AddTextCallable.create(this, textStyle, textAlignment, text, textSize))
                .concatMap(ObservableFromList19.create())
                .concatMap(SendCommandFunc20.create(this))
                .map(AddTextFunc.create());
    }

    static List<VikiCommand> _lambda$addText$14(VikiPrint vikiPrint, PrinterDriver.TextStyle textStyle,
                                               PrinterDriver.TextAlignment textAlignment, String text,
                                               PrinterDriver.TextSize textSize) {
        // Bold text gets half the width, 21 characters instead of 42.
        Integer MAX_TEXT_LENGTH = textStyle == PrinterDriver.TextStyle.BOLD ? 21 : 42;
        List<String> stringsList = new ArrayList<>();
        // The enum ordinal is sent as the alignment code, so reordering TextAlignment,
        // TextSize or TextStyle changes what the printer receives.
        int vikiTextAlignment = textAlignment.ordinal();
        //если длина строки превышает допустимое значение, то разбиваем текст на массив строк
        if (text.length() > MAX_TEXT_LENGTH) {
            //изменим выравнивание на left
            vikiTextAlignment = PrinterDriver.TextAlignment.LEFT.ordinal();
            // Inserts a '|' after every full run of MAX_TEXT_LENGTH characters and
            // splits on it. Example: a 50-character normal line becomes a 42-character
            // piece and an 8-character piece; an 84-character line becomes two
            // 42-character pieces, because split drops the trailing empty string.
            String[] stringsArray = text.replaceAll("(.{" + MAX_TEXT_LENGTH.toString() + "})", "$1|").split("\\|");
            Collections.addAll(stringsList, stringsArray);
        } else {
            stringsList.add(text);
        }
        List<VikiCommand> list = new ArrayList<>();
        for (String value : stringsList) {
            // Only plain SELL and RETURN documents print through printRequisite.
            // Copies, cash documents and service documents use printText.
            switch (vikiPrint.documentType) {
                case SELL:
                case RETURN: {
                    list.add(VikiPrintProtocol
                            .printRequisite(value, vikiTextAlignment, textSize.ordinal(), textStyle.ordinal(), vikiPrint.password));
                    break;
                }
                default: {
                    list.add(VikiPrintProtocol
                            .printText(value, vikiTextAlignment, textSize.ordinal(), textStyle.ordinal(), vikiPrint.password));
                }
            }
        }
        // The commands are returned as a list so that concatMap sends them in order,
        // each one waiting for the previous reply. The caller gets one true per line
        // sent.
        return list;
    }

    static Boolean _lambda$addText$15(VikiAnswerParam ignore) {
        return true;
    }

    /**
     * All traffic passes through here. The command's description is logged at debug level, the
     * bytes are written, the reply is wrapped in a VikiAnswerParam, and checkError turns a
     * non-zero error code into a stream error. Every caller therefore sees either good replies or
     * a PrintException from VikiPrintErrors.
     */
    protected Observable<VikiAnswerParam> sendCommand(VikiCommand command) {
        logger.debug("Description: {}", command.getDescription());
        Observable<byte[]> source;
        // Commands that expect no reply are written with EMPTY_ANSWER. The others use the
        // command's own timeout and a completeness test: any non-empty reply counts, except a lone
        // byte 5.
        if (command.isNoAnswer()) {
            source = transport.write(command.toArray(), VikiPrintProtocol.EMPTY_ANSWER);
        } else {
            //ответ из одного байта 5 не считается полным ответом
            source = transport.write(command.toArray(), command.getTimeout(),
                    SendCommandBytesFunc.create());
        }
        return source
                .map(VikiAnswerParamFunc.create())
                .concatMap(CheckErrorFunc.create(this));
    }

    static Boolean _lambda$sendCommand$16(byte[] bytes) {
        return bytes.length > 0 && (bytes.length != 1 || bytes[0] != 5);
    }

    @Override
    protected Observable<Boolean> addProduct(String goodsDescription, BigDecimal sum, BigDecimal qty, BigDecimal discontSumm,
            int taxVal) {
        // Sends the sale line with the tax code from getPrinterTax, and only after its reply
        // prints an optional discount or surcharge line. A null or zero discount adds nothing.
        return this
                .sendCommand(VikiPrintProtocol
                        .sell(goodsDescription, sum, qty, this.password, VikiPrintProtocol.getPrinterTax(taxVal)))
                .flatMap(AddProductFunc.create(this, discontSumm));
    }

    static Observable<Boolean> _lambda$addProduct$17(VikiPrint vikiPrint, BigDecimal discontSumm, VikiAnswerParam ignored) {
        Observable<Boolean> resultDiscontObservable;
        if (discontSumm == null) {
            resultDiscontObservable = Observable.just(true);
        } else {
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so all cases
            // are covered. Example: 12.345 prints "Скидка 12.35" (half-up
            // rounding to two places); -5 prints "Наценка -5.00", with the
            // sign kept.
            switch (discontSumm.compareTo(BigDecimal.ZERO)) {
                case 1: {
                    resultDiscontObservable = vikiPrint.addText(String.format("Скидка %s",
                            discontSumm.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                            PrinterDriver.TextAlignment.JUSTIFY, PrinterDriver.TextSize.NORMAL,
                            PrinterDriver.TextStyle.NORMAL);
                    break;
                }
                case -1: {
                    resultDiscontObservable = vikiPrint.addText(String.format("Наценка %s",
                            discontSumm.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                            PrinterDriver.TextAlignment.JUSTIFY, PrinterDriver.TextSize.NORMAL,
                            PrinterDriver.TextStyle.NORMAL);
                    break;
                }
                default: {
                    resultDiscontObservable = Observable.just(true);
                    break;
                }
            }
        }
        return resultDiscontObservable;
    }

    @Override
    protected Observable<Boolean> addPayment(Double sum, PaymentType paymentTypeString) {
        // Cash-in and withdrawal documents send only the amount. Every other document first prints
        // a blank line and an optional discount note, then sends the payment with the PaymentType
        // ordinal as its code.
        return Observable.just(true)
                .flatMap(AddPaymentFunc.create(this, sum, paymentTypeString))
                .map(AddPaymentResultFunc.create());
    }

    static Observable<Boolean> checkResult(VikiPrint vikiPrint, Boolean ign) {
        if (vikiPrint.totalDiscount.compareTo(BigDecimal.ZERO) == 1) {
            return vikiPrint.addText("Стоимость товара указана с учетом скидки")
                    .flatMap(ReceiptCallbackFunc.lambdaFactory$(vikiPrint));
        } else {
            return Observable.just(true);
        }
    }

    static Observable<Boolean> receiptCallback(VikiPrint vikiPrint, Boolean ign1) {
        return vikiPrint.addText(String.format("Сумма\u00a0скидки %s",
                vikiPrint.totalDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                PrinterDriver.TextAlignment.JUSTIFY, PrinterDriver.TextSize.NORMAL,
                PrinterDriver.TextStyle.NORMAL);
    }

    static Observable<VikiAnswerParam> paymentResult(VikiPrint vikiPrint, Double sum, PaymentType paymentTypeString, Boolean ig) {
        return vikiPrint.sendCommand(VikiPrintProtocol.payment(sum, paymentTypeString.ordinal(), vikiPrint.password));
    }

    static Observable<VikiAnswerParam> _lambda$addPayment$21(VikiPrint vikiPrint, Double sum, PaymentType paymentTypeString, Boolean ignore) {
        switch (vikiPrint.documentType) {
            case INPUT:
            case WITHDRAWAL: {
                return vikiPrint.sendCommand(VikiPrintProtocol.inputOrWithdrawal(sum, vikiPrint.password));
            }
            default: {
                return vikiPrint.addText("")//отступ перед скидкой
                        .flatMap(CheckResultFunc.lambdaFactory$(vikiPrint))
                        .flatMap(PaymentResultFunc.lambdaFactory$(vikiPrint, sum, paymentTypeString));
            }
        }
    }

    static Boolean _lambda$addPayment$22(VikiAnswerParam ignore) {
        return true;
    }

    //Добавить штрихкод в печатаемый документ
    @Override
    public Observable<Boolean> addBarCode(String barcode, PrinterDriver.BarCodeType type, Integer barCodeHeightPX) {
        // QR and PDF417 each become one command, with fixed parameters 5 and 3. All other types go
        // through printCode128, which may return several commands; these are sent in order.
        return Observable.fromCallable(AddBarCodeCallable.create(this, type, barcode, barCodeHeightPX))
                .concatMap(ObservableFromList29.create())
                .concatMap(SendCommandFunc30.create(this))
                .map(AddBarCodeFunc.create());
    }

    static List<VikiCommand> _lambda$addBarCode$23(VikiPrint vikiPrint, PrinterDriver.BarCodeType type, String barcode, Integer barCodeHeightPX) {
        List<VikiCommand> answers;
        switch (type) {
            case QR_CODE: {
                answers = Collections
                        .singletonList(VikiPrintProtocol.printBarcodeQrInternal(barcode, 5, vikiPrint.password));
                break;
            }
            case PDF417: {
                answers = Collections
                        .singletonList(VikiPrintProtocol.printBarcodePDF417Internal(barcode, 3, vikiPrint.password));
                break;
            }
            default: {
                answers = vikiPrint.printCode128(barcode, barCodeHeightPX);
            }
        }
        return answers;
    }

    static Boolean _lambda$addBarCode$24(VikiAnswerParam ignore) {
        return true;
    }

    //печать штрихкода CODE_128 поддерживается не при всех типах подключения
    private List<VikiCommand> printCode128(String barcode, Integer barCodeHeightPX) {
        // A real CODE_128 image is built only for the RASPBERRY_PPP, ANDROID_PPP and
        // ANDROID_DIRECT connections.
        List<VikiCommand> answers;
        switch (this.vikiConnectType) {
            case RASPBERRY_PPP:
            case ANDROID_PPP:
            case ANDROID_DIRECT: {
                // A missing height defaults to 80 pixels. The result is a list, so one barcode may
                // be sent as several commands.
                answers = VikiPrintProtocol.printBarcodeExternal(barcode, BarcodeFormat.CODE_128,
                        barCodeHeightPX == null ? 80 : barCodeHeightPX, this.password);
                break;
            }
            default: {
                // On any other connection the barcode is dropped and a single scrollLine command
                // is sent in its place.
                answers = Collections.singletonList(VikiPrintProtocol.scrollLine());
            }
        }
        return answers;
    }

    /**
     * Sends the serial-number query always, and the five fiscal queries only in fiscal mode. It
     * folds every reply into one CheckAttributes with decodeCheckAttributes, then adds the check
     * number and the fiscal data from the close or archive reply.
     */
    final Observable<CheckAttributes> readCheckAttributes(FiscalData fiscalData) {
        return Observable.fromCallable(ReadCheckAttributesCallable.create(this))
                .concatMap(ObservableFromList33.create())
                .concatMap(SendCommandFunc34.create(this))
                .collect(
                        NewCheckAttributesFunc.create(),
                        DecodeCheckAttributesAction.create(this)
                )
                .map(ReadCheckAttributesWithDataFunc.create(this, fiscalData));
    }

    static List<VikiCommand> _lambda$readCheckAttributes$25(VikiPrint vikiPrint) {
        List<VikiCommand> list = new ArrayList<>();
        list.add(VikiPrintProtocol.getSerialNumber(vikiPrint.password));
        if (vikiPrint.isFiscalMode) {
            list.add(VikiPrintProtocol.getCheckInfo(vikiPrint.password));
            list.add(VikiPrintProtocol.getFnNumber(vikiPrint.password));
            list.add(VikiPrintProtocol.getShiftNumber(vikiPrint.password));
            list.add(VikiPrintProtocol.getInn(vikiPrint.password));
            list.add(VikiPrintProtocol.getRnmNumber(vikiPrint.password));
        }
        return list;
    }

    static CheckAttributes _lambda$readCheckAttributes$26(VikiPrint vikiPrint, FiscalData fiscalData, CheckAttributes checkAttributes) {
        // intValue keeps only the low 32 bits of the long check number.
        checkAttributes.setNumber(vikiPrint.checkNumber.intValue());
        checkAttributes.setFiscal(fiscalData.isFiscal());
        checkAttributes.setFdNumber(fiscalData.getFd());
        checkAttributes.setFdAttribute(fiscalData.getFpd());
        return checkAttributes;
    }

    @Override
    public Observable<ActionResult> closeMainDocument() {
        // Main and old documents share the same fiscal closing path.
        return closeFiscalDocument();
    }

    /**
     * Closes the check, extracts the fiscal-data pair from the reply when possible, and then
     * chains readCheckAttributes. The caller receives the complete attribute set rather than the
     * raw close reply.
     */
    private Observable<ActionResult> closeFiscalDocument() {
        return this.sendCommand(VikiPrintProtocol.closeCheck(this.password))
                .map(CloseFiscalDocumentFunc.create(this))
                .concatMap(ReadCheckAttributesFunc.create(this));
    }

    static FiscalData _lambda$closeFiscalDocument$27(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam) {
        // Only plain sales and returns count as fiscal; copies and other types are
        // marked non-fiscal.
        boolean isFiscal = CheckType.SELL == vikiPrint.documentType || CheckType.RETURN == vikiPrint.documentType;
        List<String> params = vikiAnswerParam.getParams();
        int size = params.size();
        // Only a reply with exactly three parameters is parsed. With "A12 B3456" as
        // the third one, fd is 12 and fpd is "3456".
        if (size == 3) {
            String line = params.get(2).trim();
            Matcher matcher = pattern.matcher(line);
            if (matcher.matches()) {
                return vikiPrint.new FiscalData(Integer.parseInt(matcher.group(1)), matcher.group(2), isFiscal);
            }
        }
        // Any other shape of reply, or a line that does not match, yields fd 0 and a
        // null fpd instead of an error.
        return vikiPrint.new FiscalData(0, null, isFiscal);
    }

    @Override
    protected Observable<ActionResult> closeCashDocument() {
        // Cash documents close without querying any attributes and return an empty
        // CheckAttributes.
        return this.sendCommand(VikiPrintProtocol.closeCheck(this.password))
                .map(VikiPrint$$Lambda$40.lambdaFactory$());
    }

    static CheckAttributes _lambda$closeCashDocument$28(VikiAnswerParam ignore) {
        return new CheckAttributes();
    }

    @Override
    protected Observable<ActionResult> closeServiceDocument() {
        // Service documents also close with an empty CheckAttributes.
        return this.sendCommand(VikiPrintProtocol.closeCheck(this.password))
                .map(VikiPrint$$Lambda$41.lambdaFactory$());
    }

    static CheckAttributes _lambda$closeServiceDocument$29(VikiAnswerParam ignore) {
        return new CheckAttributes();
    }

    @Override
    protected Observable<ActionResult> closeOldDocument() {
        // Reopened documents close through the same fiscal path as main documents.
        return closeFiscalDocument();
    }

    /**
     * Chooses the field by command type and, for type 2, by a sub-request number in parameter 0.
     * Replies of an unknown type, or with an unknown sub-request, leave the attributes unchanged.
     * The sub-request is parsed in decimal here, whereas decodeAnswers parses it in hex.
     */
    final void decodeCheckAttributes(CheckAttributes attributes, VikiAnswerParam vikiAnswerParam) {
        switch (vikiAnswerParam.getCommandType()) {
            case 1: {
                int fiscalModuleName = Integer.parseInt(vikiAnswerParam.getParams().get(1));
                attributes.setFnShift((long) fiscalModuleName);
                break;
            }
            case 2: {
                //подкоманда запроса информации об устройстве
                int aDevInfoRequest = Integer.parseInt(vikiAnswerParam.getParams().get(0));
                if (aDevInfoRequest == 3) {
                    attributes.setKktInn(vikiAnswerParam.getParams().get(1).trim());
                } else if (aDevInfoRequest == 1) {
                    attributes.setKktSerial(vikiAnswerParam.getParams().get(1).trim());
                } else if (aDevInfoRequest == 4) {
                    attributes.setRnm(vikiAnswerParam.getParams().get(1));
                }
                break;
            }
            // Falls into the empty default, so nothing else happens.
            case 120: {
                attributes.setFnSerial(vikiAnswerParam.getParams().get(1).trim());
            }
            default:
        }
    }

    /**
     * A zero error code passes the reply through; any other code becomes the PrintException built
     * by VikiPrintErrors.
     */
    protected Observable<VikiAnswerParam> checkError(VikiAnswerParam vikiAnswerParam) {
        return vikiAnswerParam.getErrorCode() == 0 ? Observable.just(vikiAnswerParam)
                : Observable.error(VikiPrintErrors.constructVikiPrintException(vikiAnswerParam.getErrorCode()));
    }


    @Override
    protected Observable<PrinterState> checkPrinterState(PrinterState printerState) {
        // Three steps run in a fixed order on the same state object. A pending START_WORK_NEEDED
        // is handled with startWork, an open check (status 2) is cancelled, and fiscal mode is
        // then derived. Each command waits for the previous reply, so the check is cancelled only
        // after work has been started.
        return Observable.just(printerState)
                .concatMap(VikiPrint$$Lambda$42.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$43.lambdaFactory$(this, printerState))
                .concatMap(VikiPrint$$Lambda$44.lambdaFactory$(this));
    }

    static PrinterState confirmState(PrinterState state, Boolean ignore) {
        return state;
    }

    static Observable<PrinterState> _lambda$checkPrinterState$31(VikiPrint vikiPrint, PrinterState state) {
        //требуется начать работу с принтером
        if (state.isPresentErrorStatus(START_WORK_NEEDED)) {
            // The status is removed before startWork runs, so the state passed on no
            // longer reports it.
            state.removeErrorStatus(START_WORK_NEEDED);
            return vikiPrint.startWork()
                    .map(ConfirmStateFunc.lambdaFactory$(state));
        } else {
            return Observable.just(state);
        }
    }

    static PrinterState confirmStateAlt(PrinterState state, Boolean ignore) {
        return state;
    }

    static Observable<PrinterState> _lambda$checkPrinterState$33(VikiPrint vikiPrint, PrinterState printerState, PrinterState state) {
        //при статусе 2 отменяем чек
        if (printerState.isPresentErrorStatus(2)) {
            // The check is cancelled before any new command from the calling operation
            // is sent.
            state.removeErrorStatus(2);
            return vikiPrint.cancelCheck()
                    .map(ConfirmStateAltFunc.lambdaFactory$(state));
        } else {
            return Observable.just(state);
        }
    }

    static Observable<PrinterState> _lambda$checkPrinterState$34(VikiPrint vikiPrint, PrinterState state) {
        // Fiscal mode is on only when status 250 is absent and the constructor flag
        // asked for check information.
        vikiPrint.isFiscalMode = !state.isPresentStatus(250) && vikiPrint.getCheckInfo;
        return Observable.just(state);
    }

    @Override
    protected Observable<PrinterTestInfo> getTestInfo(PrinterState printerState) {
        // Reads the model name and serial, then adds the transport's address, baud rate and
        // connection type, the fixed protocol label "По умолчанию" and the password.
        return this.readPrinterName()
                .map(VikiPrint$$Lambda$45.lambdaFactory$(this, printerState));
    }

    static PrinterTestInfo _lambda$getTestInfo$35(VikiPrint vikiPrint, PrinterState printerState, String s) {
        PrinterTestInfo printerTestInfo = new PrinterTestInfo();
        printerTestInfo.setState(printerState);
        printerTestInfo.setName(s);
        printerTestInfo.setAddress(vikiPrint.transport.getAddress());
        printerTestInfo.setBaudrate(vikiPrint.transport.getBaudrate());
        // Enum.valueOf throws IllegalArgumentException when the transport's
        // connection-type string matches no ConnectingType constant.
        printerTestInfo.setConnectingType(ConnectingType.valueOf(vikiPrint.transport.getConnectingType()));
        printerTestInfo.setProtocol("По умолчанию");
        printerTestInfo.setPassword(vikiPrint.password);
        return printerTestInfo;
    }

    /**
     * ORs one reply into the combined 64-bit state. In state replies (type 0), the flags fill the
     * low bits, the mode is shifted by 9 and the common error by 32; flag replies (type 4) are
     * shifted by 18. Example: mode 3, flags 1 and error 0 give (3<<9) | (1^4) = 1536 | 5 = 0x605.
     */
    private static void collectStates(CollectAtomic collectAtomic, VikiAnswerParam vikiAnswerParam) {
        int errorCode = vikiAnswerParam.getErrorCode();
        //Если пришла ошибка
        if (errorCode != 0) {
            // A non-zero error code stops the decode with the matching printer exception.
            throw VikiPrintErrors.constructVikiPrintException(errorCode);
        }
        switch (vikiAnswerParam.getCommandType()) {
            case 0: {
                int stateMode = Integer.parseInt(vikiAnswerParam.getParams().get(0));
                //смещение на позицию режима принтера в общем состоянии
                stateMode = stateMode << 9;

                int stateFlag = Integer.parseInt(vikiAnswerParam.getParams().get(1));
                //переворачиваем бит
                stateFlag = stateFlag ^ 0x4;

                long errorCommon = Long.parseLong(vikiAnswerParam.getParams().get(2)) << 32;
                long outState = errorCommon | stateMode | stateFlag;
                collectAtomic.addInState(outState);
                break;
            }
            case 4: {
                int printerFlags = Integer.parseInt(vikiAnswerParam.getParams().get(0));
                //смещение на позицию флагов принтера в общем состоянии
                printerFlags = printerFlags << 18;
                collectAtomic.addInState((long) printerFlags);
                break;
            }
            default: {
                // Any other command type fails with code 243.
                throw VikiPrintErrors.constructVikiPrintException(243);
            }
        }

    }

    /**
     * Passes each of the low 27 bits, from 1 up to 0x04000000, to VikiPrintStates, giving either 0
     * or that single bit, so every bit maps to its own state item. Any non-zero upper 32 bits,
     * which hold the common error from the state reply, add a DOCUMENT_OPEN error.
     */
    private static PrinterState decodePrinterState(Long intState) {
        int flagStates = intState.intValue();
        PrinterState result = new PrinterState();
        for (int i = 1; i <= 0x04000000; i = i << 1) {
            VikiPrintStates.addToPrinterState(result, flagStates & i);
        }
        if ((intState & 0xffffffff00000000L) > 0) {
            result.addErrorStatus(new PrinterStateItem(CommonPrinterStates.DOCUMENT_OPEN.getInt(),
                    CommonPrinterStates.DOCUMENT_OPEN.getInt(), CommonPrinterStates.DOCUMENT_OPEN.getMessage()));
        }
        return result;
    }

    @Override
    public Observable<PrinterState> getState() {
        // Sends the state, flag and shift-number queries in that order and waits for all three
        // with toList. The positional reads below rely on that order.
        return Observable.fromCallable(VikiPrint$$Lambda$46.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$47.lambdaFactory$())
                .concatMap(VikiPrint$$Lambda$48.lambdaFactory$(this))
                .toList()
                .concatMap(VikiPrint$$Lambda$49.lambdaFactory$(this));
    }

    static List<VikiCommand> _lambda$getState$36(VikiPrint vikiPrint) {
        List<VikiCommand> vikiCommands = new ArrayList<>();
        vikiCommands.add(VikiPrintProtocol.getPrinterState(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getPrinterFlags(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getShiftNumber(vikiPrint.password));
        return vikiCommands;
    }

    static Observable<PrinterState> _lambda$getState$37(VikiPrint vikiPrint, List<VikiAnswerParam> vikiAnswerParams) {
        Observable<PrinterState> outObservable;
        // Anything other than exactly three replies fails with code 243, "Ошибка
        // чтения статуса принтера".
        if (vikiAnswerParams.size() != 3) {
            outObservable = Observable.error(new PrintException("Ошибка чтения статуса принтера",
                    243, 243));
        } else {
            CollectAtomic collectAtomic = new CollectAtomic();
            VikiAnswerParam vikiAnswerParam = vikiAnswerParams.get(0);
            collectStates(collectAtomic, vikiAnswerParam);
            vikiAnswerParam = vikiAnswerParams.get(1);
            collectStates(collectAtomic, vikiAnswerParam);

            PrinterState printerState = decodePrinterState(collectAtomic.getState());

            vikiAnswerParam = vikiAnswerParams.get(2);
            // The shift number is parameter 1 of the third reply, read as a decimal
            // integer.
            int shiftNumber = Integer.parseInt(vikiAnswerParam.getParams().get(1));
            printerState.setShiftNumber(shiftNumber);

            outObservable = Observable.just(printerState);
        }
        return outObservable;
    }

    /**
     * Returns true once the startWork command has been acknowledged without an error code.
     */
    private Observable<Boolean> startWork() {
        return this.sendCommand(VikiPrintProtocol.startWork(this.password)).map(VikiPrint$$Lambda$50.lambdaFactory$());
    }

    static Boolean _lambda$startWork$38(VikiAnswerParam ignored) {
        return true;
    }

    /**
     * Returns true once the check has been cancelled.
     */
    private Observable<Boolean> cancelCheck() {
        return this.sendCommand(VikiPrintProtocol.cancelCheck(this.password)).map(VikiPrint$$Lambda$51.lambdaFactory$());
    }

    static Boolean _lambda$cancelCheck$39(VikiAnswerParam ignored) {
        return true;
    }

    //publics
    //открыть смену
    @Override
    public Observable<Boolean> openShift(String kassirName) {
        // Runs getState and checkPrinterState first, so isFiscalMode is current. The shift is
        // opened on the device only in fiscal mode; otherwise the method just emits true. A null
        // cashier name is sent as a single space.
        return this.getState()
                .concatMap(VikiPrint$$Lambda$52.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$53.lambdaFactory$(this, kassirName));
    }

    static Boolean parseAnswer(VikiAnswerParam ignored) {
        return true;
    }

    static Observable<Boolean> _lambda$openShift$41(VikiPrint vikiPrint, String kassirName, PrinterState ignore) {
        return vikiPrint.isFiscalMode ?
                vikiPrint.sendCommand(VikiPrintProtocol.openShift(vikiPrint.password, kassirName == null ? " " : kassirName))
                        .map(ParseAnswerFunc.lambdaFactory$())
                : Observable.just(true);
    }

    //печать отчета Х
    @Override
    public Observable<Boolean> printReportX(String kassirName) {
        // Checks the state first, then prints the X report; a null cashier name is sent as a
        // single space.
        return this.getState()
                .concatMap(VikiPrint$$Lambda$54.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$55.lambdaFactory$(this, kassirName))
                .map(VikiPrint$$Lambda$56.lambdaFactory$());
    }

    static Observable<VikiAnswerParam> _lambda$printReportX$42(VikiPrint vikiPrint, String kassirName, PrinterState ignored) {
        return vikiPrint.sendCommand(VikiPrintProtocol.reportX(vikiPrint.password, kassirName == null ? " " : kassirName));
    }

    static Boolean _lambda$printReportX$43(VikiAnswerParam ignored) {
        return true;
    }

    //печать отчета Z
    @Override
    public Observable<Boolean> printReportZ(String kassirName) {
        // Same sequence for the Z report.
        return this.getState()
                .concatMap(VikiPrint$$Lambda$57.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$58.lambdaFactory$(this, kassirName))
                .map(VikiPrint$$Lambda$59.lambdaFactory$());
    }

    static Observable<VikiAnswerParam> _lambda$printReportZ$44(VikiPrint vikiPrint, String kassirName, PrinterState ignored) {
        return vikiPrint.sendCommand(VikiPrintProtocol.reportZ(vikiPrint.password, kassirName == null ? " " : kassirName));
    }

    static Boolean _lambda$printReportZ$45(VikiAnswerParam ignored) {
        return true;
    }

    //данные последнего чека
    @Override
    public Observable<CheckAttributes> getLastCheckInformation() {
        // After a state read (without checkPrinterState), this fetches the last check number and
        // the current shift number, then asks the archive for that check. Both numbers are taken
        // from parameter 1 of their replies and passed on as strings.
        return this.getState()
                .concatMap(VikiPrint$$Lambda$61.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$62.lambdaFactory$(this))
                .concatMap(CheckErrorFunc.create(this))
                .map(VikiPrint$$Lambda$63.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$64.lambdaFactory$(this));
    }

    static Observable<VikiAnswerParam> _lambda$getLastCheckInformation$46(VikiPrint vikiPrint, PrinterState ignored) {
        return vikiPrint.sendCommand(VikiPrintProtocol.getLastCheckNumber(vikiPrint.password));
    }

    static Observable<VikiAnswerParam> openMoneyBoxCheck(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam, VikiAnswerParam vikiAnswerParam1) {
        String docNumber = vikiAnswerParam.getParams().get(1);
        String shiftNumber = vikiAnswerParam1.getParams().get(1);
        return vikiPrint.sendCommand(VikiPrintProtocol.getCheckInfoFromArchive(docNumber, shiftNumber, vikiPrint.password));
    }

    static Observable<VikiAnswerParam> _lambda$getLastCheckInformation$48(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam) {
        return vikiPrint.sendCommand(VikiPrintProtocol.getShiftNumber(vikiPrint.password))
                .concatMap(OpenMoneyBoxCheckFunc.lambdaFactory$(vikiPrint, vikiAnswerParam));
    }

    static FiscalData _lambda$getLastCheckInformation$49(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam) {
        // Parameter 1 is a hex string. Characters 10 to 18 and 18 to 26 each hold four
        // bytes with the low byte first, decoded by stringToInt into fd and fpd; the
        // string must be at least 26 characters long.
        String fiscalData = vikiAnswerParam.getParams().get(1);
        int fdNumber = vikiPrint.stringToInt(fiscalData.substring(10, 18)).intValue();
        long fpdNumber = vikiPrint.stringToInt(fiscalData.substring(18, 26));
        // The fiscal flag here is the current isFiscalMode, not derived from the
        // document type.
        return vikiPrint.new FiscalData(fdNumber, String.valueOf(fpdNumber), vikiPrint.isFiscalMode);
    }

    /**
     * Reverses the order of two-character pairs and parses the result as hex. Example: "78563412"
     * becomes "12345678", which is 305419896. The input must have an even length, or substring
     * fails on the last pair.
     */
    private Long stringToInt(String s) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            //переворачиваем значения чтобы получить правильный инт
            result.insert(0, s.substring(i, i + 2));
        }
        return Long.valueOf(result.toString(), 16);
    }

    /**
     * Maps a model code to a display name; unlisted codes give "Неизвестно".
     */
    private static String getModelName(int kktModelCode) {
        String temp;
        switch (kktModelCode) {
            case 1:
                temp = "Viki Mini Ф";
                break;
            case 3:
                temp = "Viki Print 57 Ф";
                break;
            case 5:
                temp = "Viki Start 8 K";
                break;
            case 6:
                temp = "Viki Start 10K";
                break;
            case 8:
                temp = "Viki Start 8 ЕНВД";
                break;
            case 9:
                temp = "Viki Start 10 ЕНВД";
                break;
            case 17:
                temp = "Viki Print 57 K";
                break;
            case 18:
                temp = "Viki Print 57 plus K";
                break;
            case 19:
                temp = "Viki Print 80 plus K";
                break;
            case 20:
                temp = "Viki Print 57 ЕНВД";
                break;
            case 21:
                temp = "Viki Print 57 plus ЕНВД";
                break;
            case 22:
                temp = "Viki Print 80 plus ЕНВД";
                break;
            default: {
                temp = "Неизвестно";
            }
        }
        return temp;
    }

    @Override
    public String getAddress() {
        // Delegates to the transport.
        return this.transport.getAddress();
    }

    /**
     * Queries the model and serial in that order. The model code in parameter 1 is parsed as hex,
     * so "11" means 17 and gives "Viki Print 57 K". Exactly two replies are required, otherwise
     * the result fails with code 244.
     */
    private Observable<String> readPrinterName() {
        return Observable.fromCallable(VikiPrint$$Lambda$65.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$66.lambdaFactory$())
                .concatMap(VikiPrint$$Lambda$67.lambdaFactory$(this))
                .toList()
                .concatMap(VikiPrint$$Lambda$68.lambdaFactory$());
    }

    static List<VikiCommand> _lambda$readPrinterName$50(VikiPrint vikiPrint) {
        List<VikiCommand> outCommands = new ArrayList<>();
        outCommands.add(VikiPrintProtocol.getModelName(vikiPrint.password));
        outCommands.add(VikiPrintProtocol.getSerialNumber(vikiPrint.password));
        return outCommands;
    }

    static Observable<String> _lambda$readPrinterName$51(List<VikiAnswerParam> vikiAnswerParams) {
        Observable<String> outObservable;
        if (vikiAnswerParams.size() != 2) {
            outObservable = Observable.error(new PrintException("Ошибка чтения имени принтера",
                    244, 244));
        } else {
            VikiAnswerParam vikiAnswerParam = vikiAnswerParams.get(0);
            String modelText = vikiAnswerParam.getParams().get(1);
            vikiAnswerParam = vikiAnswerParams.get(1);
            String serialText = vikiAnswerParam.getParams().get(1);

            // Produces, for example, "Viki Print 57 K №123" from serial "123"; trim
            // removes padding at the ends of the joined string.
            String name = String.format("%s №%s", getModelName(Integer.parseInt(modelText, 16)), serialText);
            outObservable = Observable.just(name.trim());
        }
        return outObservable;
    }

    @Override
    public Observable<String> readName() {
        // Same as readPrinterName.
        return this.readPrinterName();
    }

    @Override
    public String getName() {
        // Returns the printerName field held by PrinterDriver.
        return printerName;
    }

    /**
     * Folds the shift-information replies into printer information, payment names and balances,
     * keyed by command type and hex sub-request rather than by position. Unknown replies are
     * skipped. Any parse or index failure is replaced by a PrintException carrying
     * ERROR_GETTING_FISCAL_INFORMATION and -1.
     */
    final FiscalInformation decodeAnswers(List<VikiAnswerParam> outAnswers) {

        PrinterInformation fiscalModelInfo = new PrinterInformation();
        fiscalModelInfo.setVendor(VendorType.VIKIPRINT);
        List<String> paymentsNames = new ArrayList<>();
        Balance balance = new Balance();

        try {
            for (VikiAnswerParam vikiAnswerParam : outAnswers) {
                switch (vikiAnswerParam.getCommandType()) {
                    case 1: {
                        //подкоманда запроса сменных данных
                        int kassirRequestData = Integer.parseInt(vikiAnswerParam.getParams().get(0), 16);
                        switch (kassirRequestData) {
                            case 1: {
                                fiscalModelInfo.setSession(Integer
                                        .parseInt(vikiAnswerParam.getParams().get(1)));
                                break;
                            }
                            case 3: {
                                // Parameters 1 and 2 hold the totals for the first two payment
                                // types, read as decimal BigDecimals.
                                balance.setSaleSumPaymentType1(new BigDecimal(vikiAnswerParam.getParams().get(1)));
                                balance.setSaleSumPaymentType2(new BigDecimal(vikiAnswerParam.getParams().get(2)));
                                break;
                            }
                            case 5: {
                                balance.setBackSumPaymentType1(new BigDecimal(vikiAnswerParam.getParams().get(1)));
                                balance.setBackSumPaymentType2(new BigDecimal(vikiAnswerParam.getParams().get(2)));
                                break;
                            }
                        }
                        break;
                    }

                    case 2: {
                        //подкоманда запроса информации об устройстве
                        int aDevInfoRequest = Integer.parseInt(vikiAnswerParam.getParams().get(0), 16);
                        switch (aDevInfoRequest) {
                            case 1: {
                                fiscalModelInfo.setSerialNumber(vikiAnswerParam.getParams().get(1));
                                break;
                            }
                            case 33: {
                                // The model is a hex code, so the stored number and the name from
                                // getModelName agree with readPrinterName.
                                int model = Integer.parseInt(vikiAnswerParam.getParams().get(1), 16);
                                fiscalModelInfo.setModel(model);
                                fiscalModelInfo.setName(getModelName(model));
                                break;
                            }
                            case 4: {
                                fiscalModelInfo.setMachineNumber(vikiAnswerParam.getParams().get(1));
                                break;
                            }
                            case 7: {
                                balance.setSumInDrawer(new BigDecimal(vikiAnswerParam.getParams().get(1)));
                                break;
                            }
                        }
                        break;
                    }
                    // Each payment-name reply adds the cash label first and then the name the
                    // device returned.
                    case 17: {
                        paymentsNames.add("НАЛИЧНЫМИ");
                        paymentsNames.add(vikiAnswerParam.getParams().get(0));
                        break;
                    }
                }
            }
            FiscalInformation fiscalInformation = new FiscalInformation();
            fiscalInformation.setPrinterInformation(fiscalModelInfo);
            fiscalInformation.setPaymentNameList(paymentsNames);
            fiscalInformation.setBalance(balance);
            return fiscalInformation;
        }
        catch (Exception e) {
            // The original exception is not kept; only the generic error and code reach the
            // caller.
            throw new PrintException(CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getMessage(),
                    CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getErrorCode(), -1);
        }
    }

    //информация по смене
    @Override
    public Observable<FiscalInformation> getShiftInformation() {
        // Builds the query list in a fixed order, with the RNM query only in fiscal mode. All
        // replies are collected before decodeAnswers runs, which calls sendCommand once per query,
        // and one error fails the whole result.
        return Observable.fromCallable(VikiPrint$$Lambda$69.lambdaFactory$(this))
                .concatMap(VikiPrint$$Lambda$70.lambdaFactory$())
                .concatMap(VikiPrint$$Lambda$71.lambdaFactory$(this))
                .toList()
                .map(DecodeAnswersFunc.lambdaFactory$(this));
    }

    static List<VikiCommand> _lambda$getShiftInformation$52(VikiPrint vikiPrint) {
        List<VikiCommand> vikiCommands = new ArrayList<>();
        vikiCommands.add(VikiPrintProtocol.getShiftNumber(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getModelName(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getSerialNumber(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getPaymentTypeName(vikiPrint.password, PaymentType.NOT_CASH.getInt()));
        if (vikiPrint.isFiscalMode) {
            vikiCommands.add(VikiPrintProtocol.getRnmNumber(vikiPrint.password));
        }
        vikiCommands.add(VikiPrintProtocol.getSalePaymentType(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getBackPaymentType(vikiPrint.password));
        vikiCommands.add(VikiPrintProtocol.getSumInDraw(vikiPrint.password));
        return vikiCommands;
    }

    //Открыть денежный ящик
    @Override
    public Observable<Boolean> openMoneyBox() {
        // Checks the state first, which may start work or cancel an open check, then sends the
        // drawer command.
        return this.getState()
                .concatMap(CheckPrinterStateFunc.lambdaFactory$(this))
                .map(OpenMoneyBoxStateFunc.lambdaFactory$(this))
                .concatMap(SendCommandFunc.lambdaFactory$(this))
                .map(OpenMoneyBoxParamFunc.lambdaFactory$());
    }

    static VikiCommand openMoneyBoxForState(VikiPrint vikiPrint, PrinterState ignore) {
        return VikiPrintProtocol.openMoneyBox(vikiPrint.password);
    }

    static Boolean openMoneyBoxParam(VikiAnswerParam ignore) {
        return true;
    }

    /**
     * Accumulator for collectStates. It starts at 0 and only ORs new bits in, so the order of the
     * two replies does not change the result.
     */
    private static class CollectAtomic {
        Long state = 0L;

        CollectAtomic() {
        }

        public Long getState() {
            return state;
        }

        void addInState(Long inState) {
            this.state = this.state | inState;
        }
    }

    /**
     * Carries the fiscal-data number, the fiscal attribute string and the fiscal flag from a close
     * or archive reply into readCheckAttributes. fd is a long, but readCheckAttributes copies it
     * into CheckAttributes without conversion.
     */
    class FiscalData {
        private long fd;
        private String fpd;
        private final boolean fiscal;

        public FiscalData(long fd, String fpd, boolean fiscal) {
            this.fd = fd;
            this.fpd = fpd;
            this.fiscal = fiscal;
        }

        long getFd() {
            return fd;
        }

        String getFpd() {
            return fpd;
        }

        public boolean isFiscal() {
            return fiscal;
        }
    }
}
