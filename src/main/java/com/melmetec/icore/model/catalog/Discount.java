/*
 * Realm entity for a discount rule parsed from JSON, with percentage caps for a whole cart and for
 * a single position. isForChannel decides whether the rule may be used in a sales channel. The
 * getMax...BD methods parse a string cap once, round it to a whole percent and cache it, and the
 * getLimit...BD methods turn that cap into a money amount for a given total. channels and
 * employees are @Ignore, so Realm does not store them; they are filled only on objects built from
 * JSON.
 */
package com.melmetec.icore.model.catalog;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.employee.Employee;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Discount extends RealmObject {

    public final static long ANY_EMPLOYEE = -1;

    public final static int TYPE_MANUAL = 1;

    @SerializedName(value = "id")
    @Expose
    @PrimaryKey
    private long id;
    @SerializedName(value = "name")
    @Expose
    private String name;
    @SerializedName(value = "type_id")
    @Expose
    @Type
    private int typeId;
    @SerializedName(value = "status_id")
    @Expose
    @Status
    private int statusId;
    @SerializedName(value = "max_rate_to_position")
    @Expose
    private String maxRateToPosition;
    @SerializedName(value = "max_rate_to_cart")
    @Expose
    private String maxRateToCart;
    @SerializedName(value = "to_position")
    @Expose
    private boolean toPosition;
    @SerializedName(value = "to_cart")
    @Expose
    private boolean toCart;

    @SerializedName(value = "channels")
    @Expose
    @Ignore
    private List<Channel> channels;

    @SerializedName(value = "employees")
    @Expose
    @Ignore
    private List<Employee> employees;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public boolean isForChannel(long channelId) {
        // A discount that applies to neither the cart nor a position is never offered, whatever
        // its channel list says.
        if (!(toCart || toPosition)) {
            return false;
        }

        // No channel restriction means the discount applies to every channel
        if (channels == null || channels.isEmpty()) {
            return true;
        }

        for (Channel channel : channels) {
            // Comparing with equals avoids reference comparison of boxed Longs; a channel whose id
            // is null never matches.
            if (Long.valueOf(channelId).equals(channel.getId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isToCart() {
        return toCart;
    }

    /**
     * A Realm-ignored cache, filled on the first getMaxRateToCartBD call.
     */
    @Ignore
    private BigDecimal maxRateToCartBD;

    @NonNull
    public BigDecimal getMaxRateToCartBD() {
        if (maxRateToCartBD == null) {
            maxRateToCartBD = maxRateToCart == null ? BigDecimal.ZERO : new BigDecimal(maxRateToCart);
            // A null rate string gives zero. Otherwise the rate is rounded half-down to whole
            // percent, so "12.5" gives 12 and "12.6" gives 13. A non-numeric string throws
            // NumberFormatException.
            maxRateToCartBD = maxRateToCartBD.setScale(0, RoundingMode.HALF_DOWN);
        }
        return maxRateToCartBD;
    }

    @NonNull
    public BigDecimal getLimitToCartBD(@NonNull BigDecimal total) {
        // The money cap is rate × total / 100, rounded half-up to cents. For a rate of 15 and a
        // total of 1234.50: 18517.50 / 100 = 185.175, which gives 185.18.
        return getMaxRateToCartBD().multiply(total).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    public boolean isToPosition() {
        return toPosition;
    }

    /**
     * A Realm-ignored cache for the position rate, filled on first use and never cleared.
     */
    @Ignore
    private BigDecimal maxRateToPositionBD;

    @NonNull
    public BigDecimal getMaxRateToPositionBD() {
        if (maxRateToPositionBD == null) {
            maxRateToPositionBD = maxRateToPosition == null ? BigDecimal.ZERO : new BigDecimal(maxRateToPosition);
            // Same parsing and half-down rounding as the cart rate, with null read as zero.
            maxRateToPositionBD = maxRateToPositionBD.setScale(0, RoundingMode.HALF_DOWN);
        }
        return maxRateToPositionBD;
    }

    @NonNull
    public BigDecimal getLimitToPositionBD(@NonNull BigDecimal total) {
        // Same rate × total / 100 formula as the cart limit, using the position rate.
        return getMaxRateToPositionBD().multiply(total).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /**
     * The IntDef has SOURCE retention, so it only guides compile-time checks; a JSON type_id
     * outside this set is still stored unchecked.
     */
    @IntDef({TYPE_MANUAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public final static int STATUS_AVAILABLE = 1;
    public final static int STATUS_DELETED = 2;

    /**
     * Marks statusId values for lint checks only; parsing does not reject other numbers.
     */
    @IntDef({STATUS_AVAILABLE, STATUS_DELETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

}
