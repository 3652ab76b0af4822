/*
 * Drives the app's inventory screens end to end under Robolectric: catalog syncs, goods receiving,
 * offer browsing and filtering, offer and category editing, and a scanned sale. Before each test,
 * logIn prepares a logged-in app through Host, and each test then works real activities and checks
 * the results through the API client, the local repository or the views. Background requests run
 * on real threads, so every wait goes through await, which polls a condition while idling the main
 * looper to deliver results posted back to it. holdIo makes RxJava io work block on a latch so a
 * screen can be turned or left while a request is pending. Each holdIo must be followed by
 * setOnIOScheduler(null) and then the latch's countDown, in that order.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.melmetec.app.fragments.settings.SettingsFragment;
import com.melmetec.app.inventorymanagement.CategoryEditorActivity;
import com.melmetec.app.inventorymanagement.offersacceptance.OffersAcceptanceActivity;
import com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferEditorActivity;
import com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferListActivity;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.app.services.OrderService;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.KeyEvent;
import android.widget.Spinner;
import org.robolectric.android.controller.ActivityController;
import com.melmetec.app.services.CatalogService;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.views.NumberPickerView;

import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * From the main screen after login: catalog updates, goods receiving, the shop's
 * offers and categories, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {

    static {
        // spinners select as on a device: the listener hears a change, on layout (Robolectric's
        // default calls it at once on every setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Assigned fresh in logIn before every test, so no state carries from one test to the next
     * through this field.
     */
    private RetailApp app;

    @Before
    public void logIn() throws Exception {
        // The cast only holds while the test runner's application class is RetailApp.
        app = (RetailApp) RuntimeEnvironment.getApplication();
        Host.backend(app);
        Host.bindServices(app);
        Host.loggedIn(app);
        // Set after the Host login steps, so the employee id applies to the session those steps
        // created.
        app.getSettings().setEmployeeId(21);
    }

    /** Idles the main looper until the condition holds (background requests finish on their own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Each round checks the deadline, idles the looper and sleeps 20 ms, so with a 15000 ms
        // budget there are at most about 750 rounds, fewer when idling takes time.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the messages queued on the main thread, which is how results from background
            // threads reach views, dialogs and adapters.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The latest dialog when it is an (app-compat) alert dialog, else null. */
    static AlertDialog alert() {
        // Only a showing dialog of the support AlertDialog class counts. A closed dialog or a
        // platform android.app.AlertDialog yields null, so callers that chain on alert() fail with
        // a NullPointerException when nothing matches.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    static String message(AlertDialog dialog) {
        // Null when the dialog has no standard message view, for example when it uses a custom
        // layout.
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Confirms the shown question and waits for the sync's closing message, then closes it. */
    static void confirmAndAwaitSync(String doneMessage) throws InterruptedException {
        // Needs a showing question dialog, otherwise alert() is null here.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSync(doneMessage);
    }

    /** Waits for the sync's closing message and closes it. */
    static void awaitSync(String doneMessage) throws InterruptedException {
        // Dialogs with other messages are waited past, and only the exact done text ends the wait.
        await(() -> alert() != null && doneMessage.equals(message(alert())));
        // Once closed, the dialog is no longer showing, so later alert() calls do not mistake it
        // for a new one.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the main screen's drawer row with the given identifier. */
    static void clickDrawerItem(MainActivity main, long identifier) {
        // The id is looked up by name at run time. getIdentifier returns 0 when no resource has
        // that name, and findViewById then finds nothing.
        RecyclerView list = main.findViewById(main.getResources().getIdentifier(
                "material_drawer_recycler_view", "id", main.getPackageName()));
        // RecyclerView creates its row views only during layout, so without this the view holder
        // lookup below returns null.
        layOut(list);
        FastAdapter<?> adapter = (FastAdapter<?>) list.getAdapter();
        // getPosition turns the drawer identifier into an adapter position. An unknown identifier,
        // or a row below the 4000 px layout height, gives a null holder and the click fails.
        list.findViewHolderForAdapterPosition(adapter.getPosition(identifier)).itemView.performClick();
    }

    /** The main screen after login, with the catalog service started as the screen asks. */
    MainActivity mainScreen() {
        // setup takes the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fails the test unless the result of Host.runStarted holds a CatalogService.
        assertNotNull(Host.runStarted(app, CatalogService.class).get(CatalogService.class));
        return main;
    }

    /** Opens the settings from the drawer and runs the full update there. */
    static SettingsFragment fullUpdate(MainActivity main) throws InterruptedException {
        clickDrawerItem(main, MainActivity.DRAWER_SETTINGS_ID);
        // Lets the fragment transaction started by the drawer click commit, so the tag lookup
        // below finds the settings fragment.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.FRAGMENT_SETTINGS_TAG);
        // The preference is found by its key string and must exist in the fragment's preference
        // tree, otherwise this line throws.
        settings.findPreference("key_update_full").performClick();
        confirmAndAwaitSync(main.getString(R.string.sync_complete));
        return settings;
    }

    /** Io work scheduled from now on waits until the latch opens; setOnIOScheduler(null) ends this. */
    static void holdIo(CountDownLatch latch) {
        // The hook replaces whatever Schedulers.io() returns while it is installed. Every unit of
        // work gets its own new thread that blocks on the latch, so once the latch opens the held
        // work runs concurrently and in no set order. Work handed out before the reset keeps
        // waiting for the latch even after the hook is removed.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(work -> new Thread(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Thrown on the worker thread, so it surfaces as an uncaught exception there and
                // not as a test failure on the test thread.
                throw new AssertionError(e);
            }
            work.run();
        }).start()));
    }

    @Test
    public void job45_receiveGoodsFoundBySearchWithPriceQuantityAndComment() throws Exception {
        // Runs a full sync first, so the receiving screen has the catalog offers the search needs.
        fullUpdate(mainScreen());
        // start only records the intent in the shadow application. The next statement takes it
        // from there to build the activity.
        OffersAcceptanceActivity.start(app);
        // turned before its first categories came: the turned screen loads them again
        CountDownLatch slow = new CountDownLatch(1);
        // The hold must be in place before setup, so the screen's first category load blocks on
        // the latch.
        holdIo(slow);
        ActivityController<OffersAcceptanceActivity> shown = Robolectric.buildActivity(OffersAcceptanceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Removed before recreate, so the recreated screen's reload gets the normal io scheduler
        // and is not held.
        RxJavaHooks.setOnIOScheduler(null);
        shown.recreate();
        // Opened only after the recreate, so the first screen's late answer arrives once that
        // screen is already gone.
        slow.countDown();
        OffersAcceptanceActivity screen = shown.get();
        // Passes once the spinner has more than one entry, which only the recreated screen's own
        // load can supply.
        await(() -> ((Spinner) screen.findViewById(R.id.search_category)).getAdapter().getCount() > 1);

        screen.findViewById(R.id.search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingSearchView search = screen.findViewById(R.id.search_view);
        search.setSearchText("water");
        RecyclerView suggestions = search.findViewById(screen.getResources().getIdentifier(
                "suggestions_list", "id", screen.getPackageName()));
        // layOut is applied on every round, because suggestions arrive asynchronously and rows
        // appear only after a layout.
        await(() -> layOut(suggestions).getChildCount() > 0);
        suggestions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mineral water 0.5 l", ((TextView) screen.findViewById(R.id.shop_offer_name)).getText().toString());
        // the quantity's -/+ buttons show their art and word
        View quantity = screen.findViewById(R.id.quantity_number_picker);
        assertNotNull(((ImageView) quantity.findViewById(R.id.addIcon)).getDrawable());
        assertEquals("+", ((TextView) ((ViewGroup) quantity.findViewById(R.id.add)).getChildAt(1)).getText().toString());
        // The subtract label is the Unicode minus sign, not an ASCII hyphen, so a hyphen would
        // fail this check.
        assertEquals("\u2212", ((TextView) ((ViewGroup) quantity.findViewById(R.id.subtract)).getChildAt(1)).getText().toString());
        assertEquals("pcs", ((TextView) screen.findViewById(R.id.quantity_unit)).getText().toString());
        ((NumberPickerView) screen.findViewById(R.id.purchase_price)).setCurrentValue(new BigDecimal("22.50"));
        ((NumberPickerView) screen.findViewById(R.id.quantity_number_picker)).setCurrentValue(new BigDecimal(5));
        screen.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // One saved line of goods makes the amount read "1".
        assertEquals("1", ((TextView) screen.findViewById(R.id.infobar_amount)).getText().toString());
        assertEquals("Goods:", ((TextView) screen.findViewById(R.id.infobar_amount_label)).getText().toString());
        assertEquals("Total:", ((TextView) screen.findViewById(R.id.infobar_total_label)).getText().toString());
        screen.findViewById(R.id.finish_reception).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.reasonTextArea).findViewById(R.id.editText)).setText("Delivery no. 7");
        screen.findViewById(R.id.proceed).performClick();
        // The finish flow's fragments are popped only after the send completes, so an empty back
        // stack marks its end.
        await(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);

        // Reads the stored state back from the API, using the first offer the search returns, not
        // the screen's own view of it.
        ShopOffer water = Host.get(app.getApiClient().searchShopOffers(1, "water", null)).getOffers().get(0);
        assertEquals(45, water.getCountOnStore());
        // compareTo ignores scale, so a returned 22.5 still matches 22.50, whereas
        // BigDecimal.equals would fail on the differing scale.
        assertEquals(0, new BigDecimal("22.50").compareTo(water.getPricePurchaseBD()));

        // a second delivery, the screen turned while it is sent: the late answer no longer reaches
        // the turned-away screen, which popped its fragments after its state was saved (an error)
        screen.findViewById(R.id.search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((FloatingSearchView) screen.findViewById(R.id.search_view)).setSearchText("water");
        RecyclerView again = screen.findViewById(R.id.search_view).findViewById(screen.getResources().getIdentifier(
                "suggestions_list", "id", screen.getPackageName()));
        await(() -> layOut(again).getChildCount() > 0);
        again.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPickerView) screen.findViewById(R.id.purchase_price)).setCurrentValue(new BigDecimal("22.50"));
        ((NumberPickerView) screen.findViewById(R.id.quantity_number_picker)).setCurrentValue(BigDecimal.ONE);
        screen.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.finish_reception).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.proceed).performClick();
        // The toast count is taken before the recreate, so the final check sees only toasts caused
        // by the turn and the late answer.
        int toasts = ShadowToast.shownToastCount();
        // storage was allowed, so the turned screen asks for nothing (an unanswered ask is
        // cancelled, and that is told with a toast)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shown.recreate();
        // A count above 45 shows that the second delivery was stored even though the sending
        // screen was turned away.
        await(() -> Host.get(app.getApiClient().searchShopOffers(1, "water", null)).getOffers().get(0).getCountOnStore() > 45);
        // One more idle delivers anything the late answer posted to the main thread before the
        // toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void job46_browseAndFilterTheShopsOffersPaged() throws Exception {
        fullUpdate(mainScreen());
        ShopOfferListActivity.start(app);
        ActivityController<ShopOfferListActivity> shown = Robolectric.buildActivity(ShopOfferListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShopOfferListActivity screen = shown.get();
        RecyclerView offers = screen.findViewById(R.id.offers_view);
        // The wait allows four or more items, and the exact assertion after it then fails if a
        // duplicate page added extra rows.
        await(() -> offers.getAdapter().getItemCount() >= 4);
        assertEquals(4, offers.getAdapter().getItemCount());

        // left and come back to while the io threads are slow to start: the reload's states reach
        // the list on the main thread
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // Records the thread of every insertion into the list, so the assertion below can check
        // where each reload state was applied.
        offers.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                threads.add(Thread.currentThread());
            }
        });
        CountDownLatch slow = new CountDownLatch(1);
        // Installed before pause and resume, so the reload started on resume blocks on the latch.
        holdIo(slow);
        shown.pause().resume();
        RxJavaHooks.setOnIOScheduler(null);
        // Runs the main-thread part of the resume while the io work is still held.
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        // Waits both for an insertion to be recorded and for the list to be back at four items,
        // since the reload may clear the list first.
        await(() -> !threads.isEmpty() && offers.getAdapter().getItemCount() == 4);
        // The thread list is put in the failure message, so a failure shows which threads applied
        // inserts.
        assertTrue(threads.toString(), threads.stream().allMatch(t -> t == Looper.getMainLooper().getThread()));

        shadowOf(screen).clickMenuItem(R.id.filter);
        ((EditText) alert().findViewById(R.id.filter_name)).setText("juice");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "juice" filter leaves exactly one offer.
        await(() -> offers.getAdapter().getItemCount() == 1);
        // An active filter shows its tag row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tagsRecyclerView).getVisibility());

        // the filter's tag closed while that filter's page is on its way to the list: the late
        // page is not added to the unfiltered list
        shadowOf(screen).clickMenuItem(R.id.filter);
        ((EditText) alert().findViewById(R.id.filter_name)).setText("water");
        CountDownLatch late = new CountDownLatch(1);
        // Held before the filter is confirmed, so the "water" page's request blocks.
        holdIo(late);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaHooks.setOnIOScheduler(null);
        late.countDown();
        // until the water page waits on the main thread, so the tag is closed before it is shown
        for (long end = System.currentTimeMillis() + 15000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // Closes the first tag, which removes the "water" filter.
        layOut((RecyclerView) screen.findViewById(R.id.tagsRecyclerView)).getChildAt(0).findViewById(R.id.close).performClick();
        await(() -> offers.getAdapter().getItemCount() >= 4);
        // Exactly four means the late "water" page was not added on top of the reloaded unfiltered
        // list.
        assertEquals(4, offers.getAdapter().getItemCount());
    }

    /** Opens a new offer in the editor from the offer list and waits for its categories. */
    static ShopOfferEditorActivity newOffer(ShopOfferListActivity list) throws InterruptedException {
        // The click starts the editor through the list activity, so the intent is taken from the
        // list's shadow and not the application's.
        list.findViewById(R.id.create_offer).performClick();
        ShopOfferEditorActivity editor = Robolectric.buildActivity(ShopOfferEditorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The content container becomes visible only once the editor has loaded its data, which is
        // how this waits for the categories.
        await(() -> editor.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        return editor;
    }

    /** Picks the spinner's entry that shows the text. */
    static void choose(Spinner spinner, String text) {
        // Entries are compared by the text of a freshly built view for each position, trimmed of
        // surrounding blanks. The first match wins.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString().trim())) {
                // With real spinner selection, the listener fires only on the next layout, which
                // layOut forces; the idle then delivers any work it posted.
                spinner.setSelection(i);
                layOut(spinner);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry's trimmed text equals the wanted text.
        throw new AssertionError("no " + text + " in the spinner");
    }

    @Test
    public void job47_createOffersWithPhotoAndBarcodesThenSellOneByScanning() throws Exception {
        // The controller is kept so the main screen can be destroyed later, when the cashier signs
        // in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The scanner service started here is used by the sale at the end.
        Host.startServices(app); // the catalog service, and the scanner service for the sale at the end
        fullUpdate(main);
        clickDrawerItem(main, MainActivity.DRAWER_INVENTORY_MANAGEMENT_ID);
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) main.getSupportFragmentManager().findFragmentByTag(
                MainActivity.FRAGMENT_INVENTORY_MANAGEMENT_TAG)).findPreference("key_offers_management").performClick();
        ShopOfferListActivity list = Robolectric.buildActivity(ShopOfferListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // a generated barcode and a photo; without a title the editor refuses to save
        ShopOfferEditorActivity editor = newOffer(list);
        ((EditText) editor.findViewById(R.id.product_base_price)).setText("80.00");
        // The spinner text must match exactly after trimming, or choose throws.
        choose(editor.findViewById(R.id.product_tax_rate), "VAT 10%");
        shadowOf(editor).clickMenuItem(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        // getError returns a CharSequence, and String.valueOf turns it into a String, so a missing
        // error reads "null" and fails the comparison.
        assertEquals(editor.getString(R.string.error_not_empty_field),
                String.valueOf(((TextInputLayout) editor.findViewById(R.id.product_name_layout)).getError()));
        // Still open means the save was refused.
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.product_name)).setText("Croissant");
        // The match includes the en dash and space prefix, because choose compares the whole
        // trimmed text of the entry.
        choose(editor.findViewById(R.id.product_category), "\u2013 Bakery");
        editor.findViewById(R.id.generate_barcode).performClick();
        DragFlowLayout barcodes = editor.findViewById(R.id.bar_codes);
        // The generated barcode is added asynchronously, so the test waits until exactly one code
        // is in the list.
        await(() -> barcodes.getDragItemManager().getItemCount() == 1);
        String generated = (String) barcodes.getDragItemManager().getItems().get(0);
        RecyclerView photos = layOut(editor.findViewById(R.id.photos));
        // The first row of the photo list holds the attach button.
        photos.getChildAt(0).findViewById(R.id.attach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the first choice in the photo source dialog, and the activity that choice starts
        // for a result is answered right after.
        alert().getListView().performItemClick(null, 0, 0);
        // A camera thumbnail result carries its Bitmap under the "data" extra, and a 4x4 bitmap
        // fills that role here.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clickMenuItem(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the article generated
        // The editor finishes only after its save completes.
        await(editor::isFinishing);

        // a typed barcode and article, in kilograms
        ShopOfferEditorActivity typed = newOffer(list);
        ((EditText) typed.findViewById(R.id.product_name)).setText("Cheese");
        ((EditText) typed.findViewById(R.id.product_article)).setText("CH-1");
        ((EditText) typed.findViewById(R.id.product_base_price)).setText("300.00");
        // Kilograms is chosen here so the stored unit id can be checked after the sync.
        choose(typed.findViewById(R.id.product_measure_unit), "kg");
        ((EditText) typed.findViewById(R.id.product_barcode)).setText("4600000000073");
        // The typed code counts as a barcode only once it is added to the list.
        typed.findViewById(R.id.add_barcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(typed).clickMenuItem(R.id.save);
        await(typed::isFinishing);

        // A catalog sync brings the two new offers into the local repository, where the checks
        // below read them.
        clickDrawerItem(main, MainActivity.DRAWER_UPDATE_CATALOG_ID);
        confirmAndAwaitSync(main.getString(R.string.sync_complete));
        ShopOffer croissant = app.getRepository().getShopOfferByBarcode(generated);
        assertEquals("Croissant", croissant.getName());
        assertEquals(0, new BigDecimal("80.00").compareTo(croissant.getPriceBigDecimal()));
        assertEquals(2, croissant.getTaxId());
        assertEquals(3, croissant.getCategoryId());
        // A non-empty picture list shows the attached photo was stored with the offer.
        assertFalse(croissant.getPictures().isEmpty());
        ShopOffer cheese = app.getRepository().getShopOfferByBarcode("4600000000073");
        assertEquals("CH-1", cheese.getIdYml());
        assertEquals(2, cheese.getUnitId());

        // the cashier signs in on the lock screen, which restarts the main screen: the order
        // service, bound by it, comes back for her (as in Host.signedIn)
        BlockActivity block = Robolectric.buildActivity(BlockActivity.class).setup().get();
        ((EditText) block.findViewById(R.id.pin)).setText("1111");
        // Sign-in comes first, then the old main screen is destroyed before its order service is
        // torn down and bound again, matching the restart the lock screen causes.
        block.findViewById(R.id.sign_in).performClick();
        controller.destroy();
        // Removes the old service from Host's registry and runs its onDestroy by hand, since
        // nothing else destroys it here.
        Host.SERVICES.remove(OrderService.class).onDestroy();
        Host.bind(app, OrderService.class);
        ActivityController<MainActivity> till = Robolectric.buildActivity(MainActivity.class).setup();
        Host.startServices(app);
        // The changed settings are written back through the setter, so the code does not rely on
        // the returned object alone.
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        scanner.setEnabled(true);
        app.getSettings().setScannerSettings(scanner);
        // Empties the queue of started intents, so the wait after the scan sees only the activity
        // the scan starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // Each barcode character is sent as a digit key press. KEYCODE_0 to KEYCODE_9 are
        // consecutive, so '7' becomes KEYCODE_0 + 7, which is KEYCODE_7. Only digit characters map
        // correctly.
        for (char c : generated.toCharArray()) {
            KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0', 0, 0, 1, 0);
            // Digits go straight to onKeyDown, while the Enter below goes through
            // dispatchKeyEvent.
            till.get().onKeyDown(key.getKeyCode(), key);
        }
        till.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 1, 0));
        // peek leaves the intent queued, so the next statement can take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent is delivered to the running till screen as a new intent instead of
        // building a second activity.
        till.newIntent(shadowOf(app).getNextStartedActivity());
        // The current order is read statically from OrderService and may be null until the scan is
        // handled.
        await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        assertEquals("Croissant", OrderService.getCurrentOrder().getProducts().get(0).getName());
        // One croissant at 80.00 makes the sum to pay 80.00.
        assertEquals(0, new BigDecimal("80.00").compareTo(OrderService.getCurrentOrder().getSumToPay()));
    }

    @Test
    public void job48_createACategoryWithColourPhotoAndVisibility() throws Exception {
        // The returned screen is not used; only its start of the catalog service matters here.
        mainScreen(); // which starts the catalog service that the editor's category sync asks
        ActivityController<CategoryEditorActivity> editor = Robolectric.buildActivity(CategoryEditorActivity.class).setup();
        CategoryEditorActivity screen = editor.get();
        View tree = screen.findViewById(R.id.treeViewContainer);
        // The editor syncs categories when it opens, and that dialog must be closed before the
        // tree can be used.
        awaitSync(screen.getString(R.string.sync_complete));
        await(() -> shown(tree, "Catalog") != null);
        // each sub-category once
        assertEquals(1, Host.views(tree, TextView.class).stream().filter(v -> "Drinks".contentEquals(((TextView) v).getText())).count());
        shown(tree, "Catalog").performClick(); // the new category's place
        screen.findViewById(R.id.create_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.categoryName)).setText("Snacks");
        ((CompoundButton) screen.findViewById(R.id.showCategoryInCatalog)).setChecked(true);
        // The colour preset in the editor is read here and later compared with the colour saved on
        // the server.
        String colour = ((TextView) screen.findViewById(R.id.colorValue)).getText().toString();
        screen.findViewById(R.id.attach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog photoChoice = alert();
        photoChoice.getListView().performItemClick(null, 0, 0);
        // The intent the photo choice started is answered with a small bitmap, as a camera result
        // would be.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save).performClick();

        // A one-element array lets the lambda store the match it finds.
        CatalogCategory[] created = new CatalogCategory[1];
        await(() -> {
            // Scans the whole category list on every poll and keeps the last title match.
            for (CatalogCategory c : Host.get(app.getApiClient().getCategories(1))) {
                if ("Snacks".equals(c.getTitle())) created[0] = c;
            }
            return created[0] != null;
        });
        assertEquals(colour, created[0].getColor());
        assertTrue(created[0].isShowInCatalog());
        assertNotNull(created[0].getPictureUrl());

        // back on the tree, renamed without a new photo, it keeps its picture
        awaitSync(screen.getString(R.string.sync_complete));
        await(() -> shown(tree, "Snacks") != null);
        // A long click asks a question, and confirming it opens the category in the editor.
        shown(tree, "Snacks").performLongClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // left unchanged, cancel closes the editor with no question
        screen.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor's container is no longer shown, which proves cancel closed it without a
        // question while nothing had changed.
        assertFalse(screen.findViewById(R.id.fragment_container).isShown());
        shown(tree, "Snacks").performLongClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.categoryName)).setText("Snacks and nuts");
        screen.findViewById(R.id.save).performClick();
        await(() -> {
            for (CatalogCategory c : Host.get(app.getApiClient().getCategories(1))) {
                if ("Snacks and nuts".equals(c.getTitle())) created[0] = c;
            }
            // created[0] is already set from the first save, so the check compares the title and
            // cannot fail on null.
            return "Snacks and nuts".equals(created[0].getTitle());
        });
        // The picture survives a rename without a new photo.
        assertNotNull(created[0].getPictureUrl());

        // the screen left while a save runs: the late answer breaks nothing
        awaitSync(screen.getString(R.string.sync_complete));
        await(() -> shown(tree, "Snacks and nuts") != null);
        shown(tree, "Snacks and nuts").performLongClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.categoryName)).setText("Nuts");
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on a thread without its own handler, including io threads, is
        // captured here during the save.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        screen.findViewById(R.id.save).performClick();
        // The screen is torn down right after the click, so the save's answer arrives after it is
        // destroyed.
        editor.pause().stop().destroy();
        // Fifty rounds with 20 ms sleeps give the late answer about one second to arrive and be
        // handled.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The previous handler is restored before the assertion, so a failure here does not leave
        // the capturing handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(null, thrown[0]);
    }

    /** The text view under the root that shows the text, or null. */
    static TextView shown(View root, String text) {
        // Returns the first match in the order Host.views yields. contentEquals compares by
        // characters, so styled text such as a Spannable also matches.
        for (View v : Host.views(root, TextView.class)) {
            if (text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    /**
     * Forces an exact layout of 600 by 4000 pixels, so views appear in Robolectric without a real
     * frame. A RecyclerView creates rows only for positions that fit within that height. It
     * returns the same view so calls can chain on it.
     */
    static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 4000);
        return view;
    }

    @Test
    public void job50_catalogUpdateFromTheDrawerAndFullAndPartialUpdatesFromSettings() throws Exception {
        MainActivity main = mainScreen();
        // Clears the local offers, so the counts below can only come from the drawer sync.
        app.getRepository().clear(ShopOffer.class);

        clickDrawerItem(main, MainActivity.DRAWER_UPDATE_CATALOG_ID);
        confirmAndAwaitSync(main.getString(R.string.sync_complete));
        // The drawer update restores both offers and categories.
        assertEquals(3, app.getRepository().readSync(ShopOffer.class).size());
        assertEquals(4, app.getRepository().readSync(CatalogCategory.class).size());

        // Measure units are cleared before the full update, so the count of two shows the full
        // update loads them.
        app.getRepository().clear(MeasureUnit.class);
        SettingsFragment settings = fullUpdate(main);
        assertEquals(2, app.getRepository().readSync(MeasureUnit.class).size());

        // The categories preference runs a partial update that restores the cleared offers.
        app.getRepository().clear(ShopOffer.class);
        settings.findPreference("key_update_catalog_categories").performClick();
        confirmAndAwaitSync(main.getString(R.string.sync_complete));
        assertEquals(3, app.getRepository().readSync(ShopOffer.class).size());
    }
}
