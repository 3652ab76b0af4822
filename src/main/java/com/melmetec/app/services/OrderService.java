/*
 * Keeps one open sale order (the cart) and runs cart changes through a serial action queue, and
 * also carries orders through payment, EGAIS alcohol checks, refunds, cancellation and history
 * lookup. Public cart methods push a function onto actionSubject. Once the bound ShiftService
 * connects, start() subscribes a pipeline that takes these functions one at a time on the io
 * scheduler. For each function it finds or creates the current order, runs the function,
 * recalculates sums and discounts in a repository transaction, and publishes a CartState to
 * cartSubject. Clients reach the service through LocalBinder and observe cartSubject for the
 * latest state. The Single-returning methods work on an order passed in and do their own
 * transaction when subscribed, while currentOrder is the state the cart steps share.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.app.R;
import com.melmetec.app.Repository;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.SelectServiceInActivity;
import com.melmetec.app.hardware.egais.EgaisConfigError;
import com.melmetec.app.hardware.egais.EgaisError;
import com.melmetec.app.hardware.egais.EgaisMessage;
import com.melmetec.app.hardware.egais.EgaisProcessingError;
import com.melmetec.app.hardware.egais.EgaisService;
import com.melmetec.app.hardware.egais.models.Bottle;
import com.melmetec.app.hardware.egais.models.Cheque;
import com.melmetec.app.hardware.egais.models.Response;
import com.melmetec.app.modelconvertor.CheckAttributesConverter;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.TradePoint;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Egais;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.pipo.PipoResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;
import com.melmetec.icore.utils.NumberCodec;
import com.melmetec.printerlib.CheckAttributes;

import io.realm.Case;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;
import retrofit.converter.SimpleXMLConverter;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Runs as a bound service. onCreate binds ShiftService and creates the subjects, and the action
 * pipeline only exists while that binding is connected, because shiftConnection is what calls
 * start and stop.
 */
public class OrderService extends Service {
    private static final Logger logger = LoggerFactory.getLogger(OrderService.class);

    /**
     * The open cart order, or null when there is none yet. The pipeline steps, loadOrder,
     * resetOrder and cancelLastAction read and replace it, and a null value makes the next queued
     * action create a fresh order.
     */
    private Order currentOrder;
    /**
     * Set when the ShiftService binding connects and cleared when it disconnects. acquireShift on
     * it supplies the shift for new cart orders, for payment preparation and for payOrder.
     */
    private ShiftService shiftService;
    /**
     * Queue of pending cart actions, each a function from the current order to a stream of
     * ActionProgress values. It wraps a PublishSubject, so only actions pushed while start()'s
     * subscription is live are seen. The SerializedSubject wrapper serializes onNext calls that
     * come from several threads.
     */
    private SerializedSubject<Func1<Order, Observable<ActionProgress>>, Func1<Order, Observable<ActionProgress>>> actionSubject;
    /**
     * Latest CartState for observers. It wraps a BehaviorSubject seeded in onCreate, so every new
     * subscriber at once receives the most recent state, then every later one.
     */
    private SerializedSubject<CartState, CartState> cartSubject;
    /**
     * Live subscription of the action pipeline; null before the first start() and after stop().
     */
    private Subscription actionSubscription;

    /**
     * Ties the pipeline's lifetime to the shift service. Connecting stores the service and
     * subscribes the pipeline. Losing the connection unsubscribes the pipeline before the field is
     * nulled, so no new action is taken while shiftService is null.
     */
    private ServiceConnection shiftConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            shiftService = ((ShiftService.LocalBinder)service).getService();
            start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stop();
            shiftService = null;
        }
    };


    /**
     * Action held back after it failed with ShiftService.ShiftNotOpenedException. Only one is
     * kept: a later failure of that kind replaces it, retryLastAction re-queues it and
     * cancelLastAction drops it.
     */
    private Func1<Order, Observable<ActionProgress>> lastAction;

    /**
     * One binder instance, returned by onBind to every client.
     */
    private IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // bindService connects asynchronously and its callback runs on the main thread after
        // onCreate has returned, so the subjects created below already exist when start()
        // subscribes to actionSubject.
        Intent shiftIntent = new Intent(this, ShiftService.class);
        bindService(shiftIntent, shiftConnection, Context.BIND_AUTO_CREATE);
        // currentOrder is loaded before cartSubject is seeded, so the first CartState observers
        // get already carries the stored cart (or null when there is none).
        loadOrder();
        cartSubject = new SerializedSubject<>(BehaviorSubject.create(CartState.create(currentOrder)));
        actionSubject = new SerializedSubject<>(PublishSubject.create());
    }

    @Override
    public void onDestroy() {
        unbindService(shiftConnection);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Re-queues the action that stopped on a closed shift. The field is cleared before onNext so
     * that, if the retried action hits the same exception again, the error step can store it once
     * more. With nothing stored the call does nothing.
     */
    public void retryLastAction() {
        if (lastAction != null) {
            Func1<Order, Observable<ActionProgress>> action = lastAction;
            lastAction = null;
            actionSubject.onNext(action);
        }
    }

    /**
     * Drops the held action and pushes a plain CartState for currentOrder, so the last published
     * state, which carried the error, is replaced by one without it.
     */
    public void cancelLastAction() {
        lastAction = null;
        cartSubject.onNext(CartState.create(currentOrder));
    }


    /**
     * Builds the action pipeline. stop() first ensures at most one subscription is live. Device,
     * employee and user ids are read once here and used by every order this pipeline creates until
     * the next start(). concatMap finishes one action's stream before the next begins, and
     * onBackpressureBuffer holds actions that arrive meanwhile. Subscription and work both run on
     * the io scheduler. retry() resubscribes after any error that reaches this level, so later
     * actions are still handled.
     */
    private void start() {
        stop();
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        long userId = settings.getUserId();
        actionSubscription = actionSubject.onBackpressureBuffer()
                .concatMap(OrderService$$Lambda$1.lambdaFactory$(this, deviceId, userId, employeeId))
                .doOnError(OrderService$$Lambda$2.lambdaFactory$())
                .retry()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(OrderService$$Lambda$3.lambdaFactory$(cartSubject));
    }

    /**
     * Stream for one action. fromCallable resolves the order only when this action's turn comes,
     * and flatMap hands that order to the action. map turns each ActionProgress into a CartState,
     * so an action that first reports processing and then finishes yields two states.
     * onErrorReturn turns a failure into an error CartState instead of ending the stream, which
     * keeps the queue alive.
     */
    static Observable<CartState> _lambda$start$5(OrderService orderService, int deviceId, long userId, long employeeId,
                                                 Func1<Order, Observable<ActionProgress>> action) {
        return Observable.fromCallable(OrderService$$Lambda$98.lambdaFactory$(orderService, deviceId, userId, employeeId))
                .flatMap(action)
                .map(OrderService$$Lambda$99.lambdaFactory$(orderService))
                .onErrorReturn(OrderService$$Lambda$100.lambdaFactory$(orderService, action))

                ;
    }

    /**
     * Resolves the order an action works on. If the held order is no longer in the cart, the
     * stored cart is re-read. If there is still none, a shift is acquired from ShiftService and a
     * new order is built in a repository transaction with the ids captured in start(). Whatever
     * this returns becomes the order the action receives.
     */
    static Order _lambda$null$1(OrderService orderService, int deviceId, long userId, long employeeId) {
        if (orderService.currentOrder != null && !orderService.currentOrder.isInCart()) {
            orderService.loadOrder();
        }
        if (orderService.currentOrder == null) {
            Shift shift = orderService.shiftService.acquireShift();
            orderService.currentOrder = (Order) RetailApp.getInstance().getRepository().executeTransaction(
                    OrderService$$Lambda$102.lambdaFactory$(orderService, deviceId, userId, shift, employeeId));
        }
        return orderService.currentOrder;
    }

    /**
     * Transaction body that builds the new cart order through createOrder.
     */
    static Order _lambda$null$0(OrderService orderService, int deviceId, long userId, Shift shift, long employeeId,
                                Transaction transaction) {
        return orderService.createOrder(transaction, deviceId, userId, shift, employeeId);
    }

    /**
     * Runs after each ActionProgress. It recalculates (and writes when asked) in one transaction,
     * then decides what currentOrder becomes. needReload re-reads the stored cart, which
     * prepareOrderToPay requests after splitting services into a separate order. Otherwise, an
     * order that has left the cart is dropped, so the next action starts a fresh one. The
     * CartState's processing flag is the inverse of done, so a createProcessing value shows a busy
     * cart with its message.
     */
    static CartState _lambda$null$3(OrderService orderService, ActionProgress actionProgress) {
        RetailApp.getInstance().getRepository().executeTransaction(OrderService$$Lambda$101.lambdaFactory$(orderService, actionProgress));
        if (actionProgress.needReload) {
            orderService.loadOrder();
        } else if (!orderService.currentOrder.isInCart()) {
            orderService.currentOrder = null;
        }
        return CartState.create(orderService.currentOrder, !actionProgress.done, actionProgress.actionMessage);
    }

    /**
     * recalcOrderSum runs for every progress value, including createNoSave results used for
     * discount previews, but the order is written only when needSave is set.
     */
    static void _lambda$null$2(OrderService orderService, ActionProgress actionProgress, Transaction transaction) {
        orderService.recalcOrderSum(transaction, orderService.currentOrder);
        if (actionProgress.needSave) {
            transaction.write(orderService.currentOrder);
        }
    }

    /**
     * Error path of an action. Only a ShiftNotOpenedException keeps the action for
     * retryLastAction. Every error is logged and the cart is re-read from the repository so the
     * published order matches what is stored, and the error itself travels to observers inside the
     * CartState.
     */
    static CartState _lambda$null$4(OrderService orderService, Func1<Order, Observable<ActionProgress>> action, Throwable throwable) {
        if (throwable instanceof ShiftService.ShiftNotOpenedException) {
            orderService.lastAction = action;
        }
        logger.error("Error: ", throwable);
        orderService.loadOrder();
        return CartState.create(orderService.currentOrder, throwable);
    }

    /**
     * Hands the error to the app's error handler, which shows it as a toast.
     */
    static void _lambda$start$6(Throwable throwable) {
        App.getInstance().getErrorHandler().toastError(throwable);
    }

    /**
     * Unsubscribes the pipeline if it is still live, then clears the field; when nothing is
     * subscribed it only nulls the field.
     */
    private void stop() {
        if (actionSubscription != null && !actionSubscription.isUnsubscribed()) {
            actionSubscription.unsubscribe();
        }
        actionSubscription = null;
    }


    /**
     * Static lookup of the stored cart order through the repository, using the query built below.
     * A null result means there is no cart, and the pipeline then creates one.
     */
    public static Order getCurrentOrder() {
        return RetailApp.getInstance().getRepository().get(Order.class,
                CurrentOrderFunc.lambdaFactory$());
    }

    /**
     * Cart query: order status id 1, payment status id 1, and an order number that begins with the
     * text of NumberCodec.ORDER_SERIES. Orders in other number series never count as the cart.
     */
    static RealmQuery<Order> _lambda$getCurrentOrder$7(RealmQuery<Order> query) {
        return query.equalTo("orderStatusId", 1)
                .equalTo("paymentStatusId", 1)
                .beginsWith("orderNumber", String.valueOf(NumberCodec.ORDER_SERIES));
    }

    /**
     * Replaces currentOrder with the stored cart without publishing anything; resetOrder and the
     * pipeline steps publish afterwards where needed.
     */
    private void loadOrder() {
        currentOrder = getCurrentOrder();
    }

    /**
     * Re-reads the cart and publishes it. cancelOrder and cancelOrders call this inside their
     * transactions after cancelling, so observers receive the cart as stored after the cancel.
     */
    public void resetOrder() {
        loadOrder();
        cartSubject.onNext(CartState.create(currentOrder));
    }

    /**
     * Rebuilds the order's totals from scratch inside the caller's transaction, and every
     * recalculation starts from this clean state. It first drops the order's computed discounts
     * and deletes their rows. It then sums each product's recalculated sum and each service's sum
     * with commission. Example: products of 100 and 50 plus a service of 20 with commission give
     * an order sum of 170.
     */
    private void recalcOrderSum(@NonNull Transaction transaction, @NonNull Order order) {
        List<OrderDiscount> removed = order.clearDiscounts();
        deleteOrderDiscounts(transaction, removed);

        BigDecimal newSum = BigDecimal.ZERO;

        for (Product product : order.getProducts()) {
            newSum = newSum.add(product.recalcSum());
            // Each product starts this pass with no discount amount and an empty discount list;
            // the cleared OrderDiscount rows are deleted by uuid so none linger in storage.
            product.setDiscountBigDecimal(null);
            removed = product.clearDiscounts();
            deleteOrderDiscounts(transaction, removed);
        }

        // Services only add their sum with commission to the total; they never enter the discount
        // steps below.
        for (OrderShopService orderShopService : order.getServices()) {
            newSum = newSum.add(orderShopService.getSumWithCommissionBigDecimal());
        }
        order.setSumBigDecimal(newSum);

        BigDecimal productsDiscount = BigDecimal.ZERO;
        BigDecimal sumToDiscount = BigDecimal.ZERO;
        List<Product> toApply = new ArrayList<>();
        // A product whose own discount applies (non-null result) adds that amount to
        // productsDiscount and is kept out of manual order discounts. The rest go to toApply, and
        // their sums form sumToDiscount. Example: with products 100 and 50, if only the first
        // takes a discount of 10, productsDiscount is 10, toApply holds the second and
        // sumToDiscount is 50.
        for (Product product : order.getProducts()) {
            BigDecimal productDiscount = product.applyProductDiscount();
            if (productDiscount == null) {
                toApply.add(product);
                sumToDiscount = sumToDiscount.add(product.getSumBigDecimal());
            }
            else {
                productsDiscount = productsDiscount.add(productDiscount);
            }
        }
        // sumToDiscount is stored on the order and is also the base for the manual discount split
        // that follows.
        order.setSumToDiscount(sumToDiscount);

        applyManualDiscount(transaction, order, productsDiscount, sumToDiscount, toApply);
    }

    /**
     * Applies order-level manual discounts of type id 1 and sets the order's total discount. Dirty
     * discounts only have their rate evaluated against sumToDiscount and add nothing to the total.
     * Raw discounts are spread over toApply and recorded on the order. A type-1 discount with
     * neither a percent nor a currency rate ends the recalculation with IllegalStateException.
     */
    private void applyManualDiscount(@NonNull Transaction transaction, @NonNull Order order,
                                     @NonNull BigDecimal productsDiscount, @NonNull BigDecimal sumToDiscount, @NonNull List<Product> toApply) {
        BigDecimal totalDiscount = productsDiscount;
        //Dirty discounts
        for(OrderDiscount orderDiscount : order.getDirtyDiscounts()) {
            if (orderDiscount.getTypeId() == 1) {
                if (orderDiscount.getRateInPercentBD() != null) {
                    orderDiscount.applyRateInPercent(sumToDiscount);
                } else if (orderDiscount.getRateInCurrencyBD() != null) {
                    orderDiscount.applyRateInCurrencyToCart(sumToDiscount);
                } else throw new IllegalStateException("Discount rate is not set");
            }
        }
        //Raw discounts
        for(OrderDiscount orderDiscount : order.getRawDiscounts()) {
            // Only the first raw discount with type id 1 is applied, because the break at the end
            // of this branch leaves the loop; raw discounts of other types are passed over.
            if (orderDiscount.getTypeId() == 1) {
                BigDecimal discount = BigDecimal.ZERO;
                // Percent rate: each eligible product applies the percentage itself, and the
                // amounts it returns are summed into discount. The recorded order discount is
                // therefore the total of the per-product amounts.
                if (orderDiscount.getRateInPercentBD() != null) {
                    orderDiscount.applyRateInPercent(sumToDiscount);
                    for(Product product : toApply) {
                        BigDecimal manualDiscount = product.applyPercentDiscount(orderDiscount.getRateInPercentBD());
                        discount = discount.add(manualDiscount);
                    }
                } else if (orderDiscount.getRateInCurrencyBD() != null) {
                    // Currency rate: the cart-level amount is split over eligible products in
                    // proportion to their sums, each share rounded to 2 places HALF_UP. The
                    // largest and smallest products are tracked for the rounding fix. Only a
                    // strictly larger or smaller sum replaces the current pick, so ties keep the
                    // earlier product.
                    discount = orderDiscount.applyRateInCurrencyToCart(sumToDiscount);
                    if (!toApply.isEmpty()) {
                        Product maxProduct = toApply.get(0);
                        Product minProduct = toApply.get(0);
                        BigDecimal applied = BigDecimal.ZERO;
                        for (Product product : toApply) {
                            BigDecimal productSum = product.getSumBigDecimal();
                            if (productSum.compareTo(maxProduct.getSumBigDecimal()) > 0) {
                                maxProduct = product;
                            }
                            if (productSum.compareTo(minProduct.getSumBigDecimal()) < 0) {
                                minProduct = product;
                            }
                            // Share is productSum times discount divided by sumToDiscount.
                            // Example: a discount of 10.00 over three products of 10.00 each
                            // (sumToDiscount 30.00) gives 3.33 per product, so applied ends at
                            // 9.99.
                            BigDecimal manualDiscount = productSum.multiply(discount).divide(sumToDiscount, 2, RoundingMode.HALF_UP);
                            product.applyCurrencyDiscount(manualDiscount);
                            applied = applied.add(manualDiscount);
                        }
                        // Closes the rounding gap so the shares add up to the discount. On a
                        // shortfall, the largest product has its discounts cleared (their rows
                        // deleted) and gets its share from its current sum plus the difference. On
                        // an overshoot, the smallest product takes the negative difference the
                        // same way. In the example, the first product gets 3.33 + 0.01 = 3.34, and
                        // the total is 10.00.
                        int appliedCompare = applied.compareTo(discount);
                        if (appliedCompare < 0) {
                            List<OrderDiscount> removed = maxProduct.clearDiscounts();
                            deleteOrderDiscounts(transaction, removed);
                            maxProduct.applyCurrencyDiscount(maxProduct.getSumBigDecimal().multiply(discount).divide(sumToDiscount, 2, RoundingMode.HALF_UP).add(discount.subtract(applied)).setScale(2, RoundingMode.HALF_UP));
                        } else if (appliedCompare > 0) {
                            List<OrderDiscount> removed = minProduct.clearDiscounts();
                            deleteOrderDiscounts(transaction, removed);
                            minProduct.applyCurrencyDiscount(minProduct.getSumBigDecimal().multiply(discount).divide(sumToDiscount, 2, RoundingMode.HALF_UP).add(discount.subtract(applied)).setScale(2, RoundingMode.HALF_UP));
                        }
                    }
                } else throw new IllegalStateException("Discount rate is not set");
                // Only a positive result is recorded: a copy of the raw discount carrying the
                // computed sum as plain text joins the order's discounts and the total. A zero
                // result leaves no trace on the order.
                if (discount.compareTo(BigDecimal.ZERO) > 0) {
                    order.getDiscounts().add(orderDiscount.copyWithSum(discount.toPlainString()));
                    totalDiscount = totalDiscount.add(discount);
                }
                break;
            }
        }

        // The order discount is the product-level discounts plus the recorded manual one, or null
        // when that total is zero or less, so an undiscounted order carries no amount at all.
        if (totalDiscount.compareTo(BigDecimal.ZERO) > 0) {
            order.setDiscountBigDecimal(totalDiscount);
        } else {
            order.setDiscountBigDecimal(null);
        }
    }

    public void clearCart() {
        // Queues an action that cancels the current order with the configured device and employee,
        // then asks the pipeline to save it.
        actionSubject.onNext(ClearCartFunc.lambdaFactory$());
    }

    static Observable<ActionProgress> _lambda$clearCart$10(Order order) {
        // Device and employee ids are read when the action runs in the queue, not when clearCart
        // was called.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        return Observable.fromCallable(OrderService$$Lambda$96.lambdaFactory$(order, deviceId, employeeId));
    }

    static ActionProgress _lambda$null$9(Order order, int deviceId, long employeeId) {
        return (ActionProgress) RetailApp.getInstance().getRepository().executeTransaction(OrderService$$Lambda$97.lambdaFactory$(order, deviceId, employeeId));
    }

    static ActionProgress _lambda$null$8(Order order, int deviceId, long employeeId, Transaction transaction) {
        // The cancel happens inside this transaction, and the createSave result makes the pipeline
        // write the order afterwards in its own recalculation transaction.
        order.cancel(deviceId, employeeId);
        return ActionProgress.createSave();
    }

    public void addOffer(ShopOffer offer, BigDecimal quantity) {
        // Queues adding a quantity of an offer. The line is rebuilt from catalogue data and merged
        // with any earlier line for the same offer, so repeated adds grow a single line.
        actionSubject.onNext(AddOfferFunc.lambdaFactory$(this, offer, quantity));
    }

    static Observable<ActionProgress> _lambda$addOffer$12(OrderService orderService, ShopOffer offer, BigDecimal quantity, Order order) {
        // The offer's type is checked for alcohol selling first. A refusal fails the action with
        // an EgaisError whose text EgaisMessage builds from the result, and nothing is added;
        // otherwise the product is built and merged.
        EgaisLogic egaisLogic = new EgaisLogic();
        EgaisLogic.Result result = egaisLogic.checkAlcoholSellingAvailable(offer.getTypeId());
        Observable<ActionProgress> result2;
        if (!result.canSell()) {
            String detailMessage = new EgaisMessage(orderService).getText(result, orderService.getString(R.string.alcohol_cannot_add_offer));
            result2 = Observable.error(new EgaisError(detailMessage));
        } else {
            result2 = orderService.getProductByOffer(order, offer)
            .map(OrderService$$Lambda$95.lambdaFactory$(orderService, quantity, order)).toObservable();
        }
        return result2;
    }

    static ActionProgress _lambda$null$11(OrderService orderService, BigDecimal quantity, Order order, Product product) {
        // Quantity is validated only after the fresh product exists, so zero or less fails the
        // action with ArithmeticException. Example: a line holding 2 plus an add of 1 yields a
        // fresh line of 3, which replaces the old one.
        orderService.validateQuantity(quantity);
        product.add(quantity);
        // The fresh line already carries the quantity of the offer's earlier line, so it takes
        // that line's place instead of standing beside it.
        for (Product line : order.getProducts()) {
            if (product.getOfferId().equals(line.getOfferId())) {
                order.removeProduct(line);
                break;
            }
        }
        order.saveProduct(product);
        return ActionProgress.createSave();
    }

    @NonNull
    private Single<Product> getProductByOffer(@NonNull Order order, @NonNull ShopOffer offer) {
        // Lazily builds the product for an offer as a Single, so the add action can chain its
        // merge step onto it.
        return Single.fromCallable(OfferOrderCallable13.lambdaFactory$(this, offer, order));
    }

    static Product _lambda$getProductByOffer$13(OrderService orderService, ShopOffer offer, Order order) {
        // Finds the first cart line with the same offer id, then builds a fresh product from the
        // current catalogue offer and its tax. Price and tax therefore follow the catalogue, while
        // quantity comes from the earlier line when there is one.
        Product oldProduct = null;
        String offerId = offer.getId();
        for(Product orderProduct : order.getProducts()) {
            if (offerId.equals(orderProduct.getOfferId())) {
                oldProduct = orderProduct;
                break;
            }
        }
        Product product = orderService.createProductFromOfferId(offerId);
        if (oldProduct != null) {
            product.add(oldProduct.getQuantityBigDecimal());
            // The fresh line keeps what the old one carried: its excise marks and manual discount.
            for (String mark : oldProduct.getExciseMarks()) {
                product.addExcise(mark);
            }
            product.getRawDiscounts().addAll(oldProduct.getRawDiscounts());
        }
        return product;
    }

    private void validateQuantity(BigDecimal quantity) {
        // Rejects quantities of zero or below with an ArithmeticException carrying a localized
        // message; 0.001 passes, while 0 and -1 fail.
        if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
            throw new ArithmeticException(getBaseContext().getResources().getString(R.string.error_message_quantity_invalid));
        }
    }

    /**
     * Создание объекта Product из offerId
     */
    @NonNull
    public Product createProductFromOfferId(@NonNull String offerId) {
        // Reads the offer by id and then its tax by the offer's tax id from the repository, and
        // builds the product from both.
        ShopOffer offer = RetailApp.getInstance().getRepository().get(ShopOffer.class, offerId);
        Tax tax = RetailApp.getInstance().getRepository().get(Tax.class, offer.getTaxId());
        return Product.fromOffer(offer, tax);
    }

    /**
     * Добавить произвольный товар в заказ.
     */
    public void addFreePrice(@NonNull BigDecimal basePrice, int unitId, @NonNull String name, @NonNull Tax tax, @NonNull BigDecimal quantity) {
        // Queues adding a free-price line. Unlike addOffer, each call adds a separate line built
        // from the given price, unit, name and tax, and never merges with an existing one.
        actionSubject.onNext(FreePriceMap16.lambdaFactory$(this, basePrice, unitId, name, tax, quantity));
    }

    static Observable<ActionProgress> _lambda$addFreePrice$16(OrderService orderService, BigDecimal basePrice, int unitId, String name,
                                                              Tax tax, BigDecimal quantity, Order order) {
        return Single.fromCallable(OrderService$$Lambda$93.lambdaFactory$(basePrice, unitId, name, tax))
                .map(OrderService$$Lambda$94.lambdaFactory$(orderService, quantity, order)).toObservable();
    }

    /**
     * Builds the custom product from the supplied price, unit id, name and tax.
     */
    static Product _lambda$null$14(BigDecimal basePrice, int unitId, String name, Tax tax) {
        return Product.createCustom(basePrice, unitId, name, tax);
    }

    static ActionProgress _lambda$null$15(OrderService orderService, BigDecimal quantity, Order order, Product product) {
        // The quantity is checked after the custom product exists, so a bad quantity fails the
        // action with nothing saved into the order.
        orderService.validateQuantity(quantity);
        product.add(quantity);
        order.saveProduct(product);
        return ActionProgress.createSave();
    }

    public void addPayoutService(@NonNull BigDecimal sum, @NonNull BigDecimal sumWithCommission,
                                 @NonNull String name, long serviceId, boolean back, @NonNull List<OrderShopServiceField> fields) {
        // Queues adding a service line built from the sums, name, service id, back flag and
        // fields; it reaches the order total only through its sum with commission.
        actionSubject.onNext(PayoutMap19.lambdaFactory$(sum, sumWithCommission, name, serviceId, back, fields));
    }

    static Observable<ActionProgress> _lambda$addPayoutService$19(BigDecimal sum, BigDecimal sumWithCommission, String name,
                                                                  long serviceId, boolean back, List<OrderShopServiceField> fields,
                                                                  Order order) {
        return Single.fromCallable(PayoutCallable17.lambdaFactory$(sum, sumWithCommission, name, serviceId, back, fields))
                .map(OrderService$$Lambda$92.lambdaFactory$(order)).toObservable();
    }

    static OrderShopService _lambda$null$17(BigDecimal sum, BigDecimal sumWithCommission, String name, long serviceId,
                                            boolean back, List<OrderShopServiceField> fields) {
        // Builds the service line from the captured arguments when the queued action runs.
        return OrderShopService.create(sum, sumWithCommission, name, serviceId, back, fields);
    }

    static ActionProgress _lambda$null$18(Order order, OrderShopService orderShopService) {
        // Stores the service in the cart order, and the save result makes the pipeline write it
        // after recalculation.
        order.saveOrderShopService(orderShopService);
        return ActionProgress.createSave();
    }


    @NonNull
    public Single<Order> getSellInOneClickOrderSingle(@NonNull Shift shift) {
        // Builds a separate order for the given shift, outside the cart. It does not touch
        // currentOrder, and this method does not write the new order.
        return Single.fromCallable(OrderService$$Lambda$10.lambdaFactory$(this, shift));
    }

    static Order _lambda$getSellInOneClickOrderSingle$21(OrderService orderService, Shift shift) {
        // Ids come from the current settings when the Single is subscribed, and createOrder builds
        // the order inside the transaction.
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        final int deviceId = settings.getDeviceId();
        final long employeeId = settings.getEmployeeId();
        long userId = settings.getUserId();
        return (Order) RetailApp.getInstance().getRepository().executeTransaction(
                ShiftTransactionMap20.lambdaFactory$(orderService, deviceId, userId, shift, employeeId));
    }

    static Order _lambda$null$20(OrderService orderService, int deviceId, long userId, Shift shift, long employeeId,
                                 Transaction transaction) {
        return  orderService.createOrder(transaction, deviceId, userId, shift, employeeId);
    }

    @Deprecated
    @NonNull
    public Single<Product> addFreePriceOld(@NonNull BigDecimal basePrice, int unitId, @NonNull String name, @NonNull Tax tax, @NonNull BigDecimal quantity) {
        // Builds a custom product with the quantity added, without touching any order; the caller
        // decides where the product goes.
        return Single.fromCallable(OrderService$$Lambda$11.lambdaFactory$(basePrice, unitId, name, tax))
                .map(OrderService$$Lambda$12.lambdaFactory$(this, quantity));
    }

    static Product _lambda$addFreePriceOld$22(BigDecimal basePrice, int unitId, String name, Tax tax) {
        return Product.createCustom(basePrice, unitId, name, tax);
    }

    static Product _lambda$addFreePriceOld$23(OrderService orderService, BigDecimal quantity, Product product) {
        // Quantity is validated before it is added, so a zero or negative value fails the Single
        // with ArithmeticException.
        orderService.validateQuantity(quantity);
        product.add(quantity);
        return product;
    }

    public void removeProduct(@NonNull Product product) {
        // Queues removal of a line. The analytics event is sent at once, before the action has
        // run, so it goes out even if the action later fails.
        actionSubject.onNext(OrderService$$Lambda$13.lambdaFactory$(this, product));
        RetailFirebaseAnalytics.sendRemoveProductInOrderEvent(product);
    }

    static Observable<ActionProgress> _lambda$removeProduct$26(OrderService orderService, Product product, Order order) {
        return Single.fromCallable(ProductOrderCallable25.lambdaFactory$(orderService, product, order)
                )
        .toObservable();
    }

    static ActionProgress _lambda$null$25(OrderService orderService, Product product, Order order) {
        // Runs the removal in its own repository transaction; the pipeline's later recalculation
        // then works on the order without the line.
        return (ActionProgress) RetailApp.getInstance().getRepository().executeTransaction(
                ProductOrderTransactionMap24.lambdaFactory$(orderService, product, order));
    }

    static ActionProgress _lambda$null$24(OrderService orderService, Product product, Order order, Transaction transaction) {
        // Both removed and cleared discounts are deleted by uuid, then the line is taken off the
        // order and its Product row deleted, all in this transaction.
        List<OrderDiscount> removed = product.removeDiscounts();
        removed.addAll(product.clearDiscounts());
        orderService.deleteOrderDiscounts(transaction, removed);
        order.removeProduct(product);
        transaction.delete(Product.class, "uuid", product.getUuid());
        return ActionProgress.createSave();
    }

    public void removeService(@NonNull OrderShopService orderShopService) {
        // Queues removing a service line from the cart.
        actionSubject.onNext(OrderService$$Lambda$14.lambdaFactory$(orderShopService));
    }

    static Observable<ActionProgress> _lambda$removeService$29(OrderShopService orderShopService, Order order) {
        return Single.fromCallable(OrderShopServiceCallable28.lambdaFactory$(order, orderShopService)
            )
            .toObservable();
    }

    static ActionProgress _lambda$null$28(Order order, OrderShopService orderShopService) {
        return (ActionProgress) RetailApp.getInstance().getRepository().executeTransaction(
                OrderShopServiceTransactionMap27.lambdaFactory$(order, orderShopService));
    }

    static ActionProgress _lambda$null$27(Order order, OrderShopService orderShopService, Transaction transaction) {
        // The service is detached from the order and its row deleted by uuid in one transaction;
        // the pipeline then recalculates and writes.
        order.removeService(orderShopService);
        transaction.delete(OrderShopService.class, "uuid", orderShopService.getUuid());
        return ActionProgress.createSave();
    }

    public void applyProduct(Product product) {
        // Queues storing a product into the order without a write: the pipeline recalculates, but
        // createNoSave skips the write.
        actionSubject.onNext(OrderService$$Lambda$15.lambdaFactory$(product));
    }

    static Observable<ActionProgress> _lambda$applyProduct$31(Product product, Order order) {
        return Observable.fromCallable(OrderProductCallable30.lambdaFactory$(order, product));
    }

    static ActionProgress _lambda$null$30(Order order, Product product) {
        order.saveProduct(product);
        return ActionProgress.createNoSave();
    }

    public void saveOrderShopService(@NonNull OrderShopService orderShopService) {
        // Queues storing a service line, with a save afterwards.
        actionSubject.onNext(OrderService$$Lambda$16.lambdaFactory$(orderShopService));
    }

    static Observable<ActionProgress> _lambda$saveOrderShopService$33(OrderShopService orderShopService, Order order) {
        return Observable.fromCallable(OrderShopServiceCallable32.lambdaFactory$(order, orderShopService));
    }

    static ActionProgress _lambda$null$32(Order order, OrderShopService orderShopService) {
        order.saveOrderShopService(orderShopService);
        return ActionProgress.createSave();
    }

    public void saveProduct(@NonNull Product product) {
        // Queues committing an edited line; the analytics event is sent immediately, before the
        // action runs.
        actionSubject.onNext(OrderService$$Lambda$17.lambdaFactory$(this, product));
        RetailFirebaseAnalytics.sendChangeProductInOrderEvent(product);
    }

    static Observable<ActionProgress> _lambda$saveProduct$37(OrderService orderService, Product product, Order order) {
        return Observable.fromCallable(ProductOrderCallable36.lambdaFactory$(orderService, product, order));
    }

    static ActionProgress _lambda$null$36(OrderService orderService, Product product, Order order) {
        // A zero quantity turns the save into a removal: every discount the product returns is
        // deleted and the line is dropped. Otherwise the pending discounts are committed, the rows
        // they replace are deleted and the line is stored. Each deletion runs in its own
        // transaction before the pipeline's recalculation.
        if (product.hasZeroQuantity()) {
            List<OrderDiscount> removed = product.removeDiscounts();
            removed.addAll(product.clearDiscounts());
            RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer34.lambdaFactory$(orderService, removed));
            order.removeProduct(product);
        } else {
            List<OrderDiscount> removed = product.commitDiscounts();
            RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer35.lambdaFactory$(orderService, removed));
            order.saveProduct(product);
        }
        return ActionProgress.createSave();
    }

    static void _lambda$null$34(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        // Deletes the discount rows dropped with a zero-quantity line.
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    static void _lambda$null$35(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        // Deletes the discount rows replaced by the commit.
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void prepareOrderToPay() {
        // Queues preparing the cart for payment. On success SelectServiceInActivity is started
        // with the prepared order.
        actionSubject.onNext(OrderService$$Lambda$18.lambdaFactory$(this));
    }

    static Observable<ActionProgress> _lambda$prepareOrderToPay$40(OrderService orderService, Order order) {
        return Observable.create(OrderSubscribe39.lambdaFactory$(orderService, order));
    }

    static void _lambda$null$39(OrderService orderService, Order order, Subscriber<? super ActionProgress> subscriber) {
        // Gathers trade point, EGAIS settings and ids from settings, and acquires the shift before
        // the EGAIS check. Checks run before any write, in this order: alcohol selling
        // availability for all products, then the currency limit of every raw discount at order
        // and product level, then a positive sum to pay. A refusal goes to onError as an
        // EgaisError. A discount over its limit or a sum of zero or less throws
        // IllegalStateException with a localized message.
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        long channelId = settings.getChannelId();
        Channel channel = App.getInstance().getRepository().get(Channel.class, channelId);
        TradePoint tradePoint = channel.getTradePoint();
        long tradePointId = tradePoint.getId();
        boolean isEgaisEnabled = settings.isEgaisEnabled();
        String networkEgaisAddress = settings.getNetworkEgaisAddress();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        long userId = settings.getUserId();
        EgaisLogic egaisLogic = new EgaisLogic();
        RealmList<Product> products = order.getProducts();
        EgaisLogic.Result result = egaisLogic.checkAlcoholSellingAvailable(products);
        Shift shift = orderService.shiftService.acquireShift();
        if (!result.canSell()) {
            String detailMessage = new EgaisMessage(orderService).getText(result, orderService.getString(R.string.alcohol_cannot_pay));
            subscriber.onError(new EgaisError(detailMessage));
        } else {
            //Проверяем правильность скидок
            for(OrderDiscount orderDiscount : order.getRawDiscounts()) {
                if (orderDiscount.isRateInCurrencyExceeded()) {
                    throw new IllegalStateException(orderService.getString(R.string.discounts_limit_error));
                }
            }
            for(Product product : order.getProducts()) {
                for(OrderDiscount orderDiscount : product.getRawDiscounts()) {
                    if (orderDiscount.isRateInCurrencyExceeded()) {
                        throw new IllegalStateException(orderService.getString(R.string.discounts_limit_error));
                    }
                }
            }
            //Сумма чека меньше или равна нулю
            if (order.getSumToPay().compareTo(BigDecimal.ZERO) <= 0) {
                throw new IllegalStateException(orderService.getString(R.string.order_zero_sum_error));
            }
            // The write phase runs in one repository transaction, covering check reservation,
            // EGAIS processing, the service split and payment preparation.
            App.getInstance().getRepository().executeTransaction(SubscriberTransactionConsumer38.lambdaFactory$(orderService, order,
                    isEgaisEnabled, subscriber, networkEgaisAddress, tradePointId, deviceId, userId, shift, employeeId));
        }
    }

    static void _lambda$null$38(OrderService orderService, Order order, boolean isEgaisEnabled, Subscriber<? super ActionProgress> subscriber,
                                String networkEgaisAddress, long tradePointId, int deviceId, long userId, Shift shift,
                                long employeeId, Transaction transaction) {
        Egais egais = null;
        // reserveCheck comes before processEgais, which fails when order.getCheck() is null. With
        // EGAIS on and alcohol in the order, a processing state with the EGAIS message is emitted
        // before the blocking request, so the cart shows progress. Any EGAIS failure ends the
        // action with onError before the order is prepared.
        order.reserveCheck();
        if (isEgaisEnabled && order.containsAlcohol()) {
            subscriber.onNext(ActionProgress.createProcessing(orderService.getString(R.string.cart_egais_process)));
            try {
                egais = orderService.processEgais(transaction, order, networkEgaisAddress, tradePointId);
            } catch (Exception e) {
                subscriber.onError(e);
                return;
            }
        }
        Order orderWithServices = null;
        // Only an order holding both services and products is split. The services move to a newly
        // created order with the same ids and shift, and the cart order is recalculated without
        // them. An order with only one kind stays whole.
        if (!order.getServices().isEmpty() && !order.getProducts().isEmpty()) {
            orderWithServices = orderService.createOrder(transaction, deviceId, userId, shift, employeeId);
            orderWithServices = order.separateServices(orderWithServices);
            orderService.recalcOrderSum(transaction, order);
        }
        // prepareToPay receives the EGAIS data, or null when EGAIS is off or the order holds no
        // alcohol.
        order.prepareToPay(egais, deviceId, employeeId);
        if (orderWithServices != null) {
            // The split-off service order is recalculated and written here, because the pipeline
            // only writes currentOrder.
            orderService.recalcOrderSum(transaction, orderWithServices);
            transaction.write(orderWithServices);
        }
        ActionProgress actionProgress;
        // A split asks the pipeline to re-read the cart after saving; otherwise a plain save is
        // enough.
        if (orderWithServices != null) {
            actionProgress = ActionProgress.createSaveWithReloadRequired();
        } else {
            actionProgress = ActionProgress.createSave();
        }
        subscriber.onNext(actionProgress);
        subscriber.onCompleted();
        // The activity is started after onCompleted, still inside the transaction body, with the
        // cart order just prepared.
        SelectServiceInActivity.start(orderService, order);
    }

    private void deleteOrderDiscounts(@NonNull Transaction transaction, List<OrderDiscount> removed) {
        // Deletes each given discount row by uuid in the caller's transaction; an empty list does
        // nothing.
        if (!removed.isEmpty()) {
            for(OrderDiscount orderDiscount : removed) {
                transaction.delete(OrderDiscount.class, "uuid", orderDiscount.getUuid());
            }
        }
    }

    public void prepareProductDiscounts(@NonNull Product product) {
        // Queues an action in which the product prepares its dirty discounts for editing. Rows it
        // returns as removed are deleted, and nothing is written (createNoSave).
        actionSubject.onNext(OrderService$$Lambda$19.lambdaFactory$(this, product));
    }

    static Observable<ActionProgress> _lambda$prepareProductDiscounts$43(OrderService orderService, Product product, Order order) {
        return Observable.fromCallable(ProductOrderCallable42.lambdaFactory$(orderService, product, order));
    }

    static ActionProgress _lambda$null$42(OrderService orderService, Product product, Order order) {
        List<OrderDiscount> removed = product.prepareDirtyDiscounts();
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer41.lambdaFactory$(orderService, removed));
        order.saveProduct(product);
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$41(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void applyDiscountToProduct(@NonNull Product product, @NonNull OrderDiscount orderDiscount) {
        // A discount counts as set only when its percent or currency rate is above zero; otherwise
        // the call becomes removal of that discount type from the product. Example: percent 0 with
        // currency null removes, while percent 5 queues the apply.
        if ((orderDiscount.getRateInPercentBD() != null && orderDiscount.getRateInPercentBD().compareTo(BigDecimal.ZERO) > 0)
         || (orderDiscount.getRateInCurrencyBD() != null && orderDiscount.getRateInCurrencyBD().compareTo(BigDecimal.ZERO) > 0)) {
            actionSubject.onNext(OrderService$$Lambda$20.lambdaFactory$(this, product, orderDiscount));
        } else {
            removeDiscountFromProduct(product, orderDiscount.getTypeId());
        }
    }

    static Observable<ActionProgress> _lambda$applyDiscountToProduct$46(OrderService orderService, Product product, OrderDiscount orderDiscount, Order order) {
        return Observable.fromCallable(ProductDiscountOrderCallable45.lambdaFactory$(orderService, product, orderDiscount, order));
    }

    static ActionProgress _lambda$null$45(OrderService orderService, Product product, OrderDiscount orderDiscount, Order order) {
        // The discount is stored as dirty on the product and the result asks for no save.
        // Committing happens later through saveProduct, which calls commitDiscounts.
        List<OrderDiscount> removed = product.putDirtyDiscount(orderDiscount);
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer44.lambdaFactory$(orderService, removed));
        order.saveProduct(product);
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$44(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void removeDiscountFromProduct(@NonNull Product product, int type) {
        // Queues dropping the product's dirty discount of the given type id; rows it returns are
        // deleted and nothing is written.
        actionSubject.onNext(OrderService$$Lambda$21.lambdaFactory$(this, product, type));
    }

    static Observable<ActionProgress> _lambda$removeDiscountFromProduct$49(OrderService orderService, Product product, int type, Order order) {
        return Observable.fromCallable(ProductIndexOrderCallable48.lambdaFactory$(orderService, product, type, order));
    }

    static ActionProgress _lambda$null$48(OrderService orderService, Product product, int type, Order order) {
        List<OrderDiscount> removed = product.removeDirtyDiscount(type);
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer47.lambdaFactory$(orderService, removed));
        order.saveProduct(product);
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$47(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }


    public void prepareOrderDiscounts() {
        // Order-level counterpart of prepareProductDiscounts: returned rows are deleted and the
        // order is recalculated but not written.
        actionSubject.onNext(OrderService$$Lambda$22.lambdaFactory$(this));
    }

    static Observable<ActionProgress> _lambda$prepareOrderDiscounts$52(OrderService orderService, Order order) {
        return Observable.fromCallable(OrderCallable51.lambdaFactory$(orderService, order));
    }

    static ActionProgress _lambda$null$51(OrderService orderService, Order order) {
        List<OrderDiscount> removed = order.prepareDirtyDiscounts();
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer50.lambdaFactory$(orderService, removed));
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$50(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void applyDiscountToOrder(@NonNull OrderDiscount orderDiscount) {
        // Same rule as for products: at least one rate above zero applies the discount, otherwise
        // the discount's type is removed from the order.
        if ((orderDiscount.getRateInPercentBD() != null && orderDiscount.getRateInPercentBD().compareTo(BigDecimal.ZERO) > 0)
         || (orderDiscount.getRateInCurrencyBD() != null && orderDiscount.getRateInCurrencyBD().compareTo(BigDecimal.ZERO) > 0)) {
            actionSubject.onNext(OrderService$$Lambda$23.lambdaFactory$(this, orderDiscount));
        } else {
            removeDiscountFromOrder(orderDiscount.getTypeId());
        }
    }

    static Observable<ActionProgress> _lambda$applyDiscountToOrder$55(OrderService orderService, OrderDiscount orderDiscount, Order order) {
        return Observable.fromCallable(OrderDiscountCallable54.lambdaFactory$(orderService, order, orderDiscount));
    }

    static ActionProgress _lambda$null$54(OrderService orderService, Order order, OrderDiscount orderDiscount) {
        // The discount becomes a dirty order discount. The recalculation then evaluates its rate
        // against sumToDiscount without adding it to the total, and nothing is written.
        List<OrderDiscount> removed = order.putDirtyDiscount(orderDiscount);
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer53.lambdaFactory$(orderService, removed));
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$53(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void removeDiscountFromOrder(int type) {
        // Queues dropping the order's dirty discount of the given type id, without a write.
        actionSubject.onNext(OrderService$$Lambda$24.lambdaFactory$(this, type));
    }

    static Observable<ActionProgress> _lambda$removeDiscountFromOrder$58(OrderService orderService, int type, Order order) {
        return Observable.fromCallable(OrderIndexCallable57.lambdaFactory$(orderService, order, type));
    }

    static ActionProgress _lambda$null$57(OrderService orderService, Order order, int type) {
        List<OrderDiscount> removed = order.removeDirtyDiscount(type);
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer56.lambdaFactory$(orderService, removed));
        return ActionProgress.createNoSave();
    }

    static void _lambda$null$56(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void commitOrderDiscounts() {
        // Queues committing the order's dirty discounts. Replaced rows are deleted and, unlike the
        // dirty steps, the order is saved.
        actionSubject.onNext(OrderService$$Lambda$25.lambdaFactory$(this));
    }

    static Observable<ActionProgress> _lambda$commitOrderDiscounts$61(OrderService orderService, Order order) {
        return Observable.fromCallable(Callable60.lambdaFactory$(orderService, order));
    }

    static ActionProgress _lambda$null$60(OrderService orderService, Order order) {
        List<OrderDiscount> removed = order.commitDiscounts();
        RetailApp.getInstance().getRepository().executeTransaction(ListTransactionConsumer59.lambdaFactory$(orderService, removed));
        return ActionProgress.createSave();
    }

    static void _lambda$null$59(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    public void removeDiscountsFromOrder() {
        // Queues removing the order-level discounts returned by removeDiscounts; their rows are
        // deleted and the order is saved.
        actionSubject.onNext(OrderService$$Lambda$26.lambdaFactory$(this));
    }

    static Observable<ActionProgress> _lambda$removeDiscountsFromOrder$64(OrderService orderService, Order order) {
        return Observable.fromCallable(Callable63.lambdaFactory$(orderService, order));
    }

    static ActionProgress _lambda$null$63(OrderService orderService, Order order) {
        List<OrderDiscount> removed = order.removeDiscounts();
        RetailApp.getInstance().getRepository().executeTransaction(TransactionAction62.lambdaFactory$(orderService, removed));
        return ActionProgress.createSave();
    }

    static void _lambda$null$62(OrderService orderService, List<OrderDiscount> removed, Transaction transaction) {
        orderService.deleteOrderDiscounts(transaction, removed);
    }

    /**
     * Создаём заказ и добавляем к нему товар.
     * Нельзя больше использовать! Только через cart.
     */
    @Deprecated
    public Single<Order> createOrderForProduct(Product product, Shift shift) {
        // Builds a new order holding one product in a single transaction, outside the cart
        // pipeline and without touching currentOrder.
        return Single.fromCallable(OrderService$$Lambda$27.lambdaFactory$(this, shift, product));
    }

    static Order _lambda$createOrderForProduct$66(OrderService orderService, Shift shift, Product product) {
        // Ids come from the current settings, and the Single runs the transaction when subscribed.
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        long userId = settings.getUserId();
        Repository repository = RetailApp.getInstance().getRepository();
        return (Order) repository.executeTransaction(TransactionFunc65.lambdaFactory$(orderService, deviceId, userId, shift, employeeId, product));
    }

    static Order _lambda$null$65(OrderService orderService, int deviceId, long userId, Shift shift, long employeeId,
                                 Product product, Transaction transaction) {
        // createOrder and saveOrderProduct share this transaction, so the order and its first line
        // are built together.
        Order order = orderService.createOrder(transaction, deviceId, userId, shift, employeeId);
        orderService.saveOrderProduct(transaction, order, product);
        return order;
    }

    /**
     * Запись товара в заказ.
     * Метод не делает сохранение!
     * Нельзя больше использовать! Только через cart.
     */
    @Deprecated
    private void saveOrderProduct(@NonNull Transaction transaction, @NonNull Order order, @NonNull Product product) {
        // Recalculating right after adding makes the new order's sums include the product.
        order.saveProduct(product);
        recalcOrderSum(transaction, order);
    }

    public Single<Order> cancelOrder(Order order) {
        // Device and employee ids are read when cancelOrder is called, not when the Single is
        // subscribed.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        // After the transaction, the order is enqueued for synchronization. The Single yields the
        // cancelled order once that succeeds and fails if enqueuing fails.
        return Single.fromCallable(OrderService$$Lambda$28.lambdaFactory$(this, order, deviceId, employeeId))
        .flatMap(OrderService$$Lambda$29.lambdaFactory$());
    }

    static Order _lambda$cancelOrder$68(OrderService orderService, Order order, int deviceId, long employeeId) {
        return (Order) RetailApp.getInstance().getRepository().executeTransaction(TransactionFunc67.lambdaFactory$(orderService, order, deviceId, employeeId));
    }

    static Order _lambda$null$67(OrderService orderService, Order order, int deviceId, long employeeId, Transaction transaction) {
        // Cancel, write and cart republish all happen inside the transaction body.
        order.cancel(deviceId, employeeId);
        transaction.write(order);
        orderService.resetOrder();
        return order;
    }

    static Single<Order> _lambda$cancelOrder$70(Order cancelledOrder) {
        return SynchronizationService.enqueueOrderSingle(cancelledOrder).map(BooleanFunc69.lambdaFactory$(cancelledOrder));
    }

    static Order _lambda$null$69(Order cancelledOrder, Boolean enqueued) {
        // The enqueue flag is ignored and the cancelled order is passed on.
        return cancelledOrder;
    }

    public Single<List<Order>> cancelOrders() {
        // Cancels every stored order with order status id 1, not only the cart, in one
        // transaction, writes them all and republishes the cart. Unlike cancelOrder, nothing is
        // enqueued for synchronization.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        return Single.fromCallable(OrderService$$Lambda$30.lambdaFactory$(this, deviceId, employeeId));
    }

    static List<Order> _lambda$cancelOrders$73(OrderService orderService, int deviceId, long employeeId) {
        return (List<Order>) RetailApp.getInstance().getRepository().executeTransaction(TransactionFunc72.lambdaFactory$(orderService, deviceId, employeeId));
    }

    static List<Order> _lambda$null$72(OrderService orderService, int deviceId, long employeeId, Transaction transaction) {
        List<Order> orders = transaction.readAll(Order.class, RealmQueryFunc71.lambdaFactory$());
        for(Order order : orders) {
            order.cancel(deviceId, employeeId);
        }
        transaction.write(orders);
        orderService.resetOrder();
        return orders;
    }

    static RealmQuery<Order> _lambda$null$71(RealmQuery<Order> query) {
        // Selects by order status id alone, without the cart's payment status and number-series
        // conditions.
        return query.equalTo("orderStatusId", 1);
    }

    public Single<List<Order>> getNotSynchronizedOrders() {
        // Reads the stored orders whose syncStatus is 5 or 4, in one transaction when subscribed.
        return Single.fromCallable(OrderService$$Lambda$31.lambdaFactory$());
    }

    static List<Order> _lambda$getNotSynchronizedOrders$76() {
        return (List<Order>) RetailApp.getInstance().getRepository().executeTransaction(TransactionFunc75.lambdaFactory$());
    }

    static List<Order> _lambda$null$75(Transaction transaction) {
        return transaction.readAll(Order.class,
                    RealmQueryFunc74.lambdaFactory$());
    }

    static RealmQuery<Order> _lambda$null$74(RealmQuery<Order> query) {
        return query.equalTo("syncStatus", 5)
                    .or().equalTo("syncStatus", 4);
    }

    /**
     * Создаём и возвращаем объект Order.
     * Метод не делает сохранение!
     */
    @NonNull
    private Order createOrder(Transaction transaction, int deviceId, long userId, Shift shift, long employeeId) {
        // Builds a new order from the stored device and user (kept by its inner id), the shift,
        // the employee, the transaction's current time and its next order number for the day. The
        // caller decides whether to write it.
        Device device = transaction.read(Device.class, deviceId);
        UserInfo userInfo = transaction.read(UserInfo.class, userId);
        int numberToDay = transaction.getNextOrderNumber();
        return Order.create(transaction.now(), device, userInfo.getInnerId(), shift, employeeId, numberToDay);
    }

    /**
     * Создаёт возврат по заказу.
     * Возвращает новый заказ
     */
    @NonNull
    Single<Order> refundOrder(@NonNull Order origin, @NonNull RealmList<Product> refundItems, Shift shift) {
        // Builds, recalculates and writes a refund of the chosen items in one transaction when
        // subscribed, and yields the refund order.
        return Single.fromCallable(OrderService$$Lambda$32.lambdaFactory$(this, origin, refundItems, shift));
    }

    static Order _lambda$refundOrder$78(OrderService orderService, Order origin, RealmList<Product> refundItems, Shift shift) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        long userId = settings.getUserId();
        return (Order) RetailApp.getInstance().getRepository().executeTransaction(
                TransactionFunc77.lambdaFactory$(orderService, deviceId, userId, origin, refundItems, shift, employeeId));
    }

    static Order _lambda$null$77(OrderService orderService, int deviceId, long userId, Order origin, RealmList<Product> refundItems,
                                 Shift shift, long employeeId, Transaction transaction) {
        // The refund gets the next refund number and is recalculated before its operation is made,
        // because the operation amount is the refund's sumToPay. Without a complete operation on
        // the origin, IllegalStateException is thrown and the write below is never reached. The
        // operation also records the shift id.
        Device device = transaction.read(Device.class, deviceId);
        UserInfo userInfo = transaction.read(UserInfo.class, userId);
        Order refundOrder = origin.refund(refundItems, transaction.now(), device, userInfo.getInnerId(), shift, employeeId, transaction.getNextRefundNumber());
        orderService.recalcOrderSum(transaction, refundOrder);

        Operation operationToRefund = origin.getCompleteOperation();
        if (operationToRefund == null) {
            throw new IllegalStateException("Operation to refund not found");
        } else {
            refundOrder.addOperation(operationToRefund
                    .refund(transaction.now(), device, userInfo.getInnerId(), transaction.getNextOperationNumber(), employeeId, refundOrder.getSumToPay().toPlainString(), shift.getId()));
        }

        transaction.write(refundOrder);

        return refundOrder;
    }

    /**
     * Создаёт и сохраняет копию заказа.
     * Возвращает новый заказ
     */
    @NonNull
    Single<Order> copyOrder(Order.Kind kind, @NonNull Order order, Shift shift) {
        // Creates a repeat of the order and writes it in one transaction when subscribed; only
        // Order.Kind.SALE is accepted.
        return Single.fromCallable(OrderService$$Lambda$33.lambdaFactory$(this, kind, order, shift));
    }

    static Order _lambda$copyOrder$80(OrderService orderService, Order.Kind kind, Order order, Shift shift) {
        return (Order) RetailApp.getInstance().getRepository().executeTransaction(TransactionFunc79.lambdaFactory$(orderService, kind, order, shift));
    }

    static Order _lambda$null$79(OrderService orderService, Order.Kind kind, Order order, Shift shift, Transaction transaction) {
        Order copyOrder = orderService.copyOrder(kind, order, transaction, shift);
        transaction.write(copyOrder);
        return copyOrder;
    }

    /**
     * Создаём копию заказа и возвращаем её.
     * Метод не делает сохранение!
     *
     */
    @NonNull
    private Order copyOrder(Order.Kind kind, Order order, Transaction transaction, Shift shift) {
        // Device and user are read before the kind check, and any kind other than SALE throws
        // IllegalArgumentException. The repeat gets the next order number and is recalculated
        // here, while the caller writes it.
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        final int deviceId = settings.getDeviceId();
        final long employeeId = settings.getEmployeeId();
        final long userId = settings.getUserId();
        Device device = transaction.read(Device.class, deviceId);
        UserInfo userInfo = transaction.read(UserInfo.class, userId);
        if (kind != Order.Kind.SALE) {
            throw new IllegalArgumentException("Kind not supported");
        }
        Order repeatOrder = order.repeat(transaction.now(), device, userInfo.getInnerId(), shift, employeeId, transaction.getNextOrderNumber());
        recalcOrderSum(transaction, repeatOrder);
        return repeatOrder;
    }


    /**
     * Подготовка оплаты заказа. Проверка и подготовка всех данных.
     */
    @Deprecated
    public Observable<String> prepareOrderToPay(@NonNull Order order) {
      // Older payment preparation for a given order. It emits progress text instead of
      // ActionProgress, never splits services and writes the order itself.
      return Observable.create(OrderService$$Lambda$34.lambdaFactory$(this, order));

    }

    static void _lambda$prepareOrderToPay$82(OrderService orderService, Order order, Subscriber<? super String> subscriber) {
        // The EGAIS refusal goes to onError. After that come the same discount-limit and
        // positive-sum checks as in the cart flow, each throwing IllegalStateException with a
        // localized message.
        EgaisLogic egaisLogic = new EgaisLogic();
        RealmList<Product> products = order.getProducts();
        EgaisLogic.Result result = egaisLogic.checkAlcoholSellingAvailable(products);
        if (!result.canSell()) {
            String detailMessage = new EgaisMessage(orderService).getText(result, orderService.getString(R.string.alcohol_cannot_pay));
            subscriber.onError(new EgaisError(detailMessage));
        } else {
            RetailAppSettings settings = RetailApp.getInstance().getSettings();
            long channelId = settings.getChannelId();
            Channel channel = App.getInstance().getRepository().get(Channel.class, channelId);
            TradePoint tradePoint = channel.getTradePoint();
            long tradePointId = tradePoint.getId();
            boolean isEgaisEnabled = settings.isEgaisEnabled();
            String networkEgaisAddress = settings.getNetworkEgaisAddress();
            int deviceId = settings.getDeviceId();
            long employeeId = settings.getEmployeeId();
            //Проверяем правильность скидок
            for(OrderDiscount orderDiscount : order.getRawDiscounts()) {
                if (orderDiscount.isRateInCurrencyExceeded()) {
                    throw new IllegalStateException(orderService.getString(R.string.discounts_limit_error));
                }
            }
            for(Product product : order.getProducts()) {
                for(OrderDiscount orderDiscount : product.getRawDiscounts()) {
                    if (orderDiscount.isRateInCurrencyExceeded()) {
                        throw new IllegalStateException(orderService.getString(R.string.discounts_limit_error));
                    }
                }
            }
            //Сумма чека меньше или равна нулю
            if (order.getSumToPay().compareTo(BigDecimal.ZERO) <= 0) {
                throw new IllegalStateException(orderService.getString(R.string.order_zero_sum_error));
            }
            App.getInstance().getRepository().executeTransaction(TransactionAction81.lambdaFactory$(orderService, order,
                    isEgaisEnabled, subscriber, networkEgaisAddress, tradePointId, deviceId, employeeId));

        }
    }

    static void _lambda$null$81(OrderService orderService, Order order, boolean isEgaisEnabled, Subscriber<? super String> subscriber,
                                String networkEgaisAddress, long tradePointId, int deviceId, long employeeId,
                                Transaction transaction) {
        // Same write phase as the cart version minus the service split: reserve the check, run
        // EGAIS when enabled and needed, prepare, write and complete. On an EGAIS failure the
        // method returns before the order is prepared or written.
        Egais egais = null;
        order.reserveCheck();
        if (isEgaisEnabled && order.containsAlcohol()) {
            subscriber.onNext(orderService.getString(R.string.cart_egais_process));
            try {
                egais = orderService.processEgais(transaction, order, networkEgaisAddress, tradePointId);
            } catch (Exception e) {
                subscriber.onError(e);
                return;
            }
        }
        order.prepareToPay(egais, deviceId, employeeId);
        transaction.write(order);
        subscriber.onCompleted();
    }

    public Single<Order> payOrder(Order order, ServiceIn serviceIn) {
        // Ids are read when payOrder is called; the shift is acquired when the Single is
        // subscribed.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long userId = settings.getUserId();
        long employeeId = settings.getEmployeeId();
        return Single.fromCallable(OrderService$$Lambda$35.lambdaFactory$(this, deviceId, userId, order, employeeId, serviceIn));
    }

    static Order _lambda$payOrder$84(OrderService orderService, int deviceId, long userId, Order order, long employeeId, ServiceIn serviceIn) {
        // The payment is made now, in the till's shift (a downloaded order carries only its shift_id).
        Shift shift = orderService.shiftService.acquireShift();
        return (Order) RetailApp.getInstance().getRepository().executeTransaction(
                TransactionFunc83.lambdaFactory$(deviceId, userId, order, employeeId, serviceIn, shift));
    }

    static Order _lambda$null$83(int deviceId, long userId, Order order, long employeeId, ServiceIn serviceIn, Shift shift, Transaction transaction) {
        // Pays with the next operation number of the day, the transaction's current time and the
        // acquired shift, then writes the order.
        Device device = transaction.read(Device.class, deviceId);
        UserInfo userInfo = transaction.read(UserInfo.class, userId);
        int operationToDay = transaction.getNextOperationNumber();
        order.pay(transaction.now(), device, userInfo.getInnerId(), shift, employeeId, operationToDay, serviceIn);
        transaction.write(order);
        return order;
    }

    /**
     * One-click service sale: acquires a shift, creates a separate order in it, adds a service
     * line with back set to true, then prepares the order for payment. The cart pipeline and
     * currentOrder play no part.
     */
    @NonNull
    public Single<Order> getPrepareOrderWithServiceToPaySingle(@NonNull String name, long serviceId, @NonNull List<OrderShopServiceField> serviceFields,
                                                               @NonNull BigDecimal sum, @NonNull BigDecimal sumWithCommission) {
        return shiftService.acquireShiftSingle().flatMap(this::getSellInOneClickOrderSingle)
                .map(PrepareOrderWithServiceToPaySingleFunc.lambdaFactory$(sum, sumWithCommission, name, serviceId, serviceFields))
                .map(PrepareOrderWithServiceToPayFunc.lambdaFactory$(this));
    }

    static Order _lambda$getPrepareOrderWithServiceToPaySingle$85(BigDecimal sum, BigDecimal sumWithCommission, String name,
                                                                  long serviceId, List<OrderShopServiceField> serviceFields, Order order) {
        // The service line is built and stored on the new order before payment preparation, so the
        // recalculation that follows counts it.
        OrderShopService orderShopService = OrderShopService.create(sum, sumWithCommission, name, serviceId, true, serviceFields);
        order.saveOrderShopService(orderShopService);
        return order;
    }

    @NonNull
    final Order prepareOrderWithServiceToPay(@NonNull Order order) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.reserveCheck();
        order.prepareToPay(null, deviceId, employeeId);
        App.getInstance().getRepository().executeTransaction(PrepareOrderWithServiceToPayAction.lambdaFactory$(this, order));
        return order;
    }

    static void _lambda$prepareOrderWithServiceToPay$86(OrderService orderService, Order order, Transaction transaction) {
        orderService.recalcOrderSum(transaction, order);
        transaction.write(order);
    }

    public Single<Operation> updatePaymentInId(Operation operation, String paymentInId) {
        // Sets the payment-in id on the operation and writes it in a transaction when subscribed.
        return Single.fromCallable(UpdatePaymentInIdCallable.lambdaFactory$(operation, paymentInId));
    }

    static Operation _lambda$updatePaymentInId$88(Operation operation, String paymentInId) {
        return (Operation) App.getInstance().getRepository().executeTransaction(UpdatePaymentInIdFunc.lambdaFactory$(operation, paymentInId));
    }

    static Operation _lambda$null$87(Operation operation, String paymentInId, Transaction transaction) {
        operation.setPaymentInId(paymentInId);
        transaction.write(operation);
        return operation;
    }

    public void updatePipoPayerInfo(Order order, PipoResponse response) {
        // Runs at once on the calling thread: updates the payer info from the response and writes
        // the order.
        order.updatePipoPayerInfo(response);
        App.getInstance().getRepository().write(order);
    }

    public Single<Order> cancelOperations(Order order){
        // Cancels only the operations with status id 1 and writes the order through the repository
        // when subscribed.
        return Single.fromCallable(CancelOperationsCallable.lambdaFactory$(order));
    }

    static Order _lambda$cancelOperations$89(Order order) {
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        for (Operation operation : order.getOperations()) {
            if (operation.getStatusId() == 1) {
                operation.cancel(deviceId, employeeId);
            }
        }
        RetailApp.getInstance().getRepository().write(order);
        return order;
    }

    public void completePayment(Order order) {
        // Writes at once on the calling thread. This overload passes no pinpad response; the next
        // two pass a pinpad response or the change amount. Each reads fiscal mode, device and
        // employee from settings first.
        AppSettings settings = App.getInstance().getSettings();
        boolean fiscalMode = settings.getDeviceFiscalMode();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.completePayment((PinpadResponse)null, fiscalMode, deviceId, employeeId);
        App.getInstance().getRepository().write(order);
    }

    public void completePayment(Order order, PinpadResponse transactionId) {
        AppSettings settings = App.getInstance().getSettings();
        boolean fiscalMode = settings.getDeviceFiscalMode();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.completePayment(transactionId, fiscalMode, deviceId, employeeId);
        App.getInstance().getRepository().write(order);
    }

    public void completePayment(Order order, BigDecimal change) {
        AppSettings settings = App.getInstance().getSettings();
        boolean fiscalMode = settings.getDeviceFiscalMode();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.completePayment(change, fiscalMode, deviceId, employeeId);
        App.getInstance().getRepository().write(order);
    }

    @NonNull
    public Single<Order> paymentError(Order order) {
        return Single.fromCallable(PaymentErrorCallable.lambdaFactory$(order));
    }

    static Order _lambda$paymentError$90(Order order) {
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.operationErrorOccurs(deviceId, employeeId);
        App.getInstance().getRepository().write(order);
        return order;
    }

    @NonNull
    public Single<Order> completeRefundOrderPayment(@NonNull Order origin, @Nullable PinpadResponse transactionId) {
        return Single.fromCallable(CompleteRefundOrderPaymentCallable.lambdaFactory$(origin, transactionId));
    }

    static Order _lambda$completeRefundOrderPayment$91(Order origin, PinpadResponse transactionId) {
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        boolean fiscalMode = settings.getDeviceFiscalMode();
        origin.completeRefundPayment(transactionId, fiscalMode, deviceId, employeeId);
        RetailApp.getInstance().getRepository().write(origin);
        return origin;
    }

    @NonNull
    public Single<Order> errorRefundOrderPayment(@NonNull Order origin) {
        return Single.fromCallable(ErrorRefundOrderPaymentCallable.lambdaFactory$(origin)).doOnSuccess(EnqueueOrderAction.lambdaFactory$());
    }

    static Order _lambda$errorRefundOrderPayment$92(Order origin) {
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        origin.errorRefundPayment(deviceId, employeeId);
        RetailApp.getInstance().getRepository().write(origin);
        return origin;
    }

    @NonNull
    public Single<Order> cancelRefundOrder(@NonNull Order order) {
        if (!order.isRefund() || !order.isCancelable()) {
            throw new IllegalArgumentException();
        }
        return Single.fromCallable(CancelRefundOrderCallable.lambdaFactory$(order)).doOnSuccess(EnqueueOrderSyncAction.lambdaFactory$());
    }

    static Order _lambda$cancelRefundOrder$93(Order order) {
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        // TODO check if order has only one operation ?

        Operation lastOperation = null;
        for (Operation operation : order.getOperations()) {
            if (operation.getStatusId() == 1) {
                operation.cancel(deviceId, employeeId);
            }
            if (lastOperation == null) {
                lastOperation = operation;
            } else {
                if (operation.getTimeCreate().compareTo(lastOperation.getTimeCreate()) > 0) {
                    lastOperation = operation;
                }
            }
        }
        order.cancelWithOperation(deviceId, employeeId, lastOperation);
        RetailApp.getInstance().getRepository().write(order);
        return order;
    }

    public void completeOrder(Order order, List<CheckAttributes> checkAttributes) {
        // Converts the printer's check attributes to the model form, completes the order and
        // writes it at once.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.complete(CheckAttributesConverter.fromListCheckAttributes(checkAttributes), deviceId, employeeId);
        App.getInstance().getRepository().write(order);
    }

    public void completeOrderCheckPrintError (Order order, boolean paymentCancelled) {
        // Records the print error, together with whether payment was cancelled, writes the order,
        // then enqueues it on the io scheduler without waiting. Both the result and any error are
        // ignored.
        AppSettings settings = App.getInstance().getSettings();
        int deviceId = settings.getDeviceId();
        long employeeId = settings.getEmployeeId();
        order.checkPrintError(deviceId, employeeId, paymentCancelled);
        App.getInstance().getRepository().write(order);
        SynchronizationService.enqueueOrderSingle(order).subscribeOn(Schedulers.io()).subscribe(CompleteOrderPrintSuccessAction.lambdaFactory$(),CompleteOrderPrintErrorAction.lambdaFactory$()); // fire and forget
    }

    /**
     * Ignores the enqueue result.
     */
    static void _lambda$completeOrderCheckPrintError$94(Boolean o) {
    }

    /**
     * Ignores the enqueue error.
     */
    static void _lambda$completeOrderCheckPrintError$95(Throwable e) {
    }

    /**
     * Возвращает Egais или null, если не удалось создать Egais и обработать без ошибок.
     * Если ошибок нет, то egais активируется методом order.prepareToPay(), который нужно вызвать снаружи
     */
    @Nullable
    private Egais processEgais(Transaction transaction, @NonNull Order order, String networkEgaisAddress, long tradePointId) {
        // Builds an EGAIS cheque from the order and the trade point and sends it to the EGAIS
        // service at networkEgaisAddress, blocking until the first response. Preconditions, in
        // order: the trade point exists with INN and KPP (EgaisConfigError), an address is set
        // (EgaisConfigError), and the order has a check (EgaisProcessingError). On success the
        // Egais carries the response url and sign; every failure ends in an exception.
        Cheque chequeFromOrder;
        TradePoint tradePoint = transaction.read(TradePoint.class, tradePointId);
        if (tradePoint == null || tradePoint.getInn() == null || tradePoint.getKpp() == null) {
            throw new EgaisConfigError(getString(R.string.error_need_tradepoint_data));
        }
        if (networkEgaisAddress == null) {
            throw new EgaisConfigError(getString(R.string.error_egais_config));
        }
        Check check = order.getCheck();
        if (check == null) {
            throw new EgaisProcessingError(getString(R.string.error_egais_check));
        }
        try {
            // Any failure while building bottles or the cheque, a bad volume included, is rethrown
            // with the error_egais_prepare_codes message and its localized text. The cheque uses
            // the device inner id, shift number, check number and current time.
            List<Bottle> bottles = createBottles(order);
            int shiftNumber = order.getShift().getNumber();
            int deviceInnerId = order.getDevice().getInnerId();
            int checkNumber = check.getNumber();
            chequeFromOrder = Cheque.create(tradePoint.getInn(), tradePoint.getKpp(), tradePoint.getAddress(), tradePoint.getTitle(),
                    deviceInnerId, shiftNumber, checkNumber, transaction.now().toDate(), bottles);
        } catch (Exception e) {
            throw new EgaisProcessingError(getString(R.string.error_egais_prepare_codes, e.getLocalizedMessage()));
        }

        EgaisService egaisService = new EgaisService(networkEgaisAddress);

        try {
            Response egais = egaisService.query(chequeFromOrder).toBlocking().first();
            return Egais.createAlcohol(egais.getUrl(), egais.getSign());
        } catch (RetrofitError e) {
            // HTTP errors: the body is parsed as an XML Response to read the service's error text.
            // If there is no response or the body cannot be parsed, the inner catch logs it and
            // the generic connection message is used. The final message is prefixed with the
            // localized EGAIS label, and the RetrofitError is kept as the cause.
            retrofit.client.Response response = e.getResponse();
            String errMessage = null;
            try {
                SimpleXMLConverter converter = new SimpleXMLConverter();
                Response resp = (Response)converter.fromBody(response.getBody(), new TypeToken<Response>(){}.getType());
                errMessage = resp.getError();
            } catch (Exception ex) {
                logger.error("When read egais error", ex);
            }
            if (errMessage == null) {
                errMessage = getString(R.string.error_egais_connection);
            }
            throw new EgaisProcessingError(getString(R.string.egais) + ": " + errMessage, e);
        } catch (Exception e) {
            // Any other failure of the request is wrapped as it is.
            throw new EgaisProcessingError(e);
        }
    }

    private List<Bottle> createBottles(Order order) {
        // Makes one Bottle per excise mark of each alcohol product, all sharing its price, first
        // barcode and volume. Example: a product with 3 marks yields 3 bottles, and a product
        // without marks yields none.
        List<Bottle> bottles = new ArrayList<Bottle>();
        for(Product product : order.getProducts()) {
            if (product.isAlcohol()) {
                BigDecimal volume = null;
                ShopOffer offer = product.getOffer();
                // Only the first attribute with type id 2 and slug volume is read; if there is
                // none, volume stays null. A parse failure is reported with the product's yml id
                // and the error text.
                for(ShopOfferTypeAttribute attribute : offer.getTypeAttributes()) {
                    Long typeId = attribute.getTypeId();
                    if (typeId != null && typeId == 2 && "volume".equals(attribute.getSlug())) {
                        try {
                            volume = getAlcoholVolume(attribute);
                        } catch (Exception e) {
                            throw new EgaisProcessingError(getString(R.string.error_egais_invalid_parameter, product.getIdYml(), e.getLocalizedMessage()));
                        }
                        break;
                    }
                }
                String barcode = offer.getBarcodes().get(0).getString();
                BigDecimal price = product.getPriceBigDecimal();
                List<String> exciseMarks = product.getExciseMarks();
                for(String exciseMark : exciseMarks) {
                    Bottle bottle = Bottle.create(price, exciseMark, barcode, volume);
                    bottles.add(bottle);
                }
            }
        }
        return bottles;
    }

    @Nullable
    private BigDecimal getAlcoholVolume(@NonNull ShopOfferTypeAttribute attribute)
            throws Exception {
        // Parses the attribute's data as a decimal, turning a comma separator into a dot first.
        // Example: 0,5 becomes 0.5 and 1 stays 1, while abc or .5 fail the pattern and throw
        // EgaisProcessingError with the attribute's localized name. A missing value or data gives
        // null.
        BigDecimal volume = null;
        if (attribute.getValue() != null && attribute.getValue().getData() != null) {
            String volumeString = attribute.getValue().getData();
            if (volumeString.matches("\\d+,\\d*")) {
                volumeString = volumeString.replace(',', '.');
            }
            if (!volumeString.matches("\\d+\\.?\\d*")) {
                String localizedParamName = App.getInstance().getRepository().getLocalizableString(attribute.getLangData());
                throw new EgaisProcessingError(localizedParamName);
            }
            volume = new BigDecimal(volumeString);
        }
        return volume;
    }

    public List<Order> getFilteredOrdersByTime(@NonNull Date timeStart, @NonNull Date timeEnd, int fromIndex, int toIndex, boolean isExceptCurrentOrder) {
        // Filters by time range only, with every other filter off.
        return getFilteredOrders(null, null, timeStart, timeEnd, null, null, null, fromIndex, toIndex, isExceptCurrentOrder);
    }

    public List<Order> getFilteredOrders(@Nullable String checkNumberFilter, @Nullable OrderPaymentStatus paymentStatusFilter,
                                         @NonNull Date timeStart, @NonNull Date timeEnd, @Nullable ServiceIn serviceTypeFilter, @Nullable Employee creatorFilter, @Nullable Employee payerFilter,
                                         int fromIndex, int toIndex, boolean isExceptCurrentOrder) {
        // With isExceptCurrentOrder set, the cart's order number is excluded case-insensitively;
        // when there is no cart, nothing is excluded.
        String orderNumberToIgnore = null;
        if (isExceptCurrentOrder) {
            Order order = getCurrentOrder();
            if (order != null) {
                orderNumberToIgnore = order.getOrderNumber();
            }
        }
        final String finalOrderNumberToIgnore = orderNumberToIgnore;
        Func1<RealmQuery<Order>, RealmResults<Order>> filterQuery = FilteredOrdersFunc.lambdaFactory$(timeStart, timeEnd,
                checkNumberFilter, paymentStatusFilter, serviceTypeFilter, creatorFilter, payerFilter, finalOrderNumberToIgnore);
        logger.debug("loading orders from: " + fromIndex + "------- to: " + toIndex);
        // The repository returns the slice from fromIndex to toIndex of the sorted results, so
        // paging follows the newest-first order.
        return App.getInstance().getRepository().getFiltered(Order.class, filterQuery, fromIndex, toIndex);
    }

    static RealmResults<Order> _lambda$getFilteredOrders$96(Date timeStart, Date timeEnd, String checkNumberFilter,
                                                            OrderPaymentStatus paymentStatusFilter, ServiceIn serviceTypeFilter,
                                                            Employee creatorFilter, Employee payerFilter,
                                                            String finalOrderNumberToIgnore, RealmQuery<Order> query) {
        // Always limits to the timeCreate range, then each given filter narrows further. The
        // check-number filter is a case-insensitive contains on orderNumber, so 12 matches any
        // number holding 12, and an empty string is treated like null. Results come newest first.
        query.between("timeCreate", timeStart, timeEnd);
        if (!TextUtils.isEmpty(checkNumberFilter)) {
            query.contains("orderNumber", checkNumberFilter, Case.INSENSITIVE);
        }
        if (paymentStatusFilter != null) {
            query.equalTo("paymentStatusId", paymentStatusFilter.getId());
        }
        if (serviceTypeFilter != null) {
            query.equalTo("serviceInSlug", serviceTypeFilter.getSlug());
        }
        if (creatorFilter != null) {
            query.equalTo("employeeId", creatorFilter.getId());
        }
        if (payerFilter != null) {
            query.equalTo("employeeId", payerFilter.getId());
        }
        if (finalOrderNumberToIgnore != null) {
            query.notEqualTo("orderNumber", finalOrderNumberToIgnore, Case.INSENSITIVE);
        }
        return query.findAllSorted("timeCreate", Sort.DESCENDING);
    }

    /**
     * Snapshot pushed to cartSubject: the order (null when no cart exists), whether an action is
     * still running with its message, and the error from a failed action. Given the factories
     * below, an error state is never processing.
     */
    public static class CartState {
        private boolean processing;
        private String actionMessage;
        private Order order;
        private Throwable error;

        private CartState(Order order, boolean processing, String actionMessage, Throwable error) {
            this.processing = processing;
            this.actionMessage = actionMessage;
            this.order = order;
            this.error = error;
        }

        static CartState create(Order order) {
            return new CartState(order, false, null, null);
        }

        static CartState create(Order order, Throwable error) {
            return new CartState(order, false, null, error);
        }

        static CartState create(Order order, boolean processing, String actionMessage) {
            return new CartState(order, processing, actionMessage, null);
        }

        public boolean isProcessing() {
            return processing;
        }

        public String getActionMessage() {
            return actionMessage;
        }

        public Order getOrder() {
            return order;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Result of one step of a cart action, read by the pipeline. done false marks a progress
     * report shown as processing. needSave asks for the order to be written after recalculation,
     * and needReload asks for the cart to be re-read afterwards. createSave, createNoSave and
     * createSaveWithReloadRequired all mark the action as done.
     */
    static class ActionProgress {
        final boolean done;
        final String actionMessage;
        final boolean needSave;
        final boolean needReload;

        static ActionProgress createProcessing(String actionMessage) {
            return new ActionProgress(false, actionMessage, false, false);
        }

        static ActionProgress createSave() {
            return new ActionProgress(true, null, true, false);
        }

        static ActionProgress createSaveWithReloadRequired() {
            return new ActionProgress(true, null, true, true);
        }

        static ActionProgress createNoSave() {
            return new ActionProgress(true, null, false, false);
        }

        private ActionProgress(boolean done, String actionMessage, boolean needSave, boolean needReload) {
            this.done = done;
            this.actionMessage = actionMessage;
            this.needSave = needSave;
            this.needReload = needReload;
        }
    }

    /**
     * Callback shape for receiving CartState values one at a time.
     */
    public interface CartStateListener {

        void handleCartState(CartState cartState);

    }

    /**
     * Binder handed to clients: getService returns the service for direct calls, and
     * cartStateObservable exposes cartSubject, which gives each subscriber the latest state first.
     */
    public class LocalBinder extends Binder {

        public OrderService getService() {
            return OrderService.this;
        }

        public Observable<CartState> cartStateObservable() {
            return cartSubject;
        }

    }
}
