/*
 * Realm accessor pairs for an order review. It identifies the order both by a text orderNumber and
 * by a Long orderId, and holds rating and type ids, text, and create and update Dates.
 */
package io.realm;

import java.util.Date;

public interface OrderReviewRealmProxyInterface {
    /**
     * All ids are boxed Long and may be null.
     */
    Long realmGet$id();
    void realmSet$id(Long id);

    String realmGet$orderNumber();
    void realmSet$orderNumber(String orderNumber);

    Long realmGet$orderId();
    void realmSet$orderId(Long orderId);

    Long realmGet$ratingId();
    void realmSet$ratingId(Long ratingId);

    String realmGet$text();
    void realmSet$text(String text);

    Long realmGet$typeId();
    void realmSet$typeId(Long typeId);

    Date realmGet$createTime();
    void realmSet$createTime(Date createTime);

    Date realmGet$updateTime();
    void realmSet$updateTime(Date updateTime);
}
