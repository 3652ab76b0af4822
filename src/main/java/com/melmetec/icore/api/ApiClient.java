/*
 * Wraps a Retrofit REST service in RxJava observables. Every request carries the client
 * credentials and the access token, and each BaseResponse reply becomes its result or an
 * ApiException. The constructor fills authMap, builds the OkHttp, Gson and Retrofit stack once,
 * and indexes ISO language codes. After that, public methods build request parameters and pass the
 * service call through convert, which subscribes on the io scheduler and delivers on the Android
 * main thread. When the server reports an invalid token, convert refreshes it under a one-permit
 * semaphore, writes the new token into the shared authMap and settings, and resubscribes the
 * original call. Paged fetches split a total into pages of 50 requested in groups of three, and
 * localization loading chains a hash check, label downloads and storage through the app
 * repository.
 */
package com.melmetec.icore.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.api.deserializer.BaseResponseDeserializer;
import com.melmetec.icore.api.deserializer.DateAdapter;
import com.melmetec.icore.api.deserializer.FieldDeserializer;
import com.melmetec.icore.api.deserializer.OrderDeserializer;
import com.melmetec.icore.api.deserializer.OrderReviewDeserializer;
import com.melmetec.icore.api.deserializer.RealmNumberAdapter;
import com.melmetec.icore.api.deserializer.RealmStringAdapter;
import com.melmetec.icore.api.deserializer.ShopOfferDeserializer;
import com.melmetec.icore.api.ping.Command;
import com.melmetec.icore.api.ping.Ping;
import com.melmetec.icore.model.Account;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.DemoModeInfo;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.DeviceEvent;
import com.melmetec.icore.model.DeviceInfo;
import com.melmetec.icore.model.ErrorResult;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.TaxCollection;
import com.melmetec.icore.model.UploadedImageResponse;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.AcceptingOffer;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.OffersSearchResult;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferModel;
import com.melmetec.icore.model.catalog.ShopOfferType;
import com.melmetec.icore.model.creatingoffer.OfferCreateRequestBody;
import com.melmetec.icore.model.dictionaries.DiscountType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderRatingType;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.orders.OrderReviewType;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.payments.PaymentIn;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;
import com.melmetec.icore.model.services.fields.Field;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.model.settings.TaxSettings;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.model.synchronization.ShiftCounter;
import com.melmetec.icore.model.synchronization.SyncResult;
import com.melmetec.icore.model.synchronization.SyncTask;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.RealmExclusionStrategy;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.garvetra.sdk.GarveTraClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {
    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Set by initRestClient during construction and kept so setLogLevel can change the logging of
     * the adapter that is already built.
     */
    private RestAdapter adapter;
    private final String endpoint;
    /**
     * Proxy for ApiInterface created from adapter; every request method below goes through it.
     */
    private ApiInterface service;

    /**
     * Holds a single permit so only one token refresh runs at a time. convertStep12 acquires it on
     * an invalid-token reply, and the refresh's success or error handler releases it.
     */
    private Semaphore serviceSemaphore = new Semaphore(1);
    /**
     * A completed refresh sets this to true, so a call that waited on the semaphore can
     * resubscribe with the new token instead of refreshing again.
     */
    private AtomicBoolean tokenUpdated = new AtomicBoolean(false);

    /**
     * Holds client_id, client_secret and access_token. Most service calls receive this map itself,
     * and the request interceptor and maskCredentials read the current token from it, so replacing
     * access_token here affects later and replayed requests.
     */
    private Map<String, String> authMap = new HashMap<>();
    /**
     * Maps three-letter ISO language codes to the two-letter codes from Locale.getISOLanguages,
     * e.g. "eng" to "en". Used when a server localization key is three letters long.
     */
    private Map<String, String> iso3ToIsoLang;

    /**
     * First page index for the manual-operations paging; the order paging starts its range at 0
     * directly.
     */
    private static final int START_PAGE_NUMBER = 0;
    /**
     * Page size for paged order and operation requests. A total of 120 gives ceil(120 / 50) = 3
     * pages, numbered 0 to 2.
     */
    private static final int COUNT_ON_PAGE = 50;
    /**
     * Number of page numbers grouped into one buffer; the pages inside a group are requested
     * together.
     */
    private static final int COUNT_CONCURRENT_PAGES = 3;

    /**
     * Case-insensitive match on a key such as password…, client_secret, access_token,
     * refresh_token or pin, optionally quoted and followed by : or =. Group 1 captures everything
     * up to the value, and the value runs until a quote, &, comma, whitespace or }. For example,
     * password=abc&x=1 becomes password=***&x=1 after replaceAll("$1***").
     */
    private static final Pattern CREDENTIAL_FIELD = Pattern.compile(
            "(?i)(\"?\\b(?:password\\w*|client_secret|access_token|refresh_token|pin)\"?\\s*[:=]\\s*\"?)[^\"&,\\s}]+");


    public static final int API_ORDER_PRICES_VARY_CATALOG_IN_ORDER = 173;

    /**
     * The credentials go into authMap before the rest client is built; the request interceptor and
     * log masking read this map each time they run, not once at build time.
     */
    public ApiClient(String endpoint, String clientId, String clientSecret,
                     String accessToken) {
        this.endpoint = endpoint;
        authMap.put("client_id", clientId);
        authMap.put("client_secret", clientSecret);
        authMap.put("access_token", accessToken);
        initRestClient();

        // Each two-letter code is keyed by its three-letter form; if two codes share a
        // three-letter form, the later one overwrites the earlier in the HashMap.
        String[] languages = Locale.getISOLanguages();
        this.iso3ToIsoLang = new HashMap<>(languages.length);
        for (String language : languages) {
            this.iso3ToIsoLang.put(new Locale(language).getISO3Language(), language);
        }
    }

    /**
     * A null level is ignored, which leaves the FULL level set in initRestClient.
     */
    public void setLogLevel(RestAdapter.LogLevel level) {
        if (adapter != null && level != null) {
            adapter.setLogLevel(level);
        }
    }

    /**
     * Emits true once the server labels and the ru and en labels from the client returned by
     * getPipoClient have been stored. Emits false on any failure, including the exception thrown
     * when the server hash equals the stored one.
     */
    public Observable<Boolean> loadLocalization() {
        final String currentLang = App.getInstance().getSettings().getLang();
        final String hash = App.getInstance().getRepository().getLangHash();

        // Reloads the in-memory strings from what is already stored, before any network result
        // arrives, so the current language is usable while the download runs.
        App.getInstance().getRepository().updateLocalization(currentLang);

        // The steps are: fetch the server hash; stop with an error if it is unchanged, otherwise
        // zip it with the label download; store those labels and the hash; fetch and store ru and
        // en. onErrorResumeNext turns any error into a single false, so subscribers never receive
        // an error.
        return App.getInstance().getApiClient().getLangHash()
                .flatMap(LoadLocalizationStep0Func.create(hash))
                .flatMap(LoadLocalizationStep3Func.create(this, currentLang))
                .map(LoadLocalizationStep4Func.create(currentLang))
                .onErrorResumeNext(Observable.just(false));
    }

    /**
     * Throwing inside the flatMap ends the chain with an error that loadLocalization turns into
     * false, so an unchanged hash means no download. A null newHash never matches, so in that case
     * the labels are always fetched.
     */
    static Observable<Pair<String, HashMap<String, HashMap<String, String>>>> loadLocalizationStep0(String hash, String newHash) {
        if (newHash != null && newHash.equals(hash)) {
            throw new RuntimeException("Language does not need to update.");
        }
        // Pairs the new hash with the downloaded label map, so step 3 can store the hash after the
        // labels.
        return Observable.zip(Observable.just(newHash), App.getInstance().getApiClient().getLocalization(), ApiClient$$Lambda$46.lambdaFactory$());
    }

    /**
     * Saves each language's labels under its two-letter code, records the new hash, then requests
     * ru and en labels from the client returned by getPipoClient.
     */
    static Observable<List<Pair<String, HashMap<String, String>>>> loadLocalizationStep3(ApiClient client, String currentLang,
                                                                                     Pair<String, HashMap<String, HashMap<String, String>>> langHashPair) {
        HashMap<String, HashMap<String, String>> labels = langHashPair.second;

        for (Map.Entry<String, HashMap<String, String>> entry : labels.entrySet()) {
            String key = entry.getKey();
            // A three-letter code missing from iso3ToIsoLang yields a null key here, which is then
            // passed to saveLangData.
            if (key.length() == 3) {// three-letter ISO code to two-letter one
                key = client.iso3ToIsoLang.get(key);
            }
            HashMap<String, String> data = entry.getValue();
            App.getInstance().getRepository().saveLangData(key, data);
            //if loaded localization equals saved in app settings
            if (currentLang.equals(key)) {
                //update localizable strings instance in memory
                App.getInstance().getRepository().updateLocalization(currentLang);
            }
        }

        {
            // The hash is stored only after every label set has been saved. If saving throws, the
            // old hash stays, and the next run downloads again.
            App.getInstance().getRepository().setLangHash(langHashPair.first);
        }

        // Fixed language list for the second source. The two requests are merged, so their order
        // in the list follows which reply arrives first, and toList emits only after both
        // complete.
        String[] langs = {"ru", "en"};
        return App.getInstance().getPipoClient().getLocalization(langs[0])
                .map(ApiClient$$Lambda$44.lambdaFactory$(langs))
                .mergeWith(App.getInstance().getPipoClient().getLocalization(langs[1])
                        .map(ApiClient$$Lambda$45.lambdaFactory$(langs)))
                .toList();
    }

    /**
     * Pairs a label map with the code at index 0 of langs, so the saved data keeps its language.
     */
    static Pair<String, HashMap<String, String>> _lambda$null$1(String[] langs, HashMap<String, String> data) {
        return new Pair<>(langs[0], data);
    }

    /**
     * Same as above, for the code at index 1 of langs.
     */
    static Pair<String, HashMap<String, String>> _lambda$null$2(String[] langs, HashMap<String, String> data) {
        return new Pair<>(langs[1], data);
    }

    /**
     * Stores each tagged label set and reloads the in-memory strings when it is the current
     * language. It always returns true, so a false from loadLocalization comes only from an error.
     */
    static Boolean loadLocalizationStep4(String currentLang, List<Pair<String, HashMap<String, String>>> pairs) {
        for (Pair<String, HashMap<String, String>> pair : pairs) {
            String key = pair.first;
            HashMap<String, String> data = pair.second;
            App.getInstance().getRepository().saveLangData(key, data);
            //if loaded localization equals saved in app settings
            if (currentLang.equals(key)) {
                //update localizable strings instance in memory
                App.getInstance().getRepository().updateLocalization(currentLang);
            }
        }
        return true;
    }

    /**
     * Uses the overload without captcha when captcha is null. The result pairs the user info with
     * the auth returned by the login call.
     */
    public Observable<Pair<UserInfo, Auth>> login(String username, String password, String captcha) {
        return convert(captcha == null
                ? service.login(username, password, true, authMap.get("client_id"), authMap.get("client_secret"))
                : service.login(username, password, true, authMap.get("client_id"), authMap.get("client_secret"), captcha))
                .flatMap(ApiClient$$Lambda$4.lambdaFactory$(this));
    }

    /**
     * Stores the new access token in the shared map before the user-info request is built, so that
     * request carries it; then zips that request with the auth object.
     */
    static Observable<Pair<UserInfo, Auth>> _lambda$login$5(ApiClient client, Auth auth) {
        client.authMap.put("access_token", auth.getAccessToken());
        return Observable.zip(client.convert(client.service.getUserInfo(client.authMap)), Observable.just(auth),
                ApiClient$$Lambda$43.lambdaFactory$());
    }

    public Observable<DemoModeInfo> getDemoModeInfo(@NonNull String email) {
        return convert(service.getDemoModeInfo(email, authMap))
                .map(ApiClient$$Lambda$5.lambdaFactory$(this));
    }

    /**
     * The demo-mode reply carries an auth whose access token replaces the one in authMap for all
     * later calls.
     */
    static DemoModeInfo _lambda$getDemoModeInfo$6(ApiClient client, DemoModeInfo info) {
        client.authMap.put("access_token", info.getAuth().getAccessToken());
        return info;
    }

    public Observable<OffersSearchResult> searchShopOffers(long profileId, @NonNull String query, @Nullable Long categoryId) {
        return convert(service.searchShopOffers(profileId, query, categoryId, authMap));
    }

    /**
     * Parameters are built inside fromCallable, so authMap is read at subscription, not when this
     * method is called. After a token refresh, convert resubscribes this whole observable, so the
     * callable runs again and picks up the new token.
     */
    public Observable<Boolean> createOffersAcceptance(long channelId, long employeeId, @NonNull List<AcceptingOffer> offers,
                                                      @Nullable String comment) {
        return convert(Observable.fromCallable(ApiClient$$Lambda$6.lambdaFactory$(this, channelId, employeeId, offers, comment))
                .flatMap(ApiClient$$Lambda$7.lambdaFactory$(service)));
    }

    /**
     * A null comment is stored as a null value. authMap entries are added last, so they override
     * any parameter with the same key.
     */
    static HashMap<String, Object> _lambda$createOffersAcceptance$7(ApiClient client, long channelId, long employeeId,
                                                                    List<AcceptingOffer> offers, String comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("employee_id", employeeId);
        params.put("offers_data", offers);
        params.put("comment", comment);
        params.putAll(client.authMap);
        return params;
    }

    public Observable<UserInfo> getUserInfo() {
        return convert(service.getUserInfo(authMap));
    }

    /**
     * The extra observeOn moves delivery from the main thread chosen in convert to an io thread,
     * so the storage work in the localization chain runs off the main thread.
     */
    private Observable<HashMap<String, HashMap<String, String>>> getLocalization() {
        return convert(service.getLang())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Same scheduling as getLocalization; the hash is compared and used on an io thread.
     */
    private Observable<String> getLangHash() {
        return convert(service.getLangHash())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * isUl is sent as 1 or 0 and no authMap is passed. An error reply becomes an ApiException
     * without a code, because convertWithoutResult never starts a token refresh.
     */
    public Observable<Object> registration(String likeToCall, String email, String phone, boolean isUl,
                                           String ulName, Boolean isResidentRf, String comment,
                                           String checkCodeEmail, String checkCodePhone, Boolean checkStep) {
        return convertWithoutResult(service.registration(likeToCall, email, phone, isUl ? 1 : 0, ulName, isResidentRf, comment, checkCodeEmail, checkCodePhone, checkStep, 1));
    }

    public Observable<RegisterResult> registerDevice(String code) {
        return convert(service.registerDevice(authMap, code));
    }

    public Observable<DeviceInfo> getDeviceInfo(Integer deviceId) {
        return convert(service.getDeviceInfo(deviceId, authMap));
    }

    public Observable<List<Device>> getDevicesByChannel(long channelId) {
        return convert(service.getDevicesByChannel(channelId, authMap));
    }

    /**
     * Logs every parameter at debug level before sending; file may be null, and the request goes
     * through convert like the others.
     */
    public Observable<Boolean> addLog(@NonNull Integer deviceId, @NonNull String eventSlug,
                                      @NonNull String conditionSlug, @NonNull String sourceSlug,
                                      @NonNull String timeDate, @Nullable String additionalInfo,
                                      @Nullable Long shiftId, @Nullable String model,
                                      @Nullable String status, @Nullable TypedFile file) {
        log.debug("Logging: " +
                "\ndeviceId: " + deviceId +
                "\neventSlug: " + eventSlug +
                "\nsourceSlug: " + sourceSlug +
                "\nconditionSlug: " + conditionSlug +
                "\ntimeDate: " + timeDate +
                "\nadditional: " + additionalInfo +
                "\nshiftId: " + shiftId +
                "\nmodel: " + model +
                "\nstatus: " + status +
                "\nfile: " + file);
        return convert(service.addLog(deviceId, eventSlug, conditionSlug,
                sourceSlug, timeDate, additionalInfo, shiftId,
                model, status, file, authMap));
    }

    //<editor-fold desc="token refreshing">

    private Observable<Auth> refreshToken() {
        // Uses the refresh token saved in settings. This call is not wrapped in convert, so an
        // error reply to it raises ApiException instead of starting another refresh.
        return service.refreshToken(authMap.get("client_id"), authMap.get("client_secret"),
                App.getInstance().getSettings().getRefreshToken())
                .map(ApiClient$$Lambda$8.lambdaFactory$())
                .map(ApiClient$$Lambda$9.lambdaFactory$(this));
    }

    /**
     * Turns an error reply into an ApiException that keeps the server code, which the error
     * handler in the refresh path checks for the invalid-refresh-token code.
     */
    static Auth _lambda$refreshToken$8(BaseResponse<Auth> response) {
        if (!response.isStatus()) {
            throw new ApiException(response.getError().getTitle(),
                    response.getError().getParams(),
                    response.getError().getCode());
        }
        return response.getResult();
    }

    static Auth _lambda$refreshToken$9(ApiClient client, Auth auth) {
        App.getInstance().getSettings().setAccessToken(auth.getAccessToken());
        App.getInstance().getSettings().setRefreshToken(auth.getRefreshToken());

        // The token is replaced in the map itself, because each call built earlier holds
        // this map and its retry must send the new token. The refreshed access and
        // refresh tokens are also saved to settings so they outlive this instance.
        client.authMap.put("access_token", auth.getAccessToken());

        return auth;
    }
    //</editor-fold>

    private <T> Observable<T> convert(Observable<BaseResponse<T>> apiCall) {
        return apiCall.flatMap(ConvertStep12Func.create(this, apiCall))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A successful reply emits its result. An error with the invalid-token code enters the refresh
     * path, and any other error becomes an ApiException carrying the server title, params and
     * code.
     */
    static <T> Observable<T> convertStep12(ApiClient client, Observable<BaseResponse<T>> apiCall, BaseResponse<T> t) {
        if (!t.isStatus()) {
            if (ErrorResult.CODE_INVALID_TOKEN.equals(t.getError().getCode())) {
                // Cleared before waiting and read after acquiring. If another call's refresh
                // completed while this one waited, the flag is true and this call just
                // resubscribes.
                client.tokenUpdated.set(false);
                try {
                    // Blocks the current io thread until the permit is free.
                    client.serviceSemaphore.acquire();
                } catch (InterruptedException e) {
                    client.log.error("When semaphore acquiring", e);
                }
                if (client.tokenUpdated.get()) {
                    // The permit is returned at once because no refresh is needed.
                    client.serviceSemaphore.release();
                    return client.convert(apiCall);
                } else {
                    // This caller keeps the permit. The error handler releases it if the refresh
                    // fails; on success it is released after the flag is set.
                    return client.refreshToken()
                            .doOnError(ApiClient$$Lambda$42.lambdaFactory$(client))
                            .flatMap(ApiClient$$Lambda$41.lambdaFactory$(client, apiCall));
                }
            } else {
                throw new ApiException(t.getError().getTitle(), t.getError().getParams(), t.getError().getCode());
            }
        }
        return Observable.just(t.getResult());
    }

    /**
     * Sets the flag before releasing the permit, so a waiter that acquires next sees true and
     * resubscribes without refreshing. Then resubscribes the original call through convert, which
     * now sends the new token.
     */
    static <T> Observable<T> _lambda$null$10(ApiClient client, Observable<BaseResponse<T>> apiCall, Auth auth) {
        client.tokenUpdated.set(true);
        client.serviceSemaphore.release();
        return client.convert(apiCall);
    }

    static void _lambda$null$11(ApiClient client, Throwable err) {
        // The permit is released for any error of the refresh call. An
        // ApiException carrying the invalid-refresh-token code also logs
        // the user out.
        client.serviceSemaphore.release();
        if (err instanceof ApiException) {
            ApiException api = (ApiException) err;
            if (api.getCode() == ErrorResult.CODE_INVALID_REFRESH_TOKEN) {
                App.getInstance().logout();
            }
        }
    }

    /**
     * Delegates to the client returned by getPipoClient with an action built from the app
     * settings. Unlike convert, this sets no scheduler.
     */
    public <T> Observable<T> convertWithPipoApiKeyKeepUpToDate(Observable<T> input) {
        GarveTraClient pipoClient = App.getInstance().getPipoClient();
        AppSettings settings = App.getInstance().getSettings();
        return pipoClient.convertWithApiKey(input, SetApiKeyAction.create(settings));
    }

    /**
     * Works on a raw BaseResponse: success emits null, and an error becomes an ApiException
     * without a code, so this path never refreshes the token.
     */
    private Observable<Object> convertWithoutResult(Observable<BaseResponse> apiCall) {
        return apiCall.map(ConvertWithoutResultStep13Func.create())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Object convertWithoutResultStep13(BaseResponse t) {
        if (!t.isStatus()) {
            throw new ApiException(t.getError().getTitle(), t.getError().getParams());
        }
        return null;
    }

    private void initRestClient() {
        // Allows 25 seconds to connect and one minute for each read.
        OkHttpClient okClient = new OkHttpClient();
        okClient.setConnectTimeout(25, TimeUnit.SECONDS);
        okClient.setReadTimeout(1, TimeUnit.MINUTES);

        // The first Gson registers the model deserializers. A second Gson then registers
        // BaseResponseDeserializer constructed with the first, so BaseResponse parsing can use the
        // model deserializers.
        Gson gson = getGsonBuilder()
                .registerTypeAdapter(Field.class, new FieldDeserializer())
                .registerTypeAdapter(Order.class, new OrderDeserializer())
                .registerTypeAdapter(ShopOffer.class, new ShopOfferDeserializer())
                .registerTypeAdapter(OrderReview.class, new OrderReviewDeserializer())
                .create();
        gson = getGsonBuilder()
                .registerTypeAdapter(BaseResponse.class, new BaseResponseDeserializer(gson))
                .create();

        // Replies whose MIME type contains application/zip bypass Gson and are wrapped by
        // InputStreamConverter; all other replies use the Gson converter.
        HashMap<String, Converter> converters = new HashMap<>();
        converters.put("application/zip", new InputStreamConverter());

        // Logging is FULL, and every log line passes through maskCredentials before it reaches the
        // logger.
        adapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(message -> log.debug(maskCredentials(message)))
                .setConverter(new CustomConverter(new GsonConverter(gson), converters))
                .setClient(new OkClient(okClient))
                .setErrorHandler(RestErrorHandler.create())
                .setRequestInterceptor(RestRequestInterceptor.create(this)).build();

        service = adapter.create(ApiInterface.class);
    }

    /**
     * Returns the RetrofitError itself, without wrapping it.
     */
    static Throwable initRestClientStep14(RetrofitError err) {
        return err;
    }

    /**
     * Reads the token at request time, so a token replaced in authMap after a refresh is used by
     * the next request. With no token, nothing is added. addPathParam fills an {access_token}
     * placeholder in an endpoint path.
     */
    static void initRestClientStep15(ApiClient client, RequestInterceptor.RequestFacade request) {
        String accessToken = client.authMap.get("access_token");
        if (accessToken != null) {
            request.addPathParam("access_token", accessToken);
        }
    }

    /**
     * Masks in two passes. First, each literal occurrence of the current client_secret and
     * access_token values is replaced by ***, wherever it appears. Then CREDENTIAL_FIELD masks the
     * values after known key names, e.g. "pin": "1234" becomes "pin": "***". Null and empty values
     * are skipped in the first pass.
     */
    private String maskCredentials(String message) {
        if (message == null) {
            return null;
        }
        String masked = message;
        for (String key : new String[]{"client_secret", "access_token"}) {
            String value = authMap.get(key);
            if (value != null && !value.isEmpty()) {
                masked = masked.replace(value, "***");
            }
        }
        return CREDENTIAL_FIELD.matcher(masked).replaceAll("$1***");
    }

    /**
     * Builds a new builder on each call, so adapters registered by one caller do not appear in
     * another caller's Gson. Nulls are serialized, fields matched by RealmExclusionStrategy are
     * excluded, and adapters for RealmString, RealmNumber and Date are registered.
     */
    @NonNull
    public static GsonBuilder getGsonBuilder() {
        return new GsonBuilder()
                .serializeNulls()
                .setExclusionStrategies(new RealmExclusionStrategy())
                .registerTypeAdapter(RealmString.class, new RealmStringAdapter())
                .registerTypeAdapter(RealmNumber.class, new RealmNumberAdapter())
                .registerTypeAdapter(Date.class, new DateAdapter());
    }

    public Observable<Channel> getChannel(long channelId) {
        return convert(service.getChannel(channelId, authMap));
    }

    public Observable<List<Employee>> getEmployees(Long channelId) {
        return convert(service.getEmployees(channelId, authMap));
    }

    public Observable<List<DiscountType>> getDiscountTypes() {
        return convert(service.getDiscountTypes(authMap));
    }

    public Observable<List<Discount>> getDiscounts(Integer deviceId) {
        return convert(service.getDiscounts(deviceId, authMap));
    }

    public Observable<Profile> getProfile(long id) {
        return convert(service.getProfile(id, authMap));
    }

    /**
     * Requests page 0 with page size 1, passing false where the paged getOrders passes true; the
     * whole OrdersResult is returned.
     */
    public Observable<OrdersResult> checkOrdersAmount(Long profileId, Long deviceId) {
        return convert(service.getOrders(profileId, null, deviceId, null,
                null, null, null, null, null, null, false,
                0, 1, authMap));
    }

    /**
     * The page count comes from amount: 120 gives ceil(120 / 50) = 3 pages, 0 to 2, in one buffer
     * of three. concatMap runs the groups one after another, while flatMap requests the pages of a
     * group together, so lists within a group arrive in reply order. An amount of 0 gives no
     * pages, and the observable completes empty.
     */
    public Observable<List<Order>> getOrders(Long profileId, Long deviceId, int amount, @Nullable Date fromDate) {
        return Observable.range(0, (int) Math.ceil(amount / (float) COUNT_ON_PAGE))
                .buffer(COUNT_CONCURRENT_PAGES)
                .concatMap(GetOrdersStep17Func.create(this, profileId, deviceId, fromDate));
    }

    static Observable<List<Order>> getOrdersStep17(ApiClient client, Long profileId, Long deviceId, Date fromDate,
                                                   List<Integer> pageNumbers) {
        return Observable.from(pageNumbers).flatMap(ApiClient$$Lambda$39.lambdaFactory$(client, profileId, deviceId, fromDate));
    }

    /**
     * A null fromDate is passed as null. Each emitted list holds one page of orders.
     */
    static Observable<List<Order>> _lambda$null$16(ApiClient client, Long profileId, Long deviceId, Date fromDate,
                                                   Integer pageNumber) {
        return client.convert(client.service.getOrders(profileId,
                null, deviceId, null, null, null,
                client.safetyDateRequestFormat(fromDate), null, null, null, true,
                pageNumber, COUNT_ON_PAGE, client.authMap)).map(ApiClient$$Lambda$40.lambdaFactory$());
    }

    public Observable<List<Order>> getOrdersByIds(Long profileId, List<String> uids) {
        HashMap<String, String> arrayUids = new HashMap<>();
        // indexed keys, so that every id is sent
        for (int i = 0; i < uids.size(); i++) {
            arrayUids.put("orders_id[" + i + "]", uids.get(i));
        }

        // Keys are indexed form names, e.g. orders_id[0] and orders_id[1]; the order list is taken
        // out of the reply.
        return convert(service.getOrdersByIds(profileId, arrayUids, authMap)).map(ExtractOrdersFunc.create());
    }

    public Observable<List<OrderReview>> getNewOrderReviews(Long deviceId, Date lastSynced) {
        // Asks for page 0 with up to 65535 reviews in one request. lastSynced is formatted in the
        // UTC time format, and a null value stays null.
        return convert(service.getOrderReviews(deviceId, safetyTimeRequestFormat(lastSynced), null, 0, 65535, authMap))
                .map(ExtractReviewsFunc.create());
    }

    public Observable<List<SystemOfTaxation>> getSystemsOfTaxations(long profileId) {
        return convert(service.getSystemsOfTaxations(profileId, authMap));
    }

    public Observable<TaxSettings> getTaxSettings(long profileId) {
        return convert(service.getTaxSettings(profileId, authMap));
    }

    public Observable<List<Operation>> getManualOperations(Long deviceId) {
        // First requests one item on START_PAGE_NUMBER to read the total count. Step 18 turns that
        // count into page numbers, which are buffered in threes. flatMap subscribes to every group
        // without waiting, so page lists can arrive in any order, unlike getOrders.
        return convert(service.getManualOperations(deviceId, START_PAGE_NUMBER, 1, authMap))
                .flatMap(GetManualOperationsStep18Func.create())
                .buffer(COUNT_CONCURRENT_PAGES)
                .flatMap(GetManualOperationsStep20Func.create(this, deviceId));
    }

    /**
     * A count of 0 gives an empty range, and the result completes with no lists; a count of 51
     * gives pages 0 and 1.
     */
    static Observable<Integer> getManualOperationsStep18(OperationsResult amount) {
        return Observable.range(START_PAGE_NUMBER, (int) Math.ceil(amount.getCount() / (float) COUNT_ON_PAGE));
    }

    static Observable<List<Operation>> getManualOperationsStep19(ApiClient client, Long deviceId, Integer pageNumber) {
        return client.convert(client.service.getManualOperations(deviceId,
                pageNumber, COUNT_ON_PAGE, client.authMap)).map(ExtractOperationsFunc.create());
    }

    /**
     * Requests every page of one group at once and merges the replies.
     */
    static Observable<List<Operation>> getManualOperationsStep20(ApiClient client, Long deviceId, List<Integer> pageNumbers) {
        return Observable.from(pageNumbers).flatMap(GetManualOperationsStep19Func.create(client, deviceId));
    }

    public Observable<List<CatalogCategory>> getCategories(long profileId) {
        return convert(service.getCategories(profileId, authMap));
    }

    public Observable<List<MeasureUnit>> getUnits() {
        return convert(service.getUnits(authMap));
    }

    public Observable<List<CatalogCategory>> getShopOffersGrouped(long channelId) {
        return convert(service.getOffersGrouped(channelId, authMap));
    }

    /**
     * The reply has the zip MIME type and is routed to InputStreamConverter. The emitted stream is
     * open, and the subscriber must close it.
     */
    public Observable<InputStream> getCatalogZip(long channelId) {
        return convert(service.getCatalogZip(channelId, authMap));
    }

    public Observable<Account> getCurrentAccount(long profileId) {
        return convert(service.getCurrentAccount(profileId, authMap));
    }

    public Observable<List<ServiceIn>> getAvailableInService(long channelId) {
        // Unwraps the service list, emits each service, keeps those that pass step 21, and
        // collects them back into a single list.
        return convert(service.getAvailableInService(channelId, authMap))
                .map(ExtractServicesFunc.create())
                .flatMap(ToObservableFunc.create())
                .filter(GetAvailableInServiceStep21Func.create())
                .toList();
    }

    /**
     * A service with null settings is dropped, as is one whose enable flag is false.
     */
    static Boolean getAvailableInServiceStep21(ServiceIn s) {
        return s.getSettings() != null && s.getSettings().getEnable();
    }

    public Observable<Integer> getCatalogUpdateTime(long channelId) {
        return convert(service.getCatalogUpdateTime(channelId, authMap));
    }

    public Observable<Boolean> revert(String serviceInSlug, String paymentInId) {
        return convert(service.revert(serviceInSlug, paymentInId, authMap));
    }

    public Observable<Boolean> sendInstruction(String email, String phone, @NonNull String text) {
        return convert(service.sendInstruction(email, phone, text, authMap));
    }

    public Observable<List<Order>> getOrders(Long profileId, Long channelId,
                                             Integer orderStatus, Integer paymentStatus, String number,
                                             Date dateAddBegin, Date dateAddEnd, Date dateUpdateBegin,
                                             Date dateUpdateEnd, int pageNumber, int pageSize) {
        // Each filter is sent as a one-entry indexed map, e.g. channel[0]=channelId; singletonMap
        // accepts a null value. Dates use the order request format, and null dates stay null.
        Map<String, Long> channelIds = Collections.singletonMap("channel[0]", channelId);
        Map<String, Integer> orderStatuses = Collections.singletonMap("orderStatus[0]", orderStatus);
        Map<String, Integer> paymentStatuses = Collections.singletonMap("paymentStatus[0]", paymentStatus);

        return convert(service.getOrders(profileId, channelIds, null, orderStatuses, paymentStatuses, number,
                safetyDateRequestFormat(dateAddBegin), safetyDateRequestFormat(dateAddEnd),
                safetyDateRequestFormat(dateUpdateBegin), safetyDateRequestFormat(dateUpdateEnd),
                true, pageNumber, pageSize, authMap)).map(ExtractOrdersListFunc.create());
    }

    private Observable<List<PaymentIn>> getPaymentsIn(long channelId, Integer serviceInId,
                                                      Integer statusId, Long orderId, Long cashierId,
                                                      Integer deviceId, Date dateBegin, Date dateEnd,
                                                      String paymentInNumber, Integer page, Integer count) {
        // Dates here use the dot request format, unlike the order requests.
        return convert(service.getPaymentsIn(channelId, serviceInId, statusId, orderId, cashierId, deviceId,
                safetyFormat(dateBegin, Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT), safetyFormat(dateEnd, Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT), paymentInNumber,
                page, count, authMap)).map(ExtractPaymentInListFunc.create());
    }

    public Observable<PaymentInDetail> getPaymentInDetail(Long paymentInId) {
        return convert(service.getPaymentInDetail(paymentInId, authMap));
    }

    public Observable<PaymentInDetail.PaymentInStatus> getPaymentInStatus(Long paymentInId) {
        return convert(service.getPaymentInStatus(paymentInId, authMap));
    }

    public Observable<PaymentInDetail> getPaymentInDetail(long channelId, String paymentInInnerId) {
        // Finds the payment by its inner id with a one-item search, then loads the detail by the
        // numeric id of the match.
        return getPaymentsIn(channelId, null, null, null, null, null, null, null, paymentInInnerId, 0, 1)
                .flatMap(GetPaymentInDetailStep22Func.create(this));
    }

    static Observable<PaymentInDetail> getPaymentInDetailStep22(ApiClient client, List<PaymentIn> paymentInList) {
        // Any result other than exactly one match, including none, raises an ApiException whose
        // message is a localizable key and whose code is 0.
        if (paymentInList.size() != 1) throw new ApiException("humanFriendlyException.paymentDoesNotExist");
        long id = paymentInList.get(0).getId();
        return client.getPaymentInDetail(id);
    }

    public Observable<List<OrderStatus>> getOrderStatuses() {
        return convert(service.getOrderStatuses(authMap));
    }

    public Observable<List<OrderReviewType>> getOrderReviewTypes(long profileId) {
        return convert(service.getOrderReviewTypes(profileId, authMap));
    }

    public Observable<List<OrderRatingType>> getOrderRatingTypes() {
        return convert(service.getOrderRatingTypes(authMap));
    }

    public Observable<Ping> iAmAlive(int deviceId, String deviceSlug) {
        return iAmAlive(deviceId, deviceSlug, null);
    }

    /**
     * Builds a flat form. For command i this gives commands[i][id] and, when present, the status
     * slug, is_done, file_name and message. Each result file is attached under the part name
     * file<i> and referenced by that name. For example, a second command with a file sends
     * commands[1][response][file_name]=file1 plus a part named file1.
     */
    public Observable<Ping> iAmAlive(int deviceId, String deviceSlug, List<Command> commands) {
        Map<String, String> arguments = new HashMap<>();

        arguments.put("device_id", String.valueOf(deviceId));
        arguments.put("device_code", deviceSlug);

        Map<String, TypedFile> files = new HashMap<>();

        if (commands != null) {
            String idCommandFormat = "commands[%d][id]";
            String statusSlugFormat = "commands[%d][status][slug]";
            String isDoneFormat = "commands[%d][response][is_done]";
            String fileNameFormat = "commands[%d][response][file_name]";
            String messageFormat = "commands[%d][response][message]";
            for (int i = 0; i < commands.size(); i++) {
                Command command = commands.get(i);
                arguments.put(String.format(idCommandFormat, i), String.valueOf(command.getId()));

                if (command.getStatus() != null) arguments.put(String.format(statusSlugFormat, i),
                        command.getStatus().getSlug());

                if (command.getResponse() != null) {
                    arguments.put(String.format(isDoneFormat, i),
                            String.valueOf(command.getResponse().getDone()));

                    String fileName = command.getResponse().getFileName();
                    if (fileName != null) {
                        String uploadingFileName = "file" + i;

                        arguments.put(String.format(fileNameFormat, i), uploadingFileName);

                        // The file is sent with the application/zip type, whatever its content.
                        TypedFile file = new TypedFile("application/zip", new File(fileName));
                        files.put(uploadingFileName, file);
                    }

                    String errorMessage = command.getResponse().getMessage();
                    if (errorMessage != null) arguments.put(String.format(messageFormat, i), errorMessage);
                }
            }
        }

        // authMap is added inside defer, so each subscription, including the resubscription after
        // a token refresh, copies the current token. arguments is shared, so a resubscription
        // overwrites the earlier credential entries.
        return convert(Observable.defer(() -> {
            arguments.putAll(authMap);
            return service.iAmAlive(arguments, files);
        }));
    }

    public Observable<Boolean> updateInfo(int deviceId, String deviceSlug, String appVersionName, Map<String, String> peripheral) {
        String model = Build.MODEL;
        String OSVersion = Build.VERSION.RELEASE;
        String API = String.valueOf(Build.VERSION.SDK_INT);
        // Sends the model on its own and as a description such as "<model>, Android 13, SDK 33",
        // built from Build values.
        return convert(service.updateInfo(deviceId, deviceSlug, model,
                String.format("%s, Android %s, SDK %s", model, OSVersion, API),
                appVersionName, peripheral, authMap));
    }

    public Observable<ShopOffer> getShopOfferFromProfile(long profileId, String barcode) {
        return convert(service.getShopOfferFromProfile(profileId, barcode, authMap));
    }

    public Observable<ShopOffer> getShopOfferById(@NonNull String shopOfferId) {
        return convert(service.getShopOfferById(shopOfferId, authMap));
    }

    public Observable<ShopOfferModel> getShopOfferModel(String barcode) {
        return convert(service.getShopOfferModel(barcode, authMap));
    }

    public Observable<Boolean> enableOfferForChannel(String offerId, long channelId) {
        return convert(service.enableOfferForChannel(offerId, channelId, authMap));
    }

    public Observable<ShopOffer> createShopOfferFromBarcodeModel(long barcodeId, BigDecimal price, long channelId,
                                                                 @Nullable Long categoryId, Long typeId) {
        return convert(service.createShopOfferFromBarcodeModel(barcodeId, price, channelId,
                categoryId, typeId, authMap));
    }

    public Observable<List<ShopOfferType>> getShopOfferTypes() {
        return convert(service.getOfferTypes(authMap));
    }

    public Observable<Shift> getCurrentShift(Integer deviceId) {
        return convert(service.getCurrentShift(deviceId, authMap));
    }

    public Observable<List<Shift>> getShifts(Integer deviceId) {
        return convert(service.getShifts(deviceId, authMap));
    }

    public Observable<Shift> openShift(Integer deviceId, String deviceSlug, Long employeeId,
                                       String hashPin, List<ProgressItem> progress, FiscalData fiscalData) {
        // filterItems runs when openShift is called and changes the given items in place. The
        // parameter map is built only at subscription.
        ArrayList<ProgressItem> actualProgress = filterItems(progress);

        return convert(Observable.fromCallable(OpenShiftStep23Callable.create(this, deviceId, deviceSlug, employeeId, hashPin,
                actualProgress, fiscalData)).flatMap(OpenShiftFunc.create(service)));
    }

    /**
     * The progress list and fiscal data go in as objects under operations and additional_info,
     * next to the device, employee and pin fields.
     */
    static HashMap<String, Object> openShiftStep23(ApiClient client, Integer deviceId, String deviceSlug, Long employeeId,
                                                   String hashPin, ArrayList<ProgressItem> actualProgress, FiscalData fiscalData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("device_code", deviceSlug);
        params.put("employee_id", employeeId);
        params.put("pin", hashPin);
        params.put("operations", actualProgress);
        params.put("additional_info", fiscalData);
        params.putAll(client.authMap);
        return params;
    }

    @NonNull
    private ArrayList<ProgressItem> filterItems(List<ProgressItem> progress) {
        ArrayList<ProgressItem> actualProgress = new ArrayList<>();
        for (ProgressItem item : progress) {
            if (!"open_shift_on_server".equals(item.getEventSlug())) {
                actualProgress.add(item);
            }
            if ("processing".equals(item.getConditionSlug())) {
                item.setConditionSlug("ok");
            }
        }
        return actualProgress;
    }

    public Observable<ShiftCloseResult> closeShift(Integer deviceId, String deviceSlug, Long employeeId,
                                                   String hashPin, Long shiftId, List<ProgressItem> progress, FiscalData fiscalData) {
        // Same filtering as openShift, with the shift id added to the parameters.
        ArrayList<ProgressItem> actualProgress = filterItems(progress);

        return convert(Observable.fromCallable(CloseShiftStep24Callable.create(this, deviceId, deviceSlug, employeeId, hashPin,
                shiftId, actualProgress, fiscalData)).flatMap(CloseShiftFunc.create(service)));
    }

    static HashMap<String, Object> closeShiftStep24(ApiClient client, Integer deviceId, String deviceSlug, Long employeeId,
                                                    String hashPin, Long shiftId, ArrayList<ProgressItem> actualProgress,
                                                    FiscalData fiscalData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("device_code", deviceSlug);
        params.put("employee_id", employeeId);
        params.put("pin", hashPin);
        params.put("shift_id", shiftId);
        params.put("operations", actualProgress);
        params.put("additional_info", fiscalData);
        params.putAll(client.authMap);
        return params;
    }

    /**
     * Add push token to API
     *
     * @param token     - push token
     * @param androidId - Android device id
     * @return true
     */
    public Observable<Boolean> addTokenAndroid(String token, String androidId) {
        return convert(service.addTokenAndroid(token, androidId, authMap));
    }

    /**
     * Send bill to received e-mail and/or number of telephone
     *
     * @param orderNumber - order number
     * @param email       - who want to receive e-mail
     * @param phone       - who want to receive sms
     * @return true or exception with error message
     */
    public Observable<Boolean> sendCheck(String orderNumber, String email, String phone) {
        return convert(service.sendCheck(orderNumber, email, phone, authMap));
    }

    /**
     * Get minimal version of android client of ICore
     *
     * @return minimal version
     */
    public Observable<String> getAndroidMinimalVersion() {
        return convert(service.getMinimalVersion("android", authMap));
    }

    public Observable<TaxCollection> getTax(long profileId) {
        return convert(service.getTax(profileId, authMap));
    }

    public Observable<PaymentInIds> createPaymentIn(int deviceId, BigDecimal amount, String orderNumber, @Nullable Pair<String, String> additional, String serviceSlug) {
        // The optional pair becomes one key, additional[first], with the pair's second value, e.g.
        // (phone, 123) gives additional[phone]=123. A null pair leaves the map null.
        Map<String, String> additionalMap = null;
        if (additional != null) {
            additionalMap = new HashMap<>();
            additionalMap.put(String.format("additional[%s]", additional.first), additional.second);
        }

        return convert(service.createPaymentIn(deviceId, amount, orderNumber, additionalMap, serviceSlug, authMap));
    }

    public Observable<SyncTask> synchronize(Long deviceId, Counters counters, ShiftCounter shift, List<Order> orders, List<Operation> operations) {
        // Counters, shift, orders and operations go into one parameter map built at subscription,
        // so a resubscription after a token refresh rebuilds it with the new token.
        return convert(Observable.fromCallable(SynchronizeStep25Callable.create(this, deviceId, counters, shift, orders, operations))
                .flatMap(SynchronizeFunc.create(service)));
    }

    static HashMap<String, Object> synchronizeStep25(ApiClient client, Long deviceId, Counters counters, ShiftCounter shift,
                                                     List<Order> orders, List<Operation> operations) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("counters", counters);
        params.put("shift", shift);
        params.put("orders", orders);
        params.put("operations", operations);
        params.putAll(client.authMap);
        return params;
    }

    public Observable<SyncResult> getTaskInfo(Long taskId) {
        return convert(service.getTaskInfo(taskId, authMap));
    }

    public Observable<List<OrderPaymentStatus>> getOrderPaymentStatuses() {
        return convert(service.getOrderPaymentStatuses(authMap));
    }

    public Observable<List<DeviceEvent>> getDeviceEvents() {
        return convert(service.getDeviceEvents(authMap));
    }

    private String safetyDateRequestFormat(Date date) {
        return safetyFormat(date, Formats.DATE_FORMAT_REQUEST_INSTANCE);
    }

    private String safetyTimeRequestFormat(Date date) {
        return safetyFormat(date, Formats.DATE_FORMAT_INSTANCE_UTC_TIME);
    }

    /**
     * Null input gives null instead of a formatted string, which lets the date filters above be
     * optional.
     */
    private String safetyFormat(Object object, Format format) {
        return object == null ? null : format.format(object);
    }

    public Observable<List<OperationStatus>> getOperationStatuses() {
        return convert(service.getOperationStatuses(authMap));
    }

    public Observable<List<OperationType>> getTypesOperation() {
        return convert(service.getTypesOperation(authMap));
    }

    public Observable<String> generateBarcode() {
        return convert(service.generateBarcode(authMap));
    }

    public Observable<List<ShopOffer>> findOffers(long profileId, @Nullable String idYml, @Nullable String name,
                                                  @Nullable List<Long> categories, @Nullable Date beginTimeCreate, @Nullable Date endTimeCreate,
                                                  @Nullable String barcode, Integer pageNumber, Integer pageSize) {
        // The parameters are wrapped in FindOffersParams together with authMap when the observable
        // is subscribed.
        return convert(Observable.fromCallable(FindOffersStep26Callable.create(this, profileId,
                idYml, name, categories, beginTimeCreate, endTimeCreate, barcode, pageNumber, pageSize))
                .flatMap(FindOffersFunc.create(service)));
    }

    static ApiInterface.FindOffersParams findOffersStep26(ApiClient client, long profileId, String idYml, String name,
                                                          List<Long> categories, Date beginTimeCreate, Date endTimeCreate,
                                                          String barcode, Integer pageNumber, Integer pageSize) {
        return new ApiInterface.FindOffersParams(client.authMap, profileId,
                idYml, name, categories, beginTimeCreate, endTimeCreate, barcode, pageNumber, pageSize);
    }

    public Observable<Object> createOffer(long profileId, OfferCreateRequestBody.ImageBody images, List<OfferCreateRequestBody.ChannelBody> channels,
                                          List<Long> categories, String name, String idYml, List<String> barcodes,
                                          int unitId, @Nullable String codeForWeighing, BigDecimal basePrice,
                                          BigDecimal price, BigDecimal pricePurchase, long taxId,
                                          int currencyId, boolean autoGenerateIdYml, long typeId, boolean storable) {
        return convert(Observable.fromCallable(CreateOfferStep27Callable.create(this, profileId, images, channels, categories,
                name, idYml, barcodes, unitId, codeForWeighing, basePrice, price, pricePurchase, taxId, currencyId,
                autoGenerateIdYml, typeId, storable)).flatMap(CreateOfferFunc.create(service)));
    }

    /**
     * All fields go into one map. Optional values such as codeForWeighing stay as null entries,
     * and authMap is added last.
     */
    static HashMap<String, Object> createOfferStep27(ApiClient client, long profileId, OfferCreateRequestBody.ImageBody images,
                                                     List<OfferCreateRequestBody.ChannelBody> channels, List<Long> categories,
                                                     String name, String idYml, List<String> barcodes, int unitId,
                                                     String codeForWeighing, BigDecimal basePrice, BigDecimal price,
                                                     BigDecimal pricePurchase, long taxId, int currencyId,
                                                     boolean autoGenerateIdYml, long typeId, boolean storable) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("profile_id", profileId);
        params.put("images", images);
        params.put("channels", channels);
        params.put("categories", categories);
        params.put("name", name);
        params.put("id_yml", idYml);
        params.put("barcodes", barcodes);
        params.put("unit_id", unitId);
        params.put("code_for_weighing", codeForWeighing);
        params.put("base_price", basePrice);
        params.put("price", price);
        params.put("price_purchase", pricePurchase);
        params.put("tax_id", taxId);
        params.put("currency_id", currencyId);
        params.put("generate_id_yml", autoGenerateIdYml);
        params.put("type_id", typeId);
        params.put("storable", storable);
        params.putAll(client.authMap);
        return params;
    }

    public Observable<Object> createCategory(long profileId, String title, long parentId, String color, @Nullable String picture, @Nullable String previewPicture, boolean showInCatalog) {
        return convert(service.createCategory(profileId, title, parentId, color, picture, previewPicture, showInCatalog, authMap));
    }

    public Observable<Object> updateCategory(long categoryId, String title, long parentId, String color, @Nullable String picture, @Nullable String previewPicture, boolean showInCatalog) {
        return convert(service.updateCategory(categoryId, title, parentId, color, picture, previewPicture, showInCatalog, authMap));
    }

    public Observable<UploadedImageResponse> uploadImage(@NonNull TypedFile image) {
        return convert(service.uploadImage(image, authMap));
    }

    public Observable<List<PayoutServiceGroup>> getPayoutServiceGroups(long channelId) {
        return convert(service.getPayoutServiceGroups(channelId, authMap));
    }

    public Observable<Boolean> sendFeedback(String subject, @NonNull String text, String name, String email) {
        // A device id of -1 in settings is treated as no device and sent as null.
        Integer deviceId = null;
        if (App.getInstance().getSettings().getDeviceId() != -1)
            deviceId = App.getInstance().getSettings().getDeviceId();

        return convert(service.sendFeedback(subject, text, "android", name, email, null, deviceId, authMap));
    }

    public Observable<Float> calculatePayoutBack(long serviceId, long channelId, @NonNull BigDecimal amount) {
        return convert(service.calculatePayoutBack(serviceId, channelId, amount, authMap));
    }

    public Observable<BaseResponse<Boolean>> beforeRecoverPassword(String emailOrPhone, String captcha) {
        // No authMap is passed here or in recoverPassword; the reply still goes through convert.
        return convert(service.beforeRecoverPassword(emailOrPhone, captcha));
    }

    public Observable<Boolean> recoverPassword(String emailOrPhone, String password, String passwordConfirm, String confirmationCode) {
        return convert(service.recoverPassword(emailOrPhone, password, passwordConfirm, confirmationCode));
    }

    //<editor-fold desc="Subclasses">

    private class CustomConverter implements Converter {
        private Converter baseConverter;
        private Map<String, Converter> converters;

        public CustomConverter(Converter baseConverter, Map<String, Converter> converters) {
            this.baseConverter = baseConverter;
            this.converters = converters;
        }

        @Override
        public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
            if (converters != null && typedInput.mimeType() != null) {
                for (Map.Entry<String, Converter> conv : converters.entrySet()) {
                    if (typedInput.mimeType().contains(conv.getKey())) {
                        return conv.getValue().fromBody(typedInput, type);
                    }
                }
            }
            if (baseConverter != null) {
                return baseConverter.fromBody(typedInput, type);
            } else {
                throw new NullPointerException("CustomConverter::baseConverter not initialized");
            }
        }

        @Override
        public TypedOutput toBody(Object o) {
            if (baseConverter != null) {
                return baseConverter.toBody(o);
            } else {
                throw new NullPointerException("CustomConverter::baseConverter not initialized");
            }
        }
    }

    /**
     * Each call takes its own stream from the response. The stream is returned open in a
     * successful BaseResponse, and the caller must close it.
     */
    private class InputStreamConverter implements Converter {
        @Override
        public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
            // The target type is ignored; the result is always a successful BaseResponse that
            // holds the stream.
            final InputStream is;
            try {
                is = typedInput.in();
            } catch (IOException e) {
                throw new ConversionException(e);
            }

            BaseResponse<InputStream> resp = new BaseResponse<>();
            // With status true, convert emits the stream as the result instead of raising an
            // error.
            resp.status = true;
            resp.result = is;

            return resp;
        }

        @Override
        public TypedOutput toBody(Object o) {
            // Used only for replies; any attempt to serialize a request body with it throws.
            throw new UnsupportedOperationException("InputStreamConverter:toBoby not implemented");
        }
    }

    /**
     * code stays 0 when not given, as for the convertWithoutResult and lookup errors.
     */
    public static class ApiException extends RuntimeException {

        private String[] params;
        private int code;

        public ApiException(String message) {
            super(message);
        }

        ApiException(String message, String[] params) {
            super(message);
            this.params = params;
        }

        ApiException(String message, String[] params, int code) {
            super(message);
            this.params = params;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getLocalizedMessage() {
            // The message is a localizable key, looked up with a flag that is false only for the
            // tariff-not-paid code. Each param is looked up as a key too.
            String msg = App.getInstance().getRepository().getLocalizableString(getMessage(), code != ErrorResult.CODE_TARIFF_NOT_PAID_INVOICE);
            int size = params != null ? params.length : 0;
            String[] localizedParams = new String[size];
            for (int i = 0; i < size; i++) {
                localizedParams[i] = App.getInstance().getRepository().getLocalizableString(params[i], false);
            }
            // If the lookup finds nothing, the raw key is returned without params. Otherwise
            // MessageFormat fills {0}, {1} and so on with the localized params, e.g. "Limit {0}"
            // with a param resolving to "10" gives "Limit 10". With null params, the text is
            // returned unformatted.
            if (msg == null) {
                msg = getMessage();
            } else if (params != null) {
                msg = MessageFormat.format(msg, (Object[]) localizedParams);
            }
            return msg;
        }
    }

    //</editor-fold>

}
