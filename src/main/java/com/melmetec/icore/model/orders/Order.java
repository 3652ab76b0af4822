/*
 * Models a sale or refund order that Realm stores and Gson maps to and from JSON, holding its
 * products, services, payment operations, discounts, reviews and two status histories. The
 * factories create, refund and repeat all go through createBase, which starts an order with status
 * 1 and payment status 1 and seeds each history with that entry. Line edits are allowed only while
 * isEditable holds; prepareToPay, pay and the completePayment variants then move the order through
 * payment by acting on the ongoing operation. Every status change goes through setStatus or
 * setPaymentStatus, which append to the matching history. Money is stored as strings and read
 * through BigDecimal caches rounded to two places with HALF_UP.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.App;
import com.melmetec.icore.ClientContactDetails;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.check.CheckData;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.pipo.PipoResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.utils.NumberCodec;
import com.melmetec.icore.utils.StringsHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom2.IllegalTargetException;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Order extends RealmObject {

    /**
     * Used only by addReview, to log a review that is rejected because its type is already
     * present.
     */
    private final static Logger logger = LoggerFactory.getLogger(Order.class);
    /**
     * Primary key, built by NumberCodec in the factories; a refund order stores its source order's
     * key in forwardNumber.
     */
    @SerializedName("order_number")
    @Expose
    @PrimaryKey
    private String orderNumber;

    /**
     * порядковый номер за день
     */
    @SerializedName("number_to_day")
    @Expose
    private int numberToDay;

    /**
     * Set in createBase to NumberCodec.encode(orderNumber); if encoding throws, the stack trace is
     * printed and this field stays unset.
     */
    @SerializedName("short_number")
    @Expose
    @Required
    private String shortNumber;

    /**
     * Дата создания заказа
     */
    @Required
    @SerializedName("time_create")
    @Expose
    private Date timeCreate;

    /**
     * id канала продаж
     */
    @SerializedName("channel_id")
    @Expose
    private long channelId;

    /**
     * id девайса, на котором создан заказ
     */
    @SerializedName("device_id")
    @Expose
    private long deviceId;

    /**
     * Realm link set together with deviceId in createBase; it has no Gson annotations, unlike
     * deviceId.
     */
    private Device device;

    /**
     * id текущей смены
     */
    @SerializedName("shift_id")
    @Expose
    private long shiftId;

    /**
     * Realm link set together with shiftId; reserveCheck needs it to be non-null to draw a check
     * number.
     */
    private Shift shift;
    /**
     * id пользователя, который создал заказ
     */
    @SerializedName(value = "employee_id", alternate = {"cashier_id"})
    @Expose
    private long employeeId;

    /**
     * id клиента, к которому привязан заказ
     */
    @SerializedName("client_id")
    @Expose
    private Long clientId;

    /**
     * Тип заказа, 1 - покупка, 3, 4, 6 - возврат
     */
    @SerializedName("type_id")
    @Expose
    private int typeId;

    /**
     * Текущий статус заказа, 1 - в корзине, 2 - оплачен, 3 - завершен, 4 - отменен, 8 - ошибка печати чека,
     * 9 - оплачен, ожидает чек, 10 - чек получен
     */
    @SerializedName("order_status_id")
    @Expose
    private int orderStatusId;

    /**
     * Статус оплаты заказа, 1 - не оплачен, 2 - оплачен, 3 - возвращен, 9 - готовится к оплате
     */
    @SerializedName("payment_status_id")
    @Expose
    private int paymentStatusId;

    /**
     * The constructor sets this to 643, and none of the factories change it.
     */
    @SerializedName("currency_id")
    @Expose
    private int currencyId;

    /**
     * Has no Gson annotations. The constructor sets 3 and createBase sets 5; cancel sets 5 again
     * through setSyncStatus.
     */
    private int syncStatus;

    /**
     * Pushes the same value to each operation, so the order and its operations always report the
     * same sync state after this call; getOperations creates the list if it is missing.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
        for (Operation op : getOperations()) {
            op.setSyncStatus(syncStatus);
        }
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Appended to by setStatus only; createBase seeds it with the initial status 1.
     */
    @NonNull
    @SerializedName("status_history")
    @Expose
    private RealmList<OrderStatusHistory> statusHistory;

    /**
     * Appended to by setPaymentStatus only; entries can carry the number of the operation that
     * caused the change.
     */
    @NonNull
    @SerializedName("payment_status_history")
    @Expose
    private RealmList<OrderPaymentStatusHistory> paymentStatusHistory;

    /**
     * Decimal text parsed by getSumBigDecimal; setSumBigDecimal is the only method that writes it,
     * and it writes the cache at the same time, so the two stay in step.
     */
    @NonNull
    @SerializedName("sum")
    @Expose
    @Required
    private String sum;

    /**
     * Null means no discount: getDiscountBigDecimal then returns null and getSumToPay subtracts
     * nothing.
     */
    @Nullable
    @SerializedName("discount_sum")
    @Expose
    private String discount;

    @NonNull
    @SerializedName("operations")
    @Expose
    private RealmList<Operation> operations;

    /**
     * Set either by complete, from the fiscal check data, or by reserveCheck, which allocates a
     * number from the shift.
     */
    @SerializedName("check")
    @Expose
    private Check check;

    @Nullable
    @SerializedName("products")
    @Expose
    private RealmList<Product> products;

    @Nullable
    @SerializedName("services")
    @Expose
    private RealmList<OrderShopService> services;

    @SerializedName("egais")
    @Expose
    private Egais egais;

    @SerializedName("reviews")
    @Expose
    @NonNull
    private RealmList<OrderReview> reviews;


    /**
     * Serialized discount list; it is separate from the raw and dirty lists below, which no method
     * here copies into it.
     */
    @Nullable
    @SerializedName("discounts")
    @Expose
    private RealmList<OrderDiscount> discounts;


    /**
     * Committed discount set, not serialized; it is replaced as a whole by commitDiscounts and
     * emptied by removeDiscounts.
     */
    private RealmList<OrderDiscount> rawDiscounts;

    /**
     * Working discount set, filled by prepareDirtyDiscounts and changed by putDirtyDiscount and
     * removeDirtyDiscount until commitDiscounts makes it the raw set.
     */
    private RealmList<OrderDiscount> dirtyDiscounts;

    @SerializedName("products_history")
    @Expose
    private RealmList<ProductStatus> productsHistory;

    /**
     * For a refund order, the orderNumber of the order being refunded, set in refund.
     */
    @SerializedName("forward_number")
    @Expose
    private String forwardNumber;

    /**
     * Copied from the ongoing operation when a payment completes; refund carries it over from the
     * source order.
     */
    @SerializedName("service_in_slug")
    @Expose
    private String serviceInSlug;

    @SerializedName("client")
    @Expose
    private Client client;

    @SerializedName("client_contact_details")
    @Expose
    private ClientContactDetails clientContactDetails;

    /**
     * Cache for sum; filled on first read by getSumBigDecimal.
     */
    @Ignore
    private BigDecimal sumBigDecimal;

    /**
     * Cache for discount; stays null while discount is null.
     */
    @Ignore
    private BigDecimal discountBigDecimal;

    /**
     * Computed once by getSumToDiscount and then kept; products added or removed later do not
     * reset it, and only setSumToDiscount replaces it.
     */
    @Ignore
    private BigDecimal sumToDiscount;

    /**
     * Realm needs a public no-argument constructor; the defaults set here stay unless createBase
     * overrides them, as it does for syncStatus.
     */
    public Order() {
        this.currencyId = 643;
        this.syncStatus = 3;
    }

    /**
     * Shared setup for every factory: it sets identity, device, shift and employee, puts both
     * statuses at 1 with matching history entries, and creates empty operation and discount lists.
     * The caller supplies the type and the order number and fills in products, services and sum.
     */
    @NonNull
    private static Order createBase(int typeId,
                                    @NonNull DateTime dateTime,
                                    @NonNull Device device,
                                    @NonNull Shift shift,
                                    long employeeId,
                                    int numberToDay,
                                    String orderNumber) {

        final Order order = new Order();
        order.timeCreate = dateTime.toDate();
        order.typeId = typeId;
        order.orderNumber = orderNumber;
        try {
            order.shortNumber = NumberCodec.encode(orderNumber);
        } catch (NumberCodec.NumberCodecException e) {
            e.printStackTrace();
        }
        order.numberToDay = numberToDay;
        order.channelId = device.getChannelId();
        // The device id is narrowed to int here and in the history entries below, then stored in
        // long fields.
        order.deviceId = device.getId().intValue();
        order.device = device;
        order.shiftId = shift.getId();
        order.shift = shift;
        order.employeeId = employeeId;
        order.orderStatusId = 1;
        order.statusHistory = new RealmList<>();
        order.statusHistory.add(OrderStatusHistory.create(1, device.getId().intValue(), employeeId));
        order.paymentStatusId = 1;
        order.paymentStatusHistory = new RealmList<>();
        order.paymentStatusHistory.add(OrderPaymentStatusHistory.create(1, device.getId().intValue(), employeeId));
        order.syncStatus = 5;
        order.operations = new RealmList<>();
        order.discounts = new RealmList<>();
        order.clientContactDetails = ClientContactDetails.create();
        return order;
    }

    /**
     * Starts a new purchase (type 1) with empty product and service lists. Sum is set to "0" so
     * that getSumBigDecimal has text it can parse from the start.
     */
    @NonNull
    public static Order create(
            @NonNull DateTime dateTime,
            @NonNull Device device,
            long clientId,
            @NonNull Shift shift,
            long employeeId,
            int numberToDay
    ) {
        final String orderNumber = NumberCodec.makeOrderNumber(dateTime, clientId, device.getInnerId(), numberToDay);
        final Order order = createBase(1, dateTime, device, shift, employeeId, numberToDay, orderNumber);
        order.products = new RealmList<>();
        order.services = new RealmList<>();
        order.sum = "0";
        return order;
    }

    /**
     * Called on the order being refunded. It builds a type 3 order that uses the given product
     * list as passed, inherits this order's serviceInSlug, and records this order's number in
     * forwardNumber. The order number comes from makeRefundOrderNumber rather than
     * makeOrderNumber.
     */
    @NonNull
    public Order refund(
            @NonNull RealmList<Product> products,
            @NonNull DateTime dateTime,
            @NonNull Device device,
            long clientId,
            @NonNull Shift shift,
            long employeeId,
            int numberToDay
    ) {
        final String orderNumber = NumberCodec.makeRefundOrderNumber(dateTime, clientId, device.getInnerId(), numberToDay);
        final Order order = createBase(3, dateTime, device, shift, employeeId, numberToDay, orderNumber);
        order.products = products;
        order.services = new RealmList<>();
        order.serviceInSlug = getServiceInSlug();
        order.forwardNumber = getOrderNumber();
        return order;
    }

    /**
     * Builds a new purchase (type 1) whose products are each passed through createCopy from this
     * order. Services start empty and sum is left unset.
     */
    @NonNull
    public Order repeat(
            @NonNull DateTime dateTime,
            @NonNull Device device,
            long clientId,
            @NonNull Shift shift,
            long employeeId,
            int numberToDay
    ) {
        final String orderNumber = NumberCodec.makeOrderNumber(dateTime, clientId, device.getInnerId(), numberToDay);
        final Order order = createBase(1, dateTime, device, shift, employeeId, numberToDay, orderNumber);
        order.products = copyProducts();
        order.services = new RealmList<>();
        return order;
    }

    private RealmList<Product> copyProducts() {
        final RealmList<Product> products = new RealmList<>();
        for (Product product : getProducts()) {
            products.add(product.createCopy());
        }
        return products;
    }

    /**
     * True only while nothing has moved yet: order status 1 (in cart) and payment status 1 (not
     * paid).
     */
    public boolean isInCart() {
        return orderStatusId == 1 && paymentStatusId == 1;
    }

    /**
     * Like isInCart, but it also accepts payment status 9 (preparing to pay), so lines can still
     * change after prepareToPay and before pay completes.
     */
    private boolean isEditable() {
        return orderStatusId == 1 && (paymentStatusId == 1 || paymentStatusId == 9);
    }

    /**
     * Looks only at the order status, so an order whose payment status is already 9 can still be
     * cancelled.
     */
    public boolean isCancelable() {
        return orderStatusId == 1;
    }

    /**
     * Types 3, 4 and 6 count as refunds, as in the typeId field note; pay refuses all three.
     */
    public boolean isRefund() {
        return typeId == 3
                || typeId == 4
                || typeId == 6;
    }

    /**
     * Lists can come back null from Realm or JSON, so this and the other list getters create and
     * store an empty list on first access.
     */
    @NonNull
    public RealmList<Product> getProducts() {
        if(products == null)
            products = new RealmList<>();
        return products;
    }

    @NonNull
    public RealmList<OrderShopService> getServices() {
        if(services == null)
            services = new RealmList<>();
        return services;
    }

    /**
     * Counts product entries plus service entries, not the quantities inside them.
     */
    public int size() {
        return getProducts().size() + getServices().size();
    }

    /**
     * Parses once and caches the result. For example, "12.345" becomes 12.35 under HALF_UP at two
     * places.
     */
    @Nullable
    public BigDecimal getDiscountBigDecimal() {
        if (discountBigDecimal == null && discount != null) {
            discountBigDecimal = new BigDecimal(discount).setScale(2, RoundingMode.HALF_UP);
        }
        return discountBigDecimal;
    }

    /**
     * Parses sum on first use, so "100" gives 100.00. Sum must be set beforehand, because parsing
     * null text throws.
     */
    @NonNull
    public BigDecimal getSumBigDecimal() {
        if (sumBigDecimal == null) {
            sumBigDecimal = new BigDecimal(sum).setScale(2, RoundingMode.HALF_UP);
        }

        return sumBigDecimal;
    }

    /**
     * Keeps the string and the cache together: null clears both, and otherwise the value is
     * rounded first, so 5.555 is stored as "5.56".
     */
    public void setDiscountBigDecimal(@Nullable BigDecimal newSum) {
        if (newSum == null) {
            discountBigDecimal = null;
            discount = null;
        } else {
            discountBigDecimal = newSum.setScale(2, RoundingMode.HALF_UP);
            discount = discountBigDecimal.toPlainString();
        }
    }

    /**
     * Rounds to two places and then writes the plain string, so later reads of the cache and of
     * sum agree.
     */
    public void setSumBigDecimal(BigDecimal newSum) {
        sumBigDecimal = newSum.setScale(2, RoundingMode.HALF_UP);
        sum = sumBigDecimal.toPlainString();
    }

    private void addProduct(Product product) {
        getProducts().add(product);
    }

    /**
     * Upserts by uuid: a product with a matching uuid replaces the existing entry at the same
     * position, which keeps the line order; otherwise it is appended. Throws IllegalStateException
     * unless isEditable.
     */
    public void saveProduct(Product product) {
        if (!isEditable()) {
            throw new IllegalStateException("Order not editable");
        }
        final String uuid = product.getUuid();
        final RealmList<Product> products = getProducts();
        for (int i = 0; i < products.size(); i++) {
            final Product item = products.get(i);
            if (item.getUuid().equals(uuid)) {
                products.set(i, product);
                return;
            }
        }
        addProduct(product);
    }

    /**
     * Removes only the first entry with the same uuid and does nothing if none matches. The break
     * stops the for-each from continuing over a list it has just changed.
     */
    public void removeProduct(@NonNull Product product) {
        if (!isEditable()) {
            throw new IllegalStateException("Order not editable");
        }
        RealmList<Product> products = getProducts();
        for (Product item : products) {
            if (item.getUuid().equals(product.getUuid())) {
                products.remove(item);
                break;
            }
        }
    }

    /**
     * Same rules as removeProduct, applied to the service list.
     */
    public void removeService(@NonNull OrderShopService orderShopService) {
        if (!isEditable()) {
            throw new IllegalStateException("Order not editable");
        }
        RealmList<OrderShopService> services = getServices();
        for (OrderShopService item : services) {
            if (item.getUuid().equals(orderShopService.getUuid())) {
                services.remove(item);
                break;
            }
        }
    }

    private void addOrderShopService(@NonNull OrderShopService orderShopService) {
        getServices().add(orderShopService);
    }

    /**
     * Same uuid upsert as saveProduct, applied to the service list.
     */
    public void saveOrderShopService(@NonNull OrderShopService orderShopService) {
        if (!isEditable()) {
            throw new IllegalStateException("Order not editable");
        }
        final String uuid = orderShopService.getUuid();
        final RealmList<OrderShopService> services = getServices();
        for (int i = 0; i < services.size(); i++) {
            final OrderShopService orderShopServiceInner = services.get(i);
            if (orderShopServiceInner.getUuid().equals(uuid)) {
                services.set(i, orderShopService);
                return;
            }
        }
        addOrderShopService(orderShopService);
    }

    /**
     * Sum minus discount, both at two places. For example, "150" and "20.5" give 150.00 − 20.50 =
     * 129.50. Nothing clamps the result, so a discount larger than the sum gives a negative
     * amount.
     */
    @NonNull
    public BigDecimal getSumToPay() {
        BigDecimal result = getSumBigDecimal();
        final BigDecimal discount = getDiscountBigDecimal();
        if (discount != null) {
            result = result.subtract(discount);
        }
        return result;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Allowed only at order status 1. Any ongoing operation is cancelled first; then the order
     * gets status 4 (cancelled), and sync status 5 is applied to it and to every operation. The
     * payment status is left as it is, unlike in cancelWithOperation.
     */
    public void cancel(long deviceId, long employeeId) {
        if (!isCancelable()) {
            throw new IllegalStateException("Order not cancelable");
        }
        final Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.cancel(deviceId, employeeId);
        }
        setStatus(4, deviceId, employeeId);
        setSyncStatus(5);
    }

    /**
     * Every order-status change goes through here, so the history gets one entry per call, even
     * when the status does not change.
     */
    private void setStatus(int status, long deviceId, long employeeId) {
        orderStatusId = status;
        getstatusHistory().add(OrderStatusHistory.create(status, deviceId, employeeId));
    }

    /**
     * Null-safe private accessor; the public getStatusHistory returns the field directly and can
     * return null.
     */
    @NonNull
    private RealmList<OrderStatusHistory> getstatusHistory() {
        if (statusHistory == null) {
            statusHistory = new RealmList<>();
        }
        return statusHistory;
    }

    private void setPaymentStatus(int status, long deviceId, long employeeId) {
        setPaymentStatus(status, deviceId, employeeId, null);
    }

    /**
     * Sets the current payment status and appends a history entry; the shorter overload passes no
     * operation number.
     */
    private void setPaymentStatus(int status, long deviceId, long employeeId, @Nullable String operationNumber) {
        paymentStatusId = status;
        getPaymentStatusHistory().add(OrderPaymentStatusHistory.create(status, deviceId, employeeId, operationNumber));
    }

    @NonNull
    public RealmList<OrderPaymentStatusHistory> getPaymentStatusHistory() {
        if (paymentStatusHistory == null) {
            paymentStatusHistory = new RealmList<>();
        }
        return paymentStatusHistory;
    }

    @NonNull
    public RealmList<Operation> getOperations() {
        if (operations == null) {
            operations = new RealmList<>();
        }
        return operations;
    }

    @NonNull
    public List<OrderDiscount> getDiscounts() {
        if (discounts == null) {
            discounts = new RealmList<>();
        }
        return discounts;
    }

    /**
     * Returns the previous field value, which can be null because the field is read directly, and
     * installs a new empty list.
     */
    public List<OrderDiscount> clearDiscounts() {
        final List<OrderDiscount> result = discounts;
        discounts = new RealmList<>();
        return result;
    }

    @NonNull
    public List<OrderDiscount> getRawDiscounts() {
        if (rawDiscounts == null) {
            rawDiscounts = new RealmList<>();
        }
        return rawDiscounts;
    }

    /**
     * Returns the first committed discount with this type, or null if there is none.
     */
    @Nullable
    public OrderDiscount getRawDiscount(int typeId) {
        for (OrderDiscount discount : getRawDiscounts()) {
            if (discount.getTypeId() == typeId) {
                return discount;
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

    @Nullable
    public OrderDiscount getDirtyDiscount(int typeId) {
        for (OrderDiscount discount : getDirtyDiscounts()) {
            if (discount.getTypeId() == typeId) {
                return discount;
            }
        }
        return null;
    }

    /**
     * Starts a new editing round by rebuilding the dirty set from copy() of each raw discount, so
     * the working set begins equal to the committed one. Returns the dirty list it replaced.
     */
    @NonNull
    public List<OrderDiscount> prepareDirtyDiscounts() {
        final List<OrderDiscount> result = getDirtyDiscounts();
        dirtyDiscounts = new RealmList<>();
        for (OrderDiscount discount : getRawDiscounts()) {
            dirtyDiscounts.add(discount.copy());
        }
        return result;
    }

    /**
     * Keeps at most one replacement per call: the first dirty entry with the same type is
     * overwritten in place and returned in the list. Otherwise the discount is appended and the
     * list comes back empty. For example, dirty [A type 1, B type 2] plus C type 2 becomes [A, C]
     * and returns [B].
     */
    @NonNull
    public List<OrderDiscount> putDirtyDiscount(OrderDiscount discount) {
        List<OrderDiscount> discounts = getDirtyDiscounts();
        List<OrderDiscount> result = new ArrayList<>();
        for (int i = 0; i < discounts.size(); i++) {
            OrderDiscount item = discounts.get(i);
            if (item.getTypeId() == discount.getTypeId()) {
                result.add(item);
                discounts.set(i, discount);
                return result;
            }
        }
        discounts.add(discount);
        return result;
    }

    /**
     * Removes the first dirty entry with this type and returns it in a one-element list, or
     * returns an empty list. The method returns right after removal, so the index shift does not
     * affect the loop.
     */
    @NonNull
    public List<OrderDiscount> removeDirtyDiscount(int typeId) {
        List<OrderDiscount> discounts = getDirtyDiscounts();
        List<OrderDiscount> result = new ArrayList<>();
        for (int i = 0; i < discounts.size(); i++) {
            OrderDiscount item = discounts.get(i);
            if (item.getTypeId() == typeId) {
                result.add(item);
                discounts.remove(i);
                return result;
            }
        }
        return result;
    }

    /**
     * The working set becomes the committed set and a new empty working set starts; the old
     * committed list is returned. If the dirty list was never created, rawDiscounts becomes null
     * until getRawDiscounts recreates it.
     */
    @NonNull
    public List<OrderDiscount> commitDiscounts() {
        List<OrderDiscount> result = getRawDiscounts();
        rawDiscounts = dirtyDiscounts;
        dirtyDiscounts = new RealmList<>();
        return result;
    }

    /**
     * Returns the dirty discounts followed by the raw ones in one new list, and resets both sets
     * to empty.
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

    public void addOperation(Operation operation) {
        getOperations().add(operation);
    }

    public boolean containsAlcohol() {
        for (Product product : getProducts()) {
            if (product.isAlcohol()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires isEditable. It stores the EGAIS data and records payment status 9, which still
     * counts as editable.
     */
    public void prepareToPay(Egais egais, long deviceId, long employeeId) {
        if (!isEditable()) {
            throw new IllegalStateException("Order not editable");
        }
        this.egais = egais;
        setPaymentStatus(9, deviceId, employeeId);
    }

    /**
     * Refund orders are rejected. An ongoing operation is cancelled before the new one is added,
     * and the amount is getSumToPay at this moment as a plain string, so line edits made later are
     * not reflected in it. Order and payment statuses stay unchanged until a completePayment call.
     */
    public void pay(
            @NonNull DateTime dateTime, @NonNull Device device,
            long clientId, @NonNull Shift shift, long employeeId,
            int operationNumberToDay,
            ServiceIn serviceIn
    ) {
        if (isRefund()) {
            throw new IllegalTargetException("Order is for refund");
        }
        final Operation ongoingOperation = getOngoingOperation();
        if (ongoingOperation != null) {
            ongoingOperation.cancel(device.getId().intValue(), employeeId);
        }
        Operation operation = Operation.create(
                dateTime,
                device,
                clientId,
                operationNumberToDay,
                employeeId,
                1,
                serviceIn.getSlug(),
                getSumToPay().toPlainString(),
                shift.getId()
        );
        getOperations().add(operation);
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public Client getClient() {
        return client;
    }

    public RealmList<OrderReview> getReviews() {
        if (reviews == null) {
            reviews = new RealmList<>();
        }
        return reviews;
    }

    /**
     * Allows at most one review per type id: a later review with a type already present is logged
     * and dropped, and the first one is kept.
     */
    public void addReview(OrderReview review) {
        long typeId = review.getTypeId();
        for (OrderReview r : getReviews()) {
            if (r.getTypeId() == typeId) {
                logger.error("Order " + orderNumber + " already contains review with type_id " + typeId);
                return;
            }
        }
        getReviews().add(review);
    }

    /**
     * Reviews without a rating id are skipped; the null check comes before the comparison, which
     * unboxes the Long.
     */
    public int getReviewsCountByRatingId(long ratingId) {
        int counter = 0;
        for (OrderReview r : getReviews()) {
            if (r.getRatingId() != null && r.getRatingId() == ratingId) {
                counter++;
            }
        }
        return counter;
    }

    public Date getTimeCreate() {
        return timeCreate;
    }

    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Looked up in the app repository on every call rather than stored, unlike the device and
     * shift links; it returns null when nothing matches.
     */
    @Nullable
    public Channel getChannel() {
        return App.getInstance().getRepository().get(Channel.class, channelId);
    }

    public Employee getEmployee() {
        return App.getInstance().getRepository().get(Employee.class, employeeId);
    }


    public String getShortNumber() {
        return shortNumber;
    }

    /**
     * Marks the ongoing operation with status 3 and leaves the order's own statuses as they are.
     * Throws IllegalStateException when there is no ongoing operation.
     */
    public void operationErrorOccurs(int deviceId, long employeeId) {
        final Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.updateStatus(3, deviceId, employeeId);
        } else {
            throw new IllegalStateException();
        }
    }

    @Nullable
    public Operation getOngoingOperation() {
        return getOperationByStatus(1);
    }

    @Nullable
    public Operation getCompleteOperation() {
        return getOperationByStatus(2);
    }

    /**
     * Returns the first operation in list order whose status matches, or null; status 1 means
     * ongoing and status 2 means complete, as the two callers above use them.
     */
    @Nullable
    private Operation getOperationByStatus(int status) {
        Operation ongoingOperation = null;
        for (Operation operation : getOperations()) {
            if (operation.getStatusId() == status) {
                ongoingOperation = operation;
                break;
            }
        }
        return ongoingOperation;
    }

    public boolean isRefunded() {
        return paymentStatusId == 3;
    }

    /**
     * Does nothing without an ongoing operation. Otherwise it completes the operation, takes its
     * service slug, records payment status 2 with the operation number, and then order status 9
     * (paid, waiting for the check) in fiscal mode or 2 (paid) otherwise.
     */
    public void completePayment(PinpadResponse pinpadResponse, boolean isFiscalMode, long deviceId, long employeeId) {
        Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.complete(pinpadResponse, deviceId, employeeId);
            serviceInSlug = operation.getServiceInSlug();
            setPaymentStatus(2, deviceId, employeeId, operation.getOperationNumber());
            setStatus(isFiscalMode ? 9 : 2, deviceId, employeeId);
        }
    }

    public void updatePipoPayerInfo(final PipoResponse pipoResponse) {
        Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.update(pipoResponse);
        }
    }

    /**
     * Cash variant: change is money received minus getSumToPay, and the payment completes only
     * when the change is zero or more. For example, 200 received against 129.50 completes with
     * 70.50 change, while 100 received gives −29.50 and nothing changes, with no error raised.
     */
    public void completePayment(BigDecimal moneyReceive, boolean isFiscalMode, long deviceId, long employeeId) {
        final Operation operation = getOngoingOperation();
        if (operation != null) {
            final BigDecimal moneyChange = moneyReceive.subtract(getSumToPay());
            if (moneyChange.compareTo(BigDecimal.ZERO) > -1) {
                operation.complete(moneyChange, deviceId, employeeId);
                serviceInSlug = operation.getServiceInSlug();
                setPaymentStatus(2, deviceId, employeeId, operation.getOperationNumber());
                // The order status moves to 9 or 2 only once the payment status has been recorded
                // as paid.
                setStatus(isFiscalMode ? 9 : 2, deviceId, employeeId);
            }
        }
    }

    /**
     * Builds a Check from the first entry marked fiscal and copies its fiscal fields; returns null
     * for a null list or when no entry is fiscal.
     */
    private Check convert(List<CheckData> attributeList) {
        if (attributeList != null) {
            for (CheckData attribute : attributeList) {
                if (attribute.isFiscal()) {
                    Check check = Check.create(attribute.getNumber());
                    check.setFdAttribute(attribute.getFdAttribute());
                    check.setFdNumber(attribute.getFdNumber());
                    check.setFnSerial(attribute.getFnSerial());
                    check.setFnTime(attribute.getFnTime());
                    check.setFnShift(attribute.getFnShift());
                    check.setKktSerial(attribute.getKktSerial());
                    check.setRnmNumber(attribute.getRnm());
                    return check;
                }
            }
        }
        return null;
    }

    /**
     * With check data, the check is replaced by the result of convert (null if nothing is fiscal)
     * and status 10 is recorded. Status 3 (completed) is always recorded last, so it is the final
     * status. A null list keeps any check made by reserveCheck.
     */
    public void complete(List<CheckData> checkAttributes, long deviceId, long employeeId) {
        if (checkAttributes != null) {
            check = convert(checkAttributes);
            setStatus(10, deviceId, employeeId);
        }
        setStatus(3, deviceId, employeeId);
    }

    /**
     * Works on the completed operation (status 2), not the ongoing one: it cancels it or marks a
     * cancelling error, depending on isCanceled. Payment status 8 or 10 is then recorded, with the
     * operation number when there was an operation, followed by order status 8 (check print
     * error).
     */
    public void checkPrintError(long deviceId, long employeeId, boolean isCanceled) {
        Operation operation = getCompleteOperation();
        if (operation != null) {
            if (isCanceled) {
                operation.cancel(deviceId, employeeId);
            } else {
                operation.cancellingError(deviceId, employeeId);
            }
        }
        setPaymentStatus(isCanceled ? 8 : 10, deviceId, employeeId, operation != null ? operation.getOperationNumber() : null);
        setStatus(8, deviceId, employeeId);
    }

    /**
     * Refund counterpart of completePayment: payment status 3 (returned), then order status 9 or 2
     * depending on fiscal mode. Does nothing without an ongoing operation.
     */
    public void completeRefundPayment(@Nullable PinpadResponse pinpadResponse, boolean isFiscalMode, long deviceId, long employeeId) {
        final Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.refund(pinpadResponse, deviceId, employeeId);
            setPaymentStatus(3, deviceId, employeeId, operation.getOperationNumber());
            setStatus(isFiscalMode ? 9 : 2, deviceId, employeeId);
        }
    }

    /**
     * Marks the ongoing operation as an error, records payment status 11 with its number and order
     * status 4. Throws IllegalStateException when there is no ongoing operation.
     */
    public void errorRefundPayment(long deviceId, long employeeId) {
        Operation operation = getOngoingOperation();
        if (operation != null) {
            operation.error(deviceId, employeeId);
            setPaymentStatus(11, deviceId, employeeId, operation.getOperationNumber());
            setStatus(4, deviceId, employeeId);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Payment status 11 is recorded only for an operation already at status 3, the status
     * operationErrorOccurs sets; any other case, including null, resets payment status to 1. The
     * order always ends at status 4, with no isCancelable check and no sync change, unlike cancel.
     */
    public void cancelWithOperation(long deviceId, long employeeId, @Nullable Operation operation) {
        if (operation != null && operation.getStatusId() == 3) {
            setPaymentStatus(11, deviceId, employeeId, operation.getOperationNumber());
        } else {
            setPaymentStatus(1, deviceId, employeeId);
        }
        setStatus(4, deviceId, employeeId);
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public int getPaymentStatusId() {
        return paymentStatusId;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public RealmList<OrderStatusHistory> getStatusHistory() {
        return statusHistory;
    }

    public String getComment() {
        return "";
    }

    public Shift getShift() {
        return shift;
    }

    public Device getDevice() {
        return device;
    }

    @Nullable
    public Check getCheck() {
        return check;
    }

    /**
     * Allocates a number from the shift counter only the first time; later calls return the same
     * check and do not consume another number. Throws IllegalStateException if the shift link is
     * missing.
     */
    @NonNull
    public Check reserveCheck() {
        if (check == null) {
            if (shift == null) {
                throw new IllegalStateException("Shift is null");
            }
            check = Check.create(shift.incrementAndGetCheckNumber());
        }
        return check;
    }

    public boolean isPayed() {
        return (paymentStatusId == 2 || paymentStatusId == 5 || paymentStatusId == 4);
    }

    public String getForwardNumber() {
        return forwardNumber;
    }

    public String getServiceInSlug() {
        return serviceInSlug;
    }

    public BigDecimal getVat() {
        BigDecimal result = BigDecimal.ZERO;
        // Iterates getProducts(), so a missing products list gives zero; the sum is the plain
        // total of each product's VAT value.
        for (Product product : getProducts()) {
            result = result.add(product.getVatValue());
        }
        return result;
    }

    /**
     * The contact getters return null when there are no contact details; the setters create the
     * details on first write, so these accessors work even when the field came back null.
     */
    public String getPrimaryPhone() {
        return clientContactDetails == null ? null : clientContactDetails.getPrimaryPhone();
    }

    public void setPrimaryPhone(String phone) {
        if (clientContactDetails == null) {
            clientContactDetails = ClientContactDetails.create();
        }

        clientContactDetails.setPrimaryPhone(phone);
    }

    public String getSecondaryPhone() {
        return clientContactDetails == null ? null : clientContactDetails.getSecondaryPhone();
    }

    public void setSecondaryPhone(String phone) {
        if (clientContactDetails == null) {
            clientContactDetails = ClientContactDetails.create();
        }

        clientContactDetails.setSecondaryPhone(phone);
    }

    public String getPrimaryEmail() {
        return clientContactDetails == null ? null : clientContactDetails.getPrimaryEmail();
    }

    public void setPrimaryEmail(String email) {
        if (clientContactDetails == null) {
            clientContactDetails = ClientContactDetails.create();
        }

        clientContactDetails.setPrimaryEmail(email);
    }

    public String getSecondaryEmail() {
        return clientContactDetails == null ? null : clientContactDetails.getSecondaryEmail();
    }

    public void setSecondaryEmail(String email) {
        if (clientContactDetails == null) {
            clientContactDetails = ClientContactDetails.create();
        }

        clientContactDetails.setSecondaryEmail(email);
    }

    public Egais getEgais() {
        return egais;
    }

    /**
     * Adds up the sums of products that carry no discounts of their own. For example, products of
     * 100.00 (no discounts) and 50.00 (discounted) give 100.00. The result is then cached.
     */
    @NonNull
    public BigDecimal getSumToDiscount() {
        if (sumToDiscount == null) {
            sumToDiscount = BigDecimal.ZERO;
            for (Product product : getProducts()) {
                if (product.getDiscounts().isEmpty()) {
                    sumToDiscount = sumToDiscount.add(product.getSumBigDecimal());
                }
            }
        }
        return sumToDiscount;
    }

    public void setSumToDiscount(@NonNull BigDecimal sumToDiscount) {
        this.sumToDiscount = sumToDiscount;
    }

    /**
     * Moves every service into the given order and empties this order's list. addAll finishes
     * before clear runs, so the target keeps the moved entries. Returns the argument.
     */
    @NonNull
    public Order separateServices(@NonNull Order orderWithServices) {
        RealmList<OrderShopService> services = getServices();
        orderWithServices.getServices().addAll(services);
        getServices().clear();
        return orderWithServices;
    }

    /**
     * With a client set, this writes inner id, name, the email in parentheses (which ends up after
     * two spaces, because a space follows the name), then the phone. Without a client, it falls
     * back to StringsHelper.coalesce over primary email, primary phone, secondary email, secondary
     * phone and an empty string.
     */
    public String getClientInfo() {
        StringBuilder sb = new StringBuilder();
        if (client != null) {
            sb.append(client.getInnerId());
            sb.append(" ");
            sb.append(client.getName());
            sb.append(" ");
            if (client.getEmail() != null) {
                sb.append(" (");
                sb.append(client.getEmail());
                sb.append(")");
            }
            if (client.getPhone() != null) {
                sb.append(" ");
                sb.append(client.getPhone());
            }
        } else {
            sb.append(StringsHelper.coalesce(getPrimaryEmail(), getPrimaryPhone(), getSecondaryEmail(), getSecondaryPhone(), ""));
        }

        return sb.toString();
    }

    public enum Kind {
        SALE,
        REFUND
    }
}
