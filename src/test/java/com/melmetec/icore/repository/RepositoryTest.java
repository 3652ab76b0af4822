/*
 * Exercises Repository and Transaction against Realm databases named per test: catalog writes,
 * reads and queries, transaction counters and rollback, and a schema migration step. The
 * repository() helper replaces a Repository's realmConfiguration with a name, a schema version and
 * an optional migration. Tests can therefore reopen the same database under another version. Reads
 * are checked as detached copies, so changing a returned object has no effect until it is written
 * back.
 */
package com.melmetec.icore.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.melmetec.icore.model.KeyValue;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Client;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Realm calls of Repository and Transaction, as the app makes them, on the real models over
 * the in-memory Realm.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /** Configured as com.melmetec.app.Repository does, on a file of its own per test. */
    private static Repository repository(String name, long version, RealmMigration migration) {
        // The empty body creates an anonymous subclass. Realm.init must run before the
        // configuration is built, and the assignment below replaces the repository's
        // configuration.
        Repository repository = new Repository(RuntimeEnvironment.getApplication()) {
        };
        Realm.init(RuntimeEnvironment.getApplication());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name(name).schemaVersion(version);
        // Without a migration, opening data stored at a lower version with this higher one throws
        // RealmMigrationNeededException, which migrationStepRunsOnStoredObjects relies on.
        repository.realmConfiguration = (migration == null ? builder : builder.migration(migration)).build();
        return repository;
    }

    /**
     * Children are attached through getCategories, so one write of the root stores all three rows,
     * each with its parentId.
     */
    private static CatalogCategory category(long id, long parentId, String title, CatalogCategory... children) {
        CatalogCategory category = new CatalogCategory();
        category.setId(id);
        category.setParentId(parentId);
        category.setTitle(title);
        category.setShowInCatalog(true);
        category.getCategories().addAll(Arrays.asList(children));
        return category;
    }

    /**
     * Sets both the single categoryId and the categories list, plus a lower-case copy of the name
     * for case-insensitive search and one barcode.
     */
    private static ShopOffer offer(String id, String name, long categoryId, String barcode) {
        ShopOffer offer = new ShopOffer();
        offer.setId(id);
        offer.setName(name);
        offer.setLowerCaseName(name.toLowerCase());
        offer.setCategoryId(categoryId);
        RealmNumber category = new RealmNumber();
        category.setNumber(categoryId);
        offer.setCategories(new RealmList<>(category));
        offer.setBarcodes(new RealmList<>(RealmString.fromString(barcode)));
        return offer;
    }

    @Test
    public void catalogIsStoredQueriedUpdatedAndDeleted() {
        Repository repository = repository("catalog.realm", 15, null);
        // deleteAll and write run inside one transaction, so the old categories are replaced in a
        // single commit.
        repository.executeTransaction(t -> {
            t.deleteAll(CatalogCategory.class);
            t.write(Arrays.asList(category(1, 0, "Food", category(2, 1, "Milk"), category(3, 1, "Bread"))));
        });
        repository.write(Arrays.asList(offer("o1", "Kefir", 2, "4600001"), offer("o2", "Baton", 3, "4600002"),
                offer("o3", "Butter", 2, "4600003")));

        // Nested categories are stored as rows of their own; reads give detached copies.
        CatalogCategory food = repository.getById(CatalogCategory.class, 1L);
        // Food keeps its two children. The query on parentId 1 with showInCatalog then finds those
        // two rows, but not Food itself, whose parentId is 0.
        assertEquals(2, food.getCategories().size());
        food.setTitle("Changed");
        assertEquals("Food", repository.getById(CatalogCategory.class, 1L).getTitle());
        assertEquals(2, repository.getAll(CatalogCategory.class,
                q -> q.equalTo("showInCatalog", true).equalTo("parentId", 1L)).size());

        // Filters, dotted link paths and sorting, as the repository's callers use them.
        assertEquals("o3", repository.getShopOfferByBarcode("4600003").getId());
        // Sorting descending by name gives Kefir, Butter, Baton, and the first two are checked.
        assertEquals(Arrays.asList("Kefir", "Butter"), names(repository.getAllSorted(ShopOffer.class, "name", Sort.DESCENDING)
                .subList(0, 2)));
        // Category 2 holds Kefir and Butter, which come back sorted ascending.
        assertEquals(Arrays.asList("Butter", "Kefir"), names(repository.getFiltered(ShopOffer.class,
                q -> q.equalTo("categoryId", 2L).findAllSorted("name", Sort.ASCENDING), 10)));
        // Only "baton" contains "ba" when case is ignored, so there is one match.
        assertEquals(1, repository.getFiltered(ShopOffer.class, q -> q.contains("lowerCaseName", "BA", io.realm.Case.INSENSITIVE)
                .findAll(), 10).size());
        // No name begins with X, so the result is empty.
        assertEquals(0, repository.getFiltered(ShopOffer.class, q -> q.beginsWith("name", "X").findAll(), 0, 5).size());

        // Writing an object with a stored primary key replaces it.
        ShopOffer kefir = repository.getById(ShopOffer.class, "o1");
        kefir.setName("Kefir 1%");
        kefir.setLike(true);
        // ShopOffer's stored id makes this write update o1 in place: the count stays 3, and the
        // new name and like flag are both kept.
        repository.write(kefir);
        assertEquals(3, repository.count(ShopOffer.class));
        ShopOffer stored = repository.getById(ShopOffer.class, "o1");
        assertEquals("Kefir 1%", stored.getName());
        assertTrue(stored.isLike());
        // readFavorites emits the liked offers, and only o1 is liked.
        assertEquals(1, repository.readFavorites(ShopOffer.class).toList().toBlocking().single().size());

        // Removes by field value. Clearing the categories afterwards leaves the offers alone, so 2
        // remain.
        repository.remove(ShopOffer.class, "id", "o2");
        assertNull(repository.getById(ShopOffer.class, "o2"));
        repository.clear(CatalogCategory.class);
        assertTrue(repository.isEmpty(CatalogCategory.class));
        assertEquals(2, repository.count(ShopOffer.class));
    }

    /**
     * Keeps list order, so the sort checks compare sequences.
     */
    private static List<String> names(List<ShopOffer> offers) {
        String[] names = new String[offers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = offers.get(i).getName();
        }
        return Arrays.asList(names);
    }

    @Test
    public void transactionsCountKeyValuesAndRollBack() {
        Repository repository = repository("tx.realm", 15, null);
        // Both numbers come from one transaction and count up from 1. The transaction id after it
        // starts at "0" and increases by one per call, returned as a string.
        assertEquals(Arrays.asList(1, 2), repository.executeTransaction(
                (Transaction t) -> Arrays.asList(t.getNextOrderNumber(), t.getNextOrderNumber())));
        assertEquals("0", repository.getAndIncrementInpassTransactionId());
        assertEquals("1", repository.getAndIncrementInpassTransactionId());

        HashMap<String, String> strings = new HashMap<>();
        strings.put("title", "Catalog");
        repository.saveLangData("en", strings);
        repository.updateLocalization("en");
        assertEquals("Catalog", repository.getLocalizableString("title"));

        // A failing transaction leaves nothing behind.
        try {
            // The exception propagates out of executeTransaction, and the write made before it is
            // rolled back, so key k is absent.
            repository.executeTransaction((Transaction t) -> {
                KeyValue keyValue = new KeyValue();
                keyValue.setKey("k");
                t.write(keyValue);
                throw new IllegalStateException("fail");
            });
            fail();
        } catch (IllegalStateException expected) {
            assertNull(repository.get(KeyValue.class, "key", "k"));
        }
        // Realm refuses writes outside a transaction.
        Realm realm = repository.getRealm();
        // getRealm hands out an instance that the caller must close, hence the finally. A write on
        // it outside a transaction throws IllegalStateException with a message mentioning the
        // transaction.
        try {
            realm.copyToRealmOrUpdate(new KeyValue());
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("transaction"));
        } finally {
            realm.close();
        }
    }

    @Test
    public void migrationStepRunsOnStoredObjects() {
        // Written at schema version 14, with inner_id 77 taken from the JSON.
        repository("migrate.realm", 14, null)
                .write(new Gson().fromJson("{\"id\":5,\"inner_id\":77,\"name\":\"Ann\"}", Client.class));
        try {
            // Reopening at version 15 without a migration fails before any read.
            repository("migrate.realm", 15, null).count(Client.class);
            fail();
        } catch (RealmMigrationNeededException expected) {
            // a newer schema needs a migration
        }
        // Version 14 data had no innerId; step 14 to 15 adds it to the stored clients.
        Repository migrated = repository("migrate.realm", 15, (realm, oldVersion, newVersion) -> {
            // The stored schema already has innerId, because Realm builds the schema from the
            // current model classes. Removing the field first lets Migration add it as it would
            // for real version 14 data; this drops 77 and leaves the default 0.
            realm.getSchema().get("Client").removeField("innerId");
            new Migration().migrate(realm, oldVersion, newVersion);
        });
        Client client = migrated.getById(Client.class, 5L);
        assertEquals("Ann", client.getName());
        assertEquals(0, client.getInnerId());
    }
}
