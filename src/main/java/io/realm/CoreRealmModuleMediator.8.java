/*
 * Dispatches a Realm insert of one model object to the static insert method of the proxy class
 * generated for that object's model type. The model class is resolved first, either from the
 * object itself or, for a managed proxy, from its direct superclass. It is then tested against a
 * long if-else chain of exact class comparisons. The matching branch casts the object and passes
 * it on with the same Realm and cache map it received, so the proxy works on the caller's map. A
 * class that matches no branch ends in an exception from the base mediator.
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

/*
 * Mediator that routes Realm model objects to their generated proxies.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    // Finds the model class of the given object and calls the matching proxy's insert method.
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Holds the class used for every comparison below. It must be a model class and never a
        // proxy class, because the branches test with equals and a proxy's runtime class would
        // fall through to the exception.
        Class<RealmModel> clazz;
        // Objects that implement RealmObjectProxy are resolved to their direct superclass. For
        // example, an object whose class implements RealmObjectProxy and extends Order gives clazz
        // = Order.class and takes the Order branch. Only one level is climbed, so this relies on
        // the proxy class extending the model class directly. A null object fails the instanceof
        // test here and then throws NullPointerException on getClass() in the else branch.
        if (object instanceof RealmObjectProxy) {
            // The cast is unchecked. Nothing here confirms that the superclass is a model class,
            // and a wrong one simply matches no branch.
            clazz = ((Class<RealmModel>) object.getClass().getSuperclass());
        } else {
            // Unmanaged instances are looked up by their exact runtime class. A subclass of a
            // model class, such as one extending Product that is not a proxy, is not equal to
            // Product.class, so it reaches the final else and throws.
            clazz = (Class<RealmModel>) object.getClass();
        }
        // Each test uses equals rather than instanceof, so only an exact class match counts. The
        // listed classes are distinct, so at most one branch can match. Their order only affects
        // how many comparisons run before the hit; a class near the end, such as
        // FieldLangDataDescription, is compared against every earlier class first.
        if (clazz.equals(ShopOfferType.class)) {
            // The downcast cannot fail, because clazz equals ShopOfferType.class only when the
            // object is a ShopOfferType or an object whose direct superclass is ShopOfferType. The
            // same realm and cache references go through unchanged, so the proxy works on the
            // caller's map.
            ShopOfferTypeRealmProxy.insert(realm, (ShopOfferType) object, cache);
        } else if (clazz.equals(Localization.class)) {
            LocalizationRealmProxy.insert(realm, (Localization) object, cache);
        } else if (clazz.equals(Markups.class)) {
            MarkupsRealmProxy.insert(realm, (Markups) object, cache);
        } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
            // ShopOfferTypeAttribute is a separate class from ShopOfferType, and equality on Class
            // objects never confuses names that share a prefix, so each gets its own proxy.
            ShopOfferTypeAttributeRealmProxy.insert(realm, (ShopOfferTypeAttribute) object, cache);
        } else if (clazz.equals(TradePoint.class)) {
            TradePointRealmProxy.insert(realm, (TradePoint) object, cache);
        } else if (clazz.equals(Check.class)) {
            CheckRealmProxy.insert(realm, (Check) object, cache);
        } else if (clazz.equals(CatalogCategory.class)) {
            CatalogCategoryRealmProxy.insert(realm, (CatalogCategory) object, cache);
        } else if (clazz.equals(EmployeeStatus.class)) {
            EmployeeStatusRealmProxy.insert(realm, (EmployeeStatus) object, cache);
        } else if (clazz.equals(Egais.class)) {
            EgaisRealmProxy.insert(realm, (Egais) object, cache);
        } else if (clazz.equals(EmployeeDiscount.class)) {
            EmployeeDiscountRealmProxy.insert(realm, (EmployeeDiscount) object, cache);
        } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
            OrderPaymentStatusHistoryRealmProxy.insert(realm, (OrderPaymentStatusHistory) object, cache);
        } else if (clazz.equals(OrderReviewType.class)) {
            OrderReviewTypeRealmProxy.insert(realm, (OrderReviewType) object, cache);
        } else if (clazz.equals(SyncTask.class)) {
            SyncTaskRealmProxy.insert(realm, (SyncTask) object, cache);
        } else if (clazz.equals(AttributeValue.class)) {
            AttributeValueRealmProxy.insert(realm, (AttributeValue) object, cache);
        } else if (clazz.equals(FieldLangData.class)) {
            FieldLangDataRealmProxy.insert(realm, (FieldLangData) object, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            DeviceInfoRealmProxy.insert(realm, (DeviceInfo) object, cache);
        } else if (clazz.equals(FieldItem.class)) {
            FieldItemRealmProxy.insert(realm, (FieldItem) object, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(OrderRatingType.class)) {
            OrderRatingTypeRealmProxy.insert(realm, (OrderRatingType) object, cache);
        } else if (clazz.equals(SyncOperation.class)) {
            SyncOperationRealmProxy.insert(realm, (SyncOperation) object, cache);
        } else if (clazz.equals(MeasureUnit.class)) {
            MeasureUnitRealmProxy.insert(realm, (MeasureUnit) object, cache);
        } else if (clazz.equals(Operation.class)) {
            // Operation, OperationType, OperationSubType, OperationStatus and
            // OperationStatusHistory each have their own branch. An Operation object goes only to
            // OperationRealmProxy, and whatever that proxy does with related objects happens
            // inside its own insert.
            OperationRealmProxy.insert(realm, (Operation) object, cache);
        } else if (clazz.equals(Order.class)) {
            // Order, OrderDiscount, OrderStatus and the other Order-prefixed classes are matched
            // separately. An Order instance stops here and never reaches the later Order-prefixed
            // branches.
            OrderRealmProxy.insert(realm, (Order) object, cache);
        } else if (clazz.equals(OrderDiscount.class)) {
            OrderDiscountRealmProxy.insert(realm, (OrderDiscount) object, cache);
        } else if (clazz.equals(Catalog.class)) {
            CatalogRealmProxy.insert(realm, (Catalog) object, cache);
        } else if (clazz.equals(GlobalSetting.class)) {
            GlobalSettingRealmProxy.insert(realm, (GlobalSetting) object, cache);
        } else if (clazz.equals(ClientContactDetails.class)) {
            // ClientContactDetails is imported from the root package rather than the model
            // packages, yet it is dispatched exactly like the others, with its own proxy's insert
            // called the same way.
            ClientContactDetailsRealmProxy.insert(realm, (ClientContactDetails) object, cache);
        } else if (clazz.equals(DeviceEvent.class)) {
            DeviceEventRealmProxy.insert(realm, (DeviceEvent) object, cache);
        } else if (clazz.equals(Channel.class)) {
            ChannelRealmProxy.insert(realm, (Channel) object, cache);
        } else if (clazz.equals(Comment.class)) {
            CommentRealmProxy.insert(realm, (Comment) object, cache);
        } else if (clazz.equals(OperationSubType.class)) {
            OperationSubTypeRealmProxy.insert(realm, (OperationSubType) object, cache);
        } else if (clazz.equals(FieldLangDataExample.class)) {
            FieldLangDataExampleRealmProxy.insert(realm, (FieldLangDataExample) object, cache);
        } else if (clazz.equals(OperationStatusHistory.class)) {
            OperationStatusHistoryRealmProxy.insert(realm, (OperationStatusHistory) object, cache);
        } else if (clazz.equals(Validator.class)) {
            ValidatorRealmProxy.insert(realm, (Validator) object, cache);
        } else if (clazz.equals(ShopOffer.class)) {
            // ShopOffer is distinct from ShopOfferType, which is tested at the top of the chain. A
            // ShopOffer instance fails that first comparison and is routed here.
            ShopOfferRealmProxy.insert(realm, (ShopOffer) object, cache);
        } else if (clazz.equals(PaymentIn.class)) {
            PaymentInRealmProxy.insert(realm, (PaymentIn) object, cache);
        } else if (clazz.equals(Status.class)) {
            // Only the exact Status class matches here. OrderStatus, ProductStatus and
            // OperationStatus instances pass by and are matched by their own branches further
            // down.
            StatusRealmProxy.insert(realm, (Status) object, cache);
        } else if (clazz.equals(FieldParams.class)) {
            FieldParamsRealmProxy.insert(realm, (FieldParams) object, cache);
        } else if (clazz.equals(ShiftCloseProgress.class)) {
            // ShiftCloseProgress, ShiftOpenProgress and ProgressItem have separate branches, so
            // each progress class is routed only to its own proxy.
            ShiftCloseProgressRealmProxy.insert(realm, (ShiftCloseProgress) object, cache);
        } else if (clazz.equals(Profile.class)) {
            ProfileRealmProxy.insert(realm, (Profile) object, cache);
        } else if (clazz.equals(ServiceIn.class)) {
            ServiceInRealmProxy.insert(realm, (ServiceIn) object, cache);
        } else if (clazz.equals(Field.class)) {
            // Field is matched by exact class, so FieldItem, FieldParams and the FieldLangData
            // classes, which have separate branches, are never sent to FieldRealmProxy.
            FieldRealmProxy.insert(realm, (Field) object, cache);
        } else if (clazz.equals(NumberCounter.class)) {
            NumberCounterRealmProxy.insert(realm, (NumberCounter) object, cache);
        } else if (clazz.equals(OrderShopServiceField.class)) {
            OrderShopServiceFieldRealmProxy.insert(realm, (OrderShopServiceField) object, cache);
        } else if (clazz.equals(Employee.class)) {
            EmployeeRealmProxy.insert(realm, (Employee) object, cache);
        } else if (clazz.equals(SumByType.class)) {
            SumByTypeRealmProxy.insert(realm, (SumByType) object, cache);
        } else if (clazz.equals(Product.class)) {
            ProductRealmProxy.insert(realm, (Product) object, cache);
        } else if (clazz.equals(Tax.class)) {
            TaxRealmProxy.insert(realm, (Tax) object, cache);
        } else if (clazz.equals(EmployeeInfo.class)) {
            EmployeeInfoRealmProxy.insert(realm, (EmployeeInfo) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            // RealmString and RealmNumber, further down, are model classes like the rest and are
            // dispatched the same way. No branch tests String or Number, so plain values never get
            // here as a match.
            RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(Settings.class)) {
            SettingsRealmProxy.insert(realm, (Settings) object, cache);
        } else if (clazz.equals(Shift.class)) {
            ShiftRealmProxy.insert(realm, (Shift) object, cache);
        } else if (clazz.equals(Picture.class)) {
            PictureRealmProxy.insert(realm, (Picture) object, cache);
        } else if (clazz.equals(DiscountType.class)) {
            DiscountTypeRealmProxy.insert(realm, (DiscountType) object, cache);
        } else if (clazz.equals(PayoutServiceGroup.class)) {
            PayoutServiceGroupRealmProxy.insert(realm, (PayoutServiceGroup) object, cache);
        } else if (clazz.equals(Device.class)) {
            DeviceRealmProxy.insert(realm, (Device) object, cache);
        } else if (clazz.equals(OperationType.class)) {
            OperationTypeRealmProxy.insert(realm, (OperationType) object, cache);
        } else if (clazz.equals(PaymentStatus.class)) {
            PaymentStatusRealmProxy.insert(realm, (PaymentStatus) object, cache);
        } else if (clazz.equals(SystemOfTaxation.class)) {
            SystemOfTaxationRealmProxy.insert(realm, (SystemOfTaxation) object, cache);
        } else if (clazz.equals(RealmNumber.class)) {
            RealmNumberRealmProxy.insert(realm, (RealmNumber) object, cache);
        } else if (clazz.equals(Client.class)) {
            ClientRealmProxy.insert(realm, (Client) object, cache);
        } else if (clazz.equals(Currency.class)) {
            CurrencyRealmProxy.insert(realm, (Currency) object, cache);
        } else if (clazz.equals(Permission.class)) {
            PermissionRealmProxy.insert(realm, (Permission) object, cache);
        } else if (clazz.equals(LoyaltySetting.class)) {
            LoyaltySettingRealmProxy.insert(realm, (LoyaltySetting) object, cache);
        } else if (clazz.equals(OperationStatus.class)) {
            OperationStatusRealmProxy.insert(realm, (OperationStatus) object, cache);
        } else if (clazz.equals(ProductStatus.class)) {
            ProductStatusRealmProxy.insert(realm, (ProductStatus) object, cache);
        } else if (clazz.equals(Group.class)) {
            // Group is the class imported from the services package, and the comparison is against
            // that exact Class object. A class named Group in another package would not match.
            GroupRealmProxy.insert(realm, (Group) object, cache);
        } else if (clazz.equals(OrderReview.class)) {
            OrderReviewRealmProxy.insert(realm, (OrderReview) object, cache);
        } else if (clazz.equals(OrderShopService.class)) {
            OrderShopServiceRealmProxy.insert(realm, (OrderShopService) object, cache);
        } else if (clazz.equals(Commission.class)) {
            CommissionRealmProxy.insert(realm, (Commission) object, cache);
        } else if (clazz.equals(FieldLangDataTitle.class)) {
            FieldLangDataTitleRealmProxy.insert(realm, (FieldLangDataTitle) object, cache);
        } else if (clazz.equals(OrderStatus.class)) {
            OrderStatusRealmProxy.insert(realm, (OrderStatus) object, cache);
        } else if (clazz.equals(PayoutService.class)) {
            PayoutServiceRealmProxy.insert(realm, (PayoutService) object, cache);
        } else if (clazz.equals(KeyValue.class)) {
            KeyValueRealmProxy.insert(realm, (KeyValue) object, cache);
        } else if (clazz.equals(OrderPaymentStatus.class)) {
            OrderPaymentStatusRealmProxy.insert(realm, (OrderPaymentStatus) object, cache);
        } else if (clazz.equals(ProgressItem.class)) {
            ProgressItemRealmProxy.insert(realm, (ProgressItem) object, cache);
        } else if (clazz.equals(OrderStatusHistory.class)) {
            OrderStatusHistoryRealmProxy.insert(realm, (OrderStatusHistory) object, cache);
        } else if (clazz.equals(Discount.class)) {
            // Discount here is the catalog Discount. OrderDiscount, EmployeeDiscount and
            // DiscountType each have earlier branches, so their instances never reach this test.
            DiscountRealmProxy.insert(realm, (Discount) object, cache);
        } else if (clazz.equals(SyncOrder.class)) {
            SyncOrderRealmProxy.insert(realm, (SyncOrder) object, cache);
        } else if (clazz.equals(UserInfo.class)) {
            UserInfoRealmProxy.insert(realm, (UserInfo) object, cache);
        } else if (clazz.equals(FiscalData.class)) {
            FiscalDataRealmProxy.insert(realm, (FiscalData) object, cache);
        } else if (clazz.equals(ShiftOpenProgress.class)) {
            ShiftOpenProgressRealmProxy.insert(realm, (ShiftOpenProgress) object, cache);
        } else if (clazz.equals(FieldLangDataDescription.class)) {
            // This is the last listed model class. An object reaching this test has already failed
            // every comparison above.
            FieldLangDataDescriptionRealmProxy.insert(realm, (FieldLangDataDescription) object, cache);
        } else {
            // Reached for any class with no branch, including non-proxy subclasses of model
            // classes. The exception comes from the inherited getMissingProxyClassException
            // helper, built from clazz. It is thrown before any proxy runs, so nothing has been
            // inserted through this call.
            throw getMissingProxyClassException(clazz);
        }
    }

}
