/*
 * Gives Realm-backed storage and lookup for the app's model objects, shared by subclasses that
 * must assign realmConfiguration before any call. Nearly every method opens a Realm through
 * getRealm, runs one query or transaction, detaches results with copyFromRealm and closes the
 * instance, so callers get plain objects that stay usable after the Realm is closed. Translated
 * strings are stored as Localization rows keyed "language@key"; saveLangData writes them,
 * updateLocalization loads one language into an in-memory map, and getLocalizableString reads that
 * map. Permissions are read through a small LRU cache that setPermissions empties on every
 * replacement, and pictures are written as JPEG files in the app's private storage.
 */
package com.melmetec.icore.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.LruCache;
import android.widget.Toast;

import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.events.NeedToLoadLocalization;
import com.melmetec.icore.model.KeyValue;
import com.melmetec.icore.model.Localization;
import com.melmetec.icore.model.Permission;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.PictureBitmap;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.dictionaries.DiscountType;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.out.PayoutService;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;
import io.realm.log.RealmLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class Repository {

    /**
     * KeyValue key under which the running Inpass transaction counter is stored as a decimal
     * string.
     */
    private static final String INPASS_TRANSACTION_ID = "INPASS_TRANSACTION_ID";

    // Max amount of lru cache elements to store permissions.
    private static final int PERMISSION_LRU_MAX_AMOUNT = 5;

    /**
     * KeyValue key under which setLangHash stores the language hash and getLangHash reads it back.
     */
    private static final String LANG_HASH_KEY = "LANG_HASH_KEY";

    /**
     * Uses getClass(), so log entries carry the concrete subclass name, not Repository.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Used to open and create private picture files and to show the Toast in insertObjects;
     * savePicture does nothing when it is null.
     */
    private Context context;

    /**
     * Contains the localizable strings of the current language, kept in memory.
     */
    private HashMap<String, String> localization;

    // LRU cache with permissions
    private LruCache<String, String> permissionLruCache = new LruCache<>(PERMISSION_LRU_MAX_AMOUNT);

    /**
     * Never set here; a subclass must assign it before any method runs, because getRealm passes it
     * straight to Realm.getInstance.
     */
    protected RealmConfiguration realmConfiguration;

    /**
     * library = true with allClasses = true puts every RealmObject class of this library into one
     * module that an application configuration can combine with its own modules.
     */
    @RealmModule(allClasses = true, library = true)
    public static class CoreRealmModule {
    }

    /**
     * Only stores the context and creates an empty localization map; nothing is loaded until
     * updateLocalization is called.
     */
    public Repository(final Context context) {
        this.context = context;
        localization = new HashMap<>();
    }

    /**
     * Loads the full result set only to test whether it has any rows; closes the Realm before
     * returning.
     */
    public boolean isEmpty(final Class<? extends RealmObject> table) {
        final Realm realm = getRealm();
        final boolean isEmpty = realm.where(table).findAll().isEmpty();
        realm.close();
        return isEmpty;
    }

    // Localization

    /**
     * Saves all value from the lang to the repository
     * Used data models {@link Localization}
     */
    public void saveLangData(String langCode, final HashMap<String, String> langData) {
        // All entries go into one transaction, so the language is saved whole or not at all;
        // copyToRealmOrUpdate replaces a row that already has the same prefixed key.
        final Realm realm = getRealm();
        realm.beginTransaction();
        for (final Map.Entry<String, String> entry : langData.entrySet()) {
            Localization localization = new Localization();
            // Prefixing with the language code lets several languages share one table, e.g. "en"
            // and "title" become "en@title".
            localization.setKey(encryptLangKey(langCode, entry.getKey()));
            localization.setValue(entry.getValue());
            realm.copyToRealmOrUpdate(localization);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Builds the stored key as language code, "@", then the string key.
     */
    private String encryptLangKey(String langCode, String language) {
        return langCode + "@" + language;
    }

    /**
     * Undoes encryptLangKey by skipping the first "@"-separated token and returning the second,
     * e.g. "en@title" gives "title"; input with a single token comes back unchanged.
     */
    private String decryptLangKey(String keyLang) {
        StringTokenizer st = new StringTokenizer(keyLang, "@");
        if (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (st.hasMoreTokens()) {
            return st.nextToken();
        } else {
            return keyLang;
        }
    }

    /**
     * Clears the map first, so only the requested language remains after the call, and an empty
     * result leaves the map empty.
     */
    public void updateLocalization(String language) {
        localization.clear();
        final Realm realm = getRealm();
        // The prefix includes the "@", so for "en" the query matches "en@title" but not
        // "eng@title".
        final RealmResults<Localization> localizationStrings = realm.where(Localization.class)
                .beginsWith("key", encryptLangKey(language, ""))
                .findAll();
        for (final Localization localizationString : localizationStrings) {
            this.localization.put(decryptLangKey(localizationString.getKey()), localizationString.getValue());
        }
        realm.close();
    }

    /**
     * Runs through transaction(), so the single KeyValue row is committed, or rolled back if the
     * write throws.
     */
    public void setLangHash(String value) {
        transaction(x -> {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(LANG_HASH_KEY);
            keyValue.setValue(value);
            x.copyToRealmOrUpdate(keyValue);
        });
    }

    /**
     * Returns null when no hash has been stored yet.
     */
    public String getLangHash() {
        final Realm realm = getRealm();
        String langHash = null;
        KeyValue keyValue = realm.where(KeyValue.class)
                .equalTo("key", LANG_HASH_KEY)
                .findFirst();
        if (keyValue != null) {
            langHash = keyValue.getValue();
        }
        realm.close();
        return langHash;
    }

    /**
     * Same as the two-argument form with HTML cleaning on.
     */
    public String getLocalizableString(final String key) {
        return getLocalizableString(key, true);
    }

    /**
     * Returns null for a null key; for an unknown key it returns the key itself and posts
     * NeedToLoadLocalization on the default EventBus, once per miss.
     */
    public String getLocalizableString(final String key, boolean clean) {
        String value;
        if (key == null) {
            value = null;
        } else {
            value = localization.get(key);
            if (value == null) {
                value = key;

                EventBus.getDefault().post(new NeedToLoadLocalization());
            }

            // HtmlCleaner parses the value and getText keeps only its text content, e.g.
            // "<b>Total</b>" becomes "Total"; the key fallback is cleaned the same way.
            if (clean) {
                final HtmlCleaner htmlCleaner = new HtmlCleaner();
                final TagNode tagNode = htmlCleaner.clean(value);
                if (tagNode != null) {
                    value = tagNode.getText().toString();
                }
            }
        }
        return value;
    }

    // Dictionaries

    public String getMeasureUnitName(int id) {
        // Looks the row up by numeric id, then translates its title key; null when no row has that
        // id.
        final MeasureUnit measureUnit = get(MeasureUnit.class, id);
        return measureUnit == null ? null : getLocalizableString(measureUnit.getTitleLangData());
    }

    public String getDiscountTypeName(int id) {
        final DiscountType discountType = get(DiscountType.class, id);
        return discountType == null ? null : getLocalizableString(discountType.getLangData());
    }

    /**
     * Returns the raw slug, which is not passed through localization.
     */
    public String getSystemOfTaxataionSlug(int id) {
        final SystemOfTaxation systemOfTaxation = get(SystemOfTaxation.class, id);
        return systemOfTaxation == null ? null : systemOfTaxation.getSlug();
    }

    // Inpass transaction

    @NonNull
    public String getAndIncrementInpassTransactionId() {
        // Returns the stored counter value and stores that value plus one, e.g. a stored "4"
        // returns "4" and leaves "5"; on the first call no row exists, so it returns "0" and
        // stores "1".
        final Realm realm = getRealm();
        long res = 0;
        KeyValue keyValue = realm.where(KeyValue.class).equalTo("key", INPASS_TRANSACTION_ID)
                .findFirst();
        if (keyValue != null) {
            // The stored text must be a decimal number, or Long.parseLong throws
            // NumberFormatException before any write.
            res = Long.parseLong(keyValue.getValue());
        } else {
            keyValue = new KeyValue();
            keyValue.setKey(INPASS_TRANSACTION_ID);
        }

        res++;

        // The read above runs before the transaction begins; only the write of the new value is
        // inside it.
        realm.beginTransaction();
        keyValue.setValue(String.valueOf(res));
        realm.copyToRealmOrUpdate(keyValue);
        realm.commitTransaction();
        realm.close();

        return String.valueOf(res - 1);
    }

    /**
     * Writes "0" under the same key getAndIncrementInpassTransactionId uses, so the next call to
     * it returns "0".
     */
    public void resetInpassTransactionId() {
        executeTransaction(transaction -> {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey("INPASS_TRANSACTION_ID");
            keyValue.setValue(String.valueOf(0));
            transaction.write(keyValue);
        });
    }

    /**
     * Each call returns a Realm instance the caller must close; every method here closes it before
     * returning.
     */
    protected Realm getRealm() {
        return Realm.getInstance(realmConfiguration);
    }

    /**
     * Deletes every row of the given class inside executeTransaction.
     */
    public void clear(final Class<? extends RealmObject> table) {
        executeTransaction((Transaction transaction) -> transaction.deleteAll(table));
    }

    public <T extends RealmObject> void write(final T data) {
        executeTransaction((Transaction transaction) -> transaction.write(data));
    }

    public <T extends RealmObject> void write(final Iterable<T> data) {
        executeTransaction((Transaction transaction) -> transaction.write(data));
    }

    /**
     * Deletes all objects of every class in this configuration in one transaction.
     */
    public void clear() {
        final Realm realm = getRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    public void remove(final Class<? extends RealmObject> clazz, final String column, final String value) {
        executeTransaction((Transaction transaction) -> transaction.delete(clazz, column, value));
    }

    public <T extends RealmObject> T getById(final Class<T> clazz, final String uuid) {
        // Matches the "id" field as a String; the Long and Integer overloads below differ only in
        // the type passed to equalTo.
        return getByGetter(realm -> realm.where(clazz).equalTo("id", uuid).findFirst());
    }

    public <T extends RealmObject> T getBySlug(final Class<T> clazz, final String uuid) {
        // Matches the "slug" column, not "id".
        return getByGetter(realm -> realm.where(clazz).equalTo("slug", uuid).findFirst());
    }

    public <T extends RealmObject> T getById(final Class<T> clazz, final Long id) {
        return getByGetter(realm -> realm.where(clazz).equalTo("id", id).findFirst());
    }

    public <T extends RealmObject> T getById(final Class<T> clazz, final Integer id) {
        return getByGetter(realm -> realm.where(clazz).equalTo("id", id).findFirst());
    }

    public Order getOrderByShortNumber(final String shortNumber) {
        return getByGetter(realm -> realm.where(Order.class).equalTo("shortNumber", shortNumber).findFirst());
    }

    /**
     * Detaching with copyFromRealm is required because a managed object can no longer be read
     * after realm.close(); a null result closes the Realm and returns null without copying.
     */
    private <T extends RealmObject> T getByGetter(final Func1<Realm, T> getter) {
        final Realm realm = getRealm();
        final T object = getter.call(realm);
        if (object == null) {
            realm.close();
            return null;
        }
        final T copy = realm.copyFromRealm(object);
        realm.close();
        return copy;
    }

    /**
     * Runs the caller's query and copies at most limit results, e.g. with 3 matches and limit 10
     * the list has 3 items.
     */
    public <T extends RealmObject> List<T> getFiltered(final Class<T> clazz,
                                                       final Func1<RealmQuery<T>, RealmResults<T>> queryDelegate,
                                                       final int limit) {
        final Realm realm = getRealm();
        final RealmResults<T> realmResults = queryDelegate.call(realm.where(clazz));
        final List<T> copiedResults = realm.copyFromRealm(realmResults.subList(0, Math.min(limit, realmResults.size())));
        realm.close();
        return copiedResults;
    }
    
    /**
     * Like the version above but takes an index range, which safeSubList clamps to the result size
     * before copying.
     */
    public <T extends RealmObject> List<T> getFiltered(final Class<T> clazz,
		                                               final Func1<RealmQuery<T>, RealmResults<T>> queryDelegate,
		                                               final int from, final int to) {
	    final Realm realm = getRealm();
        final RealmResults<T> filteredRealmResult = queryDelegate.call(realm.where(clazz));
        List<T> realmSubList = null;
        if (!filteredRealmResult.isEmpty()) {
	        realmSubList = safeSubList(filteredRealmResult, from, to);
        }

        final List<T> copiedSubList = realm.copyFromRealm(realmSubList);
        realm.close();
        return copiedSubList;
    }

    /**
     * Returns an empty list when the range lies outside the list or is empty, otherwise clamps
     * both ends, e.g. size 10 with from -2 and to 5 gives 0 to 5, from 8 and to 20 gives 8 to 10.
     */
    private static <T> List<T> safeSubList(List<T> list, int fromIndex, int toIndex) {
        // check if Interval not valid
        int size = list.size();
        if(fromIndex >= size || toIndex <= 0 || fromIndex >= toIndex) {
            return Collections.emptyList();
        }
        // check bounds
        fromIndex = Math.max(0, fromIndex);
        toIndex = Math.min(size, toIndex);
        return list.subList(fromIndex, toIndex);
    }

    /**
     * Copies every row of the class into a detached list in one call.
     */
    public <T extends RealmObject> List<T> readSync(final Class<T> clazz) {
        final Realm realm = getRealm();
        final List<T> copyToList = realm.copyFromRealm(realm.where(clazz).findAll());
        realm.close();
        return copyToList;
    }

    public <T extends RealmObject> long count(final Class<T> tClass) {
        final Realm realm = getRealm();
        final long count = realm.where(tClass).count();
        realm.close();
        return count;
    }

    // Read methods

    public <T extends RealmObject> T get(final Class<T> table, final long id) {
        final Realm realm = getRealm();
        final T res = realm.where(table).equalTo("id", id).findFirst();
        final T copy = res == null ? null : realm.copyFromRealm(res);
        realm.close();
        return copy;
    }

    public <T extends RealmObject> T get(final Class<T> table, final String id) {
        final Realm realm = getRealm();
        final T res = realm.where(table).equalTo("id", id).findFirst();
        final T copy = res == null ? null : realm.copyFromRealm(res);
        realm.close();
        return copy;
    }

    /**
     * This string form compares case-insensitively, while the int form below compares exactly.
     */
    public <T extends RealmObject> T get(final Class<T> table, final String column, final String value) {
        final Realm realm = getRealm();
        final T first = realm.where(table).equalTo(column, value, Case.INSENSITIVE).findFirst();
        final T copy = first == null ? null : realm.copyFromRealm(first);
        realm.close();
        return copy;
    }

    public <T extends RealmObject> T get(final Class<T> table, final String column, final int value) {
        final Realm realm = getRealm();
        final T first = realm.where(table).equalTo(column, value).findFirst();
        final T copy = first == null ? null : realm.copyFromRealm(first);
        realm.close();
        return copy;
    }

    /**
     * The delegate receives a fresh query on the table and returns it with its conditions added;
     * only the first match is copied.
     */
    public <T extends RealmObject> T get(final Class<T> table,
                                         final Func1<RealmQuery<T>, RealmQuery<T>> queryDelegate) {
        final Realm realm = getRealm();
        final T first = queryDelegate.call(realm.where(table)).findFirst();
        final T copy = first == null ? null : realm.copyFromRealm(first);
        realm.close();
        return copy;
    }

    public <T extends RealmObject> List<T> getAll(final Class<T> table,
                                                  final Func1<RealmQuery<T>, RealmQuery<T>> queryDelegate) {
        final Realm realm = getRealm();
        // Every match is copied, so large tables produce large lists.
        final List<T> all = queryDelegate.call(realm.where(table)).findAll();
        final List<T> res = realm.copyFromRealm(all);
        realm.close();
        return res;
    }

    public <T extends RealmObject> List<T> getAll(final Class<T> table, final String column, final boolean value) {
        final Realm realm = getRealm();
        final List<T> all = realm.where(table).equalTo(column, value).findAll();
        final List<T> res = realm.copyFromRealm(all);
        realm.close();
        return res;
    }

    /**
     * findAllSorted orders by the given column and direction before copying.
     */
    public <T extends RealmObject> List<T> getAllSorted(final Class<T> table, final String column, Sort sort) {
        final Realm realm = getRealm();
        final List<T> all = realm.where(table).findAllSorted(column, sort);
        final List<T> res = realm.copyFromRealm(all);
        realm.close();
        return res;
    }

    /**
     * The Realm is opened only when someone subscribes, on the subscribing thread, and each row is
     * emitted as a detached copy.
     */
    public <T extends RealmObject> Observable<T> read(final Class<T> clazz) {
        return Observable.create(subscriber -> {
            final Realm realm = getRealm();
            try {
                for (final T object : realm.where(clazz).findAll()) {
                    final T objectDetached = realm.copyFromRealm(object);
                    subscriber.onNext(objectDetached);
                }
            } finally {
                subscriber.onCompleted();
                realm.close();
            }
        });
    }

    /**
     * Same as read but only emits rows whose "isLike" field is true.
     */
    public <T extends RealmObject> Observable<T> readFavorites(final Class<T> clazz) {
        return Observable.create(subscriber -> {
            final Realm realm = getRealm();
            try {
                for (final T object : realm.where(clazz).equalTo("isLike", true).findAll()) {
                    final T objectDetached = realm.copyFromRealm(object);
                    subscriber.onNext(objectDetached);
                }
            } finally {
                subscriber.onCompleted();
                realm.close();
            }
        });
    }

    /**
     * contains does a substring match on the column, with Realm's default case sensitivity.
     */
    public <T extends RealmObject> Observable<T> readContains(final Class<T> clazz, final String column, final String query) {
        return Observable.create(subscriber -> {
            final Realm realm = getRealm();
            try {
                final RealmResults<T> results = realm.where(clazz).contains(column, query).findAll();
                for (final T t : results) {
                    final T detachedEntity = realm.copyFromRealm(t);
                    subscriber.onNext(detachedEntity);
                }
            } finally {
                subscriber.onCompleted();
                realm.close();
            }
        });
    }

    /**
     * Derives the file name from the URL with PictureBitmap.nameFromUrl and decodes it; the stream
     * is closed only when decoding returns.
     */
    private Bitmap openBitmap(final String imageUrl) throws IOException {
        final FileInputStream inputStream = context.openFileInput(PictureBitmap.nameFromUrl(imageUrl));
        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return bitmap;
    }

    /**
     * defer makes savePicture run on the io scheduler when subscribed, not on the caller's thread;
     * the boolean result is dropped and errors are only logged.
     */
    public void applyPicture(final PictureBitmap pictureBitmap) {
        Observable.defer(() -> Observable.just(savePicture(pictureBitmap)))
                .subscribeOn(Schedulers.io())
                .subscribe(res -> {
                }, t -> log.error("applyPicture", t));
    }

    /**
     * Returns false when the context is null or any step throws; the file is named by getName()
     * and replaced on each save.
     */
    private boolean savePicture(PictureBitmap pictureBitmap) {
        boolean success = false;
        if (context != null) {
            try {
                final FileOutputStream outputStream = context.openFileOutput(pictureBitmap.getName(), Context.MODE_PRIVATE);
                try {
                    // JPEG at quality 85; the finally block closes the stream even if compress or
                    // flush throws.
                    pictureBitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                success = true;
            } catch (Exception e) {
                log.error("savePicture", e);
            }
        }
        return success;
    }


    //------------------
    // Permissions
    //------------------

    public void setPermissions(List<Map<String, String>> perms) {
        // Old rows are deleted and new ones written in the same transaction, so readers see the
        // old set or the new one.
        final Realm realm = getRealm();
        realm.beginTransaction();

        realm.where(Permission.class).findAll().deleteAllFromRealm();
        realm.copyToRealmOrUpdate(createPermissionModels(perms));
        // Emptying the cache here keeps getPermission from returning values from the replaced set.
        permissionLruCache.evictAll();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Cache hits skip the Realm; only values found in the table are cached, so an unknown obj
     * queries the table on every call and returns null.
     */
    public String getPermission(String obj) {
        String perm = permissionLruCache.get(obj);
        if (perm == null) {
            final Realm realm = getRealm();
            Permission permissionsModel = realm.where(Permission.class)
                    .equalTo("obj", obj)
                    .findFirst();

            if (permissionsModel != null) {
                perm = permissionsModel.getPerm();
                permissionLruCache.put(obj, perm);
            }

            realm.close();
        }

        return perm;
    }

    /**
     * Keeps the input order; an empty input list gives an empty result.
     */
    private List<Permission> createPermissionModels(List<Map<String, String>> perms) {
        List<Permission> permissionsModels = new ArrayList<Permission>(perms.size());
        for (Map<String, String> perm : perms) {
            permissionsModels.add(createPermissionModel(perm));
        }
        return permissionsModels;
    }

    /**
     * Reads the map keys "obj" and "perm"; an absent key leaves that field null.
     */
    private Permission createPermissionModel(Map<String, String> perm) {
        Permission permissionsModel = new Permission();
        permissionsModel.setObj(perm.get("obj"));
        permissionsModel.setPerm(perm.get("perm"));
        return permissionsModel;
    }

    /**
     * Flips the flag on the passed object itself, persists it, and only then sends the analytics
     * event.
     */
    public void like(@NonNull final ShopOffer shopOffer) {
        shopOffer.setLike(!shopOffer.isLike());
        write(shopOffer);

        RetailFirebaseAnalytics.sendLikeEvent(shopOffer);
    }

    /**
     * Same toggle and write as for shop offers, without an analytics event.
     */
    public void like(@NonNull final PayoutService payoutService) {
        payoutService.setLike(!payoutService.isLike());
        write(payoutService);
    }

    public ShopOffer getShopOfferByBarcode(String barcode) {
        final Realm realm = getRealm();
        // Queries through the barcodes link, matching an offer whose barcode list has an element
        // whose string field equals the argument.
        ShopOffer shopOffer = realm.where(ShopOffer.class).equalTo("barcodes.string", barcode).findFirst();
        if (shopOffer != null) {
            shopOffer = realm.copyFromRealm(shopOffer);
        }
        realm.close();
        return shopOffer;
    }

    public ShopOffer getShopOfferByWeighingCode(final String code) {
        return getByGetter(realm -> realm.where(ShopOffer.class).equalTo("weighingCode", code).findFirst());
    }

    public Operation getByOperationNumber(final String number) {
        return getByGetter(realm -> realm.where(Operation.class).equalTo("operationNumber", number).findFirst());
    }

    public Order getByOrderNumber(final String number) {
        return getByGetter(realm -> realm.where(Order.class).equalTo("orderNumber", number).findFirst());
    }

    public EmployeeDiscount getEmployeeDiscount(final Long employeeId) {
        // When the lookup for the employee gives null, the row with id -1 is read instead; null
        // comes back if that is missing too.
        return executeTransaction(t -> {
            EmployeeDiscount employeeDiscount = t.read(EmployeeDiscount.class, employeeId);
            if (employeeDiscount == null) {
                employeeDiscount = t.read(EmployeeDiscount.class, -1L);
            }
            return employeeDiscount;
        });
    }

    /**
     * Realm.executeTransaction commits after the delegate returns and cancels the transaction if
     * it throws.
     */
    public void transaction(final Action1<Realm> delegate) {
        final Realm realm = getRealm();
        realm.executeTransaction(delegate::call);
        realm.close();
    }

    /**
     * A null delegate is rejected before any Realm is opened.
     */
    public void executeTransaction(final Action1<Transaction> delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }

        final Realm realm = getRealm();
        // Realm instances on one thread share state, so this is true when an outer transaction is
        // open; the delegate then joins it and commit is left to the outer caller.
        if (realm.isInTransaction()) {
            try {
                delegate.call(Transaction.create(realm));
            } finally {
                realm.close();
            }
        } else {
            realm.beginTransaction();
            try {
                delegate.call(Transaction.create(realm));
                realm.commitTransaction();
            } catch (Throwable e) {
                // Cancels only if the transaction is still open, then rethrows so the caller sees
                // the original error.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                } else {
                    RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                }
                throw e;
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Unlike the Action1 version, this one always begins its own transaction and returns the
     * delegate's result after commit.
     */
    public <T> T executeTransaction(final Func1<Transaction, T> delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }

        final T res;
        final Realm realm = getRealm();
        realm.beginTransaction();
        try {
            res = delegate.call(Transaction.create(realm));
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        } finally {
            realm.close();
        }
        return res;
    }

    /**
     * Inserts the whole batch in one transaction without returning managed objects; on failure it
     * cancels, shows the given string resource as a short Toast and does not rethrow.
     */
    public void insertObjects(final List<? extends RealmObject> batch, final int errorMessageResId) {
        final Realm realm = getRealm();
        try {
            realm.beginTransaction();
            realm.insert(batch);
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            Toast.makeText(context, errorMessageResId, Toast.LENGTH_SHORT).show();
        } finally {
            realm.close();
        }
    }
}
