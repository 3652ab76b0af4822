package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.math.BigDecimal;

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
