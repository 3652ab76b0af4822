/*
 * Resolves a model class to its table name by testing it against a fixed chain of exact class
 * matches and passing the lookup to the static getTableName of the matching proxy class. The
 * mediator has no fields and stores no names itself, so every answer comes from a proxy. A class
 * outside the chain, once it passes the inherited argument check, ends in the inherited
 * missing-proxy exception, never in a null or default name.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

// Maps each model class to the name of its Realm table.
@RealmModule
class CoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Overrides the base mediator's table-name lookup. The result is whatever the matched proxy
     * returns, so a table name is changed in that proxy, not in this method. For example, passing
     * the Order model class fails every earlier test, matches its own branch, and returns the
     * value of the Order proxy's getTableName().
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Validation runs before any comparison. The tests below call equals on class literals, so
        // a null argument would not fail there on its own; if this check let it through, it would
        // reach the else branch.
        checkClass(clazz);

        // Each test uses Class.equals, which for classes is identity, so only the exact model
        // class matches. A subclass, or a class with the same simple name in another package,
        // falls through to the exception. No class is tested twice, so the order of the branches
        // changes no result, only how many comparisons a lookup makes.
        if (clazz.equals(com.melmetec.icore.model.catalog.ShopOfferType.class)) {
            // The proxy class for the model supplies the name; this branch only forwards it
            // unchanged.
            return io.realm.ShopOfferTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Localization.class)) {
            return io.realm.LocalizationRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.Markups.class)) {
            return io.realm.MarkupsRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.ShopOfferTypeAttribute.class)) {
            return io.realm.ShopOfferTypeAttributeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.TradePoint.class)) {
            return io.realm.TradePointRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Check.class)) {
            // Check and Client are separate models with their own proxies and branches. Matching
            // is by whole class, so short or similar names never collide.
            return io.realm.CheckRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.CatalogCategory.class)) {
            return io.realm.CatalogCategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.employee.EmployeeStatus.class)) {
            return io.realm.EmployeeStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Egais.class)) {
            return io.realm.EgaisRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.employee.EmployeeDiscount.class)) {
            return io.realm.EmployeeDiscountRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderPaymentStatusHistory.class)) {
            return io.realm.OrderPaymentStatusHistoryRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderReviewType.class)) {
            return io.realm.OrderReviewTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.synchronization.SyncTask.class)) {
            return io.realm.SyncTaskRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.AttributeValue.class)) {
            return io.realm.AttributeValueRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldLangData.class)) {
            // FieldLangData and its Example, Title and Description variants are four distinct
            // classes, each with its own branch and proxy. Exact matching follows no type relation
            // between them, so one is never resolved to another's table.
            return io.realm.FieldLangDataRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.DeviceInfo.class)) {
            return io.realm.DeviceInfoRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldItem.class)) {
            return io.realm.FieldItemRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Account.class)) {
            return io.realm.AccountRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderRatingType.class)) {
            return io.realm.OrderRatingTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.synchronization.SyncOperation.class)) {
            return io.realm.SyncOperationRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.MeasureUnit.class)) {
            return io.realm.MeasureUnitRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Operation.class)) {
            return io.realm.OperationRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Order.class)) {
            // Order is matched only as itself. Models whose names begin with Order, such as
            // OrderStatus or OrderDiscount, each have their own branch elsewhere in the chain.
            return io.realm.OrderRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderDiscount.class)) {
            return io.realm.OrderDiscountRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.Catalog.class)) {
            return io.realm.CatalogRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.in.GlobalSetting.class)) {
            return io.realm.GlobalSettingRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.ClientContactDetails.class)) {
            // This model is named by a fully qualified literal in a different package from most of
            // the others. Moving the class means editing this test and its proxy reference, or the
            // code will not compile.
            return io.realm.ClientContactDetailsRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.DeviceEvent.class)) {
            return io.realm.DeviceEventRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Channel.class)) {
            return io.realm.ChannelRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Comment.class)) {
            return io.realm.CommentRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.dictionaries.OperationSubType.class)) {
            return io.realm.OperationSubTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldLangDataExample.class)) {
            return io.realm.FieldLangDataExampleRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OperationStatusHistory.class)) {
            return io.realm.OperationStatusHistoryRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.Validator.class)) {
            return io.realm.ValidatorRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.ShopOffer.class)) {
            return io.realm.ShopOfferRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.payments.PaymentIn.class)) {
            return io.realm.PaymentInRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Status.class)) {
            // This branch answers only for the bare Status class. OrderStatus, OperationStatus,
            // ProductStatus, EmployeeStatus, PaymentStatus and OrderPaymentStatus are different
            // models with separate branches and tables.
            return io.realm.StatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldParams.class)) {
            return io.realm.FieldParamsRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.ShiftCloseProgress.class)) {
            return io.realm.ShiftCloseProgressRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Profile.class)) {
            return io.realm.ProfileRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.in.ServiceIn.class)) {
            return io.realm.ServiceInRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.Field.class)) {
            return io.realm.FieldRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.NumberCounter.class)) {
            return io.realm.NumberCounterRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderShopServiceField.class)) {
            return io.realm.OrderShopServiceFieldRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.employee.Employee.class)) {
            // Employee, EmployeeInfo, EmployeeStatus and EmployeeDiscount each resolve separately,
            // so a lookup for Employee never returns a related model's table.
            return io.realm.EmployeeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.SumByType.class)) {
            return io.realm.SumByTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Product.class)) {
            return io.realm.ProductRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Tax.class)) {
            return io.realm.TaxRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.employee.EmployeeInfo.class)) {
            return io.realm.EmployeeInfoRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.realm.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.in.Settings.class)) {
            return io.realm.SettingsRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.Shift.class)) {
            return io.realm.ShiftRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.Picture.class)) {
            return io.realm.PictureRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.dictionaries.DiscountType.class)) {
            return io.realm.DiscountTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.out.PayoutServiceGroup.class)) {
            return io.realm.PayoutServiceGroupRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Device.class)) {
            return io.realm.DeviceRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.dictionaries.OperationType.class)) {
            return io.realm.OperationTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.PaymentStatus.class)) {
            return io.realm.PaymentStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.dictionaries.SystemOfTaxation.class)) {
            return io.realm.SystemOfTaxationRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.realm.RealmNumber.class)) {
            return io.realm.RealmNumberRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.Client.class)) {
            return io.realm.ClientRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Currency.class)) {
            return io.realm.CurrencyRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.Permission.class)) {
            return io.realm.PermissionRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.LoyaltySetting.class)) {
            return io.realm.LoyaltySettingRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OperationStatus.class)) {
            return io.realm.OperationStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.ProductStatus.class)) {
            return io.realm.ProductStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.Group.class)) {
            return io.realm.GroupRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderReview.class)) {
            return io.realm.OrderReviewRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderShopService.class)) {
            return io.realm.OrderShopServiceRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.Commission.class)) {
            return io.realm.CommissionRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldLangDataTitle.class)) {
            return io.realm.FieldLangDataTitleRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderStatus.class)) {
            return io.realm.OrderStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.out.PayoutService.class)) {
            return io.realm.PayoutServiceRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.KeyValue.class)) {
            return io.realm.KeyValueRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderPaymentStatus.class)) {
            return io.realm.OrderPaymentStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.ProgressItem.class)) {
            return io.realm.ProgressItemRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.orders.OrderStatusHistory.class)) {
            return io.realm.OrderStatusHistoryRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.catalog.Discount.class)) {
            return io.realm.DiscountRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.synchronization.SyncOrder.class)) {
            return io.realm.SyncOrderRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.UserInfo.class)) {
            return io.realm.UserInfoRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.FiscalData.class)) {
            return io.realm.FiscalDataRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.shifts.ShiftOpenProgress.class)) {
            return io.realm.ShiftOpenProgressRealmProxy.getTableName();
        } else if (clazz.equals(com.melmetec.icore.model.services.fields.FieldLangDataDescription.class)) {
            // This is the last class tested, so a lookup for it is first compared against every
            // class above. A new model added to the module needs its own branch before the else,
            // or lookups for it reach the exception.
            return io.realm.FieldLangDataDescriptionRealmProxy.getTableName();
        } else {
            // Reached for any class that matches no branch above. The inherited helper builds the
            // exception and it is thrown here, so the method never returns null and callers can
            // use the returned name without a null check.
            throw getMissingProxyClassException(clazz);
        }
    }

}
