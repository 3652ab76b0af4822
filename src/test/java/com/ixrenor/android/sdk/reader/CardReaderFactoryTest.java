/*
 * Checks three things. CardReaderFactory.findManager returns a MiuraCardReaderManager for
 * CardReaderType.MIURA. Creating it uploads the previous session's log to
 * SdkLoggerFactory.LOG_UPLOAD_URL. Resuming without Bluetooth reports BLUETOOTH_DISABLED to the
 * presenter. A local HttpServer on a free port receives the upload, and a reset UPLOADER lets the
 * upload run again in this JVM.
 */
package com.ixrenor.android.sdk.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.SdkLoggerFactory;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.reader.miura.MiuraCardReaderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardReaderFactoryTest {

    @Test
    public void findsMiuraManagerUploadsLastSessionLogAndReportsReaderProblem() throws Exception {
        final BlockingQueue<String> uploads = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload/log-upload", exchange -> {
            // Stores the query string and the body joined by a newline, so one string can be
            // checked at both ends.
            uploads.add(exchange.getRequestURI().getQuery() + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // -1 means a reply with no body; closing the exchange lets the client call return.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SdkLoggerFactory.LOG_UPLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/log-upload";
            // remote logging starts once a process: an earlier test in this JVM may have started it
            java.lang.reflect.Field uploader = SdkLoggerFactory.class.getDeclaredField("UPLOADER");
            uploader.setAccessible(true);
            // The field is static, so the target object is null. Setting it to null lets this
            // test's findManager start the upload again.
            uploader.set(null, null);
            Context context = RuntimeEnvironment.getApplication();
            // Writes an earlier session's log into the app's private logs directory as
            // current.log; the upload must end with this text.
            try (FileOutputStream out = new FileOutputStream(new File(context.getDir("logs", Context.MODE_PRIVATE), "current.log"))) {
                out.write("earlier session\n".getBytes(StandardCharsets.UTF_8));
            }
            final BlockingQueue<CardReaderProblem> problems = new ArrayBlockingQueue<>(4);
            // Only onReaderNotSupported does anything: it queues the reported problem.
            ICardReaderPresenter presenter = new ICardReaderPresenter() {
                @Override public ProcessingContinuation onCard(BankCard aBanKCard) { return null; }
                @Override public ConfigurationContinuation onConfiguration() { return null; }
                @Override public void cardReaderStateChanged(CardReaderEvent aCardReaderEvent) { }
                @Override public void onReaderSerialNumber(String aSerialNumber) { }
                @Override public void onCardError(CardError anError) { }
                @Override public void onReaderNotSupported(CardReaderProblem aProblem) { problems.add(aProblem); }
                @Override public void onAudioData(short[] audioData, int audioDataLength) { }
            };

            ICardReaderManager manager = CardReaderFactory.findManager(context, new CardReaderInfo("miura", CardReaderType.MIURA, null),
                    presenter, new BigDecimal("10.00"), "USD", null);
            assertTrue(manager instanceof MiuraCardReaderManager);

            // Waits up to 10 seconds. If nothing arrived, upload is null and the next assertion
            // throws.
            String upload = uploads.poll(10, TimeUnit.SECONDS);
            // upload is also the failure message, so a mismatch shows what was sent.
            assertTrue(upload, upload.startsWith("applicationId=YOUR_APPLICATION_ID&deviceId="));
            assertTrue(upload, upload.endsWith("\nearlier session\n"));

            // the connection thread finds no Bluetooth switched on here
            manager.onActivityResume();
            // Waits up to 10 seconds, because the problem is raised from the connection thread.
            assertEquals(CardReaderProblem.BLUETOOTH_DISABLED, problems.poll(10, TimeUnit.SECONDS));
            // Stops the manager so its thread does not outlive the test.
            manager.onActivityDestroy();
        } finally {
            // Runs even when an assertion fails, which frees the port.
            server.stop(0);
        }
    }
}
