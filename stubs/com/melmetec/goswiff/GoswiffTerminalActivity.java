/*
 * Stand-in for the GOSWIFF payment app (package com.sccp.gpb.emv.UAT), another program on the
 * device, which the app's GoswiffActivity asks for a card payment with the intent
 * com.sccp.gpb.emv.MAKE_PAYMENT and whose answer it reads in onActivityResult. The real app can't
 * be had; this plain activity takes the request's extras (amount_ne, the sum with a dot; source,
 * the caller's package) and answers at once with the result extras that GoswiffActivity reads.
 * A purchase up to the terminal's limit is approved (response code "0") with a new transaction
 * number and authorization code; a larger one is declined ("61", amount limit exceeded), and a
 * missing or unreadable amount is refused ("30", format error). The card is the terminal's one
 * test card, and the currency the ruble (ISO 4217 643).
 */
package com.melmetec.goswiff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public class GoswiffTerminalActivity extends Activity {
    public static final String ACTION = "com.sccp.gpb.emv.MAKE_PAYMENT";
    public static final String PACKAGE = "com.sccp.gpb.emv.UAT";
    /** The largest purchase the terminal approves. */
    public static final BigDecimal LIMIT = new BigDecimal("100.00");

    private static final AtomicInteger transactions = new AtomicInteger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String amount = getIntent().getStringExtra("amount_ne");
        BigDecimal sum;
        try {
            sum = new BigDecimal(amount);
        } catch (RuntimeException e) {
            sum = null;
        }
        Intent result = new Intent()
                .putExtra("amount", amount)
                .putExtra("currency", "643")
                .putExtra("cc_number", "427638******5678")
                .putExtra("card_type", "VISA")
                .putExtra("cc_name", "CARD HOLDER");
        if (sum == null || sum.signum() <= 0) {
            result.putExtra("transaction_response_code", "30");
        } else if (sum.compareTo(LIMIT) > 0) {
            result.putExtra("transaction_response_code", "61");
        } else {
            int number = transactions.incrementAndGet();
            result.putExtra("transaction_response_code", "0")
                    .putExtra("transaction_number", String.format("%012d", number))
                    .putExtra("auth_code", String.format("%06d", (number * 7919) % 1000000));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
