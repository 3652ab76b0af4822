/*
 * Records a discount applied to an order as a Realm object that Gson can serialize. It keeps the
 * discount's id, name and type next to a percent rate and a currency rate, both held as strings.
 * create builds a new record from a catalog Discount, and copy or copyWithSum clone a record under
 * a fresh uuid. Each rate is parsed on first use into a cached BigDecimal at scale 2, and the
 * apply methods use that value to turn an amount into a discount value. The currency path also
 * sets rateInCurrencyExceeded against a limit taken from the linked Discount, so
 * isRateInCurrencyExceeded reports the result of the last apply call.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.catalog.Discount;

import io.realm.OrderDiscountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.UUID;

import rx.functions.Func2;

public class OrderDiscount extends RealmObject implements OrderDiscountRealmProxyInterface {

    @Expose
    @SerializedName("name")
    private String discountName;
    @Expose
    @SerializedName("rate_in_percent")
    private String rateInPercent;
    @Expose
    @SerializedName("rate_in_currency")
    private String rateInCurrency;
    @Expose
    @SerializedName("commit_time")
    private Date commitTime;
    @Expose
    @SerializedName("discount_type_id")
    private int discountTypeId;
    @Expose
    @SerializedName("discount_id")
    private long discountId;
    @Expose
    @SerializedName("employee_id")
    private long employeeId;
    /**
     * Primary key; create and copyWithSum each assign a new random UUID string, so a copy never
     * shares its source's key.
     */
    @Expose
    @SerializedName("uuid")
    @PrimaryKey
    private String uuid;

    @Ignore
    private BigDecimal rateInCurrencyBD;
    @Ignore
    private BigDecimal rateInPercentBD;

    private Discount discount; // may be null

    /**
     * A boxed Boolean that the apply methods set. isRateInCurrencyExceeded reads null as false.
     */
    private Boolean rateInCurrencyExceeded;

    @NonNull
    public static OrderDiscount create(@NonNull Discount discount, @Nullable String rateInPercent, @Nullable String rateInCurrency, long employeeId) {
        final OrderDiscount orderDiscount = new OrderDiscount();
        orderDiscount.realmSet$uuid(UUID.randomUUID().toString());
        orderDiscount.realmSet$commitTime(new Date());
        orderDiscount.realmSet$discount(discount);
        orderDiscount.realmSet$discountId(discount.getId());
        orderDiscount.realmSet$discountName(discount.getName());
        orderDiscount.realmSet$discountTypeId(discount.getTypeId());
        orderDiscount.realmSet$rateInPercent(rateInPercent);
        orderDiscount.realmSet$rateInCurrency(rateInCurrency);
        orderDiscount.realmSet$rateInCurrencyExceeded(false);
        orderDiscount.realmSet$employeeId(employeeId);

        return orderDiscount;
    }

    @NonNull
    public OrderDiscount copy() {
        // Same as copyWithSum with this record's own currency rate, so only the uuid differs from
        // the source.
        return copyWithSum(realmGet$rateInCurrency());
    }

    @NonNull
    public OrderDiscount copyWithSum(@NonNull String sum) {
        final OrderDiscount discountCopy = new OrderDiscount();
        discountCopy.realmSet$uuid(UUID.randomUUID().toString());
        discountCopy.realmSet$commitTime(realmGet$commitTime());
        discountCopy.realmSet$discount(realmGet$discount());
        discountCopy.realmSet$discountId(realmGet$discountId());
        discountCopy.realmSet$discountName(realmGet$discountName());
        discountCopy.realmSet$discountTypeId(realmGet$discountTypeId());
        discountCopy.realmSet$rateInPercent(realmGet$rateInPercent());
        discountCopy.realmSet$rateInCurrency(sum);
        discountCopy.realmSet$employeeId(getEmployeeId());

        return discountCopy;
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public int getTypeId() {
        return realmGet$discountTypeId();
    }

    public String getName() {
        return realmGet$discountName();
    }

    public long getEmployeeId() {
        return realmGet$employeeId();
    }

    @Nullable
    public BigDecimal getRateInPercentBD() {
        // Parses once and keeps the result: "7.125" becomes 7.13 with HALF_UP. A malformed string
        // makes the BigDecimal constructor throw NumberFormatException.
        if (rateInPercentBD == null && realmGet$rateInPercent() != null) {
            rateInPercentBD = new BigDecimal(realmGet$rateInPercent()).setScale(2, RoundingMode.HALF_UP);
        }
        return rateInPercentBD;
    }

    @NonNull
    public BigDecimal applyRateInPercent(@NonNull BigDecimal amount) {
        final BigDecimal rateInPercent = getRateInPercentBD();
        if (rateInPercent == null) {
            throw new NullPointerException("rateInCurrency is null");
        }

        realmSet$rateInCurrencyExceeded(false);
        return rateInPercent.multiply(amount).divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_HALF_UP);
    }

    @Nullable
    public BigDecimal getRateInCurrencyBD() {
        // Parsed and cached the same way as the percent rate, at scale 2 with HALF_UP.
        if (rateInCurrencyBD == null && realmGet$rateInCurrency() != null) {
            rateInCurrencyBD = new BigDecimal(realmGet$rateInCurrency()).setScale(2, RoundingMode.HALF_UP);
        }

        return rateInCurrencyBD;
    }

    @NonNull
    BigDecimal applyRateInCurrencyToPosition(@NonNull BigDecimal amount) {
        return applyRateInCurrency(amount, Discount::getLimitToPositionBD);
    }

    @NonNull
    public BigDecimal applyRateInCurrencyToCart(@NonNull BigDecimal amount) {
        return applyRateInCurrency(amount, Discount::getLimitToCartBD);
    }

    @NonNull
    private BigDecimal applyRateInCurrency(@NonNull BigDecimal amount, Func2<Discount, BigDecimal, BigDecimal> limitFunction) {
        final BigDecimal rateInCurrency = getRateInCurrencyBD();
        if (rateInCurrency == null) {
            throw new NullPointerException("rateInCurrency is null");
        }

        realmSet$rateInCurrencyExceeded(realmGet$discount() != null && rateInCurrency.compareTo(limitFunction.call(realmGet$discount(), amount)) > 0);

        // Never returns more than amount: a rate of 50.00 on an amount of 30.00 yields 30.00, and
        // on 80.00 yields 50.00.
        return rateInCurrency.compareTo(amount) > 0 ? amount : rateInCurrency;
    }

    public boolean isRateInCurrencyExceeded() {
        // A null flag counts as false, for example after copy or copyWithSum.
        return realmGet$rateInCurrencyExceeded() == null ? false : realmGet$rateInCurrencyExceeded();
    }

    //region GETTER/SETTERS


    public String realmGet$discountName() {
        return discountName;
    }

    public String realmGet$rateInPercent() {
        return rateInPercent;
    }

    public int realmGet$discountTypeId() {
        return discountTypeId;
    }

    public Date realmGet$commitTime() {
        return commitTime;
    }

    public long realmGet$discountId() {
        return discountId;
    }

    public long realmGet$employeeId() {
        return employeeId;
    }

    public Boolean realmGet$rateInCurrencyExceeded() {
        return rateInCurrencyExceeded;
    }

    public String realmGet$rateInCurrency() {
        return rateInCurrency;
    }

    public String realmGet$uuid() {
        return uuid;
    }

    public void realmSet$discountName(String discountName) {
        this.discountName = discountName;
    }

    public void realmSet$rateInPercent(String rateInPercent) {
        this.rateInPercent = rateInPercent;
    }

    public void realmSet$commitTime(Date commitTime) {
        this.commitTime = commitTime;
    }

    public void realmSet$discountTypeId(int discountTypeId) {
        this.discountTypeId = discountTypeId;
    }

    public void realmSet$discountId(long discountId) {
        this.discountId = discountId;
    }

    public void realmSet$employeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public void realmSet$rateInCurrencyExceeded(Boolean rateInCurrencyExceeded) {
        this.rateInCurrencyExceeded = rateInCurrencyExceeded;
    }

    public void realmSet$rateInCurrency(String rateInCurrency) {
        this.rateInCurrency = rateInCurrency;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    public Discount realmGet$discount() {
        return discount;
    }

    public void realmSet$discount(Discount discount) {
        this.discount = discount;
    }
    //endregion

}
