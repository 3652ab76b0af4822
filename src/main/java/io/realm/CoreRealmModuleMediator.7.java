/*
 * Routes a copy-or-update request for a Realm model object to the generated proxy class of that
 * object's concrete model type. copyOrUpdate first resolves the model class, stepping up from a
 * proxy instance to its superclass. It then walks a chain of exact class comparisons and hands the
 * realm, object, update flag and cache map unchanged to the matching proxy's static copyOrUpdate.
 * The result is cast back to the caller's type, and a class with no branch ends in the exception
 * built by the inherited getMissingProxyClassException. The mediator itself holds no state; the
 * cache map belongs to the caller and is shared with whichever proxy runs.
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
 * The RealmModule annotation marks this class as a Realm module, and as a RealmProxyMediator
 * subclass it supplies the per-type dispatch that Realm calls through the base type. Every model
 * type this module should serve therefore needs its own branch in copyOrUpdate below.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever the matched proxy returns for the same arguments. A null obj fails at
     * obj.getClass() with a NullPointerException before any branch runs, because the instanceof
     * test is false for null. The update flag is never read here, so its meaning rests wholly with
     * the proxy. The same map instance is passed on, so anything the proxy stores in it stays
     * visible to the caller after return.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        // Worked example: a managed Order is a RealmObjectProxy whose superclass is Order, so
        // clazz is Order.class, and an unmanaged Order gives Order.class directly; either way the
        // Order branch is taken. Only one superclass step is made, and equals matches the exact
        // class only. A plain subclass of a model type that is not a proxy therefore resolves to
        // that subclass and falls through to the final throw.
        if (clazz.equals(ShopOfferType.class)) {
            // Each branch casts obj to the type it has just matched, so the argument cast cannot
            // fail. The outer clazz.cast turns the proxy's model-typed result back into E, checked
            // at runtime against that same class.
            return clazz.cast(ShopOfferTypeRealmProxy.copyOrUpdate(realm, (ShopOfferType) obj, update, cache));
        } else if (clazz.equals(Localization.class)) {
            // Every test is exact equality on Class objects, and each model class appears in only
            // one branch. Branch order therefore changes only how many comparisons run before a
            // match, not which proxy is chosen.
            return clazz.cast(LocalizationRealmProxy.copyOrUpdate(realm, (Localization) obj, update, cache));
        } else if (clazz.equals(Markups.class)) {
            return clazz.cast(MarkupsRealmProxy.copyOrUpdate(realm, (Markups) obj, update, cache));
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return clazz.cast(ShopOfferTypeAttributeRealmProxy.copyOrUpdate(realm, (ShopOfferTypeAttribute) obj, update, cache));
        } else if (clazz.equals(TradePoint.class)) {
            return clazz.cast(TradePointRealmProxy.copyOrUpdate(realm, (TradePoint) obj, update, cache));
        } else if (clazz.equals(Check.class)) {
            return clazz.cast(CheckRealmProxy.copyOrUpdate(realm, (Check) obj, update, cache));
        } else if (clazz.equals(CatalogCategory.class)) {
            return clazz.cast(CatalogCategoryRealmProxy.copyOrUpdate(realm, (CatalogCategory) obj, update, cache));
        } else if (clazz.equals(EmployeeStatus.class)) {
            return clazz.cast(EmployeeStatusRealmProxy.copyOrUpdate(realm, (EmployeeStatus) obj, update, cache));
        } else if (clazz.equals(Egais.class)) {
            return clazz.cast(EgaisRealmProxy.copyOrUpdate(realm, (Egais) obj, update, cache));
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return clazz.cast(EmployeeDiscountRealmProxy.copyOrUpdate(realm, (EmployeeDiscount) obj, update, cache));
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return clazz.cast(OrderPaymentStatusHistoryRealmProxy.copyOrUpdate(realm, (OrderPaymentStatusHistory) obj, update, cache));
        } else if (clazz.equals(OrderReviewType.class)) {
            return clazz.cast(OrderReviewTypeRealmProxy.copyOrUpdate(realm, (OrderReviewType) obj, update, cache));
        } else if (clazz.equals(SyncTask.class)) {
            return clazz.cast(SyncTaskRealmProxy.copyOrUpdate(realm, (SyncTask) obj, update, cache));
        } else if (clazz.equals(AttributeValue.class)) {
            return clazz.cast(AttributeValueRealmProxy.copyOrUpdate(realm, (AttributeValue) obj, update, cache));
        } else if (clazz.equals(FieldLangData.class)) {
            // FieldLangData and the FieldLangDataExample, FieldLangDataTitle and
            // FieldLangDataDescription types are distinct classes here, each matched by its own
            // branch further down.
            return clazz.cast(FieldLangDataRealmProxy.copyOrUpdate(realm, (FieldLangData) obj, update, cache));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(DeviceInfoRealmProxy.copyOrUpdate(realm, (DeviceInfo) obj, update, cache));
        } else if (clazz.equals(FieldItem.class)) {
            return clazz.cast(FieldItemRealmProxy.copyOrUpdate(realm, (FieldItem) obj, update, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.copyOrUpdate(realm, (Account) obj, update, cache));
        } else if (clazz.equals(OrderRatingType.class)) {
            return clazz.cast(OrderRatingTypeRealmProxy.copyOrUpdate(realm, (OrderRatingType) obj, update, cache));
        } else if (clazz.equals(SyncOperation.class)) {
            return clazz.cast(SyncOperationRealmProxy.copyOrUpdate(realm, (SyncOperation) obj, update, cache));
        } else if (clazz.equals(MeasureUnit.class)) {
            return clazz.cast(MeasureUnitRealmProxy.copyOrUpdate(realm, (MeasureUnit) obj, update, cache));
        } else if (clazz.equals(Operation.class)) {
            return clazz.cast(OperationRealmProxy.copyOrUpdate(realm, (Operation) obj, update, cache));
        } else if (clazz.equals(Order.class)) {
            // Order and OrderDiscount are separate classes, so the test on Order.class never
            // routes an OrderDiscount here. If the Order proxy copies related objects during this
            // call, it works through the one cache map the caller supplied, not a fresh map per
            // branch.
            return clazz.cast(OrderRealmProxy.copyOrUpdate(realm, (Order) obj, update, cache));
        } else if (clazz.equals(OrderDiscount.class)) {
            return clazz.cast(OrderDiscountRealmProxy.copyOrUpdate(realm, (OrderDiscount) obj, update, cache));
        } else if (clazz.equals(Catalog.class)) {
            return clazz.cast(CatalogRealmProxy.copyOrUpdate(realm, (Catalog) obj, update, cache));
        } else if (clazz.equals(GlobalSetting.class)) {
            return clazz.cast(GlobalSettingRealmProxy.copyOrUpdate(realm, (GlobalSetting) obj, update, cache));
        } else if (clazz.equals(ClientContactDetails.class)) {
            // ClientContactDetails is imported from the top-level package rather than a model
            // package. Dispatch depends only on the Class object, so it is handled exactly like
            // the other types.
            return clazz.cast(ClientContactDetailsRealmProxy.copyOrUpdate(realm, (ClientContactDetails) obj, update, cache));
        } else if (clazz.equals(DeviceEvent.class)) {
            return clazz.cast(DeviceEventRealmProxy.copyOrUpdate(realm, (DeviceEvent) obj, update, cache));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.copyOrUpdate(realm, (Channel) obj, update, cache));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.copyOrUpdate(realm, (Comment) obj, update, cache));
        } else if (clazz.equals(OperationSubType.class)) {
            return clazz.cast(OperationSubTypeRealmProxy.copyOrUpdate(realm, (OperationSubType) obj, update, cache));
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return clazz.cast(FieldLangDataExampleRealmProxy.copyOrUpdate(realm, (FieldLangDataExample) obj, update, cache));
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return clazz.cast(OperationStatusHistoryRealmProxy.copyOrUpdate(realm, (OperationStatusHistory) obj, update, cache));
        } else if (clazz.equals(Validator.class)) {
            return clazz.cast(ValidatorRealmProxy.copyOrUpdate(realm, (Validator) obj, update, cache));
        } else if (clazz.equals(ShopOffer.class)) {
            return clazz.cast(ShopOfferRealmProxy.copyOrUpdate(realm, (ShopOffer) obj, update, cache));
        } else if (clazz.equals(PaymentIn.class)) {
            return clazz.cast(PaymentInRealmProxy.copyOrUpdate(realm, (PaymentIn) obj, update, cache));
        } else if (clazz.equals(Status.class)) {
            // Status here is the class imported from the orders package. A class of the same
            // simple name from another package is a different Class object and would not match
            // this test.
            return clazz.cast(StatusRealmProxy.copyOrUpdate(realm, (Status) obj, update, cache));
        } else if (clazz.equals(FieldParams.class)) {
            return clazz.cast(FieldParamsRealmProxy.copyOrUpdate(realm, (FieldParams) obj, update, cache));
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return clazz.cast(ShiftCloseProgressRealmProxy.copyOrUpdate(realm, (ShiftCloseProgress) obj, update, cache));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.copyOrUpdate(realm, (Profile) obj, update, cache));
        } else if (clazz.equals(ServiceIn.class)) {
            return clazz.cast(ServiceInRealmProxy.copyOrUpdate(realm, (ServiceIn) obj, update, cache));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.copyOrUpdate(realm, (Field) obj, update, cache));
        } else if (clazz.equals(NumberCounter.class)) {
            return clazz.cast(NumberCounterRealmProxy.copyOrUpdate(realm, (NumberCounter) obj, update, cache));
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return clazz.cast(OrderShopServiceFieldRealmProxy.copyOrUpdate(realm, (OrderShopServiceField) obj, update, cache));
        } else if (clazz.equals(Employee.class)) {
            // Employee, EmployeeInfo, EmployeeStatus and EmployeeDiscount each have their own
            // branch at different points in the chain. Grouping by package plays no part, because
            // the branches interleave types from many packages.
            return clazz.cast(EmployeeRealmProxy.copyOrUpdate(realm, (Employee) obj, update, cache));
        } else if (clazz.equals(SumByType.class)) {
            return clazz.cast(SumByTypeRealmProxy.copyOrUpdate(realm, (SumByType) obj, update, cache));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.copyOrUpdate(realm, (Product) obj, update, cache));
        } else if (clazz.equals(Tax.class)) {
            return clazz.cast(TaxRealmProxy.copyOrUpdate(realm, (Tax) obj, update, cache));
        } else if (clazz.equals(EmployeeInfo.class)) {
            return clazz.cast(EmployeeInfoRealmProxy.copyOrUpdate(realm, (EmployeeInfo) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            // RealmString, and RealmNumber further down, go through the same resolve, match and
            // delegate path as every other model type, with no special handling in the mediator.
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(Settings.class)) {
            return clazz.cast(SettingsRealmProxy.copyOrUpdate(realm, (Settings) obj, update, cache));
        } else if (clazz.equals(Shift.class)) {
            return clazz.cast(ShiftRealmProxy.copyOrUpdate(realm, (Shift) obj, update, cache));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(PictureRealmProxy.copyOrUpdate(realm, (Picture) obj, update, cache));
        } else if (clazz.equals(DiscountType.class)) {
            return clazz.cast(DiscountTypeRealmProxy.copyOrUpdate(realm, (DiscountType) obj, update, cache));
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return clazz.cast(PayoutServiceGroupRealmProxy.copyOrUpdate(realm, (PayoutServiceGroup) obj, update, cache));
        } else if (clazz.equals(Device.class)) {
            // Device, DeviceInfo and DeviceEvent are tested at different points in the chain. A
            // Device object first fails the earlier DeviceInfo and DeviceEvent tests and only then
            // lands here.
            return clazz.cast(DeviceRealmProxy.copyOrUpdate(realm, (Device) obj, update, cache));
        } else if (clazz.equals(OperationType.class)) {
            return clazz.cast(OperationTypeRealmProxy.copyOrUpdate(realm, (OperationType) obj, update, cache));
        } else if (clazz.equals(PaymentStatus.class)) {
            return clazz.cast(PaymentStatusRealmProxy.copyOrUpdate(realm, (PaymentStatus) obj, update, cache));
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return clazz.cast(SystemOfTaxationRealmProxy.copyOrUpdate(realm, (SystemOfTaxation) obj, update, cache));
        } else if (clazz.equals(RealmNumber.class)) {
            // An instance of RealmNumber's proxy has already been resolved to RealmNumber.class by
            // the superclass step at the top, so it matches here just as an unmanaged RealmNumber
            // does.
            return clazz.cast(RealmNumberRealmProxy.copyOrUpdate(realm, (RealmNumber) obj, update, cache));
        } else if (clazz.equals(Client.class)) {
            return clazz.cast(ClientRealmProxy.copyOrUpdate(realm, (Client) obj, update, cache));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(CurrencyRealmProxy.copyOrUpdate(realm, (Currency) obj, update, cache));
        } else if (clazz.equals(Permission.class)) {
            return clazz.cast(PermissionRealmProxy.copyOrUpdate(realm, (Permission) obj, update, cache));
        } else if (clazz.equals(LoyaltySetting.class)) {
            return clazz.cast(LoyaltySettingRealmProxy.copyOrUpdate(realm, (LoyaltySetting) obj, update, cache));
        } else if (clazz.equals(OperationStatus.class)) {
            return clazz.cast(OperationStatusRealmProxy.copyOrUpdate(realm, (OperationStatus) obj, update, cache));
        } else if (clazz.equals(ProductStatus.class)) {
            return clazz.cast(ProductStatusRealmProxy.copyOrUpdate(realm, (ProductStatus) obj, update, cache));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(GroupRealmProxy.copyOrUpdate(realm, (Group) obj, update, cache));
        } else if (clazz.equals(OrderReview.class)) {
            return clazz.cast(OrderReviewRealmProxy.copyOrUpdate(realm, (OrderReview) obj, update, cache));
        } else if (clazz.equals(OrderShopService.class)) {
            return clazz.cast(OrderShopServiceRealmProxy.copyOrUpdate(realm, (OrderShopService) obj, update, cache));
        } else if (clazz.equals(Commission.class)) {
            return clazz.cast(CommissionRealmProxy.copyOrUpdate(realm, (Commission) obj, update, cache));
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return clazz.cast(FieldLangDataTitleRealmProxy.copyOrUpdate(realm, (FieldLangDataTitle) obj, update, cache));
        } else if (clazz.equals(OrderStatus.class)) {
            // An OrderStatus object has already failed the Status test higher up, since equals
            // compares whole classes and not names.
            return clazz.cast(OrderStatusRealmProxy.copyOrUpdate(realm, (OrderStatus) obj, update, cache));
        } else if (clazz.equals(PayoutService.class)) {
            return clazz.cast(PayoutServiceRealmProxy.copyOrUpdate(realm, (PayoutService) obj, update, cache));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(KeyValueRealmProxy.copyOrUpdate(realm, (KeyValue) obj, update, cache));
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return clazz.cast(OrderPaymentStatusRealmProxy.copyOrUpdate(realm, (OrderPaymentStatus) obj, update, cache));
        } else if (clazz.equals(ProgressItem.class)) {
            return clazz.cast(ProgressItemRealmProxy.copyOrUpdate(realm, (ProgressItem) obj, update, cache));
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return clazz.cast(OrderStatusHistoryRealmProxy.copyOrUpdate(realm, (OrderStatusHistory) obj, update, cache));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(DiscountRealmProxy.copyOrUpdate(realm, (Discount) obj, update, cache));
        } else if (clazz.equals(SyncOrder.class)) {
            // SyncTask, SyncOperation and SyncOrder come from the synchronization package and are
            // each dispatched separately. An object of any other class from that package would
            // pass every test and reach the throw.
            return clazz.cast(SyncOrderRealmProxy.copyOrUpdate(realm, (SyncOrder) obj, update, cache));
        } else if (clazz.equals(UserInfo.class)) {
            return clazz.cast(UserInfoRealmProxy.copyOrUpdate(realm, (UserInfo) obj, update, cache));
        } else if (clazz.equals(FiscalData.class)) {
            return clazz.cast(FiscalDataRealmProxy.copyOrUpdate(realm, (FiscalData) obj, update, cache));
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return clazz.cast(ShiftOpenProgressRealmProxy.copyOrUpdate(realm, (ShiftOpenProgress) obj, update, cache));
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            // This is the last listed type. A model type added to the module is handled only once
            // a matching else-if is inserted before the final else; until then, copying it reaches
            // the throw.
            return clazz.cast(FieldLangDataDescriptionRealmProxy.copyOrUpdate(realm, (FieldLangDataDescription) obj, update, cache));
        } else {
            // getMissingProxyClassException, inherited from RealmProxyMediator, builds the
            // exception and this line throws it. An unmatched class therefore never leaves this
            // method with a return value.
            throw getMissingProxyClassException(clazz);
        }
    }

}
