/*
 * Maps each model class of the app's Realm module to the proxy class that builds that class's
 * schema entry. createRealmObjectSchema takes a model class and a RealmSchema and tests the class
 * against a fixed if-else chain of 83 model classes. On a match it passes the schema to that
 * proxy's static createRealmObjectSchema and returns the result. A class that matches nothing ends
 * in the exception from getMissingProxyClassException. No state is kept between calls, so each
 * call stands alone.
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
import io.realm.internal.RealmProxyMediator;

/**
 * Extends RealmProxyMediator and fills in its per-class schema hook. The class declares no fields,
 * so one instance can serve any number of calls. It is package-private, so it is reachable only
 * from io.realm, the package whose proxy classes it names without imports.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the schema entry for one model class by handing the schema to that class's proxy.
     * Each test uses Class.equals, which compares identity, so only the exact model class matches.
     * A subclass of a model, or a proxy class, falls through to the exception even though it is
     * assignable to a listed class. For example, Order.class fails the first 22 tests and matches
     * the 23rd, so the result of OrderRealmProxy.createRealmObjectSchema(realmSchema) is returned.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // Any rejection made by checkClass happens here, before the first clazz.equals call below,
        // which would itself throw NullPointerException on a null clazz.
        checkClass(clazz);

        // Each of the 83 imported model classes has exactly one branch, so the order of branches
        // never changes which proxy answers. The order only sets how many comparisons a class
        // costs: one for ShopOfferType, up to 83 for FieldLangDataDescription or an unknown class.
        // A model class without a branch here reaches the else and throws, so a new model needs
        // both an import and a branch.
        if (clazz.equals(ShopOfferType.class)) {
            return ShopOfferTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Localization.class)) {
            return LocalizationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Markups.class)) {
            return MarkupsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return ShopOfferTypeAttributeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TradePoint.class)) {
            return TradePointRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Check.class)) {
            return CheckRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CatalogCategory.class)) {
            return CatalogCategoryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EmployeeStatus.class)) {
            return EmployeeStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Egais.class)) {
            return EgaisRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return EmployeeDiscountRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return OrderPaymentStatusHistoryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderReviewType.class)) {
            return OrderReviewTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncTask.class)) {
            return SyncTaskRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AttributeValue.class)) {
            return AttributeValueRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldLangData.class)) {
            return FieldLangDataRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DeviceInfo.class)) {
            return DeviceInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldItem.class)) {
            return FieldItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderRatingType.class)) {
            return OrderRatingTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncOperation.class)) {
            return SyncOperationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MeasureUnit.class)) {
            return MeasureUnitRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Operation.class)) {
            return OperationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Order.class)) {
            return OrderRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderDiscount.class)) {
            return OrderDiscountRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Catalog.class)) {
            return CatalogRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GlobalSetting.class)) {
            return GlobalSettingRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ClientContactDetails.class)) {
            return ClientContactDetailsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DeviceEvent.class)) {
            return DeviceEventRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OperationSubType.class)) {
            return OperationSubTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return FieldLangDataExampleRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return OperationStatusHistoryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Validator.class)) {
            return ValidatorRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ShopOffer.class)) {
            return ShopOfferRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PaymentIn.class)) {
            return PaymentInRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldParams.class)) {
            return FieldParamsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return ShiftCloseProgressRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ServiceIn.class)) {
            return ServiceInRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(NumberCounter.class)) {
            return NumberCounterRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return OrderShopServiceFieldRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SumByType.class)) {
            return SumByTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Tax.class)) {
            return TaxRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EmployeeInfo.class)) {
            return EmployeeInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Settings.class)) {
            return SettingsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Shift.class)) {
            return ShiftRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Picture.class)) {
            return PictureRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DiscountType.class)) {
            return DiscountTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return PayoutServiceGroupRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Device.class)) {
            return DeviceRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OperationType.class)) {
            return OperationTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PaymentStatus.class)) {
            return PaymentStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return SystemOfTaxationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmNumber.class)) {
            return RealmNumberRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Client.class)) {
            return ClientRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Currency.class)) {
            return CurrencyRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Permission.class)) {
            return PermissionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(LoyaltySetting.class)) {
            return LoyaltySettingRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OperationStatus.class)) {
            return OperationStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProductStatus.class)) {
            return ProductStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Group.class)) {
            return GroupRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderReview.class)) {
            return OrderReviewRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderShopService.class)) {
            return OrderShopServiceRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Commission.class)) {
            return CommissionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return FieldLangDataTitleRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PayoutService.class)) {
            return PayoutServiceRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(KeyValue.class)) {
            return KeyValueRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return OrderPaymentStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProgressItem.class)) {
            return ProgressItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return OrderStatusHistoryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Discount.class)) {
            return DiscountRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncOrder.class)) {
            return SyncOrderRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(UserInfo.class)) {
            return UserInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FiscalData.class)) {
            return FiscalDataRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return ShiftOpenProgressRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            return FieldLangDataDescriptionRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // The exception from getMissingProxyClassException is thrown rather than returned.
            // This method therefore never returns null itself: every result it returns comes from
            // one of the proxy calls above.
            throw getMissingProxyClassException(clazz);
        }
    }

}
