/*
 * Realm and Gson model of a review attached to an order. It holds the order's id and number, a
 * type id, a rating id, the review text, and creation and update times. Every id is a boxed Long,
 * so any of them can be null when the JSON omits it. The getters read through the realmGet$
 * accessors of the Realm proxy interface.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OrderReviewRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class OrderReview extends RealmObject implements OrderReviewRealmProxyInterface {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Long id;
    @Expose
    @SerializedName("order_id")
    private Long orderId;
    @Expose
    @SerializedName("order_number")
    private String orderNumber;
    /**
     * Stored as a plain id rather than a linked Realm object, so any referenced record must be
     * looked up separately.
     */
    @Expose
    @SerializedName("type_id")
    private Long typeId;
    /**
     * Mapped from the JSON key review, not text.
     */
    @Expose
    @SerializedName("review")
    private String text;
    /**
     * Plain Long id with no linked object; comparing it with an int constant unboxes it and throws
     * on null.
     */
    @Expose
    @SerializedName("rating_id")
    private Long ratingId;
    /**
     * Both timestamps arrive through Gson under time_create and time_update; nothing in this class
     * sets them.
     */
    @Expose
    @SerializedName("time_create")
    private Date createTime;
    @Expose
    @SerializedName("time_update")
    private Date updateTime;

    //region GETTER/SETTERS
    public Long getId() {
        return realmGet$id();
    }

    public String getText() {
        return realmGet$text();
    }

    public Long getOrderId() {
        return realmGet$orderId();
    }

    public String getOrderNumber() {
        return realmGet$orderNumber();
    }

    public Long getTypeId() {
        return realmGet$typeId();
    }

    public Long getRatingId() {
        return realmGet$ratingId();
    }

    public Date getCreateTime() {
        return realmGet$createTime();
    }

    /**
     * Calling through this behaves the same as the other getters and still reaches the proxy's
     * override.
     */
    public Date getUpdateTime() {
        return this.realmGet$updateTime();
    }

    public Date realmGet$createTime() {
        return createTime;
    }

    public Long realmGet$id() {
        return id;
    }

    public Long realmGet$orderId() {
        return orderId;
    }

    public String realmGet$orderNumber() {
        return orderNumber;
    }

    public Long realmGet$ratingId() {
        return ratingId;
    }

    public String realmGet$text() {
        return text;
    }

    public Long realmGet$typeId() {
        return typeId;
    }

    public Date realmGet$updateTime() {
        return updateTime;
    }

    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    public void realmSet$id(Long id) {
        this.id = id;
    }

    public void realmSet$orderId(Long orderId) {
        this.orderId = orderId;
    }

    public void realmSet$orderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void realmSet$ratingId(Long ratingId) {
        this.ratingId = ratingId;
    }

    public void realmSet$text(String text) {
        this.text = text;
    }

    public void realmSet$typeId(Long typeId) {
        this.typeId = typeId;
    }

    public void realmSet$updateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    //endregion
}
