/*
 * Builds a stored model object from a JSON stream by matching the requested model class against a
 * fixed list and handing the reader to that class's proxy. The single override,
 * createUsingJsonStream, first passes the class to checkClass. It then compares the class by exact
 * equality with each model class in turn. The first match calls that proxy's static
 * createUsingJsonStream with the same Realm and reader, and casts the result to the requested
 * type. A class that matches no branch ends in the exception built by
 * getMissingProxyClassException, and since the class has no fields, each call depends only on its
 * arguments.
 */
package io.realm;

import android.util.JsonReader;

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

import java.io.IOException;

/**
 * Mediator that routes model creation from a JSON stream to the matching proxy for each
 * model class.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever the proxy for clazz produces, typed as E through clazz.cast. A proxy result
     * of another type would throw ClassCastException at the cast, while a null result passes
     * through as null. An IOException raised while reading propagates unchanged, since nothing
     * here catches it. The annotation silences cast warnings on the many clazz.cast calls below.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any comparison. Every branch below calls clazz.equals, so a null clazz that
        // got past this call would fail at the first test with a NullPointerException instead of
        // reaching the missing-proxy exception.
        checkClass(clazz);

        // Matching uses equals on Class objects, so it is exact, not an instanceof test: a
        // subclass of ShopOfferType, or a proxy class passed in as clazz, matches no branch and
        // ends in the missing-proxy exception. Each of the 83 classes appears in exactly one
        // branch, so branch order never changes which proxy is chosen; it only decides how many
        // comparisons run first.
        if (clazz.equals(ShopOfferType.class)) {
            // The mediator never reads from the stream itself; all reading is left to the proxy,
            // so where the reader stands after return depends only on that proxy.
            return clazz.cast(ShopOfferTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Localization.class)) {
            return clazz.cast(LocalizationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Markups.class)) {
            return clazz.cast(MarkupsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return clazz.cast(ShopOfferTypeAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TradePoint.class)) {
            return clazz.cast(TradePointRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Check.class)) {
            return clazz.cast(CheckRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CatalogCategory.class)) {
            return clazz.cast(CatalogCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EmployeeStatus.class)) {
            return clazz.cast(EmployeeStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Egais.class)) {
            return clazz.cast(EgaisRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return clazz.cast(EmployeeDiscountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return clazz.cast(OrderPaymentStatusHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderReviewType.class)) {
            return clazz.cast(OrderReviewTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncTask.class)) {
            return clazz.cast(SyncTaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttributeValue.class)) {
            return clazz.cast(AttributeValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldLangData.class)) {
            return clazz.cast(FieldLangDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(DeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldItem.class)) {
            return clazz.cast(FieldItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderRatingType.class)) {
            return clazz.cast(OrderRatingTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncOperation.class)) {
            return clazz.cast(SyncOperationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MeasureUnit.class)) {
            return clazz.cast(MeasureUnitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Operation.class)) {
            return clazz.cast(OperationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Order.class)) {
            // With clazz equal to Order.class, the cast hands the proxy's result back to the
            // caller typed as Order.
            return clazz.cast(OrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderDiscount.class)) {
            return clazz.cast(OrderDiscountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Catalog.class)) {
            return clazz.cast(CatalogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GlobalSetting.class)) {
            return clazz.cast(GlobalSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ClientContactDetails.class)) {
            return clazz.cast(ClientContactDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceEvent.class)) {
            return clazz.cast(DeviceEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OperationSubType.class)) {
            return clazz.cast(OperationSubTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return clazz.cast(FieldLangDataExampleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return clazz.cast(OperationStatusHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Validator.class)) {
            return clazz.cast(ValidatorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShopOffer.class)) {
            return clazz.cast(ShopOfferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaymentIn.class)) {
            return clazz.cast(PaymentInRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldParams.class)) {
            return clazz.cast(FieldParamsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return clazz.cast(ShiftCloseProgressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceIn.class)) {
            return clazz.cast(ServiceInRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NumberCounter.class)) {
            return clazz.cast(NumberCounterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return clazz.cast(OrderShopServiceFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SumByType.class)) {
            return clazz.cast(SumByTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Tax.class)) {
            return clazz.cast(TaxRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EmployeeInfo.class)) {
            return clazz.cast(EmployeeInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Settings.class)) {
            return clazz.cast(SettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Shift.class)) {
            return clazz.cast(ShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(PictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DiscountType.class)) {
            return clazz.cast(DiscountTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return clazz.cast(PayoutServiceGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Device.class)) {
            return clazz.cast(DeviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OperationType.class)) {
            return clazz.cast(OperationTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaymentStatus.class)) {
            return clazz.cast(PaymentStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return clazz.cast(SystemOfTaxationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmNumber.class)) {
            return clazz.cast(RealmNumberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Client.class)) {
            return clazz.cast(ClientRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(CurrencyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Permission.class)) {
            return clazz.cast(PermissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoyaltySetting.class)) {
            return clazz.cast(LoyaltySettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OperationStatus.class)) {
            return clazz.cast(OperationStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProductStatus.class)) {
            return clazz.cast(ProductStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(GroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderReview.class)) {
            return clazz.cast(OrderReviewRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderShopService.class)) {
            return clazz.cast(OrderShopServiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Commission.class)) {
            return clazz.cast(CommissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return clazz.cast(FieldLangDataTitleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderStatus.class)) {
            return clazz.cast(OrderStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PayoutService.class)) {
            return clazz.cast(PayoutServiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(KeyValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return clazz.cast(OrderPaymentStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProgressItem.class)) {
            return clazz.cast(ProgressItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return clazz.cast(OrderStatusHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(DiscountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncOrder.class)) {
            return clazz.cast(SyncOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserInfo.class)) {
            return clazz.cast(UserInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FiscalData.class)) {
            return clazz.cast(FiscalDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return clazz.cast(ShiftOpenProgressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            return clazz.cast(FieldLangDataDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached when clazz equals none of the 83 listed classes, for example a model added
            // to the project without a branch here, or a subclass of a listed model. The helper
            // only builds the exception and this line throws it, so the method never returns
            // without calling a proxy. Supporting a new model means adding a branch above that
            // calls its proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

}
