/*
 * Routes a schema check for one persisted model class to the generated proxy that knows that
 * class's table layout. The mediator holds no state: each call runs the base-class argument check,
 * then walks a chain of exact class comparisons until one matches. The matching proxy's static
 * validateTable receives the shared realm and the extra-columns flag unchanged, and its ColumnInfo
 * result is handed straight back to the caller. A class with no branch ends in an exception from
 * the base class, so every persisted model must appear in the chain.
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
import io.realm.internal.SharedRealm;

/**
 * Mediator subclass whose only override here is table validation. The branches below cover 83
 * model classes, one branch per class. Each branch names both the model class and the proxy class
 * paired with it, so the import list and the chain must be kept in step.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Validates the table schema for the given model class by dispatching to the matching proxy class.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The base-class check runs before the first clazz.equals call, so an argument it rejects
        // never reaches the comparisons or any proxy.
        checkClass(clazz);

        // Class.equals is an identity comparison, so only the exact model class matches; a
        // subclass, such as ShopOfferTypeRealmProxy.class if it were passed in, fails this test
        // and every other one, and would end at the missing-proxy exception.
        if (clazz.equals(ShopOfferType.class)) {
            // The allowExtraColumns flag is forwarded as received, and the proxy's ColumnInfo is
            // returned without being cached or inspected, so repeated calls repeat the proxy's
            // validation each time.
            return ShopOfferTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmNumber.class)) {
            return RealmNumberRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return OperationStatusHistoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ShopOffer.class)) {
            return ShopOfferRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return ShopOfferTypeAttributeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GlobalSetting.class)) {
            return GlobalSettingRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderRatingType.class)) {
            return OrderRatingTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return FieldLangDataTitleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Operation.class)) {
            return OperationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Egais.class)) {
            return EgaisRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(UserInfo.class)) {
            return UserInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return OrderPaymentStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Check.class)) {
            return CheckRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProductStatus.class)) {
            return ProductStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Group.class)) {
            return GroupRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncOperation.class)) {
            return SyncOperationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return OrderPaymentStatusHistoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            return FieldLangDataDescriptionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProgressItem.class)) {
            return ProgressItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return ShiftCloseProgressRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldLangData.class)) {
            return FieldLangDataRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return PayoutServiceGroupRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MeasureUnit.class)) {
            return MeasureUnitRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Commission.class)) {
            return CommissionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PaymentIn.class)) {
            return PaymentInRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Client.class)) {
            return ClientRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AttributeValue.class)) {
            return AttributeValueRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ServiceIn.class)) {
            return ServiceInRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderDiscount.class)) {
            return OrderDiscountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Picture.class)) {
            return PictureRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PaymentStatus.class)) {
            return PaymentStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return FieldLangDataExampleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldParams.class)) {
            return FieldParamsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FieldItem.class)) {
            return FieldItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Tax.class)) {
            return TaxRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OperationStatus.class)) {
            return OperationStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Discount.class)) {
            return DiscountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ClientContactDetails.class)) {
            return ClientContactDetailsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(LoyaltySetting.class)) {
            return LoyaltySettingRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SumByType.class)) {
            return SumByTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Device.class)) {
            return DeviceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return EmployeeDiscountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return ShiftOpenProgressRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Shift.class)) {
            return ShiftRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Markups.class)) {
            return MarkupsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(NumberCounter.class)) {
            return NumberCounterRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return OrderStatusHistoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EmployeeInfo.class)) {
            return EmployeeInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Localization.class)) {
            return LocalizationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PayoutService.class)) {
            return PayoutServiceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Permission.class)) {
            return PermissionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DeviceInfo.class)) {
            return DeviceInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CatalogCategory.class)) {
            return CatalogCategoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Catalog.class)) {
            return CatalogRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderReviewType.class)) {
            return OrderReviewTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OperationType.class)) {
            return OperationTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return SystemOfTaxationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderReview.class)) {
            return OrderReviewRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderShopService.class)) {
            return OrderShopServiceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncTask.class)) {
            return SyncTaskRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncOrder.class)) {
            return SyncOrderRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EmployeeStatus.class)) {
            return EmployeeStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FiscalData.class)) {
            return FiscalDataRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Order.class)) {
            return OrderRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DiscountType.class)) {
            return DiscountTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(KeyValue.class)) {
            return KeyValueRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TradePoint.class)) {
            return TradePointRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return OrderShopServiceFieldRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Validator.class)) {
            return ValidatorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Currency.class)) {
            return CurrencyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DeviceEvent.class)) {
            return DeviceEventRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Settings.class)) {
            return SettingsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OperationSubType.class)) {
            return OperationSubTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, so the
            // throw keyword on this line is what ends the call. Every path through the method
            // therefore either returns a proxy's result or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

}
