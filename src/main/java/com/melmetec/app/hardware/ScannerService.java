/*
 * Background service that receives barcode strings from two sources, a TCP listener on port 9095
 * and BarCodeText events on the default EventBus, and funnels both into processCode. processCode
 * classifies each string into a Barcode, posts it on the bus, and when a user and an employee are
 * signed in and no single activity holds the scanner, opens the matching screen through
 * openActivity. On each start with the Wi-Fi connection type chosen, a separate thread tells the
 * scanner hub the till's own address. The listener thread and server socket are shared fields that
 * onDestroy interrupts and closes.
 */
package com.melmetec.app.hardware;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.melmetec.app.MainActivity;
import com.melmetec.app.OrderDetailActivity;
import com.melmetec.app.PaymentInDetailActivity;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.scaner.NetworkScannerConfiguratorProtocolClient;
import com.melmetec.app.hardware.scaner.settings.ScannerConnectionType;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.icore.App;
import com.melmetec.icore.BarCodeText;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.service.AsyncClientBase;
import com.microsoft.thrifty.service.ServiceMethodCallback;
import com.microsoft.thrifty.transport.SocketTransport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScannerService extends Service {

    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * TCP port the listener binds; the hub is sent the local address only, so it has to push its
     * codes to this same port.
     */
    private int port = 9095;
    /**
     * Set on every start from the boolean "bus" extra, false when the intent is null (a sticky
     * restart).
     */
    boolean byBus;
    Thread thread;
    private ServerSocket serverSocket;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy; without it onEvent never receives BarCodeText
        // posts.
        EventBus.getDefault().register(this);
    }

    /**
     * processCode posts a Barcode, not a BarCodeText, so this handler doesn't feed itself in a
     * loop.
     */
    @Subscribe
    public void onEvent(BarCodeText event) {
        log.debug("{} {}", "EVENT", event.getBarCode());
        processCode(event.getBarCode());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        int result = START_STICKY;
        log.debug("service start");
        byBus = intent != null && intent.getBooleanExtra("bus", false);
        // Only one listener runs at a time; a second bind to the same port would fail while the
        // first holds it.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(() -> {
                log.debug("thread start");
                try {
                    serverSocket = new ServerSocket();
                    // Reuse lets a restarted service bind the port again while the previous
                    // socket's connections linger.
                    serverSocket.setReuseAddress(true);
                    serverSocket.bind(new InetSocketAddress(port));
                    new Thread(this::callbackFromScannerHub).start();
                    while (!Thread.currentThread().isInterrupted()) {
                        // Try-with-resources closes each client connection after its single line
                        // is handled, so a client sends one code per connection.
                        try (Socket socket = serverSocket.accept()) {
                        log.debug(String.valueOf(socket));

                        // чтение данных из входящего сокетного соединения
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Reads up to the first line break; null means the client closed without
                        // sending anything, and then nothing is processed or answered.
                        String code = in.readLine();
                        log.debug("code is " + code);
                        if (code != null) {
                            processCode(code);
                            // Echoes the code back without a line break, after processing, as an
                            // acknowledgement to the sender.
                            socket.getOutputStream().write(code.getBytes());
                        }
                        }
                    }
                } catch (IOException e) {
                    // Any I/O failure, including the one raised when onDestroy closes the socket,
                    // lands here and ends the thread; a later start creates a new one.
                    log.error("server socket", e);
                }
            });
            thread.start();
        } else {
            // started again with the thread running (the scanner setting changed): the hub is told again
            new Thread(this::callbackFromScannerHub).start();
            // The base call returns the default start mode rather than START_STICKY, but the first
            // start has already set it sticky.
            result = super.onStartCommand(intent, flags, startId);
        }

        return result;
    }

    /**
     * With the Wi-Fi scanner hub chosen, tells the hub (on 9096) the till's own address, the one its
     * route to the hub leaves from, to which the hub pushes the scanned codes on this service's port.
     * It runs on a thread of its own, so a hub out of reach doesn't hold up the port.
     */
    private void callbackFromScannerHub() {
        ScannerSettings scanner = RetailApp.getInstance().getSettings().getScannerSettings();
        if (scanner.getConnectionType() != ScannerConnectionType.WIFI) {
            return;
        }
        // Connecting a datagram socket sends no packet; it only makes the system choose the route,
        // so getLocalAddress yields the interface facing the hub.
        try (DatagramSocket route = new DatagramSocket()) {
            route.connect(InetAddress.getByName(scanner.getIpAddress()), 9096);
            // The Thrift call uses a separate TCP connection to the same host and port; the
            // datagram socket only picks the address.
            SocketTransport transport = new SocketTransport.Builder(scanner.getIpAddress(), 9096).build();
            transport.connect();
            new NetworkScannerConfiguratorProtocolClient(new BinaryProtocol(transport), new AsyncClientBase.Listener() {
                @Override
                public void onTransportClosed() {
                }

                @Override
                public void onError(Throwable error) {
                    log.error("scanner hub", error);
                }
            }).setCallbackIpAddress(route.getLocalAddress().getHostAddress(), new ServiceMethodCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    transport.close();
                }

                @Override
                public void onError(Throwable error) {
                    log.error("scanner hub callback address", error);
                    transport.close();
                }
            });
        } catch (IOException e) {
            log.error("scanner hub", e);
        }
    }

    private void processCode(@NonNull String code) {
        log.debug("raw barcode {}", code);
        // With the scanner disabled in settings, incoming codes are logged and dropped.
        boolean usingScanner = RetailApp.getInstance().getSettings().getScannerSettings().isEnabled();
        log.debug("Scanner is enabled = {}", usingScanner);
        if (usingScanner) {
            Barcode barcode = null;
            if (code.startsWith("%")) {
                // A leading "%" marks an order or payment code; the prefix is stripped, so a
                // 14-character input leaves a 13-character payment code and any other length an
                // order code.
                Barcode.Kind kind = code.length() == 14 ? Barcode.Kind.PAYMENT : Barcode.Kind.ORDER;
                barcode = new Barcode(kind, code.substring(1));
            } else if (code.matches("\\d\\d[a-zA-Z0-9]{21}\\d[0-1]\\d[0-3]\\d{10}[a-zA-Z0-9]{31}")) {
                barcode = new Barcode(Barcode.Kind.EXCISE_MARK, code);
            } else {
                barcode = new Barcode(Barcode.Kind.PRODUCT, code);
            }

            log.debug("Barcode {}", new Gson().toJson(barcode));
            // Posted before the login checks, so screens that use the scanner themselves still
            // receive every code even when no activity is opened.
            EventBus.getDefault().post(barcode);

            if (App.getInstance().isUserLogged() && RetailApp.getInstance().isEmployeeSignIn()
                    && !RetailApp.getInstance().isUsingScannerForSingleActivity()) {
                openActivity(barcode);
            }
        }
    }

    /**
     * Excise marks open no screen; orders and payments open one only when canOpenOrderInfo allows
     * it, products always.
     */
    private void openActivity(Barcode barcode) {
        Intent intent = null;
        if (barcode.getKind() == Barcode.Kind.ORDER && RetailApp.getInstance().canOpenOrderInfo()) {
            intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("shortNumber", barcode.getCode());
            intent.putExtra("needCashOrder", false);
        } else if (barcode.getKind() == Barcode.Kind.PAYMENT && RetailApp.getInstance().canOpenOrderInfo()) {
            intent = new Intent(this, PaymentInDetailActivity.class);
            intent.putExtra("paymentInInnerId", barcode.getCode());
        } else if (barcode.getKind() == Barcode.Kind.PRODUCT) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("findOffer", barcode.getCode());
        }
        if (intent != null) {
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP brings
            // back an existing instance instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // If the service never started, thread or serverSocket is null and the resulting
            // exception is swallowed by the catch below.
            thread.interrupt();
            // accept() doesn't see the interrupt: closing the socket ends the thread and frees the port.
            serverSocket.close();
        } catch (Exception e) {
            // ignore
        }
    }

}
