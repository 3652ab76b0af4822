/*
 * Builds the printer actions for sale and return receipts, card-terminal slips, plain-text
 * documents and cash input or withdrawal documents, using the printer-document builders. A receipt
 * from create is assembled in a fixed order: a header with the trade point and an optional
 * barcode, the fiscal document with products, services and payment, an optional footer, an
 * optional EGAIS block, an end section and a cut. Slips come from the pinpad response and put a
 * placeholder in for each missing field. Each method is static and stateless. Shared data comes
 * from CheckServiceData.get() and from the application repository on each call.
 */
package com.melmetec.app;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melmetec.app.hardware.printer.CheckServiceData;
import com.melmetec.icore.App;
import com.melmetec.icore.model.TradePoint;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.NumberCodec;
import com.melmetec.printerdocument.DocumentSerializer;
import com.melmetec.printerdocument.actions.CashDocument;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.actions.ServiceDocument;
import com.melmetec.printerdocument.builders.CashDocumentBuilder;
import com.melmetec.printerdocument.builders.CutActionBuilder;
import com.melmetec.printerdocument.builders.MainDocumentBuilder;
import com.melmetec.printerdocument.builders.ServiceDocumentBuilder;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.model.PaymentType;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DocumentFactory {
    /**
     * Receives the XML dump of each receipt at debug level, each product and service line, and any
     * serialization error.
     */
    private static final Logger logger = LoggerFactory.getLogger(DocumentFactory.class);

    /**
     * Separator character for the delimiter rows in the receipt header and the fiscal document.
     */
    private static final char delimiter = '*';
    /**
     * The NOT_ constants are what createSlip prints when the matching pinpad response field is
     * null. NOT_CURRENCY fills both the amount and the commission lines.
     */
    private static final String NOT_COMMISSION = "0.00";
    private static final String NOT_CURRENCY = "RUB";
    private static final String NOT_TERMINAL_ID = "-";
    private static final String NOT_RESPONSE_CODE = "-";
    private static final String NOT_AUTHORIZATION_CODE = "-";
    private static final String NOT_CARD_TYPE = "-";
    private static final String NOT_CARD_NUMBER = "**** **** **** ----";
    private static final String NOT_CARD_EXPIRATION_DATE = "--/--";
    private static final String NOT_CARD_HOLDER = " ";

    /**
     * Thrown by create when no operation leads to a payment service. It carries no message or
     * cause.
     */
    public static class DocumentException extends Exception {
    }

    /**
     * Prints an original rather than a copy, so no copy marker is added.
     */
    public static List<PrintAction> create(MainDocument.Kind kind,
            @NonNull Order order,
            @NonNull BigDecimal pmntAmount)
            throws DocumentException {
        return create(kind, order, pmntAmount, false);
    }

    /**
     * The check number falls back to 0 when the order has no check. The number then appears on
     * both the fiscal document and the EGAIS block. A DocumentException from getFiscalDocument
     * aborts the whole list, so nothing is logged or returned.
     */
    public static List<PrintAction> create(MainDocument.Kind kind,
            @NonNull Order order,
            @NonNull BigDecimal pmntAmount,
            boolean isDocumentCopy)
            throws DocumentException {


        List<PrintAction> documents = new ArrayList<>();
        CheckServiceData serviceData = CheckServiceData.get();
        Check check = order.getCheck();
        int checkNumber = check == null ? 0 : check.getNumber();

        // add header before fiscal document
        documents.add(getDocumentHeader(order, serviceData, order.getOrderNumber()));

        // add fiscal document
        documents.add(getFiscalDocument(kind, order, pmntAmount, isDocumentCopy, serviceData, checkNumber));

        // add footer
        String ofdSite = serviceData.getOFDSite();
        String clientEmail = order.getPrimaryEmail();
        String clientPhone = order.getPrimaryPhone();

        // The footer is added when the OFD site is non-empty or either contact is non-null.
        // getDocumentFooter tests the site more strictly: a site of "  " passes here but is not
        // printed there, so with no email or phone the footer is an empty document.
        if (((ofdSite != null) && (!ofdSite.isEmpty()))
                || (clientEmail != null)
                || (clientPhone != null)) {
            // Printed only when a client email is also present.
            String sellerEmail = "sender@mail.example";
            documents.add(getDocumentFooter(ofdSite, clientEmail, clientPhone, sellerEmail));
        }

        // add alcohol check
        if (order.getEgais() != null) {
            // Added only when the order carries EGAIS data. Its QR code and text come from that
            // object.
            documents.add(buildEgais(order, serviceData.getTradePoint(), checkNumber));
        }

        // add end document
        documents.add(getEndDocument());
        // The cut is always the last action, after the end section.
        documents.add(cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT));

        // Runs after the list is complete, so the log shows exactly what is returned.
        logAsXML(documents);

        return documents;
    }

    /**
     * Any serialization failure is caught and logged, so logging can never stop a receipt from
     * printing.
     */
    private static void logAsXML(List<PrintAction> documents) {
        try {
            DocumentSerializer documentSerializer = new DocumentSerializer();
            String xmlDocuments = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + documentSerializer.serialize(documents);
            logger.debug(xmlDocuments);
        } catch (Exception e) {
            logger.error("Conver documents in XML is missing", e);
        }
    }

    /**
     * Each block is independent: the site lines need a site that is not blank, and the seller
     * email appears only inside the client email block.
     */
    @NonNull
    private static PrintAction getDocumentFooter(String ofdSite, String clientEmail, String clientPhone, String sellerEmail) {
        ServiceDocumentBuilder footerBuilder = new ServiceDocumentBuilder();
        footerBuilder.newDocument();

        // The regex rejects empty and whitespace-only strings, for example "" or "   ".
        if ((ofdSite != null) && (!ofdSite.matches("^\\s*$"))) {
            footerBuilder.addText("Для проверки чека зайдите на сайт:", TextEntry.TextAlignment.CENTER, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL)
                    .addText(ofdSite, TextEntry.TextAlignment.CENTER, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
        }

        if (clientEmail != null) {
            footerBuilder.addText("E-mail покупателя:")
                    .addText(clientEmail, TextEntry.TextAlignment.RIGHT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);

            if (sellerEmail != null) {
                footerBuilder.addText("E-mail отправителя:")
                        .addText(sellerEmail, TextEntry.TextAlignment.RIGHT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
            }
        }

        if (clientPhone != null) {
            footerBuilder.addText("Номер телефона покупателя:")
                    .addText(clientPhone, TextEntry.TextAlignment.RIGHT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
        }

        return footerBuilder.build();
    }

    /**
     * The closing section: a blank line followed by the builder's header entry.
     */
    @NonNull
    private static PrintAction getEndDocument() {
        return new ServiceDocumentBuilder()
                .newDocument()
                .addLine()
                .addHeader()
                .build();
    }

    /**
     * The order of entries is fixed: type banner between delimiter rows, optional copy marker,
     * products, services, then payment. The payment service is resolved last, so a missing one
     * throws after all lines were built.
     */
    @NonNull
    private static PrintAction getFiscalDocument(MainDocument.Kind kind,
            Order order,
            BigDecimal pmntAmount,
            boolean isDocumentCopy,
            CheckServiceData serviceData,
            Integer checkNumber)
            throws DocumentException {

        // The taxation slug comes from the repository, looked up by the taxation-system id in the
        // current settings.
        MainDocumentBuilder documentBuilder = new MainDocumentBuilder()
                .newDocument(kind,
                        checkNumber,
                        order.getDiscountBigDecimal(),
                        serviceData.getOperatorName(),
                        " ",
                        RetailApp.getInstance()
                                .getRepository()
                                .getSystemOfTaxataionSlug(RetailApp.getInstance().getSettings().getSystemOfTaxationId()));

        // add some delimiters
        documentBuilder.addLine()
                .addDelimiter(delimiter)
                .addText(getCheckTypeString(kind), TextEntry.TextAlignment.JUSTIFY)
                .addDelimiter(delimiter);

        // add CHECK COPY
        if (isDocumentCopy) {
            documentBuilder.addText("Копия чека",
                    TextEntry.TextAlignment.CENTER,
                    TextEntry.TextSize.NORMAL,
                    TextEntry.TextStyle.BOLD)
                    .addLine();
        }

        // add products
        for (Product product : order.getProducts()) {

            ProductEntry.Tax tax;
            // A printer tax number of 0 is mapped here to VAT_0. numberToTax therefore never
            // returns UNDEFINED for products. Numbers outside 1 to 6 throw
            // IllegalArgumentException, which is not a DocumentException.
            int taxNumber = product.getTaxNumberInPrinter();
            if (taxNumber == 0) {
                tax = ProductEntry.Tax.VAT_0;
            } else {
                tax = numberToTax(taxNumber);
            }

            documentBuilder.addProduct(product.getName(),
                    product.getPriceBigDecimal(),
                    product.getQuantityBigDecimal(),
                    product.getDiscountBigDecimal(),
                    tax);

            documentBuilder.addLine();

            logger.debug("Product's info:");
            logger.debug(product.toString());
        }

        // add services
        for (OrderShopService orderShopService : order.getServices()) {

            // Each service is printed as one unit with no VAT, priced at its sum including
            // commission.
            ProductEntry.Tax tax = ProductEntry.Tax.NO_SUBJECT_VAT;
            BigDecimal zeroQuantity = BigDecimal.ONE;

            String servicesName = App.getInstance().getRepository().getLocalizableString(orderShopService.getName());
            // The account number is the first field's value. An empty field list makes get(0)
            // throw.
            String providerAccountNumber = orderShopService.getFields().get(0).getValue();
            String servicesNameWithAccountNumber = String.format("%s [%s]", servicesName, providerAccountNumber);

            documentBuilder.addProduct(servicesNameWithAccountNumber, orderShopService.getSumWithCommissionBigDecimal(), zeroQuantity, tax);
            // The fee is the difference between the two sums. For example, 105.00 with commission
            // minus 100.00 gives "Агентское вознаграждение =5.00".
            BigDecimal agencyFee = orderShopService.getSumWithCommissionBigDecimal().subtract(orderShopService.getSumBigDecimal());
            documentBuilder.addText("Агентское\u00A0вознаграждение" + " =" + agencyFee, TextEntry.TextAlignment.JUSTIFY);
            documentBuilder.addLine();

            logger.debug("OrderShopService's info:");
            logger.debug(orderShopService.toString());
        }

        Repository repository = RetailApp.getInstance().getRepository();
        ServiceIn serviceIn = null;
        // the first operation with status 2 defines the payment service
        for (Operation operation : order.getOperations()) {
            // The loop stops at the first match, even if the repository returns null for that
            // slug.
            if (operation.getStatusId().intValue() == 2) {
                serviceIn = repository.get(ServiceIn.class, "slug", operation.getServiceInSlug());
                break;
            }
        }

        // Covers both the case with no matching operation and a slug not found in the repository.
        if (serviceIn == null) {
            throw new DocumentException();
        }

        // Only the slug "external" counts as cash. Every other service is printed as non-cash.
        PaymentType paymentType = "external".equals(serviceIn.getSlug()) ? PaymentType.CASH : PaymentType.NOT_CASH;
        documentBuilder.setPayment(pmntAmount,
                paymentType.toString());

        return documentBuilder.build();
    }

    /**
     * Formats the order's creation time with the shared date format, then adds the channel name,
     * INN, address and date between delimiter rows. After that come the order number and the
     * barcode, each printed only when its value is non-empty.
     */
    private static PrintAction getDocumentHeader(Order order, CheckServiceData serviceData, String orderNumber) {
        String date = Formats.DATE_FORMAT_INSTANCE.format(order.getTimeCreate());

        ServiceDocumentBuilder headerBuilder = new ServiceDocumentBuilder()
                .newDocument()
                .addDelimiter(delimiter)
                .addText(order.getChannel().getName(), TextEntry.TextAlignment.CENTER)
                .addText(String.format("ИНН %s", serviceData.getTradePoint().getInn()), TextEntry.TextAlignment.CENTER)
                .addText(serviceData.getTradePoint().getAddress(), TextEntry.TextAlignment.CENTER)
                .addText(date, TextEntry.TextAlignment.RIGHT)
                .addDelimiter(delimiter)
                .addLine();

        if (!TextUtils.isEmpty(orderNumber)) {
            headerBuilder.addText(String.format("№ %s", orderNumber), TextEntry.TextAlignment.CENTER);
        }

        if (!TextUtils.isEmpty(order.getShortNumber())) {
            headerBuilder.addLine();

            // The barcode content is the short number prefixed with "%". For example, "A12"
            // becomes "%A12".
            String barcodeValue = MessageFormat.format("%{0}", order.getShortNumber());
            // A barcode type not listed in the switch adds no barcode, only the two surrounding
            // blank lines.
            switch (serviceData.getBarcodeType()) {
                case CODE128:
                    headerBuilder.addCode128(barcodeValue);
                    break;
                case QR_CODE:
                    headerBuilder.addQrCode(barcodeValue);
                    break;
                case PDF417:
                    headerBuilder.addPDF417(barcodeValue);
                    break;
            }

            headerBuilder.addLine();
        }

        return headerBuilder.build();
    }

    /**
     * The checkNumber argument is long, so %d prints the int check number widened.
     */
    private static PrintAction buildEgais(Order order, TradePoint tradePoint, long checkNumber) {
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(order.getTimeCreate());
        // If the device id is null, %d prints "null" in the KASSA line.
        Long deviceNum = order.getDeviceId();
        ServiceDocumentBuilder egaisBuilder = new ServiceDocumentBuilder();

        // The alcohol URL is printed twice, once as a QR code and once as text, followed by the
        // signature and three blank lines.
        egaisBuilder.newDocument()
                .addText(order.getChannel() != null ? order.getChannel().getName() : "")
                .addText(String.format("ИНН %s КПП %s", tradePoint.getInn(), tradePoint.getKpp()))
                .addText(String.format(Locale.getDefault(), "КАССА: %d", deviceNum))
                .addText(String.format(Locale.getDefault(), "ЧЕК: %d ДАТА: %s", checkNumber, date))
                .addLine()
                .addQrCode(order.getEgais().getAlcoholUrl())
                .addLine()
                .addText(order.getEgais().getAlcoholUrl())
                .addLine()
                .addText(order.getEgais().getAlcoholSign())
                .addLine()
                .addLine()
                .addLine();


        return egaisBuilder.build();
    }

    /**
     * @param kind - тип операции: {@link com.melmetec.printerdocument.actions.MainDocument.Kind#SELL} для операции
     *             оплаты; {@link com.melmetec.printerdocument.actions.MainDocument.Kind#RETURN} - возврат.
     */

    public static List<PrintAction> createSlip(MainDocument.Kind kind, PinpadResponse data, final String orderNumber, CutAction.ActionMode actionMode) {
        // The slip date and time are taken when printing, not from the order. The check number is
        // decoded from orderNumber and falls back to 0 when decoding fails.
        CheckServiceData serviceData = CheckServiceData.get();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String date2 = dateFormat2.format(new Date());
        String date3 = dateFormat3.format(new Date());

        List<PrintAction> documents = new ArrayList<>();
        // Each nullable response field is replaced by its NOT_ placeholder. For example, a null
        // terminal id prints "Терминал: -". The amount has no placeholder, so a null amount prints
        // "null". RRN reuses NOT_RESPONSE_CODE.
        ServiceDocumentBuilder slipBuilder = new ServiceDocumentBuilder()
                .newDocument()
                .addLine()
                .addLine()
                .addText(serviceData.getTradePoint().getTitle(), TextEntry.TextAlignment.CENTER)
                .addText(serviceData.getTradePoint().getAddress(), TextEntry.TextAlignment.CENTER)
                .addLine()
                .addText(String.format("Терминал: %s", data.getTerminalId() == null ? NOT_TERMINAL_ID : data.getTerminalId()))
                .addText(String.format("Чек:%s %s", orderNumber(orderNumber).toString(), date2), TextEntry.TextAlignment.JUSTIFY)
                .addText(date3, TextEntry.TextAlignment.RIGHT)
                .addText(String.format("Код\u00A0авторизации:%s Код\u00A0ответа:%s",
                        data.getAuthorizationCode() == null ? NOT_AUTHORIZATION_CODE : data.getAuthorizationCode(),
                        data.getResponseCode() == null ? NOT_RESPONSE_CODE : data.getResponseCode()),
                        TextEntry.TextAlignment.JUSTIFY)
                .addText(String.format("Номер\u00A0ссылки\u00A0RNN:%s", data.getRrn() == null ? NOT_RESPONSE_CODE : data.getRrn()))
                .addLine()

                .addText(operationType(kind), TextEntry.TextAlignment.CENTER, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.BOLD)
                .addText("Одобрено", TextEntry.TextAlignment.CENTER, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.BOLD)
                .addLine()

                // ADD CARD INFO
                .addText(String.format("Сумма: (%s)", data.getCurrency() == null ? NOT_CURRENCY : data.getCurrency()),
                        TextEntry.TextAlignment.JUSTIFY, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.BOLD)
                .addText(String.format("%s", data.getAmount()), TextEntry.TextAlignment.RIGHT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.BOLD)
                .addText(String.format("Комиссия\u00A0банка: %s(%s)", data.getCommission() == null ? NOT_COMMISSION : data.getCommission(),
                        data.getCurrency() == null ? NOT_CURRENCY : data.getCurrency()),
                        TextEntry.TextAlignment.JUSTIFY)
                .addText(String.format("Карта: %s", data.getCardType() == null ? NOT_CARD_TYPE : data.getCardType()), TextEntry.TextAlignment.JUSTIFY)
                .addText(String.format("PAN: %s", data.getCardNumber() == null ? NOT_CARD_NUMBER : data.getCardNumber()), TextEntry.TextAlignment.JUSTIFY)
                .addText(String.format("Срок\u00A0действия: %s",
                        data.getCardExpirationDate() == null ? NOT_CARD_EXPIRATION_DATE : data.getCardExpirationDate()), TextEntry.TextAlignment.JUSTIFY)
                .addText(data.getCardHolder() == null ? NOT_CARD_HOLDER : data.getCardHolder(), TextEntry.TextAlignment.CENTER)
                .addText("AID:")
                .addLine()
                .addLine()
                .addDelimiter('_')
                .addText("Подпись кассира", TextEntry.TextAlignment.CENTER)
                .addLine()
                .addLine()
                .addDelimiter('_')
                .addText("Подпись покупателя", TextEntry.TextAlignment.CENTER)
                .addLine()
                .addLine()
                .addFooter();

        // The list holds the slip followed by a half cut using the caller's action mode.
        documents.add(slipBuilder.build());
        documents.add(cutDocument(CutAction.CutMode.HALF, actionMode));

        return documents;
    }

    /**
     * Builds the cut action used by every document list in this class.
     */
    public static PrintAction cutDocument(CutAction.CutMode cutMode, CutAction.ActionMode actionMode) {
        return new CutActionBuilder()
                .newAction(cutMode, actionMode)
                .build();
    }

    /**
     * Converts only the slip to a string. The cut action at index 1 is dropped.
     */
    public static String createPrintDataSlip(MainDocument.Kind kind, PinpadResponse data, final String orderNumber) {

        List<PrintAction> documents = createSlip(kind, data, orderNumber, CutAction.ActionMode.CUT);
        return DocumentConverter.documentToString(documents.get(0));
    }

    /**
     * Only SELL and RETURN get a label. Any other kind, including the copy kinds, yields an empty
     * string.
     */
    private static String operationType(MainDocument.Kind kind) {
        String result = "";
        switch (kind) {
            case SELL:
                result = "Оплата";
                break;
            case RETURN:
                result = "Возврат";
                break;
        }

        return result;
    }

    /**
     * Never returns null. A NumberCodecException is printed and the result stays 0.
     */
    @NonNull
    private static Long orderNumber(final String orderNumber) {
        Long checkNumber = 0L;
        try {
            checkNumber = NumberCodec.getCheckNumber(orderNumber);
        } catch (NumberCodec.NumberCodecException e) {
            e.printStackTrace();
        }

        return checkNumber;
    }

    /**
     * Controls whether createDocumentFromList ends with the builder's footer entry.
     */
    public enum FooterMode {
        DOCUMENT_WITH_FOOTER, DOCUMENT_WITHOUT_FOOTER
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one service document.
     */
    public static PrintAction createDocumentFromList(List<String> strings, FooterMode footerMode) {
        ServiceDocument serviceDocument = null;
        if (strings != null && !strings.isEmpty()) {
            ServiceDocumentBuilder serviceDocumentBuilder = new ServiceDocumentBuilder().newDocument();
            for (String str : strings) {
                // Null or empty strings become blank lines, so spacing in the input list is kept.
                if (TextUtils.isEmpty(str)) {
                    serviceDocumentBuilder.addLine();
                } else {
                    serviceDocumentBuilder.addText(str);
                }
            }
            if (footerMode == FooterMode.DOCUMENT_WITH_FOOTER) {
                serviceDocumentBuilder.addFooter();
            }

            serviceDocument = serviceDocumentBuilder.build();
            logger.debug("Document: {}", new Gson().toJson(serviceDocument));
        }

        return serviceDocument;
    }

    /**
     * createInput and createWithdrawal differ only in the kind of cash document passed on.
     */
    public static List<PrintAction> createInput(BigDecimal sum) {
        return createCashDocument(sum, CashDocument.Kind.INPUT);
    }

    public static List<PrintAction> createWithdrawal(BigDecimal sum) {
        return createCashDocument(sum, CashDocument.Kind.WITHDRAWAL);
    }

    /**
     * The payment is always cash. The list holds the cash document, a header-only service document
     * and a half cut, in that order.
     */
    private static List<PrintAction> createCashDocument(BigDecimal sum, CashDocument.Kind type) {

        CashDocumentBuilder cashDocumentBuilder = new CashDocumentBuilder()
                .newDocument(type)
                .setPayment(sum, PaymentType.CASH.toString());

        CashDocument cashDocument = cashDocumentBuilder.build();

        ServiceDocument serviceDocument = new ServiceDocumentBuilder()
                .newDocument()
                .addHeader()
                .build();

        PrintAction printAction = cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT);
        // Arrays.asList gives a fixed-size list, so callers can replace elements but cannot add or
        // remove them.
        List<PrintAction> documents = Arrays.asList(cashDocument, serviceDocument, printAction);

        logger.debug("Document: {}", new Gson().toJson(cashDocument));

        return documents;
    }

    /**
     * Maps printer tax numbers 0 to 6 one to one onto tax entries.
     */
    private static ProductEntry.Tax numberToTax(int number) {
        ProductEntry.Tax tax;

        switch (number) {
            case 0:
                tax = ProductEntry.Tax.UNDEFINED;
                break;
            case 1:
                tax = ProductEntry.Tax.VAT_0;
                break;
            case 2:
                tax = ProductEntry.Tax.VAT_10_INCLUDED;
                break;
            case 3:
                tax = ProductEntry.Tax.VAT_18_INCLUDED;
                break;
            case 4:
                tax = ProductEntry.Tax.NO_SUBJECT_VAT;
                break;
            case 5:
                tax = ProductEntry.Tax.VAT_18_ESTIMATED;
                break;
            case 6:
                tax = ProductEntry.Tax.VAT_10_ESTIMATED;
                break;
            // Any number outside 0 to 6 fails here.
            default:
                throw new IllegalArgumentException("Unknown tax rate");
        }

        return tax;
    }

    /**
     * A null kind or an unlisted kind gives an empty banner. Copy kinds share the banner of their
     * original kind.
     */
    @NonNull
    private static String getCheckTypeString(MainDocument.Kind checkType) {
        String result;
        if (checkType == null) result = ""; else switch (checkType) {
            case SELL:
            case SELL_COPY:
                result = "* ОПЛАТА\u00A0ТОВАРОВ *";
                break;
            case RETURN:
            case RETURN_COPY:
                result = "* ВОЗВРАТ\u00A0ТОВАРОВ *";
                break;
            default:
                result = "";
                break;
        }

        return result;
    }
}
