package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.app.services.OrderService;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 11-21 from the main screen: the owner logged in on the till, catalog synced from the
 * back-end stand-in, cashier signed in and the shift open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class CatalogCartTest {

    private RetailApp app;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        Host.signedIn(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.startServices(app);
        Host.await(() -> find(main, "Bakery") != null);
    }

    /** Job 11: a category opened in the tree, offers tapped into the cart (one twice). */
    @Test
    public void browseTheTreeAndFillTheCart() throws Exception {
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        click(main, "Mineral water 0.5 l");
        click(main, "Juice");
        click(main, "Apple juice 1 l");

        Order order = OrderService.getCurrentOrder();
        assertEquals(2, order.getProducts().size());
        assertEquals(0, new BigDecimal("2").compareTo(line(order, "Mineral water 0.5 l").getQuantityBigDecimal()));
        assertEquals(0, new BigDecimal("210.00").compareTo(order.getSumToPay()));
        Host.await(() -> text(main, R.id.total).contains("210.00"));
    }

    /** Job 12: the search field opened from the toolbar finds offers by name. */
    @Test
    public void searchFindsOffersByName() throws Exception {
        main.findViewById(R.id.search_button).performClick();
        Host.await(() -> true);
        SearchView search = main.findViewById(R.id.action_search);
        search.setQuery("juice", false);
        Host.await(() -> find(main, "Apple juice 1 l") != null);
        assertNull(find(main, "Rye bread"));
    }

    /** Job 13: offers liked on their card are the favourites, narrowed by a price filter. */
    @Test
    public void favouritesListLikedOffersWithinThePriceFilter() throws Exception {
        app.getSettings().setFastAddToCart(false);
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        main.findViewById(R.id.like).performClick();
        main.onBackPressed();
        click(main, "Juice");
        click(main, "Apple juice 1 l");
        main.findViewById(R.id.like).performClick();
        Host.await(() -> true);

        clickHidden(main, main.getString(R.string.drawer_favorites));
        Host.await(() -> find(main, "Apple juice 1 l") != null && find(main, "Mineral water 0.5 l") != null);
        MenuItem filter = shadowOf(main).getOptionsMenu().findItem(0);
        for (int i = 0; i < shadowOf(main).getOptionsMenu().size(); i++) {
            MenuItem item = shadowOf(main).getOptionsMenu().getItem(i);
            if (main.getString(R.string.action_filter).contentEquals(item.getTitle())) {
                filter = item;
            }
        }
        main.onOptionsItemSelected(filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = editTexts(dialog.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("50");
        fields.get(1).setText("150");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> find(main, "Mineral water 0.5 l") == null);
        assertNotNull(find(main, "Apple juice 1 l"));
    }

    /** Job 14: the offer card shows the offer and puts it in the cart. */
    @Test
    public void offerCardShowsTheOfferAndAddsIt() throws Exception {
        app.getSettings().setFastAddToCart(false);
        click(main, "Drinks");
        click(main, "Mineral water 0.5 l");
        assertEquals("Mineral water 0.5 l", text(main, R.id.title));
        main.findViewById(R.id.toCart).performClick();
        Host.await(() -> OrderService.getCurrentOrder() != null && OrderService.getCurrentOrder().getProducts().size() == 1);
        assertEquals("Mineral water 0.5 l", OrderService.getCurrentOrder().getProducts().get(0).getName());
    }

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
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.await(() -> true);
    }

    /** Taps a row that is laid out but not shown, as in the closed navigation drawer. */
    static void clickHidden(Activity activity, String text) throws Exception {
        View view = findAny(activity.getWindow().getDecorView(), text);
        assertNotNull("no view holds " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.await(() -> true);
    }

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
