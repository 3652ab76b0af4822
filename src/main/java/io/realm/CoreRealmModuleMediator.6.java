/*
 * Creates the Realm proxy object for a requested model class and reports the set of model classes
 * this module covers. newInstance places the realm, row, column info and two flags in the calling
 * thread's object context, then checks the class. It then walks a chain of exact class comparisons
 * to pick and construct the matching proxy, and clears the context in a finally block whatever the
 * outcome. getModelClasses hands back the shared MODEL_CLASSES set. The mapping is a hand-ordered
 * if/else chain, so a model class without a branch here ends in the missing-proxy exception even
 * if it is otherwise known.
 */
package io.realm;

import com.melmetec.icore.ClientContactDetails;
import com.melmetec.icore.model.Account;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Comment;
import com.melmetec.icore.model.Currency;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.DeviceEvent;
import com.melmetec.icore.model.DeviceInfo;
import com.melmetec.icore.model.KeyValue;
import com.melmetec.icore.model.Localization;
import com.melmetec.icore.model.LoyaltySetting;
import com.melmetec.icore.model.PaymentStatus;
import com.melmetec.icore.model.Permission;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.TradePoint;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.AttributeValue;
import com.melmetec.icore.model.catalog.Catalog;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.Picture;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferType;
import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;
import com.melmetec.icore.model.dictionaries.DiscountType;
import com.melmetec.icore.model.dictionaries.OperationSubType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.employee.EmployeeInfo;
import com.melmetec.icore.model.employee.EmployeeStatus;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Client;
import com.melmetec.icore.model.orders.Egais;
import com.melmetec.icore.model.orders.NumberCounter;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.orders.OperationStatusHistory;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderPaymentStatusHistory;
import com.melmetec.icore.model.orders.OrderRatingType;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.orders.OrderReviewType;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.orders.OrderStatusHistory;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.orders.ProductStatus;
import com.melmetec.icore.model.orders.Status;
import com.melmetec.icore.model.payments.PaymentIn;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;
import com.melmetec.icore.model.services.Commission;
import com.melmetec.icore.model.services.Group;
import com.melmetec.icore.model.services.Markups;
import com.melmetec.icore.model.services.fields.Field;
import com.melmetec.icore.model.services.fields.FieldItem;
import com.melmetec.icore.model.services.fields.FieldLangData;
import com.melmetec.icore.model.services.fields.FieldLangDataDescription;
import com.melmetec.icore.model.services.fields.FieldLangDataExample;
import com.melmetec.icore.model.services.fields.FieldLangDataTitle;
import com.melmetec.icore.model.services.fields.FieldParams;
import com.melmetec.icore.model.services.fields.Validator;
import com.melmetec.icore.model.services.in.GlobalSetting;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.services.in.Settings;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;
import com.melmetec.icore.model.shifts.SumByType;
import com.melmetec.icore.model.synchronization.SyncOperation;
import com.melmetec.icore.model.synchronization.SyncOrder;
import com.melmetec.icore.model.synchronization.SyncTask;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Mediator that maps each model class to its Realm proxy.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Final, so the reference is fixed for the life of the class; getModelClasses returns this
     * same object on every call and makes no copy of it here.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Builds a proxy for exactly one model class. baseRealm arrives as Object and is cast to
     * BaseRealm only when it is placed in the context, so any other type fails there with
     * ClassCastException, inside the try, before the class is checked. row, columnInfo,
     * acceptDefaultValue and excludeFields are not read by this method at all; they are only
     * handed on through the context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try so that the finally block clears the very object that was filled.
        // The context belongs to the calling thread, so two threads creating objects at once each
        // fill and clear their own context without seeing the other's values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Everything from here on, including the BaseRealm cast and the class check, is covered by
        // the finally block, so no failure can leave values behind in the thread's context.
        try {
            // Filled before any proxy is built, because every proxy constructor below takes no
            // arguments. The realm, row, column info, default-value flag and excluded fields can
            // reach the new object only through this context, so reordering this after
            // construction would leave the proxy without them.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after the context is filled, so if it throws, the finally block still clears
            // it. A class that passes this check but equals none of the branches below still ends
            // in the final else and its exception.
            checkClass(clazz);

            // Uses equals, not isAssignableFrom, so only the exact listed class matches and a
            // subclass of a model class matches no branch. Branches are tried top to bottom and
            // the first hit returns at once. For example, ShopOfferType takes one comparison,
            // Order, the 23rd branch, takes 23, and FieldLangDataDescription, the last, takes all
            // 83.
            if (clazz.equals(ShopOfferType.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of clazz and
                // returns it typed as E, so no unchecked generic cast is needed. A proxy paired
                // with the wrong class would throw ClassCastException here instead of returning an
                // object of the wrong type.
                return clazz.cast(new ShopOfferTypeRealmProxy());
            } else if (clazz.equals(Localization.class)) {
                return clazz.cast(new LocalizationRealmProxy());
            } else if (clazz.equals(Markups.class)) {
                return clazz.cast(new MarkupsRealmProxy());
            } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
                return clazz.cast(new ShopOfferTypeAttributeRealmProxy());
            } else if (clazz.equals(TradePoint.class)) {
                return clazz.cast(new TradePointRealmProxy());
            } else if (clazz.equals(Check.class)) {
                return clazz.cast(new CheckRealmProxy());
            } else if (clazz.equals(CatalogCategory.class)) {
                return clazz.cast(new CatalogCategoryRealmProxy());
            } else if (clazz.equals(EmployeeStatus.class)) {
                return clazz.cast(new EmployeeStatusRealmProxy());
            } else if (clazz.equals(Egais.class)) {
                return clazz.cast(new EgaisRealmProxy());
            } else if (clazz.equals(EmployeeDiscount.class)) {
                return clazz.cast(new EmployeeDiscountRealmProxy());
            } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
                return clazz.cast(new OrderPaymentStatusHistoryRealmProxy());
            } else if (clazz.equals(OrderReviewType.class)) {
                return clazz.cast(new OrderReviewTypeRealmProxy());
            } else if (clazz.equals(SyncTask.class)) {
                return clazz.cast(new SyncTaskRealmProxy());
            } else if (clazz.equals(AttributeValue.class)) {
                return clazz.cast(new AttributeValueRealmProxy());
            } else if (clazz.equals(FieldLangData.class)) {
                return clazz.cast(new FieldLangDataRealmProxy());
            } else if (clazz.equals(DeviceInfo.class)) {
                return clazz.cast(new DeviceInfoRealmProxy());
            } else if (clazz.equals(FieldItem.class)) {
                return clazz.cast(new FieldItemRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new AccountRealmProxy());
            } else if (clazz.equals(OrderRatingType.class)) {
                return clazz.cast(new OrderRatingTypeRealmProxy());
            } else if (clazz.equals(SyncOperation.class)) {
                return clazz.cast(new SyncOperationRealmProxy());
            } else if (clazz.equals(MeasureUnit.class)) {
                return clazz.cast(new MeasureUnitRealmProxy());
            } else if (clazz.equals(Operation.class)) {
                return clazz.cast(new OperationRealmProxy());
            } else if (clazz.equals(Order.class)) {
                return clazz.cast(new OrderRealmProxy());
            } else if (clazz.equals(OrderDiscount.class)) {
                return clazz.cast(new OrderDiscountRealmProxy());
            } else if (clazz.equals(Catalog.class)) {
                return clazz.cast(new CatalogRealmProxy());
            } else if (clazz.equals(GlobalSetting.class)) {
                return clazz.cast(new GlobalSettingRealmProxy());
            } else if (clazz.equals(ClientContactDetails.class)) {
                return clazz.cast(new ClientContactDetailsRealmProxy());
            } else if (clazz.equals(DeviceEvent.class)) {
                return clazz.cast(new DeviceEventRealmProxy());
            } else if (clazz.equals(Channel.class)) {
                return clazz.cast(new ChannelRealmProxy());
            } else if (clazz.equals(Comment.class)) {
                return clazz.cast(new CommentRealmProxy());
            } else if (clazz.equals(OperationSubType.class)) {
                return clazz.cast(new OperationSubTypeRealmProxy());
            } else if (clazz.equals(FieldLangDataExample.class)) {
                return clazz.cast(new FieldLangDataExampleRealmProxy());
            } else if (clazz.equals(OperationStatusHistory.class)) {
                return clazz.cast(new OperationStatusHistoryRealmProxy());
            } else if (clazz.equals(Validator.class)) {
                return clazz.cast(new ValidatorRealmProxy());
            } else if (clazz.equals(ShopOffer.class)) {
                return clazz.cast(new ShopOfferRealmProxy());
            } else if (clazz.equals(PaymentIn.class)) {
                return clazz.cast(new PaymentInRealmProxy());
            } else if (clazz.equals(Status.class)) {
                return clazz.cast(new StatusRealmProxy());
            } else if (clazz.equals(FieldParams.class)) {
                return clazz.cast(new FieldParamsRealmProxy());
            } else if (clazz.equals(ShiftCloseProgress.class)) {
                return clazz.cast(new ShiftCloseProgressRealmProxy());
            } else if (clazz.equals(Profile.class)) {
                return clazz.cast(new ProfileRealmProxy());
            } else if (clazz.equals(ServiceIn.class)) {
                return clazz.cast(new ServiceInRealmProxy());
            } else if (clazz.equals(Field.class)) {
                return clazz.cast(new FieldRealmProxy());
            } else if (clazz.equals(NumberCounter.class)) {
                return clazz.cast(new NumberCounterRealmProxy());
            } else if (clazz.equals(OrderShopServiceField.class)) {
                return clazz.cast(new OrderShopServiceFieldRealmProxy());
            } else if (clazz.equals(Employee.class)) {
                return clazz.cast(new EmployeeRealmProxy());
            } else if (clazz.equals(SumByType.class)) {
                return clazz.cast(new SumByTypeRealmProxy());
            } else if (clazz.equals(Product.class)) {
                return clazz.cast(new ProductRealmProxy());
            } else if (clazz.equals(Tax.class)) {
                return clazz.cast(new TaxRealmProxy());
            } else if (clazz.equals(EmployeeInfo.class)) {
                return clazz.cast(new EmployeeInfoRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(Settings.class)) {
                return clazz.cast(new SettingsRealmProxy());
            } else if (clazz.equals(Shift.class)) {
                return clazz.cast(new ShiftRealmProxy());
            } else if (clazz.equals(Picture.class)) {
                return clazz.cast(new PictureRealmProxy());
            } else if (clazz.equals(DiscountType.class)) {
                return clazz.cast(new DiscountTypeRealmProxy());
            } else if (clazz.equals(PayoutServiceGroup.class)) {
                return clazz.cast(new PayoutServiceGroupRealmProxy());
            } else if (clazz.equals(Device.class)) {
                return clazz.cast(new DeviceRealmProxy());
            } else if (clazz.equals(OperationType.class)) {
                return clazz.cast(new OperationTypeRealmProxy());
            } else if (clazz.equals(PaymentStatus.class)) {
                return clazz.cast(new PaymentStatusRealmProxy());
            } else if (clazz.equals(SystemOfTaxation.class)) {
                return clazz.cast(new SystemOfTaxationRealmProxy());
            } else if (clazz.equals(RealmNumber.class)) {
                return clazz.cast(new RealmNumberRealmProxy());
            } else if (clazz.equals(Client.class)) {
                return clazz.cast(new ClientRealmProxy());
            } else if (clazz.equals(Currency.class)) {
                return clazz.cast(new CurrencyRealmProxy());
            } else if (clazz.equals(Permission.class)) {
                return clazz.cast(new PermissionRealmProxy());
            } else if (clazz.equals(LoyaltySetting.class)) {
                return clazz.cast(new LoyaltySettingRealmProxy());
            } else if (clazz.equals(OperationStatus.class)) {
                return clazz.cast(new OperationStatusRealmProxy());
            } else if (clazz.equals(ProductStatus.class)) {
                return clazz.cast(new ProductStatusRealmProxy());
            } else if (clazz.equals(Group.class)) {
                return clazz.cast(new GroupRealmProxy());
            } else if (clazz.equals(OrderReview.class)) {
                return clazz.cast(new OrderReviewRealmProxy());
            } else if (clazz.equals(OrderShopService.class)) {
                return clazz.cast(new OrderShopServiceRealmProxy());
            } else if (clazz.equals(Commission.class)) {
                return clazz.cast(new CommissionRealmProxy());
            } else if (clazz.equals(FieldLangDataTitle.class)) {
                return clazz.cast(new FieldLangDataTitleRealmProxy());
            } else if (clazz.equals(OrderStatus.class)) {
                return clazz.cast(new OrderStatusRealmProxy());
            } else if (clazz.equals(PayoutService.class)) {
                return clazz.cast(new PayoutServiceRealmProxy());
            } else if (clazz.equals(KeyValue.class)) {
                return clazz.cast(new KeyValueRealmProxy());
            } else if (clazz.equals(OrderPaymentStatus.class)) {
                return clazz.cast(new OrderPaymentStatusRealmProxy());
            } else if (clazz.equals(ProgressItem.class)) {
                return clazz.cast(new ProgressItemRealmProxy());
            } else if (clazz.equals(OrderStatusHistory.class)) {
                return clazz.cast(new OrderStatusHistoryRealmProxy());
            } else if (clazz.equals(Discount.class)) {
                return clazz.cast(new DiscountRealmProxy());
            } else if (clazz.equals(SyncOrder.class)) {
                return clazz.cast(new SyncOrderRealmProxy());
            } else if (clazz.equals(UserInfo.class)) {
                return clazz.cast(new UserInfoRealmProxy());
            } else if (clazz.equals(FiscalData.class)) {
                return clazz.cast(new FiscalDataRealmProxy());
            } else if (clazz.equals(ShiftOpenProgress.class)) {
                return clazz.cast(new ShiftOpenProgressRealmProxy());
            } else if (clazz.equals(FieldLangDataDescription.class)) {
                return clazz.cast(new FieldLangDataDescriptionRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path: a normal return, the missing-proxy exception, a failed cast
            // or a failed class check. This keeps the values for this object from staying in the
            // thread's context, where a later creation on the same thread could otherwise find
            // them.
            objectContext.clear();
        }
    }

    /**
     * Reports the model classes of this module by returning the MODEL_CLASSES field itself. Every
     * call gets the same object, so a caller that changes the returned set, if it allows changes,
     * changes what every later caller sees.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // No filtering or copying takes place; the result is exactly the set held in the static
        // field, however it was filled.
        return MODEL_CLASSES;
    }

}
