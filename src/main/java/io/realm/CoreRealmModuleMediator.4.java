/*
 * Maps a Realm model class to the list of field names held by its generated proxy, as the Realm
 * runtime's mediator contract requires. The single method first hands the class to the inherited
 * checkClass. It then compares the class against 83 model classes in a fixed chain of equality
 * tests and returns the matching proxy's static field-name list. Nothing is cached or shared
 * between calls, and each call walks the chain from the top. A class that matches no branch falls
 * through to an exception built by the inherited getMissingProxyClassException.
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
import java.util.List;

// Each branch delegates to the generated proxy's own getFieldNames(); a class with no
// proxy in this module ends in the missing-proxy exception.
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Overrides the mediator's field-name lookup. The returned list is exactly what the chosen
     * proxy's static getFieldNames() returns, with no wrapping or filtering added here. For
     * example, passing Tax.class returns TaxRealmProxy.getFieldNames(), while a class outside this
     * module gets no list because the method ends in a throw.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Runs before any comparison because every branch below calls clazz.equals, so a null
        // clazz reaching the chain would raise a NullPointerException at the first test. Whatever
        // checkClass enforces therefore decides the outcome first.
        checkClass(clazz);

        // Matching uses Class.equals, which is exact identity, so a subclass of a listed model
        // does not match its parent's branch and runs through all 83 tests to the throw. No class
        // is listed twice, so branch order changes only the cost and never the result.
        // ShopOfferType.class matches on the first test, while an unlisted class pays for all 83.
        if (clazz.equals(ShopOfferType.class)) {
            return ShopOfferTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(Localization.class)) {
            return LocalizationRealmProxy.getFieldNames();
        } else if (clazz.equals(Markups.class)) {
            return MarkupsRealmProxy.getFieldNames();
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return ShopOfferTypeAttributeRealmProxy.getFieldNames();
        } else if (clazz.equals(TradePoint.class)) {
            return TradePointRealmProxy.getFieldNames();
        } else if (clazz.equals(Check.class)) {
            return CheckRealmProxy.getFieldNames();
        } else if (clazz.equals(CatalogCategory.class)) {
            return CatalogCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(EmployeeStatus.class)) {
            return EmployeeStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(Egais.class)) {
            return EgaisRealmProxy.getFieldNames();
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return EmployeeDiscountRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return OrderPaymentStatusHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderReviewType.class)) {
            return OrderReviewTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncTask.class)) {
            return SyncTaskRealmProxy.getFieldNames();
        } else if (clazz.equals(AttributeValue.class)) {
            return AttributeValueRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldLangData.class)) {
            return FieldLangDataRealmProxy.getFieldNames();
        } else if (clazz.equals(DeviceInfo.class)) {
            return DeviceInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldItem.class)) {
            return FieldItemRealmProxy.getFieldNames();
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderRatingType.class)) {
            return OrderRatingTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncOperation.class)) {
            return SyncOperationRealmProxy.getFieldNames();
        } else if (clazz.equals(MeasureUnit.class)) {
            return MeasureUnitRealmProxy.getFieldNames();
        } else if (clazz.equals(Operation.class)) {
            return OperationRealmProxy.getFieldNames();
        } else if (clazz.equals(Order.class)) {
            return OrderRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderDiscount.class)) {
            return OrderDiscountRealmProxy.getFieldNames();
        } else if (clazz.equals(Catalog.class)) {
            return CatalogRealmProxy.getFieldNames();
        } else if (clazz.equals(GlobalSetting.class)) {
            return GlobalSettingRealmProxy.getFieldNames();
        } else if (clazz.equals(ClientContactDetails.class)) {
            return ClientContactDetailsRealmProxy.getFieldNames();
        } else if (clazz.equals(DeviceEvent.class)) {
            return DeviceEventRealmProxy.getFieldNames();
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.getFieldNames();
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.getFieldNames();
        } else if (clazz.equals(OperationSubType.class)) {
            return OperationSubTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return FieldLangDataExampleRealmProxy.getFieldNames();
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return OperationStatusHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(Validator.class)) {
            return ValidatorRealmProxy.getFieldNames();
        } else if (clazz.equals(ShopOffer.class)) {
            return ShopOfferRealmProxy.getFieldNames();
        } else if (clazz.equals(PaymentIn.class)) {
            return PaymentInRealmProxy.getFieldNames();
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldParams.class)) {
            return FieldParamsRealmProxy.getFieldNames();
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return ShiftCloseProgressRealmProxy.getFieldNames();
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.getFieldNames();
        } else if (clazz.equals(ServiceIn.class)) {
            return ServiceInRealmProxy.getFieldNames();
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.getFieldNames();
        } else if (clazz.equals(NumberCounter.class)) {
            return NumberCounterRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return OrderShopServiceFieldRealmProxy.getFieldNames();
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.getFieldNames();
        } else if (clazz.equals(SumByType.class)) {
            return SumByTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.getFieldNames();
        } else if (clazz.equals(Tax.class)) {
            return TaxRealmProxy.getFieldNames();
        } else if (clazz.equals(EmployeeInfo.class)) {
            return EmployeeInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(Settings.class)) {
            return SettingsRealmProxy.getFieldNames();
        } else if (clazz.equals(Shift.class)) {
            return ShiftRealmProxy.getFieldNames();
        } else if (clazz.equals(Picture.class)) {
            return PictureRealmProxy.getFieldNames();
        } else if (clazz.equals(DiscountType.class)) {
            return DiscountTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return PayoutServiceGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(Device.class)) {
            return DeviceRealmProxy.getFieldNames();
        } else if (clazz.equals(OperationType.class)) {
            return OperationTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(PaymentStatus.class)) {
            return PaymentStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return SystemOfTaxationRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmNumber.class)) {
            return RealmNumberRealmProxy.getFieldNames();
        } else if (clazz.equals(Client.class)) {
            return ClientRealmProxy.getFieldNames();
        } else if (clazz.equals(Currency.class)) {
            return CurrencyRealmProxy.getFieldNames();
        } else if (clazz.equals(Permission.class)) {
            return PermissionRealmProxy.getFieldNames();
        } else if (clazz.equals(LoyaltySetting.class)) {
            return LoyaltySettingRealmProxy.getFieldNames();
        } else if (clazz.equals(OperationStatus.class)) {
            return OperationStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(ProductStatus.class)) {
            return ProductStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(Group.class)) {
            return GroupRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderReview.class)) {
            return OrderReviewRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderShopService.class)) {
            return OrderShopServiceRealmProxy.getFieldNames();
        } else if (clazz.equals(Commission.class)) {
            return CommissionRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return FieldLangDataTitleRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(PayoutService.class)) {
            return PayoutServiceRealmProxy.getFieldNames();
        } else if (clazz.equals(KeyValue.class)) {
            return KeyValueRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return OrderPaymentStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(ProgressItem.class)) {
            return ProgressItemRealmProxy.getFieldNames();
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return OrderStatusHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(Discount.class)) {
            return DiscountRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncOrder.class)) {
            return SyncOrderRealmProxy.getFieldNames();
        } else if (clazz.equals(UserInfo.class)) {
            return UserInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(FiscalData.class)) {
            return FiscalDataRealmProxy.getFieldNames();
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return ShiftOpenProgressRealmProxy.getFieldNames();
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            return FieldLangDataDescriptionRealmProxy.getFieldNames();
        }
        // Reached only when checkClass returned normally and no test matched.
        // getMissingProxyClassException builds the exception for clazz, and this statement throws
        // it, which also meets the compiler's demand that the method end in either a return or a
        // throw.
        throw getMissingProxyClassException(clazz);
    }
}
