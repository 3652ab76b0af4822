/*
 * Turns abstract print actions into calls on a concrete printer driver; subclasses supply the
 * abstract open, add, close, cut and state methods. print first reads and checks the printer
 * state, then runs the actions strictly one after another. Each document is opened, its entries
 * become add calls one by one, and it is closed once every entry has finished. Library enums for
 * alignment, size, style, barcode, cut mode, document kind, tax rate and taxation system are
 * mapped to the driver's own enums and codes along the way. test builds a service document
 * describing the printer and prints it through the same path.
 */
package com.melmetec.printerlib;

import com.interfaces.ITransport;
import com.melmetec.printerdocument.actions.ActionDocument;
import com.melmetec.printerdocument.actions.CashDocument;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.OldDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.actions.ServiceDocument;
import com.melmetec.printerdocument.builders.CutActionBuilder;
import com.melmetec.printerdocument.builders.ServiceDocumentBuilder;
import com.melmetec.printerdocument.entries.BarcodeEntry;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.FooterEntry;
import com.melmetec.printerdocument.entries.HeaderEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.PaymentEntry;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.command.CommandException;
import com.melmetec.printerlib.model.PaymentType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class PrinterDriver extends Printer {

    /**
     * Tax-rate codes that toPrinterTax passes to addProduct as its taxLevel argument; UNDEFINED
     * (0) is also what a missing tax maps to.
     */
    public final static int UNDEFINED = 0;
    public final static int VAT_0 = 1;
    public final static int VAT_10_INCLUDED = 2;
    public final static int VAT_18_INCLUDED = 3;
    public final static int NO_SUBJECT_VAT = 4;
    public final static int VAT_18_ESTIMATED = 5;
    public final static int VAT_10_ESTIMATED = 6;
    private final static Logger logger = LoggerFactory.getLogger(PrinterDriver.class);
    /**
     * Set by the constructor and never read in this class, so it is there for subclasses.
     */
    protected final ITransport transport;
    protected boolean isFiscalMode = false;
    protected ArrayList<String> messages = new ArrayList<>();
    /**
     * Running totals; BigDecimal is immutable, so the helpers below replace the field rather than
     * change it in place.
     */
    protected BigDecimal totalSum = BigDecimal.ZERO;
    protected BigDecimal totalDiscount = BigDecimal.ZERO;
    protected Long checkNumber;
    /**
     * Holds the name read by onlineChecked; stays empty until a check succeeds.
     */
    protected String printerName = "";
    protected CheckType documentType;

    public PrinterDriver(String id, ITransport transport) {
        super(id);
        this.transport = transport;
    }

    /**
     * A null discount is stored as zero, so later arithmetic on totalDiscount never meets null.
     */
    protected void setTotalDiscount(BigDecimal totalDiscount) {
        if (totalDiscount != null) {
            this.totalDiscount = totalDiscount;
        } else {
            this.totalDiscount = BigDecimal.ZERO;
        }
    }

    protected void clearTotalSum() {
        totalSum = BigDecimal.ZERO;
    }

    /**
     * Null sums are skipped: adding 10.50, then null, then 2.00 leaves totalSum at 12.50.
     */
    protected void addToTotalSum(BigDecimal sum) {
        if (sum != null) {
            totalSum = totalSum.add(sum);
        }
    }

    /**
     * Turns one entry into the matching add call and returns its Observable; the first matching
     * instanceof branch wins. Unknown entry types and unsupported tax rates do not throw here;
     * they come back as an error Observable, which stops print.
     */
    final Observable<Boolean> processEntry(DocumentEntry entry) {
        Observable<Boolean> doc;
        if (entry instanceof LineEntry) {
            doc = addLine();
        } else if (entry instanceof DelimiterEntry) {
            doc = addDelimiter(((DelimiterEntry) entry).getDelimiter());
        } else if (entry instanceof TextEntry) {
            TextEntry text = (TextEntry) entry;
            // The converters switch on the entry's enums, so a null alignment, size or style
            // throws NullPointerException rather than reaching their default branch.
            doc = addText(
                    text.getText(),
                    convertTextAlignment(text.getAlignment()),
                    convertTextSize(text.getSize()),
                    convertTextStyle(text.getStyle())
            );
        } else if (entry instanceof ProductEntry) {
            ProductEntry product = (ProductEntry) entry;
            // toPrinterTax throws a checked CommandException; it is caught here so it reaches the
            // subscriber as an error instead of escaping the method.
            try {
                doc = addProduct(
                        product.getName(),
                        product.getPrice(),
                        product.getQuantity(),
                        product.getDiscount(),
                        toPrinterTax(product.getTax())
                );
            } catch (CommandException e) {
                logger.debug("Exception", e);
                doc = Observable.error(e);
            }
        } else if (entry instanceof PaymentEntry) {
            PaymentEntry payment = (PaymentEntry) entry;
            // The sum goes to the driver as a double, and the payment kind is looked up with
            // PaymentType.valueOf.
            doc = addPayment(payment.getSum().doubleValue(), PaymentType.valueOf(payment.getKind()));
        } else if (entry instanceof BarcodeEntry) {
            BarcodeEntry barcode = (BarcodeEntry) entry;
            doc = addBarCode(barcode.getText(), convertBarCodeType(barcode.getKind()), barcode.getHeight());
        } else if (entry instanceof FooterEntry) {
            doc = addFooter();
        } else if (entry instanceof HeaderEntry) {
            doc = addHeader();
        } else {
            logger.debug("Exception: Command not found");
            doc = Observable.error(new CommandException("Command not found"));
        }
        return doc;
    }

    /**
     * Opens the document with the subclass method for its class. Main and old documents pass
     * number, discount, email, cashier and taxation system, cash documents only their kind, and
     * service documents nothing. getCheckType and getSystemOfTaxation throw RuntimeException for
     * kinds or slugs they do not accept; inside print's concatMap this becomes an error of the
     * whole chain.
     */
    private Observable<CheckType> openDocument(ActionDocument document) {
        Observable<CheckType> openDocumentObs;
        if (document instanceof MainDocument) {
            MainDocument doc = (MainDocument) document;
            openDocumentObs = openMainDocument(
                    getCheckType(doc),
                    doc.getNumber(),
                    doc.getDiscount(),
                    doc.getEmail(),
                    doc.getCashierName(),
                    getSystemOfTaxation(doc));
        } else if (document instanceof OldDocument) {
            OldDocument doc = (OldDocument) document;
            openDocumentObs = openOldDocument(
                    getCheckType(doc),
                    doc.getNumber(),
                    doc.getDiscount(),
                    doc.getEmail(),
                    doc.getCashierName(),
                    getSystemOfTaxation(doc)
            );
        } else if (document instanceof CashDocument) {
            CashDocument doc = (CashDocument) document;
            openDocumentObs = openCashDocument(getCheckType(doc));
        } else if (document instanceof ServiceDocument) {
            openDocumentObs = openServiceDocument();
        } else {
            logger.debug("Open document exception: document not found");
            openDocumentObs = Observable.error(new CommandException("document not found"));
        }
        return openDocumentObs;
    }

    /**
     * Picks the closing call for the same class that openDocument used; print calls it only after
     * every entry of the document has completed.
     */
    private Observable<ActionResult> closeDocument(ActionDocument document) {
        Observable<ActionResult> closeDocumentObs;
        if (document instanceof MainDocument) {
            closeDocumentObs = closeMainDocument();
        } else if (document instanceof OldDocument) {
            closeDocumentObs = closeOldDocument();
        } else if (document instanceof CashDocument) {
            closeDocumentObs = closeCashDocument();
        } else if (document instanceof ServiceDocument) {
            closeDocumentObs = closeServiceDocument();
        } else {
            logger.debug("Close document exception: document not found");
            closeDocumentObs = Observable.error(new CommandException("document not found"));
        }
        return closeDocumentObs;
    }

    /**
     * The result list holds only the action results that are CheckAttributes, in action order;
     * other ActionResult types from closings and cuts are dropped. Any error ends the whole chain,
     * so actions after the failing one are not run. doOnError only logs and then passes the error
     * on.
     */
    @Override
    public Observable<List<CheckAttributes>> print(Collection<PrintAction> actions) {
        logger.debug("Print document");
        logger.debug("Actions count {}", actions.size());
        return getState()
                .concatMap(state -> {
                    // Each state emitted by checkPrinterState starts one pass over all actions; an
                    // error here stops printing before any action runs.
                    return checkPrinterState(state);
                })
                .concatMap(printerState -> {
                    // Null actions are filtered out right after this, so they are skipped without
                    // an error.
                    return Observable.from(actions);
                })
                .filter(printAction -> printAction != null)
                .concatMap(printAction -> {
                    Observable<ActionResult> result;
                    if (printAction instanceof ActionDocument) {
                        // concatMap keeps the document's steps in order: entries start only after
                        // openDocument emits, each entry's add call finishes before the next
                        // begins, and toList waits for all of them. The CheckType emitted by
                        // opening only acts as a trigger; its value is not used.
                        result = openDocument((ActionDocument) printAction)
                                .concatMap(checkType -> getDocumentEntries((ActionDocument) printAction))
                                .concatMap(documentEntry -> {
                                    return processEntry(documentEntry);
                                })
                                .toList()
                                .concatMap(aBoolean -> {
                                    // toList emits exactly one list, even an empty one. So close
                                    // runs once per document, even when opening completed without
                                    // emitting and no entry was processed.
                                    return closeDocument((ActionDocument) printAction);
                                });
                    } else if (printAction instanceof CutAction) {
                        CutAction cutDoc = (CutAction) printAction;
                        CutAction.CutMode cutMode = cutDoc.getCutMode();
                        // The cut's result goes through the same CheckAttributes filter as
                        // closings.
                        result = cutDocument(convertCutMode(cutMode));
                    } else {
                        // Any other non-null action type fails the chain with a CommandException.
                        logger.debug("Open document exception: action is not document. Action is {}", printAction.getClass().getSimpleName());
                        result = Observable.error(new CommandException("action is not document"));
                    }
                    return result;
                })
                .concatMap(action -> {
                    // Results that are not CheckAttributes become an empty Observable, so the cast
                    // in the next step cannot fail.
                    return action instanceof CheckAttributes
                            ? Observable.just(action)
                            : Observable.<ActionResult>empty();
                })
                .map(action -> (CheckAttributes)action)
                .toList()
                .doOnError(throwable -> {
                    logger.error("Exception", throwable);
                });
    }

    /**
     * Reads and checks the state and fetches the test info. Then it prints a service document
     * listing errors, warnings and connection details, followed by a half cut, and emits null once
     * printing finishes.
     */
    @Override
    public Observable<Void> test() {
        logger.debug("Printer test");
        return getState().concatMap(state -> {
            return checkPrinterState(state);
        }).concatMap(printerState -> {
            return getTestInfo(printerState);
        }).concatMap(printerTestInfo -> {
            List<PrintAction> documents = new ArrayList<>();
            ServiceDocumentBuilder testDocument = new ServiceDocumentBuilder().newDocument();
            testDocument.addText("ТЕСТИРОВАНИЕ ПРИНТЕРА", TextEntry.TextAlignment.CENTER);
            testDocument.addLine();
            testDocument.addText("1)  Статус принтера");
            testDocument.addText("    ОШИБКИ");
            testDocument.addDelimiter('*');
            // Errors and warnings print as separate blocks framed by '*' delimiters, with one
            // indented line per status item; an empty level leaves just the two delimiters.
            PrinterState printerState = printerTestInfo.getState();
            for (PrinterStateItem item : printerState.getErrorLevel()) {
                testDocument.addText(String.format("    %s", item.getStatusMessage()));
            }
            testDocument.addDelimiter('*');
            testDocument.addLine();
            testDocument.addText("    ПРЕДУПРЕЖДЕНИЯ");
            testDocument.addDelimiter('*');
            for (PrinterStateItem item : printerState.getWarningLevel()) {
                testDocument.addText(String.format("    %s", item.getStatusMessage()));
            }
            testDocument.addDelimiter('*');
            testDocument.addLine();
            testDocument.addText("2)  Информация о принтере");
            testDocument.addDelimiter('*');
            testDocument.addText("    Имя принтера");
            testDocument.addText(String.format("    %s", printerTestInfo.getName()));
            testDocument.addText(String.format("    Протокол: %s", printerTestInfo.getProtocol()));
            testDocument.addText(String.format("    Подключение: %s", printerTestInfo.getConnectingType().name()));
            testDocument.addText(String.format("    Пароль: %s", printerTestInfo.getPassword()));
            // getBaudrate and getConnectingType are dereferenced, so a null value there fails the
            // test chain with a NullPointerException.
            testDocument.addText(String.format("    Скорость: %s", printerTestInfo.getBaudrate().toString()));
            testDocument.addText(String.format("    Адрес: %s", printerTestInfo.getAddress()));
            testDocument.addDelimiter('*');
            testDocument.addLine();
            testDocument.addText("ТЕСТИРОВАНИЕ ПРОВЕДЕНО", TextEntry.TextAlignment.CENTER);
            testDocument.addText("УСПЕШНО", TextEntry.TextAlignment.CENTER);
            testDocument.addHeader();
            documents.add(testDocument.build());
            // The cut is a separate action placed after the document, so print closes the document
            // before cutting.
            documents.add(new CutActionBuilder().newAction(CutAction.CutMode.HALF, CutAction.ActionMode.CUT).build());
            return print(documents);
        }).map(aBoolean -> {
            return null;
        });
    }

    // Emits this driver when the printer answers, or null when it is offline
    @Override
    public Observable<Printer> onlineChecked() {
        // The name that was read is also kept in printerName as a side effect.
        return readName().concatMap(name -> {
            printerName = name;
            logger.debug("Printer {} is online", name);
            return Observable.<Printer>just(this);
        }).onErrorResumeNext(throwable -> {
            logger.debug("Printer {} is offline", this.getClass().getSimpleName());
            return Observable.just(null);
        });
    }

    @Override
    public Observable<Boolean> isHashMatches(String nameHash) {
        // A null hash matches without contacting the printer. Otherwise the printer name is read,
        // hashed with MD5Hash.getHash and compared with String.equals, an exact match.
        return nameHash == null
                ? Observable.just(true)
                : readName().map(name -> MD5Hash.getHash(name)).map(hash -> nameHash.equals(hash));
    }

    // Drains the document's entries into a list first, then emits them one by one
    private Observable<DocumentEntry> getDocumentEntries(ActionDocument document) {
        // The whole document is read through hasNext/next at subscription time, before the first
        // entry is passed on. No entry is processed while the document is still being iterated.
        return Observable.<DocumentEntry>create(subscriber -> {
            while (document.hasNext()) {
                DocumentEntry entry = document.next();
                subscriber.onNext(entry);
            }
            subscriber.onCompleted();
        }).toList().concatMap(entries -> Observable.from(entries));
    }

    /**
     * Maps each library alignment to the driver alignment of the same name; any other value falls
     * back to LEFT.
     */
    private TextAlignment convertTextAlignment(TextEntry.TextAlignment origAlignment) {
        TextAlignment alignment;
        switch (origAlignment) {
            case LEFT:
                alignment = TextAlignment.LEFT;
                break;
            case RIGHT:
                alignment = TextAlignment.RIGHT;
                break;
            case CENTER:
                alignment = TextAlignment.CENTER;
                break;
            case JUSTIFY:
                alignment = TextAlignment.JUSTIFY;
                break;
            default:
                alignment = TextAlignment.LEFT;
                break;
        }
        return alignment;
    }

    /**
     * BIG becomes LARGE and anything else becomes NORMAL; SMALL is never produced here.
     */
    private TextSize convertTextSize(TextEntry.TextSize origSize) {
        TextSize size;
        switch (origSize) {
            case NORMAL:
                size = TextSize.NORMAL;
                break;
            case BIG:
                size = TextSize.LARGE;
                break;
            default:
                size = TextSize.NORMAL;
                break;
        }
        return size;
    }

    /**
     * Only BOLD is kept; every other style prints as NORMAL.
     */
    private TextStyle convertTextStyle(TextEntry.TextStyle origStyle) {
        TextStyle style;
        switch (origStyle) {
            case NORMAL:
                style = TextStyle.NORMAL;
                break;
            case BOLD:
                style = TextStyle.BOLD;
                break;
            default:
                style = TextStyle.NORMAL;
                break;
        }
        return style;
    }

    /**
     * Unlisted barcode kinds fall back to CODE128.
     */
    private BarCodeType convertBarCodeType(BarcodeEntry.Kind origType) {
        BarCodeType type;
        switch (origType) {
            case CODE128:
                type = BarCodeType.CODE128;
                break;
            case QR_CODE:
                type = BarCodeType.QR_CODE;
                break;
            case PDF417:
                type = BarCodeType.PDF417;
                break;
            default:
                type = BarCodeType.CODE128;
                break;
        }
        return type;
    }

    /**
     * Unlisted cut modes fall back to a HALF cut.
     */
    private CutMode convertCutMode(CutAction.CutMode origMode) {
        CutMode mode;
        switch (origMode) {
            case HALF:
                mode = CutMode.HALF;
                break;
            case FULL:
                mode = CutMode.FULL;
                break;
            default:
                mode = CutMode.HALF;
                break;
        }
        return mode;
    }

    /**
     * Old documents accept seven kinds, cash and service kinds included; any other kind throws an
     * unchecked RuntimeException, not a CommandException.
     */
    private CheckType getCheckType(OldDocument document) {
        CheckType type;
        switch (document.getKind()) {
            case SELL:
                type = CheckType.SELL;
                break;
            case SELL_COPY:
                type = CheckType.SELL_COPY;
                break;
            case RETURN:
                type = CheckType.RETURN;
                break;
            case RETURN_COPY:
                type = CheckType.RETURN_COPY;
                break;
            case INPUT:
                type = CheckType.INPUT;
                break;
            case WITHDRAWAL:
                type = CheckType.WITHDRAWAL;
                break;
            case SERVICE:
                type = CheckType.SERVICE;
                break;
            default:
                throw new RuntimeException("Не верный тип документа");
        }
        return type;
    }

    /**
     * Main documents accept only the sale and return kinds and their copies; any other kind throws
     * a RuntimeException.
     */
    private CheckType getCheckType(MainDocument document) {
        CheckType type;
        switch (document.getKind()) {
            case SELL:
                type = CheckType.SELL;
                break;
            case SELL_COPY:
                type = CheckType.SELL_COPY;
                break;
            case RETURN:
                type = CheckType.RETURN;
                break;
            case RETURN_COPY:
                type = CheckType.RETURN_COPY;
                break;
            default:
                throw new RuntimeException("Не верный тип документа");
        }
        return type;
    }

    /**
     * Slugs that documents carry for their taxation system; getSystemOfTaxation matches them by
     * exact, case-sensitive string comparison.
     */
    private static class SystemsOfTaxationSlugs {

        public static final String SIMPLIFIED_SYSTEM_TAXATION = "simplified_system_taxation";
        public static final String UNIFIED_IMPUTED_INCOME_TAX = "unified_imputed_income_tax";
        public static final String COMMON_SYSTEM_TAXATION = "common_system_taxation";
        public static final String INCOME_CONSUMPTION_TAX = "income_consumption_tax";
        public static final String PATENT_SYSTEM_TAX = "patent_system_tax";

    }

    /**
     * A null or empty slug means NONE, and a known slug maps to a driver mode; for example
     * "income_consumption_tax" gives SIMPLIFIED_INCOME_MINUS_EXPENDITURE. Any other string throws
     * a RuntimeException. No slug yields UNIFIED_AGRICULTURAL_TAX.
     */
    private SystemOfTaxation getSystemOfTaxation(String systemOfTaxationSlug) {
        SystemOfTaxation mode;
        if (systemOfTaxationSlug == null || systemOfTaxationSlug.isEmpty()) {
            mode = SystemOfTaxation.NONE;
        } else {
            switch (systemOfTaxationSlug) {
                case SystemsOfTaxationSlugs.COMMON_SYSTEM_TAXATION:
                    mode = SystemOfTaxation.BASIC;
                    break;
                case SystemsOfTaxationSlugs.SIMPLIFIED_SYSTEM_TAXATION:
                    mode = SystemOfTaxation.SIMPLIFIED_INCOME;
                    break;
                case SystemsOfTaxationSlugs.INCOME_CONSUMPTION_TAX:
                    mode = SystemOfTaxation.SIMPLIFIED_INCOME_MINUS_EXPENDITURE;
                    break;
                case SystemsOfTaxationSlugs.UNIFIED_IMPUTED_INCOME_TAX:
                    mode = SystemOfTaxation.UNIFIED_TAX_ON_IMPUTED_INCOME;
                    break;
                case SystemsOfTaxationSlugs.PATENT_SYSTEM_TAX:
                    mode = SystemOfTaxation.PATENT_SYSTEM_OF_TAXATION;
                    break;
                default:
                    throw new RuntimeException("Не верная система налогообложения");
            }
        }
        return mode;
    }

    private SystemOfTaxation getSystemOfTaxation(MainDocument document) {
        return getSystemOfTaxation(document.getSystemOfTaxationSlug());
    }

    private SystemOfTaxation getSystemOfTaxation(OldDocument document) {
        return getSystemOfTaxation(document.getSystemOfTaxationSlug());
    }

    /**
     * Cash documents accept only INPUT and WITHDRAWAL; any other kind throws a RuntimeException.
     */
    private CheckType getCheckType(CashDocument document) {
        CheckType type;
        switch (document.getKind()) {
            case INPUT:
                type = CheckType.INPUT;
                break;
            case WITHDRAWAL:
                type = CheckType.WITHDRAWAL;
                break;
            default:
                throw new RuntimeException("Не верный тип документа");
        }
        return type;
    }

    /**
     * Returns this class's int code for the rate: VAT_18_INCLUDED gives 3 and VAT_10_ESTIMATED
     * gives 6. A null tax gives 0, the same code as UNDEFINED. Unsupported rates throw a
     * CommandException, which processEntry turns into an error Observable.
     */
    private int toPrinterTax(ProductEntry.Tax tax) throws CommandException {
        int result = 0;
        if (tax != null) {
            switch (tax) {
                case UNDEFINED:
                    result = UNDEFINED;
                    break;
                case NO_SUBJECT_VAT:
                    result = NO_SUBJECT_VAT;
                    break;
                case VAT_0:
                    result = VAT_0;
                    break;
                case VAT_10_ESTIMATED:
                    result = VAT_10_ESTIMATED;
                    break;
                case VAT_10_INCLUDED:
                    result = VAT_10_INCLUDED;
                    break;
                case VAT_18_ESTIMATED:
                    result = VAT_18_ESTIMATED;
                    break;
                case VAT_18_INCLUDED:
                    result = VAT_18_INCLUDED;
                    break;
                default:
                    throw new CommandException("Ставка налога не поддерживается");
            }
        }
        return result;
    }

    @Override
    public boolean isKnifePresent() {
        // Returns the knifePresent field inherited from Printer; this class never sets it.
        return knifePresent;
    }

    /**
     * Closing calls; the ActionResult each one emits reaches print's result only if it is a
     * CheckAttributes.
     */
    protected abstract Observable<ActionResult> closeCashDocument();

    protected abstract Observable<ActionResult> closeMainDocument();

    protected abstract Observable<ActionResult> closeOldDocument();

    protected abstract Observable<ActionResult> closeServiceDocument();

    /**
     * Entry calls; toList collects their Boolean values and then ignores them. An error from any
     * of them stops the document before it is closed.
     */
    protected abstract Observable<Boolean> addBarCode(String text, BarCodeType type, Integer height);

    protected abstract Observable<Boolean> addDelimiter(String delimiter);

    protected abstract Observable<Boolean> addText(String text, TextAlignment alignment, TextSize size, TextStyle style);

    protected abstract Observable<Boolean> addLine();

    protected abstract Observable<Boolean> addProduct(String name, BigDecimal price, BigDecimal quantity, BigDecimal discount, int taxLevel);

    protected abstract Observable<Boolean> addPayment(Double sum, PaymentType kind);

    protected abstract Observable<Boolean> addHeader();

    protected abstract Observable<Boolean> addFooter();

    /**
     * Gate for print and test: each emitted state starts one run, and an error aborts it.
     */
    protected abstract Observable<PrinterState> checkPrinterState(PrinterState state);

    /**
     * Supplies the name, protocol, connection type, password, baud rate, address and state shown
     * on the test page; its state provides the error and warning lists.
     */
    protected abstract Observable<PrinterTestInfo> getTestInfo(PrinterState state);

    /**
     * Opening calls; print ignores the CheckType value, but each emission triggers one read and
     * processing of the document's entries.
     */
    protected abstract Observable<CheckType> openServiceDocument();

    protected abstract Observable<CheckType> openCashDocument(CheckType type);

    /**
     * Result of a cut action; it reaches print's result only if it is a CheckAttributes.
     */
    protected abstract Observable<ActionResult> cutDocument(CutMode mode);

    /**
     * Receives the mapped check type and taxation system, plus the number, discount, email and
     * cashier name taken straight from the document.
     */
    protected abstract Observable<CheckType> openOldDocument(CheckType type, Long number, BigDecimal discount, String email, String cashierName, SystemOfTaxation mode);

    protected abstract Observable<CheckType> openMainDocument(CheckType type, Long number, BigDecimal discount, String email, String cashierName, SystemOfTaxation mode);

    public enum BarCodeType {
        CODE128,
        QR_CODE,
        PDF417,
    }

    public enum TextStyle {
        NORMAL,
        BOLD,
    }

    public enum TextAlignment {
        LEFT,
        CENTER,
        RIGHT,
        JUSTIFY
    }

    /**
     * convertTextSize never produces SMALL.
     */
    public enum TextSize {
        SMALL,
        NORMAL,
        LARGE
    }

    public enum CutMode {
        HALF,
        FULL
    }

    /**
     * Targets of getSystemOfTaxation; it never produces UNIFIED_AGRICULTURAL_TAX.
     */
    public enum SystemOfTaxation {
        NONE,
        BASIC,
        SIMPLIFIED_INCOME,
        SIMPLIFIED_INCOME_MINUS_EXPENDITURE,
        UNIFIED_TAX_ON_IMPUTED_INCOME,
        UNIFIED_AGRICULTURAL_TAX,
        PATENT_SYSTEM_OF_TAXATION
    }

    /**
     * Produced by the getCheckType overloads; SERVICE comes only from an old document, and a
     * ServiceDocument opens without any type.
     */
    public enum CheckType {
        SELL,
        SELL_COPY,
        RETURN,
        RETURN_COPY,
        SERVICE,
        INPUT,
        WITHDRAWAL
    }
}
