/*
 * Drives an ATOL fiscal register through an IFptr handle, turning the PrinterDriver document
 * lifecycle (open, add text, products and payments, close, cut) into AtolProtocol calls wrapped in
 * lazy RxJava Observables. Sale and return documents become fiscal checks on the device, while the
 * other document types are laid out here as plain text, with their totals, discounts and change
 * computed locally. The methods share documentType, checkNumber, paymentType, the inherited
 * totalSum and totalDiscount, and the countCharsInLine and isFiscalMode values that getState
 * refreshes. Call getState before printing so the line width and fiscal mode are current, and call
 * addPayment before closing a check because the close reuses the stored payment type.
 */
package com.melmetec.printerlib.atol;

import com.atol.drivers.fptr.Fptr;
import com.atol.drivers.fptr.IFptr;
import com.melmetec.printerlib.ActionResult;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.PrinterDriver;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterTestInfo;
import com.melmetec.printerlib.atol.protocol.AtolProtocol;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;
import com.melmetec.printerlib.model.PaymentType;
import com.melmetec.printerlib.model.PrinterInformation;
import com.melmetec.printerlib.model.VendorType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class Atol extends PrinterDriver {

    private final static Logger logger = LoggerFactory.getLogger(Atol.class);

    /**
     * Compared with the protocol number read from the device; when they match, isNewAtol is set
     * and product lines go through the FZ54 calls that also carry a line total and a tax code.
     */
    private static final int ATOL3 = 2;
    private final boolean printCheck;
    private PaymentType paymentType;
    /**
     * Printable width in characters: 32 until getState reads the real width. It sets the delimiter
     * length and is passed to every text call.
     */
    private int countCharsInLine = 32;
    /**
     * Chooses between the sellFZ54/revertFZ54 calls and the older sell/revert calls in addProduct;
     * it stays false when no transport is given.
     */
    private boolean isNewAtol = false;

    /**
     * Every device command in this class goes through this single handle, so calls must not
     * interleave on it.
     */
    private IFptr fptr;

    /**
     * Uses an empty printer name and turns check printing on.
     */
    public Atol(AtolTransport transport) {
        this(transport, "", true);
    }

    /**
     * With a transport, the knife presence and protocol are read from the device once, here.
     * Without one, a fresh Fptr is created but never queried, so knifePresent keeps its inherited
     * value and isNewAtol stays false.
     */
    public Atol(AtolTransport transport, String printerName, boolean printCheck) {
        super(printerName, transport);
        this.printCheck = printCheck;
        if (transport != null) {
            this.fptr = transport.getFptr();
            knifePresent = AtolProtocol.isKnifePresent(fptr);
            isNewAtol = AtolProtocol.getProtocol(fptr) == ATOL3;
        } else {
            this.fptr = new Fptr();
            fptr.create();
        }
    }

    @Override
    protected Observable<CheckType> openMainDocument(CheckType checkType, Long docNumber, BigDecimal discount, String email, String cashierName, SystemOfTaxation systemOfTaxation) {
        // Logs and delegates to openCheckDocument, exactly as openOldDocument does, so main and
        // old checks open the same way on the device.
        return Observable.just("Start main document").doOnNext(logger::debug)
                .flatMap(ignore -> openCheckDocument(checkType, docNumber, discount, email, cashierName));
    }

    @Override
    protected Observable<CheckType> openCashDocument(CheckType checkType) {
        // Only records the document type, clears the total discount and sends nothing to the
        // device. For INPUT and WITHDRAWAL, the device command is issued later, in addPayment.
        return Observable.fromCallable(() -> {
            logger.debug("Start cash document");
            setTotalDiscount(BigDecimal.ZERO);
            return this.documentType = checkType;
        });
    }

    @Override
    protected Observable<CheckType> openServiceDocument() {
        return Observable.fromCallable(() -> {
            logger.debug("Start service document");
            return this.documentType = CheckType.SERVICE;
        });
    }

    @Override
    protected Observable<CheckType> openOldDocument(CheckType checkType, Long docNumber, BigDecimal discount, String email, String cashierName, SystemOfTaxation systemOfTaxation) {
        return Observable.just("Start old document").doOnNext(logger::debug)
                .flatMap(ignore -> openCheckDocument(checkType, docNumber, discount, email, cashierName));
    }

    /**
     * Resets the running total and stores the discount before anything is printed, so a previous
     * document's sums never leak into this one. A null docNumber becomes 0. The cashier name is
     * sent before the check is opened. Only SELL (code 1) and RETURN (code 2) open a fiscal check;
     * any other type just records documentType, and its lines are later printed as text.
     */
    private Observable<CheckType> openCheckDocument(CheckType checkType, Long docNumber, BigDecimal discount, String email, String cashierName) {
        return Observable.fromCallable(() -> {
            clearTotalSum();
            setTotalDiscount(discount);
            this.documentType = checkType;
            this.checkNumber = (docNumber != null) ? docNumber : 0L;
            AtolProtocol.setCashierName(fptr, cashierName, countCharsInLine);
            switch (checkType) {
                case SELL:
                    AtolProtocol.openCheck(fptr, 1, printCheck, email);
                    break;
                case RETURN:
                    AtolProtocol.openCheck(fptr, 2, printCheck, email);
                    break;
            }
            return this.documentType;
        });
    }

    @Override
    protected Observable<Boolean> addHeader() {
        return Observable.fromCallable(() -> {
            AtolProtocol.printHeader(fptr, printCheck);
            return true;
        });
    }

    @Override
    protected Observable<Boolean> addFooter() {
        return Observable.fromCallable(() -> {
            printFooter();
            return true;
        });
    }

    /**
     * Feeds blank lines at the end of a document: 6 when the device reports model 63, and 3 for
     * every other model.
     */
    private void printFooter() {
        int lineCount;
        switch (AtolProtocol.getModel(fptr)) {
            case 63:
                lineCount = 6;
                break;
            default:
                lineCount = 3;
        }
        for (int i = 0; i < lineCount; i++) {
            AtolProtocol.printText(fptr, "", countCharsInLine, printCheck);
        }
    }

    @Override
    protected Observable<Boolean> addLine() {
        return addText("", TextAlignment.LEFT, TextSize.NORMAL, TextStyle.NORMAL);
    }

    /**
     * Repeats the filler until the line is at least countCharsInLine long, then trims it to the
     * exact width. For example, with "abc" and width 32, the loop appends it 11 times, giving 33
     * characters, and the substring keeps 32.
     */
    @Override
    protected Observable<Boolean> addDelimiter(String filler) {
        return Observable.fromCallable(() -> {
            StringBuilder stringBuilder = new StringBuilder();
            for (int len = 0; len < countCharsInLine; len+=filler.length()) {
                stringBuilder.append(filler);
            }
            return stringBuilder.toString().substring(0,countCharsInLine);
        }).concatMap(text -> addText(text, TextAlignment.LEFT, TextSize.NORMAL, TextStyle.NORMAL));
    }

    /**
     * Does nothing on a printer without a knife. FULL issues a full cut and then, because the
     * switch only breaks out of itself, also the partial cut. Every other mode issues only the
     * partial cut. The result is always an empty ActionResult.
     */
    @Override
    protected Observable<ActionResult> cutDocument(CutMode mode) {
        return Observable.fromCallable(() -> {
            if (knifePresent) {
                switch (mode) {
                    case FULL:
                        AtolProtocol.fullCut(fptr);
                        break;
                }
                AtolProtocol.partialCut(fptr);
            }
            return new ActionResult();
        });
    }

    @Override
    protected Observable<Boolean> addText(String text, TextAlignment alignment, TextSize size, TextStyle style) {
        return Observable.fromCallable(() -> {
            // The enum ordinals are sent as protocol codes, so reordering the constants of
            // TextAlignment, TextSize or TextStyle would change what the device receives.
            AtolProtocol.printText(fptr, text, alignment.ordinal(), size.ordinal(), style.ordinal(), countCharsInLine, printCheck);
            return true;
        });
    }

    @Override
    protected Observable<Boolean> addProduct(String text, BigDecimal price, BigDecimal count, BigDecimal discont, int tax) {
        // Sale and return lines are registered on the device, which keeps its own totals, so
        // totalSum is not touched there. Every other document type prints the line itself and adds
        // it to totalSum, which addPayment later prints as the total.
        return Observable.fromCallable(() -> {
            switch (documentType) {
                case SELL:
                    if(isNewAtol) {
                        // The line total passed here is price times count with no rounding, and
                        // the tax index is mapped to the device's code by getPrinterTax.
                        AtolProtocol.sellFZ54(fptr,
                                            text,
                                            price.doubleValue(),
                                            count.doubleValue(),
                                            price.multiply(count).doubleValue(),
                                            AtolProtocol.getPrinterTax(tax));
                    } else {
                        AtolProtocol.sell(fptr, text, price.doubleValue(), count.doubleValue());
                    }

                    break;
                case RETURN:
                    if(isNewAtol) {
                        AtolProtocol.revertFZ54(fptr,
                                            text,
                                            price.doubleValue(),
                                            count.doubleValue(),
                                            price.multiply(count).doubleValue(),
                                            AtolProtocol.getPrinterTax(tax));
                    } else {
                        AtolProtocol.revert(fptr, text, price.doubleValue(), count.doubleValue());
                    }

                    break;
                default:
                    // Count is rounded to 3 decimals and the sum to 2, both half-up. For example,
                    // price 10.5 and count 2 give count 2.000 and sum 21.00, printed as "2.000 x
                    // 10.50 = 21.00".
                    BigDecimal priceBD = price;
                    BigDecimal countBD = count.setScale(3, BigDecimal.ROUND_HALF_UP);
                    BigDecimal sumBD = priceBD.multiply(countBD).setScale(2, BigDecimal.ROUND_HALF_UP);
                    addToTotalSum(sumBD);
                    AtolProtocol.printText(fptr, text, TextAlignment.LEFT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                    String sumStr = String.format("%s x %s = %s", countBD.toPlainString(), priceBD.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), sumBD.toPlainString());
                    AtolProtocol.printText(fptr, sumStr, TextAlignment.RIGHT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
            }
            // A negative value is printed with the markup label and a positive one with the
            // discount label, both as its two-decimal figure. Zero or null prints nothing.
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so these cases cover every outcome.
            if (discont != null) {
                switch (discont.compareTo(BigDecimal.ZERO)) {
                    case -1:
                        AtolProtocol.printText(fptr, String.format("Наценка %s", discont.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()), TextAlignment.JUSTIFY.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                        break;
                    case 1:
                        AtolProtocol.printText(fptr, String.format("Скидка %s", discont.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()), TextAlignment.JUSTIFY.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                        break;
                }
            }
            return true;
        });
    }

    @Override
    protected Observable<Boolean> addPayment(Double sum, PaymentType type) {
        return Observable.fromCallable(() -> {
            // The discount note is printed for every document type whenever the total discount is
            // above zero, before any payment is registered.
            if (totalDiscount.compareTo(BigDecimal.ZERO) == 1) {
                AtolProtocol.printText(fptr, "Стоимость товара указана с учетом скидки", TextAlignment.JUSTIFY.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                AtolProtocol.printText(fptr, String.format("Сумма\u00a0скидки %s", totalDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()), TextAlignment.JUSTIFY.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
            }
            // Stored for closeMainDocument and closeOldDocument, which pass its code to
            // closeCheck.
            paymentType = type;
            switch (documentType) {
                case SELL:
                case RETURN:
                    // Fiscal checks hand the payment to the device as the raw Double with the
                    // PaymentType code. INPUT and WITHDRAWAL send cash in or out without a type.
                    AtolProtocol.payment(fptr, sum, type.getInt());
                    break;
                case INPUT:
                    AtolProtocol.input(fptr, sum);
                    break;
                case WITHDRAWAL:
                    AtolProtocol.withdrawal(fptr, sum);
                    break;
                // Non-fiscal documents print their own receipt: a blank line, the bold total, the
                // payment line, change when it applies, and another blank line.
                default:
                    String paymentName;
                    AtolProtocol.printText(fptr, " ", TextAlignment.LEFT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                    String total = String.format("ИТОГО =%s", totalSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    AtolProtocol.printText(fptr, total, TextAlignment.RIGHT.ordinal(), TextSize.LARGE.ordinal(), TextStyle.BOLD.ordinal(), countCharsInLine, printCheck);
                    // CASH gets the cash label; every other payment type is printed with the same
                    // electronic label.
                    switch (type) {
                        case CASH:
                            paymentName = "НАЛИЧНЫМИ";
                            break;
                        default:
                            paymentName = "ЭЛЕКТРОННЫМИ";
                    }
                    // new BigDecimal(double) takes the exact binary value of the Double, so the
                    // setScale(2) that follows is what turns it into a two-decimal figure.
                    BigDecimal sumBD = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
                    AtolProtocol.printText(fptr, String.format("%s =\u00a0%s", paymentName, sumBD.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()), TextAlignment.RIGHT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                    // Change is printed only when the payment exceeds the total. For example, a
                    // total of 21.00 and a payment of 25 give 4.00. An exact or short payment
                    // prints no change line.
                    if (sumBD.compareTo(totalSum) == 1) {
                        BigDecimal chargeDB = sumBD.subtract(totalSum);
                        String charge = String.format("СДАЧА =%s", chargeDB.setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString());
                        AtolProtocol.printText(fptr, charge, TextAlignment.RIGHT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
                    }
                    AtolProtocol.printText(fptr, " ", TextAlignment.LEFT.ordinal(), TextSize.NORMAL.ordinal(), TextStyle.NORMAL.ordinal(), countCharsInLine, printCheck);
            }
            return true;
        });
    }

    @Override
    protected Observable<Boolean> addBarCode(String text, BarCodeType barcodeType, Integer height) {
        return Observable.fromCallable(() -> {
            // QR_CODE is sent as type 4, PDF417 as type 5, and every other BarCodeType falls back
            // to type 11.
            switch (barcodeType) {
                case QR_CODE:
                    AtolProtocol.printBarcode(fptr, text, 4, printCheck);
                    break;
                case PDF417:
                    AtolProtocol.printBarcode(fptr, text, 5, printCheck);
                    break;
                default:
                    AtolProtocol.printBarcode(fptr, text, 11, printCheck);
                    break;
            }
            return true;
        });
    }

    @Override
    protected Observable<ActionResult> closeMainDocument() {
        return Observable.fromCallable(() -> {
            logger.debug("Close main document");
            CheckAttributes checkAttributes = new CheckAttributes();
            switch (documentType) {
                case SELL:
                case RETURN:
                    AtolProtocol.closeCheck(fptr, paymentType.getInt());
                    checkAttributes = getCheckAttributes();
                    break;
                default:
                    AtolProtocol.printFooter(fptr, printCheck);
            }
            return checkAttributes;
        });
    }

    /**
     * Combines the checkNumber set when the document was opened with values read from the device.
     * The fiscal fields are read only when the last getState reported fiscal mode. The shift is
     * reported as the device session plus one, and the document number is narrowed through
     * intValue before being widened to long.
     */
    final CheckAttributes getCheckAttributes() {
        logger.debug("Comllect check attributes");
        CheckAttributes checkAttributes = new CheckAttributes();
        checkAttributes.setFiscal(true);
        checkAttributes.setNumber(checkNumber.intValue());
        checkAttributes.setKktSerial(AtolProtocol.getSerialNumber(fptr));
        if (isFiscalMode) {
            checkAttributes.setKktInn(AtolProtocol.getInn(fptr));
            checkAttributes.setFnShift(AtolProtocol.getSession(fptr) + 1L);
            checkAttributes.setFnSerial(AtolProtocol.getFnNumber(fptr));
            checkAttributes.setFdNumber((long) AtolProtocol.getFdNumber(fptr).intValue());
            checkAttributes.setFdAttribute(AtolProtocol.getFdAttribute(fptr));
            checkAttributes.setFnTime(AtolProtocol.getFdTime(fptr));
            checkAttributes.setRnm(AtolProtocol.getMachineNumber(fptr));
        }
        return checkAttributes;
    }

    @Override
    protected Observable<ActionResult> closeCashDocument() {
        return Observable.fromCallable(() -> {
            logger.debug("Close cash document");
            return new CheckAttributes();
        });
    }

    @Override
    protected Observable<ActionResult> closeServiceDocument() {
        return Observable.fromCallable(() -> {
            logger.debug("Close service document");
            return new CheckAttributes();
        });
    }

    @Override
    protected Observable<ActionResult> closeOldDocument() {
        return Observable.fromCallable(() -> {
            logger.debug("Close old document");
            CheckAttributes checkAttributes = new CheckAttributes();
            switch (documentType) {
                case SELL:
                case RETURN:
                    AtolProtocol.closeCheck(fptr, paymentType.getInt());
                    checkAttributes = getCheckAttributes();
                    break;
                case SELL_COPY:
                case RETURN_COPY:
                    AtolProtocol.printFooter(fptr, printCheck);
                    break;
                case INPUT:
                case WITHDRAWAL:
                    AtolProtocol.closeCheck(fptr, PaymentType.CASH.getInt());
                    break;
                default:
                    printFooter();
            }
            return checkAttributes;
        });
    }

    @Override
    protected Observable<PrinterState> checkPrinterState(PrinterState printerState) {
        // concatMap makes the cancel finish before the state is emitted. The status is removed
        // first, so the emitted state no longer reports the open check that was cancelled.
        return Observable.just(printerState)
                .concatMap(state -> {
                    Observable<Boolean> observable;
                    // an open check left on the printer is cancelled
                    if (state.isPresentErrorStatus(2)) {
                        state.removeErrorStatus(2);
                        observable = cancelCheck();
                    } else {
                        observable = Observable.just(false);
                    }
                    return observable.map(ignored -> printerState);
            });
    }

    @Override
    protected Observable<PrinterTestInfo> getTestInfo(PrinterState printerState) {
        // Builds on getPrinterName, which runs getState first, so the line width and fiscal mode
        // are refreshed before the test info is assembled. ConnectingType.valueOf throws if the
        // transport's string matches no constant.
        return getPrinterName()
                .concatMap(name -> {
                    logger.debug("Collect printer info");
                    PrinterTestInfo printerTestInfo = new PrinterTestInfo();
                    printerTestInfo.setState(printerState);
                    printerTestInfo.setName(name);
                    printerTestInfo.setBaudrate(transport.getBaudrate());
                    printerTestInfo.setConnectingType(ConnectingType.valueOf(transport.getConnectingType()));
                    printerTestInfo.setAddress(transport.getAddress());
                    printerTestInfo.setProtocol(fptr.get_DeviceSingleSetting("Protocol"));
                    printerTestInfo.setPassword(fptr.get_DeviceSingleSetting("UserPassword"));
                    return Observable.just(printerTestInfo);
                });
    }

    /**
     * Queries the device state before reading the model and serial, and combines them as "model
     * №serial".
     */
    private Observable<String> getPrinterName() {
        return getState()
                .map(printerState -> {
                    String model = AtolProtocol.getName(fptr);
                    String serial = AtolProtocol.getSerialNumber(fptr);
                    return String.format("%s №%s", model, serial);
                });
    }

    @Override
    public Observable<String> readName() {
        return getPrinterName();
    }

    @Override
    public String getName() {
        return printerName;
    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public Observable<Boolean> openShift(String cashier) {
        // A null cashier is replaced by a single space before it is sent. The shift opens before
        // the header prints, then a half cut follows, and the result is always true.
        return Observable.fromCallable(() -> {
            logger.debug("Start open shift");
            AtolProtocol.setCashierName(fptr, cashier == null ? " " : cashier, countCharsInLine);
            AtolProtocol.openShift(fptr);
            AtolProtocol.printHeader(fptr, printCheck);
            return true;
        })
        .flatMap(ignored -> cutDocument(CutMode.HALF))
        .map(ignored -> true);
    }

    @Override
    public Observable<Boolean> printReportX(String cashier) {
        return Observable.fromCallable(() -> {
            logger.debug("Start report x");
            AtolProtocol.setCashierName(fptr, cashier == null ? " " : cashier, countCharsInLine);
            AtolProtocol.reportX(fptr);
            AtolProtocol.printHeader(fptr, printCheck);
            return true;
        }).flatMap(ignored -> cutDocument(CutMode.HALF))
                .map(ignored -> true);
    }

    @Override
    public Observable<Boolean> printReportZ(String cashier) {
        return Observable.fromCallable(() -> {
            logger.debug("Start report z");
            AtolProtocol.setCashierName(fptr, cashier == null ? " " : cashier, countCharsInLine);
            AtolProtocol.reportZ(fptr);
            AtolProtocol.printHeader(fptr, printCheck);
            return true;
        }).flatMap(ignored -> cutDocument(CutMode.HALF))
                .map(ignored -> true);
    }

    @Override
    public Observable<CheckAttributes> getLastCheckInformation() {
        return Observable.fromCallable(this::getCheckAttributes);
    }

    @Override
    public Observable<PrinterState> getState() {
        return Observable.fromCallable(() -> {
            AtolProtocol.getCurrentState(fptr);
            countCharsInLine = AtolProtocol.getCountCharInLine(fptr);
            isFiscalMode = AtolProtocol.getFiscalMode(fptr);
            return AtolStates.decodePrinterState(fptr);
        });
    }

    private Observable<Boolean> cancelCheck() {
        return Observable.fromCallable(() -> {
            AtolProtocol.cancelCheck(fptr);
            return true;
        });
    }

    @Override
    public Observable<FiscalInformation> getShiftInformation() {
        return getState()
                .concatMap(state -> checkPrinterState(state))
                .map(ignored -> {
                    logger.debug("Collect shift information");
                    FiscalInformation fiscal = new FiscalInformation();
                    // Any failure while reading stops the printer and is reported as one
                    // PrintException with the fiscal-information error code and -1, whichever call
                    // failed.
                    try {
                        Balance balance = new Balance();
                        PrinterInformation printer = new PrinterInformation();
                        printer.setSession(AtolProtocol.getSession(fptr));
                        printer.setVendor(VendorType.ATOL);
                        printer.setModel(AtolProtocol.getModel(fptr));
                        printer.setName(AtolProtocol.getName(fptr));
                        printer.setSerialNumber(AtolProtocol.getSerialNumber(fptr));
                        // The cash label is always first and fixed; the second entry is the name
                        // the device stores for payment type 1.
                        List<String> paymentTypeNameList = new ArrayList<>();
                        paymentTypeNameList.add("НАЛИЧНЫМИ");
                        paymentTypeNameList.add(AtolProtocol.getPaymentTypeName1(fptr));
                        // The machine number and device total are only read in fiscal mode;
                        // otherwise they are left unset.
                        if (isFiscalMode) {
                            printer.setMachineNumber(AtolProtocol.getMachineNumber(fptr));
                            balance.setFpTotalSum1(AtolProtocol.getFpTotalSum(fptr));
                        }
                        // The first argument is the check kind, 1 for sale and 2 for return, the
                        // same codes openCheckDocument uses. It is paired with the cash and
                        // non-cash payment codes.
                        balance.setSaleSumPaymentType1(AtolProtocol.getSumPaymentType(fptr, 1, PaymentType.CASH.getInt()));
                        balance.setSaleSumPaymentType2(AtolProtocol.getSumPaymentType(fptr, 1, PaymentType.NOT_CASH.getInt()));
                        balance.setBackSumPaymentType1(AtolProtocol.getSumPaymentType(fptr, 2, PaymentType.CASH.getInt()));
                        balance.setBackSumPaymentType2(AtolProtocol.getSumPaymentType(fptr, 2, PaymentType.NOT_CASH.getInt()));
                        balance.setSumInDrawer(AtolProtocol.getSumInDrawer(fptr));
                        balance.setEarning(AtolProtocol.getEarning(fptr));
                        balance.setShiftTotalSum1(AtolProtocol.getShiftTotalSum(fptr));
                        fiscal.setPrinterInformation(printer);
                        fiscal.setPaymentNameList(paymentTypeNameList);
                        fiscal.setBalance(balance);
                    } catch (Exception e) {
                        AtolProtocol.stopPrinter(fptr);
                        throw new PrintException(CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getMessage(), CommonPrintError.ERROR_GETTING_FISCAL_INFORMATION.getErrorCode(), -1);
                    }
                    return fiscal;
                });
    }

    @Override
    public Observable<Boolean> openMoneyBox() {
        return Observable.fromCallable(() -> {
            AtolProtocol.openMoneyBox(fptr);
            return true;
        });
    }
}
