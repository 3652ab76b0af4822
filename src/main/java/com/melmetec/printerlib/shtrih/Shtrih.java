/*
 * Drives a receipt printer over an ITransport by turning each driver operation (reports, check
 * opening, text, products, payments, barcodes, closing, shift and fiscal queries) into protocol
 * commands that are sent strictly one after another as RxJava Observables. Every command goes
 * through sendCommand, which runs a handshake: write START, wait for the device's ready reply,
 * write the command bytes, validate the framed answer and acknowledge it with STOP, repeating
 * after a pause while the device answers busy. Document methods share inherited mutable state
 * (documentType, checkNumber, totalSum, totalDiscount), so an open call must set the document type
 * before products, payments and the matching close call read it. Query methods send a fixed list
 * of commands and decode answer fields at fixed byte offsets, little-endian, with text in Cp1251.
 */
package com.melmetec.printerlib.shtrih;

import com.google.zxing.BarcodeFormat;
import com.interfaces.ITransport;
import com.melmetec.printerlib.ActionResult;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.PrinterDriver;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterTestInfo;
import com.melmetec.printerlib.command.CommandException;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;
import com.melmetec.printerlib.model.PaymentType;
import com.melmetec.printerlib.model.PrinterInformation;
import com.melmetec.printerlib.model.VendorType;
import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;
import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;
import com.melmetec.printerlib.shtrih.protocol.ShtrihConstants;
import com.melmetec.printerlib.shtrih.protocol.ShtrihProtocol;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Each public operation builds one or more commands, and every command carries the access
 * password. Steps are chained with concatMap, so a command is written only after the previous
 * answer has been received and checked.
 */
public class Shtrih extends PrinterDriver implements ShtrihConstants {

    private static final Logger logger = LoggerFactory.getLogger(Shtrih.class);
    /**
     * Sent inside every command built here. The constructor rejects values above 30 by marking the
     * configuration incorrect, but it still keeps the value.
     */
    protected byte password;
    /**
     * Флаг начала передачи команды. Пока он установлен, принятые данные считаются ошибкой
     * и устройству отвечаем ERROR.
     */
    private boolean startDataSend;

    /**
     * Delegates with an empty configuration string. Password validation and the knife flag are
     * handled by the three-argument constructor.
     */
    public Shtrih(ITransport iTransport, byte password) {
        this(iTransport, "", password);
    }

    /**
     * Always records that a knife is present, so cutDocument calls are expected to work. A
     * password above 30 is not thrown as an error: it clears informCorrect and adds a message,
     * leaving the caller to check both.
     */
    public Shtrih(ITransport iTransport, String configString, byte password) {
        super(configString, iTransport);
        this.password = password;
        this.knifePresent = true;
        if (password > 30) {
            this.informCorrect = false;
            messages.add("Неверный пароль");
        }
    }

    @Override
    public Observable<Boolean> printReportX(String cashierName) {
        // Order matters: fresh state is read first, and checkPrinterState cancels any check left
        // open before the report command is sent. The 2000 ms delay lets the report finish
        // printing before the half cut.
        return getState()
                .concatMap(CheckPrinterStateFunc.create(this))
                .map(PrintReportXFunc.create(this))
                .concatMap(SendCommand3Func.create(this))
                .concatMap(PrintReportXFunc1.create(this))
                .flatMap(PrintReportXFunc2.create(this))
                .map(PrintReportXFunc3.create());
    }

    static ShtrihCommand _lambda$printReportX$0(Shtrih shtrih, PrinterState state) {
        return ShtrihProtocol.reportX(shtrih.password);
    }

    static Observable<ShtrihAnswerParam> _lambda$printReportX$1(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutCheck(answerParam, 2000);
    }

    static Observable<ActionResult> _lambda$printReportX$2(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutDocument(CutMode.HALF);
    }

    static Boolean _lambda$printReportX$3(ActionResult has) {
        return true;
    }

    @Override
    public Observable<Boolean> printReportZ(final String cashierName) {
        // Same chain as the X report, but it waits 3000 ms before cutting, giving the Z report
        // more time to print.
        return getState()
                .concatMap(CheckPrinterStateFunc1.create(this))
                .map(ShtrihPrintReportZStep.lambdaFactory$(this))
                .concatMap(SendCommandFunc1.create(this))
                .concatMap(PrintReportZ5Func.create(this))
                .flatMap(PrintReportZ6Func.create(this))
                .map(PrintReportZ7Func.create());
    }

    static ShtrihCommand printReportZStep(Shtrih shtrih, PrinterState state) {
        return ShtrihProtocol.reportZ(shtrih.password);
    }

    static Observable<ShtrihAnswerParam> _lambda$printReportZ$5(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutCheck(answerParam, 3000);
    }

    static Observable<ActionResult> _lambda$printReportZ$6(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutDocument(CutMode.HALF);
    }

    static Boolean _lambda$printReportZ$7(ActionResult has) {
        return true;
    }

    @Override
    public Observable<CheckAttributes> getLastCheckInformation() {
        // Returns empty attributes without contacting the device.
        return Observable.just(new CheckAttributes());
    }

    @Override
    public Observable<PrinterState> getState() {
        // One status request is decoded into a PrinterState with the current shift number
        // attached.
        return sendCommand(ShtrihProtocol.getState(password))
                .map(GetStateFunc.create(this));
    }

    static PrinterState _lambda$getState$8(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        // Bytes 10 to 13 and byte 29 of the answer parameters are copied in this
        // order. decodePrinterState receives them as a five-byte array, so this order
        // must match what it expects.
        byte[] states = new byte[5];
        byte[] data = answerParam.getParam();
        states[0] = data[10];
        states[1] = data[11];
        states[2] = data[12];
        states[3] = data[13];
        states[4] = data[29];
        PrinterState state = ShtrihStates.decodePrinterState(states);
        int shiftNumber = shtrih.decodeShiftNumber(answerParam);
        // When warning status 1 is absent, the reported shift number is one more than
        // the stored one. For example, a stored 41 becomes 42.
        if (!state.isPresentWarningStatus(1)) {
            shiftNumber++;
        }
        state.setShiftNumber(shiftNumber);
        return state;
    }

    @Override
    protected Observable<CheckType> openMainDocument(
            CheckType checkType,
            Long checkNumber,
            BigDecimal totalDiscount,
            String email,
            String cashierName,
            SystemOfTaxation taxOptions) {
        // Runs lazily at subscription time. Every new main document therefore resets the running
        // total, stores the discount and remembers the type that later addProduct, addPayment and
        // closeMainDocument switch on.
        return Observable.fromCallable(OpenMainDocumentCallable.create(this, totalDiscount, checkType, checkNumber))
                .concatMap(SendCommand15Func.create(this))
                .map(OpenMainDocument10Func.create(this));
    }

    static ShtrihCommand _lambda$openMainDocument$9(Shtrih shtrih, BigDecimal totalDiscount, CheckType checkType, Long checkNumber) {
        shtrih.clearTotalSum();
        shtrih.setTotalDiscount(totalDiscount);
        shtrih.documentType = checkType;
        // A missing check number is stored as 0.
        shtrih.checkNumber = (checkNumber != null) ? checkNumber : 0;
        switch (checkType) {
            case SELL:
                return ShtrihProtocol.openCheck(OPEN_CHECK_SALE, shtrih.password);
            case RETURN:
                return ShtrihProtocol.openCheck(OPEN_CHECK_SALE_RETURNS, shtrih.password);
        }
        // Types other than SELL and RETURN yield no command. sendCommand then substitutes an
        // empty answer without writing to the transport, so only the local state changes.
        return null;
    }

    static CheckType _lambda$openMainDocument$10(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.documentType;
    }

    @Override
    protected Observable<CheckType> openCashDocument(CheckType checkType) {
        // Nothing is sent to the device here. Only the type is recorded, and addPayment later uses
        // it to choose input or withdrawal.
        return Observable.fromCallable(OpenCashDocumentCallable.create(this, checkType));
    }

    static CheckType _lambda$openCashDocument$11(Shtrih shtrih, CheckType checkType) {
        shtrih.documentType = checkType;
        return checkType;
    }

    @Override
    protected Observable<CheckType> openServiceDocument() {
        // Only the document type is recorded here. Service documents are printed line by line
        // through addText and finished by closeMainDocument, which prints the footer.
        return Observable.fromCallable(OpenServiceDocumentCallable.create(this));
    }

    static CheckType _lambda$openServiceDocument$12(Shtrih shtrih) {
        shtrih.documentType = CheckType.SERVICE;
        return shtrih.documentType;
    }

    @Override
    protected Observable<CheckType> openOldDocument(
            CheckType checkType,
            Long checkNumber,
            BigDecimal totalDiscount,
            String email,
            String cashierName,
            SystemOfTaxation taxOptions) {
        // Behaves exactly like openMainDocument. It resets totals, stores the type and number, and
        // opens a sale or return check on the device.
        return Observable.fromCallable(OpenOldDocumentCallable.create(this, totalDiscount, checkType, checkNumber))
                .concatMap(SendCommandFunc2.create(this))
                .map(OpenOldDocument14Func.create(this));
    }

    static ShtrihCommand _lambda$openOldDocument$13(Shtrih shtrih, BigDecimal totalDiscount, CheckType checkType, Long checkNumber) {
        shtrih.clearTotalSum();
        shtrih.setTotalDiscount(totalDiscount);
        shtrih.documentType = checkType;
        shtrih.checkNumber = (checkNumber != null) ? checkNumber : 0;
        switch (checkType) {
            case SELL:
                return ShtrihProtocol.openCheck(OPEN_CHECK_SALE, shtrih.password);
            case RETURN:
                return ShtrihProtocol.openCheck(OPEN_CHECK_SALE_RETURNS, shtrih.password);
        }
        return null;
    }

    static CheckType _lambda$openOldDocument$14(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.documentType;
    }

    @Override
    protected Observable<Boolean> addHeader() {
        // Prints nothing: the header is not produced by this driver.
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> addFooter() {
        // The footer is printed by a dedicated device command rather than by text lines.
        return sendCommand(ShtrihProtocol.printFooter(password))
                .map(AddFooterFunc.create());
    }

    static Boolean _lambda$addFooter$15(ShtrihAnswerParam sent) {
        return true;
    }

    @Override
    protected Observable<Boolean> addLine() {
        // An empty string fits within the length limit, so exactly one print command is sent,
        // producing a blank line.
        return addText(
                "",
                TextAlignment.LEFT,
                TextSize.NORMAL,
                TextStyle.NORMAL)
                .map(AddLineFunc.create());
    }

    static Boolean _lambda$addLine$16(Boolean b) {
        return true;
    }

    @Override
    protected Observable<Boolean> addDelimiter(String sample) {
        // Repeats the sample until at least 40 characters are collected, then cuts to exactly 40,
        // which is the normal line width used by addText. For example, "-=" is appended 20 times
        // and gives 40 characters, while "abc" is appended 14 times (42 characters) and then
        // trimmed to 40.
        return Observable.fromCallable(AddDelimiterCallable.create(sample))
                .concatMap(AddDelimiterFunc.create(this));
    }

    static String _lambda$addDelimiter$17(String sample) {
        int len = 0;
        StringBuilder stringBuilder = new StringBuilder();
        while (len < 40) {
            stringBuilder.append(sample);
            len += sample.length();
        }
        return stringBuilder.toString().substring(0, 40);
    }

    static Observable<Boolean> _lambda$addDelimiter$18(Shtrih shtrih, String delimiter) {
        return shtrih.addText(
                delimiter,
                TextAlignment.LEFT,
                TextSize.NORMAL,
                TextStyle.NORMAL);
    }

    @Override
    protected Observable<ActionResult> cutDocument(CutMode type) {
        // FULL selects a full cut with mode 0. Every other mode, including HALF, falls through to
        // a partial cut with mode 1.
        return Observable.fromCallable(CutDocumentCallable.create(this, type))
                .concatMap(SendCommand20Func.create(this))
                .map(CutDocument20Func.create());
    }

    static ShtrihCommand _lambda$cutDocument$19(Shtrih shtrih, CutMode type) {
        switch (type) {
            case FULL:
                return ShtrihProtocol.cutCheck(0, shtrih.password); // полная
        }
        return ShtrihProtocol.cutCheck(1, shtrih.password); // неполная
    }

    static ActionResult _lambda$cutDocument$20(ShtrihAnswerParam answerParam) {
        return new ActionResult();
    }

    @Override
    protected Observable<Boolean> addText(
            final String stringForPrinting,
            final TextAlignment textAlignment,
            final TextSize textSize,
            final TextStyle textStyle) {
        // Bold text is limited to 20 characters per line and other styles to 40. Longer strings
        // are split into several print commands, which are sent in order.
        return Observable.fromCallable(AddTextCallable.create(this, textStyle, textAlignment, stringForPrinting, textSize))
                .concatMap(FromListFunc30.create())
                .concatMap(SendCommandFunc3.create(this))
                .toList()
                .map(AddText22Func.create());
    }

    static List<ShtrihCommand> _lambda$addText$21(Shtrih shtrih, TextStyle textStyle, TextAlignment textAlignment,
                                                 String stringForPrinting, TextSize textSize) {
        Integer maxTextLength = (textStyle == TextStyle.BOLD) ? 20 : 40;
        ArrayList<String> textList = new ArrayList<>();
        int alignmentType = textAlignment.ordinal();
        // Wrapped text is always left-aligned, whatever alignment was requested, because
        // centring or right-aligning single chunks would break the layout.
        if (stringForPrinting.length() > maxTextLength) {
            alignmentType = TextAlignment.LEFT.ordinal();
            // The regex inserts "|" after every full chunk of maxTextLength characters, and
            // the split then breaks on it. For example, 45 normal characters become a
            // 40-character line and a 5-character line, and a text of exactly 80 characters
            // gives two lines.
            final String REGEX = "(.{" + maxTextLength.toString() + "})";
            String[] newStrings = stringForPrinting.replaceAll(REGEX, "$1|")
                    .split("\\|");
            Collections.addAll(textList, newStrings);
        } else {
            textList.add(stringForPrinting);
        }
        List<ShtrihCommand> commandList = new ArrayList<>();
        for (String newString : textList) {
            commandList.add(ShtrihProtocol.printText(
                    newString,
                    alignmentType,
                    textSize.ordinal(),
                    textStyle.ordinal(),
                    shtrih.password));
        }
        // toList waits until every line has been answered, so the method emits a single true
        // after the last one.
        return commandList;
    }

    static Boolean _lambda$addText$22(List sent) {
        return true;
    }

    @Override
    protected Observable<Boolean> addProduct(
            String name,
            BigDecimal price,
            BigDecimal countGoods,
            BigDecimal itemDiscount,
            int taxGroup) {
        // The command list is built lazily and then sent item by item. Any device error stops the
        // remaining commands.
        return Observable.fromCallable(AddProductCallable.create(this, name, price, countGoods, taxGroup, itemDiscount))
                .concatMap(FromListFunc34.create())
                .concatMap(SendCommandFunc4.create(this))
                .toList()
                .map(AddProduct24Func.create());
    }

    static List<ShtrihCommand> _lambda$addProduct$23(Shtrih shtrih, String name, BigDecimal price, BigDecimal countGoods,
                                                    int taxGroup, BigDecimal itemDiscount) {
        List<ShtrihCommand> commandList = new ArrayList<>();
        BigDecimal priceBD;
        BigDecimal countBD;
        BigDecimal sumBD;
        // Only SELL and RETURN register goods fiscally, converting price and quantity to
        // double. Every other document type prints the item as plain text and keeps the total
        // locally.
        switch (shtrih.documentType) {
            case SELL:
                commandList.add(ShtrihProtocol.sell(
                        name,
                        price.doubleValue(),
                        countGoods.doubleValue(),
                        shtrih.password,
                        ShtrihProtocol.getPrinterTax(taxGroup)));
                break;
            case RETURN:
                commandList.add(ShtrihProtocol.revert(
                        name,
                        price.doubleValue(),
                        countGoods.doubleValue(),
                        shtrih.password,
                        ShtrihProtocol.getPrinterTax(taxGroup)));
                break;

            default:
                // Quantity is rounded to 3 decimals and the line sum to 2, half up. For
                // example, price 12.5 and count 2 give "2.000 x 12.50 = 25.00", and 25.00 is
                // added to totalSum.
                priceBD = price;
                countBD = countGoods.setScale(3, BigDecimal.ROUND_HALF_UP);
                sumBD = priceBD.multiply(countBD)
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                // The running total is what setPayment later prints as ИТОГО and uses to
                // compute change on copy documents.
                shtrih.addToTotalSum(sumBD);
                commandList.add(ShtrihProtocol.printText(
                        name,
                        TextAlignment.LEFT.ordinal(),
                        TextSize.NORMAL.ordinal(),
                        TextStyle.NORMAL.ordinal(),
                        shtrih.password));
                String sum = String.format("%s x %s = %s",
                        countBD.toPlainString(),
                        priceBD.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                        sumBD.toPlainString()
                );
                commandList.add(ShtrihProtocol.printText(
                        sum,
                        TextAlignment.RIGHT.ordinal(),
                        TextSize.NORMAL.ordinal(),
                        TextStyle.NORMAL.ordinal(),
                        shtrih.password));
        }
        // BigDecimal.compareTo returns only -1, 0 or 1. A negative value is printed as a
        // markup and a positive one as a discount, while zero or null prints nothing.
        if (itemDiscount != null) {
            switch (itemDiscount.compareTo(BigDecimal.ZERO)) {
                case -1:
                    commandList.add(ShtrihProtocol.printText(
                            String.format("Наценка %s", itemDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                            TextAlignment.JUSTIFY.ordinal(),
                            TextSize.NORMAL.ordinal(),
                            TextStyle.NORMAL.ordinal(),
                            shtrih.password));
                    break;
                case 1:
                    commandList.add(ShtrihProtocol.printText(
                            String.format("Скидка %s", itemDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                            TextAlignment.JUSTIFY.ordinal(),
                            TextSize.NORMAL.ordinal(),
                            TextStyle.NORMAL.ordinal(),
                            shtrih.password));
                    break;
            }
        }
        return commandList;
    }

    static Boolean _lambda$addProduct$24(List answerParams) {
        return true;
    }

    @Override
    protected Observable<Boolean> addPayment(Double paymentSum, PaymentType paymentBarType) {
        // The branch is taken inside concatMap, so documentType is read when the chain is
        // subscribed, not when the method is called.
        return Observable.just(true)
                .concatMap(AddPaymentFunc.create(this, paymentBarType, paymentSum));
    }

    static Observable<Boolean> _lambda$addPayment$25(Shtrih shtrih, PaymentType paymentBarType, Double paymentSum, Boolean b) {
        // paymentBarType and paymentSum are dereferenced here, so a null for either
        // fails the stream.
        logger.debug("Payment: type {} sum {}", paymentBarType.ordinal(), paymentSum.toString());
        switch (shtrih.documentType) {
            case INPUT:
                return shtrih.input(paymentSum);
            case WITHDRAWAL:
                return shtrih.withdrawal(paymentSum);
            case SERVICE:
                return Observable.just(true);
            default:
                return shtrih.setPayment(paymentSum, paymentBarType);
        }
    }

    private Observable<Boolean> input(Double paymentSum) {
        // After the cash-in command is answered, a 200 ms pause follows before emitting true,
        // leaving the device time to finish.
        return sendCommand(ShtrihProtocol.input(paymentSum, password))
                .concatMap(InputFunc.create())
                .map(Input27Func.create());
    }

    static Observable<Long> _lambda$input$26(ShtrihAnswerParam b) {
        return Observable.timer(200L, TimeUnit.MILLISECONDS);
    }

    static Boolean _lambda$input$27(Long has) {
        return true;
    }

    private Observable<Boolean> withdrawal(Double paymentSum) {
        // Works like input, using the withdrawal command, and also pauses for 200 ms after the
        // answer.
        return sendCommand(ShtrihProtocol.withdrawal(paymentSum, password))
                .concatMap(WithdrawalAnswerFunc.create())
                .map(WithdrawalLongFunc.create());
    }

    static Observable<Long> _lambda$withdrawal$28(ShtrihAnswerParam b) {
        return Observable.timer(200L, TimeUnit.MILLISECONDS);
    }

    static Boolean _lambda$withdrawal$29(Long has) {
        return true;
    }

    /**
     * The payment type name is read first from table 5, in the row equal to getInt() plus 1, and
     * is used in the printed payment line. A nonzero error code in that answer fails the stream
     * before any text is printed.
     */
    private Observable<Boolean> setPayment(Double paymentSum, PaymentType paymentBarType) {
        // таблица 5, поле 1 - наименование типа платежа
        return sendCommand(ShtrihProtocol.getTableField((byte) 5, paymentBarType.getInt() + 1, (byte) 1, password))
                .concatMap(SetPaymentAnswerFunc1.create(this))
                .concatMap(SetPaymentStringFunc.create(this, paymentSum, paymentBarType))
                .map(SetPaymentAnswerFunc2.create());
    }

    static Observable<String> _lambda$setPayment$30(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return (answerParam.getErrorCode() != 0)
                ? Observable.error(new CommandException("Ошибка чтения типа платежа"))
                : Observable.just(shtrih.decodePaymentTypeName(answerParam));
    }

    static Observable<ShtrihAnswerParam> _lambda$setPayment$32(Shtrih shtrih, Double paymentSum, PaymentType paymentBarType, String paymentName) {
        return Observable.fromCallable(ShtrihPaymentTask.lambdaFactory$(shtrih, paymentSum, paymentBarType, paymentName))
                .concatMap(ListToObservableFunc.create())
                .concatMap(ShtrihSendCommand.lambdaFactory$(shtrih));
    }

    static List<ShtrihCommand> paymentTask(Shtrih shtrih, Double amount, PaymentType type, String text) {
        List<ShtrihCommand> commandList = new ArrayList<>();
        // When the stored total discount is positive, two text lines
        // explaining the discount are printed before the totals.
        if (shtrih.totalDiscount.compareTo(BigDecimal.ZERO) == 1) {
            commandList.add(ShtrihProtocol.printText(
                    "Стоимость товара указана с учетом скидки",
                    shtrih.password));
            commandList.add(ShtrihProtocol.printText(
                    String.format("Сумма\u00a0скидки %s",
                            shtrih.totalDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                    TextAlignment.JUSTIFY.ordinal(),
                    TextSize.NORMAL.ordinal(),
                    TextStyle.NORMAL.ordinal(),
                    shtrih.password));
        }
        ShtrihProtocol.payment(amount, type.ordinal());
        // Only copy documents print the total, payment and change lines as
        // text, because they have no fiscal check to produce them. Other types
        // print at most the discount lines.
        switch (shtrih.documentType) {
            case SELL_COPY:
            case RETURN_COPY:
                commandList.add(ShtrihProtocol.printText(
                        " ",
                        shtrih.password));
                commandList.add(ShtrihProtocol.printText(
                        String.format("ИТОГО =\u00a0%s",
                                shtrih.totalSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                        TextAlignment.JUSTIFY.ordinal(),
                        TextSize.NORMAL.ordinal(),
                        TextStyle.BOLD.ordinal(),
                        shtrih.password));
                // The payment is built from the double value. It is printed
                // rounded to 2 decimals, half up, and compared with totalSum
                // to decide on change.
                BigDecimal sumBD = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
                commandList.add(ShtrihProtocol.printText(
                        String.format("%s =\u00a0%s",
                                text,
                                sumBD.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                        TextAlignment.JUSTIFY.ordinal(),
                        TextSize.NORMAL.ordinal(),
                        TextStyle.NORMAL.ordinal(),
                        shtrih.password));
                // Change is printed only when the payment exceeds the total.
                // For example, a total of 25.00 paid with 30 prints "СДАЧА =
                // 5.00", while an exact payment prints no change line.
                if (sumBD.compareTo(shtrih.totalSum) == 1) {
                    BigDecimal chargeDB = sumBD.subtract(shtrih.totalSum);
                    commandList.add(ShtrihProtocol.printText(
                            String.format("СДАЧА =\u00a0%s",
                                    chargeDB.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()),
                            TextAlignment.JUSTIFY.ordinal(),
                            TextSize.NORMAL.ordinal(),
                            TextStyle.NORMAL.ordinal(),
                            shtrih.password));
                }
                commandList.add(ShtrihProtocol.printText(
                        " ",
                        shtrih.password));
                break;
        }
        return commandList;
    }

    static Boolean _lambda$setPayment$33(ShtrihAnswerParam answerParam) {
        return true;
    }

    @Override
    public Observable<Boolean> addBarCode(
            String barCode,
            BarCodeType barCodeType,
            Integer height) {
        // QR and PDF417 map to their ZXing formats, and every other type is printed as CODE_128. A
        // null height defaults to 80.
        return Observable.fromCallable(AddBarCodeCallable.create(this, barCodeType, barCode, height))
                .concatMap(ListToObservableAltFunc.create())
                .concatMap(SendCommand35Func.create(this))
                .map(AddBarCodeAnswerFunc.create());
    }

    static List<ShtrihCommand> _lambda$addBarCode$34(Shtrih shtrih, BarCodeType type, String data, Integer height) {
        BarcodeFormat format;
        switch (type) {
            case QR_CODE:
                format = BarcodeFormat.QR_CODE;
                break;
            case PDF417:
                format = BarcodeFormat.PDF_417;
                break;
            default:
                format = BarcodeFormat.CODE_128;
        }
        // printBarcode yields a sequence of commands that are flattened and sent in
        // order. The result emits true once per answered command.
        return ShtrihProtocol.printBarcode(data, format, height == null ? 80 : height, shtrih.password);
    }

    static Boolean _lambda$addBarCode$35(ShtrihAnswerParam sent) {
        return true;
    }

    @Override
    protected Observable<ActionResult> closeMainDocument() {
        // Sale and return checks are closed with the close-check command. Every other type,
        // including service documents, only prints the footer.
        return Observable.fromCallable(CloseMainDocumentCallable.create(this))
                .concatMap(SendCommand27Func.create(this))
                .concatMap(CheckAttributesFunc1.create(this));
    }

    static ShtrihCommand _lambda$closeMainDocument$36(Shtrih shtrih) {
        switch (shtrih.documentType) {
            case SELL:
            case RETURN:
                return ShtrihProtocol.closeCheck(shtrih.password);
            case SERVICE:
            default:
                return ShtrihProtocol.printFooter(shtrih.password);
        }
    }

    @Override
    protected Observable<ActionResult> closeCashDocument() {
        // Cash documents always send the close-check command, whatever type openCashDocument
        // recorded.
        return Observable.fromCallable(CloseCashDocumentCallable.create(this))
                .concatMap(SendCommand31Func.create(this))
                .concatMap(CheckAttributesFunc2.create(this));
    }

    static ShtrihCommand _lambda$closeCashDocument$37(Shtrih shtrih) {
        return ShtrihProtocol.closeCheck(shtrih.password);
    }

    @Override
    protected Observable<ActionResult> closeServiceDocument() {
        // Sends nothing to the device.
        return Observable.just(new CheckAttributes());
    }

    @Override
    protected Observable<ActionResult> closeOldDocument() {
        // Unlike closeMainDocument, input and withdrawal documents are also closed with the
        // close-check command here.
        return Observable.fromCallable(CloseOldDocumentCallable.create(this))
                .concatMap(SendCommandFunc5.create(this))
                .concatMap(CheckAttributesFunc3.create(this));
    }

    static ShtrihCommand _lambda$closeOldDocument$38(Shtrih shtrih) {
        switch (shtrih.documentType) {
            case SELL:
            case RETURN:
            case INPUT:
            case WITHDRAWAL:
                return ShtrihProtocol.closeCheck(shtrih.password);
            case SERVICE:
            default:
                return ShtrihProtocol.printFooter(shtrih.password);
        }
    }

    /**
     * Sends the cancel-check command, waits 500 ms and then passes on the state it was given. The
     * caller should not expect a freshly read state.
     */
    private Observable<PrinterState> cancelCheck(PrinterState printerState) {
        return sendCommand(ShtrihProtocol.cancelCheck(password))
                .concatMap(CancelCheckFunc1.create(this))
                .concatMap(CancelCheckFunc2.create(printerState));
    }

    static Observable<ShtrihAnswerParam> _lambda$cancelCheck$39(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutCheck(answerParam, 500);
    }

    static Observable<PrinterState> _lambda$cancelCheck$40(PrinterState printerState, ShtrihAnswerParam answerParam) {
        return Observable.just(printerState);
    }

    @Override
    public Observable<Boolean> openShift(String cashierName) {
        // The state is read first, then the shift is opened and the chain waits 1000 ms for
        // printing. The answer's error code is checked again before the half cut.
        return this.getState()
                .concatMap(OpenShiftStateFunc.create(this))
                .concatMap(CheckErrorFunc.create(this))
                .flatMap(OpenShiftAnswerFunc2.create(this))
                .map(OpenShiftResultFunc.create());
    }

    static Observable<ShtrihAnswerParam> _lambda$openShift$41(Shtrih shtrih, PrinterState state) {
        return shtrih.sendCommand(ShtrihProtocol.openShift(shtrih.password))
                .concatMap(OpenShiftAnswerFunc1.create(shtrih));
    }

    static Observable<ShtrihAnswerParam> _lambda$openShift$42(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutCheck(answerParam, 1000);
    }

    static Observable<ActionResult> _lambda$openShift$43(Shtrih shtrih, ShtrihAnswerParam answerParam) {
        return shtrih.cutDocument(CutMode.HALF);
    }

    static Boolean _lambda$openShift$44(ActionResult ignored) {
        return true;
    }

    /**
     * В зависимости от отправленой команды, устройство может послать запрос на передачу. Либо ответить на запрос.
     * Если выполнена команда {@link ShtrihProtocol#START}, то устройство готово отвечать на запросы. В противном
     * случае происходит переход на начало процедуры.
     * Если принят ответ на запрос, то он проверяется на корректность. Если данные корректны, то выполняется
     * команда {@link ShtrihProtocol#STOP}. Если принят запрос, то отвечаем командой {@link ShtrihProtocol#ERROR}.
     * Если данные некорректны, то также выполняется {@link ShtrihProtocol#ERROR}.
     * В завпсимости от команды {@link ShtrihProtocol#ERROR} или {@link ShtrihProtocol#STOP} будет повторено
     * переход на начало процедуры либо завершение ее.
     */
    private Observable<byte[]> send(Observable<byte[]> data, ShtrihCommand command) {
        // Each received packet is classified by processAnswer. A valid data answer is acknowledged
        // with STOP and ends the exchange. The device's ready reply makes the command bytes be
        // written, and anything else is answered with ERROR. The last two branches recurse on the
        // next read, so the loop repeats until a valid answer arrives.
        return data
                .concatMap(SendBytesFunc.create(this, command));
    }

    static Observable<byte[]> _lambda$send$45(Shtrih shtrih, ShtrihCommand command, byte[] dataAnswer) {
        final int status = shtrih.processAnswer(dataAnswer);
        switch (status) {
            case OK:
                logger.debug("OK");
                // dataAnswer is handed to transport.write together with STOP, so the
                // acknowledged answer flows on to sendCommand.
                return shtrih.transport.write(ShtrihProtocol.STOP, dataAnswer);
            case ERROR:
                logger.debug("ERROR");
                return shtrih.send(shtrih.transport.write(ShtrihProtocol.ERROR, command.getTimeout(), ShtrihAnswerFullCheckFirst.lambdaFactory$(shtrih)),
                        command);
            case SEND:
                logger.debug("SEND");
                return shtrih.send(shtrih.transport.write(command.toArray(), command.getTimeout(), ShtrihAnswerFullCheckSecond.lambdaFactory$(shtrih)),
                        command);
            default:
                // processAnswer returns only OK, ERROR or SEND, and this branch turns
                // any other status into an error built from code 241.
                return Observable.error(
                        ShtrihPrintErrors.constructShtrihPrintException(241));
        }
    }

    /**
     * Проверяем полноту ответа. Ответ с первым байтом 21 считается полным. Ответ с первым байтом 6 полный,
     * если его длина без четырех служебных байтов равна значению третьего байта.
     *
     * @param answer полученный ответ
     * @return true в случае если принят полный пакет ответа
     */
    final Boolean isAnswerFull(byte[] answer) {
        // Used as the completion test for transport reads. A single byte 21 is complete on its
        // own. For a packet starting with 6, byte 2 is the data length after four framing bytes,
        // so [6, x, 5, …] of total length 9 is complete because 9 - 4 = 5.
        switch (answer[0]) {
            case 21:
                return true;
            case 6:
                // The length check must come first, or answer[2] would throw on a short read.
                return answer.length > 3 && (answer.length - 4 == answer[2]);
            default:
                return false;
        }
    }

    /**
     * Single entry point for all device commands. Answers are wrapped, checked for a nonzero error
     * code and retried while the device reports busy.
     */
    final Observable<ShtrihAnswerParam> sendCommand(ShtrihCommand command) {
        Observable<byte[]> source;
        // A null command, as produced for unsupported check types, skips the transport entirely
        // and yields the empty answer.
        if (command == null) {
            source = Observable.just(ShtrihProtocol.EMPTY_ANSWER);
        } else {
            logger.debug("Description: {}", command.getDescription());
            // The handshake is built lazily. On each resubscription by retryWhen, the whole
            // exchange restarts from START.
            source = send(startCommandSend(command), command);
        }
        return source
                .map(AnswerParamFunc.create())
                .concatMap(CheckErrorFunc.create(this))
                .retryWhen(SendCommandObservableFunc.create());
    }

    static Observable<?> _lambda$sendCommand$47(Observable<? extends Throwable> errors) {
        return errors.flatMap(ShtrihErrorHandler.lambdaFactory$());
    }

    static Observable<?> handleError(Throwable error) {
        // устройство занято - повторяем команду через паузу
        if (error instanceof PrintException
                && ((PrintException) error).getRawCode() == 80) {
            // Waiting 500 ms and then emitting makes retryWhen resubscribe,
            // which resends the same command. All other errors end the stream.
            return Observable.timer(500, TimeUnit.MILLISECONDS);
        }
        return Observable.error(error);
    }

    /**
     * В соответствие с протоколом отправки сообщений, сначала шлем команду о том что готовы передавть данные.
     */
    private Observable<byte[]> startCommandSend(ShtrihCommand command) {
        // The flag is set inside fromCallable, so it is raised again on every subscription or
        // retry, just before START is written.
        return Observable.fromCallable(ShtrihStartCommandSendTask.lambdaFactory$(this))
                .flatMap(ShtrihStartCommandSendStep.lambdaFactory$(this, command));
    }

    static Boolean startCommandSendTask(Shtrih shtrih) {
        shtrih.startDataSend = true;
        return true;
    }

    static Observable<byte[]> startCommandSendStep(Shtrih shtrih, ShtrihCommand command, Boolean started) {
        return shtrih.transport.write(ShtrihProtocol.START, command.getTimeout(), ShtrihAnswerFullCheckThird.lambdaFactory$(shtrih));
    }

    private int processAnswer(byte[] data) {
        // Byte 6 means a data packet, which is validated. Byte 21 means the device is ready for
        // the command, so the flag is cleared and SEND is returned. Any other first byte is
        // answered with ERROR.
        switch (data[0]) {
            case 6:
                return checkData(data);
            case 21:
                startDataSend = false;
                return SEND;
            default:
                return ERROR;
        }
    }


    private int checkData(byte[] data) {
        // A data packet is accepted only if it is longer than 3 bytes, its length minus 4 equals
        // byte 2, and it did not arrive while the START flag was still set. A packet that is
        // correct but premature is therefore still answered with ERROR.
        return data.length <= 3 || data.length - 4 != data[2] || startDataSend ? ERROR : OK;
    }

    private byte[] reverseArray(byte[] data) {
        // Turns little-endian device fields into the big-endian order ByteBuffer reads. For
        // example, [1, 2, 3] becomes [3, 2, 1].
        int len = data.length;
        byte[] dataReverse = new byte[len];
        for (int i = 0; i < len; i++) {
            dataReverse[len - 1 - i] = data[i];
        }
        return dataReverse;
    }

    @Override
    public Observable<String> readName() {
        // The model-name and serial-number requests are sent in this order, and the decoding below
        // relies on answer 0 being the name and answer 1 the serial.
        return Observable.fromCallable(ShtrihReadNameTask.lambdaFactory$(this))
                .concatMap(ShtrihFlattenCommandList.lambdaFactory$())
                .concatMap(ShtrihSendCommandSecond.lambdaFactory$(this))
                .toList()
                .concatMap(ShtrihReadNameStep.lambdaFactory$(this));
    }

    static List<ShtrihCommand> readNameTask(Shtrih shtrih) {
        List<ShtrihCommand> commandList = new ArrayList<>();
        commandList.add(ShtrihProtocol.getModelName());
        commandList.add(ShtrihProtocol.getSerialNumber(shtrih.password));
        return commandList;
    }

    static Observable<String> readNameStep(Shtrih shtrih, List<ShtrihAnswerParam> answerParams) {
        // Fewer than two answers produce error 244 instead of an index failure.
        if (answerParams.size() != 2) {
            return Observable.error(
                    new PrintException(
                            "Ошибка чтения имени принтера",
                            244,
                            244));
        } else {
            String printName = shtrih.decodeModelName(answerParams.get(0));
            String serialNumber = shtrih.decodeSerialNumber(answerParams.get(1));
            // For example, the name "PRN" and serial "123456" give "PRN №123456".
            String printerName = String.format("%s №%s", printName, serialNumber);
            return Observable.just(printerName);
        }
    }

    @Override
    public String getName() {
        // Returns the inherited field and does not query the device. Use readName to read the name
        // from the printer.
        return printerName;
    }

    @Override
    public String getAddress() {
        return transport.getAddress();
    }

    @Override
    protected Observable<PrinterState> checkPrinterState(PrinterState printerState) {
        // If warning status 2 is set, the flag is cleared and the open check is cancelled before
        // the state is passed on. Otherwise the state passes through unchanged.
        return Observable.just(printerState)
                .concatMap(ShtrihCheckPrinterStateStep.lambdaFactory$(this));
    }

    static Observable<PrinterState> checkPrinterStateStep(Shtrih shtrih, PrinterState state) {
        if (state.isPresentWarningStatus(2)) {
            state.removeWarningStatus(2);
            return shtrih.cancelCheck(state);
        } else {
            return Observable.just(state);
        }
    }

    @Override
    protected Observable<PrinterTestInfo> getTestInfo(PrinterState printerState) {
        // The device name is read first, and the other fields come from the transport settings and
        // the password.
        return readName()
                .map(ShtrihTestInfoStep.lambdaFactory$(this, printerState));
    }

    static PrinterTestInfo getTestInfoStep(Shtrih shtrih, PrinterState printerState, String name) {
        PrinterTestInfo printerTestInfo = new PrinterTestInfo();
        printerTestInfo.setState(printerState);
        printerTestInfo.setName(name);
        printerTestInfo.setAddress(shtrih.transport.getAddress());
        printerTestInfo.setBaudrate(shtrih.transport.getBaudrate());
        // valueOf throws if the transport reports a connecting type name that is not a
        // ConnectingType constant.
        printerTestInfo.setConnectingType(ConnectingType.valueOf(shtrih.transport.getConnectingType()));
        printerTestInfo.setProtocol("По умолчанию");
        printerTestInfo.setPassword(Integer.toString(shtrih.password));
        return printerTestInfo;
    }

    final Observable<ShtrihAnswerParam> checkError(final ShtrihAnswerParam answer) {
        // Any nonzero error code becomes an exception built for that code. Zero passes the answer
        // through unchanged.
        return (answer.getErrorCode() != 0)
                ? Observable.error(ShtrihPrintErrors.constructShtrihPrintException(answer.getErrorCode()))
                : Observable.just(answer);
    }

    final Observable<CheckAttributes> answerToCheckAttributes(final ShtrihAnswerParam answerParam) {
        // The answer is not decoded, so the returned attributes are always empty.
        CheckAttributes checkAttributes = new CheckAttributes();
        return Observable.just(checkAttributes);
    }

    private <T> Observable<T> cutCheck(T param, int millis) {
        // Delays the value by the given number of milliseconds without sending anything. The
        // callers use it as a pause for printing to finish before the next step.
        return Observable.timer(millis, TimeUnit.MILLISECONDS).map(ShtrihCutCheckStep.lambdaFactory$(param));
    }

    static Object cutCheckStep(Object param, Long time) {
        return param;
    }

    @Override
    public Observable<FiscalInformation> getShiftInformation() {
        // The commands are sent in a fixed order that decodeAnswers reads back by position. The
        // RNM request appears only in fiscal mode, so both methods must receive the same
        // isFiscalMode value.
        return Observable.fromCallable(ShtrihShiftInformationTask.lambdaFactory$(this))
                .concatMap(ShtrihFlattenShiftList.lambdaFactory$())
                .concatMap(ShtrihSendCommandThird.lambdaFactory$(this))
                .toList()
                .map(ShtrihShiftInformationStep.lambdaFactory$(this));
    }

    static List<ShtrihCommand> getShiftInformationTask(Shtrih shtrih) {
        List<ShtrihCommand> commandList = new ArrayList<>();
        commandList.add(ShtrihProtocol.getModelName());
        commandList.add(ShtrihProtocol.getSerialNumber(shtrih.password));
        commandList.add(ShtrihProtocol.getState(shtrih.password));
        commandList.add(ShtrihProtocol.getTableField((byte) 5, PaymentType.NOT_CASH.getInt() + 1, (byte) 1, shtrih.password));
        if (shtrih.isFiscalMode) {
            commandList.add(ShtrihProtocol.getRnmNumber(shtrih.password));
        }
        // In order, these five register reads fill sale and return sums for payment
        // type 1, sale and return sums for payment type 2, and the drawer sum.
        commandList.add(ShtrihProtocol.getMoneyReg((byte) (-63), shtrih.password));
        commandList.add(ShtrihProtocol.getMoneyReg((byte) (-61), shtrih.password));
        commandList.add(ShtrihProtocol.getMoneyReg((byte) (-59), shtrih.password));
        commandList.add(ShtrihProtocol.getMoneyReg((byte) (-57), shtrih.password));
        commandList.add(ShtrihProtocol.getMoneyReg((byte) (-15), shtrih.password));
        return commandList;
    }

    static FiscalInformation getShiftInformationStep(Shtrih shtrih, List<ShtrihAnswerParam> answerParamList) {
        return shtrih.decodeAnswers(answerParamList, shtrih.isFiscalMode);
    }

    @Override
    public Observable<Boolean> openMoneyBox() {
        // Sends a single command and emits true once it has been answered.
        return sendCommand(ShtrihProtocol.openMoneyBox(password))
                .map(ShtrihOpenMoneyBoxMapper.lambdaFactory$());
    }

    static Boolean openMoneyBoxStep(ShtrihAnswerParam answerParam) {
        return true;
    }

    private FiscalInformation decodeAnswers(
            List<ShtrihAnswerParam> answerParamList,
            boolean isFiscalMode) {
        // Answers are consumed strictly in request order through the shared listPosition cursor.
        PrinterInformation printer = new PrinterInformation();
        printer.setVendor(VendorType.SHTRIH);
        List<String> paymentTypeNameList = new ArrayList<>();
        Balance balance = new Balance();
        try {
            // The cursor must be reset before each decode, because it is an instance field that
            // keeps its value between calls.
            gotoFirstListItem();
            ShtrihAnswerParam answerModel = getNextItemFromList(answerParamList);
            printer.setName(decodeModelName(answerModel));
            printer.setModel(decodeModel(answerModel));
            ShtrihAnswerParam answerSerial = getNextItemFromList(answerParamList);
            printer.setSerialNumber(decodeSerialNumber(answerSerial));
            ShtrihAnswerParam answerSession = getNextItemFromList(answerParamList);
            printer.setSession(decodeShiftNumber(answerSession));
            // The first payment name is always the fixed cash label. The second is read from the
            // device's table.
            paymentTypeNameList.add("НАЛИЧНЫМИ");
            ShtrihAnswerParam answerPaymentType = getNextItemFromList(answerParamList);
            paymentTypeNameList.add(decodePaymentTypeName(answerPaymentType));
            if (isFiscalMode) {
                ShtrihAnswerParam answerMachineNumber = getNextItemFromList(answerParamList);
                printer.setMachineNumber(decodeRnmNumber(answerMachineNumber));
            }
            ShtrihAnswerParam answerSaleType1 = getNextItemFromList(answerParamList);
            balance.setSaleSumPaymentType1(decodeSumInRegister(answerSaleType1));
            ShtrihAnswerParam answerBackType1 = getNextItemFromList(answerParamList);
            balance.setBackSumPaymentType1(decodeSumInRegister(answerBackType1));
            ShtrihAnswerParam answerSaleType2 = getNextItemFromList(answerParamList);
            balance.setSaleSumPaymentType2(decodeSumInRegister(answerSaleType2));
            ShtrihAnswerParam answerBackType2 = getNextItemFromList(answerParamList);
            balance.setBackSumPaymentType2(decodeSumInRegister(answerBackType2));
            ShtrihAnswerParam answerSumInDrawer = getNextItemFromList(answerParamList);
            balance.setSumInDrawer(decodeSumInRegister(answerSumInDrawer));
        } catch (Exception e) {
            throw new PrintException(
                    CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getMessage(),
                    CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getErrorCode(),
                    -1);
        }
        FiscalInformation fiscal = new FiscalInformation();
        fiscal.setPrinterInformation(printer);
        fiscal.setPaymentNameList(paymentTypeNameList);
        fiscal.setBalance(balance);
        return fiscal;
    }

    /**
     * Cursor into the answer list, shared by gotoFirstListItem and getNextItemFromList.
     */
    private int listPosition;

    private void gotoFirstListItem() {
        listPosition = 0;
    }

    private ShtrihAnswerParam getNextItemFromList(List<ShtrihAnswerParam> itemList) {
        // Reading past the end throws, which decodeAnswers turns into the fiscal-information
        // error.
        if (listPosition == itemList.size()) {
            throw new PrintException(
                    CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getMessage(),
                    CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getErrorCode(),
                    -1);
        }
        return itemList.get(listPosition++);
    }

    /**
     * Сумма в регистре занимает первые 6 байтов параметров, младшим байтом вперед, в сотых долях.
     */
    private BigDecimal decodeSumInRegister(ShtrihAnswerParam answer) {
        // The 6 value bytes are placed in an 8-byte array, so the two high bytes stay zero and the
        // reversed array reads as a non-negative long. For example, the bytes [0x10, 0x27, 0, 0,
        // 0, 0] read as 10000, which is 100.00. Answers shorter than 6 bytes decode as zero.
        if (answer.getParam().length >= 6) {
            byte[] sum = new byte[8];
            System.arraycopy(answer.getParam(), 0, sum, 0, 6);
            ByteBuffer wrapped = ByteBuffer.wrap(reverseArray(sum));
            long num = wrapped.getLong();
            BigDecimal result = new BigDecimal(num);
            return result.setScale(2, RoundingMode.HALF_UP).divide(new BigDecimal(100));
        } else {
            return BigDecimal.ZERO;
        }
    }

    private String decodePaymentTypeName(ShtrihAnswerParam answer) {
        // The name starts at raw byte 5 and runs to the last nonzero byte before the final byte.
        // The text is decoded as Cp1251.
        byte[] rawAnswer = answer.getRawData();
        int endField = getEndField(rawAnswer);
        byte[] fieldAnswer = Arrays.copyOfRange(rawAnswer, 5, endField);
        try {
            return new String(fieldAnswer, "Cp1251");
        } catch (UnsupportedEncodingException e) {
            logger.error("Error read printer name {}", e.getLocalizedMessage());
            e.printStackTrace();
            throw new PrintException("Ошибка чтения типа платежа", 245, 245);
        }
    }

    private int getEndField(byte[] answer) {
        int i;
        // Scanning starts at the second-to-last byte, so the final byte is never part of the
        // field, and trailing zero padding is skipped. For example, with bytes 7 and 8 zero and
        // byte 6 nonzero in a 10-byte answer, the method returns 7.
        for (i = answer.length - 2; answer[i] == 0; i--) {
        }
        return i + 1;
    }

    /**
     * Номер смены занимает байты 31 (младший) и 32 (старший) параметров.
     */
    private int decodeShiftNumber(ShtrihAnswerParam answer) {
        byte[] data = answer.getParam();
        // Both bytes are masked to stay unsigned. For example, data[31] = 0x05 and data[32] = 0x01
        // give 0x0105 = 261.
        return ((data[32] & 0xFF) << 8) | (data[31] & 0xFF);
    }


    /**
     * Номер РНМ занимает 7 байтов параметров начиная с 7 позиции.
     */
    private String decodeRnmNumber(ShtrihAnswerParam answer) {
        if (answer.getParam().length >= 7) {
            byte[] sum = new byte[7];
            // The seven bytes from offset 7 are reversed, and getInt reads the first four of them.
            // These are parameter bytes 13 down to 10, read as one big-endian int and returned in
            // decimal.
            System.arraycopy(answer.getParam(), 7, sum, 0, 7);
            ByteBuffer wrapped = ByteBuffer.wrap(reverseArray(sum));
            Integer num = wrapped.getInt();
            return num.toString();
        } else {
            return "";
        }
    }


    /**
     * Имя принтера в ответе с 11 позиции и до предпоследнего байта.
     */
    private String decodeModelName(ShtrihAnswerParam answer) {
        // Takes everything from raw position 11 to the end except 12 bytes in total, so the name
        // loses its 11 leading bytes and the final byte.
        byte[] printerNameArray = new byte[answer.getRawData().length - 12];
        System.arraycopy(answer.getRawData(), NAME_START_POSITION, printerNameArray, 0, printerNameArray.length);
        try {
            return new String(printerNameArray, "Cp1251");
        } catch (UnsupportedEncodingException e) {
            logger.error("Error read printer name {}", e.getLocalizedMessage());
            e.printStackTrace();
            throw new PrintException("Ошибка чтения имени принтера", 244, 244);
        }
    }

    /**
     * Модель принтера - байт 9 ответа.
     */

    private int decodeModel(ShtrihAnswerParam answer) {
        // The byte is masked, so the model is returned as 0 to 255.
        int firstByte = (answer.getRawData()[9] & 0xFF);
        return firstByte;
    }

    /**
     * Серийный номер принтера сосредоточен в 4 байтах начиная с 35ого байта.
     */
    private String decodeSerialNumber(ShtrihAnswerParam answer) {
        byte[] printerVersion = new byte[4];
        // Four little-endian bytes at raw position 35 are reversed and read as a signed int. For
        // example, [0x40, 0xE2, 0x01, 0x00] gives 123456.
        System.arraycopy(answer.getRawData(), SERIAL_NUMBER_START_POSITION, printerVersion, 0, printerVersion.length);
        ByteBuffer wrapped = ByteBuffer.wrap(reverseArray(printerVersion));
        Integer value = wrapped.getInt();
        return value.toString();
    }

    ///Байт определяющий режим открытия чека - продажа
    private static final int OPEN_CHECK_SALE = 0;
    ///Байт определяющий режим открытия чека - возврат продажи
    private static final int OPEN_CHECK_SALE_RETURNS = 2;
    ///Байт определяющий режим открытия чека - покупка
    private static final int OPEN_CHECK_BUY = 1;
    ///Байт определяющий режим открытия чека - возврат покупки
    private static final int OPEN_CHECK_BUY_RETURNS = 3;
    ///Положение имени принтера в ответе
    private static final int NAME_START_POSITION = 11;
    ///Положение типа платежной операции в ответе
    private static final int TABLE_FIELD_START_POSITION = 5;
    ///Положение серийного номера принтера в ответе
    private static final int SERIAL_NUMBER_START_POSITION = 35;
    ///Положение номера РНМ в параметрах.
    private static final int RNM_NUMBER_START_POSITION = 7;
    ///Позиция младшего байта номера смены в поле параметров.
    private static final int FIRST_BYTE_SHIFT_NUMBER = 31;
    ///Позиция старшего байта номера смены в поле параметров.
    private static final int SECOND_BYTE_SHIFT_NUMBER = 32;
    //Состояния для переходов в методе обработки {@link #send}
    // 1. SEND
    private final static int SEND = 4;
    // 2. OK
    private static final int OK = 1;
    // 3. WAIT
    private static final int WAIT = 2;
    // 4. ERROR
    private static final int ERROR = 3;

}
