/*
 * Runs card payments against a processing server and reports each stage to Events. purchase
 * connects a Bluetooth reader, waits for card data, posts it, and passes the reply to
 * purchaseDone. All state is static and shared by every call: the login token, the current reader
 * and a result waiting for a signature. Every server call goes through request, which reports
 * failures to Events.errorOccured and returns null, so callers act only on non-null replies. An
 * approved result that needs a signature is held until continuePurchase sends the signature or
 * cancelPurchase reverses the payment.
 */
package ru.elsatra.PMCore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import ru.elsatra.PMCore.Devices.Readers.BaseReader;
import ru.elsatra.PMCore.Devices.Readers.Readers;
import ru.elsatra.PMCore.Devices.Readers.Sunyard.Vi218;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.GetPaymentsResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;

/**
 * Движок оплаты: вход в процессинг, оплата картой через ридер, список платежей, отмена платежа.
 * Каждый вызов выполняется в вызывающем потоке, результаты приходят в Events.
 */
public class PMEngine {

    /** Статусы процесса оплаты (PMEngineEvents.paymentStatusUpdated) */
    public enum PMStatus {
        /**
         * purchase raises these in order: ReaderConnecting, then ReaderConnectionSuccess or
         * ReaderConnectionFailed, then ProcessingData, Payment and one of the last three.
         */
        ReaderConnecting,
        ReaderConnectionSuccess,
        ReaderConnectionFailed,
        /** карта прочитана */
        ProcessingData,
        /** запрос оплаты отправлен в процессинг */
        Payment,
        /** платёж одобрен, процессинг ждёт подпись (continuePurchase) */
        SignatureRequired,
        PaymentSuccess,
        PaymentFailed
    }

    /** Коды ошибок движка; остальные коды errorOccured приходят от процессинга */
    public static final int ERROR_NETWORK = -1;
    /**
     * Raised when the reader fails after it has reported ready; earlier failures come as
     * ReaderConnectionFailed instead.
     */
    public static final int ERROR_READER = -2;
    /**
     * Raised by continuePurchase when no approved purchase is waiting for a signature.
     */
    public static final int ERROR_NO_PURCHASE = -3;

    /** Адрес процессинга: системное свойство pmcore.server.url */
    public static final String SERVER_URL_PROPERTY = "pmcore.server.url";

    /** Валюта оплаты: рубль (ISO 4217) */
    private static final String CURRENCY = "643";

    /**
     * Public and not final, so the app may replace it. Each callback runs on the thread that made
     * the call or raised the reader event.
     */
    public static PMEngineEvents Events = new PMEngineEvents();

    private static final Gson gson = new Gson();
    private static String appName;
    private static String language;
    /**
     * Set by login and sent as a Bearer header on each later request; init clears it.
     */
    private static String token;
    /**
     * Last reader built by purchase; cancelPurchase disconnects and clears it.
     */
    private static BaseReader reader;
    /**
     * Set only by purchaseDone, for an approved result that needs a signature. It is cleared when
     * a purchase starts, when continuePurchase succeeds, and by cancelPurchase.
     */
    private static PurchaseResult waitingSignature;

    /**
     * context is not used. The token is dropped, so login must run again before authorized calls.
     */
    public static void init(Context context, String appName, String language) {
        PMEngine.appName = appName;
        PMEngine.language = language;
        token = null;
    }

    public static void login(String login, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("login", login);
        body.put("password", password);
        // On failure, request has already reported the error and the old token stays.
        LoginResponse response = request("POST", "login", body, LoginResponse.class);
        if (response != null) {
            token = response.token;
            Events.loginSuccess(response);
        }
    }

    /**
     * Подключает ридер model.device, ждёт карту и проводит оплату model.amount через процессинг.
     */
    public static void purchase(Context context, PMStartPurchaseModel model) {
        // A new purchase drops any result still waiting for a signature, so continuePurchase can
        // no longer apply to it.
        waitingSignature = null;
        Events.paymentStatusUpdated(PMStatus.ReaderConnecting, model.device);
        BluetoothDevice device = findDevice(model.device);
        // Only Vi218 is supported. An unpaired name or any other model ends here, with the device
        // name as the payload.
        if (device == null || model.readerModel != Readers.Vi218) {
            Events.paymentStatusUpdated(PMStatus.ReaderConnectionFailed, model.device);
            return;
        }
        final Vi218 vi218 = new Vi218();
        // One-element array so the callbacks can write it. It stays null until ReaderReady, which
        // lets the error handler tell a failed connection from a later reader error.
        final String[] serial = {null};
        // Stored before connecting, so cancelPurchase can break off a connection still in
        // progress.
        reader = vi218;
        vi218.BaseEvents = error_message -> {
            if (serial[0] == null) {
                Events.paymentStatusUpdated(PMStatus.ReaderConnectionFailed, error_message);
            } else {
                Events.errorOccured(ERROR_READER, error_message);
            }
        };
        vi218.Events = new BaseReader.ReaderEvents() {
            @Override
            public void ReaderReady(String ReaderSerial) {
                serial[0] = ReaderSerial;
                Events.paymentStatusUpdated(PMStatus.ReaderConnectionSuccess, ReaderSerial);
                // The reader takes kopecks. For an amount of 0.29, times 100 gives
                // 28.999999999999996 in double, so Math.round yields 29 where a cast would give
                // 28. PAN is null because no card has been read yet.
                vi218.authorize(null, Math.round(model.amount * 100), CURRENCY);
                // Called after authorize, so the transaction starts with the amount already set.
                vi218.startTransaction();
            }

            @Override
            public void CardInserted() {
                Events.paymentStatusUpdated(PMStatus.ProcessingData, null);
            }

            @Override
            public void ICDataReceived(String PAN, String encrypted_data, boolean contactless) {
                // The PAN argument is not used; only the encrypted data is sent. If the request
                // fails, the reader is disconnected and no outcome reaches the card.
                PurchaseResult result = sendPurchase(model, serial[0], "icc", encrypted_data);
                if (result == null) {
                    vi218.disconnect();
                    return;
                }
                // карта узнаёт решение процессинга и завершает транзакцию
                vi218.transactionResult(result.response_code == 0, null);
                // The app hears the result only after the card has been told the outcome; a
                // response_code of 0 counts as approval.
                purchaseDone(result);
            }

            @Override
            public void MagDataReceived(String PAN, String encrypted_data) {
                // A swipe raises ProcessingData here, and sendPurchase then raises Payment. A null
                // result raises no further status.
                Events.paymentStatusUpdated(PMStatus.ProcessingData, null);
                PurchaseResult result = sendPurchase(model, serial[0], "mag", encrypted_data);
                if (result != null) {
                    purchaseDone(result);
                }
            }
        };
        // true asks for encrypted card data, which both data callbacks forward as is.
        vi218.initConnection(device, true);
    }

    /** Продолжает оплату, остановленную на SignatureRequired, с подписью с экрана. */
    public static void continuePurchase(PMSignatureView signatureView) {
        continuePurchase(signatureView.getPngImage());
    }

    /** Продолжает оплату, остановленную на SignatureRequired, с подписью в PNG. */
    public static void continuePurchase(byte[] signature) {
        // Read once into a local, so the check and the trans_id use the same result.
        PurchaseResult waiting = waitingSignature;
        if (waiting == null) {
            Events.errorOccured(ERROR_NO_PURCHASE, "No purchase waits for a signature");
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("trans_id", waiting.trans_id);
        // NO_WRAP keeps the Base64 text on one line inside the JSON. A null signature is sent as
        // an empty string.
        body.put("signature", signature == null ? "" : Base64.encodeToString(signature, Base64.NO_WRAP));
        PurchaseResult result = request("POST", "signature", body, PurchaseResult.class);
        if (result != null) {
            // Cleared only after the server answered, so a failed send can be retried with another
            // call.
            waitingSignature = null;
            purchaseDone(result);
        }
    }

    /** Прерывает оплату: отключает ридер и отменяет платёж, ждущий подписи. */
    public static void cancelPurchase() {
        if (reader != null) {
            reader.disconnect();
            reader = null;
        }
        // Taken and cleared before the request, so the reversal is sent at most once even if it
        // fails. Its reply is not used, though request still reports errors.
        PurchaseResult waiting = waitingSignature;
        waitingSignature = null;
        if (waiting != null) {
            request("POST", "reversal", transId(waiting.trans_id), ReversalResult.class);
        }
    }

    public static void getPayments() {
        GetPaymentsResponse response = request("GET", "payments", null, GetPaymentsResponse.class);
        if (response != null) {
            Events.getPaymentsResult(response);
        }
    }

    public static void paymentReversal(String trans_id) {
        ReversalResult response = request("POST", "reversal", transId(trans_id), ReversalResult.class);
        if (response != null) {
            // The reply's error_code is passed on together with the id; it is 0 when the reply
            // lacks the field.
            Events.reversalPaymentResult(trans_id, response.error_code);
        }
    }

    /**
     * Upper-case hex, two digits per byte: {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        return new String(Hex.encodeHex(bytes, false));
    }

    /**
     * Inverse of bytesToHex and accepts either case: "0aff" gives {0x0A, (byte) 0xFF}. An odd
     * length or a non-hex character throws DecoderException.
     */
    public static byte[] hexStringToByteArray(String s) throws DecoderException {
        return Hex.decodeHex(s.toCharArray());
    }

    /**
     * paymentDataReceived always comes first, then exactly one status. response_code is checked
     * before signature_required, so a declined result never waits for a signature.
     */
    private static void purchaseDone(PurchaseResult result) {
        Events.paymentDataReceived(result);
        if (result.response_code != 0) {
            Events.paymentStatusUpdated(PMStatus.PaymentFailed, result);
        } else if (result.signature_required) {
            waitingSignature = result;
            Events.paymentStatusUpdated(PMStatus.SignatureRequired, result);
        } else {
            Events.paymentStatusUpdated(PMStatus.PaymentSuccess, result);
        }
    }

    private static PurchaseResult sendPurchase(PMStartPurchaseModel model, String readerSerial, String cardType, String cardData) {
        // Payment is raised before the network call, so it arrives even when the request then
        // fails.
        Events.paymentStatusUpdated(PMStatus.Payment, null);
        Map<String, Object> body = new HashMap<>();
        // The amount is sent in rubles as given, unlike the kopecks passed to the reader.
        body.put("amount", model.amount);
        body.put("email", model.email);
        body.put("phone", model.phone);
        body.put("reader_serial", readerSerial);
        body.put("card_type", cardType);
        body.put("card_data", cardData);
        return request("POST", "purchase", body, PurchaseResult.class);
    }

    /**
     * Returns the first bonded device whose name matches exactly. Devices with no name are
     * skipped; no adapter or no match gives null.
     */
    private static BluetoothDevice findDevice(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getName() != null && device.getName().equals(name)) {
                    return device;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> transId(String trans_id) {
        Map<String, Object> body = new HashMap<>();
        body.put("trans_id", trans_id);
        return body;
    }

    /**
     * Запрос к процессингу; при ошибке сообщает Events.errorOccured и возвращает null.
     */
    private static <T> T request(String method, String path, Object body, Class<T> type) {
        try {
            // The base URL can be changed at runtime through the system property; a local address
            // is used when the property is unset.
            String base = System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8095/");
            // Exactly one slash joins base and path: base "X" or "X/" with path "login" both give
            // "X/login".
            HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
            connection.setRequestMethod(method);
            if (language != null) {
                connection.setRequestProperty("Accept-Language", language);
            }
            if (appName != null) {
                connection.setRequestProperty("User-Agent", appName);
            }
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // doOutput must be set before getOutputStream to send a body. The stream is closed
            // before the response is read.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not been sent yet, then waits for the
            // status.
            int code = connection.getResponseCode();
            // Replies with status 400 and above carry their body in the error stream, which may be
            // null; read turns null into "".
            String json = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 400) {
                // An error body is read as error_code and error_text. An empty body makes Gson
                // return null, and then the HTTP status and "HTTP <code>" are reported instead.
                ReversalResult error = gson.fromJson(json, ReversalResult.class);
                Events.errorOccured(error != null ? error.error_code : code, error != null ? error.error_text : "HTTP " + code);
                return null;
            }
            return gson.fromJson(json, type);
        } catch (IOException | JsonParseException e) {
            Events.errorOccured(ERROR_NETWORK, e.toString());
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream and, with a non-empty buffer, never returns
            // 0, so the loop stops only at the end.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole body is decoded at once, so a UTF-8 character split across two buffer
            // reads is not garbled.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Ответ отмены платежа и тело ошибки процессинга */
    private static class ReversalResult {
        /**
         * Filled by Gson through reflection; a field the reply lacks stays 0 or null.
         */
        int error_code;
        String error_text;
    }
}
