/*
 * Writes one model object into a Realm by working out the object's model class and handing the
 * object, with the caller's realm and cache, to the static insertOrUpdate of the matching
 * generated proxy class. The model class comes from the object itself, or from its direct
 * superclass when the object is already a RealmObjectProxy. It is then compared against the 83
 * imported model classes in a fixed if/else chain, one branch per class. The cache map is never
 * read or changed here; it only passes through to the chosen proxy. A class that matches no branch
 * ends the chain in the exception from getMissingProxyClassException.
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

// Routes Realm model objects to their generated proxy classes.
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns nothing; its whole effect is whatever the chosen proxy writes into realm. The realm
     * and cache references reach the proxy exactly as given, with only obj cast to its model type.
     * A null obj makes instanceof yield false, so obj.getClass() throws NullPointerException
     * before any branch runs.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = obj instanceof RealmObjectProxy ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();
        // Each test calls equals on Class objects, so a branch fires only for that exact class and
        // never for a subclass or superclass of it. At most one branch can therefore match, and
        // the order of branches changes only how many comparisons run first; ShopOfferType, tested
        // first, is found after a single comparison.
        if (clazz.equals(ShopOfferType.class)) {
            // The cast cannot fail here, because clazz was taken from obj itself or from its
            // direct superclass, and it has just been shown equal to ShopOfferType.class.
            io.realm.ShopOfferTypeRealmProxy.insertOrUpdate(realm, (ShopOfferType) obj, cache);
        } else if (clazz.equals(Localization.class)) {
            io.realm.LocalizationRealmProxy.insertOrUpdate(realm, (Localization) obj, cache);
        } else if (clazz.equals(Markups.class)) {
            io.realm.MarkupsRealmProxy.insertOrUpdate(realm, (Markups) obj, cache);
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            io.realm.ShopOfferTypeAttributeRealmProxy.insertOrUpdate(realm, (ShopOfferTypeAttribute) obj, cache);
        } else if (clazz.equals(TradePoint.class)) {
            io.realm.TradePointRealmProxy.insertOrUpdate(realm, (TradePoint) obj, cache);
        } else if (clazz.equals(Check.class)) {
            // The cache passes to the proxy as the same map object, not a copy made here, so
            // anything the proxy records in it stays visible to the caller and to any later call
            // that reuses the map.
            io.realm.CheckRealmProxy.insertOrUpdate(realm, (Check) obj, cache);
        } else if (clazz.equals(CatalogCategory.class)) {
            io.realm.CatalogCategoryRealmProxy.insertOrUpdate(realm, (CatalogCategory) obj, cache);
        } else if (clazz.equals(EmployeeStatus.class)) {
            io.realm.EmployeeStatusRealmProxy.insertOrUpdate(realm, (EmployeeStatus) obj, cache);
        } else if (clazz.equals(Egais.class)) {
            io.realm.EgaisRealmProxy.insertOrUpdate(realm, (Egais) obj, cache);
        } else if (clazz.equals(EmployeeDiscount.class)) {
            io.realm.EmployeeDiscountRealmProxy.insertOrUpdate(realm, (EmployeeDiscount) obj, cache);
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            io.realm.OrderPaymentStatusHistoryRealmProxy.insertOrUpdate(realm, (OrderPaymentStatusHistory) obj, cache);
        } else if (clazz.equals(OrderReviewType.class)) {
            io.realm.OrderReviewTypeRealmProxy.insertOrUpdate(realm, (OrderReviewType) obj, cache);
        } else if (clazz.equals(SyncTask.class)) {
            io.realm.SyncTaskRealmProxy.insertOrUpdate(realm, (SyncTask) obj, cache);
        } else if (clazz.equals(AttributeValue.class)) {
            io.realm.AttributeValueRealmProxy.insertOrUpdate(realm, (AttributeValue) obj, cache);
        } else if (clazz.equals(FieldLangData.class)) {
            io.realm.FieldLangDataRealmProxy.insertOrUpdate(realm, (FieldLangData) obj, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            io.realm.DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) obj, cache);
        } else if (clazz.equals(FieldItem.class)) {
            io.realm.FieldItemRealmProxy.insertOrUpdate(realm, (FieldItem) obj, cache);
        } else if (clazz.equals(Account.class)) {
            io.realm.AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(OrderRatingType.class)) {
            io.realm.OrderRatingTypeRealmProxy.insertOrUpdate(realm, (OrderRatingType) obj, cache);
        } else if (clazz.equals(SyncOperation.class)) {
            io.realm.SyncOperationRealmProxy.insertOrUpdate(realm, (SyncOperation) obj, cache);
        } else if (clazz.equals(MeasureUnit.class)) {
            io.realm.MeasureUnitRealmProxy.insertOrUpdate(realm, (MeasureUnit) obj, cache);
        } else if (clazz.equals(Operation.class)) {
            // Operation matches only objects whose resolved class is exactly Operation.
            // OperationSubType, OperationType, OperationStatus and OperationStatusHistory each
            // have their own branches, and an instance of one of them never reaches this call even
            // though the names overlap.
            io.realm.OperationRealmProxy.insertOrUpdate(realm, (Operation) obj, cache);
        } else if (clazz.equals(Order.class)) {
            // Example: an Order read back from a Realm arrives as a proxy instance. instanceof
            // RealmObjectProxy is true, getSuperclass yields Order, and the chain fails 22
            // comparisons, ShopOfferType through Operation, before matching here on the 23rd and
            // passing the object to OrderRealmProxy.
            io.realm.OrderRealmProxy.insertOrUpdate(realm, (Order) obj, cache);
        } else if (clazz.equals(OrderDiscount.class)) {
            io.realm.OrderDiscountRealmProxy.insertOrUpdate(realm, (OrderDiscount) obj, cache);
        } else if (clazz.equals(Catalog.class)) {
            io.realm.CatalogRealmProxy.insertOrUpdate(realm, (Catalog) obj, cache);
        } else if (clazz.equals(GlobalSetting.class)) {
            io.realm.GlobalSettingRealmProxy.insertOrUpdate(realm, (GlobalSetting) obj, cache);
        } else if (clazz.equals(ClientContactDetails.class)) {
            // ClientContactDetails is imported from com.melmetec.icore, not the model package. The
            // package of a class does not affect dispatch, only the exact class, so it needs a
            // branch like the rest.
            io.realm.ClientContactDetailsRealmProxy.insertOrUpdate(realm, (ClientContactDetails) obj, cache);
        } else if (clazz.equals(DeviceEvent.class)) {
            io.realm.DeviceEventRealmProxy.insertOrUpdate(realm, (DeviceEvent) obj, cache);
        } else if (clazz.equals(Channel.class)) {
            io.realm.ChannelRealmProxy.insertOrUpdate(realm, (Channel) obj, cache);
        } else if (clazz.equals(Comment.class)) {
            io.realm.CommentRealmProxy.insertOrUpdate(realm, (Comment) obj, cache);
        } else if (clazz.equals(OperationSubType.class)) {
            io.realm.OperationSubTypeRealmProxy.insertOrUpdate(realm, (OperationSubType) obj, cache);
        } else if (clazz.equals(FieldLangDataExample.class)) {
            io.realm.FieldLangDataExampleRealmProxy.insertOrUpdate(realm, (FieldLangDataExample) obj, cache);
        } else if (clazz.equals(OperationStatusHistory.class)) {
            io.realm.OperationStatusHistoryRealmProxy.insertOrUpdate(realm, (OperationStatusHistory) obj, cache);
        } else if (clazz.equals(Validator.class)) {
            io.realm.ValidatorRealmProxy.insertOrUpdate(realm, (Validator) obj, cache);
        } else if (clazz.equals(ShopOffer.class)) {
            io.realm.ShopOfferRealmProxy.insertOrUpdate(realm, (ShopOffer) obj, cache);
        } else if (clazz.equals(PaymentIn.class)) {
            io.realm.PaymentInRealmProxy.insertOrUpdate(realm, (PaymentIn) obj, cache);
        } else if (clazz.equals(Status.class)) {
            // Status is tested before OrderStatus, ProductStatus, EmployeeStatus and
            // PaymentStatus. Because equality is exact, this earlier branch cannot capture any of
            // those types, so moving branches around never changes which proxy runs for a given
            // class.
            io.realm.StatusRealmProxy.insertOrUpdate(realm, (Status) obj, cache);
        } else if (clazz.equals(FieldParams.class)) {
            io.realm.FieldParamsRealmProxy.insertOrUpdate(realm, (FieldParams) obj, cache);
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            io.realm.ShiftCloseProgressRealmProxy.insertOrUpdate(realm, (ShiftCloseProgress) obj, cache);
        } else if (clazz.equals(Profile.class)) {
            io.realm.ProfileRealmProxy.insertOrUpdate(realm, (Profile) obj, cache);
        } else if (clazz.equals(ServiceIn.class)) {
            io.realm.ServiceInRealmProxy.insertOrUpdate(realm, (ServiceIn) obj, cache);
        } else if (clazz.equals(Field.class)) {
            // Field, FieldItem, FieldParams and the FieldLangData classes are five or more
            // distinct branches. Adding a new field-related model needs its own branch here as
            // well as its own proxy class, or its objects end at the exception below.
            io.realm.FieldRealmProxy.insertOrUpdate(realm, (Field) obj, cache);
        } else if (clazz.equals(NumberCounter.class)) {
            io.realm.NumberCounterRealmProxy.insertOrUpdate(realm, (NumberCounter) obj, cache);
        } else if (clazz.equals(OrderShopServiceField.class)) {
            io.realm.OrderShopServiceFieldRealmProxy.insertOrUpdate(realm, (OrderShopServiceField) obj, cache);
        } else if (clazz.equals(Employee.class)) {
            // Employee, EmployeeInfo, EmployeeStatus and EmployeeDiscount are dispatched
            // separately. An Employee proxy resolves to Employee through getSuperclass and stops
            // here on the 45th comparison; the other three stop at their own branches.
            io.realm.EmployeeRealmProxy.insertOrUpdate(realm, (Employee) obj, cache);
        } else if (clazz.equals(SumByType.class)) {
            io.realm.SumByTypeRealmProxy.insertOrUpdate(realm, (SumByType) obj, cache);
        } else if (clazz.equals(Product.class)) {
            io.realm.ProductRealmProxy.insertOrUpdate(realm, (Product) obj, cache);
        } else if (clazz.equals(Tax.class)) {
            io.realm.TaxRealmProxy.insertOrUpdate(realm, (Tax) obj, cache);
        } else if (clazz.equals(EmployeeInfo.class)) {
            io.realm.EmployeeInfoRealmProxy.insertOrUpdate(realm, (EmployeeInfo) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(Settings.class)) {
            io.realm.SettingsRealmProxy.insertOrUpdate(realm, (Settings) obj, cache);
        } else if (clazz.equals(Shift.class)) {
            io.realm.ShiftRealmProxy.insertOrUpdate(realm, (Shift) obj, cache);
        } else if (clazz.equals(Picture.class)) {
            io.realm.PictureRealmProxy.insertOrUpdate(realm, (Picture) obj, cache);
        } else if (clazz.equals(DiscountType.class)) {
            io.realm.DiscountTypeRealmProxy.insertOrUpdate(realm, (DiscountType) obj, cache);
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            io.realm.PayoutServiceGroupRealmProxy.insertOrUpdate(realm, (PayoutServiceGroup) obj, cache);
        } else if (clazz.equals(Device.class)) {
            // Device, DeviceInfo and DeviceEvent each reach a different proxy. A DeviceEvent
            // instance was already handled at the 28th comparison and never gets this far.
            io.realm.DeviceRealmProxy.insertOrUpdate(realm, (Device) obj, cache);
        } else if (clazz.equals(OperationType.class)) {
            io.realm.OperationTypeRealmProxy.insertOrUpdate(realm, (OperationType) obj, cache);
        } else if (clazz.equals(PaymentStatus.class)) {
            io.realm.PaymentStatusRealmProxy.insertOrUpdate(realm, (PaymentStatus) obj, cache);
        } else if (clazz.equals(SystemOfTaxation.class)) {
            io.realm.SystemOfTaxationRealmProxy.insertOrUpdate(realm, (SystemOfTaxation) obj, cache);
        } else if (clazz.equals(RealmNumber.class)) {
            io.realm.RealmNumberRealmProxy.insertOrUpdate(realm, (RealmNumber) obj, cache);
        } else if (clazz.equals(Client.class)) {
            io.realm.ClientRealmProxy.insertOrUpdate(realm, (Client) obj, cache);
        } else if (clazz.equals(Currency.class)) {
            io.realm.CurrencyRealmProxy.insertOrUpdate(realm, (Currency) obj, cache);
        } else if (clazz.equals(Permission.class)) {
            io.realm.PermissionRealmProxy.insertOrUpdate(realm, (Permission) obj, cache);
        } else if (clazz.equals(LoyaltySetting.class)) {
            io.realm.LoyaltySettingRealmProxy.insertOrUpdate(realm, (LoyaltySetting) obj, cache);
        } else if (clazz.equals(OperationStatus.class)) {
            io.realm.OperationStatusRealmProxy.insertOrUpdate(realm, (OperationStatus) obj, cache);
        } else if (clazz.equals(ProductStatus.class)) {
            io.realm.ProductStatusRealmProxy.insertOrUpdate(realm, (ProductStatus) obj, cache);
        } else if (clazz.equals(Group.class)) {
            io.realm.GroupRealmProxy.insertOrUpdate(realm, (Group) obj, cache);
        } else if (clazz.equals(OrderReview.class)) {
            io.realm.OrderReviewRealmProxy.insertOrUpdate(realm, (OrderReview) obj, cache);
        } else if (clazz.equals(OrderShopService.class)) {
            io.realm.OrderShopServiceRealmProxy.insertOrUpdate(realm, (OrderShopService) obj, cache);
        } else if (clazz.equals(Commission.class)) {
            io.realm.CommissionRealmProxy.insertOrUpdate(realm, (Commission) obj, cache);
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            io.realm.FieldLangDataTitleRealmProxy.insertOrUpdate(realm, (FieldLangDataTitle) obj, cache);
        } else if (clazz.equals(OrderStatus.class)) {
            io.realm.OrderStatusRealmProxy.insertOrUpdate(realm, (OrderStatus) obj, cache);
        } else if (clazz.equals(PayoutService.class)) {
            io.realm.PayoutServiceRealmProxy.insertOrUpdate(realm, (PayoutService) obj, cache);
        } else if (clazz.equals(KeyValue.class)) {
            io.realm.KeyValueRealmProxy.insertOrUpdate(realm, (KeyValue) obj, cache);
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            io.realm.OrderPaymentStatusRealmProxy.insertOrUpdate(realm, (OrderPaymentStatus) obj, cache);
        } else if (clazz.equals(ProgressItem.class)) {
            io.realm.ProgressItemRealmProxy.insertOrUpdate(realm, (ProgressItem) obj, cache);
        } else if (clazz.equals(OrderStatusHistory.class)) {
            io.realm.OrderStatusHistoryRealmProxy.insertOrUpdate(realm, (OrderStatusHistory) obj, cache);
        } else if (clazz.equals(Discount.class)) {
            // Discount is the catalog class. OrderDiscount, EmployeeDiscount and DiscountType are
            // separate imports with separate branches, so none of them can fall into this call,
            // whatever the class hierarchy between them.
            io.realm.DiscountRealmProxy.insertOrUpdate(realm, (Discount) obj, cache);
        } else if (clazz.equals(SyncOrder.class)) {
            // SyncOrder is compared by class identity like every other model, not by name. It has
            // no link here to the Order branch, and an object resolving to SyncOrder goes only to
            // SyncOrderRealmProxy.
            io.realm.SyncOrderRealmProxy.insertOrUpdate(realm, (SyncOrder) obj, cache);
        } else if (clazz.equals(UserInfo.class)) {
            io.realm.UserInfoRealmProxy.insertOrUpdate(realm, (UserInfo) obj, cache);
        } else if (clazz.equals(FiscalData.class)) {
            io.realm.FiscalDataRealmProxy.insertOrUpdate(realm, (FiscalData) obj, cache);
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            io.realm.ShiftOpenProgressRealmProxy.insertOrUpdate(realm, (ShiftOpenProgress) obj, cache);
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            // This is the last of the 83 branches. A FieldLangDataDescription object is matched
            // only after 82 failed comparisons, the longest path through the chain. Any class that
            // fails this comparison too has been checked against every model this mediator knows.
            io.realm.FieldLangDataDescriptionRealmProxy.insertOrUpdate(realm, (FieldLangDataDescription) obj, cache);
        } else {
            // Reached only when the resolved class equals none of the 83 models. Example: a class
            // that extends Order but is not a RealmObjectProxy keeps its own class as clazz, so
            // Order.class.equals(clazz) is false and the exception is thrown. The same happens for
            // a model that has no branch here, and no proxy method runs in either case.
            throw getMissingProxyClassException(clazz);
        }
    }

}
