package com.melmetec.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ixrenor.android.sdk.util.SendFileManager;
import com.melmetec.app.models.SignatureInfo;
import com.melmetec.icore.repository.Repository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

/**
 * Sends the card holders' signatures, stored per order after a card payment, to the card gateway
 * (its add-signature call for the merchant's end point), and forgets each one once it is handed
 * to the sender. A signature with no order number can't be sent and is dropped.
 */
public class SignaturesUploaderService extends IntentService {

    /** Setting that holds the card gateway's address: processing under /paynet, reader configuration under /rki. */
    public static final String PREF_GATEWAY_URL = "card_gateway_url";
    private static final String DEFAULT_GATEWAY_URL = "https://gate.ixrenor.com";

    private static final Logger logger = LoggerFactory.getLogger(SignaturesUploaderService.class);

    public SignaturesUploaderService() {
        super("SignaturesUploaderService");
    }

    public static String gatewayUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_GATEWAY_URL, DEFAULT_GATEWAY_URL);
    }

    public static void startUploading(Context context) {
        context.startService(new Intent(context, SignaturesUploaderService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long endPointId = RetailApp.getInstance().getSettings().getMiuraEndpoint();
        SendFileManager sender = new SendFileManager(gatewayUrl(this) + "/paynet");
        Repository repository = RetailApp.getInstance().getRepository();
        for (SignatureInfo signature : repository.readSync(SignatureInfo.class)) {
            String orderId = signature.getOrderId();
            long id;
            try {
                id = Long.parseLong(orderId);
            } catch (NumberFormatException e) {
                logger.warn("Signature without an order number dropped: '{}'", orderId);
                repository.remove(SignatureInfo.class, "orderId", orderId);
                continue;
            }
            try {
                File file = File.createTempFile("signature", ".txt", getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(signature.getSignatureGlyphs().getBytes(Charset.forName("UTF-8")));
                }
                sender.sendFileAndDelete(id, file, Collections.emptyMap(), endPointId);
            } catch (IOException e) {
                logger.error("Signature of order {} not written", orderId, e);
                continue;
            }
            repository.remove(SignatureInfo.class, "orderId", orderId);
        }
    }
}
