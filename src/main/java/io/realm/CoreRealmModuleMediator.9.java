/*
 * Bulk-inserts a collection of Realm model objects, deciding from the first element alone which
 * generated proxy class handles the whole batch. insert reads one object and resolves its model
 * class. It calls that proxy's single-object insert, then, if elements remain, passes the same
 * partly consumed iterator and the same cache map to that proxy's iterator overload. Both steps
 * are if-else chains over the same 83 model classes, compared by exact class equality, and an
 * unmatched class ends in the exception built by the inherited getMissingProxyClassException. An
 * empty collection inserts nothing and raises no error.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Mediator that routes Realm operations to the generated proxy for each model type.
 * Bulk insert picks the proxy matching the first object's class and inserts the first
 * object, then hands the remaining objects to that proxy through the iterator.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Overrides the bulk insert of RealmProxyMediator, passing realm through unchanged to
     * whichever proxy is chosen. The objects collection must not be null: objects.iterator() is
     * the first call, so a null argument throws NullPointerException before any type check. The
     * method returns nothing. Its only effect is the proxy insert calls made below.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A raw Iterator is used, so each element comes back as Object and must be cast. The same
        // iterator object is later handed to a proxy, which continues from wherever this method
        // left it.
        Iterator iterator = objects.iterator();
        // Sized to the collection so the map need not grow while a batch is inserted; a size of 0
        // is legal for HashMap and just gives an empty map. The single map instance is shared by
        // the first-object call and the iterator call, so both proxy calls work against the same
        // keys and Long values.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this test fails and the method returns with the unused map. No
        // class is resolved, so an empty collection never reaches the missing-proxy exception.
        if (iterator.hasNext()) {
            // Only this first element decides the proxy for the whole call. A null element is not
            // rejected here: instanceof is false for null, so the later object.getClass() throws
            // NullPointerException.
            RealmModel object = (RealmModel) iterator.next();
            // Raw Class, compared below with equals against literal model class objects; Class
            // equality is identity, so only the exact same class matches.
            Class clazz;
            // An object already backed by Realm is an instance of a generated proxy subclass that
            // implements RealmObjectProxy. Its runtime class is therefore not one of the model
            // classes listed below.
            if (object instanceof RealmObjectProxy) {
                // Stepping up one level turns a proxy's runtime class into the model class it
                // extends. For example, an object whose class extends Order and implements
                // RealmObjectProxy yields Order.class and is routed to OrderRealmProxy. Only one
                // level is taken, so the model class must be the proxy's direct superclass.
                clazz = object.getClass().getSuperclass();
            } else {
                // A plain model object is matched by its own class. A non-proxy subclass of a
                // model class therefore matches no branch below, because equals does not accept
                // subclasses, and ends at the missing-proxy exception.
                clazz = object.getClass();
            }


            // A linear chain: the first object's class is compared against each literal in turn
            // until one matches. Because matching is exact equality, at most one branch can ever
            // succeed, so the order of branches affects only how many comparisons run, never which
            // proxy is picked.
            if (clazz.equals(ShopOfferType.class)) {
                // The cast cannot fail: clazz equals ShopOfferType.class only when the object is a
                // ShopOfferType or a proxy directly extending it. The same reasoning holds for
                // every cast in this chain.
                ShopOfferTypeRealmProxy.insert(realm, (ShopOfferType) object, cache);
            } else if (clazz.equals(Localization.class)) {
                LocalizationRealmProxy.insert(realm, (Localization) object, cache);
            } else if (clazz.equals(Markups.class)) {
                MarkupsRealmProxy.insert(realm, (Markups) object, cache);
            } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
                ShopOfferTypeAttributeRealmProxy.insert(realm, (ShopOfferTypeAttribute) object, cache);
            } else if (clazz.equals(TradePoint.class)) {
                TradePointRealmProxy.insert(realm, (TradePoint) object, cache);
            } else if (clazz.equals(Check.class)) {
                CheckRealmProxy.insert(realm, (Check) object, cache);
            } else if (clazz.equals(CatalogCategory.class)) {
                // Catalog has its own branch further down; with exact equality neither Catalog nor
                // CatalogCategory can capture the other's objects, whatever order the two appear
                // in.
                CatalogCategoryRealmProxy.insert(realm, (CatalogCategory) object, cache);
            } else if (clazz.equals(EmployeeStatus.class)) {
                EmployeeStatusRealmProxy.insert(realm, (EmployeeStatus) object, cache);
            } else if (clazz.equals(Egais.class)) {
                EgaisRealmProxy.insert(realm, (Egais) object, cache);
            } else if (clazz.equals(EmployeeDiscount.class)) {
                // EmployeeDiscount, EmployeeStatus, EmployeeInfo and Employee each get a separate
                // branch and proxy; sharing a name prefix means nothing to the equality test.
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
                OperationRealmProxy.insert(realm, (Operation) object, cache);
            } else if (clazz.equals(Order.class)) {
                // Order is matched only as that exact class; OrderDiscount, OrderStatus,
                // OrderReview and the other Order-prefixed classes each fall through to their own
                // branches.
                OrderRealmProxy.insert(realm, (Order) object, cache);
            } else if (clazz.equals(OrderDiscount.class)) {
                OrderDiscountRealmProxy.insert(realm, (OrderDiscount) object, cache);
            } else if (clazz.equals(Catalog.class)) {
                CatalogRealmProxy.insert(realm, (Catalog) object, cache);
            } else if (clazz.equals(GlobalSetting.class)) {
                GlobalSettingRealmProxy.insert(realm, (GlobalSetting) object, cache);
            } else if (clazz.equals(ClientContactDetails.class)) {
                // ClientContactDetails is imported from com.melmetec.icore rather than from a
                // model subpackage. The test compares Class objects, so a class with the same
                // simple name in another package would not match this branch.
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
                ShopOfferRealmProxy.insert(realm, (ShopOffer) object, cache);
            } else if (clazz.equals(PaymentIn.class)) {
                PaymentInRealmProxy.insert(realm, (PaymentIn) object, cache);
            } else if (clazz.equals(Status.class)) {
                // Status is matched exactly. OrderStatus, OperationStatus, ProductStatus,
                // PaymentStatus and EmployeeStatus are distinct classes with their own branches,
                // so objects of those types never reach StatusRealmProxy.
                StatusRealmProxy.insert(realm, (Status) object, cache);
            } else if (clazz.equals(FieldParams.class)) {
                FieldParamsRealmProxy.insert(realm, (FieldParams) object, cache);
            } else if (clazz.equals(ShiftCloseProgress.class)) {
                ShiftCloseProgressRealmProxy.insert(realm, (ShiftCloseProgress) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insert(realm, (Profile) object, cache);
            } else if (clazz.equals(ServiceIn.class)) {
                ServiceInRealmProxy.insert(realm, (ServiceIn) object, cache);
            } else if (clazz.equals(Field.class)) {
                // Field and its related classes (FieldItem, FieldParams and the FieldLangData
                // variants) each route to their own proxy; none is treated as a Field here.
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
                RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(Settings.class)) {
                SettingsRealmProxy.insert(realm, (Settings) object, cache);
            } else if (clazz.equals(Shift.class)) {
                // Shift is separate from ShiftOpenProgress and ShiftCloseProgress, which have
                // their own branches elsewhere in this chain.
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
                // Discount is distinct from OrderDiscount, EmployeeDiscount and DiscountType, each
                // dispatched by its own branch.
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
                // Last of the 83 classes in this chain, so an object of this type costs 83 class
                // comparisons before its proxy is called. The cost is paid once per insert call,
                // not once per element.
                FieldLangDataDescriptionRealmProxy.insert(realm, (FieldLangDataDescription) object, cache);
            } else {
                // Reached when the resolved class is none of the 83 above. No proxy insert has run
                // for this call when this throws, so nothing from the collection has been inserted
                // by this method.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this is false and the second chain is skipped entirely.
            // The iterator has already been advanced past the first element, so hasNext reports
            // only the elements still to insert.
            if (iterator.hasNext()) {
                // The class is tested again rather than the proxy being remembered, so this chain
                // must list the same classes as the one above. A class present only above would
                // insert the first object and then throw at the final else here once the
                // collection has two or more elements.
                if (clazz.equals(ShopOfferType.class)) {
                    // The proxy receives the iterator positioned at the second element, together
                    // with the map already used for the first. The classes of these later elements
                    // are never checked here; all of them go to the proxy picked from the first
                    // element.
                    ShopOfferTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Localization.class)) {
                    LocalizationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Markups.class)) {
                    MarkupsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
                    ShopOfferTypeAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TradePoint.class)) {
                    TradePointRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Check.class)) {
                    CheckRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CatalogCategory.class)) {
                    CatalogCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EmployeeStatus.class)) {
                    EmployeeStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Egais.class)) {
                    EgaisRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EmployeeDiscount.class)) {
                    EmployeeDiscountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
                    OrderPaymentStatusHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderReviewType.class)) {
                    OrderReviewTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncTask.class)) {
                    SyncTaskRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttributeValue.class)) {
                    AttributeValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldLangData.class)) {
                    FieldLangDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    DeviceInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldItem.class)) {
                    FieldItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    AccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderRatingType.class)) {
                    OrderRatingTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncOperation.class)) {
                    SyncOperationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MeasureUnit.class)) {
                    MeasureUnitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Operation.class)) {
                    OperationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Order.class)) {
                    // Worked example: for a list of three Order objects, the first is inserted at
                    // the Order branch of the first chain, hasNext is true, and this call receives
                    // the iterator with the second and third Orders still to come.
                    OrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderDiscount.class)) {
                    OrderDiscountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Catalog.class)) {
                    CatalogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GlobalSetting.class)) {
                    GlobalSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ClientContactDetails.class)) {
                    ClientContactDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceEvent.class)) {
                    DeviceEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Channel.class)) {
                    ChannelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    CommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationSubType.class)) {
                    OperationSubTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldLangDataExample.class)) {
                    FieldLangDataExampleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationStatusHistory.class)) {
                    OperationStatusHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Validator.class)) {
                    ValidatorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShopOffer.class)) {
                    ShopOfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaymentIn.class)) {
                    PaymentInRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Status.class)) {
                    StatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldParams.class)) {
                    FieldParamsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShiftCloseProgress.class)) {
                    ShiftCloseProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    ProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceIn.class)) {
                    ServiceInRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Field.class)) {
                    FieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NumberCounter.class)) {
                    NumberCounterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderShopServiceField.class)) {
                    OrderShopServiceFieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Employee.class)) {
                    EmployeeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SumByType.class)) {
                    SumByTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Tax.class)) {
                    TaxRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EmployeeInfo.class)) {
                    EmployeeInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    // As in the first chain, exact equality means the relative order of these
                    // branches cannot change which proxy receives the iterator, only how many
                    // comparisons precede the match.
                    RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Settings.class)) {
                    SettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Shift.class)) {
                    ShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Picture.class)) {
                    PictureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiscountType.class)) {
                    DiscountTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PayoutServiceGroup.class)) {
                    PayoutServiceGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Device.class)) {
                    DeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationType.class)) {
                    OperationTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaymentStatus.class)) {
                    PaymentStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SystemOfTaxation.class)) {
                    SystemOfTaxationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmNumber.class)) {
                    RealmNumberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Client.class)) {
                    ClientRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Currency.class)) {
                    CurrencyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Permission.class)) {
                    PermissionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoyaltySetting.class)) {
                    LoyaltySettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationStatus.class)) {
                    OperationStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProductStatus.class)) {
                    ProductStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    GroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderReview.class)) {
                    OrderReviewRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderShopService.class)) {
                    OrderShopServiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Commission.class)) {
                    CommissionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldLangDataTitle.class)) {
                    FieldLangDataTitleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderStatus.class)) {
                    OrderStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PayoutService.class)) {
                    PayoutServiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KeyValue.class)) {
                    KeyValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderPaymentStatus.class)) {
                    OrderPaymentStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProgressItem.class)) {
                    ProgressItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderStatusHistory.class)) {
                    OrderStatusHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Discount.class)) {
                    DiscountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncOrder.class)) {
                    SyncOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserInfo.class)) {
                    UserInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FiscalData.class)) {
                    FiscalDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShiftOpenProgress.class)) {
                    ShiftOpenProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FieldLangDataDescription.class)) {
                    // Worst case for a call is 83 comparisons in each chain, 166 in all, however
                    // many elements the collection holds. Positions in the two chains match, so a
                    // class found late in one is also found late in the other.
                    FieldLangDataDescriptionRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reachable only when a class matched a branch in the first chain but has none
                    // here. By this point the first object has already been inserted by this
                    // method, unlike the earlier throw, which fires before any insert.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
