/*
 * Writes a batch of Realm model objects by handing it to the generated proxy class that matches
 * the batch's model class. The class is read from the first element alone: a proxy instance maps
 * back to its superclass, and a plain model object maps to its own class. The first element goes
 * through the proxy's single-object insertOrUpdate. The same iterator, now past that element, then
 * goes to the proxy's iterator overload for the rest, with one HashMap built per call passed to
 * both as the shared cache. An empty collection writes nothing, and a class with no branch ends in
 * the exception from getMissingProxyClassException.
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
 * Mediator for this module's model classes. It extends RealmProxyMediator, which supplies the
 * missing-proxy exception helper, and has no fields, so each call works only on its arguments and
 * locals. Routing is by exact Class equality in two parallel if-else chains of 83 branches each. A
 * new model class needs a matching branch in both chains; without one, batches of that class throw
 * at the first chain.
 */
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Expects the collection to hold one model class, since only the first element's class is
     * checked here. It returns nothing: the effect is whatever the proxy calls write into realm.
     * It neither begins nor commits a transaction, and it passes realm unchanged to at most two
     * proxy calls, one for the first element and one for all the others. Any exception from a
     * proxy propagates as is, and this method does not undo what the first proxy call wrote.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves the whole batch. The next() below consumes the first element, and
        // this same iterator object is later passed on, so the proxy's iterator overload starts at
        // the second element. Taking a fresh iterator for the second call would hand the first
        // element to the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null when the collection is empty; in that case the block below is skipped and
        // object is never read.
        RealmModel object = null;
        // A new cache is made for each call, so nothing recorded during one batch is visible to
        // the next call. The size argument is only HashMap's initial capacity: for 100 objects the
        // table is rounded up to 128 buckets and, with the default 0.75 load factor, would first
        // grow at 96 entries. Keys are the model objects themselves, so their own equals and
        // hashCode decide which entries count as the same.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips this whole block: no proxy is called, nothing is written, and
        // no exception is thrown even though no class was resolved.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Insert the first object with its type's proxy, then hand the iterator
            // with the remaining objects to the same proxy.
            if (clazz.equals(ShopOfferType.class)) {
                // Each branch compares with equals rather than instanceof, so only the exact
                // resolved class matches. A model subclass that is not a generated proxy would
                // fall through to the exception. The cast in each branch holds because clazz came
                // from object's own class or, for a proxy, from its superclass. Branch order
                // affects only how many comparisons run before a match.
                ShopOfferTypeRealmProxy.insertOrUpdate(realm, (ShopOfferType) object, cache);
            } else if (clazz.equals(Localization.class)) {
                LocalizationRealmProxy.insertOrUpdate(realm, (Localization) object, cache);
            } else if (clazz.equals(Markups.class)) {
                MarkupsRealmProxy.insertOrUpdate(realm, (Markups) object, cache);
            } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
                ShopOfferTypeAttributeRealmProxy.insertOrUpdate(realm, (ShopOfferTypeAttribute) object, cache);
            } else if (clazz.equals(TradePoint.class)) {
                TradePointRealmProxy.insertOrUpdate(realm, (TradePoint) object, cache);
            } else if (clazz.equals(Check.class)) {
                // For a collection holding a single Check, this call writes it, the hasNext test
                // below is false and the method returns. The Check branch of the second chain is
                // never reached in that case.
                CheckRealmProxy.insertOrUpdate(realm, (Check) object, cache);
            } else if (clazz.equals(CatalogCategory.class)) {
                CatalogCategoryRealmProxy.insertOrUpdate(realm, (CatalogCategory) object, cache);
            } else if (clazz.equals(EmployeeStatus.class)) {
                EmployeeStatusRealmProxy.insertOrUpdate(realm, (EmployeeStatus) object, cache);
            } else if (clazz.equals(Egais.class)) {
                EgaisRealmProxy.insertOrUpdate(realm, (Egais) object, cache);
            } else if (clazz.equals(EmployeeDiscount.class)) {
                EmployeeDiscountRealmProxy.insertOrUpdate(realm, (EmployeeDiscount) object, cache);
            } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
                OrderPaymentStatusHistoryRealmProxy.insertOrUpdate(realm, (OrderPaymentStatusHistory) object, cache);
            } else if (clazz.equals(OrderReviewType.class)) {
                OrderReviewTypeRealmProxy.insertOrUpdate(realm, (OrderReviewType) object, cache);
            } else if (clazz.equals(SyncTask.class)) {
                SyncTaskRealmProxy.insertOrUpdate(realm, (SyncTask) object, cache);
            } else if (clazz.equals(AttributeValue.class)) {
                AttributeValueRealmProxy.insertOrUpdate(realm, (AttributeValue) object, cache);
            } else if (clazz.equals(FieldLangData.class)) {
                // FieldLangData and the FieldLangDataExample, FieldLangDataTitle and
                // FieldLangDataDescription classes each have their own branch. Because matching
                // uses equals on the Class object, each type goes to its own proxy, and that would
                // hold even if one of these types derived from another.
                FieldLangDataRealmProxy.insertOrUpdate(realm, (FieldLangData) object, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) object, cache);
            } else if (clazz.equals(FieldItem.class)) {
                FieldItemRealmProxy.insertOrUpdate(realm, (FieldItem) object, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
            } else if (clazz.equals(OrderRatingType.class)) {
                OrderRatingTypeRealmProxy.insertOrUpdate(realm, (OrderRatingType) object, cache);
            } else if (clazz.equals(SyncOperation.class)) {
                SyncOperationRealmProxy.insertOrUpdate(realm, (SyncOperation) object, cache);
            } else if (clazz.equals(MeasureUnit.class)) {
                MeasureUnitRealmProxy.insertOrUpdate(realm, (MeasureUnit) object, cache);
            } else if (clazz.equals(Operation.class)) {
                OperationRealmProxy.insertOrUpdate(realm, (Operation) object, cache);
            } else if (clazz.equals(Order.class)) {
                // Worked case: for a list of three Order objects, the first Order is written here
                // with the single-object overload. The iterator, now holding the other two, then
                // reaches the Order branch of the second chain.
                OrderRealmProxy.insertOrUpdate(realm, (Order) object, cache);
            } else if (clazz.equals(OrderDiscount.class)) {
                OrderDiscountRealmProxy.insertOrUpdate(realm, (OrderDiscount) object, cache);
            } else if (clazz.equals(Catalog.class)) {
                CatalogRealmProxy.insertOrUpdate(realm, (Catalog) object, cache);
            } else if (clazz.equals(GlobalSetting.class)) {
                GlobalSettingRealmProxy.insertOrUpdate(realm, (GlobalSetting) object, cache);
            } else if (clazz.equals(ClientContactDetails.class)) {
                // ClientContactDetails sits outside the model packages but is routed the same way.
                // Only the Class object is compared, and its proxy is referenced without an
                // import, so it lives in io.realm like every other proxy used here.
                ClientContactDetailsRealmProxy.insertOrUpdate(realm, (ClientContactDetails) object, cache);
            } else if (clazz.equals(DeviceEvent.class)) {
                DeviceEventRealmProxy.insertOrUpdate(realm, (DeviceEvent) object, cache);
            } else if (clazz.equals(Channel.class)) {
                ChannelRealmProxy.insertOrUpdate(realm, (Channel) object, cache);
            } else if (clazz.equals(Comment.class)) {
                CommentRealmProxy.insertOrUpdate(realm, (Comment) object, cache);
            } else if (clazz.equals(OperationSubType.class)) {
                OperationSubTypeRealmProxy.insertOrUpdate(realm, (OperationSubType) object, cache);
            } else if (clazz.equals(FieldLangDataExample.class)) {
                FieldLangDataExampleRealmProxy.insertOrUpdate(realm, (FieldLangDataExample) object, cache);
            } else if (clazz.equals(OperationStatusHistory.class)) {
                OperationStatusHistoryRealmProxy.insertOrUpdate(realm, (OperationStatusHistory) object, cache);
            } else if (clazz.equals(Validator.class)) {
                ValidatorRealmProxy.insertOrUpdate(realm, (Validator) object, cache);
            } else if (clazz.equals(ShopOffer.class)) {
                ShopOfferRealmProxy.insertOrUpdate(realm, (ShopOffer) object, cache);
            } else if (clazz.equals(PaymentIn.class)) {
                PaymentInRealmProxy.insertOrUpdate(realm, (PaymentIn) object, cache);
            } else if (clazz.equals(Status.class)) {
                // Status, OrderStatus, OperationStatus, ProductStatus and PaymentStatus are
                // separate classes with separate branches. Matching is on the Class object, so the
                // shared word in their names plays no part.
                StatusRealmProxy.insertOrUpdate(realm, (Status) object, cache);
            } else if (clazz.equals(FieldParams.class)) {
                FieldParamsRealmProxy.insertOrUpdate(realm, (FieldParams) object, cache);
            } else if (clazz.equals(ShiftCloseProgress.class)) {
                ShiftCloseProgressRealmProxy.insertOrUpdate(realm, (ShiftCloseProgress) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insertOrUpdate(realm, (Profile) object, cache);
            } else if (clazz.equals(ServiceIn.class)) {
                ServiceInRealmProxy.insertOrUpdate(realm, (ServiceIn) object, cache);
            } else if (clazz.equals(Field.class)) {
                // Field here is the model class imported from the services fields package;
                // java.lang.reflect.Field is not imported, so the simple name resolves only to the
                // model type.
                FieldRealmProxy.insertOrUpdate(realm, (Field) object, cache);
            } else if (clazz.equals(NumberCounter.class)) {
                NumberCounterRealmProxy.insertOrUpdate(realm, (NumberCounter) object, cache);
            } else if (clazz.equals(OrderShopServiceField.class)) {
                OrderShopServiceFieldRealmProxy.insertOrUpdate(realm, (OrderShopServiceField) object, cache);
            } else if (clazz.equals(Employee.class)) {
                EmployeeRealmProxy.insertOrUpdate(realm, (Employee) object, cache);
            } else if (clazz.equals(SumByType.class)) {
                SumByTypeRealmProxy.insertOrUpdate(realm, (SumByType) object, cache);
            } else if (clazz.equals(Product.class)) {
                // Only the first element picks the branch. For a list holding a Product followed
                // by a Tax, the Product branch is taken here, and the Tax is later handed to
                // ProductRealmProxy through the iterator with no type check in this method.
                ProductRealmProxy.insertOrUpdate(realm, (Product) object, cache);
            } else if (clazz.equals(Tax.class)) {
                TaxRealmProxy.insertOrUpdate(realm, (Tax) object, cache);
            } else if (clazz.equals(EmployeeInfo.class)) {
                EmployeeInfoRealmProxy.insertOrUpdate(realm, (EmployeeInfo) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(Settings.class)) {
                SettingsRealmProxy.insertOrUpdate(realm, (Settings) object, cache);
            } else if (clazz.equals(Shift.class)) {
                ShiftRealmProxy.insertOrUpdate(realm, (Shift) object, cache);
            } else if (clazz.equals(Picture.class)) {
                PictureRealmProxy.insertOrUpdate(realm, (Picture) object, cache);
            } else if (clazz.equals(DiscountType.class)) {
                DiscountTypeRealmProxy.insertOrUpdate(realm, (DiscountType) object, cache);
            } else if (clazz.equals(PayoutServiceGroup.class)) {
                PayoutServiceGroupRealmProxy.insertOrUpdate(realm, (PayoutServiceGroup) object, cache);
            } else if (clazz.equals(Device.class)) {
                DeviceRealmProxy.insertOrUpdate(realm, (Device) object, cache);
            } else if (clazz.equals(OperationType.class)) {
                OperationTypeRealmProxy.insertOrUpdate(realm, (OperationType) object, cache);
            } else if (clazz.equals(PaymentStatus.class)) {
                PaymentStatusRealmProxy.insertOrUpdate(realm, (PaymentStatus) object, cache);
            } else if (clazz.equals(SystemOfTaxation.class)) {
                SystemOfTaxationRealmProxy.insertOrUpdate(realm, (SystemOfTaxation) object, cache);
            } else if (clazz.equals(RealmNumber.class)) {
                RealmNumberRealmProxy.insertOrUpdate(realm, (RealmNumber) object, cache);
            } else if (clazz.equals(Client.class)) {
                ClientRealmProxy.insertOrUpdate(realm, (Client) object, cache);
            } else if (clazz.equals(Currency.class)) {
                // Currency resolves to the imported model class; java.util.Currency is not
                // imported, because the only java.util imports are Collection, HashMap, Iterator
                // and Map.
                CurrencyRealmProxy.insertOrUpdate(realm, (Currency) object, cache);
            } else if (clazz.equals(Permission.class)) {
                PermissionRealmProxy.insertOrUpdate(realm, (Permission) object, cache);
            } else if (clazz.equals(LoyaltySetting.class)) {
                LoyaltySettingRealmProxy.insertOrUpdate(realm, (LoyaltySetting) object, cache);
            } else if (clazz.equals(OperationStatus.class)) {
                OperationStatusRealmProxy.insertOrUpdate(realm, (OperationStatus) object, cache);
            } else if (clazz.equals(ProductStatus.class)) {
                ProductStatusRealmProxy.insertOrUpdate(realm, (ProductStatus) object, cache);
            } else if (clazz.equals(Group.class)) {
                GroupRealmProxy.insertOrUpdate(realm, (Group) object, cache);
            } else if (clazz.equals(OrderReview.class)) {
                OrderReviewRealmProxy.insertOrUpdate(realm, (OrderReview) object, cache);
            } else if (clazz.equals(OrderShopService.class)) {
                OrderShopServiceRealmProxy.insertOrUpdate(realm, (OrderShopService) object, cache);
            } else if (clazz.equals(Commission.class)) {
                CommissionRealmProxy.insertOrUpdate(realm, (Commission) object, cache);
            } else if (clazz.equals(FieldLangDataTitle.class)) {
                FieldLangDataTitleRealmProxy.insertOrUpdate(realm, (FieldLangDataTitle) object, cache);
            } else if (clazz.equals(OrderStatus.class)) {
                OrderStatusRealmProxy.insertOrUpdate(realm, (OrderStatus) object, cache);
            } else if (clazz.equals(PayoutService.class)) {
                PayoutServiceRealmProxy.insertOrUpdate(realm, (PayoutService) object, cache);
            } else if (clazz.equals(KeyValue.class)) {
                KeyValueRealmProxy.insertOrUpdate(realm, (KeyValue) object, cache);
            } else if (clazz.equals(OrderPaymentStatus.class)) {
                OrderPaymentStatusRealmProxy.insertOrUpdate(realm, (OrderPaymentStatus) object, cache);
            } else if (clazz.equals(ProgressItem.class)) {
                ProgressItemRealmProxy.insertOrUpdate(realm, (ProgressItem) object, cache);
            } else if (clazz.equals(OrderStatusHistory.class)) {
                OrderStatusHistoryRealmProxy.insertOrUpdate(realm, (OrderStatusHistory) object, cache);
            } else if (clazz.equals(Discount.class)) {
                DiscountRealmProxy.insertOrUpdate(realm, (Discount) object, cache);
            } else if (clazz.equals(SyncOrder.class)) {
                SyncOrderRealmProxy.insertOrUpdate(realm, (SyncOrder) object, cache);
            } else if (clazz.equals(UserInfo.class)) {
                UserInfoRealmProxy.insertOrUpdate(realm, (UserInfo) object, cache);
            } else if (clazz.equals(FiscalData.class)) {
                FiscalDataRealmProxy.insertOrUpdate(realm, (FiscalData) object, cache);
            } else if (clazz.equals(ShiftOpenProgress.class)) {
                ShiftOpenProgressRealmProxy.insertOrUpdate(realm, (ShiftOpenProgress) object, cache);
            } else if (clazz.equals(FieldLangDataDescription.class)) {
                // Last of the 83 branches. A batch of this class runs 83 equals checks here and 83
                // more in the second chain: 166 per batch, however many elements the batch holds.
                FieldLangDataDescriptionRealmProxy.insertOrUpdate(realm, (FieldLangDataDescription) object, cache);
            } else {
                // Reached when the first element's class has no branch. At that point this method
                // has written nothing, and the iterator still holds the remaining elements
                // untouched.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element batch stops here, so the iterator overload is called only when at
            // least one more element remains.
            if (!iterator.hasNext()) {
                return;
            }
            // Repeats the first chain's class tests to pick the iterator overload of the same
            // proxy. clazz has not changed and both chains list the classes in the same order, so
            // the branch taken here matches the one taken above.
            if (clazz.equals(ShopOfferType.class)) {
                // The iterator passed here has already given up the first element, so this proxy
                // call sees only the second element onward. The cache passed with it is the same
                // map the single-object call above received.
                ShopOfferTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Localization.class)) {
                LocalizationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Markups.class)) {
                MarkupsRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ShopOfferTypeAttribute.class)) {
                ShopOfferTypeAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TradePoint.class)) {
                TradePointRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Check.class)) {
                CheckRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(CatalogCategory.class)) {
                CatalogCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(EmployeeStatus.class)) {
                EmployeeStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Egais.class)) {
                EgaisRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(EmployeeDiscount.class)) {
                EmployeeDiscountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderPaymentStatusHistory.class)) {
                OrderPaymentStatusHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderReviewType.class)) {
                OrderReviewTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SyncTask.class)) {
                SyncTaskRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AttributeValue.class)) {
                AttributeValueRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldLangData.class)) {
                FieldLangDataRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                DeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldItem.class)) {
                FieldItemRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderRatingType.class)) {
                OrderRatingTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SyncOperation.class)) {
                SyncOperationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(MeasureUnit.class)) {
                MeasureUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Operation.class)) {
                OperationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Order.class)) {
                // Continues the three-Order case. OrderRealmProxy gets the iterator holding the
                // second and third Orders, together with the cache already passed to the first
                // call.
                OrderRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderDiscount.class)) {
                OrderDiscountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Catalog.class)) {
                CatalogRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(GlobalSetting.class)) {
                GlobalSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ClientContactDetails.class)) {
                ClientContactDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(DeviceEvent.class)) {
                DeviceEventRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Channel.class)) {
                ChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Comment.class)) {
                CommentRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OperationSubType.class)) {
                OperationSubTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldLangDataExample.class)) {
                FieldLangDataExampleRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OperationStatusHistory.class)) {
                OperationStatusHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Validator.class)) {
                ValidatorRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ShopOffer.class)) {
                ShopOfferRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PaymentIn.class)) {
                PaymentInRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Status.class)) {
                StatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldParams.class)) {
                FieldParamsRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ShiftCloseProgress.class)) {
                ShiftCloseProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ServiceIn.class)) {
                ServiceInRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Field.class)) {
                FieldRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(NumberCounter.class)) {
                NumberCounterRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderShopServiceField.class)) {
                OrderShopServiceFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Employee.class)) {
                EmployeeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SumByType.class)) {
                SumByTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Product.class)) {
                // In the Product-then-Tax case, this branch receives the iterator whose only
                // remaining element is the Tax. The class test uses clazz from the first element,
                // not the elements still to come.
                ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Tax.class)) {
                TaxRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(EmployeeInfo.class)) {
                EmployeeInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Settings.class)) {
                SettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Shift.class)) {
                ShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Picture.class)) {
                PictureRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(DiscountType.class)) {
                DiscountTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PayoutServiceGroup.class)) {
                PayoutServiceGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Device.class)) {
                DeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OperationType.class)) {
                OperationTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PaymentStatus.class)) {
                PaymentStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SystemOfTaxation.class)) {
                SystemOfTaxationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(RealmNumber.class)) {
                RealmNumberRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Client.class)) {
                ClientRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Currency.class)) {
                CurrencyRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Permission.class)) {
                PermissionRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(LoyaltySetting.class)) {
                LoyaltySettingRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OperationStatus.class)) {
                OperationStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ProductStatus.class)) {
                ProductStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Group.class)) {
                GroupRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderReview.class)) {
                OrderReviewRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderShopService.class)) {
                OrderShopServiceRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Commission.class)) {
                CommissionRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldLangDataTitle.class)) {
                FieldLangDataTitleRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderStatus.class)) {
                OrderStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PayoutService.class)) {
                PayoutServiceRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(KeyValue.class)) {
                KeyValueRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderPaymentStatus.class)) {
                OrderPaymentStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ProgressItem.class)) {
                ProgressItemRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OrderStatusHistory.class)) {
                OrderStatusHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Discount.class)) {
                DiscountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SyncOrder.class)) {
                SyncOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserInfo.class)) {
                UserInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FiscalData.class)) {
                FiscalDataRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ShiftOpenProgress.class)) {
                ShiftOpenProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FieldLangDataDescription.class)) {
                // Last branch of the second chain. For a batch of this class it matches after 82
                // failed comparisons.
                FieldLangDataDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                // The first chain has already thrown for any class it lacks, so this throw is
                // reached only if the second chain lacks a class the first chain has. Keeping the
                // two lists in step keeps it unreachable.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

}
