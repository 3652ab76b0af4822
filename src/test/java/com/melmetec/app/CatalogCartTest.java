/*
 * Drives the till's main screen under Robolectric through catalog browsing, search, favourites,
 * the offer card, barcode scanning, typed prices and cart editing, then checks the order held by
 * OrderService and the texts shown. Before each test, signIn uses Host to reach a signed-in till
 * with an open shift. It then builds MainActivity, hands queued service starts to real services
 * and waits for the synced tree. The view helpers come in two kinds: find sees only visible views,
 * while findAny also sees hidden ones. Work runs on other threads, so checks follow a Host.await
 * poll rather than the tap itself.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.app.dialogs.ProductsAlertDialog;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the main screen: the owner logged in on the till, catalog synced from the
 * back-end stand-in, cashier signed in and the shift open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class CatalogCartTest {

    /**
     * The application itself, whose settings and repository the tests change directly between
     * taps.
     */
    private RetailApp app;
    private MainActivity main;
    /**
     * Kept so a test can recreate the screen or deliver a new intent; after recreate,
     * controller.get() is the live screen while main still points at the first one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void signIn() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        // Host.signedIn leaves the main screen to the caller, so it must run before this activity
        // is built.
        Host.signedIn(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // Robolectric only records the start commands the new screen sends; this runs them on real
        // service instances.
        Host.startServices(app);
        // The Bakery row appears only once the synced catalog tree is on screen; Host.await raises
        // AssertionError after its polling runs out.
        Host.await(() -> find(main, "Bakery") != null);
    }

    /** A category opened in the tree, offers tapped into the cart (one twice). */
    @Test
    public void browseTheTreeAndFillTheCart() throws Exception {
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        // A second tap on the same offer raises its line's quantity, so three offer taps give two
        // lines.
        click(main, "Mineral water 0.5 l");
        click(main, "Juice");
        click(main, "Apple juice 1 l");

        Order order = OrderService.getCurrentOrder();
        assertEquals(2, order.getProducts().size());
        // compareTo ignores scale, which BigDecimal.equals does not, so 2 and 2.000 both pass.
        assertEquals(0, new BigDecimal("2").compareTo(line(order, "Mineral water 0.5 l").getQuantityBigDecimal()));
        // With one water at 45.00 (see the price tests below), 2 × 45.00 = 90.00 leaves 120.00 for
        // the juice, giving 210.00.
        assertEquals(0, new BigDecimal("210.00").compareTo(order.getSumToPay()));
        Host.await(() -> text(main, R.id.total).contains("210.00"));
        // the lines' quantities with their unit's title
        Host.await(() -> findAny(main.findViewById(R.id.list_cart), "2 pcs") != null);
    }

    /** The search field opened from the toolbar finds offers by name. */
    @Test
    public void searchFindsOffersByName() throws Exception {
        main.findViewById(R.id.search_button).performClick();
        // The condition already holds, so this only idles the main looper once, letting the search
        // view be laid out before it is looked up.
        Host.await(() -> true);
        SearchView search = main.findViewById(R.id.action_search);
        // Passing false filters as the text changes, without a submit.
        search.setQuery("juice", false);
        Host.await(() -> find(main, "Apple juice 1 l") != null);
        assertNull(find(main, "Rye bread"));
        // with weighed goods detected, a typed 13-character text that begins with the weight
        // prefix is no weighing barcode and is searched as text
        app.getSettings().setWeightGoodsDetection(true);
        search.setQuery("2000 ml water", true);
        // The juice row leaving the list shows the new query replaced the earlier results.
        Host.await(() -> find(main, "Apple juice 1 l") == null);
    }

    /** Offers liked on their card are the favourites. */
    @Test
    public void favouritesListTheLikedOffers() throws Exception {
        // With fast add off, tapping an offer opens its card, where the like button lives, instead
        // of adding it to the cart.
        app.getSettings().setFastAddToCart(false);
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        main.findViewById(R.id.like).performClick();
        main.onBackPressed();
        Host.await(() -> true);
        // Back may leave the tree inside Drinks or above it, so this taps whichever row is shown
        // and then Juice if the offer is still not visible.
        click(main, find(main, "Juice") != null ? "Juice" : "Drinks");
        if (find(main, "Apple juice 1 l") == null) {
            click(main, "Juice");
        }
        click(main, "Apple juice 1 l");
        main.findViewById(R.id.like).performClick();
        Host.await(() -> true);

        // The favourites entry sits in the closed navigation drawer, so it is found and tapped
        // while hidden.
        clickHidden(main, main.getString(R.string.drawer_favorites));
        Host.await(() -> find(main, "Apple juice 1 l") != null && find(main, "Mineral water 0.5 l") != null);
        assertNull(find(main, "Rye bread"));

        // the price filter with its minimum left empty keeps the favourites up to the maximum
        android.view.Menu menu = shadowOf(main).getOptionsMenu();
        // The filter item is found by its title and dispatched as if chosen from the options
        // panel.
        for (int i = 0; i < menu.size(); i++) {
            if (main.getString(R.string.action_filter).contentEquals(menu.getItem(i).getTitle())) {
                main.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            }
        }
        // The texts fill the dialog's fields in order: an empty minimum and a maximum of 50. Water
        // at 45.00 is kept, while juice at 120.00 is dropped.
        Host.confirm(Host.awaitDialog(), "", "50");
        Host.await(() -> find(main, "Apple juice 1 l") == null);
        assertNotNull(find(main, "Mineral water 0.5 l"));

        // a search from the favourites finds only liked offers
        main.findViewById(R.id.search_button).performClick();
        Host.await(() -> true);
        SearchView search = main.findViewById(R.id.action_search);
        search.setQuery("juice", false);
        Host.await(() -> find(main, "Apple juice 1 l") != null);
        // Rye bread matches the query but was never liked, so it must stay absent.
        search.setQuery("bread", false);
        Host.await(() -> find(main, "Apple juice 1 l") == null);
        assertNull(find(main, "Rye bread"));
    }

    /** The offer card shows the offer and puts it in the cart. */
    @Test
    public void offerCardShowsTheOfferAndAddsIt() throws Exception {
        app.getSettings().setFastAddToCart(false);
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        assertEquals("Mineral water 0.5 l", text(main, R.id.title));
        main.findViewById(R.id.toCart).performClick();
        // The null check comes first because no current order may exist before the first line is
        // added.
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        assertEquals("Mineral water 0.5 l", OrderService.getCurrentOrder().getProducts().get(0).getName());
    }

    /** A barcode sent to the scanner's TCP port and one typed by the keyboard wedge find their offers. */
    @Test
    public void scannedBarcodesFindTheirOffers() throws Exception {
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        // The settings object is read, changed and written back; changing it alone is not enough
        // without the set call.
        scanner.setEnabled(true);
        app.getSettings().setScannerSettings(scanner);
        byte[] echo;
        try (Socket socket = connect()) {
            // A ten-second read timeout makes a missing echo fail the test instead of hanging it.
            socket.setSoTimeout(10000);
            socket.getOutputStream().write("4600000000028\n".getBytes());
            // readNBytes blocks until all 13 echoed bytes arrive or the stream ends.
            echo = socket.getInputStream().readNBytes(13);
        }
        assertEquals("4600000000028", new String(echo));
        // The scan starts an activity, whose intent Robolectric only records; the test hands it to
        // the running screen as a new intent.
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        assertEquals("Apple juice 1 l", text(main, R.id.title));

        for (char c : "4600000000035".toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so adding the digit gives its key code. The
            // device id is 1 rather than the virtual keyboard's -1.
            KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0', 0, 0, 1, 0);
            main.onKeyDown(key.getKeyCode(), key);
        }
        // Enter's key-up ends the code; it goes through dispatchKeyEvent, while the digits go
        // through onKeyDown.
        main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 1, 0));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Host.await(() -> OrderService.getCurrentOrder().getProducts().size() == 2);
        assertEquals("Rye bread", OrderService.getCurrentOrder().getProducts().get(1).getName());
        // the second scan's offer is the one shown, not the first one's screen again
        Host.await(() -> text(main, R.id.title).equals("Rye bread"));

        // a code begun 1.5 s after the last one began, paused mid-way: nothing of it is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String code = "4600000000028";
        for (int i = 0; i < code.length(); i++) {
            KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + code.charAt(i) - '0', 0, 0, 1, 0);
            main.onKeyDown(key.getKeyCode(), key);
            if (i == 5) {
                // The clock moves 1 s after the sixth digit (i = 5). The other seven digits must
                // still join the same 13-digit code.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
        }
        main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 1, 0));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // This is the same code as the first socket scan, so the juice line goes to quantity 2
        // instead of gaining a new line.
        Host.await(() -> line(OrderService.getCurrentOrder(), "Apple juice 1 l").getQuantityBigDecimal().compareTo(new BigDecimal(2)) == 0);

        // the code of an order that the till doesn't hold: the order screen says so and closes
        try (Socket socket = connect()) {
            socket.getOutputStream().write("%999999\n".getBytes());
            // The seven characters before the newline are echoed back and read before the socket
            // closes.
            socket.getInputStream().readNBytes(7);
        }
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        android.content.Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // finished in onCreate, it is destroyed without being shown
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, order).create();
        assertTrue(detail.get().isFinishing());
        detail.destroy();
        assertEquals(app.getString(R.string.order_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A code not in the channel is found in the profile and enabled for the channel. */
    @Test
    public void unknownCodeIsFetchedFromTheProfile() throws Exception {
        // The scan helper also answers the not-found dialog with its positive button.
        scan("4600000000042");
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        assertEquals("Cookies 200 g", OrderService.getCurrentOrder().getProducts().get(0).getName());
        // The fetched offer is now stored locally under id 104.
        assertNotNull(app.getRepository().get(ShopOffer.class, "104"));
    }

    /** A code unknown everywhere becomes an offer made from the barcode base. */
    @Test
    public void codeUnknownEverywhereIsCreatedFromTheBarcodeBase() throws Exception {
        scan("4600000000059");
        // The wait lasts until the creation form is built and its type spinner has a selected
        // item.
        Host.await(() -> main.findViewById(R.id.add) != null && ((android.widget.Spinner) main.findViewById(R.id.type)).getSelectedItem() != null);
        ((EditText) main.findViewById(R.id.price)).setText("150");
        main.findViewById(R.id.add).performClick();
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        Product line = OrderService.getCurrentOrder().getProducts().get(0);
        assertEquals("Green tea 25 bags", line.getName());
        assertEquals(0, new BigDecimal("150").compareTo(line.getPriceBigDecimal()));
        // the model's category, new to the catalog, is kept locally under its name
        ShopOffer offer = app.getRepository().getShopOfferByBarcode("4600000000059");
        // The first category's number is looked up; the ternary turns a missing category into a
        // null mismatch instead of a NullPointerException.
        CatalogCategory category = app.getRepository().getById(CatalogCategory.class, offer.getCategories().get(0).getNumber());
        assertEquals("Tea", category == null ? null : category.getTitle());
    }

    /** A line priced below its purchase price is asked about before paying; recreating the screen drops the question. */
    @Test
    public void belowPurchaseQuestionClosesWhenTheScreenIsRecreated() throws Exception {
        ShopOffer water = app.getRepository().getById(ShopOffer.class, "101");
        // A purchase price of 50.00 above the 45.00 selling price makes paying raise the
        // below-purchase question.
        water.realmSet$pricePurchase("50.00");
        app.getRepository().write(water);
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        Host.await(() -> text(main, R.id.total).contains("45.00"));
        main.findViewById(R.id.pay).performClick();
        Host.await(() -> true);
        // The question is shown as a fragment, so it is looked for in the fragment manager.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductsAlertDialog));
        controller.recreate();
        Host.await(() -> true);
        // controller.get() is used because after recreate, main is the destroyed instance.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ProductsAlertDialog));
    }

    /** An offer that carries no currency code shows its price alone in the catalog. */
    @Test
    public void offerWithoutCurrencyShowsItsPlainPrice() throws Exception {
        ShopOffer water = app.getRepository().getById(ShopOffer.class, "101");
        water.realmSet$currencyId("");
        app.getRepository().write(water);
        click(main, "Drinks");
        Host.await(() -> find(main, "Mineral water 0.5 l") != null);
        // contentEquals needs the whole text to match, so 45.00 with anything appended would not
        // be found.
        assertNotNull(find(main, "45.00"));
    }

    /** An item sold at a typed price. */
    @Test
    public void freePriceGoesToTheCart() throws Exception {
        click(main, main.getString(R.string.free_price_title));
        ((EditText) main.findViewById(R.id.price)).setText("250");
        main.findViewById(R.id.add_to_cart).performClick();
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        // The sum to pay equals the single typed price of 250.
        assertEquals(0, new BigDecimal("250").compareTo(OrderService.getCurrentOrder().getSumToPay()));
    }

    /** A cart line's quantity edited on its screen. */
    @Test
    public void cartLineIsEdited() throws Exception {
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        Host.await(() -> findAny(main.findViewById(R.id.list_cart), "Mineral water 0.5 l") != null);
        // Tapping the cart row starts ProductEditActivity; its recorded intent builds that screen,
        // since Robolectric does not launch it.
        clickHidden(main.findViewById(R.id.list_cart), "Mineral water 0.5 l");
        ProductEditActivity edit = Robolectric.buildActivity(ProductEditActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Host.await(() -> true);
        // The first EditText under the number picker takes the quantity; typing 3 replaces 1.
        editTexts(edit.findViewById(R.id.number_picker_view), new ArrayList<>()).get(0).setText("3");
        Host.await(() -> true);
        edit.findViewById(R.id.cart_item_btn_save).performClick();
        Host.await(() -> OrderService.getCurrentOrder().getProducts().get(0).getQuantityBigDecimal().compareTo(new BigDecimal(3)) == 0);
        // 3 × 45.00 = 135.00.
        Host.await(() -> text(main, R.id.total).contains("135.00"));
    }

    /** Scans a code through the keyboard wedge and answers the not-found dialog with Add. */
    private void scan(String code) throws Exception {
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        scanner.setEnabled(true);
        app.getSettings().setScannerSettings(scanner);
        for (char c : code.toCharArray()) {
            KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0', 0, 0, 1, 0);
            main.onKeyDown(key.getKeyCode(), key);
        }
        main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 1, 0));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Host.await(() -> true);
        // The latest dialog is taken to be the not-found one, and its positive button is Add.
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> true);
    }

    /**
     * Retries while the listener is not yet open: it makes 102 attempts 50 ms apart, about 5 s.
     * The last IOException is rethrown.
     */
    private static Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", 9095);
            } catch (java.io.IOException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    /**
     * Returns the first line whose name matches exactly; a missing name fails with AssertionError
     * instead of returning null.
     */
    static Product line(Order order, String name) {
        for (Product p : order.getProducts()) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        throw new AssertionError("no line " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown view that carries the text, as a finger on its row would. */
    static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest ancestor with a click listener, as a tap on a row's label lands on
        // the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.await(() -> true);
    }

    /** Taps a row that is laid out but not shown, as in the closed navigation drawer. */
    static void clickHidden(Activity activity, String text) throws Exception {
        clickHidden(activity.getWindow().getDecorView(), text);
    }

    static void clickHidden(View root, String text) throws Exception {
        View view = findAny(root, text);
        assertNotNull("no view holds " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.await(() -> true);
    }

    /**
     * Depth-first, parent before children, first match wins, and visibility is ignored.
     * contentEquals compares the whole text, so spans in the text do not matter.
     */
    static View findAny(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findAny(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every EditText under the view into the given list in layout order and returns that
     * same list.
     */
    static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            editTexts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // A view that is not visible cuts off its whole subtree, so a visible row inside a hidden
        // drawer is not found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
