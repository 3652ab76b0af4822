/*
 * Registers a fixed group of model classes with a Realm mediator and turns a model class into the
 * Table that stores it. A static initializer fills an unmodifiable set with one Class object per
 * model type, once, when the class is loaded. createTable first runs the base class's checkClass
 * on the class it is given. It then walks an if-else chain that compares the class with each model
 * class, in the same order as the set, and passes the SharedRealm to the initTable method of the
 * proxy class named after the match. A class that matches no branch ends in the exception the base
 * class builds through getMissingProxyClassException.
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
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A RealmProxyMediator implementation mediating access to Realm model classes.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {
    /**
     * Holds the model classes this module lists. It is static final and assigned once, at the end
     * of the static block, so class initialization fills it completely before any other code can
     * read it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled through a local HashSet so the field is assigned only once the set is complete.
        // Adding the same class twice would be ignored, and iteration order follows hashing, not
        // the order of these calls.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each add below has a matching branch in createTable, in the same order. A class listed
        // here without a branch there reaches the missing-proxy exception once it gets past
        // checkClass.
        modelClasses.add(ShopOfferType.class);
        modelClasses.add(Localization.class);
        modelClasses.add(Markups.class);
        modelClasses.add(ShopOfferTypeAttribute.class);
        modelClasses.add(TradePoint.class);
        modelClasses.add(Check.class);
        modelClasses.add(CatalogCategory.class);
        modelClasses.add(EmployeeStatus.class);
        modelClasses.add(Egais.class);
        modelClasses.add(EmployeeDiscount.class);
        modelClasses.add(OrderPaymentStatusHistory.class);
        modelClasses.add(OrderReviewType.class);
        modelClasses.add(SyncTask.class);
        modelClasses.add(AttributeValue.class);
        modelClasses.add(FieldLangData.class);
        modelClasses.add(DeviceInfo.class);
        modelClasses.add(FieldItem.class);
        modelClasses.add(Account.class);
        modelClasses.add(OrderRatingType.class);
        modelClasses.add(SyncOperation.class);
        modelClasses.add(MeasureUnit.class);
        modelClasses.add(Operation.class);
        modelClasses.add(Order.class);
        modelClasses.add(OrderDiscount.class);
        modelClasses.add(Catalog.class);
        modelClasses.add(GlobalSetting.class);
        // Membership is by Class object, so a model class imported from outside the model
        // packages, such as this one, is listed the same way as the rest.
        modelClasses.add(ClientContactDetails.class);
        modelClasses.add(DeviceEvent.class);
        modelClasses.add(Channel.class);
        modelClasses.add(Comment.class);
        modelClasses.add(OperationSubType.class);
        modelClasses.add(FieldLangDataExample.class);
        modelClasses.add(OperationStatusHistory.class);
        modelClasses.add(Validator.class);
        modelClasses.add(ShopOffer.class);
        modelClasses.add(PaymentIn.class);
        modelClasses.add(Status.class);
        modelClasses.add(FieldParams.class);
        modelClasses.add(ShiftCloseProgress.class);
        modelClasses.add(Profile.class);
        modelClasses.add(ServiceIn.class);
        modelClasses.add(Field.class);
        modelClasses.add(NumberCounter.class);
        modelClasses.add(OrderShopServiceField.class);
        modelClasses.add(Employee.class);
        modelClasses.add(SumByType.class);
        modelClasses.add(Product.class);
        modelClasses.add(Tax.class);
        modelClasses.add(EmployeeInfo.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(Settings.class);
        modelClasses.add(Shift.class);
        modelClasses.add(Picture.class);
        modelClasses.add(DiscountType.class);
        modelClasses.add(PayoutServiceGroup.class);
        modelClasses.add(Device.class);
        modelClasses.add(OperationType.class);
        modelClasses.add(PaymentStatus.class);
        modelClasses.add(SystemOfTaxation.class);
        modelClasses.add(RealmNumber.class);
        modelClasses.add(Client.class);
        modelClasses.add(Currency.class);
        modelClasses.add(Permission.class);
        modelClasses.add(LoyaltySetting.class);
        modelClasses.add(OperationStatus.class);
        modelClasses.add(ProductStatus.class);
        modelClasses.add(Group.class);
        modelClasses.add(OrderReview.class);
        modelClasses.add(OrderShopService.class);
        modelClasses.add(Commission.class);
        modelClasses.add(FieldLangDataTitle.class);
        modelClasses.add(OrderStatus.class);
        modelClasses.add(PayoutService.class);
        modelClasses.add(KeyValue.class);
        modelClasses.add(OrderPaymentStatus.class);
        modelClasses.add(ProgressItem.class);
        modelClasses.add(OrderStatusHistory.class);
        modelClasses.add(Discount.class);
        modelClasses.add(SyncOrder.class);
        modelClasses.add(UserInfo.class);
        modelClasses.add(FiscalData.class);
        modelClasses.add(ShiftOpenProgress.class);
        modelClasses.add(FieldLangDataDescription.class);
        // After wrapping, any add or remove on the field throws UnsupportedOperationException. The
        // local set is not kept anywhere else, so the contents cannot change after this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Called with a model class and an open SharedRealm. It returns whatever Table the matching
     * proxy's initTable gives back, or it throws.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Runs before the chain, so whatever the base check rejects never reaches any initTable
        // call or the fallback exception below.
        checkClass(clazz);

        // Class.equals compares identity, so only the exact class matches. A subclass, or a
        // same-named class from another class loader, falls through to the later branches. For
        // example, clazz = ShopOfferType.class returns here after one comparison.
        if (clazz.equals(ShopOfferType.class)) {
            // The SharedRealm is passed on unchanged and the proxy's Table is returned as is. This
            // mediator does no further work on it, and the same pattern holds in every branch.
            return ShopOfferTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Localization.class)) {
            return LocalizationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Markups.class)) {
            return MarkupsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            return ShopOfferTypeAttributeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TradePoint.class)) {
            return TradePointRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Check.class)) {
            return CheckRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CatalogCategory.class)) {
            return CatalogCategoryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EmployeeStatus.class)) {
            return EmployeeStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Egais.class)) {
            return EgaisRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EmployeeDiscount.class)) {
            return EmployeeDiscountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            return OrderPaymentStatusHistoryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderReviewType.class)) {
            return OrderReviewTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncTask.class)) {
            return SyncTaskRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AttributeValue.class)) {
            return AttributeValueRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldLangData.class)) {
            return FieldLangDataRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DeviceInfo.class)) {
            return DeviceInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldItem.class)) {
            return FieldItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderRatingType.class)) {
            return OrderRatingTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncOperation.class)) {
            return SyncOperationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MeasureUnit.class)) {
            return MeasureUnitRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Operation.class)) {
            return OperationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Order.class)) {
            // Each class appears in only one branch, so branch order affects only how many
            // comparisons run, never which proxy is chosen. Trace: Order.class misses the 22
            // earlier tests, Operation among them, and matches on the 23rd.
            return OrderRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderDiscount.class)) {
            return OrderDiscountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Catalog.class)) {
            return CatalogRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GlobalSetting.class)) {
            return GlobalSettingRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ClientContactDetails.class)) {
            // The proxy is named without an import, so it resolves in this package like the
            // others, even though its model class lives in a different package.
            return ClientContactDetailsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DeviceEvent.class)) {
            return DeviceEventRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OperationSubType.class)) {
            return OperationSubTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldLangDataExample.class)) {
            return FieldLangDataExampleRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OperationStatusHistory.class)) {
            return OperationStatusHistoryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Validator.class)) {
            return ValidatorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ShopOffer.class)) {
            return ShopOfferRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PaymentIn.class)) {
            return PaymentInRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Status.class)) {
            // Status and the other status types (OrderStatus, OperationStatus, ProductStatus and
            // so on) each have their own branch. Because matching is exact, this branch catches
            // only Status.class itself, never a type that extends it.
            return StatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldParams.class)) {
            return FieldParamsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            return ShiftCloseProgressRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ServiceIn.class)) {
            return ServiceInRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(NumberCounter.class)) {
            return NumberCounterRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderShopServiceField.class)) {
            return OrderShopServiceFieldRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SumByType.class)) {
            return SumByTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Product.class)) {
            // Product and ProductStatus are separate classes with separate proxies and tables. The
            // exact comparison keeps either one from ever matching the other's branch.
            return ProductRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Tax.class)) {
            return TaxRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EmployeeInfo.class)) {
            return EmployeeInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Settings.class)) {
            return SettingsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Shift.class)) {
            return ShiftRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Picture.class)) {
            return PictureRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DiscountType.class)) {
            return DiscountTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            return PayoutServiceGroupRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Device.class)) {
            return DeviceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OperationType.class)) {
            return OperationTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PaymentStatus.class)) {
            return PaymentStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SystemOfTaxation.class)) {
            return SystemOfTaxationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmNumber.class)) {
            return RealmNumberRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Client.class)) {
            return ClientRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Currency.class)) {
            return CurrencyRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Permission.class)) {
            return PermissionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(LoyaltySetting.class)) {
            return LoyaltySettingRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OperationStatus.class)) {
            return OperationStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProductStatus.class)) {
            return ProductStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Group.class)) {
            return GroupRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderReview.class)) {
            return OrderReviewRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderShopService.class)) {
            return OrderShopServiceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Commission.class)) {
            return CommissionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            return FieldLangDataTitleRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PayoutService.class)) {
            return PayoutServiceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(KeyValue.class)) {
            return KeyValueRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            return OrderPaymentStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProgressItem.class)) {
            return ProgressItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OrderStatusHistory.class)) {
            return OrderStatusHistoryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Discount.class)) {
            return DiscountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncOrder.class)) {
            return SyncOrderRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(UserInfo.class)) {
            return UserInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FiscalData.class)) {
            return FiscalDataRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            return ShiftOpenProgressRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            // The last branch, reached only after every earlier comparison has failed.
            // FieldLangDataDescription.class therefore costs the full length of the chain before
            // its proxy's initTable runs.
            return FieldLangDataDescriptionRealmProxy.initTable(sharedRealm);
        }
        // Reached only when clazz equals none of the listed classes. The base class builds the
        // exception and it is thrown here, so every path through the method either returns a
        // proxy's Table or throws.
        throw getMissingProxyClassException(clazz);
    }

}
