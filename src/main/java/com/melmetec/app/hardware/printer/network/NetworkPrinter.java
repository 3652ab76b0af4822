/*
 * Adapts the Printer interface to a remote print server reached through NetworkApiClient, sending
 * this printer's id, its stored hash and a fresh random UUID with every request. Print-type
 * operations go through processPrint, which runs the request on the IO scheduler, delivers on the
 * Android main thread, unwraps the Response data and turns a failed connection into a
 * PrintException. State and shift queries skip that wrapper and convert server models into
 * printerlib types through the two convertFromModel overloads. print first serializes the actions
 * to an XML document and then sends it as the request body.
 */
package com.melmetec.app.hardware.printer.network;

import android.support.annotation.NonNull;

import com.melmetec.app.network.common.Response;
import com.melmetec.app.network.printer.networkapi.NetworkApiClient;
import com.melmetec.app.network.printer.networkapi.XmlBody;
import com.melmetec.app.network.printer.networkapi.model.BalanceModel;
import com.melmetec.app.network.printer.networkapi.model.FiscalInformationModel;
import com.melmetec.app.network.printer.networkapi.model.PrinterInformationModel;
import com.melmetec.app.network.printer.networkapi.model.PrinterStateItemModel;
import com.melmetec.app.network.printer.networkapi.model.PrinterStateModel;
import com.melmetec.printerdocument.DocumentSerializer;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterStateItem;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.model.Balance;
import com.melmetec.printerlib.model.FiscalInformation;
import com.melmetec.printerlib.model.PrinterInformation;
import com.melmetec.printerlib.model.VendorType;

import java.net.ConnectException;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkPrinter extends Printer {
    private final Logger log = LoggerFactory.getLogger(NetworkPrinter.class);
    private final NetworkApiClient client;
    private final String id;
    private final String name;
    /**
     * Credential sent alongside id on every API call; unlike the other fields it is not final.
     */
    private String hash;

    public NetworkPrinter(String id, String name, boolean knifePresent, String hash, NetworkApiClient client) {
        super(id);
        this.id = id;
        this.name = name;
        // knifePresent is not declared in this class, so it is an inherited field of Printer that
        // isKnifePresent reads back.
        this.knifePresent = knifePresent;
        this.hash = hash;
        this.client = client;
        log.debug(String.format("Created Driver:%s", getClass().getSimpleName()));
        log.debug(String.format("ID: %s", id));
        log.debug(String.format("Name: %s", name));
        // Only this log line depends on client; the address is logged only when a client was
        // given.
        if (client != null) {
            log.debug(String.format("Client's address: %s", client.getAddress()));
        }
    }

    /**
     * Shared pipeline for commands: subscribeOn moves the network call to an IO thread, and
     * observeOn makes the map and error handler below run on the main thread.
     */
    private <T> Observable<T> processPrint(Observable<Response<T>> action) {
        return action.subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .map(response -> {
                         log.debug("Print response: Status: {}, Message: \"{}\"", response.getStatus(), response.getMessage());
                         // Only the payload is passed on; status and message are logged and then
                         // dropped, so this step does not turn a non-success status into an error.
                         return response.getData();
                     }).onErrorResumeNext(throwable -> {
                    // Only a RetrofitError caused by ConnectException is replaced, by a
                    // PrintException with a fixed message and both codes 0; every other error,
                    // including other Retrofit failures, passes through unchanged.
                    if (throwable instanceof RetrofitError) {
                        RetrofitError ex = (RetrofitError) throwable;
                        if (ex.getCause() instanceof ConnectException) {
                            return Observable.error(new PrintException("Не удалось соединиться с сервером печати", 0, 0));
                        }
                    }
                    return Observable.error(throwable);
                });
    }

    @Override
    public Observable<Boolean> openShift(String cashier) {
        // The server's payload is discarded, so any successful response emits true; failures
        // arrive as onError instead of false.
        return processPrint(this.client.getApi().openShift(id, hash, UUID.randomUUID().toString(), cashier)).map(aBoolean -> true);
    }

    @Override
    public Observable<Boolean> printReportX(String cashier) {
        return processPrint(this.client.getApi().reportX(id, hash, UUID.randomUUID().toString(), cashier)).map(aBoolean -> true);
    }

    @Override
    public Observable<Boolean> printReportZ(String cashier) {
        return processPrint(this.client.getApi().reportZ(id, hash, UUID.randomUUID().toString(), cashier)).map(aBoolean -> true);
    }

    @Override
    public Observable<CheckAttributes> getLastCheckInformation() {
        // The CheckAttributes payload is returned as the server sent it, with no conversion step.
        return processPrint(this.client.getApi().getLastCheckInformation(id, hash, UUID.randomUUID().toString()));
    }

    @Override
    public Observable<String> readName() {
        // State is fetched only so that an unreachable server surfaces as an error; the emitted
        // name is the local one from the constructor, not read from the device.
        return getState().map(printerState -> name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Observable<PrinterState> getState() {
        // Without processPrint there is no thread switching and no ConnectException mapping, so
        // this runs on the subscriber's thread and raw Retrofit errors reach the caller.
        return client.getApi()
                     .state(id, hash, UUID.randomUUID().toString())
                     .map(response -> {
                         return response.getData();
                     }).map(printerStateModel -> convertFromModel(printerStateModel));
    }

    @Override
    public Observable<FiscalInformation> getShiftInformation() {
        // Same direct path as getState, with the fiscal model converted by the second
        // convertFromModel overload.
        return client.getApi()
                     .fiscalCounters(id, hash, UUID.randomUUID().toString())
                     .map(response -> response.getData())
                     .map(fiscalInformationModel -> convertFromModel(fiscalInformationModel));
    }

    @Override
    public Observable<Void> test() {
        // Mapping to null lets the Observable of Void emit one null item on success.
        return processPrint(client.getApi().test(id, hash, UUID.randomUUID().toString())).map(aBoolean -> null);
    }


    @Override
    public Observable<Printer> onlineChecked() {
        // Emits a null item rather than this printer.
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> isHashMatches(String hash) {
        // The argument is ignored and true is emitted for any hash.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> openMoneyBox() {
        return processPrint(client.getApi().openMoneyBox(id, hash, UUID.randomUUID().toString())).map(
                aBoolean -> true);
    }

    @Override
    public Observable<List<CheckAttributes>> print(Collection<PrintAction> actions) {
        // fromCallable defers serialization until subscription and turns any serializer exception
        // into onError; this step runs on the subscribing thread, because processPrint's
        // subscribeOn applies only to the inner request.
        return Observable.fromCallable(() -> {
            DocumentSerializer documentSerializer = new DocumentSerializer();
            // The XML declaration is prepended because the serializer output is sent as a complete
            // document.
            String xmlDocument = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + documentSerializer.serialize(actions);
            log.debug(xmlDocument);
            return xmlDocument;
        }).flatMap(xmlDocument -> processPrint(this.client.getApi()
                                                                                      .print(id,
                                                                                             hash,
                                                                                             UUID.randomUUID()
                                                                                                 .toString(),
                                                                                             new XmlBody(xmlDocument))));
    }

    @Override
    public String getAddress() {
        return client.getAddress();
    }

    @Override
    public boolean isKnifePresent() {
        return knifePresent;
    }

    /**
     * Error-level and warning-level items are copied into separate lists in server order, and only
     * the shift number is carried over besides them.
     */
    private PrinterState convertFromModel(PrinterStateModel printerStateModel) {
        PrinterState printerState = new PrinterState();
        for (PrinterStateItemModel psim : printerStateModel.getErrorLevel()) {
            printerState.addErrorStatus(new PrinterStateItem(psim.getStatusCode(), psim.getRawCode(), psim.getStatusMessage()));
        }
        for (PrinterStateItemModel psim : printerStateModel.getWarningLevel()) {
            printerState.addWarningStatus(new PrinterStateItem(psim.getStatusCode(), psim.getRawCode(), psim.getStatusMessage()));
        }
        printerState.setShiftNumber(printerStateModel.getShiftNumber());
        return printerState;
    }

    @NonNull
    private FiscalInformation convertFromModel(FiscalInformationModel model) {
        FiscalInformation fiscalInformation = new FiscalInformation();
        // The balance and printer-information parts are built separately, filled field by field
        // from the matching sub-models, and attached at the end.
        Balance balance = new Balance();
        PrinterInformation printerInformation = new PrinterInformation();
        BalanceModel balanceModel = model.getBalance();
        PrinterInformationModel printerInformationModel = model.getPrinter();
        balance.setBackSumPaymentType1(balanceModel.getBackSumPaymentType1());
        balance.setBackSumPaymentType2(balanceModel.getBackSumPaymentType2());
        balance.setSumInDrawer(balanceModel.getSumInDrawer());
        balance.setShiftTotalSum2(balanceModel.getShiftTotalSum2());
        balance.setShiftTotalSum1(balanceModel.getShiftTotalSum1());
        balance.setSaleSumPaymentType2(balanceModel.getSaleSumPaymentType2());
        balance.setSaleSumPaymentType1(balanceModel.getSaleSumPaymentType1());
        balance.setFpTotalSum2(balanceModel.getFpTotalSum2());
        balance.setFpTotalSum1(balanceModel.getFpTotalSum1());
        balance.setEarning(balanceModel.getEarning());
        // the model's vendor enum is mapped onto VendorType by ordinal
        int vendorOrdinal = printerInformationModel.getVendor().ordinal();
        // Stays null when no VendorType has the model's ordinal; for example ordinal 5 with only
        // four VendorType constants leaves the vendor unset instead of throwing.
        VendorType vendorType = null;
        // A linear search by ordinal, giving the same result as indexing values() but with no
        // out-of-range exception.
        for (VendorType next : VendorType.values()) {
            if (next.ordinal() == vendorOrdinal) {
                vendorType = next;
                break;
            }
        }
        printerInformation.setVendor(vendorType);
        printerInformation.setSession(printerInformationModel.getSession());
        printerInformation.setSerialNumber(printerInformationModel.getSerialNumber());
        printerInformation.setName(printerInformationModel.getName());
        printerInformation.setModel(printerInformationModel.getModel());
        printerInformation.setMachineNumber(printerInformationModel.getMachineNumber());
        printerInformation.setCountReregistrationFiscalMemory(printerInformationModel.getCountReregistrationFiscalMemory());
        printerInformation.setCountFreeRecordsFiscalMemory(printerInformationModel.getCountFreeRecordsFiscalMemory());
        fiscalInformation.setBalance(balance);
        fiscalInformation.setPrinterInformation(printerInformation);
        // The payment name list is set directly from the model, with no per-item conversion.
        fiscalInformation.setPaymentNameList(model.getPaymentNameList());
        return fiscalInformation;
    }
}
