/*
 * A Realm-persisted, JSON-mapped service line of a shop order that keeps its two amounts as
 * strings and parses them into BigDecimal values on demand. Instances are built only through
 * create, which assigns a random UUID primary key and fills every stored field; update later
 * replaces both amounts and the whole field list. The @Ignore BigDecimal caches are not persisted,
 * so on an object read back they start null and are filled by the first getter call, while update
 * refreshes them directly.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class OrderShopService extends RealmObject {

    /**
     * Stores both amounts with toPlainString so the text never holds exponent notation, e.g. new
     * BigDecimal("1E+2") is saved as "100". The given fields are appended to the list that
     * getFields creates, not kept as the caller's list.
     */
    @NonNull
    public static OrderShopService create(@NonNull BigDecimal pSum,
                                          @NonNull BigDecimal pSumWithComission,
                                          @NonNull String pName,
                                          long pServiceOutId,
                                          boolean isBack,
                                          @NonNull List<OrderShopServiceField> fields) {

        OrderShopService os = new OrderShopService();
        os.setUuid(UUID.randomUUID().toString());
        os.setSum(pSum.toPlainString());
        os.setSumWithCommission(pSumWithComission.toPlainString());
        os.setName(pName);
        os.setServiceOutId(pServiceOutId);
        os.setBack(isBack);
        os.getFields().addAll(fields);
        return os;
    }

    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("service_out_id")
    @Expose
    private Long serviceOutId;

    @SerializedName("sum_with_commission")
    @Expose
    private String sumWithCommission;

    @SerializedName("sum")
    @Expose
    private String sum;

    /**
     * Parsed copy of sum, filled lazily by getSumBigDecimal or eagerly by update; since setSum is
     * private and only create and update call it, the cache cannot go stale.
     */
    @Ignore
    private BigDecimal sumBigDecimal;

    @SerializedName("fields")
    @Expose
    private RealmList<OrderShopServiceField> fields;

    @SerializedName("name")
    @Expose
    private String name;

    // ISO 4217 numeric code of the Russian ruble
    @Ignore
    private int currencyId = 643;

    @SerializedName("back")
    @Expose
    private Boolean back;

    /**
     * Both strings must be parseable by new BigDecimal, or it throws NumberFormatException after
     * the strings have already been stored. The caches are rebuilt here because the lazy getters
     * would otherwise keep returning the old values.
     */
    public void update(@NonNull String pSumWithComission, @NonNull String pSum, @NonNull List<OrderShopServiceField> pFields) {
        setSum(pSum);
        setSumWithCommission(pSumWithComission);
        sumBigDecimal = new BigDecimal(getSum());
        sumWithCommissionBigDecimal = new BigDecimal(getSumWithCommission());
        // Clearing before adding makes this a full replacement of the list, not a merge.
        getFields().clear();
        getFields().addAll(pFields);
    }

    public String getUuid() {
        return uuid;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private void setServiceOutId(Long serviceOutId) {
        this.serviceOutId = serviceOutId;
    }

    public Long getServiceOutId() {
        return serviceOutId;
    }

    private void setSumWithCommission(String sumWithCommission) {
        this.sumWithCommission = sumWithCommission;
    }

    public String getSumWithCommission() {
        return sumWithCommission;
    }

    /**
     * Parsed copy of sumWithCommission, kept in step the same way as sumBigDecimal.
     */
    @Ignore
    private BigDecimal sumWithCommissionBigDecimal;

    /**
     * Returns null while the stored string is null, and tries the parse again on the next call
     * once it is set.
     */
    public BigDecimal getSumWithCommissionBigDecimal() {
        if (sumWithCommissionBigDecimal == null && getSumWithCommission() != null) {
            sumWithCommissionBigDecimal = new BigDecimal(getSumWithCommission());
        }
        return sumWithCommissionBigDecimal;
    }

    private void setSum(String sum) {
        this.sum = sum;
    }

    public String getSum() {
        return sum;
    }

    public BigDecimal getSumBigDecimal() {
        if (sumBigDecimal == null && getSum() != null) {
            sumBigDecimal = new BigDecimal(getSum());
        }
        return sumBigDecimal;
    }

    /**
     * Lazily creates an empty list so callers such as create and update can add to it without a
     * null check.
     */
    @NonNull
    public RealmList<OrderShopServiceField> getFields() {
        if (fields == null) {
            fields = new RealmList<>();
        }
        return fields;
    }

    private void setName(String pName) {
        this.name = pName;
    }

    public String getName() {
        return name;
    }

    private void setBack(Boolean isBack) {
        back = isBack;
    }

    public Boolean getBack() {
        return back;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
