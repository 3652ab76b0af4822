/*
 * Describes one outgoing payment service: name, icons, fee percent, minimum and maximum sums as
 * strings, flags and a list of input Field records, filled from JSON by Gson and stored by Realm.
 * The sums are kept as text and become BigDecimal only when initMinMaxSumBigDecimal runs, so that
 * call must come before getMinSumBigDecimal or getMaxSumBigDecimal is used. Only isLike has a
 * public setter; every other value comes from deserialization or Realm. PayoutServiceGroup
 * collects these services into named groups.
 */
package com.melmetec.icore.model.services.out;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.services.fields.Field;

import io.realm.PayoutServiceRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

public class PayoutService extends RealmObject implements PayoutServiceRealmProxyInterface {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("amount_before")
    @Expose
    private Boolean amountBefore;

    @SerializedName("percent")
    @Expose
    private String percent;

    @SerializedName("top")
    @Expose
    private Boolean top;

    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("big_icon")
    @Expose
    private String bigIcon;

    /**
     * Amount limits arrive as strings, for example "10.50" and "15000", and stay strings in
     * storage, so numeric comparisons must use the BigDecimal copies.
     */
    @SerializedName("min_sum")
    @Expose
    private String minSum;

    @SerializedName("max_sum")
    @Expose
    private String maxSum;

    @Ignore
    private BigDecimal percentBigDecimal;

    @Ignore
    private BigDecimal minSumBigDecimal;

    @Ignore
    private BigDecimal maxSumBigDecimal;

    @Expose
    @SerializedName("fields")
    private RealmList<Field> fields;

    @Index
    private boolean isLike;

    /**
     *
     * @return
     * The id
     */
    public Long getId() {
        return realmGet$id();
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * @return The amountBefore
     */
    public Boolean getAmountBefore() {
        return realmGet$amountBefore();
    }

    /**
     * @return The top
     */
    public Boolean isTop() {
        return realmGet$top();
    }

    /**
     * @return The enable
     */
    public Boolean getEnable() {
        return realmGet$enable();
    }

    public String getPercent() {
        return realmGet$percent();
    }

    public BigDecimal getPercentBigDecimal() {
        return percentBigDecimal;
    }

    /**
     * Never returns null: when the stored list is null, an empty RealmList is created and kept
     * through realmSet$fields, so later calls return that same list and items added to it stay
     * attached to this service.
     */
    @NonNull
    public RealmList<Field> getFields() {
        if (realmGet$fields() == null){
            realmSet$fields(new RealmList<Field>());
        }
        return realmGet$fields();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public String getBigIcon() {
        return realmGet$bigIcon();
    }



    public String getMinSum() {
        return realmGet$minSum();
    }

    public String getMaxSum() {
        return realmGet$maxSum();
    }

    public BigDecimal getMinSumBigDecimal() {
        return minSumBigDecimal;
    }

    public BigDecimal getMaxSumBigDecimal() {
        return maxSumBigDecimal;
    }

    public boolean isLike() {
        return realmGet$isLike();
    }

    public void setLike(boolean like) {
        realmSet$isLike(like);
    }

    /**
     * new BigDecimal(String) keeps the exact decimal text, so "10.50" becomes 10.50 with scale 2
     * rather than a rounded double. A null sum throws NullPointerException and a non-numeric one
     * throws NumberFormatException; if minSum parses but maxSum does not, minSumBigDecimal is
     * already replaced while maxSumBigDecimal keeps its earlier value.
     */
    public void initMinMaxSumBigDecimal(){
        minSumBigDecimal = new BigDecimal(getMinSum());
        maxSumBigDecimal = new BigDecimal(getMaxSum());
    }

    @Override
    public Boolean realmGet$amountBefore() {
        return amountBefore;
    }

    @Override
    public String realmGet$bigIcon() {
        return bigIcon;
    }

    @Override
    public Boolean realmGet$enable() {
        return enable;
    }

    @Override
    public RealmList realmGet$fields() {
        return fields;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isLike() {
        return isLike;
    }

    @Override
    public String realmGet$maxSum() {
        return maxSum;
    }

    @Override
    public String realmGet$minSum() {
        return minSum;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$percent() {
        return percent;
    }

    @Override
    public Boolean realmGet$top() {
        return top;
    }

    @Override
    public void realmSet$amountBefore(Boolean amountBefore) {
        this.amountBefore = amountBefore;
    }

    @Override
    public void realmSet$bigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    @Override
    public void realmSet$enable(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$fields(RealmList fields) {
        this.fields = fields;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isLike(boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public void realmSet$maxSum(String maxSum) {
        this.maxSum = maxSum;
    }

    @Override
    public void realmSet$minSum(String minSum) {
        this.minSum = minSum;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$percent(String percent) {
        this.percent = percent;
    }

    @Override
    public void realmSet$top(Boolean top) {
        this.top = top;
    }
}
