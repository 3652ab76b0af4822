/*
 * Builds an order with one taxed product, stores it and its payment status through the app's
 * repository, reads the order back and renders it with CheckGenerator. It then checks the HTML for
 * the order number, the escaped product name, the tax line, the totals, the status text and both
 * email addresses. The device, tax and status are filled through their realmSet$ accessors
 * directly.
 */
package com.melmetec.icore.check;

import com.melmetec.icore.App;
import com.melmetec.icore.TestApp;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.shifts.Shift;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CheckGeneratorTest {

    @Test
    public void receiptOfAStoredOrderListsItsGoodsTotalsAndContacts() {
        // As the asserted F-19-0307-123456-00042-00017 shows, innerId 42 becomes the 00042 group,
        // next to the date 2019-03-07, the number 123456 and 17.
        Device device = new Device();
        device.realmSet$id(9);
        device.realmSet$innerId(42);
        Shift shift = new Shift();
        shift.setId(1);
        Tax vat = new Tax();
        // Rate 20 with tax included in the price: on 120.00 the included tax is 120 × 20 / 120 =
        // 20.00, which the receipt prints on the tax line.
        vat.realmSet$rate(20);
        vat.realmSet$taxIncludedInPrice(true);
        vat.realmSet$numberInPrinter((byte) 1);

        Order order = Order.create(new DateTime(2019, 3, 7, 12, 0), device, 123456, shift, 5, 17);
        Product milk = Product.createCustom(new BigDecimal("60.00"), 1, "Milk & honey", vat);
        // Two units at 60.00. recalcSum must run after the quantity change for getSumToPay to give
        // 120.00, which then becomes the order sum.
        milk.setQuantityBigDecimal(new BigDecimal(2));
        milk.recalcSum();
        order.saveProduct(milk);
        order.setSumBigDecimal(milk.getSumToPay());
        order.setPrimaryEmail("buyer@example.com");

        OrderPaymentStatus status = new OrderPaymentStatus();
        // The status row is keyed by the order's own payment status id, so the receipt can look up
        // its client text.
        status.realmSet$id(order.getPaymentStatusId());
        status.realmSet$langDataForClient("Not paid");
        App.getInstance().getRepository().write(status);
        // the receipt is made from the order as the repository stores it
        App.getInstance().getRepository().write(order);
        Order stored = App.getInstance().getRepository().getByOrderNumber(order.getOrderNumber());

        // generateCheck returns a Single, hence value() rather than single(). The second argument
        // is a second email that the receipt also lists.
        String html = CheckGenerator.from(RuntimeEnvironment.getApplication()).generateCheck(stored, "shop@example.com")
                .toBlocking().value();

        assertTrue(html.startsWith("<style>"));
        assertTrue(html.contains("ЗАКАЗ №F-19-0307-123456-00042-00017"));
        // The ampersand in the product name is HTML-escaped.
        assertTrue(html.contains("Milk &amp; honey"));
        assertTrue(html.contains("в т.ч. НДС(20%)</div><div class=\"float-right\">"));
        assertTrue(html.contains("20.00"));
        assertTrue(html.contains("120.00"));
        assertTrue(html.contains("Not paid"));
        assertTrue(html.contains("buyer@example.com") && html.contains("shop@example.com"));
    }
}
