/*
 * Models one line of a sales receipt as a Realm-persisted object whose exposed fields Gson also
 * maps to JSON. Prices, amounts and quantities are stored as strings and parsed lazily into
 * BigDecimal caches, and the setters keep both forms in step at a fixed scale. A line is built by
 * a static factory or a copy method, then quantity, sum and discount are set in that order.
 * recalcSum multiplies base price by quantity, and each discount setter rewrites the unit price as
 * the discounted sum divided by quantity. Discounts are staged in dirtyDiscounts, committed to
 * rawDiscounts and recorded with their amounts in discounts, and alcohol lines keep excise
 * barcodes whose count is compared with the quantity.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.realm.RealmString;
import com.melmetec.icore.utils.Formats;
import com.neovisionaries.i18n.CurrencyCode;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public class Product extends RealmObject {

    /**
     * Random UUID string assigned by every factory and copy method, so a copy never shares the
     * primary key with its source.
     */
    @Expose
    @SerializedName("uuid")
    @Required
    @PrimaryKey
    private String uuid;

    /**
     * Current unit price, written with 8 decimals through setPriceBigDecimal; after a discount it
     * holds the discounted price per unit rather than the catalogue price.
     */
    @Expose
    @Required
    @SerializedName("price")
    private String price;
    @Ignore private BigDecimal priceBigDecimal;

    /**
     * Undiscounted unit price; recalcSum multiplies this, not price, by quantity.
     */
    @Expose
    @SerializedName("base_price")
    private String basePrice;
    @Ignore private BigDecimal basePriceBigDecimal;

    @Expose
    @SerializedName("discounts")
    private RealmList<OrderDiscount> discounts;

    /**
     * Written with 0 decimals for piece units and 3 otherwise once set through
     * setQuantityBigDecimal.
     */
    @Expose
    @Required
    @SerializedName("quantity")
    private String quantity;
    @Ignore private BigDecimal quantityBigDecimal;

    /**
     * Total discount on the line at 2 decimals; null means no discount, which getSumToPay treats
     * as nothing to subtract.
     */
    @Expose
    @SerializedName("discount_sum")
    private String discount;
    @Ignore private BigDecimal discountBigDecimal;

    /**
     * Line total before discount at 2 decimals; when null, the getter falls back to price times
     * quantity.
     */
    @Expose
    @SerializedName("sum")
    private String sum;
    @Ignore private BigDecimal sumBigDecimal;

    @Expose
    @SerializedName("tax_rate")
    private int taxRate;

    @Expose
    @SerializedName("tax_included_in_price")
    private boolean taxIncludedInPrice;

    @Expose
    @SerializedName("tax_number_in_printer")
    private byte taxNumberInPrinter;

    @Expose
    @SerializedName("type_id")
    private int typeId;

    @Expose
    @SerializedName("id_yml")
    private String idYml;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("offer_id")
    private String offerId;

    @Expose
    @SerializedName("commit_time")
    private Date commitTime;

    @Expose
    @SerializedName("unit_id")
    private int unitId;
    @Expose
    @SerializedName("excise_mark_barcodes")
    private RealmList<RealmString> exciseMarkBarcodes;

    /**
     * A stored 0, the int default, is reported as the rouble's numeric code by getCurrencyId.
     */
    private int currencyId;

    /**
     * Применение скидок на чек осуществляется с помощью промежуточного состояния скидок, которое
     * содержится в ***dirty
     */
    private RealmList<OrderDiscount> rawDiscounts;
    /**
     * Working set keyed by discount type id, rebuilt from rawDiscounts by prepareDirtyDiscounts
     * and promoted by commitDiscounts.
     */
    private RealmList<OrderDiscount> dirtyDiscounts;

    /**
     * Set only by fromOffer and setOffer; neither copy method carries it over.
     */
    private ShopOffer offer;

    /**
     * Builds a line from a catalogue offer with zero quantity, empty excise and discount lists and
     * the current time as commit time; offer.getPrice() must be a numeric string or the BigDecimal
     * constructor throws NumberFormatException.
     */
    @NonNull
    public static Product fromOffer(@NonNull ShopOffer offer, @NonNull Tax tax) {
        Product product = new Product();

        UUID uuid = UUID.randomUUID();
        product.uuid = uuid.toString();

        final BigDecimal basePrice = new BigDecimal(offer.getPrice());
        product.offerId = offer.getId();
        product.offer = offer;
        product.basePrice = offer.getPrice();
        product.basePriceBigDecimal = basePrice;
        product.typeId = offer.getTypeId();
        product.unitId = offer.getUnitId();
        product.idYml = offer.getIdYml();
        product.name = offer.getName();
        product.quantity = "0";

        product.taxRate = tax.getRate();
        product.taxIncludedInPrice = tax.isTaxIncludedInPrice();
        product.taxNumberInPrinter = tax.getNumberInPrinter();

        // The base price keeps its own scale, while the selling price is rounded to 2 decimals and
        // then stored with 8, e.g. "99.995" gives price 100.00 and the string "100.00000000".
        final BigDecimal price = getPriceBigDecimal(basePrice);
        product.setPriceBigDecimal(price);

        product.currencyId = CurrencyCode.RUB.getNumeric();

        product.exciseMarkBarcodes = new RealmList<RealmString>();
        product.discounts = new RealmList<OrderDiscount>();
        product.commitTime = new java.util.Date();

        return product;
    }

    /**
     * Создание кастомной позиции
     */
    @NonNull
    public static Product createCustom(@NonNull BigDecimal price,
                                       int unitId,
                                       @NonNull String name,
                                       @NonNull Tax tax) {
        // Unlike fromOffer, no offer or offerId is set and the discounts list is left null;
        // getDiscounts creates it on first use.
        Product product = new Product();

        UUID uuid = UUID.randomUUID();
        product.uuid = uuid.toString();

        product.basePrice = price.toPlainString();
        product.basePriceBigDecimal = price;
        // Type id 4 is neither 2 nor 3, so isAlcohol and isLowAlcohol are false for custom lines
        // and no excise marks are compared.
        product.typeId = 4;
        product.unitId = unitId;
        product.idYml = "custom_offer_id";
        product.name = name;
        product.quantity = "0";

        product.taxRate = tax.getRate();
        product.taxIncludedInPrice = tax.isTaxIncludedInPrice();
        product.taxNumberInPrinter = tax.getNumberInPrinter();

        final BigDecimal bigDecimalPrice = getPriceBigDecimal(price);
        product.setPriceBigDecimal(bigDecimalPrice);

        product.currencyId = CurrencyCode.RUB.getNumeric();
        product.exciseMarkBarcodes = new RealmList<RealmString>();
        product.commitTime = new java.util.Date();

        return product;
    }

    /**
     * Создает копию продукта, указывая вместо проданоного кол-ва уже возвращенное
     * @return Новый продукт, идентичный исходному, но с указанным колчилеством
     */
    @NonNull
    public Product createCopyForRefund(@NonNull BigDecimal quantity) {
        Product product = new Product();

        UUID uuid = UUID.randomUUID();
        product.uuid = uuid.toString();

        // The refund's base price is this line's current price, which after a discount is the
        // discounted unit price; discounts are not carried over.
        product.basePrice = this.price;
        product.basePriceBigDecimal = this.priceBigDecimal;

        product.offerId = this.offerId;
        product.typeId = this.typeId;
        product.unitId = this.unitId;
        product.idYml = this.idYml;
        product.name = this.name;

        product.taxRate = this.taxRate;
        product.taxIncludedInPrice = this.taxIncludedInPrice;
        product.taxNumberInPrinter = this.taxNumberInPrinter;

        product.currencyId = this.currencyId;
        product.commitTime = this.commitTime;

        // The same excise barcode list object is assigned, so both lines refer to one list.
        product.exciseMarkBarcodes = this.exciseMarkBarcodes;

        product.quantity = quantity.toPlainString();
        product.quantityBigDecimal = quantity;

        return product;
    }

    /**
     * Duplicates the line under a new UUID with base price, quantity, descriptive, tax and
     * currency fields; discounts, excise marks, sum and offer are not copied.
     */
    @NonNull
    public Product createCopy() {
        Product product = new Product();

        UUID uuid = UUID.randomUUID();
        product.uuid = uuid.toString();

        product.basePrice = this.basePrice;
        product.basePriceBigDecimal = this.basePriceBigDecimal;

        product.typeId = this.typeId;
        product.unitId = this.unitId;
        product.idYml = this.idYml;
        product.name = this.name;

        product.taxRate = this.taxRate;
        product.taxIncludedInPrice = this.taxIncludedInPrice;
        product.taxNumberInPrinter = this.taxNumberInPrinter;

        product.currencyId = this.currencyId;
        product.offerId = this.offerId;
        product.commitTime = this.commitTime;

        product.quantity = this.quantity;
        product.quantityBigDecimal = this.quantityBigDecimal;

        return product;
    }

    /**
     * Rounds half-up to 2 decimals, e.g. 10.005 to 10.01; both factories call it before
     * setPriceBigDecimal widens the scale to 8.
     */
    @NonNull
    private static BigDecimal getPriceBigDecimal(@NonNull BigDecimal basePrice) {
        return basePrice.setScale(2, RoundingMode.HALF_UP);
    }

    public String getUuid() {
        return uuid;
    }

    /* Items fields operations */
    @NonNull
    public BigDecimal getPriceBigDecimal() {
        // Parses on first use; a null or non-numeric string makes the BigDecimal constructor
        // throw.
        if (priceBigDecimal == null) priceBigDecimal = new BigDecimal(price);
        return priceBigDecimal;
    }

    /**
     * Keeps the cache and the persisted string in step at 8 decimals, so a divided price such as
     * 90.00 / 7 is kept as 12.85714286.
     */
    private void setPriceBigDecimal(@NonNull BigDecimal price) {
        priceBigDecimal = price.setScale(8, RoundingMode.HALF_UP);
        this.price = priceBigDecimal.toPlainString();
    }

    /**
     * Falls back to the current price when basePrice is null; the result is cached, so later
     * changes to price are not seen here.
     */
    @NonNull
    public BigDecimal getBasePriceBigDecimal() {
        if (basePriceBigDecimal == null) {
            if (basePrice != null) {
                basePriceBigDecimal = new BigDecimal(basePrice);
            } else {
                basePriceBigDecimal = getPriceBigDecimal();
            }
        }
        return basePriceBigDecimal;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Piece units (unitId 1) are whole numbers; any other unit keeps three decimals.
     */
    private int getQuantityScale() {
        return getUnitId() == 1 ? 0 : 3;
    }

    /**
     * Parses lazily and rounds half-up to the unit's scale, e.g. "1.5" on a piece unit becomes 2.
     * On a ParseException the stack trace is printed, the cache stays null and null is returned.
     */
    @NonNull
    public BigDecimal getQuantityBigDecimal() {
        if (quantityBigDecimal == null) {

            try {
                //Зачем:
                //Для количества разделитель дробной части всегда должен быть точка, поэтому использует локаль на базе Locale.US
                DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);

                quantityBigDecimal = Formats.convertStringToBigDecimal(getQuantity(), decimalFormat)
                        .setScale(getQuantityScale(), BigDecimal.ROUND_HALF_UP);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return quantityBigDecimal;
    }

    /**
     * Negative input is clamped to zero, then rounded and written to both forms, e.g. -2 gives "0"
     * and 2.4567 on a weight unit gives "2.457". The cached sum is not touched, so recalcSum must
     * follow to refresh the line total.
     */
    public void setQuantityBigDecimal(@NonNull BigDecimal q) {
        if (q.compareTo(BigDecimal.ZERO) < 0) {
            q = BigDecimal.ZERO;
        }

        quantityBigDecimal = q.setScale(getQuantityScale(), BigDecimal.ROUND_HALF_UP);
        quantity = quantityBigDecimal.toPlainString();
    }

    public boolean hasZeroQuantity() {
        return getQuantityBigDecimal().compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Adds a signed delta; a decrement past zero ends at zero through the clamp in
     * setQuantityBigDecimal.
     */
    public void add(BigDecimal q) {
        setQuantityBigDecimal(getQuantityBigDecimal().add(q));
    }

    public int getUnitId() {
        return unitId;
    }

    public boolean isPiece() {
        return  unitId == 1;
    }

    public String getName() {
        return name;
    }

    public int getCurrencyId() {
        return currencyId == 0 ? CurrencyCode.RUB.getNumeric() : currencyId;
    }

    public ShopOffer getOffer() {
        return offer;
    }

    public void setOffer(ShopOffer offer) {
        this.offer = offer;
    }

    /**
     * Returns a new list of the barcode strings, so changing it does not change the stored marks.
     */
    public List<String> getExciseMarks() {
        List<String> res = new ArrayList<>();
        for (RealmString rs : getExciseMarkBarcodes()) {
            res.add(rs.getString());
        }
        return res;
    }

    private RealmList<RealmString> getExciseMarkBarcodes() {
        if (exciseMarkBarcodes == null) {
            exciseMarkBarcodes = new RealmList<>();
        }
        return exciseMarkBarcodes;
    }

    /**
     * Returns 0 for non-alcohol lines; otherwise -1, 0 or 1 as the quantity is below, equal to or
     * above the number of scanned marks, e.g. quantity 3 with 2 marks gives 1.
     */
    public int compareQuantityWithExciseCount() {
        if (!isAlcohol()) return 0;
        return getQuantityBigDecimal().compareTo(BigDecimal.valueOf(getExciseMarkBarcodes().size()));
    }

    /**
     * True only for alcohol lines whose quantity differs from the mark count.
     */
    public boolean isExciseRequired() {
        return isAlcohol() && compareQuantityWithExciseCount() != 0;
    }

    /**
     * Sets the quantity to the number of scanned marks, so an alcohol line with no marks gets
     * quantity zero.
     */
    public void equalizeQuantityWithExciseCount() {
        if (!isAlcohol()) return;
        setQuantityBigDecimal(BigDecimal.valueOf(getExciseMarkBarcodes().size()));
    }

    /**
     * Rejects a barcode already on the line by exact string match and returns false; otherwise
     * appends it and returns true.
     */
    public boolean addExcise(@NonNull String exciseBarcode) {
        RealmList<RealmString> exciseMarkBarcodes = getExciseMarkBarcodes();
        for (RealmString rs : exciseMarkBarcodes) {
            if (exciseBarcode.equals(rs.getString())) {
                return false;
            }
        }
        exciseMarkBarcodes.add(RealmString.fromString(exciseBarcode));
        return true;
    }

    /**
     * Removes only the first exact match and reports whether one was found.
     */
    public boolean removeExcise(@NonNull String exciseBarcode) {
        RealmList<RealmString> exciseMarkBarcodes = getExciseMarkBarcodes();
        for (int i = 0; i < exciseMarkBarcodes.size(); i++) {
            RealmString rs = exciseMarkBarcodes.get(i);
            if (exciseBarcode.equals(rs.getString())) {
                exciseMarkBarcodes.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Applied discounts with their amounts, filled by applyProductDiscount; created empty when
     * null.
     */
    @NonNull
    public List<OrderDiscount> getDiscounts() {
        if (discounts == null) {
            discounts = new RealmList<>();
        }
        return discounts;
    }

    /**
     * Detaches the current list and returns it, leaving a fresh empty list in place.
     */
    @NonNull
    public List<OrderDiscount> clearDiscounts() {
        final List<OrderDiscount> tmp = getDiscounts();
        discounts = new RealmList<>();
        return tmp;
    }

    @NonNull
    public List<OrderDiscount> getRawDiscounts() {
        if (rawDiscounts == null) {
            rawDiscounts = new RealmList<>();
        }
        return rawDiscounts;
    }

    /**
     * Returns the first committed discount with the given type id, or null when none matches.
     */
    @Nullable
    public OrderDiscount getRawDiscount(int typeId) {
        for (OrderDiscount od : getRawDiscounts()) {
            if (od.getTypeId() == typeId) {
                return od;
            }
        }
        return null;
    }

    @NonNull
    public List<OrderDiscount> getDirtyDiscounts() {
        if (dirtyDiscounts == null) {
            dirtyDiscounts = new RealmList<>();
        }
        return dirtyDiscounts;
    }

    /**
     * Копирует скидки на позиции в dirty
     * @return счетики скидок, котоыре были удалены из dirty
     */
    @NonNull
    public List<OrderDiscount> prepareDirtyDiscounts() {
        // Returns the previous working set so the caller can handle what is dropped; the new set
        // is filled with copy() of each committed discount, so edits made before commitDiscounts
        // go to those results.
        List<OrderDiscount> discounts = getDirtyDiscounts();
        dirtyDiscounts = new RealmList<>();

        for (OrderDiscount od : getRawDiscounts()) {
            getDirtyDiscounts().add(od.copy());
        }

        return discounts;
    }

    /**
     * Keeps one discount per type id: a discount of an existing type replaces it in place and the
     * replaced one comes back in a one-element list; a new type is appended and the list is empty.
     */
    @NonNull
    public List<OrderDiscount> putDirtyDiscount(OrderDiscount od) {
        List<OrderDiscount> dirty = getDirtyDiscounts();
        List<OrderDiscount> result = new ArrayList<>();

        for (int i = 0; i < dirty.size(); i++) {
            OrderDiscount oldDiscount = dirty.get(i);

            if (oldDiscount.getTypeId() == od.getTypeId()) {
                result.add(oldDiscount);
                dirty.set(i, od);
                return result;
            }
        }

        dirty.add(od);

        return result;
    }

    /**
     * Removes the first discount of the given type and returns it in a one-element list, or an
     * empty list when none matches.
     */
    @NonNull
    public List<OrderDiscount> removeDirtyDiscount(int typeId) {
        List<OrderDiscount> dirty = getDirtyDiscounts();
        List<OrderDiscount> result = new ArrayList<>();

        for (int i = 0; i < dirty.size(); i++) {
            OrderDiscount discount = dirty.get(i);
            if (discount.getTypeId() == typeId) {
                result.add(discount);
                dirty.remove(i);
                return result;
            }
        }

        return result;
    }

    /**
     * Makes the working set the committed set and starts an empty working set, returning the old
     * committed list. prepareDirtyDiscounts must run first, since committing an untouched working
     * set clears every committed discount.
     */
    @NonNull
    public List<OrderDiscount> commitDiscounts() {
        List<OrderDiscount> discounts = getRawDiscounts();

        rawDiscounts = dirtyDiscounts;
        dirtyDiscounts = new RealmList<>();

        return discounts;
    }

    /**
     * Empties both working and committed sets and returns their former contents in one list,
     * working ones first; the applied list and the discount amount stay as they are.
     */
    @NonNull
    public List<OrderDiscount> removeDiscounts() {
        List<OrderDiscount> result = new ArrayList<>();

        result.addAll(getDirtyDiscounts());
        dirtyDiscounts = new RealmList<>();

        result.addAll(getRawDiscounts());
        rawDiscounts = new RealmList<>();

        return result;
    }

    /**
     * Returns null when no discount is set, otherwise the amount at 2 decimals.
     */
    @Nullable
    public BigDecimal getDiscountBigDecimal() {
        if (discountBigDecimal == null && discount != null) {
            discountBigDecimal = new BigDecimal(discount).setScale(2, RoundingMode.HALF_UP);
        }
        return discountBigDecimal;
    }

    /**
     * Cached once; with sum null it is price times quantity, e.g. 12.50 × 3 gives 37.50. Later
     * quantity or price changes do not reset it; only recalcSum writes a new value.
     */
    @NonNull
    public BigDecimal getSumBigDecimal() {
        if (sumBigDecimal == null) {
            BigDecimal sum;
            if (this.sum == null) {
                sum = getPriceBigDecimal().multiply(getQuantityBigDecimal());
            } else {
                sum = new BigDecimal(this.sum);
            }

            sumBigDecimal = sum.setScale(2, RoundingMode.HALF_UP);
        }
        return sumBigDecimal;
    }

    /**
     * Stores the amount (null clears it), then recomputes the unit price as sum to pay divided by
     * quantity at 8 decimals, e.g. sum 100.00, discount 10.00 and quantity 3 give 30.00000000. A
     * zero quantity makes the division throw ArithmeticException.
     */
    public void setDiscountBigDecimal(@Nullable BigDecimal discount) {
        if (discount != null) {
            discountBigDecimal = discount.setScale(2, RoundingMode.HALF_UP);
            this.discount = discountBigDecimal.toPlainString();
        } else {
            discountBigDecimal = null;
            this.discount = null;
        }

        //Генерим нудл цену
        BigDecimal price = getSumToPay().divide(getQuantityBigDecimal(), 8, RoundingMode.HALF_UP);
        setPriceBigDecimal(price);
    }

    /**
     * Only recalcSum calls this, keeping the cache and the string in step at 2 decimals.
     */
    private void setSumBigDecimal(BigDecimal sum) {
        sumBigDecimal = sum.setScale(2, RoundingMode.HALF_UP);
        this.sum = sumBigDecimal.toPlainString();
    }

    /**
     * Возвращает итоговую цену, котороая будет храниться в прайсе
     * Имеено на это цену заменяется цена в строке, при пересчете скидки
     * @return итоговая сумма
     */
    @NonNull
    public BigDecimal getSumToPay() {
        // Line total minus discount, e.g. 250.00 - 37.50 = 212.50; with no discount the sum
        // itself.
        BigDecimal sum = getSumBigDecimal();
        BigDecimal discount = getDiscountBigDecimal();

        if (discount != null) {
            sum = sum.subtract(discount);
        }

        return sum;
    }

    /**
     * Используется для пересчета цены без учета скидки
     * @return сумма позиции
     */
    public BigDecimal recalcSum() {
        // Uses the base price, so the sum is the undiscounted total even after a discount has
        // rewritten price, e.g. 99.90 × 2.500 gives 249.75; price stays as it was until a discount
        // setter runs.
        final BigDecimal sum = getBasePriceBigDecimal().multiply(getQuantityBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        setSumBigDecimal(sum);
        return sum;
    }

    /**
     * Only type 1 discounts take part. Each staged one has its rate applied to the current sum and
     * the result discarded; then only the first committed one is applied, its amount recorded,
     * made the line discount and returned. Returns null when no committed type 1 discount exists;
     * a discount with neither rate throws IllegalStateException.
     */
    public BigDecimal applyProductDiscount() {

        for (OrderDiscount discount : getDirtyDiscounts()) {
            if (discount.getTypeId() != 1) continue;

            if (discount.getRateInPercentBD() != null) {
                discount.applyRateInPercent(getSumBigDecimal());
            } else if (discount.getRateInCurrencyBD() != null) {
                discount.applyRateInCurrencyToPosition(getSumBigDecimal());
            } else {
                throw new IllegalStateException("Discount rate is not set");
            }
        }

        for (OrderDiscount discount : getRawDiscounts()) {
            if (discount.getTypeId() != 1) continue;

            BigDecimal discountSum = null;

            if (discount.getRateInPercentBD() != null) {
                discountSum = discount.applyRateInPercent(getSumBigDecimal());
            } else if (discount.getRateInCurrencyBD() != null) {
                discountSum = discount.applyRateInCurrencyToPosition(getSumBigDecimal());
            } else {
                throw new IllegalStateException("Discount rate is not set");
            }

            // The recorded copy carries the computed amount as a plain string;
            // setDiscountBigDecimal then rewrites the price from it.
            getDiscounts().add(discount.copyWithSum(discountSum.toPlainString()));
            setDiscountBigDecimal(discountSum);
            return discountSum;
        }

        return null;
    }

    /**
     * The percent is taken of the undiscounted sum and rounded to 2 decimals, e.g. 250.00 at 15
     * gives 37.50; it replaces any earlier discount rather than adding to it.
     */
    public BigDecimal applyPercentDiscount(@NonNull BigDecimal percent) {
        BigDecimal discountSum = getSumBigDecimal()
                .multiply(percent)
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

        setDiscountBigDecimal(discountSum);
        return discountSum;
    }

    /**
     * The amount replaces any earlier discount, and the price is recomputed as in
     * setDiscountBigDecimal.
     */
    public void applyCurrencyDiscount(@NonNull BigDecimal sum) {
        setDiscountBigDecimal(sum);
    }

    public String getOfferId() {
        return offerId;
    }

    /**
     * Type id 2 is the only one that enables the excise-mark comparisons.
     */
    public boolean isAlcohol() {
        return  typeId == 2;
    }

    public boolean isLowAlcohol() {
        return typeId == 3;
    }

    public String getIdYml() {
        return idYml;
    }

    public byte getTaxNumberInPrinter() {
        return taxNumberInPrinter;
    }

    public int getTaxRate() {
        return taxRate;
    }

    /**
     * The rate is first turned into a 2-decimal fraction r, e.g. 20 to 0.20. With tax in the
     * price, VAT is extracted as payable × r / (1 + r), e.g. 120.00 gives 24.0000 / 1.20 = 20.0000
     * at the dividend's scale; otherwise it is payable × r on top, e.g. 100.00 gives 20.0000.
     */
    public BigDecimal getVatValue() {
        BigDecimal roundTaxRate = BigDecimal.valueOf(taxRate).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);

        return taxIncludedInPrice ?
                getSumToPay()
                        .multiply(roundTaxRate)
                        .divide(roundTaxRate.add(BigDecimal.ONE), BigDecimal.ROUND_HALF_UP):
                getSumToPay()
                        .multiply(roundTaxRate);
    }

    public int getTypeId() {
        return typeId;
    }

}
