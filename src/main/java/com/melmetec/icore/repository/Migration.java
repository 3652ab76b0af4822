/*
 * Upgrades a stored Realm database schema, one version at a time, from whatever version it has up
 * to the requested one. migrate runs the versioned steps in ascending order, raising its local
 * version counter after each, so a version 0 database passes through all fifteen steps and a
 * version 12 database runs only the last three. Most steps add classes or fields only when they
 * are absent. Some steps use transform to fill new fields from existing data, or copy rows into
 * new classes, before removing the old fields or classes. equals and hashCode make every Migration
 * instance compare equal to any other.
 */
package com.melmetec.icore.repository;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Realm migration with one private step per schema version; migrate is the only entry point and
 * chooses which steps to run.
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Order matters because later steps expect classes earlier steps create, such as Order and
        // Client.
        if (oldVersion == 0) {
            migrateFrom0To1(schema);
            oldVersion++;
        }

        if (oldVersion == 1) {
            migrateFrom1To2(schema);
            oldVersion++;
        }

        if (oldVersion == 2) {
            migrateFrom2To3(realm, schema);
            oldVersion++;
        }

        if (oldVersion == 3) {
            migrateFrom3To4(schema);
            oldVersion++;
        }

        if (oldVersion == 4) {
            migrateFrom4To5(schema);
            oldVersion++;
        }

        if (oldVersion == 5) {
            migrateFrom5To6(schema);
            oldVersion++;
        }

        if (oldVersion == 6) {
            migrateFrom6To7(schema);
            oldVersion++;
        }

        if (oldVersion == 7) {
            migrateFrom7To8(schema);
            oldVersion++;
        }

        if (oldVersion == 8) {
            migrateFrom8To9(schema);
            oldVersion++;
        }

        if (oldVersion == 9) {
            migrateFrom9To10(realm, schema);
            oldVersion++;
        }

        if (oldVersion == 10) {
            migrateFrom10To11(schema);
            oldVersion++;
        }
        if (oldVersion == 11) {
            migrateFrom11To12(schema);
            oldVersion++;
        }
        if (oldVersion == 12) {
            migrateFrom12To13(schema);
            oldVersion++;
        }
        if (oldVersion == 13) {
            migrateFrom13To14(schema);
            oldVersion++;
        }

        if (oldVersion == 14) {
            migrateFrom14To15(schema);
            oldVersion++;
        }

        // Reached with oldVersion at 15 after a full chain, or unchanged if it started above 14;
        // only a shortfall below newVersion is an error.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(
                    Locale.getDefault(),
                    "Migration missing from v%d to v%d",
                    oldVersion,
                    newVersion));
        }
    }

    /**
     * Adds two nullable String fields to Profile; the hasField guards let the step run on a schema
     * that already has them.
     */
    private void migrateFrom0To1(RealmSchema schema) {
        RealmObjectSchema profileSchema = schema.get("Profile");
        if (!profileSchema.hasField("logo")) {
            profileSchema.addField("logo", String.class);
        }
        if (!profileSchema.hasField("logoPreview")) {
            profileSchema.addField("logoPreview", String.class);
        }
    }

    /**
     * Adds Device.code and two ShopOffer price strings, then builds the discount model. Discount
     * and OrderDiscount are fetched or created first because EmployeeDiscount, Order and Product
     * link to them.
     */
    private void migrateFrom1To2(RealmSchema schema) {
        RealmObjectSchema deviceSchema = schema.get("Device");
        if (!deviceSchema.hasField("code")) {
            deviceSchema.addField("code", String.class);
        }

        RealmObjectSchema offerSchema = schema.get("ShopOffer");
        if (!offerSchema.hasField("basePrice")) {
            offerSchema.addField("basePrice", String.class);
        }
        if (!offerSchema.hasField("pricePurchase")) {
            offerSchema.addField("pricePurchase", String.class);
        }

        if (!schema.contains("DiscountType")) {
            schema.create("DiscountType")
                    .addField("id", int.class)
                    .addPrimaryKey("id")
                    .addField("slug", String.class)
                    .addField("title", String.class)
                    .addField("langData", String.class)
                    .addField("description", String.class);
        }

        // Held in a local so it can be the link target whether the class already existed or was
        // just created.
        RealmObjectSchema discountSchema;
        if (schema.contains("Discount")) {
            discountSchema = schema.get("Discount");
        } else {
            discountSchema = schema.create("Discount")
                    .addField("id", long.class)
                    .addPrimaryKey("id")
                    .addField("name", String.class)
                    .addField("typeId", int.class)
                    .addField("statusId", int.class)
                    .addField("toCart", boolean.class)
                    .addField("maxRateToCart", String.class)
                    .addField("toPosition", boolean.class)
                    .addField("maxRateToPosition", String.class);
        }

        if (!schema.contains("EmployeeDiscount")) {
            schema.create("EmployeeDiscount")
                    .addField("id", Long.class)
                    .addPrimaryKey("id")
                    .addRealmObjectField("discountToCart", discountSchema)
                    .addRealmObjectField("discountToPosition", discountSchema);
        }

        RealmObjectSchema orderDiscountSchema;
        if (schema.contains("OrderDiscount")) {
            orderDiscountSchema = schema.get("OrderDiscount");
        } else {
            orderDiscountSchema = schema.create("OrderDiscount")
                    .addField("uuid", String.class)
                    .addPrimaryKey("uuid")
                    .addField("commitTime", Date.class)
                    .addRealmObjectField("discount", discountSchema)
                    .addField("discountId", long.class)
                    .addField("discountName", String.class)
                    .addField("discountTypeId", int.class)
                    .addField("rateInPercent", String.class)
                    .addField("rateInCurrency", String.class)
                    .addField("rateInCurrencyExceeded", Boolean.class)
                    .addField("employeeId", long.class);
        }

        // Order gets three separate lists, all holding OrderDiscount objects.
        RealmObjectSchema orderSchema = schema.get("Order");
        if (!orderSchema.hasField("discounts")) {
            orderSchema.addRealmListField("discounts", orderDiscountSchema);
        }
        if (!orderSchema.hasField("rawDiscounts")) {
            orderSchema.addRealmListField("rawDiscounts", orderDiscountSchema);
        }
        if (!orderSchema.hasField("dirtyDiscounts")) {
            orderSchema.addRealmListField("dirtyDiscounts", orderDiscountSchema);
        }
        // Existing orders get "0" so the new discount string is never null on migrated rows.
        if (!orderSchema.hasField("discount")) {
            orderSchema.addField("discount", String.class).transform(
                    obj -> obj.setString("discount", "0"));
        }
        
        RealmObjectSchema productSchema = schema.get("Product");
        if (!productSchema.hasField("discounts")) {
            productSchema.addRealmListField("discounts", orderDiscountSchema);
        }
        if (!productSchema.hasField("rawDiscounts")) {
            productSchema.addRealmListField("rawDiscounts", orderDiscountSchema);
        }
        if (!productSchema.hasField("dirtyDiscounts")) {
            productSchema.addRealmListField("dirtyDiscounts", orderDiscountSchema);
        }
        // sum is price times quantity rounded to two places HALF_UP, e.g. price "1.005" and
        // quantity "3" give 3.015, stored as "3.02". A null or non-numeric price or quantity makes
        // BigDecimal throw and aborts the migration.
        if (!productSchema.hasField("sum")) {
            productSchema.addField("sum", String.class).transform(obj -> obj.setString(
                    "sum",
                    new BigDecimal(obj.getString("price"))
                            .multiply(new BigDecimal(obj.getString("quantity")))
                            .setScale(2, RoundingMode.HALF_UP)
                            .toPlainString()));
        }
        if (!productSchema.hasField("discount")) {
            productSchema.addField("discount", String.class).transform(
                    obj -> obj.setString("discount", "0"));
        }
    }

    /**
     * Moves Order's phone and email strings into a new linked ClientContactDetails object.
     */
    private void migrateFrom2To3(DynamicRealm realm, RealmSchema schema) {
        RealmObjectSchema offerSchema = schema.get("ShopOffer");
        if (!offerSchema.hasField("timeCreate")) {
            offerSchema.addField("timeCreate", Date.class);
        }

        RealmObjectSchema clientContactDetails;
        if (schema.contains("ClientContactDetails")) {
            clientContactDetails = schema.get("ClientContactDetails");
        } else {
            clientContactDetails = schema.create("ClientContactDetails")
                    .addField("uuid", String.class)
                    .addPrimaryKey("uuid")
                    .addField("primaryPhone", String.class)
                    .addField("primaryEmail", String.class)
                    .addField("secondaryPhone", String.class)
                    .addField("secondaryEmail", String.class);
        }

        RealmObjectSchema orderSchema = schema.get("Order");
        if (!orderSchema.hasField("clientContactDetails")) {
            // transform runs before the two removeField calls, so the old phone and email are read
            // before those fields are dropped.
            orderSchema
                    .addRealmObjectField("clientContactDetails", clientContactDetails)
                    .transform(obj -> {
                        String phone = obj.getString("phone");
                        String email = obj.getString("email");
                        // A details object is made only when at least one value is present;
                        // otherwise the link stays null.
                        if (phone != null || email != null) {
                            // One new object per qualifying order, keyed by a fresh random UUID.
                            DynamicRealmObject cclientContactDetails = realm.createObject(
                                    "ClientContactDetails",
                                    UUID.randomUUID().toString());
                            cclientContactDetails.setString("primaryPhone", phone);
                            cclientContactDetails.setString("primaryEmail", email);

                            obj.setObject("clientContactDetails", cclientContactDetails);
                        }
                    })
                    .removeField("phone")
                    .removeField("email");
        }
    }

    /**
     * Drops Operation.participantOperation and renames reason to comment, which keeps the stored
     * values under the new name.
     */
    private void migrateFrom3To4(RealmSchema schema) {
        RealmObjectSchema operationSchema = schema.get("Operation");
        if (operationSchema.hasField("participantOperation")) {
            operationSchema.removeField("participantOperation");
        }

        if (operationSchema.hasField("reason")) {
            operationSchema.renameField("reason", "comment");
        }
    }

    /**
     * Builds the localized text model for Field and adds the payout service classes that link to
     * Field.
     */
    private void migrateFrom4To5(RealmSchema schema) {
        RealmObjectSchema fieldLangDataTitleSchema;

        if (schema.contains("FieldLangDataTitle")) {
            fieldLangDataTitleSchema = schema.get("FieldLangDataTitle");
        } else {
            fieldLangDataTitleSchema = schema.create("FieldLangDataTitle")
                    .addField("slug", String.class);
        }

        RealmObjectSchema fieldLangDataDescriptionSchema;
        if (schema.contains("FieldLangDataDescription")) {
            fieldLangDataDescriptionSchema = schema.get("FieldLangDataDescription");
        } else {
            fieldLangDataDescriptionSchema = schema.create("FieldLangDataDescription")
                    .addField("slug", String.class);
        }

        RealmObjectSchema fieldLangDataExampleSchema;
        if (schema.contains("FieldLangDataExample")) {
            fieldLangDataExampleSchema = schema.get("FieldLangDataExample");
        } else {
            fieldLangDataExampleSchema = schema.create("FieldLangDataExample")
                    .addField("slug", String.class);
        }

        // FieldLangData is resolved after its three parts because it links to each of them.
        RealmObjectSchema fieldLangDataSchema;
        if (schema.contains("FieldLangData")) {
            fieldLangDataSchema = schema.get("FieldLangData");
        } else {
            fieldLangDataSchema = schema.create("FieldLangData")
                    .addRealmObjectField("title", fieldLangDataTitleSchema)
                    .addRealmObjectField("description", fieldLangDataDescriptionSchema)
                    .addRealmObjectField("example", fieldLangDataExampleSchema);
        }

        RealmObjectSchema fieldSchema = schema.get("Field");
        if (!fieldSchema.hasField("langData")) {
            fieldSchema.addRealmObjectField("langData", fieldLangDataSchema);
        }

        // PayoutService holds a list of Field objects and indexes isLike.
        RealmObjectSchema payoutServiceSchema;
        if (schema.contains("PayoutService")) {
            payoutServiceSchema = schema.get("PayoutService");
        } else {
            payoutServiceSchema = schema.create("PayoutService")
                    .addField("id", Long.class)
                    .addPrimaryKey("id")
                    .addField("name", String.class)
                    .addField("amountBefore", Boolean.class)
                    .addField("top", Boolean.class)
                    .addField("enable", Boolean.class)
                    .addField("percent", String.class)
                    .addRealmListField("fields", fieldSchema)
                    .addField("icon", String.class)
                    .addField("bigIcon", String.class)
                    .addField("minSum", String.class)
                    .addField("maxSum", String.class)
                    .addField("isLike", boolean.class)
                    .addIndex("isLike");
        }

        if (!schema.contains("PayoutServiceGroup")) {
            schema.create("PayoutServiceGroup")
                    .addField("id", Long.class)
                    .addPrimaryKey("id")
                    .addField("name", String.class)
                    .addRealmListField("payoutServices", payoutServiceSchema);
        }

        // Re-keys OrderShopService by copying each row's String id into uuid, then dropping id and
        // making uuid the primary key. The copy must finish before addPrimaryKey so every row
        // already has its key value. Unlike most steps, these calls are not guarded by hasField.
        RealmObjectSchema orderShopServiceSchema = schema.get("OrderShopService");
        orderShopServiceSchema
                .addField("uuid", String.class)
                .addField("name", String.class)
                .addField("back", Boolean.class)
                .transform(obj -> {
                    String id = obj.getString("id");
                    obj.setString("uuid", id);
                })
                .removeField("id")
                .addPrimaryKey("uuid")
                .removeField("currencyId");

        RealmObjectSchema orderShopServiceFieldSchema =
                schema.get("OrderShopServiceField");
        // Same id-to-uuid re-keying as above, for OrderShopServiceField.
        orderShopServiceFieldSchema
                .addField("uuid", String.class)
                .transform(obj -> {
                    String id = obj.getString("id");
                    obj.setString("uuid", id);
                })
                .removeField("id")
                .addPrimaryKey("uuid");
        // Removing and re-adding the field changes its type to nullable Integer, so old values are
        // discarded and every existing row gets null.
        if (orderShopServiceFieldSchema.hasField("templateFieldId")) {
            orderShopServiceFieldSchema
                    .removeField("templateFieldId")
                    .addField("templateFieldId", Integer.class);
        }
    }

    /**
     * Adds two nullable strings to CatalogCategory. showInCatalog is set true on existing rows,
     * since a new primitive boolean would otherwise read false.
     */
    private void migrateFrom5To6(RealmSchema schema) {
        RealmObjectSchema catalogCategorySchema
                = schema.get("CatalogCategory");

        if (!catalogCategorySchema.hasField("pictureUrl")) {
            catalogCategorySchema.addField("pictureUrl", String.class);
        }

        if (!catalogCategorySchema.hasField("color")) {
            catalogCategorySchema.addField("color", String.class);
        }

        if (!catalogCategorySchema.hasField("showInCatalog")) {
            catalogCategorySchema
                    .addField("showInCatalog", boolean.class)
                    .transform(
                            obj -> obj.setBoolean("showInCatalog", true)
                    );
        }
    }

    /**
     * Replaces the ShopOffer-to-category list with a single categoryId, then removes
     * CatalogCategory.offers.
     */
    private void migrateFrom6To7(RealmSchema schema) {
        RealmObjectSchema shopOfferSchema = schema.get("ShopOffer");

        final String textFieldName = "categoryId";

        if (!shopOfferSchema.hasField(textFieldName)) {
            shopOfferSchema.addField(textFieldName, long.class).transform(
                    obj -> {
                        // Takes the "number" of the first linked category, e.g. categories
                        // numbered 7 and 9 give 7. An empty list gives 0.
                        RealmList<DynamicRealmObject> categories = obj.getList("categories");
                        long catId = 0;
                        if (!categories.isEmpty()) {
                            catId = categories.first().getLong("number");
                        }
                        obj.setLong(textFieldName, catId);
                    });
        }

        // Runs whether or not categoryId was added, because of its own hasField guard.
        RealmObjectSchema catalogCategoryScheme
                = schema.get("CatalogCategory");

        if (catalogCategoryScheme.hasField("offers")) {
            catalogCategoryScheme.removeField("offers");
        }
    }

    /**
     * Fills lowerCaseName for search using the default-locale toLowerCase, e.g. "Coffee Beans"
     * becomes "coffee beans".
     */
    private void migrateFrom7To8(RealmSchema schema) {
        RealmObjectSchema shopOfferSchema = schema.get("ShopOffer");

        final String textFieldName = "lowerCaseName";

        if (!shopOfferSchema.hasField(textFieldName)) {
            shopOfferSchema.addField(textFieldName, String.class).transform(
                    obj -> {
                        String offerName = obj.getString("name");
                        // A null or empty name leaves lowerCaseName null.
                        if (offerName != null && !offerName.isEmpty()) {
                            obj.setString(textFieldName, offerName.toLowerCase());
                        }
                    });
        }
    }

    /**
     * Removes the primary key from two classes; the helper does nothing when a class has none.
     */
    private void migrateFrom8To9(RealmSchema schema) {
        removePrimaryKeyFromSchema("Picture", schema);
        removePrimaryKeyFromSchema("ShopOfferTypeAttribute", schema);
    }

    /**
     * Replaces the nested SyncQueue class with two flat classes that hold only order and operation
     * numbers.
     */
    private void migrateFrom9To10(DynamicRealm realm, RealmSchema schema) {
        // Create new classes
        if (!schema.contains("SyncOrder")) {
            schema.create("SyncOrder")
                    .addField("id", String.class).addPrimaryKey("id")
                    .addField("orderNumber", String.class);
        }
        if (!schema.contains("SyncOperation")) {
            schema.create("SyncOperation")
                    .addField("id", String.class).addPrimaryKey("id")
                    .addField("operationNumber", String.class);
        }

        // All queue rows are read before schema.remove below, which deletes the SyncQueue class
        // and its rows.
        RealmResults<DynamicRealmObject> syncQueue = realm.where("SyncQueue").findAll();

        RealmList<DynamicRealmObject> allSyncOrders = new RealmList<>();

        RealmList<DynamicRealmObject> realmOrders;
        RealmList<DynamicRealmObject> realmOperations;
        DynamicRealmObject syncOrderRealm;
        DynamicRealmObject syncOperationRealm;

        // Each nested order or operation becomes one new row with a random UUID id and only its
        // number copied, e.g. two queue entries with three orders each give six SyncOrder rows.
        // The nested objects themselves are not removed here.
        for (DynamicRealmObject order : syncQueue) {
            realmOrders = order.getList("orders");
            for (DynamicRealmObject object : realmOrders) {
                syncOrderRealm = realm.createObject("SyncOrder", UUID.randomUUID().toString());
                syncOrderRealm.setString("orderNumber", object.getString("orderNumber"));
            }

            realmOperations = order.getList("operations");
            for (DynamicRealmObject object : realmOperations) {
                syncOperationRealm = realm.createObject("SyncOperation", UUID.randomUUID().toString());
                syncOperationRealm.setString("operationNumber", object.getString("operationNumber"));
            }
        }

        // Remove old sync queue classes
        schema.remove("SyncQueue");

    }

    /**
     * Drops the AttributeValue primary key through the same guarded helper.
     */
    private void migrateFrom10To11(RealmSchema schema) {
        removePrimaryKeyFromSchema("AttributeValue", schema);
    }

    /**
     * Creates the review and rating classes, then links reviews to Order.
     */
    private void migrateFrom11To12(RealmSchema schema) {
        final String orderReviewTypeName = "OrderReviewType";
        if (!schema.contains(orderReviewTypeName)) {
            schema.create(orderReviewTypeName)
                    .addField("id", Long.class).addPrimaryKey("id")
                    .addField("profileId", Long.class)
                    .addField("title", String.class)
                    .addField("question", String.class)
                    .addField("reviewFieldTitle", String.class)
                    .addField("isStandard", boolean.class)
                    .addField("showQuestionWithButtons", boolean.class)
                    .addField("showReviewField", boolean.class)
                    .addField("createTime", Date.class)
                    .addField("updateTime", Date.class);
        }
        // slug is indexed on OrderRatingType.
        final String orderRatingTypeName = "OrderRatingType";
                if (!schema.contains(orderRatingTypeName)) {
            schema.create(orderRatingTypeName)
                    .addField("id", Long.class).addPrimaryKey("id")
                    .addField("slug", String.class).addIndex("slug")
                    .addField("title", String.class)
                    .addField("langData", String.class);
        }
        // OrderReview must exist before the Order.reviews list can point at it.
        final String orderReviewName = "OrderReview";
                if (!schema.contains(orderReviewName)) {
            schema.create(orderReviewName)
                    .addField("id", Long.class).addPrimaryKey("id")
                    .addField("text", String.class)
                    .addField("orderId", Long.class)
                    .addField("orderNumber", String.class)
                    .addField("typeId", Long.class)
                    .addField("ratingId", Long.class)
                    .addField("createTime", Date.class)
                    .addField("updateTime", Date.class);
        }
        final String orderName = "Order";
        RealmObjectSchema orderSchema = schema.get(orderName);
        final String reviewsFieldName = "reviews";
        if (!orderSchema.hasField(reviewsFieldName)) {
            // Fetched by name so it works whether OrderReview was created above or already
            // existed.
            final RealmObjectSchema orderReviewSchema = schema.get(orderReviewName);
            orderSchema.addRealmListField(reviewsFieldName, orderReviewSchema);
        }
    }

    /**
     * Adds the SystemOfTaxation lookup class with an int primary key when it is missing.
     */
    private void migrateFrom12To13(RealmSchema schema) {
        final String systemOfTaxationTypeName = "SystemOfTaxation";
        if (!schema.contains(systemOfTaxationTypeName)) {
            schema.create(systemOfTaxationTypeName)
                    .addField("id", int.class).addPrimaryKey("id")
                    .addField("slug", String.class)
                    .addField("title", String.class)
                    .addField("langData", String.class);
        }
    }

    /**
     * Resolves or creates Client, then gives Order a single client link that starts null on
     * existing rows.
     */
    private void migrateFrom13To14(RealmSchema schema) {
        final String clientClassName = "Client";
        RealmObjectSchema clientSchema;
        if (schema.contains(clientClassName)) {
            clientSchema = schema.get(clientClassName);
        } else {
            clientSchema = schema.create(clientClassName)
                .addField("id", long.class).addPrimaryKey("id")
                .addField("name", String.class)
                .addField("email", String.class)
                    .addField("phone", String.class);
        }
        final String orderClassName = "Order";
        RealmObjectSchema orderSchema = schema.get(orderClassName);
        if (!orderSchema.hasField("client")) {
            orderSchema.addRealmObjectField("client", clientSchema);
        }
    }

    /**
     * Adds a primitive long innerId to Client; existing clients get 0, the default for a non-null
     * long.
     */
    private void migrateFrom14To15(RealmSchema schema) {
        RealmObjectSchema clientSchema = schema.get("Client");
        final String textFieldName = "innerId";
        if (!clientSchema.hasField(textFieldName)) {
            clientSchema.addField(textFieldName, long.class);
        }
    }

    /**
     * Shared by the steps that drop primary keys; the hasPrimaryKey check makes repeated calls
     * harmless.
     */
    private void removePrimaryKeyFromSchema(String schemaName, RealmSchema schema) {
        RealmObjectSchema realmSchema = schema.get(schemaName);
        if (realmSchema.hasPrimaryKey()) {
            realmSchema.removePrimaryKey();
        }
    }

    @Override
    public boolean equals(Object object) {
        // Any Migration equals any other, since the class holds no state.
        return object != null && (object instanceof Migration);
    }

    @Override
    public int hashCode() {
        // Constant per class, which keeps hashCode consistent with equals for all instances.
        return Migration.class.hashCode();
    }
}
