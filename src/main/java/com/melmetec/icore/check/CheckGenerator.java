/*
 * Builds a receipt for an order as one HTML string and hands it out through an RxJava Single, so
 * the work runs only when something subscribes. The public entry wraps getGeneratedCheck, which
 * starts from the stylesheet text read from assets and appends blocks in a fixed order: channel
 * name, date and terminal, order number with barcode text, product lines, service lines, totals
 * with a VAT breakdown, cash and change, payment status, contacts and fiscal data. Product lines
 * fill the vatSum map, and the totals block reads it back later in the same pass, so products must
 * be written before totals.
 */
package com.melmetec.icore.check;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melmetec.icore.App;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;

/**
 * Instances come only from the static factory; the held context is used for nothing but opening
 * the stylesheet asset.
 */
public class CheckGenerator {
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private Context context;
    private static final int ASCII_TABLE_OFFSET = 100;
    private static final int ASCII_TABLE_FIRST_DISPLAYABLE_SYMBOL = 32;
    private static final int ASCII_TABLE_THRESHOLD = 94;
    private static final String BARCODE_START = "Ì";
    private static final String BARCODE_STOP = "Î";
    private static final int DIVIDER = 103;
    /**
     * Running VAT total per tax rate, keyed by the product's rate percent. It lives on the
     * instance, so totals gathered by one call remain for later calls on the same generator;
     * from() gives a new, empty map each time.
     */
    private Map<Integer, BigDecimal> vatSum = new HashMap<>();

    private CheckGenerator(Context context) {
        this.context = context;
    }

    public static CheckGenerator from(Context context) {
        return new CheckGenerator(context);
    }

    /**
     * Single.fromCallable defers the whole build until subscription and repeats it on every
     * subscription; the thread it runs on follows the caller's scheduler choice.
     */
    public Single<String> generateCheck(@NonNull Order order, String sellerEmail) {
        return Single.fromCallable(() -> getGeneratedCheck(order, sellerEmail));
    }

    /**
     * Weighted sum: it starts from the start character's code minus 100 and adds each character's
     * code minus 32 times its 1-based position. For code "%5" that is 'Ì' (U+00CC, 204) - 100 =
     * 104, plus (37 - 32) * 1 = 5, plus (53 - 32) * 2 = 42, giving 151.
     */
    private char calculateBarCodeCheckSum(@NonNull String code) {
        int result = BARCODE_START.charAt(0) - ASCII_TABLE_OFFSET;
        for (int i = 0; i < code.length(); i++) {
            result += (code.charAt(i) - ASCII_TABLE_FIRST_DISPLAYABLE_SYMBOL) * (i + 1);
        }
        // 151 % 103 = 48, so res always lies in 0..102.
        int res = result % DIVIDER;
        // Values up to 94 are shifted by 32 and larger ones by 100; the example's 48 becomes 80,
        // the character 'P'. The largest result, 102 + 100 = 202, fits in a byte, so the mask does
        // not change it.
        return (char) ((res + (res > ASCII_TABLE_THRESHOLD ? ASCII_TABLE_OFFSET : ASCII_TABLE_FIRST_DISPLAYABLE_SYMBOL)) & 0xFF);
    }

    private String generateDataForBarCode(@NonNull String code) {
        // Result is start character, the code, the check character, then the stop character, in
        // that order.
        String barcode = String.format("%s%s%s%s", BARCODE_START, code, calculateBarCodeCheckSum(code), BARCODE_STOP);
        log.debug("BarCode: " + barcode);
        return barcode;
    }

    @NonNull
    private String getGeneratedCheck(@NonNull Order order, String sellerEmail) {
        // The stylesheet text goes first; if the asset can't be read this is "" and the markup
        // follows unstyled.
        String generatedCheck = getCssStyleFromAssets(context);

        generatedCheck += "<div class=\"check\">";
        //Блок Название компании
        Channel channel = order.getChannel();

        if (channel != null) {
            generatedCheck += "<div class=\"character-row\"></div>";
            generatedCheck += "<div class=\"center\">" + TextUtils.htmlEncode(channel.getName()) + "</div>";
            generatedCheck += "<div class=\"character-row\"></div>";
        }

        //Блок Дата покупки
        generatedCheck += "<div class=\"right\">" + Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(order.getTimeCreate()) + "</div>";
        generatedCheck += "<div class=\"right\">Терминал №" + order.getDeviceId() + "</div>";
        //Блок Номер заказа
        generatedCheck += "<div class=\"center\">ЗАКАЗ №" + order.getOrderNumber() + "</div>";
        //Bar -коды
        generatedCheck += "<div class=\"barcode\">" + generateDataForBarCode("%" + order.getShortNumber()) + "</div>";
        //Блок Наименование чека
        Check check = order.getCheck();

        // The goods heading and list appear only when the order has products; the "Чек №" heading
        // inside also needs a check record.
        if (!order.getProducts().isEmpty()) {
            generatedCheck += "<div class=\"character-row\"></div>";
            generatedCheck += "<div>";
            if (check != null) {
                generatedCheck += "<div class=\"float-left character-block-left\">*</div>";
                generatedCheck += "<div class=\"center products float-left\">Чек №" + check.getNumber() + "</div>";
                generatedCheck += "<div class=\"float-right character-block-right\">*</div>";
            }

            String refundStatus;
            // The heading depends only on the order-level refund flag, not on individual products.
            if (order.isRefunded()) {
                refundStatus = "ВОЗВРАТ ТОВАРОВ";
            } else {
                refundStatus = "ОПЛАТА ТОВАРОВ";
            }

            generatedCheck += "<div class=\"float-left character-block-left\">*</div>";
            generatedCheck += "<div class=\"center products float-left\">" + refundStatus + "</div>";
            generatedCheck += "<div class=\"float-right character-block-right\">*</div>";
            generatedCheck += "<div class=\"clear\"></div>";
            generatedCheck += "</div>";

            generatedCheck += "<div class=\"character-row\"></div>";
            //Блок позиции покупки
            generatedCheck += "<div class=\"items-list\">";
            generatedCheck += "<ol>";

            for (Product product : order.getProducts()) {
                // Quantity and name form the line text, e.g. "2xMilk"; only the name is
                // HTML-encoded.
                generatedCheck += "<li>" + product.getQuantity() + "x" + TextUtils.htmlEncode(product.getName());
                generatedCheck += "<ul class=\"sum\">";
                generatedCheck += "<li>";
                generatedCheck += "<span>Сумма:</span>";
                generatedCheck += "<span>" + Util.representAmount(product.getSumToPay(), product.getCurrencyId()) + "</span>";
                generatedCheck += "</li>";
                // A printer tax number of 0 means no tax line at all for this product, and 4
                // prints "без НДС"; any other value prints the product's VAT amount and adds it to
                // the running total.
                if (product.getTaxNumberInPrinter() != 0) {
                    generatedCheck += "<li class=\"float-right clear small\">";
                    generatedCheck += "<span>";
                    if (product.getTaxNumberInPrinter() == 4) {
                        generatedCheck += "<span>без НДС</span>";
                        // Storing zero under the product's rate replaces any total already
                        // gathered for that rate, so that rate later shows as VAT = 0 in the
                        // totals.
                        vatSum.put(product.getTaxRate(), BigDecimal.ZERO);
                    } else {
                        generatedCheck += "<span>в т.ч. НДС(" + product.getTaxRate() + "%)</span>";
                        generatedCheck += "<span>=" + Util.representAmount(product.getVatValue(), product.getCurrencyId()) + "</span>";

                        BigDecimal sumVatValue;

                        // Adds to the existing total for this rate, or starts a new one. For two
                        // products at 20% with VAT 10 and 5, the map ends with 20 -> 15.
                        if (!vatSum.isEmpty() && vatSum.get(product.getTaxRate()) != null) {
                            sumVatValue = vatSum.get(product.getTaxRate()).add(product.getVatValue());
                        } else {
                            sumVatValue = product.getVatValue();
                        }

                        vatSum.put(product.getTaxRate(), sumVatValue);
                    }

                    generatedCheck += "</span>";
                    generatedCheck += "</li>";
                }

                // The discount line appears whenever a discount value exists, even if it is zero.
                if (product.getDiscountBigDecimal() != null) {
                    generatedCheck += "<li class=\"float-right clear small\">";
                    generatedCheck += "<span>";
                    generatedCheck += "<span>сумма скидки</span>";
                    generatedCheck += "<span>=" + Util.representAmount(product.getDiscountBigDecimal(), product.getCurrencyId()) + "</span>";
                    generatedCheck += "</span>";
                    generatedCheck += "</li>";

                }

                generatedCheck += "</ul>";
                generatedCheck += "</li>";
            }

            generatedCheck += "</ol>";
            generatedCheck += "</div>";
        }

        if (!order.getServices().isEmpty()) {
            generatedCheck += "<div class=\"character-row\"></div>";
            generatedCheck += "<div><div class=\"float-left character-block-left\">*</div>" +
                    "<div class=\"center products float-left\">ОПЛАТА УСЛУГ</div>" +
                    "<div class=\"float-right character-block-right\">*</div> " +
                    "<div class=\"clear\"></div></div>";
            generatedCheck += "<div class=\"character-row\"></div>";
            //Блок позиции покупки
            generatedCheck += "<div class=\"items-list\">";
            generatedCheck += "<ol>";

            for (OrderShopService orderShopService : order.getServices()) {
                // The service name is stored as a localizable key and resolved through the
                // repository.
                String serviceName = App.getInstance().getRepository().getLocalizableString(orderShopService.getName());
                // The first field's value is used as the account number, shown as "name
                // [account]"; each service must carry at least one field.
                String accountNumber = orderShopService.getFields().get(0).getValue();
                String nameWithAccountNumber = String.format("%s [%s]", serviceName, accountNumber);
                generatedCheck += "<li>" + TextUtils.htmlEncode(nameWithAccountNumber);
                generatedCheck += "<ul class=\"sum\">";
                generatedCheck += "<li>";
                generatedCheck += "<span>Сумма:</span>";
                generatedCheck += "<span>" + Util.representAmount(orderShopService.getSumWithCommissionBigDecimal(),
                        orderShopService.getCurrencyId()) + "</span>";
                generatedCheck += "</li>";
                //Агентское вознаграждение
                generatedCheck += "<li>";
                // The fee is the commission-inclusive sum minus the base sum: 105 - 100 gives 5.
                BigDecimal agencyFee = orderShopService.getSumWithCommissionBigDecimal().subtract(orderShopService.getSumBigDecimal());
                generatedCheck += "<span>Агентское вознаграждение:</span>";
                generatedCheck += "<span>" + Util.representAmount(agencyFee, orderShopService.getCurrencyId()) + "</span>";
                generatedCheck += "</li>";
                //НДС
                generatedCheck += "<li class=\"float-right clear small\">";
                generatedCheck += "<span>";
                generatedCheck += "<span>без НДС</span>";
                generatedCheck += "</span>";
                generatedCheck += "</li>";

                generatedCheck += "</ul>";
                generatedCheck += "</li>";
            }

            generatedCheck += "</ol>";
            generatedCheck += "</div>";
        }
        //Блок Сумма покупки
        generatedCheck += "<div class=\"stroke-row\"></div>";
        generatedCheck += "<div class=\"result\">";

        // The order discount row is shown only when a discount value is present; the total row
        // below always is.
        if (order.getDiscountBigDecimal() != null) {
            generatedCheck += "<div class=\"padding-left padding-right\">";
            generatedCheck += "<div class=\"float-left\">Сумма скидки</div>";
            generatedCheck += "<div class=\"float-right\">" + Util.representAmount(order.getDiscountBigDecimal(), order.getCurrencyId()) + "</div>";
            generatedCheck += "<div class=\"clear\"></div>";
            generatedCheck += "</div>";
        }

        generatedCheck += "<div class=\"padding-left padding-right\">";
        generatedCheck += "<div class=\"float-left\">ИТОГО</div>";
        generatedCheck += "<div class=\"float-right\">" + Util.representAmount(order.getSumToPay(), order.getCurrencyId()) + "</div>";
        generatedCheck += "<div class=\"clear\"></div>";
        generatedCheck += "</div>";

        generatedCheck += "<div class=\"padding-left padding-right\">";
        // One row per rate gathered from products, in HashMap order with no guaranteed sorting; an
        // empty map, for example an order with only services, prints "Без НДС" instead.
        if (!vatSum.isEmpty()) {
            for (Map.Entry<Integer, BigDecimal> entry : vatSum.entrySet()) {
                generatedCheck += "<div class=\"float-left\">в т.ч. НДС(" + entry.getKey() + "%)</div>";
                generatedCheck += "<div class=\"float-right\">" + Util.representAmount(entry.getValue(), order.getCurrencyId()) + "</div>";
                generatedCheck += "<div class=\"clear\"></div>";
            }
        } else {
            generatedCheck += "<div class=\"float-left\">Без НДС</div>";
            generatedCheck += "<div class=\"clear\"></div>";
        }

        generatedCheck += "</div>";
        //Блок Способ оплаты
        if ("external".equals(order.getServiceInSlug())) {
            Operation operation = order.getCompleteOperation();
            // Without a completed operation the whole receipt is dropped and an empty string is
            // returned, not a partial one.
            if (operation == null) {
                return "";
            }
            BigDecimal shortChange = operation.getChangeBigDecimal();
            // The amount handed over is the operation sum plus change: a sum of 90 with change 10
            // shows 100 cash and 10 change.
            BigDecimal sum = operation.getSumBigDecimal().add(shortChange);
            generatedCheck = generatedCheck + "<div class=\"padding-left padding-right\"><div class=\"float-left\">Наличными</div>" +
                    "<div class=\"float-right\">" + Util.representAmount(sum,
                    order.getCurrencyId()) + "</div>" +
                    "<div class=\"clear\"></div></div>";
            generatedCheck += "<div class=\"padding-left padding-right\"><div class=\"float-left\">Сдача</div>" +
                    "<div class=\"float-right\">" + Util.representAmount(shortChange,
                    order.getCurrencyId()) + "</div>" +
                    "<div class=\"clear\"></div></div>";
        }
        //Блок Статус чека
        Repository repository = App.getInstance().getRepository();
        // The status must exist in the repository for this id, since its client language data is
        // read straight away.
        OrderPaymentStatus paymentStatus = repository.getById(OrderPaymentStatus.class, order.getPaymentStatusId());
        generatedCheck = generatedCheck + "<div class=\"padding-left padding-right\">" +
                "<div class=\"float-left\">СЧЕТ</div>" +
                "<div class=\"float-right\">" + TextUtils.htmlEncode(repository.getLocalizableString(paymentStatus.getLangDataForClient())) + "</div>" +
                "<div class=\"clear\"></div>" +
                "</div>";
        //Блок контакты
        if (order.getPrimaryEmail() != null) {
            generatedCheck += insertClientEmail(order.getPrimaryEmail());
            // The sender e-mail is written only when the client has a primary e-mail; a sender
            // e-mail alone is not shown.
            if (sellerEmail != null)
                generatedCheck += insertSellerEmail(sellerEmail);
        }
        if (order.getPrimaryPhone() != null) {
            generatedCheck += insertClientPhone(order.getPrimaryPhone());
        }
        //Блок Название ККМ
        if (check != null) {

            generatedCheck += "<div class=\"margin-top\"></div>";
            generatedCheck += "<div class=\"character-row\"></div>";

            // The FN/KKT row appears if either serial is present, and each side is filled
            // independently.
            if (check.getFnSerial() != null || check.getRnmNumber() != null) {
                generatedCheck += "<div class=\"padding-left padding-right\">";
                if (check.getFnSerial() != null) {
                    generatedCheck += "<div class=\"float-left text-block-left\">ФН № " + check.getFnSerial() + "</div>";
                }

                if (check.getRnmNumber() != null) {
                    generatedCheck += "<div class=\"float-right text-block-right\">ККТ № " + check.getRnmNumber() + "</div>";

                }
                generatedCheck += "<div class=\"clear\"></div>";
                generatedCheck += "</div>";
            }

            // FD number and attribute are shown only together, followed by the verification link;
            // if either is missing, only a separator row is written.
            if (check.getFdNumber() != null && check.getFdAttribute() != null) {
                generatedCheck += "<div class=\"padding-left padding-right\">";
                generatedCheck += "<div class=\"float-left text-block-left\">ФД № " + check.getFdNumber() + "</div>";
                generatedCheck += "<div class=\"float-right text-block-right\">ФПД  " + check.getFdAttribute() + "</div>";
                generatedCheck += "<div class=\"clear\"></div>";
                generatedCheck += "</div>";
                generatedCheck += "<div class=\"character-row\"></div>";
                generatedCheck += "<div class=\"center\">Осуществить проверку чека Вы можете на сайте ОФД:</div>";
                generatedCheck += "<div class=\"center\"><a href=\"https://ofd.ru\">https://ofd.ru</a></div>";
            } else {
                generatedCheck += "<div class=\"character-row\"></div>";
            }
        }

        generatedCheck += "</div>";
        generatedCheck += "</div>";

        generatedCheck += "</div>";

        return generatedCheck;
    }

    @NonNull
    private String insertClientPhone(String clientPhone) {
        return "<div class=\"margin-top\"></div>" +
                "<div class=\"padding-left padding-right\">" +
                "<div class=\"float-left align-left\">Номер телефона покупателя</div>" +
                String.format("<div class=\"float-right align-right\">%s</div>", TextUtils.htmlEncode(clientPhone)) +
                "<div class=\"clear\"></div>" +
                "</div>";
    }

    @NonNull
    private String insertClientEmail(String clientEmail) {
        return "<div class=\"margin-top\"></div>" +
                "<div class=\"padding-left padding-right\">" +
                "<div class=\"float-left align-left\">E-mail покупателя</div>" +
                String.format("<div class=\"float-right align-right\">%s</div>", TextUtils.htmlEncode(clientEmail)) +
                "<div class=\"clear\"></div>" +
                "</div>";
    }

    @NonNull
    private String insertSellerEmail(String sellerEmail) {
        return "<div class=\"margin-top\"></div>" +
                "<div class=\"padding-left padding-right\">" +
                "<div class=\"float-left align-left\">E-mail отправителя</div>" +
                String.format("<div class=\"float-right align-right\">%s</div>", TextUtils.htmlEncode(sellerEmail)) +
                "<div class=\"clear\"></div>" +
                "</div>";
    }

    @NonNull
    private String getCssStyleFromAssets(Context context) {
        String result = "";

        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The asset name is fixed, so the file must ship in the app's assets folder.
            inputStream = assetManager.open("checkstyle.css");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream,
                    "UTF-8"));

            String line;

            // readLine drops line terminators, so the stylesheet lines are joined with nothing
            // between them.
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();
            in.close();
        } catch (IOException e) {
            // Any read failure leaves result at its initial "" and only logs the exception.
            log.error("Failed to close stream: {}", e);
        } finally {
            try {
                // inputStream stays null when open() itself failed, so the check avoids closing a
                // stream that was never opened.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                log.error("Failed to close stream: {}", e);
            }
        }

        return result;
    }
}
