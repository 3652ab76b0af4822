/*
 * Holds every field of an offer-creation request and defers the request until call() runs. At that
 * point all the fields, with the client, go unchanged to ApiClient.createOfferStep27, in the same
 * order they were given to create(). The constructor is private, so create() is the only way in.
 * It does no checks, so nulls in the reference fields or default primitive values reach the
 * request as given.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.creatingoffer.OfferCreateRequestBody;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

final class CreateOfferStep27Callable implements Callable {
    private final ApiClient client;
    private final long id;
    private final OfferCreateRequestBody.ImageBody image;
    /**
     * The tax-type, payment-type and photo lists are kept by reference, so changes made to them
     * before call() show up in the request.
     */
    private final List ficsTaxType;
    private final List paymentTypeId;
    private final String type;
    private final String name;
    private final List photos;
    private final int statusOffer;
    private final String typeOffer;
    /**
     * Prices stay BigDecimal from create() through to the call, so nothing here rounds them.
     */
    private final BigDecimal price;
    private final BigDecimal oldPrice;
    private final BigDecimal cost;
    private final long categoryId;
    private final int outOfStock;
    /**
     * The promo flag and loyaltyPromoId are stored and passed separately; nothing here ties one to
     * the other.
     */
    private final boolean hasLoyaltyPromo;
    private final long loyaltyPromoId;
    private final boolean parent;

    private CreateOfferStep27Callable(ApiClient client, long id, OfferCreateRequestBody.ImageBody image,
            List ficsTaxType, List paymentTypeId, String type, String name, List photos, int statusOffer,
            String typeOffer, BigDecimal price, BigDecimal oldPrice, BigDecimal cost, long categoryId, int outOfStock,
            boolean hasLoyaltyPromo, long loyaltyPromoId, boolean parent) {
        this.client = client;
        this.id = id;
        this.image = image;
        this.ficsTaxType = ficsTaxType;
        this.paymentTypeId = paymentTypeId;
        this.type = type;
        this.name = name;
        this.photos = photos;
        this.statusOffer = statusOffer;
        this.typeOffer = typeOffer;
        this.price = price;
        this.oldPrice = oldPrice;
        this.cost = cost;
        this.categoryId = categoryId;
        this.outOfStock = outOfStock;
        this.hasLoyaltyPromo = hasLoyaltyPromo;
        this.loyaltyPromoId = loyaltyPromoId;
        this.parent = parent;
    }

    public static Callable create(ApiClient client, long id, OfferCreateRequestBody.ImageBody image,
            List ficsTaxType, List paymentTypeId, String type, String name, List photos, int statusOffer,
            String typeOffer, BigDecimal price, BigDecimal oldPrice, BigDecimal cost, long categoryId, int outOfStock,
            boolean hasLoyaltyPromo, long loyaltyPromoId, boolean parent) {
        return new CreateOfferStep27Callable(client, id, image, ficsTaxType, paymentTypeId, type, name, photos,
                statusOffer, typeOffer, price, oldPrice, cost, categoryId, outOfStock, hasLoyaltyPromo, loyaltyPromoId,
                parent);
    }

    @Override
    public Object call() throws Exception {
        return ApiClient.createOfferStep27(client, id, image, ficsTaxType, paymentTypeId, type, name, photos,
                statusOffer, typeOffer, price, oldPrice, cost, categoryId, outOfStock, hasLoyaltyPromo, loyaltyPromoId,
                parent);
    }
}
