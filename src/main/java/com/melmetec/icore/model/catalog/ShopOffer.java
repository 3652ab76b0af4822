/*
 * Models a catalog offer as a Realm object that Gson fills from JSON, with @SerializedName mapping
 * each API key to a field and @Ignore marking values kept only in memory after parsing. Stored
 * fields are read and written through the realmGet$/realmSet$ methods of
 * ShopOfferRealmProxyInterface, so a Realm-managed copy can serve them from the database. Ignored
 * fields such as statusId, extendedCategories and countOnStore are read directly. Prices arrive as
 * strings and are parsed lazily into cached BigDecimals, the tax is looked up through the
 * application repository, and the class doubles as a search suggestion that parcels only its name.
 */
package com.melmetec.icore.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.App;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;
import com.melmetec.icore.repository.Repository;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ShopOfferRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopOffer extends RealmObject implements SearchSuggestion, ShopOfferRealmProxyInterface {

    /**
     * Not referenced anywhere inside this class; idYml itself is only stored and returned as is.
     */
    public final static String ID_YML_CUSTOM = "custom_offer_id";
    /**
     * Realm primary key, so Realm keeps ids unique among stored offers; Gson fills it from the
     * JSON "id".
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private String id;
    @SerializedName("status_id")
    @Expose
    @Ignore
    private int statusId;

    /**
     * Holds one of the TYPE_* constants; being primitive, a missing key leaves 0, which matches
     * none of them.
     */
    @SerializedName("type_id")
    @Expose
    private int typeId;

    @SerializedName("base_price")
    @Expose
    private String basePrice;

    @SerializedName("age")
    @Expose
    private Integer age;
    /**
     * Prices stay as the received strings; getPriceBigDecimal and getPricePurchaseBD parse them
     * into BigDecimal on demand, so no precision is lost to floating point.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("currency_id")
    @Expose
    private String currencyId;

    @SerializedName("category_id")
    @Expose
    private long categoryId;
    /**
     * Not stored by Realm, so an offer read back from the database has no value here unless it is
     * set again on that object.
     */
    @Ignore
    @SerializedName("extended_categories")
    @Expose
    private List<ExtendedCategory> extendedCategories;
    /**
     * Category ids kept as RealmNumber wrappers in a list, next to the single categoryId above.
     */
    @SerializedName("categories")
    @Expose
    private RealmList<RealmNumber> categories;

    @SerializedName("store")
    @Expose
    private Boolean store;

    @SerializedName("name")
    @Expose
    @Index
    private String name;

    //Хранит имя, уже преобразованное к нижнему регистру
    private String lowerCaseName;

    @SerializedName("id_yml")
    @Expose
    private String idYml;

    @SerializedName("description")
    @Expose
    @Nullable
    private String description;

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Each element is a Picture carrying its own url and update time.
     */
    @SerializedName("pictures")
    @Expose
    private RealmList<Picture> pictures;

    @SerializedName("tax_id")
    @Expose
    private int taxId;

    /**
     * Barcodes are held as RealmString wrappers, so one offer can carry any number of them.
     */
    @SerializedName("barcodes")
    @Expose
    private RealmList<RealmString> barcodes;
    @SerializedName("price_purchase")
    @Expose
    private String pricePurchase;
    @SerializedName("old_price")
    @Expose
    private String oldPrice;
    @Ignore
    @SerializedName("market_category")
    @Expose
    private Object marketCategory;
    @Ignore
    @SerializedName("sales_notes")
    @Expose
    private List<Object> salesNotes = new ArrayList<>();

    @Expose
    @SerializedName("code_for_weighing")
    private String weighingCode;

    @Expose
    @SerializedName("country_of_origin")
    private String countryOfOrigin;

    @Ignore
    @SerializedName("cpa")
    @Expose
    private Object cpa;
    @Ignore
    @SerializedName("params")
    @Expose
    private List<Object> params = new ArrayList<>();

    /**
     * isPiece() is true only when this equals 1.
     */
    @Expose
    @SerializedName("unit_id")
    private int unitId;

    @Expose
    @SerializedName("storable")
    private boolean storable;

    @Expose
    @SerializedName("storage_strict")
    private boolean storageStrict;

    /**
     * Boxed Booleans here stay null when the JSON omits the key, unlike the primitive storable and
     * storageStrict, which fall back to false.
     */
    @Expose
    @SerializedName("available")
    private Boolean available;

    @Expose
    @SerializedName("manufacturer_warranty")
    private Boolean manufacturerWarranty;

    @Expose
    @SerializedName("adult")
    @Ignore
    private Object adult;

    @Expose
    @SerializedName("pickup")
    private Boolean pickup;

    @Expose
    @SerializedName("delivery")
    private Boolean delivery;

    @Expose
    @SerializedName("local_delivery_cost")
    private String localDeliveryCost;

    @Expose
    @SerializedName("vendor_code")
    private String vendorCode;

    @Expose
    @SerializedName("vendor")
    private String vendor;

    /**
     * Same ShopOfferTypeAttribute class that ShopOfferType lists; the JSON key is "typeAttributes"
     * as written, with no snake_case rename.
     */
    @Expose
    @SerializedName("typeAttributes")
    private RealmList<ShopOfferTypeAttribute> typeAttributes;

    @SerializedName("time_create")
    @Expose
    private Date timeCreate;

    /**
     * Not persisted; only an instance built by Gson carries it, and it is read through
     * getCountOnStore().
     */
    @Ignore
    @Expose
    @SerializedName("countOnStore")
    private int countOnStore;

    @Index
    private boolean isLike;

    @Ignore
    private BigDecimal priceBigDecimal;
    @Ignore
    private BigDecimal pricePurchaseBD;

    /**
     * Reads the field directly because statusId has no realmGet$ accessor in the proxy interface.
     */
    public int getStatusId() {
        return statusId;
    }

    public boolean isLike() {
        return realmGet$isLike();
    }

    public void setLike(boolean like) {
        realmSet$isLike(like);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getPrice() {
        return realmGet$price();
    }

    /**
     * Parses price on the first call and caches it, e.g. "149.90" becomes 149.90 with scale 2. The
     * price must be a non-null decimal string: null makes the BigDecimal constructor throw
     * NullPointerException, and text like "abc" throws NumberFormatException.
     */
    public BigDecimal getPriceBigDecimal() {
        if (this.priceBigDecimal == null)
            this.priceBigDecimal = new BigDecimal(realmGet$price());
        return this.priceBigDecimal;
    }

    public String getBasePrice() {
        return realmGet$basePrice();
    }

    public String getPricePurchase() {
        return realmGet$pricePurchase();
    }

    /**
     * Returns null while pricePurchase is null and re-checks on every call, since nothing is
     * cached then; a non-null value is parsed once, e.g. "80.00" gives 80.00.
     */
    @Nullable
    public BigDecimal getPricePurchaseBD() {
        if (this.pricePurchaseBD == null && realmGet$pricePurchase() != null)
            this.pricePurchaseBD = new BigDecimal(realmGet$pricePurchase());
        return this.pricePurchaseBD;
    }

    public String getCurrencyId() {
        return realmGet$currencyId();
    }

    public void setCurrencyId(String currencyId) {
        realmSet$currencyId(currencyId);
    }

    public long getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(long categoryId) {
        realmSet$categoryId(categoryId);
    }

    public RealmList<RealmNumber> getCategories() {
        return realmGet$categories();
    }

    public void setCategories(RealmList<RealmNumber> categories) {
        realmSet$categories(categories);
    }

    /**
     * Direct field read: the list exists only on the instance Gson filled and is null if the JSON
     * lacked the key.
     */
    public List<ExtendedCategory> getExtendedCategories() {
        return extendedCategories;
    }

    public Boolean getStore() {
        return realmGet$store();
    }

    public void setStore(Boolean store) {
        realmSet$store(store);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Nothing in this class derives this from name, setName included, so whoever sets the name
     * must also set this value, e.g. "Milk" together with "milk".
     */
    public String getLowerCaseName() {
        return realmGet$lowerCaseName();
    }

    public void setLowerCaseName(String lowerCaseName) {
        realmSet$lowerCaseName(lowerCaseName);
    }

    public String getIdYml() {
        return realmGet$idYml();
    }

    public void setIdYml(String idYml) {
        realmSet$idYml(idYml);
    }

    @Nullable
    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(@Nullable String description) {
        realmSet$description(description);
    }

    public Boolean getAvailable() {
        return realmGet$available();
    }

    public void setAvailable(Boolean available) {
        realmSet$available(available);
    }

    public RealmList<Picture> getPictures() {
        return realmGet$pictures();
    }

    public RealmList<RealmString> getBarcodes() {
        return realmGet$barcodes();
    }

    public void setBarcodes(RealmList<RealmString> barcodes) {
        realmSet$barcodes(barcodes);
    }

    public int getUnitId() {
        return realmGet$unitId();
    }

    @TypeId
    public int getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(@TypeId int typeId) {
        realmSet$typeId(typeId);
    }

    public RealmList<ShopOfferTypeAttribute> getTypeAttributes() {
        return realmGet$typeAttributes();
    }

    public int getTaxId() {
        return realmGet$taxId();
    }

    /**
     * Passes Tax.class and getTaxId() to the repository held by the App singleton; each call asks
     * the repository again rather than caching the result.
     */
    public Tax getTax() {
        Repository repository = App.getInstance().getRepository();
        return repository.get(Tax.class, getTaxId());
    }

    @Override
    public String toString() {
        // A default Gson does not apply the @Expose filter, so every non-static, non-transient
        // field is written out as JSON, including @Ignore ones and the cached BigDecimals.
        return new Gson().toJson(this);
    }

    public boolean isPiece() {
        return realmGet$unitId() == 1;
    }

    public Date getTimeCreate() {
        return realmGet$timeCreate();
    }

    public int getCountOnStore() {
        return countOnStore;
    }

    /**
     * Supplies the offer name as the suggestion text for the floating search view.
     */
    @Override
    public String getBody() {
        return realmGet$name();
    }


    public boolean isStorable() {
        return realmGet$storable();
    }

    /**
     * Marks int parameters and results that hold TYPE_* values; SOURCE retention drops it from
     * class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeId {
    }

    /**
     * Values stored in typeId and returned by getTypeId().
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ALCOHOL = 2;
    public static final int TYPE_LOW_ALCOHOL = 3;
    public static final int TYPE_CUSTOM = 4;
    /**
     * Values parsed into statusId and returned by getStatusId().
     */
    public static final int STATUS_ACTUAL = 1;
    public static final int STATUS_DELETED = 2;

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the name, so a parcelled offer loses every other field; createFromParcel below
     * must read exactly one string to stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$name());
    }

    public static final Parcelable.Creator<ShopOffer> CREATOR = new Parcelable.Creator<ShopOffer>() {
        @Override
        public ShopOffer createFromParcel(Parcel source) {
            // The result is a new unmanaged offer with only name set; id, prices and the rest keep
            // their defaults of null, 0 or false.
            ShopOffer offer = new ShopOffer();
            offer.realmSet$name(source.readString());
            return offer;
        }

        @Override
        public ShopOffer[] newArray(int size) {
            return new ShopOffer[size];
        }
    };

    /**
     * From here each realmGet$/realmSet$ method reads or writes its backing field directly. On an
     * unmanaged instance that is all they do, while a Realm-managed proxy overrides them, which is
     * why the public getters above go through them rather than the fields.
     */
    @Override
    public Integer realmGet$age() {
        return age;
    }

    @Override
    public Boolean realmGet$available() {
        return available;
    }

    @Override
    public RealmList realmGet$barcodes() {
        return barcodes;
    }

    @Override
    public String realmGet$basePrice() {
        return basePrice;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public long realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$countryOfOrigin() {
        return countryOfOrigin;
    }

    @Override
    public String realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public Boolean realmGet$delivery() {
        return delivery;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$idYml() {
        return idYml;
    }

    @Override
    public boolean realmGet$isLike() {
        return isLike;
    }

    @Override
    public String realmGet$localDeliveryCost() {
        return localDeliveryCost;
    }

    @Override
    public String realmGet$lowerCaseName() {
        return lowerCaseName;
    }

    @Override
    public Boolean realmGet$manufacturerWarranty() {
        return manufacturerWarranty;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$oldPrice() {
        return oldPrice;
    }

    @Override
    public Boolean realmGet$pickup() {
        return pickup;
    }

    @Override
    public RealmList realmGet$pictures() {
        return pictures;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$pricePurchase() {
        return pricePurchase;
    }

    @Override
    public boolean realmGet$storable() {
        return storable;
    }

    @Override
    public boolean realmGet$storageStrict() {
        return storageStrict;
    }

    @Override
    public Boolean realmGet$store() {
        return store;
    }

    @Override
    public int realmGet$taxId() {
        return taxId;
    }

    @Override
    public Date realmGet$timeCreate() {
        return timeCreate;
    }

    @Override
    public RealmList realmGet$typeAttributes() {
        return typeAttributes;
    }

    @Override
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public int realmGet$unitId() {
        return unitId;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$vendor() {
        return vendor;
    }

    @Override
    public String realmGet$vendorCode() {
        return vendorCode;
    }

    @Override
    public String realmGet$weighingCode() {
        return weighingCode;
    }

    /**
     * Plain field assignments with no side effects: changing price or name through these leaves
     * the cached BigDecimals and lowerCaseName as they were.
     */
    @Override
    public void realmSet$age(Integer value) {
        age = value;
    }

    @Override
    public void realmSet$available(Boolean value) {
        available = value;
    }

    @Override
    public void realmSet$barcodes(RealmList value) {
        barcodes = value;
    }

    @Override
    public void realmSet$basePrice(String value) {
        basePrice = value;
    }

    @Override
    public void realmSet$categories(RealmList value) {
        categories = value;
    }

    @Override
    public void realmSet$categoryId(long value) {
        categoryId = value;
    }

    @Override
    public void realmSet$countryOfOrigin(String value) {
        countryOfOrigin = value;
    }

    @Override
    public void realmSet$currencyId(String value) {
        currencyId = value;
    }

    @Override
    public void realmSet$delivery(Boolean value) {
        delivery = value;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$idYml(String value) {
        idYml = value;
    }

    @Override
    public void realmSet$isLike(boolean value) {
        isLike = value;
    }

    @Override
    public void realmSet$localDeliveryCost(String value) {
        localDeliveryCost = value;
    }

    @Override
    public void realmSet$lowerCaseName(String value) {
        lowerCaseName = value;
    }

    @Override
    public void realmSet$manufacturerWarranty(Boolean value) {
        manufacturerWarranty = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$oldPrice(String value) {
        oldPrice = value;
    }

    @Override
    public void realmSet$pickup(Boolean value) {
        pickup = value;
    }

    @Override
    public void realmSet$pictures(RealmList value) {
        pictures = value;
    }

    /**
     * Stores the raw price text; getPriceBigDecimal parses it only while its cache is still empty.
     */
    @Override
    public void realmSet$price(String value) {
        price = value;
    }

    @Override
    public void realmSet$pricePurchase(String value) {
        pricePurchase = value;
    }

    @Override
    public void realmSet$storable(boolean value) {
        storable = value;
    }

    @Override
    public void realmSet$storageStrict(boolean value) {
        storageStrict = value;
    }

    @Override
    public void realmSet$store(Boolean value) {
        store = value;
    }

    @Override
    public void realmSet$taxId(int value) {
        taxId = value;
    }

    @Override
    public void realmSet$timeCreate(Date value) {
        timeCreate = value;
    }

    @Override
    public void realmSet$typeAttributes(RealmList value) {
        typeAttributes = value;
    }

    @Override
    public void realmSet$typeId(int value) {
        typeId = value;
    }

    @Override
    public void realmSet$unitId(int value) {
        unitId = value;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }

    @Override
    public void realmSet$vendor(String value) {
        vendor = value;
    }

    @Override
    public void realmSet$vendorCode(String value) {
        vendorCode = value;
    }

    @Override
    public void realmSet$weighingCode(String value) {
        weighingCode = value;
    }
}
