/*
 * Copies a managed Realm object out into a standalone, detached instance by finding its model
 * class and handing the work to that class's generated proxy. The model class is read as the
 * superclass of the object's runtime class. It is then compared by exact equality against a fixed
 * chain of 83 model types. The first match passes the object, the depth limit and the copy cache
 * to that proxy's static copy routine, and a class with no match ends in an exception built by the
 * base mediator. A second method tells the Realm runtime that its bytecode transformer was
 * applied.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Mediator that maps each model type to its generated proxy.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {
    /**
     * Returns a detached copy of realmObject. maxDepth and cache go unchanged to the chosen proxy,
     * which always starts at depth 0, so this call is the root of any recursive copy. The result
     * is typed as the model type E, not the proxy type, because each branch casts through the
     * model class. Nothing is caught here: whatever the chosen proxy throws, and the missing-proxy
     * exception for an unknown class, reach the caller directly. A null realmObject fails on
     * getClass before any branch is tried.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are instances of generated proxy subclasses, so getSuperclass yields the
        // model class; for example, an OrderRealmProxy instance gives Order.class. The raw Class
        // cast is needed because getSuperclass returns Class<? super ...>, which cannot be
        // narrowed to Class<E> directly, and the suppressed warning covers that unchecked step. If
        // the runtime class is not a direct subclass of a listed model type, its superclass
        // matches no branch and the method throws at the end.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((Class) realmObject.getClass()).getSuperclass();
        // Matching uses equals on Class objects, so a subclass of a listed type does not match its
        // parent's branch. As long as each class is listed once, the order of the branches changes
        // only how many comparisons run, never which proxy is chosen.
        if (clazz.equals(ShopOfferType.class)) {
            // The object is cast to the model type the proxy routine expects. 0 is passed as the
            // current depth, so the proxy counts link levels from this object. clazz.cast then
            // checks at runtime that the returned copy really is a ShopOfferType before the
            // unchecked cast to E. Every branch below follows the same pattern and differs only in
            // the model and proxy class.
            return (E) clazz.cast(ShopOfferTypeRealmProxy.createDetachedCopy((ShopOfferType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Localization.class)) {
            // The cache passed here is the caller's own map instance, forwarded as is in every
            // branch. In Realm's generated proxies, sharing one map across a single copy is what
            // lets an object reached twice through links be copied once and reused. A caller that
            // passes a fresh map gets a copy independent of any earlier call.
            return (E) clazz.cast(LocalizationRealmProxy.createDetachedCopy((Localization) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Markups.class)) {
            return (E) clazz.cast(MarkupsRealmProxy.createDetachedCopy((Markups) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return (E) clazz.cast(ShopOfferTypeAttributeRealmProxy.createDetachedCopy((ShopOfferTypeAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TradePoint.class)) {
            return (E) clazz.cast(TradePointRealmProxy.createDetachedCopy((TradePoint) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Check.class)) {
            return (E) clazz.cast(CheckRealmProxy.createDetachedCopy((Check) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CatalogCategory.class)) {
            return (E) clazz.cast(CatalogCategoryRealmProxy.createDetachedCopy((CatalogCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EmployeeStatus.class)) {
            return (E) clazz.cast(EmployeeStatusRealmProxy.createDetachedCopy((EmployeeStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Egais.class)) {
            return (E) clazz.cast(EgaisRealmProxy.createDetachedCopy((Egais) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return (E) clazz.cast(EmployeeDiscountRealmProxy.createDetachedCopy((EmployeeDiscount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            // OrderPaymentStatusHistory is the 11th class tested and OrderPaymentStatus is the
            // 75th. Class equality never confuses the two, even though one name contains the
            // other. An OrderPaymentStatus object therefore fails this test and is matched 64
            // branches later.
            return (E) clazz.cast(OrderPaymentStatusHistoryRealmProxy.createDetachedCopy((OrderPaymentStatusHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderReviewType.class)) {
            return (E) clazz.cast(OrderReviewTypeRealmProxy.createDetachedCopy((OrderReviewType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncTask.class)) {
            return (E) clazz.cast(SyncTaskRealmProxy.createDetachedCopy((SyncTask) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttributeValue.class)) {
            return (E) clazz.cast(AttributeValueRealmProxy.createDetachedCopy((AttributeValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldLangData.class)) {
            return (E) clazz.cast(FieldLangDataRealmProxy.createDetachedCopy((FieldLangData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeviceInfo.class)) {
            return (E) clazz.cast(DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldItem.class)) {
            return (E) clazz.cast(FieldItemRealmProxy.createDetachedCopy((FieldItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return (E) clazz.cast(AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderRatingType.class)) {
            return (E) clazz.cast(OrderRatingTypeRealmProxy.createDetachedCopy((OrderRatingType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncOperation.class)) {
            return (E) clazz.cast(SyncOperationRealmProxy.createDetachedCopy((SyncOperation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MeasureUnit.class)) {
            return (E) clazz.cast(MeasureUnitRealmProxy.createDetachedCopy((MeasureUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Operation.class)) {
            return (E) clazz.cast(OperationRealmProxy.createDetachedCopy((Operation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Order.class)) {
            // Order is the 23rd class tested, so copying an Order costs 22 failed equality checks
            // first. Each comparison is cheap, but the count grows with position in the chain, up
            // to 82 failures before the last branch is reached.
            return (E) clazz.cast(OrderRealmProxy.createDetachedCopy((Order) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderDiscount.class)) {
            return (E) clazz.cast(OrderDiscountRealmProxy.createDetachedCopy((OrderDiscount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Catalog.class)) {
            return (E) clazz.cast(CatalogRealmProxy.createDetachedCopy((Catalog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GlobalSetting.class)) {
            return (E) clazz.cast(GlobalSettingRealmProxy.createDetachedCopy((GlobalSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ClientContactDetails.class)) {
            // ClientContactDetails is imported from a different package than the other model
            // types, but dispatch looks only at the class object, so the package makes no
            // difference to how it is matched or copied.
            return (E) clazz.cast(ClientContactDetailsRealmProxy.createDetachedCopy((ClientContactDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeviceEvent.class)) {
            return (E) clazz.cast(DeviceEventRealmProxy.createDetachedCopy((DeviceEvent) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Channel.class)) {
            return (E) clazz.cast(ChannelRealmProxy.createDetachedCopy((Channel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comment.class)) {
            return (E) clazz.cast(CommentRealmProxy.createDetachedCopy((Comment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OperationSubType.class)) {
            return (E) clazz.cast(OperationSubTypeRealmProxy.createDetachedCopy((OperationSubType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return (E) clazz.cast(FieldLangDataExampleRealmProxy.createDetachedCopy((FieldLangDataExample) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return (E) clazz.cast(OperationStatusHistoryRealmProxy.createDetachedCopy((OperationStatusHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Validator.class)) {
            return (E) clazz.cast(ValidatorRealmProxy.createDetachedCopy((Validator) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShopOffer.class)) {
            return (E) clazz.cast(ShopOfferRealmProxy.createDetachedCopy((ShopOffer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaymentIn.class)) {
            return (E) clazz.cast(PaymentInRealmProxy.createDetachedCopy((PaymentIn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Status.class)) {
            return (E) clazz.cast(StatusRealmProxy.createDetachedCopy((Status) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldParams.class)) {
            return (E) clazz.cast(FieldParamsRealmProxy.createDetachedCopy((FieldParams) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return (E) clazz.cast(ShiftCloseProgressRealmProxy.createDetachedCopy((ShiftCloseProgress) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Profile.class)) {
            return (E) clazz.cast(ProfileRealmProxy.createDetachedCopy((Profile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceIn.class)) {
            return (E) clazz.cast(ServiceInRealmProxy.createDetachedCopy((ServiceIn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Field.class)) {
            // Field here is the imported model class from the services fields package, not
            // java.lang.reflect.Field, which is not imported. Both the cast and the proxy call
            // therefore work on the model type.
            return (E) clazz.cast(FieldRealmProxy.createDetachedCopy((Field) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NumberCounter.class)) {
            return (E) clazz.cast(NumberCounterRealmProxy.createDetachedCopy((NumberCounter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return (E) clazz.cast(OrderShopServiceFieldRealmProxy.createDetachedCopy((OrderShopServiceField) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Employee.class)) {
            // Employee, EmployeeInfo and EmployeeDiscount each have their own branch and proxy.
            // Copying an Employee goes only through EmployeeRealmProxy, and any linked objects of
            // the other two types are handled inside that proxy's copy, not by another pass
            // through this chain.
            return (E) clazz.cast(EmployeeRealmProxy.createDetachedCopy((Employee) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SumByType.class)) {
            return (E) clazz.cast(SumByTypeRealmProxy.createDetachedCopy((SumByType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Product.class)) {
            return (E) clazz.cast(ProductRealmProxy.createDetachedCopy((Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Tax.class)) {
            return (E) clazz.cast(TaxRealmProxy.createDetachedCopy((Tax) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EmployeeInfo.class)) {
            return (E) clazz.cast(EmployeeInfoRealmProxy.createDetachedCopy((EmployeeInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            // RealmString is matched like any other model type, so copying one directly through
            // this method works the same way as copying a larger object. It starts at depth 0 with
            // the same maxDepth and cache.
            return (E) clazz.cast(RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Settings.class)) {
            return (E) clazz.cast(SettingsRealmProxy.createDetachedCopy((Settings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Shift.class)) {
            return (E) clazz.cast(ShiftRealmProxy.createDetachedCopy((Shift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Picture.class)) {
            return (E) clazz.cast(PictureRealmProxy.createDetachedCopy((Picture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DiscountType.class)) {
            return (E) clazz.cast(DiscountTypeRealmProxy.createDetachedCopy((DiscountType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return (E) clazz.cast(PayoutServiceGroupRealmProxy.createDetachedCopy((PayoutServiceGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Device.class)) {
            return (E) clazz.cast(DeviceRealmProxy.createDetachedCopy((Device) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OperationType.class)) {
            return (E) clazz.cast(OperationTypeRealmProxy.createDetachedCopy((OperationType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaymentStatus.class)) {
            return (E) clazz.cast(PaymentStatusRealmProxy.createDetachedCopy((PaymentStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return (E) clazz.cast(SystemOfTaxationRealmProxy.createDetachedCopy((SystemOfTaxation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmNumber.class)) {
            // RealmNumber sits 10 branches after RealmString. Being near the end, it is found only
            // after 59 failed comparisons, a cost that grows if new branches are inserted ahead of
            // it.
            return (E) clazz.cast(RealmNumberRealmProxy.createDetachedCopy((RealmNumber) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Client.class)) {
            return (E) clazz.cast(ClientRealmProxy.createDetachedCopy((Client) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Currency.class)) {
            return (E) clazz.cast(CurrencyRealmProxy.createDetachedCopy((Currency) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Permission.class)) {
            return (E) clazz.cast(PermissionRealmProxy.createDetachedCopy((Permission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LoyaltySetting.class)) {
            return (E) clazz.cast(LoyaltySettingRealmProxy.createDetachedCopy((LoyaltySetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OperationStatus.class)) {
            return (E) clazz.cast(OperationStatusRealmProxy.createDetachedCopy((OperationStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProductStatus.class)) {
            return (E) clazz.cast(ProductStatusRealmProxy.createDetachedCopy((ProductStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Group.class)) {
            return (E) clazz.cast(GroupRealmProxy.createDetachedCopy((Group) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderReview.class)) {
            return (E) clazz.cast(OrderReviewRealmProxy.createDetachedCopy((OrderReview) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderShopService.class)) {
            return (E) clazz.cast(OrderShopServiceRealmProxy.createDetachedCopy((OrderShopService) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Commission.class)) {
            return (E) clazz.cast(CommissionRealmProxy.createDetachedCopy((Commission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return (E) clazz.cast(FieldLangDataTitleRealmProxy.createDetachedCopy((FieldLangDataTitle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderStatus.class)) {
            return (E) clazz.cast(OrderStatusRealmProxy.createDetachedCopy((OrderStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PayoutService.class)) {
            return (E) clazz.cast(PayoutServiceRealmProxy.createDetachedCopy((PayoutService) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KeyValue.class)) {
            return (E) clazz.cast(KeyValueRealmProxy.createDetachedCopy((KeyValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            // Matched here, not at the History branch above, because the superclass of an
            // OrderPaymentStatus proxy is exactly OrderPaymentStatus.class.
            return (E) clazz.cast(OrderPaymentStatusRealmProxy.createDetachedCopy((OrderPaymentStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProgressItem.class)) {
            return (E) clazz.cast(ProgressItemRealmProxy.createDetachedCopy((ProgressItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return (E) clazz.cast(OrderStatusHistoryRealmProxy.createDetachedCopy((OrderStatusHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Discount.class)) {
            return (E) clazz.cast(DiscountRealmProxy.createDetachedCopy((Discount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncOrder.class)) {
            return (E) clazz.cast(SyncOrderRealmProxy.createDetachedCopy((SyncOrder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInfo.class)) {
            return (E) clazz.cast(UserInfoRealmProxy.createDetachedCopy((UserInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FiscalData.class)) {
            return (E) clazz.cast(FiscalDataRealmProxy.createDetachedCopy((FiscalData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return (E) clazz.cast(ShiftOpenProgressRealmProxy.createDetachedCopy((ShiftOpenProgress) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            // FieldLangDataDescription is the 83rd and last branch, found after 82 failed
            // comparisons. A newly added model type needs its own branch with its matching proxy
            // before the final else; without one, copying it reaches the exception below.
            return (E) clazz.cast(FieldLangDataDescriptionRealmProxy.createDetachedCopy((FieldLangDataDescription) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any class not listed above. This includes a model class that belongs to
            // another module and a superclass that is not a model type at all. The base mediator
            // builds the exception from clazz, and because the method throws instead of returning
            // null, callers never receive an uncopied object as if it were a copy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Tells the Realm runtime whether the Realm bytecode transformer processed the model classes.
     * It uses no state and does not depend on createDetachedCopy or any other call having run
     * first.
     */
    @Override
    public boolean transformerApplied() {
        // A constant, so every call gives the same answer no matter which model types are present
        // or which object is being copied.
        return true;
    }

}
