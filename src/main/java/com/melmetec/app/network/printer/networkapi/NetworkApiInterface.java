/*
 * Declares the print server's HTTP endpoints as Retrofit calls that return RxJava Observables,
 * each wrapping its payload in the shared Response envelope. Reads use GET: the printer list,
 * state, fiscal counters and last receipt attributes. Actions use POST: the money box, test, open,
 * X and Z reports, opening a shift and printing. Every call passes a requestId, and the
 * printer-specific calls also identify the printer by id and hash.
 */
package com.melmetec.app.network.printer.networkapi;

import com.melmetec.app.network.common.Response;
import com.melmetec.app.network.printer.networkapi.model.FiscalInformationModel;
import com.melmetec.app.network.printer.networkapi.model.NetworkPrinterModel;
import com.melmetec.app.network.printer.networkapi.model.PrinterStateModel;
import com.melmetec.printerlib.CheckAttributes;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface NetworkApiInterface {
    /**
     * The only call without a printer id and hash; it returns the server's printers as an array.
     */
    @GET("/printers/list")
    Observable<Response<NetworkPrinterModel[]>> list(
            @Query("requestId") String requestId);

    @GET("/printers/state")
    Observable<Response<PrinterStateModel>> state(@Query("id") String id,
                                                @Query("hash") String hash,
                                                @Query("requestId") String requestId);

    /**
     * Its payload model is FiscalInformationModel, not the printer library's FiscalInformation
     * that FiscalInformationConverter reads.
     */
    @GET("/printers/fiscal-counters")
    Observable<Response<FiscalInformationModel>> fiscalCounters(@Query("id") String id,
                                                                @Query("hash") String hash,
                                                                @Query("requestId") String requestId);

    /**
     * Returns a single CheckAttributes, the shape that
     * CheckAttributesConverter.fromCheckAttributes accepts.
     */
    @GET("/printers/check-information")
    Observable<Response<CheckAttributes>> getLastCheckInformation(@Query("id") String id,
                                                                  @Query("hash") String hash,
                                                                  @Query("requestId") String requestId);

    /**
     * This and the following POSTs, except print, carry all their data in the query string, so
     * NetworkApiClient sends them with an empty body.
     */
    @POST("/printers/open-money-box")
    Observable<Response<Object>> openMoneyBox(@Query("id") String id,
                                            @Query("hash") String hash,
                                            @Query("requestId") String requestId);

    @POST("/printers/test")
    Observable<Response<Object>> test(@Query("id") String id,
                                            @Query("hash") String hash,
                                            @Query("requestId") String requestId);

    @POST("/printers/open")
    Observable<Response<Object>> open(@Query("id") String id,
                                          @Query("hash") String hash,
                                          @Query("requestId") String requestId);

    /**
     * The X and Z reports and opening a shift also send a cashierName query parameter beside id,
     * hash and requestId.
     */
    @POST("/printers/report-x")
    Observable<Response<Object>> reportX(@Query("id") String id,
                                          @Query("hash") String hash,
                                          @Query("requestId") String requestId,
                                          @Query("cashierName") String cashierName);
    @POST("/printers/report-z")
    Observable<Response<Object>> reportZ(@Query("id") String id,
                                         @Query("hash") String hash,
                                         @Query("requestId") String requestId,
                                         @Query("cashierName") String cashierName);
    @POST("/printers/open-shift")
    Observable<Response<Object>> openShift(@Query("id") String id,
                                         @Query("hash") String hash,
                                         @Query("requestId") String requestId,
                                         @Query("cashierName") String cashierName);

    /**
     * The only call with a request body, an XmlBody serialized by the adapter's Gson converter; it
     * returns a list of CheckAttributes, the shape
     * CheckAttributesConverter.fromListCheckAttributes accepts.
     */
    @POST("/printers/print")
    Observable<Response<List<CheckAttributes>>> print(@Query("id") String id,
                                              @Query("hash") String hash,
                                              @Query("requestId") String requestId,
                                              @Body XmlBody xml);
}
