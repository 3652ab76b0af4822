/*
 * Runs a five-minute background loop that reports device health to the server: a liveness ping, an
 * application log entry, device and periphery info, then a printer status log. Each tick flows
 * through these steps in order, and each step starts only after the previous one emits. A ping
 * reply can carry send-log commands; these produce log files that are uploaded in a second ping
 * and then deleted. Any error in a tick is logged and the whole chain is resubscribed. The printer
 * is reached through the printerService bound by the parent class.
 */
package com.melmetec.app.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.api.ping.Command;
import com.melmetec.icore.api.ping.Ping;
import com.melmetec.icore.api.ping.Response;
import com.melmetec.icore.api.ping.Status;
import com.melmetec.icore.api.ping.Type;
import com.melmetec.icore.utils.ServerLog;
import com.melmetec.printerlib.CommonPrinterStates;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterStateItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class PingService extends ServiceWithPrinter {
    private static final Logger logger = LoggerFactory.getLogger(PingService.class);
    /**
     * Current timer subscription; replaced on every start command and cancelled in onDestroy.
     */
    Subscription pingSubscribe;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // The parent's onDestroy unbinds the printer service before the timer is cancelled here.
        super.onDestroy();
        if(pingSubscribe!=null && !pingSubscribe.isUnsubscribed())
            pingSubscribe.unsubscribe();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (pingSubscribe != null && !pingSubscribe.isUnsubscribed())
            pingSubscribe.unsubscribe();
        // The first tick fires five minutes after subscribing, not immediately, and all steps run
        // on the io scheduler.
        pingSubscribe = Observable.interval(5, TimeUnit.MINUTES, Schedulers.io())
                .map(ignored -> {
                    // Throwing here sends an offline tick down the error path, so the following
                    // steps are skipped.
                    if (!App.getInstance().isOnline()) {
                        throw new RuntimeException(getString(R.string.device_in_offline_mode));
                    }
                    return true;
                })
                .flatMap(ignored -> iAmAlive())
                .flatMap(ignored -> sendApplicationLog())
                .flatMap(ignored -> updateInfo())
                .flatMap(ignored -> sendPrinterLog())
                .doOnError(throwable -> {
                    // The error handler may return null, in which case nothing is logged.
                    String error = App.getInstance().getErrorHandler().handleError(throwable);
                    if (error != null){
                        logger.warn("Error occured during ping: {}", error);
                    }
                })
                .retry()
                .subscribe(aBoolean -> {
                }, throwable -> logger.error("PING Subscription interrupted by error", throwable));

        // Each start command unsubscribes the previous pingSubscribe before replacing it, so only
        // one timer runs.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the basic ping and hands its reply to processPing, which may turn it into a second
     * upload request.
     */
    private Observable<Ping> iAmAlive() {
        AppSettings settings = App.getInstance().getSettings();
        return App.getInstance().getApiClient()
                .iAmAlive(settings.getDeviceId(), settings.getDeviceCode())
                .observeOn(Schedulers.io())
                .flatMap(this::processPing);
    }

    @NonNull
    final Observable<? extends Ping> processPing(Ping ping) {
        // Either a second ping carrying the send-log commands or the original ping unchanged.
        Observable<? extends Ping> usual;
        List<Command> sendLogCommands = findSendLogCommands(ping);
        if (!sendLogCommands.isEmpty()){
            final ApiClient apiClient = App.getInstance().getApiClient();
            AppSettings settings = App.getInstance().getSettings();
            // During the upload the client log level is set to HEADERS_AND_ARGS on subscribe and
            // reset to FULL on unsubscribe.
            usual = apiClient
                    .iAmAlive(settings.getDeviceId(), settings.getDeviceCode(), sendLogCommands)
                    .doOnSubscribe(() -> apiClient.setLogLevel(RestAdapter.LogLevel.HEADERS_AND_ARGS))
                    .doOnUnsubscribe(() -> apiClient.setLogLevel(RestAdapter.LogLevel.FULL))
                    .doOnUnsubscribe(() -> {
                        // Every command's file is deleted. A response has no file name when the
                        // log was not found.
                        if (sendLogCommands != null && !sendLogCommands.isEmpty()) {
                            for (Command command : sendLogCommands) {
                                String fileName = command.getResponse().getFileName();
                                if (fileName != null) {
                                    new File(fileName).delete();
                                }
                            }
                        }
                    });
        } else {
            // With no send-log commands, the reply passes through without a second request.
            usual = Observable.just(ping);
        }
        return usual;
    }

    /**
     * Returns the send-log commands from the ping, each already filled in with a status and
     * response by processCommand; the list is empty when the ping has no commands.
     */
    private List<Command> findSendLogCommands(Ping ping) {
        List<Command> sendLogCommands = new ArrayList<>();
        if (ping.getCommands() != null && !ping.getCommands().isEmpty()) {
            for (Command command : ping.getCommands()) {
                Type type = command.getType();
                // Commands without a type are skipped rather than failing the tick.
                if (type == null) continue;
                if("send-log".equals(type.getSlug())) {
                    // Builds the log file for the date the command asks for; the returned path is
                    // checked for existence in processCommand.
                    String fileName = RetailApp.processLog(command.getAdditionalInfo().getDate(), true);
                    processCommand(command, fileName);
                    sendLogCommands.add(command);
                }
            }
        }

        return sendLogCommands;
    }

    /**
     * Sets status and response on the command in place, so the caller's list holds the updated
     * objects. For example, an existing file gives done=true, its file name and slug "completed";
     * a missing one gives done=false, the message "Logs not found." and slug "error".
     */
    private void processCommand(Command command, String fileName) {
        Status status = new Status();
        Response response = new Response();

        File file = new File(fileName);
        if (file.exists()) {
            response.setDone(true);
            response.setFileName(fileName);
            status.setSlug("completed");
        } else {
            response.setDone(false);
            response.setMessage("Logs not found.");
            status.setSlug("error");
        }
        command.setStatus(status);
        command.setResponse(response);
    }

    /**
     * Reports a fixed "normal_mode"/"ok" event from the application source on every tick.
     */
    private Observable<Boolean> sendApplicationLog(){
        AppSettings settings = App.getInstance().getSettings();

        return new ServerLog.ServerLogBuilder()
                .deviceId(settings.getDeviceId())
                .event("normal_mode")
                .condition("ok")
                .source("application")
                .build()
                .sendLogObservable();
    }

    private Observable<Boolean> updateInfo() {
        RetailApp app = RetailApp.getInstance();
        RetailAppSettings settings = app.getSettings();
        final int deviceId = settings.getDeviceId();
        final String deviceCode = settings.getDeviceCode();
        // The periphery map is built inside fromCallable, so the printer model is read again each
        // time the step runs.
        return Observable.fromCallable(() -> getPeriphery(app))
                .flatMap(periphery -> App.getInstance().getApiClient()
                        .updateInfo(deviceId, deviceCode, "0.24.0(359)", periphery));
    }

    @NonNull
    private Map<String, String> getPeriphery(RetailApp app) {
        final String printerModel = app.getEnabledPrinterModel();
        Map<String, String> periphery = new HashMap<>();
        // With no enabled printer model the map stays empty and updateInfo still sends it.
        if (printerModel != null) {
            periphery.put("periphery[printer][model]", printerModel);
        }
        return periphery;
    }

    private Observable<Boolean> sendPrinterLog() {
        RetailApp app = RetailApp.getInstance();
        RetailAppSettings settings = app.getSettings();
        final int deviceId = settings.getDeviceId();
        final long shiftId = settings.getShiftId();

        Observable<Boolean> usual;
        // A printer number of -1 makes this step emit false without contacting the printer, so the
        // chain still continues.
        if (settings.getPrinterNumber() == -1) {
            usual = Observable.just(false);
        } else {
            final ServerLog.ServerLogBuilder serverLogBuilder = new ServerLog.ServerLogBuilder()
                    .deviceId(deviceId)
                    .source("printer")
                    .shiftID(shiftId)
                    .deviceModel(app.getEnabledPrinterModel());
            // onErrorReturn turns a failure to reach or read the printer into an error log, so a
            // log is still sent; only a failure of the send itself reaches doOnError and then the
            // outer retry.
            usual = new PrinterPresenter(null, printerService).waitPrinter()
                    .flatMap(Printer::getState)
                    .map(printerState -> processPrinterState(serverLogBuilder, printerState))
                    .onErrorReturn(throwable -> getLogOnError(serverLogBuilder, throwable.getLocalizedMessage()))
                    .flatMap(ServerLog::sendLogObservable)
                    .doOnNext(result -> {
                        if (result != null) {
                            logger.info("Log was sent to SERVER: {}", result);
                        }
                    })
                    .doOnError(throwable -> logger.warn("Failed to send log to server", throwable));
        }
        return usual;
    }

    @NonNull
    private ServerLog processPrinterState(ServerLog.ServerLogBuilder serverLogBuilder, PrinterState printerState) {
        // Readiness stays true only if every error-level item is SHIFT_NOT_OPEN; an empty error
        // list counts as ready. For example, errors [NO_PAPER] give not ready with condition
        // "no_paper", while errors [SHIFT_NOT_OPEN] give "ok".
        boolean printerReady = true;
        List<String> additional = new ArrayList<>();
        String conditionSlug = "error";
        for(PrinterStateItem printerStateItem : printerState.getErrorLevel()) {
            if (printerStateItem.getRawCode() == CommonPrinterStates.NO_PAPER.getInt()) {
                conditionSlug = "no_paper";
            }
            printerReady &= printerStateItem.getRawCode() == CommonPrinterStates.SHIFT_NOT_OPEN.getInt();
            additional.add(printerStateItem.getStatusMessage());
        }
        // Warning messages are collected too, but they are sent only when the printer is not
        // ready.
        for(PrinterStateItem printerStateItem : printerState.getWarningLevel()) {
            additional.add(printerStateItem.getStatusMessage());
        }
        if (printerReady) {
            serverLogBuilder
                    .condition("ok")
                    .event("normal_mode");
        } else {
            serverLogBuilder
                    .event("warning_mode")
                    .condition(conditionSlug)
                    .additionalData(TextUtils.join("; ", additional));
        }

        return serverLogBuilder.build();
    }

    /**
     * Marks the log as an "error" condition in "warning_mode", with the exception's message as
     * additional data.
     */
    private ServerLog getLogOnError(ServerLog.ServerLogBuilder serverLogBuilder, String message) {
        return serverLogBuilder
                .condition("error")
                .event("warning_mode")
                .additionalData(message)
                .build();
    }
}
