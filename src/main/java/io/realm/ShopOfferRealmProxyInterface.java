/*
 * Accessor pairs for one shop offer: identity and naming strings, several prices, descriptive and
 * delivery fields, numeric category, tax, type and unit ids, and lists of barcodes, pictures, type
 * attributes and extra categories.
 */
package io.realm;

import com.melmetec.icore.model.catalog.Picture;
import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;

import java.util.Date;

public interface ShopOfferRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$vendorCode();
    public void realmSet$vendorCode(String value);
    public String realmGet$idYml();
    public void realmSet$idYml(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * lowerCaseName is a separate stored field, so it has to be set alongside name when the name
     * changes.
     */
    public String realmGet$lowerCaseName();
    public void realmSet$lowerCaseName(String value);
    /**
     * All money values here, and later basePrice, pricePurchase, localDeliveryCost and oldPrice,
     * are held as strings, not numeric types.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$basePrice();
    public void realmSet$basePrice(String value);
    public String realmGet$pricePurchase();
    public void realmSet$pricePurchase(String value);
    public Date realmGet$timeCreate();
    public void realmSet$timeCreate(Date value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$storable();
    public void realmSet$storable(boolean value);
    public long realmGet$categoryId();
    public void realmSet$categoryId(long value);
    public int realmGet$taxId();
    public void realmSet$taxId(int value);
    public int realmGet$typeId();
    public void realmSet$typeId(int value);
    /**
     * age is a boxed Integer and may be null, while taxId, typeId and unitId are primitive and
     * cannot be.
     */
    public Integer realmGet$age();
    public void realmSet$age(Integer value);
    /**
     * Barcodes and the categories list hold wrapper objects (RealmString, RealmNumber) rather than
     * plain strings or numbers.
     */
    public RealmList<RealmString> realmGet$barcodes();
    public void realmSet$barcodes(RealmList<RealmString> value);
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    public RealmList<ShopOfferTypeAttribute> realmGet$typeAttributes();
    public void realmSet$typeAttributes(RealmList<ShopOfferTypeAttribute> value);
    public String realmGet$vendor();
    public void realmSet$vendor(String value);
    public String realmGet$countryOfOrigin();
    public void realmSet$countryOfOrigin(String value);
    public String realmGet$localDeliveryCost();
    public void realmSet$localDeliveryCost(String value);
    /**
     * These five flags are boxed Boolean and may be null; storable, storageStrict and isLike are
     * primitive and cannot.
     */
    public Boolean realmGet$delivery();
    public void realmSet$delivery(Boolean value);
    public Boolean realmGet$pickup();
    public void realmSet$pickup(Boolean value);
    public Boolean realmGet$store();
    public void realmSet$store(Boolean value);
    public Boolean realmGet$available();
    public void realmSet$available(Boolean value);
    public Boolean realmGet$manufacturerWarranty();
    public void realmSet$manufacturerWarranty(Boolean value);
    public int realmGet$unitId();
    public void realmSet$unitId(int value);
    public boolean realmGet$storageStrict();
    public void realmSet$storageStrict(boolean value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public boolean realmGet$isLike();
    public void realmSet$isLike(boolean value);
    public String realmGet$oldPrice();
    public void realmSet$oldPrice(String value);
    public String realmGet$weighingCode();
    public void realmSet$weighingCode(String value);
    public RealmList<RealmNumber> realmGet$categories();
    public void realmSet$categories(RealmList<RealmNumber> value);
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
}
