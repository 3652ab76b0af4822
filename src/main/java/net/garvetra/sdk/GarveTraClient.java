/*
 * Wraps a REST service interface in RxJava observables for an Android client. Each public method
 * forwards its own arguments together with the stored apiKey and userId, and most pass the reply
 * through convert, which unwraps a ResultResponse or turns a failed one into an ApiException.
 * login, beforeLogin, generateNewApiKey and setUserInfo write the shared apiKey and userId fields,
 * and every other call reads those fields when it is built. proccessPayment picks one of six
 * request paths by service id, slug and interactivity, and signs one of them with a SHA512 digest
 * over the secret key. convertWithApiKey and waitIfUpdateToken share a one-permit semaphore and a
 * flag: when a wrapped call fails with INVALID_API_KEY, a single key refresh runs while other
 * wrapped calls wait, and then the failed call is subscribed once more.
 */
package net.garvetra.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import net.garvetra.sdk.model.Account;
import net.garvetra.sdk.model.ActionList;
import net.garvetra.sdk.model.AlfaResult;
import net.garvetra.sdk.model.AuthenticationInfo;
import net.garvetra.sdk.model.BeforeAction;
import net.garvetra.sdk.model.CommissionService;
import net.garvetra.sdk.model.ConvertResult;
import net.garvetra.sdk.model.Event;
import net.garvetra.sdk.model.ExpiresTime;
import net.garvetra.sdk.model.IncomingPayment;
import net.garvetra.sdk.model.LoginResponse;
import net.garvetra.sdk.model.News;
import net.garvetra.sdk.model.Newsline;
import net.garvetra.sdk.model.OfferByUser;
import net.garvetra.sdk.model.OfferFromUser;
import net.garvetra.sdk.model.OfferMeDetail;
import net.garvetra.sdk.model.OperationPayout;
import net.garvetra.sdk.model.OperationPayoutDetail;
import net.garvetra.sdk.model.OperationsResult;
import net.garvetra.sdk.model.PayinDetail;
import net.garvetra.sdk.model.PayinField;
import net.garvetra.sdk.model.GarveTraResponse;
import net.garvetra.sdk.model.PayinResponse;
import net.garvetra.sdk.model.PayinService;
import net.garvetra.sdk.model.PaymentDetail;
import net.garvetra.sdk.model.PayoutResult;
import net.garvetra.sdk.model.ProccessPaymentResponse;
import net.garvetra.sdk.model.ProccessPaymentResult;
import net.garvetra.sdk.model.Rate;
import net.garvetra.sdk.model.ResultResponse;
import net.garvetra.sdk.model.ServiceFields;
import net.garvetra.sdk.model.Settings;
import net.garvetra.sdk.model.Shop;
import net.garvetra.sdk.model.ShopDiagram;
import net.garvetra.sdk.model.StatusResponse;
import net.garvetra.sdk.model.Step;
import net.garvetra.sdk.model.Template;
import net.garvetra.sdk.model.TerminalPayinResponse;
import net.garvetra.sdk.model.UserInfo;
import net.garvetra.sdk.model.Validator;
import net.garvetra.sdk.utils.Formats;
import net.garvetra.sdk.utils.HexBin;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds mutable session state (apiKey, userId, secretKey) that every request reads. Each public
 * method evaluates its service call eagerly, so the apiKey and userId in effect when the method is
 * called go into the request, even if the observable is subscribed later.
 */
public class GarveTraClient {


    /**
     * Passed as -1 wherever the service takes an account, shop, template or type filter that this
     * client does not narrow down.
     */
    private static final int ALL = -1;
    /**
     * A payment whose currency id equals this value has its sum formatted with eight decimals
     * instead of two before hashing.
     */
    private static final int BITCOIN_CURRENCY_ID = 999;
    /**
     * A service with this id takes the bonus or hashed-payment branch of proccessPayment, whatever
     * its slug.
     */
    private static final int PAYIN_PAYOUT_SERVICE_ID = 27;
    /**
     * Slugs compared against PayinService.getSlug() in getFields and proccessPayment to choose
     * input fields and request paths.
     */
    private static final String SLUG_SMS = "sms";
    private static final String SLUG_INTERKASSA = "interkassa_sms";
    private static final String SLUG_QIWI_K = "qiwi_k";
    private static final String SLUG_QIWI_TERM = "qiwi_term";
    private static final String SLUG_PAYIN_PAYOUT = "payin_payout";
    private static final String SLUG_QIWI_OTHERS = "qiwi_others_merchant";
    private static final String SLUG_TERMINALS_RU = "terminals_ru";
    private static final String SLUG_ALFA = "alfa";
    private static final String SLUG_I_BONUS = "i_bonus";


    /**
     * One permit. convertWithApiKey holds it for the whole of a key refresh, and waitIfUpdateToken
     * briefly takes and returns it, so new wrapped calls queue behind a refresh that is running.
     */
    private Semaphore serviceSemaphore = new Semaphore(1);

    /**
     * Cleared when a call reports INVALID_API_KEY and set once a new key arrives. A caller that
     * was waiting on the semaphore sees true and reuses the fresh key instead of starting a second
     * refresh.
     */
    private AtomicBoolean tokenUpdated = new AtomicBoolean(false);

    private GarveTraRestfulService service;
    private HttpClient httpClient;

    /**
     * Only used to build the check string in the hashed-payment branch of proccessPayment, so
     * setSecretKey must be called before that branch runs.
     */
    private String secretKey;

    /**
     * Written by setUserInfo and by the callbacks in login and generateNewApiKey. Those callbacks
     * run on whatever thread delivers the response.
     */
    private String apiKey;
    /**
     * Written by setUserInfo, beforeLogin and login. The check-code calls for login need it to be
     * set before any apiKey exists.
     */
    private long userId;

    /**
     * Both collaborators are kept for the client's lifetime. httpClient is used only to set the
     * session expiry.
     */
    public GarveTraClient(GarveTraRestfulService service, HttpClient httpClient) {
            this.service = service;
            this.httpClient = httpClient;
        }


    /**
     * Restores a known session without a login round trip. Calls built after this point send these
     * values.
     */
    public void setUserInfo(String apiKey, long userId) {
        this.apiKey = apiKey;
        this.userId = userId;
    }

    /**
     * Requires apiKey and userId to be set, either by setUserInfo or by login.
     */
    public Observable<UserInfo> getUserInfo() {
        return convert(service.getUserInfo(apiKey, userId));
    }


    /**
     * Computes the field synchronously now and emits it. A null service, or a slug and currency
     * set that match no rule, emits null.
     */
    public Observable<PayinField> getPayinServiceField(PayinService paymentService, List<String> tags) {
        return Observable.just(getFields(paymentService, tags));
    }

    /**
     * Maps every path to a PayinResponse keyed by details.getId(). The three-argument constructor
     * carries an error text, and the four-argument one a result. Its last argument is true only on
     * the interactive path, where the result is the raw response body. Server-side failures
     * reported in a body become PayinResponse values, not stream errors, except where the service
     * observable itself errors.
     */
    public Observable<PayinResponse> proccessPayment(final PayinService paymentService, String operationId, final PaymentDetail details, Map<String, String> fields) {

        Observable<PayinResponse> responseObservable;

        // Matches the service id or the i_bonus slug. A payin_payout slug with a different id does
        // not enter this branch.
        if (paymentService.getId() == PAYIN_PAYOUT_SERVICE_ID || SLUG_I_BONUS.equals(paymentService.getSlug())) {
            // A retail form from getFields posts email_or_phone. An account form posts account_id,
            // which the hashed branch below reads.
            if (fields.containsKey("email_or_phone")) {
                // send a bonus to the given email or phone
                responseObservable = service.processPaymentBonus(operationId, paymentService.getSlug(), 1, fields)
                        .map(new Func1<ProccessPaymentResponse<Boolean>, PayinResponse>() {
                            @Override
                            public PayinResponse call(ProccessPaymentResponse<Boolean> response) {
                                // A false status keeps the server error text. A true status passes
                                // the result on with the non-interactive flag.
                                if (!response.getStatus()){
                                    return new PayinResponse(details.getId(), response.getStatus(), response.getError());
                                }
                                return new PayinResponse(details.getId(), response.getStatus(), response.getResult(), false);
                            }
                        });
            } else {
                // Signed direct payment: the sum is formatted, joined with the currency, account
                // and operation ids around the secret key, hashed, and sent as a hex string.
                final BigDecimal summ = details.getSum();
                // The pattern has no grouping and rounds with DecimalFormat's default HALF_EVEN.
                // For example, 10.5 gives "10.50", 10.005 gives "10.00", and with the bitcoin id
                // 10.5 gives "10.50000000".
                DecimalFormat decimalFormat = new DecimalFormat(details.getIdCurrency() == BITCOIN_CURRENCY_ID ? "#0.00000000" : "#0.00");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                // Pins the separator to a dot so that locales using a comma cannot change the
                // hashed text.
                symbols.setDecimalSeparator('.');
                decimalFormat.setDecimalFormatSymbols(symbols);
                String sourceToHash = decimalFormat.format(summ);
                // With sum text "10.50", currency 1, account_id "7" and operation id 42, the
                // string is K10.50K1K7K42, where K is the secret key. Any change in field order or
                // format changes the digest.
                String checkString = secretKey + sourceToHash + secretKey + details.getIdCurrency() + secretKey + fields.get("account_id") + secretKey + details.getId();
                String hash;
                try {
                    // The digest covers the UTF-8 bytes of the check string and is hex-encoded by
                    // HexBin before it is sent as the hash argument.
                    MessageDigest md = MessageDigest.getInstance("SHA512");
                    byte[] digest = md.digest(checkString.getBytes("UTF-8"));
                    hash = HexBin.encode(digest);
                    responseObservable = service.paymentByGarveTra(apiKey, userId, details.getId(), 1, hash, fields)
                            .map(new Func1<GarveTraResponse, PayinResponse>() {
                                @Override
                                public PayinResponse call(GarveTraResponse garveTraResponse) {
                                    // A success value of 1 means a paid result with no payload.
                                    // Any other value returns the response's result as the error
                                    // text.
                                    if (garveTraResponse.getSuccessful() == 1) {
                                        return new PayinResponse(details.getId(), true, null, false);
                                    }
                                    return new PayinResponse(details.getId(), false, garveTraResponse.getResult());
                                }
                            });
                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                    // An unavailable algorithm or encoding sends no request. A failed
                    // PayinResponse with a fixed message is emitted instead.
                    e.printStackTrace();
                    responseObservable = Observable.just(new PayinResponse(details.getId(), false, "oops"));
                }
            }
        } else if (SLUG_TERMINALS_RU.equals(paymentService.getSlug())){
            // Terminal payments use their own response type, mapped in the same way as the bonus
            // branch: a status check, then error or result.
            responseObservable = service.processPaymentByTerminals(operationId, paymentService.getSlug(), 1, fields)
                    .map(
                            new Func1<TerminalPayinResponse, PayinResponse>() {
                                @Override
                                public PayinResponse call(TerminalPayinResponse terminalPayinResponse) {
                                    if (!terminalPayinResponse.getStatus()){
                                        return new PayinResponse(details.getId(), terminalPayinResponse.getStatus(), terminalPayinResponse.getError());
                                    }
                                    return new PayinResponse(details.getId(), terminalPayinResponse.getStatus(), terminalPayinResponse.getResult(), false);
                                }
                            }
                    );
        } else if (SLUG_ALFA.equals(paymentService.getSlug())){
            // Same status-to-PayinResponse mapping as the terminal branch, over an AlfaResult
            // payload.
            responseObservable = service.processPaymentByAlfa(operationId, paymentService.getSlug(), 1, fields)
                    .map(
                            new Func1<ProccessPaymentResponse<AlfaResult>, PayinResponse>() {
                                @Override
                                public PayinResponse call(ProccessPaymentResponse<AlfaResult> response) {
                                    if (!response.getStatus()){
                                        return new PayinResponse(details.getId(), response.getStatus(), response.getError());
                                    }
                                    return new PayinResponse(details.getId(), response.getStatus(), response.getResult(), false);
                                }
                            }
                    );
        } else {
            // Non-interactive services return a structured result. Interactive ones return a raw
            // body for the caller to display.
            if (paymentService.isNonInteractive()) {
                responseObservable = service.processPaymentExtendedResponse(operationId, paymentService.getSlug(), 1, fields)
                        .map(new Func1<ProccessPaymentResponse<ProccessPaymentResult>, PayinResponse>() {
                                 @Override
                                 public PayinResponse call(ProccessPaymentResponse<ProccessPaymentResult> response) {
                                     if (!response.getStatus()){
                                         return new PayinResponse(details.getId(), response.getStatus(), response.getError());
                                     }
                                    return new PayinResponse(details.getId(), response.getStatus(), response.getResult(), false);
                                 }
                             });
            } else {
                // Passes 0 where the other processPayment calls take no such argument. The request
                // is subscribed on the io scheduler, and the emissions, including this map, are
                // observed on the Android main thread.
                responseObservable = service.processPaymentInteractive(operationId, paymentService.getSlug(), 0, 1, fields)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<Response, PayinResponse>() {
                                 @Override
                                 public PayinResponse call(Response response) {
                                     // Reads the whole body as text. The status is true only for
                                     // HTTP 200, so any other code still yields the body text,
                                     // with status false.
                                     TypedInput body = response.getBody();
                                     try {
                                         BufferedReader reader;
                                         reader = new BufferedReader(new InputStreamReader(body.in()));
                                         String line;
                                         StringBuilder out = new StringBuilder();
                                         String newLine = System.getProperty("line.separator");
                                         // Each line gets the platform separator appended, so a
                                         // non-empty result always ends with one separator and an
                                         // empty body gives "".
                                         while ((line = reader.readLine()) != null) {
                                             out.append(line);
                                             out.append(newLine);
                                         }
                                         return new PayinResponse(details.getId(), response.getStatus() == 200, out.toString(), true);
                                     } catch (IOException e) {
                                         e.printStackTrace();
                                         return new PayinResponse(details.getId(), false, "oops");
                                     }
                                 }
                             }
                        );

            }
        }

        return responseObservable;
    }


    /**
     * Both dates go through the shared request formatter. The false argument and the userId and
     * apiKey come first, in the order the service expects.
     */
    public Observable<ResultResponse<OfferByUser[]>> getOffersByUser(Date beginDate, Date endDate, int currencyFilter, String emailOrPhone, int page, int pageSize) {
        return service.getOffersByUser(userId, apiKey, false, Formats.DATE_FORMAT_REQUEST_INSTANCE.format(beginDate), Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endDate),
                currencyFilter, emailOrPhone, page, pageSize);
    }

    public Observable<ResultResponse<OfferFromUser[]>> getOffersFromUser(Date beginDate, Date endDate, int statusFilter, String emailOrPhone, int page, int pageSize) {
        return service.getOffersFromUser(userId, apiKey, false, Formats.DATE_FORMAT_REQUEST_INSTANCE.format(beginDate), Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endDate),
                statusFilter, emailOrPhone, page, pageSize);
    }

    /**
     * Sends the fixed status 2 for the given operation. A failed reply surfaces as ApiException
     * through convert.
     */
    public Observable<Object> setPayinStatusCancel(Long idOperation) {
        return convert(service.setStatusPayin(userId, apiKey, idOperation, 2));
    }

    /**
     * The expiry date uses the offer formatter, not the request date formatter used by the list
     * queries.
     */
    public Observable<ResultResponse<OfferFromUser[]>> exposeOfferToUser(Long idAccount, Long idShop, Integer idCurrency, BigDecimal sum, String description, String emailOrPhone, Date expires) {
        return service.exposeOffer(userId, apiKey, idAccount, idShop, idCurrency, sum, description, emailOrPhone, Formats.DATE_FORMAT_OFFER_INSTANCE.format(expires));
    }

    /**
     * Picks the single input field that the payment form shows for a service. Slug rules are
     * checked in order, and the currency selector applies only when no slug rule matched and the
     * service lists at least one currency.
     */
    private static PayinField getFields(PayinService paymentService, List<String> tags) {
        if (paymentService == null) {
            return null;
        }
        PayinField field = null;
        // The slug may be null. Every comparison calls equals on a constant, so a null slug falls
        // through to the currency check.
        String slug = paymentService.getSlug();
        if (SLUG_SMS.equals(slug)) {
            Validator phoneValidator = new Validator();
            // Requires +7 followed by exactly ten digits. For example, "+79131234567" matches, and
            // "+7913123456" (nine digits) does not.
            phoneValidator.setReg("^\\+7[\\d]{10}$");
            phoneValidator.setErrorMsg("validators.is_not_valid_phone");
            field = new PayinField("pay.your_number", "phone", phoneValidator, "+79131234567", "userPhone", "phone");
        } else if (SLUG_INTERKASSA.equals(slug)
                || SLUG_QIWI_K.equals(slug)
                || SLUG_QIWI_TERM.equals(slug)
                || SLUG_QIWI_OTHERS.equals(slug)) {
            Validator phoneValidator = new Validator();
            // Accepts a plus sign followed by 6 to 20 digits, with no country restriction.
            phoneValidator.setReg("^[\\+][\\d]{6,20}$");
            phoneValidator.setErrorMsg("validators.is_not_valid_phone");
            field = new PayinField("pay.your_number", "phone", phoneValidator, "+79131234567", "userPhone", "phone");
        }
        else if (SLUG_ALFA.equals(slug)) {
            Validator alfaValidator = new Validator();
            // Accepts 6 to 16 characters drawn from letters, digits, dot, underscore, @ and
            // hyphen.
            alfaValidator.setReg("^[A-Za-z0-9\\._@-]{6,16}$");
            alfaValidator.setErrorMsg("validators.incorrect_account");
            field = new PayinField("service.alfa", "default", alfaValidator, "123456", "customer_id", "text");
        }
        else if (SLUG_PAYIN_PAYOUT.equals(slug) || SLUG_I_BONUS.equals(slug)) {
            // tags must be non-null for these slugs. The retail form accepts any non-empty text
            // under email_or_phone, which sends proccessPayment down the bonus path.
            if (tags.contains("retail")) {
                Validator garveTraValidator = new Validator();
                garveTraValidator.setReg("^.+$");
                garveTraValidator.setErrorMsg("validators.incorrect_account");
                field = new PayinField("general.email_or_phone", "default", garveTraValidator, "+79131234567", "email_or_phone", "email_phone");
            }
            else {
                // A non-retail form asks for an account under account_id, the value that the
                // hashed payment signs.
                field = new PayinField("SELECT_ACCOUNT", null, null, null, "account_id", "account");
            }

        } else if (paymentService.getCurrencies() != null && paymentService.getCurrencies().length > 0) {
            // Offers the service's currencies as choices under the currency key.
            field = new PayinField("SELECT_CURRENCY", "default", null, null, "currency", "currency");
            field.setValues(paymentService.getCurrencies());
        }
        return field;
    }

    /**
     * The language map comes back unwrapped, with no success check.
     */
    public Observable<HashMap<String, String>> getLocalization(String lang) {
        return service.getLang(lang);
    }

    /**
     * Fails with ApiException when the server marks the response unsuccessful. Otherwise it emits
     * the detail object.
     */
    public Observable<PayinDetail> getPayinPaymentDetails(Long idOperation) {
        return convert(service.getPayinPaymentDetails(apiKey, idOperation));
    }

    public Observable<OperationPayoutDetail> getPayoutPaymentDetails(Long idOperation) {
        return convert(service.getPayoutOperationDetails(apiKey, idOperation));
    }

    public Observable<OfferMeDetail> getDetailsOfferFromUser(Long idOperation) {
        return convert(service.getDetailsOfferFromUser(apiKey, idOperation));
    }


    /**
     * Always asks for the first page of ten operations with ALL as the filter. The result is
     * unwrapped without a success check, so a failed reply may emit null.
     */
    public Observable<OperationsResult> getOperations(long accountId, Date beginDate, Date endDate) {
        int limit = 10;
        int page = 1;
        String beginString = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(beginDate);
        String endString = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endDate);
        return service.getOperations(apiKey, accountId, ALL, page, limit, beginString, endString).map(new Func1<ResultResponse<OperationsResult>, OperationsResult>() {
            @Override
            public OperationsResult call(ResultResponse<OperationsResult> operationsResultResultResponse) {
                return operationsResultResultResponse.getResult();
            }
        });
    }

    /**
     * Returns the wrapped response unchanged. getShops relies on this and unwraps each one itself.
     */
    public Observable<ResultResponse<Shop>> getShopInfo(final Long idShop) {
        return service.getShopInfo(apiKey, idShop);
    }

    /**
     * Fetches the shop list with fixed arguments 1 and ALL, then loads the full info of each shop
     * concurrently through merge and collects the results into one list. The list follows
     * completion order, not the order of the first response. An empty shop list gives an empty
     * list, and any failed inner call fails the whole result.
     */
    public Observable<List<Shop>> getShops(int page, int pageSize) {
        return service.getUsersShop(apiKey, 1, ALL)
                .flatMap(new Func1<ResultResponse<Shop[]>, Observable<ResultResponse<Shop>>>() {
                    @Override
                    public Observable<ResultResponse<Shop>> call(ResultResponse<Shop[]> response) {
                        // Throwing inside flatMap turns a failed list response into an onError
                        // carrying ApiException.
                        if (!response.isSuccessful()) {
                            throw new ApiException(response.getErrorMessage());
                        }
                        ArrayList<Observable<ResultResponse<Shop>>> obs = new ArrayList<>();
                        for (Shop shop : response.getResult()) {
                            obs.add(getShopInfo(shop.getId()));
                        }
                        return Observable.merge(obs);
                    }
                })
                .map(new Func1<ResultResponse<Shop>, Shop>() {
                    @Override
                    public Shop call(ResultResponse<Shop> shopResultResponse) {
                        // Inner responses are not checked for success, so a failed one contributes
                        // its result as it stands.
                        return shopResultResponse.getResult();
                    }
                })
                .toList();
    }

    public Observable<List<ShopDiagram>> getShopDiagram(Long idShop) {
        // The service takes an indexed form field, so the single shop goes under the first index.
        Map<String, Long> idShopMap = new HashMap<>();
        idShopMap.put("shops[0]", idShop);
        return service.getShopDiagram(apiKey, idShopMap).map(new Func1<ResultResponse<ShopDiagram[]>, List<ShopDiagram>>() {
            @Override
            public List<ShopDiagram> call(ResultResponse<ShopDiagram[]> response) {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.getErrorMessage());
                }
                return Arrays.asList(response.getResult());
            }
        });
    }

    /**
     * The account id narrows the query, and ALL and null fill the other two filters. A failed
     * response becomes ApiException, and a success becomes a fixed-size list over the returned
     * array.
     */
    public Observable<List<IncomingPayment>> getIncomingPayments(Date beginDate, Date endDate, long accountId, int statusFilter, String search, int page, int pageSize) {
        return service.getIncomingPayments(apiKey,
                Formats.DATE_FORMAT_REQUEST_INSTANCE.format(beginDate),
                Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endDate),
                accountId, (long) ALL, null, page, pageSize, statusFilter, search).map(new Func1<ResultResponse<IncomingPayment[]>, List<IncomingPayment>>() {
            @Override
            public List<IncomingPayment> call(ResultResponse<IncomingPayment[]> response) {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.getErrorMessage());
                }
                return Arrays.asList(response.getResult());
            }
        });
    }

    /**
     * Both id filters are ALL, so only status, search text, paging and the date range narrow the
     * results.
     */
    public Observable<OperationPayout[]> getPayoutOperations(Date fromDate, Date toDate, int page, int pageSize, String search, int statusFilter) {
        String beginString = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(fromDate);
        String endString = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(toDate);
        return convert(service.getPayoutOperations(apiKey, (long) ALL, (long) ALL, statusFilter, search, page, pageSize, beginString, endString));
    }


    /**
     * Arrays.asList wraps the returned array without copying it, so the list cannot grow or
     * shrink.
     */
    public Observable<List<Account>> getAccounts() {
        return service.getBalance(apiKey)
                .map(new Func1<ResultResponse<Account[]>, List<Account>>() {
                    @Override
                    public List<Account> call(ResultResponse<Account[]> accountsResultResultResponse) {
                        if (!accountsResultResultResponse.isSuccessful()) {
                            throw new ApiException(accountsResultResultResponse.getErrorMessage());
                        }
                        return Arrays.asList(accountsResultResultResponse.getResult());
                    }
                });
    }

    /**
     * Stores the uid from the reply as userId before emitting, so the login check-code calls that
     * take only userId can run before login completes.
     */
    public Observable<AuthenticationInfo> beforeLogin(String login, String password) {
        ResultResponse<LoginResponse> loginResponseResultResponse = new ResultResponse<>();
        loginResponseResultResponse.setSuccessful(true);
        return convert(service.beforeLogin(login, password)).map(new Func1<AuthenticationInfo, AuthenticationInfo>() {
            @Override
            public AuthenticationInfo call(AuthenticationInfo authenticationInfo) {
                userId = authenticationInfo.getUid();
                return authenticationInfo;
            }
        });
    }

    /**
     * Chains three steps: it validates the login reply and stores apiKey and userId, obtains a key
     * (issuing a new one when the reply carried none), and loads the user info with that key.
     */
    public Observable<UserInfo> login(String login, String password, final String checkCodeLogin) {
        return service.login(login, password, checkCodeLogin)
                .flatMap(new Func1<LoginResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(LoginResponse loginResponse) {
                        if (!loginResponse.isSuccessful()) {
                            throw new ApiException(loginResponse.getErrorMessage());
                        }
                        // userId must be stored before generateNewApiKey is built, because that
                        // call reads userId when it is created.
                        apiKey = loginResponse.getApiKey();
                        userId = loginResponse.getUserId();
                        // Sets the session expiry to one minute from now and passes 300 as the sec
                        // argument of HttpClient.setSessionExpire.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, 1);
                        httpClient.setSessionExpire(calendar.getTime(),300);
                        if (apiKey == null) {
                            return generateNewApiKey();
                        } else {
                            return Observable.just(apiKey);
                        }
                    }
                }).flatMap(new Func1<String, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(String s) {
                        // Stores the key again, since on the generated path it arrives only here.
                        // The user-info call is then built with it.
                        apiKey = s;
                        return GarveTraClient.this.convert(service.getUserInfo(apiKey, userId));
                    }
                });
    }

    /**
     * Sends userId with a null key value and stores the returned string as apiKey before emitting
     * it, so calls built afterwards use the new key.
     */
    public Observable<String> generateNewApiKey() {
        return convert(service.setApiKey(userId, null))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        apiKey = s;
                        return s;
                    }
                });
    }

    /**
     * Get the remaining time until the expire date of validation payout operations
     *
     * @return ExpiresTime
     */
    public Observable<ExpiresTime> getPayoutCheckCodeExpiresTime() {
        // Uses both userId and apiKey, unlike the login variant below, which needs only userId.
        return service.getCheckCodePayoutExpiresTime(userId, apiKey)
                .map(new Func1<ResultResponse<ExpiresTime>, ExpiresTime>() {
                         @Override
                         public ExpiresTime call(ResultResponse<ExpiresTime> expiresTimeResultResponse) {
                             if (!expiresTimeResultResponse.isSuccessful()) {
                                 throw new ApiException(expiresTimeResultResponse.getErrorMessage());
                             }
                             return expiresTimeResultResponse.getResult();
                         }
                     }
                );
    }

    /**
     * Get the remaining time until the expire date of validation login
     *
     * @return ExpiresTime
     */
    public Observable<ExpiresTime> getLoginCheckCodeExpiresTime() {
        // Needs only userId, which beforeLogin sets, because no apiKey exists yet at this point in
        // the login.
        return service.getCheckCodeLoginExpiresTime(userId)
                .map(new Func1<ResultResponse<ExpiresTime>, ExpiresTime>() {
                         @Override
                         public ExpiresTime call(ResultResponse<ExpiresTime> expiresTimeResultResponse) {
                             if (!expiresTimeResultResponse.isSuccessful()) {
                                 throw new ApiException(expiresTimeResultResponse.getErrorMessage());
                             }
                             return expiresTimeResultResponse.getResult();
                         }
                     }
                );
    }

    /**
     * Regenerate the validation code login
     *
     * @return status regeneration
     */
    public Observable<Integer> recreateCheckCodeLogin() {
        // Emits the integer result on success, and fails with ApiException otherwise.
        return service.recreateCheckCodeLogin(userId)
                .map(new Func1<ResultResponse<Integer>, Integer>() {
                         @Override
                         public Integer call(ResultResponse<Integer> integerResultResponse) {
                             if (!integerResultResponse.isSuccessful()) {
                                 throw new ApiException(integerResultResponse.getErrorMessage());
                             }
                             return integerResultResponse.getResult();
                         }
                     }
                );
    }
    /**
     * Regenerate the validation code payout
     *
     * @return BeforeAction
     */
    public Observable<BeforeAction> recreateCheckCodePayout() {
        // Returns a BeforeAction rather than the integer status that the other recreate calls
        // emit.
        return service.recreateCheckCodePayout(userId, apiKey)
                .map(new Func1<ResultResponse<BeforeAction>, BeforeAction>() {
                         @Override
                         public BeforeAction call(ResultResponse<BeforeAction> beforePayoutResultResponse) {
                             if (!beforePayoutResultResponse.isSuccessful()) {
                                 throw new ApiException(beforePayoutResultResponse.getErrorMessage());
                             }
                             return beforePayoutResultResponse.getResult();
                         }
                     }
                );
    }

    /**
     * Emits null on success, so subscribers should only react to completion or error.
     */
    public Observable<Object> beforeChangePhone() {
        return convertBaseResponseWithoutResult(service.beforeChangePhone(apiKey));
    }

    public Observable<ExpiresTime> getCheckCodeChangePhoneExpiresTime() {
        return convert(service.getCheckCodeChangePhoneExpiresTime(apiKey));
    }

    /**
     * The phone change and confirm-phone, email and password flows each follow the same sequence:
     * a before call, an expiry query, optional code regeneration, then the final call carrying the
     * check code.
     */
    public Observable<Boolean> changePhone(String newPhone, String checkCode) {
        return convert(service.changePhone(apiKey, newPhone, checkCode));
    }


    public Observable<Integer> recreateCheckCodeChangePhone() {
        return convert(service.recreateCheckCodeChangePhone(userId, apiKey));
    }

    public Observable<Object> beforeConfirmPhone() {
        return convertBaseResponseWithoutResult(service.beforeConfirmPhone(apiKey));
    }

    public Observable<ExpiresTime> getCheckCodeConfirmPhoneExpiresTime() {
        return convert(service.getCheckCodeConfirmPhoneExpiresTime(apiKey));
    }

    public Observable<Boolean> confirmPhone(String checkCode) {
        return convert(service.confirmPhone(apiKey, checkCode));
    }

    public Observable<Integer> recreateCheckCodeConfirmPhone() {
        return convert(service.recreateCheckCodeConfirmPhone(userId, apiKey));
    }

    public Observable<Object> beforeChangeEmail() {
        return convertBaseResponseWithoutResult(service.beforeChangeEmail(apiKey));
    }

    public Observable<ExpiresTime> getCheckCodeChangeEmailExpiresTime() {
        return convert(service.getCheckCodeChangeEmailExpiresTime(apiKey));
    }

    public Observable<Boolean> changeEmail(String newEmail, String checkCode) {
        return convert(service.changeEmail(apiKey, newEmail, checkCode));
    }


    public Observable<Integer> recreateCheckCodeChangeEmail() {
        return convert(service.recreateCheckCodeChangeEmail(userId, apiKey));
    }

    public Observable<Object> beforeConfirmEmail() {
        return convertBaseResponseWithoutResult(service.beforeConfirmEmail(apiKey));
    }

    public Observable<ExpiresTime> getCheckCodeConfirmEmailExpiresTime() {
        return convert(service.getCheckCodeConfirmEmailExpiresTime(apiKey));
    }


    public Observable<Boolean> confirmEmail(String checkCode) {
        return convert(service.confirmEmail(apiKey, checkCode));
    }

    public Observable<Integer> recreateCheckCodeConfirmEmail() {
        return convert(service.recreateCheckCodeConfirmEmail(userId, apiKey));
    }

    /**
     * Unwraps the BeforeAction directly instead of going through convert, with the same success
     * check.
     */
    public Observable<BeforeAction> beforeSaveSecure() {
        return service.beforeSaveSecure(apiKey)
                .map(new Func1<ResultResponse<BeforeAction>, BeforeAction>() {
                    @Override
                    public BeforeAction call(ResultResponse<BeforeAction> resultResponse) {
                        if (!resultResponse.isSuccessful()) {
                            throw new ApiException(resultResponse.getErrorMessage());
                        }
                        return resultResponse.getResult();
                    }
                });
    }


    public Observable<ExpiresTime> getCheckCodeConfirmSecureExpiresTime() {
        return convert(service.getCheckCodeConfirmSecureExpiresTime(apiKey));
    }

    /**
     * Both confirmation values and the check code go to the service in one call.
     */
    public Observable<Boolean> confirmSaveSecure(Integer confirmationLogin, Integer confirmationPayout, String checkCode) {
        return convert(service.confirmSaveSecure(apiKey, confirmationLogin, confirmationPayout, checkCode));
    }

    public Observable<Integer> recreateCheckCodeConfirmSaveSecure() {
        return convert(service.recreateCheckCodeConfirmSaveSecure(userId, apiKey));
    }

    public Observable<Settings> getSettings() {
        return convert(service.getSettings(apiKey));
    }

    public Observable<Object> beforeChangePassword() {
        return convertBaseResponseWithoutResult(service.beforeChangePassword(apiKey));
    }

    public Observable<ExpiresTime> getCheckCodeChangePasswordExpiresTime() {
        return convert(service.getCheckCodeChangePasswordExpiresTime(apiKey));
    }


    public Observable<Integer> recreateCheckCodeChangePassword() {
        return convert(service.recreateCheckCodeChangePassword(userId, apiKey));
    }

    public Observable<Boolean> changePassword(String password, String repassword, String checkCode) {
        return convert(service.changePassword(apiKey, password, repassword, checkCode));
    }


    /**
     * Each voice-code method differs only in the fixed action name passed to smsVoiceCode.
     */
    public Observable<Boolean> voiceCodeConfirmChangePhone() {
        return convert(service.smsVoiceCode(apiKey, "confirm_change_phone"));
    }

    public Observable<Boolean> voiceCodeConfirmPhone() {
        return convert(service.smsVoiceCode(apiKey, "confirm_phone"));
    }


    public Observable<Boolean> voiceCodeConfirmChangePassword() {
        return convert(service.smsVoiceCode(apiKey, "confirm_change_password"));
    }

    public Observable<Boolean> voiceCodeConfirmSaveSecure() {
        return convert(service.smsVoiceCode(apiKey, "confirm_save_secure"));
    }

    public Observable<Boolean> voiceCodeConfirmPayout() {
        return convert(service.smsVoiceCode(apiKey, "confirm_payout"));
    }

    public Observable<Boolean> voiceCodeConfirmPayoutMassRequest() {
        return convert(service.smsVoiceCode(apiKey, "confirm_payout_mass_request"));
    }

    public Observable<Object> setName(final String name) {
        return convertBaseResponseWithoutResult(service.setName(apiKey, name));
    }

    /**
     * Shares the service call with registration, but sends null check codes and false in the tenth
     * argument. isUl is unboxed, so a null value throws NullPointerException before any request is
     * built.
     */
    public Observable<Object> beforeRegistration(String likeToCall, String email, String phone, String comment, Boolean isResidentRf, Boolean isUl, String ulName, String source) {
        return convertBaseResponseWithoutResult(service.registration(likeToCall, email,
                phone,
                isUl ? 1 : 0,
                ulName,
                isResidentRf,
                comment,
                null,
                null,
                false,
                1,
                false,
                source));
    }

    /**
     * Sends the email and phone check codes and true in the tenth argument. The other arguments
     * match beforeRegistration.
     */
    public Observable<Object> registration(String likeToCall, String email, String phone, String comment, Boolean isResidentRf, Boolean isUl, String ulName, String checkCodeEmail, String checkCodePhone, String source) {
        return convertBaseResponseWithoutResult(service.registration(likeToCall, email,
                phone,
                isUl ? 1 : 0,
                ulName,
                isResidentRf,
                comment,
                checkCodeEmail,
                checkCodePhone,
                true,
                1,
                false,
                source));
    }

    public Observable<Object> setGcmRegistrationId(String token, String deviceId) {
        // Emits the success flag itself and never raises ApiException, so a failed registration
        // arrives as false.
        return service.setGcmRegistrationId(apiKey, token, deviceId).map(new Func1<ResultResponse<Object>, Object>() {
            @Override
            public Object call(ResultResponse<Object> resultResponse) {
                return resultResponse.isSuccessful();
            }
        });
    }

    public Observable<String> beforeRecoverPassword(String emailOrPhone) {
        return convert(service.beforeRecoverPassword(emailOrPhone));
    }

    public Observable<ExpiresTime> getCheckCodeRecoverPasswordExpiresTime(String emailOrPhone) {
        return convert(service.getCheckCodeRecoverPasswordExpiresTime(emailOrPhone));
    }

    public Observable<Integer> recreateCheckCodeRecoverPassword(String emailOrPhone) {
        return convert(service.recreateCheckCodeRecoverPassword(emailOrPhone));
    }

    public Observable<Boolean> recoverPassword(String emailOrPhone, String password, String repassword, String checkCode) {
        return convert(service.recoverPassword(emailOrPhone, password, repassword, checkCode));
    }

    /**
     * Unwraps two levels, the response and then its News payload, and emits only the newsline
     * list.
     */
    public Observable<List<Newsline>> getNewsByUser(int page, int pageSize) {
        return service.getNewsByUser(apiKey, userId, page, pageSize, false)
                .map(new Func1<ResultResponse<News>, List<Newsline>>() {
                    @Override
                    public List<Newsline> call(ResultResponse<News> newsResultResponse) {
                        if (!newsResultResponse.isSuccessful()) {
                            throw new ApiException(newsResultResponse.getErrorMessage());
                        }
                        return newsResultResponse.getResult().getNewsline();
                    }
                });
    }


    public Observable<Event[]> getEventsByUser(int page, int pageSize) {
        return convert(service.getEventsByUser(apiKey, userId, page, pageSize));
    }

    public Observable<Boolean> addFavoriteService(int idService) {
        return convert(service.addFavoriteService(userId, apiKey, idService));
    }

    public Observable<Integer[]> getFavoriteServices() {
        return convert(service.getFavoriteServices(userId, apiKey));
    }

    public Observable<Template[]> getTemplates() {
        return convert(service.getTemplates(userId, apiKey, (long) ALL));
    }

    /**
     * Requests only the rate field from the full list and emits the rates taken from it.
     */
    public Observable<List<Rate>> getRates() {
        Map<String, String> fields = new HashMap<>();
        fields.put("fields[0]", "rate");
        return convert(service.getFullList(apiKey, fields)).map(new Func1<ActionList, List<Rate>>() {
            @Override
            public List<Rate> call(ActionList actionList) {
                return actionList.getRates();
            }
        });
    }

    /**
     * Asks for seven named sections in one request, with indexed keys from fields[0] to fields[6].
     */
    public Observable<ActionList> getBaseActionList() {
        Map<String, String> fields = new HashMap<>();
        fields.put("fields[0]", "status");
        fields.put("fields[1]", "currency");
        fields.put("fields[2]", "services");
        fields.put("fields[3]", "service_group");
        fields.put("fields[4]", "timezone");
        fields.put("fields[5]", "favorite_service");
        fields.put("fields[6]", "denied_services_user");
        return convert(service.getFullList(apiKey, fields));
    }


    /**
     * Returns the service observable as it is, without a success check.
     */
    public Observable<ServiceFields> getFieldsFromService(int idService) {
        return service.getFieldsFromService(apiKey, idService);
    }

    public Observable<BeforeAction> beforePayout(int idService) {
        return convert(service.beforePayout(userId, apiKey, idService));
    }

    public Observable<Object> addTemplate(Long idOperation, String nameTemplate) {
        return convert(service.addTemplate(apiKey, idOperation, nameTemplate));
    }

    /**
     * Returns the step reply unchanged. The caller supplies the step number and the accumulated
     * fields.
     */
    public Observable<Step> step(long idService, int step, Map<String, String> fields) {
        return service.step(apiKey, idService, step, fields);
    }

    public Observable<CommissionService[]> getCommissionService(int idService, int idCommissionName) {
        return convert(service.getCommissionService(apiKey, idService, idCommissionName));
    }

    public Observable<BeforeAction> beforeTransfer() {
        return convert(service.beforeTransfer(apiKey));
    }

    public Observable<Object> transfer(long idAccountFrom, long idAccountTo, BigDecimal summFrom, BigDecimal summTo, int currencyFrom, int currencyTo, String checkCode, String description) {
        return convert(service.transfer(apiKey, idAccountFrom, idAccountTo, summFrom, summTo, currencyFrom, currencyTo, checkCode, description));
    }

    public Observable<Map<String, Integer>[]> getMeOfferStatuses() {
        return convert(service.getMeOfferStatuses(apiKey));
    }

    public Observable<Map<String, Integer>[]> getMyOfferStatuses() {
        return convert(service.getMyOfferStatuses(apiKey));
    }

    public Observable<Map<String, Integer>[]> getPayoutStatuses() {
        return convert(service.getPayoutStatuses(apiKey));
    }

    public Observable<Map<String, Integer>[]> getPayinStatuses() {
        return convert(service.getPayinStatuses(apiKey));
    }

    /**
     * The two conversion methods differ only in the last argument, null here and true in
     * convertOutToIn.
     */
    public Observable<BigDecimal> convertInToOut(long idAccount, int idCurrencyTarget, int idService, long idResidentGroup, BigDecimal amount) {
        return convert(service.convert(apiKey, idAccount, idCurrencyTarget, idService, idResidentGroup, amount, null));
    }

    public Observable<BigDecimal> convertOutToIn(long idAccount, int idCurrencyTarget, int idService, long idResidentGroup, BigDecimal amount) {
        return convert(service.convert(apiKey, idAccount, idCurrencyTarget, idService, idResidentGroup, amount, true));
    }

    public Observable<Map<String, Integer>[]> getCurrencyFromService(int idService) {
        return convert(service.getCurrencyFromService(apiKey, idService));
    }

    public Observable<PayinService[]> getAdditionAccounts() {
        return convert(service.getAdditionAccounts(userId, apiKey));
    }

    /**
     * An overload with the two-argument addTemplate. This one builds a template from explicit
     * payment data and emits its new id.
     */
    public Observable<Long> addTemplate(String name, Long idAccount, int idService, BigDecimal summ, Map<String, String> fields) {
        return convert(service.addTemplate(userId, apiKey, name, idAccount, idService, summ, fields));
    }

    public Observable<CommissionService[]> getCommissionGroupService(Long idGroup, Long idCommissionName) {
        return convert(service.getCommissionGroupService(userId, apiKey, idGroup, idCommissionName));
    }

    /**
     * All arguments are forwarded unchanged, along with userId and apiKey.
     */
    public Observable<PayoutResult> payout(Long idAccount, BigDecimal amount, Integer idCurrency, Integer idCurrencyTarget, int idService, String comment, Map<String, String> fields, Integer typeOut, Long idGroup, String checkCode, Boolean splitPay) {
        return convert(service.payout(userId, apiKey, idAccount, amount, idCurrency, idCurrencyTarget, idService, comment, fields, typeOut, idGroup, checkCode, splitPay));
    }

    public Observable<Boolean> setTemplateStatus(long idTemplate, int status) {
        return convert(service.setTemplateStatus(userId, apiKey, idTemplate, status));
    }

    public Observable<PayinService[]> getPayinServices(Long paymentInId) {
        return convert(service.getPayinServices(apiKey, userId, paymentInId));
    }

    public Observable<Object> sendFeedback(String subject, String message) {
        return convertBaseResponseWithoutResult(service.sendFeedback(apiKey, subject, message));
    }

    /**
     * Emits the id returned for the new payin.
     */
    public Observable<Long> newPayin(BigDecimal amount, long currencyId, long accountId) {
        return convert(service.newPayin(apiKey, userId, amount, currencyId, accountId));
    }

    public Observable<Map<String, String>[]> getPermissions() {
        return convert(service.getPermissions(apiKey, userId));
    }

    public Observable<ConvertResult> calcConvert(long idAccountIn, long idAccountOut, BigDecimal sum) {
        return convert(service.calcConvert(apiKey, idAccountIn, idAccountOut, sum));
    }

    /**
     * Must be called before a hashed payment is built, because proccessPayment reads the key while
     * composing the check string.
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Used for calls whose success carries no payload. It emits a single null on success, and a
     * failure becomes an onError with ApiException.
     */
    private Observable<Object> convertBaseResponseWithoutResult(Observable<ResultResponse> result) {
        return result.map(new Func1<ResultResponse, Object>() {
            @Override
            public Object call(ResultResponse resultResponse) {
                if (!resultResponse.isSuccessful()) {
                    throw new ApiException(resultResponse.getErrorMessage());
                }
                return null;
            }
        });
    }

    /**
     * The shared unwrapping step: a success emits getResult(), and a failure throws ApiException
     * with the server message. RxJava delivers that exception to onError.
     */
    private <T> Observable<T> convert(Observable<ResultResponse<T>> result) {
        return result.map(new Func1<ResultResponse<T>, T>() {
            @Override
            public T call(ResultResponse<T> response) {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.getErrorMessage());
                }
                return response.getResult();
            }
        });
    }

    /**
     * Forwards the expiry directly to the HTTP client, for callers that restore a session without
     * login.
     */
    public void setSessionExpire(Date date, int sec) {
        this.httpClient.setSessionExpire(date, sec);
    }

    public Observable<Integer> getUnreadNewsCount() {
        return convert(service.getUnreadNewsCountByUser(apiKey, userId));
    }

    public Observable<Object> markNewsAsReaded() {
        return convert(service.markReaded(apiKey, userId));
    }

    public Observable<Integer> getNewOffersCount() {
        return convert(service.getOffersFromCount(apiKey, userId));
    }

    /**
     * The request is subscribed on the io scheduler and observed on the Android main thread. It
     * emits the success flag without raising ApiException.
     */
    public Observable<Boolean> removeGcmRegistrationId(final String token) {
        return service.removeGcmRegistrationId(apiKey, token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<StatusResponse, Boolean>() {
                    @Override
                    public Boolean call(StatusResponse statusResponse) {
                        return statusResponse.isSuccessful();
                    }
                });
    }



    /**
     * Runs an observable after any key refresh that is in progress, and on an INVALID_API_KEY
     * error it refreshes the key once and resubscribes. Other errors are rethrown wrapped in
     * ApiException. The resubscribed observable is not wrapped again, so a second failure reaches
     * the subscriber directly.
     */
    public <T> Observable<T> convertWithApiKey(final Observable<T> observable, final Action1<String> onChangeApiKey) {
        return waitIfUpdateToken(observable)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if (!"INVALID_API_KEY".equals(throwable.getMessage())) {
                            throw new ApiException(throwable);
                        } else {
                            // Marks the key as stale before queuing for the permit, so that a
                            // refresh finishing while this caller waits is detected below.
                            tokenUpdated.set(false);
                            Observable<T> result;
                            try {
                                // This blocks the subscribing thread until no refresh holds the
                                // single permit. An interrupt (a failed Retrofit call cancels its
                                // own thread) is logged, and the wait goes on for the permit.
                                serviceSemaphore.acquire();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                serviceSemaphore.acquireUninterruptibly();
                            }
                            // Another caller refreshed the key while this one waited, so this one
                            // releases the permit at once and resubscribes without a second
                            // refresh.
                            if (tokenUpdated.get()) {
                                serviceSemaphore.release();
                                result = observable;
                            } else {
                                // The permit stays held from acquire until the key arrives or the
                                // request fails, which blocks other wrapped calls for the whole
                                // refresh.
                                result = generateNewApiKey()
                                        .doOnError(new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable t) {
                                                serviceSemaphore.release();
                                            }
                                        })
                                        .flatMap(new Func1<String, Observable<T>>() {
                                            @Override
                                            public Observable<T> call(String s) {
                                                // The flag is set and the permit released only after
                                                // the new key arrives. If key generation fails, this
                                                // block does not run and doOnError releases the permit.
                                                tokenUpdated.set(true);
                                                serviceSemaphore.release();
                                                // Runs after the permit is released, so a callback
                                                // that starts a wrapped call does not block on this
                                                // refresh.
                                                onChangeApiKey.call(s);
                                                return observable;
                                            }
                                        });
                            }
                            return result;
                        }
                    }
                });
    }

    /**
     * Defers the wait until subscription time through just(true).flatMap. Taking the permit and
     * returning it at once makes the call wait while a refresh holds it, without holding the
     * permit for the call itself.
     */
    private <T> Observable<T> waitIfUpdateToken(final Observable<T> observable) {
        return Observable.just(true)
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        try {
                            serviceSemaphore.acquire();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag and fails this subscription with the
                            // interruption instead of running the call.
                            Thread.currentThread().interrupt();
                            return Observable.<T>error(e);
                        }
                        serviceSemaphore.release();
                        return observable;
                    }
                });
    }


    /**
     * Unchecked, so it can be thrown from inside Func1 mappers. The String form carries the server
     * error message, and the Throwable form wraps errors from convertWithApiKey.
     */
    public static class ApiException extends RuntimeException {
        public ApiException(Throwable throwable) {
            super(throwable);
        }

        public ApiException(String s) {
            super(s);
        }
    }
}
