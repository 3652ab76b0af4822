package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.services.PingService;
import com.melmetec.hublogs.client.HubLogsApiClient;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.Catalog;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.utils.ServerLog;
import com.neovisionaries.i18n.CurrencyCode;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.ConsoleAppender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import net.garvetra.sdk.ClientFactory;
import net.garvetra.sdk.GarveTraClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's Application: it keeps the settings, the repository and the two API clients (the core
 * back-end and the pipo payment SDK), starts and stops the ping and printer services, and knows
 * the cashier signed in on the till.
 * <p>
 * Where the back-ends are is read from the shared preferences (the keys below); without them the
 * clients go to this machine.
 */
public class RetailApp extends App {

    public static final String APP_VERSION = "0.24.0";

    public static final String PREF_API_ENDPOINT = "api_endpoint";
    public static final String PREF_API_CLIENT_ID = "api_client_id";
    public static final String PREF_API_CLIENT_SECRET = "api_client_secret";
    public static final String PREF_PIPO_BASE_URL = "pipo_base_url";
    public static final String PREF_PIPO_SECRET_KEY = "pipo_secret_key";

    private static final String DEFAULT_API_ENDPOINT = "http://127.0.0.1:8080";
    private static final String DEFAULT_CLIENT_ID = "retail-android";
    private static final String DEFAULT_CLIENT_SECRET = "local-secret";
    private static final String DEFAULT_PIPO_SECRET_KEY = "";

    private static final String[] PRINTER_TYPES = {"ATOL", "Shtrih-M", "VikiPrint"};

    private static RetailApp instance;

    private RetailAppSettings settings;
    private Repository repository;
    private ApiClient apiClient;
    private GarveTraClient pipoClient;
    private boolean usingScannerForSingleActivity;

    public static RetailApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loggerInit();
        settings = new RetailAppSettingsImpl(this);
        repository = new Repository(this, settings);
        reInitApiClient(true);
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger());
    }

    @Override
    public RetailAppSettings getSettings() {
        return settings;
    }

    @Override
    public Repository getRepository() {
        return repository;
    }

    @Override
    public ApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public GarveTraClient getPipoClient() {
        return pipoClient;
    }

    /**
     * Builds both clients again from the settings; a login starts without the stored token.
     */
    public void reInitApiClient(boolean withAccessToken) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String endpoint = preferences.getString(PREF_API_ENDPOINT, DEFAULT_API_ENDPOINT);
        apiClient = new ApiClient(endpoint,
                preferences.getString(PREF_API_CLIENT_ID, DEFAULT_CLIENT_ID),
                preferences.getString(PREF_API_CLIENT_SECRET, DEFAULT_CLIENT_SECRET),
                withAccessToken ? settings.getAccessToken() : null);
        initPipoClient(preferences.getString(PREF_PIPO_BASE_URL, endpoint),
                preferences.getString(PREF_PIPO_SECRET_KEY, DEFAULT_PIPO_SECRET_KEY));
    }

    private void initPipoClient(String baseUrl, String secretKey) {
        UserInfo user = isUserLogged() ? getUserInfo() : null;
        long pipoUserId = user == null || user.realmGet$pipoId() == null ? 0 : user.realmGet$pipoId();
        // An expired session is opened again by a new client with the same key.
        pipoClient = ClientFactory.initPipoClient(ClientFactory.initHttpClient(true, null, 0),
                () -> initPipoClient(baseUrl, secretKey),
                settings.getPipoApiKey(), pipoUserId, secretKey, baseUrl);
    }

    /**
     * The app's loggers write to the console (logcat on a till) and to one file a day in the app's
     * files, which processLog reads; called at start, again it starts over.
     */
    @Override
    public void loggerInit() {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.reset();
        RollingFileAppender<ILoggingEvent> file = new RollingFileAppender<>();
        file.setContext(context);
        file.setEncoder(encoder(context));
        TimeBasedRollingPolicy<ILoggingEvent> daily = new TimeBasedRollingPolicy<>();
        daily.setContext(context);
        daily.setParent(file);
        daily.setFileNamePattern(new File(getLogDir(this), "%d{yyyy-MM-dd}.log").getPath());
        daily.start();
        file.setRollingPolicy(daily);
        file.start();
        ConsoleAppender<ILoggingEvent> console = new ConsoleAppender<>();
        console.setContext(context);
        console.setEncoder(encoder(context));
        console.start();
        context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).addAppender(file);
        context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).addAppender(console);
    }

    private static PatternLayoutEncoder encoder(LoggerContext context) {
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
        encoder.start();
        return encoder;
    }

    private static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    /**
     * The path of the day's log, packed in a zip when zip is true, for the server's send-log
     * command; with the network printer in use, the printer hub's log (or the error of its
     * download) goes into the zip too. The path is returned even when that day has no log; the
     * caller checks the file.
     */
    public static String processLog(Date date, boolean zip) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        File log = new File(getLogDir(instance), day + ".log");
        if (!zip || !log.exists()) {
            return log.getPath();
        }
        List<File> files = new ArrayList<>();
        files.add(log);
        String hubLog = downloadHubLog();
        if (hubLog != null) {
            files.add(new File(hubLog));
        }
        File archive = new File(instance.getCacheDir(), "log-" + day + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    copy(in, out);
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            Log.w("RetailApp", "Log of " + day + " not packed", e);
            archive.delete();
        }
        return archive.getPath();
    }

    /**
     * The printer hub's log, fetched from the hub at the network printer's address into the log
     * folder; null when the network printer isn't in use.
     */
    private static String downloadHubLog() {
        RetailAppSettings settings = instance.getSettings();
        NetworkPrinterSettings hub = settings.getNetworkPrinterSettings();
        if (settings.getPrinterNumber() != 3 || hub == null || hub.getAddress() == null) {
            return null;
        }
        return new HubLogsApiClient(hub.getAddress()).downloadHubLog(getLogDir(instance).getPath());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    // ---- versions ----

    /**
     * Emits true when this version is at least the server's minimal one, and fails with
     * VersionIncompatibleException otherwise. When the server can't be asked, the check passes,
     * so the till keeps working offline.
     */
    public Observable<Boolean> verifyAppVersion() {
        return apiClient.getAndroidMinimalVersion()
                .onErrorReturn(e -> null)
                .map(minimal -> {
                    if (minimal != null && compareVersions(APP_VERSION, minimal) < 0) {
                        throw new VersionIncompatibleException(minimal);
                    }
                    return true;
                });
    }

    /**
     * Same as verifyAppVersion, and offers the update when this version is too old.
     */
    public Observable<Boolean> verifyAppVersion(Context context) {
        return verifyAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (e instanceof VersionIncompatibleException) {
                        showUpdateVersionDialog(context, ((VersionIncompatibleException) e).getRecommendedVersion());
                    }
                });
    }

    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parseVersionPart(left[i]) : 0;
            int r = i < right.length ? parseVersionPart(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public void showUpdateVersionDialog(Context context, String recommendedVersion) {
        new AlertDialog.Builder(context)
                .setMessage(MessageFormat.format(getString(R.string.error_version_compatibility), recommendedVersion))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- services ----

    public void startPing() {
        startService(new Intent(this, PingService.class));
    }

    public void stopPing() {
        stopService(new Intent(this, PingService.class));
    }

    public void startPrinterService() {
        startService(new Intent(this, PrinterService.class));
    }

    public void stopPrinterService() {
        stopService(new Intent(this, PrinterService.class));
    }

    // ---- printers ----

    /**
     * Makes the given printer (0 ATOL, 1 Shtrih-M, 2 VikiPrint, 3 network, -1 none) the one in use,
     * and has the printer service switch the connection over when it is bound.
     */
    public void togglePrinter(PrinterService printerService, int newPrinterNumber) {
        int oldPrinterNumber = settings.getPrinterNumber();
        settings.setPrinterNumber(newPrinterNumber);
        if (printerService != null) {
            printerService.togglePrinter(oldPrinterNumber, newPrinterNumber);
        }
    }

    public String getPrinterType(int printerNumber) {
        if (printerNumber >= 0 && printerNumber < PRINTER_TYPES.length) {
            return PRINTER_TYPES[printerNumber];
        }
        return printerNumber == 3 ? getString(R.string.network_printer_name) : "";
    }

    public String getEnabledPrinterType() {
        return getPrinterType(settings.getPrinterNumber());
    }

    /**
     * The printer in use as the server's periphery list names it; null with no printer.
     */
    public String getEnabledPrinterModel() {
        int printerNumber = settings.getPrinterNumber();
        if (printerNumber >= 0 && printerNumber < PRINTER_TYPES.length) {
            return PRINTER_TYPES[printerNumber] + " " + settings.getUsbPrinterSettings(printerNumber).getModel();
        }
        if (printerNumber == 3) {
            NetworkPrinterSettings networkPrinter = settings.getNetworkPrinterSettings();
            return networkPrinter == null ? getPrinterType(3) : networkPrinter.getName();
        }
        return null;
    }

    // ---- the cashier ----

    public boolean isEmployeeSignIn() {
        return settings.getEmployeeId() != -1;
    }

    /**
     * Signs the cashier out. With lock, the till shows the lock screen, where a cashier signs in
     * by PIN; without it the app is being left.
     */
    public void blockApp(boolean lock) {
        settings.setEmployeeId(-1);
        if (lock) {
            Intent intent = new Intent(this, BlockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * A scanned order or payment opens its screen only for a signed-in cashier, and not while a
     * screen uses the scanner for itself.
     */
    public boolean canOpenOrderInfo() {
        return isEmployeeSignIn() && !usingScannerForSingleActivity;
    }

    public void setUsingScannerForSingleActivity(boolean using) {
        usingScannerForSingleActivity = using;
    }

    public boolean isUsingScannerForSingleActivity() {
        return usingScannerForSingleActivity;
    }

    /**
     * "Last-name first-name" of the signed-in cashier, as the printers print it.
     */
    public Single<String> getCashierName() {
        return Single.fromCallable(() -> {
            Employee employee = repository.getById(Employee.class, settings.getEmployeeId());
            return employee == null ? "" : employee.getLastName() + " " + employee.getFirstName();
        });
    }

    /**
     * The discounts the signed-in cashier may give: their own entry, else the one that the catalog
     * sync stores under -1 for every cashier; null when there is neither.
     */
    public EmployeeDiscount getEmployeeDiscount() {
        EmployeeDiscount own = repository.getById(EmployeeDiscount.class, settings.getEmployeeId());
        return own != null ? own : repository.getById(EmployeeDiscount.class, -1L);
    }

    // ---- catalog and screen ----

    /**
     * Marks the channel's catalog as never downloaded, so the next sync takes it whole.
     */
    public Catalog resetCatalogUpdateTime() {
        long channelId = settings.getChannelId();
        Catalog catalog = new Catalog();
        catalog.setId(channelId);
        catalog.setUpdateTime(0);
        repository.write(catalog);
        return catalog;
    }

    /**
     * Orders are made in roubles (Order's currency), whatever the profile.
     */
    public int getCurrencyForCurrentProfile() {
        return CurrencyCode.RUB.getNumeric();
    }

    /**
     * Columns of the catalog: a list on a phone, three on a tablet.
     */
    public int getColumnCount() {
        return isTablet() ? 3 : 1;
    }

    // ---- server logs ----

    public void sendPinPadOkLogToServer(String pinPad) {
        sendLog(ServerLog.Event.EVENT_SLUG_NORMAL, ServerLog.Condition.CONDITION_SLUG_OK,
                ServerLog.Source.SOURCE_SLUG_PIN_PAD, pinPad, null);
    }

    public void sendPinPadErrorLogToServer(String error, String pinPad) {
        sendLog(ServerLog.Event.EVENT_SLUG_WARNING, ServerLog.Condition.CONDITION_SLUG_ERROR,
                ServerLog.Source.SOURCE_SLUG_PIN_PAD, pinPad, error);
    }

    public void sendErrorLogToServer(Throwable error, String appVersion, String source) {
        sendLog(ServerLog.Event.EVENT_SLUG_WARNING, ServerLog.Condition.CONDITION_SLUG_ERROR,
                source, appVersion, Log.getStackTraceString(error));
    }

    private void sendLog(String event, String condition, String source, String model, String data) {
        new ServerLog.ServerLogBuilder()
                .deviceId(settings.getDeviceId())
                .shiftID(settings.getShiftId())
                .event(event)
                .condition(condition)
                .source(source)
                .deviceModel(model)
                .additionalData(data)
                .build()
                .sendLogObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(sent -> { }, e -> Log.w("RetailApp", "Log not sent", e));
    }

    /**
     * Forgets the user and the cashier and goes back to the login screen.
     */
    @Override
    public void logout() {
        super.logout();
        settings.setEmployeeId(-1);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * This version is older than the one the server requires.
     */
    public static class VersionIncompatibleException extends RuntimeException {
        private final String recommendedVersion;

        public VersionIncompatibleException(String recommendedVersion) {
            super("The server requires version " + recommendedVersion);
            this.recommendedVersion = recommendedVersion;
        }

        public String getRecommendedVersion() {
            return recommendedVersion;
        }
    }
}
