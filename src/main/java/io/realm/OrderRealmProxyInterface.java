/*
 * Declares the Realm accessor pairs for a persisted order record. Alongside scalar ids, statuses
 * and amounts, the order links to its operations, shop services, products, several discount lists,
 * status and payment-status histories, product history and reviews. It also holds single links to
 * its check, Egais data, client, shift, device and client contact details. Many relations are held
 * both as a raw id and as a linked object.
 */
package io.realm;

import com.melmetec.icore.ClientContactDetails;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Client;
import com.melmetec.icore.model.orders.Egais;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderPaymentStatusHistory;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderStatusHistory;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.orders.ProductStatus;
import com.melmetec.icore.model.shifts.Shift;

import java.util.Date;

public interface OrderRealmProxyInterface {
    /**
     * Three separate string numbers identify the order, and numberToDay below is a primitive int.
     */
    String realmGet$orderNumber();
    void realmSet$orderNumber(String orderNumber);

    String realmGet$forwardNumber();
    void realmSet$forwardNumber(String forwardNumber);

    String realmGet$shortNumber();
    void realmSet$shortNumber(String shortNumber);

    int realmGet$numberToDay();
    void realmSet$numberToDay(int numberToDay);

    /**
     * The primitive shiftId sits beside the Shift link further down, and the interface does not
     * tie the two together.
     */
    long realmGet$shiftId();
    void realmSet$shiftId(long shiftId);

    Date realmGet$timeCreate();
    void realmSet$timeCreate(Date timeCreate);

    /**
     * The order and payment status ids are primitive ints, so they always hold a value even when
     * unset.
     */
    int realmGet$orderStatusId();
    void realmSet$orderStatusId(int orderStatusId);

    int realmGet$paymentStatusId();
    void realmSet$paymentStatusId(int paymentStatusId);

    RealmList<Operation> realmGet$operations();
    void realmSet$operations(RealmList<Operation> operations);

    String realmGet$serviceInSlug();
    void realmSet$serviceInSlug(String serviceInSlug);

    long realmGet$channelId();
    void realmSet$channelId(long channelId);

    long realmGet$deviceId();
    void realmSet$deviceId(long deviceId);

    long realmGet$employeeId();
    void realmSet$employeeId(long employeeId);

    /**
     * Only the client id is boxed, so it alone among these ids may be null. The matching Client
     * object is linked separately below.
     */
    Long realmGet$clientId();
    void realmSet$clientId(Long clientId);

    int realmGet$currencyId();
    void realmSet$currencyId(int currencyId);

    int realmGet$typeId();
    void realmSet$typeId(int typeId);

    /**
     * The sum and the discount total are String, so callers must parse them before doing
     * arithmetic.
     */
    String realmGet$sum();
    void realmSet$sum(String sum);

    String realmGet$discount();
    void realmSet$discount(String discount);

    RealmList<OrderShopService> realmGet$services();
    void realmSet$services(RealmList<OrderShopService> services);

    /**
     * The sync status is a primitive int.
     */
    int realmGet$syncStatus();
    void realmSet$syncStatus(int syncStatus);

    RealmList<Product> realmGet$products();
    void realmSet$products(RealmList<Product> products);

    Check realmGet$check();
    void realmSet$check(Check check);

    Egais realmGet$egais();
    void realmSet$egais(Egais egais);

    /**
     * Three lists of the same OrderDiscount type are stored independently: raw, plain and dirty
     * discounts.
     */
    RealmList<OrderDiscount> realmGet$rawDiscounts();
    void realmSet$rawDiscounts(RealmList<OrderDiscount> rawDiscounts);

    RealmList<OrderDiscount> realmGet$discounts();
    void realmSet$discounts(RealmList<OrderDiscount> discounts);

    RealmList<OrderDiscount> realmGet$dirtyDiscounts();
    void realmSet$dirtyDiscounts(RealmList<OrderDiscount> dirtyDiscounts);

    Client realmGet$client();
    void realmSet$client(Client client);

    Shift realmGet$shift();
    void realmSet$shift(Shift shift);

    /**
     * Two separate history lists hold order-status changes and payment-status changes.
     */
    RealmList<OrderStatusHistory> realmGet$statusHistory();
    void realmSet$statusHistory(RealmList<OrderStatusHistory> statusHistory);

    RealmList<OrderPaymentStatusHistory> realmGet$paymentStatusHistory();
    void realmSet$paymentStatusHistory(RealmList<OrderPaymentStatusHistory> paymentStatusHistory);

    Device realmGet$device();
    void realmSet$device(Device device);

    ClientContactDetails realmGet$clientContactDetails();
    void realmSet$clientContactDetails(ClientContactDetails clientContactDetails);

    /**
     * Product history and reviews are also to-many RealmLists.
     */
    RealmList<ProductStatus> realmGet$productsHistory();
    void realmSet$productsHistory(RealmList<ProductStatus> productsHistory);

    RealmList<OrderReview> realmGet$reviews();
    void realmSet$reviews(RealmList<OrderReview> reviews);


}
