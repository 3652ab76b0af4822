/*
 * Routes a request to build or update a Realm object from JSON to the generated proxy for the
 * requested model class. createOrUpdateUsingJsonObject first validates the class, then tests it by
 * exact equality against a fixed if/else chain of model classes. On a match it calls that proxy's
 * static method with the same realm, json and update arguments and casts the result back to the
 * requested type. The mediator keeps no state between calls, and a class absent from the chain
 * ends in the exception from getMissingProxyClassException.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm module mediator for the core model classes. Operations on a model
 * class are dispatched on the requested class to the matching proxy.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the object that the chosen proxy builds from json in realm, typed as the requested
     * class E. The method parses nothing itself, so field handling, nested objects and any
     * primary-key lookup all happen inside the selected proxy. A JSONException raised by that
     * proxy is not caught here and reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass is inherited from RealmProxyMediator and runs before any comparison. An
        // unacceptable class argument therefore fails here, instead of falling through every
        // branch to the missing-proxy exception at the end.
        checkClass(clazz);

        // Matching uses Class.equals, which compares Class objects by identity, so only the exact
        // model class selects a branch. A subclass, or a generated proxy class such as
        // ShopOfferTypeRealmProxy.class itself, matches none of these conditions and ends in the
        // final else. Branch order changes only how many comparisons run, never which branch wins,
        // because at most one condition can be equal.
        if (clazz.equals(ShopOfferType.class)) {
            // clazz.cast checks at run time that the proxy's result is an instance of clazz and
            // returns it typed as E. A mismatch would raise ClassCastException, while a null
            // result passes through as null.
            return clazz.cast(ShopOfferTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Localization.class)) {
            return clazz.cast(LocalizationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Markups.class)) {
            return clazz.cast(MarkupsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return clazz.cast(ShopOfferTypeAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TradePoint.class)) {
            return clazz.cast(TradePointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Check.class)) {
            return clazz.cast(CheckRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CatalogCategory.class)) {
            return clazz.cast(CatalogCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EmployeeStatus.class)) {
            return clazz.cast(EmployeeStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Egais.class)) {
            return clazz.cast(EgaisRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return clazz.cast(EmployeeDiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return clazz.cast(OrderPaymentStatusHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderReviewType.class)) {
            return clazz.cast(OrderReviewTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncTask.class)) {
            return clazz.cast(SyncTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttributeValue.class)) {
            return clazz.cast(AttributeValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldLangData.class)) {
            return clazz.cast(FieldLangDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldItem.class)) {
            return clazz.cast(FieldItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderRatingType.class)) {
            return clazz.cast(OrderRatingTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncOperation.class)) {
            return clazz.cast(SyncOperationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MeasureUnit.class)) {
            return clazz.cast(MeasureUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Operation.class)) {
            return clazz.cast(OperationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Order.class)) {
            return clazz.cast(OrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderDiscount.class)) {
            return clazz.cast(OrderDiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Catalog.class)) {
            return clazz.cast(CatalogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GlobalSetting.class)) {
            return clazz.cast(GlobalSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ClientContactDetails.class)) {
            return clazz.cast(ClientContactDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeviceEvent.class)) {
            return clazz.cast(DeviceEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OperationSubType.class)) {
            return clazz.cast(OperationSubTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return clazz.cast(FieldLangDataExampleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return clazz.cast(OperationStatusHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Validator.class)) {
            return clazz.cast(ValidatorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShopOffer.class)) {
            return clazz.cast(ShopOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaymentIn.class)) {
            return clazz.cast(PaymentInRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldParams.class)) {
            return clazz.cast(FieldParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return clazz.cast(ShiftCloseProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceIn.class)) {
            return clazz.cast(ServiceInRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NumberCounter.class)) {
            return clazz.cast(NumberCounterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return clazz.cast(OrderShopServiceFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SumByType.class)) {
            return clazz.cast(SumByTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Tax.class)) {
            return clazz.cast(TaxRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EmployeeInfo.class)) {
            return clazz.cast(EmployeeInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Settings.class)) {
            return clazz.cast(SettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Shift.class)) {
            return clazz.cast(ShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(PictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiscountType.class)) {
            return clazz.cast(DiscountTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return clazz.cast(PayoutServiceGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Device.class)) {
            return clazz.cast(DeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OperationType.class)) {
            return clazz.cast(OperationTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaymentStatus.class)) {
            return clazz.cast(PaymentStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return clazz.cast(SystemOfTaxationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmNumber.class)) {
            return clazz.cast(RealmNumberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Client.class)) {
            return clazz.cast(ClientRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(CurrencyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Permission.class)) {
            return clazz.cast(PermissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LoyaltySetting.class)) {
            return clazz.cast(LoyaltySettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OperationStatus.class)) {
            return clazz.cast(OperationStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProductStatus.class)) {
            return clazz.cast(ProductStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(GroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderReview.class)) {
            return clazz.cast(OrderReviewRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderShopService.class)) {
            return clazz.cast(OrderShopServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Commission.class)) {
            return clazz.cast(CommissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return clazz.cast(FieldLangDataTitleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderStatus.class)) {
            return clazz.cast(OrderStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PayoutService.class)) {
            return clazz.cast(PayoutServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(KeyValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return clazz.cast(OrderPaymentStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgressItem.class)) {
            return clazz.cast(ProgressItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return clazz.cast(OrderStatusHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncOrder.class)) {
            return clazz.cast(SyncOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserInfo.class)) {
            return clazz.cast(UserInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FiscalData.class)) {
            return clazz.cast(FiscalDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return clazz.cast(ShiftOpenProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            return clazz.cast(FieldLangDataDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // getMissingProxyClassException, inherited from RealmProxyMediator, builds the
            // exception that is thrown here. No proxy is called on this path, so nothing is
            // written to realm for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }
}
