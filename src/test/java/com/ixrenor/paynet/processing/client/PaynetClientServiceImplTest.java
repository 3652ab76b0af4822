/*
 * Sends payment requests through PaynetClientServiceImpl and HmacSha1SigningClientHttpService to a
 * PaynetGateway that a test starts on the loopback address; stopGateway shuts it down after each
 * test. fill() completes a payment request and signs it with a SHA control digest over endpoint,
 * order id, amount and e-mail. status() queries an order by the number the gateway returned. The
 * tests cover cash sales, a reader pre-authorization and sale, gateway rejections mapped to the
 * client's exception types, and malformed answers from an in-test IClientHttpService.
 */
package com.ixrenor.paynet.processing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrenor.paynet.processing.IPaynetDigestService;
import com.ixrenor.paynet.processing.ResponseError;
import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.exception.ProcessingException;
import com.ixrenor.paynet.processing.exception.RequestValidationException;
import com.ixrenor.paynet.processing.impl.PaynetDigestServiceImpl;
import com.ixrenor.paynet.processing.request.AbstractPaymentRequest;
import com.ixrenor.paynet.processing.request.CashSaleRequest;
import com.ixrenor.paynet.processing.request.StatusRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderAuthRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderSaleRequest;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;
import com.melmetec.paynet.PaynetGateway;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The card-reader SDK's payment jobs through PaynetClientServiceImpl, the signing HTTP service and
 * the digest service, against the gateway stand-in on 127.0.0.1.
 */
public class PaynetClientServiceImplTest {
    /**
     * The endpoint id appears in the gateway paths, such as /api/v2/sale-cash/42. KEY serves both
     * as the merchant control key and, in client(KEY), as the signing secret.
     */
    private static final long END_POINT = 42;
    private static final String KEY = "control-key";
    /** The reader's online request: track 2 equivalent data (PAN D expiry), as the stand-in reader sends it. */
    private static final String CHIP = "E40D570B4276380012345678D2712F";

    /**
     * The digest service gets a function that hashes with the JCA "SHA" algorithm. The checked
     * exception is wrapped so the lambda fits a function without a throws clause.
     */
    private final IPaynetDigestService digest = new PaynetDigestServiceImpl(data -> {
        try {
            return MessageDigest.getInstance("SHA").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    });
    /**
     * Set by each test that starts a gateway; it stays null in tests that use no gateway, which is
     * why stopGateway checks for null.
     */
    private PaynetGateway gateway;

    @After
    public void stopGateway() {
        if (gateway != null) gateway.stop();
    }

    /**
     * The secret signs the HTTP requests. Passing anything other than KEY makes the gateway answer
     * HTTP 401, as the rejection test checks.
     */
    private PaynetClientServiceImpl client(String secret) {
        return new PaynetClientServiceImpl(gateway.url() + "/paynet", new HmacSha1SigningClientHttpService("000001", secret));
    }

    /**
     * Generic so callers get back the concrete request type for further setters. The control is
     * computed last, from getAmount() and getEmail(), so the digest covers exactly the values the
     * request sends.
     */
    private <T extends AbstractPaymentRequest> T fill(T request, String orderId, String amount, String key) {
        request.setClientOrderId(orderId);
        request.setAmount(new BigDecimal(amount));
        request.setOrderDescription("coffee");
        request.setCurrency("RUB");
        request.setEmail("buyer@shop.example");
        request.setIpAddress("10.0.0.7");
        request.setCountry("RU");
        request.setCity("Moscow");
        // The digest key is a separate argument, so a request can be signed with a key the gateway
        // does not hold.
        request.setControl(digest.createDigestForPaymentRequest(END_POINT, orderId, request.getAmount(), request.getEmail(), key));
        return request;
    }

    /**
     * The login "merchant" must match the login the gateway was started with. The control covers
     * login, merchant order id, gateway order id and key.
     */
    private StatusResponse status(PaynetClientServiceImpl client, String orderId, long paynetOrderId, String key) throws Exception {
        StatusRequest request = new StatusRequest();
        request.setClientOrderId(orderId);
        request.setLogin("merchant");
        request.setOrderId(paynetOrderId);
        request.setControl(digest.createDigestForOrderRequest("merchant", orderId, paynetOrderId, key));
        return client.getStatus(END_POINT, request);
    }

    @Test
    public void cashSaleIsSignedAcceptedAndReadBackByStatus() throws Exception {
        gateway = PaynetGateway.start("merchant", KEY, END_POINT);
        PaynetClientServiceImpl client = client(KEY);

        // the gateway takes a cash sale only at /api/v2/sale-cash/42
        AsyncResponse sale = client.cashSale(END_POINT, fill(new CashSaleRequest(), "inv-1", "12.345", KEY));
        // The gateway stores the amount exactly as sent, three decimals included, with no
        // rounding.
        assertEquals("12.345", gateway.transaction("inv-1").get("amount"));
        assertEquals("inv-1", sale.getMerchantOrderId());

        StatusResponse status = status(client, "inv-1", sale.getPaynetOrderId(), KEY);
        assertEquals(TransactionStatus.APPROVED, status.getStatus());
        assertEquals(sale.getPaynetOrderId(), status.getOrderId());
        assertEquals(new BigDecimal("12.345"), status.getAmount());
        assertEquals("sale-cash", status.getTransactionType());
    }

    /** An amount past 21474836.47 goes into the control digest with all its digits. */
    @Test
    public void largeCashSaleIsSignedWithItsWholeAmount() throws Exception {
        gateway = PaynetGateway.start("merchant", KEY, END_POINT);
        // 25000000.00 is 2,500,000,000 hundredths, which exceeds Integer.MAX_VALUE
        // (2,147,483,647). The transaction is only recorded because its control digest matched.
        client(KEY).cashSale(END_POINT, fill(new CashSaleRequest(), "inv-9", "25000000.00", KEY));
        assertEquals("25000000.00", gateway.transaction("inv-9").get("amount"));
    }

    @Test
    public void readerPreAuthAndSaleGoToTheMapiWithEncryptedCardData() throws Exception {
        // the client signs against the public URL that the substitutor names (the gateway's own), not the one it calls
        gateway = PaynetGateway.start("merchant", KEY, END_POINT);
        PaynetClientServiceImpl client = new PaynetClientServiceImpl(gateway.url().replace("127.0.0.1", "localhost") + "/paynet",
                new HmacSha1SigningClientHttpService("000001", KEY, url -> url.replace("localhost", "127.0.0.1")));

        // the gateway takes reader calls only under /mapi/v1/<operation>/42
        ReaderAuthRequest auth = fill(new ReaderAuthRequest(), "inv-2", "100", KEY);
        // Reader fields travel with the request: encrypted-data carries CHIP unchanged, and the
        // fallback flag is sent as "true".
        auth.setEncryptedType("miura");
        auth.setEncryptedData(CHIP);
        auth.setFallbackMode(true);
        AsyncResponse preauth = client.readerPreAuthorize(END_POINT, auth);
        Map<String, String> sent = gateway.transaction("inv-2");
        assertEquals(CHIP, sent.get("encrypted-data"));
        assertEquals("true", sent.get("fallback"));
        // The order number from the pre-authorization is read back through status, which reports
        // the type "preauth".
        assertEquals("preauth", status(client, "inv-2", preauth.getPaynetOrderId(), KEY).getTransactionType());

        ReaderSaleRequest sale = fill(new ReaderSaleRequest(), "inv-3", "5.50", KEY);
        sale.setEncryptedType("miura");
        sale.setEncryptedData(CHIP);
        client.readerSale(END_POINT, sale);
        assertEquals("sale", gateway.transaction("inv-3").get("transaction-type"));
        // setFallbackMode is not called for the sale, so no fallback parameter is sent at all.
        assertTrue(!gateway.transaction("inv-3").containsKey("fallback"));
    }

    @Test
    public void gatewayRejectionsAndFailuresEndInTheClientsExceptions() throws Exception {
        gateway = PaynetGateway.start("merchant", KEY, END_POINT);
        try { // control digest made with another key
            client(KEY).cashSale(END_POINT, fill(new CashSaleRequest(), "inv-4", "1", "wrong-key"));
            fail();
        } catch (RequestValidationException e) {
            // The rejection carries the gateway's error code and the merchant order id it belongs
            // to.
            assertEquals(ResponseError.INVALID_CONTROL_CODE, e.getError());
            assertEquals("inv-4", e.getMerchantOrderId());
        }
        try { // status of an order the gateway does not know
            // 777 was never issued by the gateway, so the status query fails with an internal
            // processing error.
            status(client(KEY), "inv-5", 777, KEY);
            fail();
        } catch (ProcessingException e) {
            assertEquals(ResponseError.PROCESSOR_INTERNAL_ERROR, e.getError());
        }
        try { // OAuth signature made with another key than the control key: HTTP 401
            client("other").cashSale(END_POINT, fill(new CashSaleRequest(), "inv-6", "1", KEY));
            fail();
        } catch (NotSuccessfulStatusException e) {
            assertEquals("Error http code is 401", e.getMessage());
        }
        // Binds an ephemeral loopback port and closes the socket at once, so nothing listens on
        // that port and the connect attempt fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            new PaynetClientServiceImpl("http://127.0.0.1:" + closedPort, new HmacSha1SigningClientHttpService("000001", "secret"))
                    .cashSale(END_POINT, fill(new CashSaleRequest(), "inv-7", "1", KEY));
            fail();
        } catch (ConnectionIOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Connect"));
        }
    }

    @Test
    public void answersWithoutAnAcceptedTypeOrOrderIdAreParseErrors() throws Exception {
        // The first answer has a type the client does not accept. The second has the accepted type
        // but a merchant order id only, with no order id of the gateway's own.
        String[] answers = {"type=unknown&serial-number=00000000-0000-0000-0000-000000000001", "type=async-response&merchant-order-id=x"};
        for (String answer : answers) {
            // Every POST returns the fixed answer, so parsing alone decides the outcome. The empty
            // catch counts as a pass.
            PaynetClientServiceImpl client = new PaynetClientServiceImpl("http://127.0.0.1", new IClientHttpService() {
                public String doPost(String url, Map<String, String> parameters) {
                    return answer;
                }

                public InputStream get(String url) {
                    return null;
                }
            });
            try {
                client.cashSale(END_POINT, fill(new CashSaleRequest(), "inv-8", "1", KEY));
                fail(answer);
            } catch (ParseResponseException expected) {
            }
        }
    }
}
