/*
 * Builds sale, pre-authorization, cash-sale, status and EMV advice requests for a payment gateway
 * from card-reader input and fixed merchant settings, and rethrows gateway failures as
 * ReceiptException. Public payment entry points hand makePayment a small IPaymentAction strategy:
 * makePayment fills and signs the request that createRequest supplies, then makeAction sends it.
 * Some reader types, and BBPOS input with short card numbers, skip the strategy and go through
 * makeDemoSale as a plain card sale. Cash sales post form fields straight over the shared signed
 * HTTP service and parse the URL-encoded reply themselves, while the other calls go through a
 * gateway client built over that same HTTP service.
 */
package com.ixrenor.android.sdk.receipt.impl;

import android.location.Location;
import android.location.LocationManager;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.CardEmvAdvice;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderType;
import com.ixrenor.android.sdk.receipt.IReceiptService;
import com.ixrenor.android.sdk.receipt.ReceiptException;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.android.sdk.util.Strings;
import com.ixrenor.paynet.processing.IPaynetDigestService;
import com.ixrenor.paynet.processing.IPaynetService;
import com.ixrenor.paynet.processing.ResponseError;
import com.ixrenor.paynet.processing.client.PaynetClientServiceImpl;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.exception.ProcessingException;
import com.ixrenor.paynet.processing.exception.RequestValidationException;
import com.ixrenor.paynet.processing.impl.PaynetDigestServiceImpl;
import com.ixrenor.paynet.processing.request.AbstractPaymentRequest;
import com.ixrenor.paynet.processing.request.CashSaleRequest;
import com.ixrenor.paynet.processing.request.SaleRequest;
import com.ixrenor.paynet.processing.request.StatusRequest;
import com.ixrenor.paynet.processing.request.reader.AbstractReaderPaymentRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderAuthRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderEmvAdviceRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderSaleRequest;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Every field is final and set in the constructor, and each call builds its own request object.
 */
public class ReceiptServiceImpl implements IReceiptService {
    private static final ILogger LOG = LoggerUtil.create(ReceiptServiceImpl.class);

    private static final Pattern IPV4_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * Used only by getStatus for the order-request control value; payment requests get their
     * control value from a static digest helper instead.
     */
    private final IPaynetDigestService theDigestService = new PaynetDigestServiceImpl(new DigestUtilsAndroidImpl());
    /**
     * May be null, in which case getLocation reports "no-location-manager" instead of coordinates.
     */
    private final LocationManager theLocationManager;
    /**
     * Copied unchanged into the merchant data field of every payment request, on both the reader
     * path and the plain sale path.
     */
    private final String theMerchantData;
    private final String thePaynetBaseUrl;
    private final String theMerchantControlCode;
    private final String theMerchantLogin;
    /**
     * Passed with every gateway call, used in each payment digest and appended to the cash-sale
     * path.
     */
    private final long theEndPointId;
    /**
     * Shared by the gateway client and by the cash-sale action, which posts to it directly.
     */
    private final AndroidSignedHttpServiceImpl theHttpService;
    private final IPaynetService thePaynetService;

    /**
     * Delegates with a null signed base URL, so the HTTP service is built without a separate
     * signed URL.
     */
    public ReceiptServiceImpl(LocationManager aLocationManager, String aMerchantData, String aPaynetBaseUrl, String aMerchantControlCode, String aMerchantLogin, long aEndPointId, Proxy aProxy) {
        this(aLocationManager, aMerchantData, aPaynetBaseUrl, aMerchantControlCode, aMerchantLogin, aEndPointId, null, aProxy);
    }

    public ReceiptServiceImpl(LocationManager aLocationManager, String aMerchantData, String aPaynetBaseUrl, String aMerchantControlCode, String aMerchantLogin, long aEndPointId, String aOauthSignedBaseUrl, Proxy aProxy) {
        theProxy = aProxy;
        theLocationManager = aLocationManager;
        theMerchantData = aMerchantData;
        theMerchantControlCode = aMerchantControlCode;
        thePaynetBaseUrl = aPaynetBaseUrl;
        theMerchantLogin = aMerchantLogin;
        theEndPointId = aEndPointId;
        // A null signed base URL selects the three-argument HTTP service; otherwise both the
        // gateway base URL and the signed base URL are handed to it.
        theHttpService = aOauthSignedBaseUrl == null ? 
                                                        new AndroidSignedHttpServiceImpl("000001", aMerchantControlCode, aProxy) :
                                                        new AndroidSignedHttpServiceImpl("000001", aMerchantControlCode, aPaynetBaseUrl, aOauthSignedBaseUrl, aProxy) ;
        // Built after theHttpService because it wraps that instance; card sales,
        // pre-authorizations and EMV advice all go through this client.
        thePaynetService = new PaynetClientServiceImpl(aPaynetBaseUrl, theHttpService);
    }

    @Override
    public AsyncResponse makeSale(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, boolean aFallbackMode) throws ReceiptException {
        // Defaults the currency to "RUB" and delegates to the overload that generates a fresh
        // client order id.
        return makeSale(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, "RUB", aFallbackMode);
    }

    @Override
    public AsyncResponse makePreAuth(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, String aCurrency, String aInvoiceNo, boolean aFallbackMode) throws ReceiptException {
        // Pre-authorization differs from a sale only in the request type created and the client
        // method called; all field filling happens in makePayment.
        return makePayment(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, aCurrency, aInvoiceNo, aFallbackMode, new IPaymentAction<ReaderAuthRequest>() {
            @Override
            public ReaderAuthRequest createRequest() {
                return new ReaderAuthRequest();
            }

            @Override
            public AsyncResponse makeAction(IPaynetService aService, long aEndPointId, ReaderAuthRequest aRequest) throws ProcessingException, RequestValidationException {
                return aService.readerPreAuthorize(aEndPointId, aRequest);
            }
        });
    }

    /**
     * Shared pipeline for card and cash payments: it picks the plain-sale path for some readers,
     * otherwise fills the request from aAction.createRequest, signs it and sends it through
     * aAction.makeAction. ProcessingException and RequestValidationException are rethrown as
     * ReceiptException with the same message and the original as cause.
     */
    public AsyncResponse makePayment(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, String aCurrency, String aInvoiceNo, boolean aFallbackMode, IPaymentAction aAction) throws ReceiptException {
        // these readers are processed as a plain card sale
        if((aCardReader != null) && ((aCardReader.type == CardReaderType.MPED_400_DEMO) || (aCardReader.type == CardReaderType.NFC) || (aCardReader.type == CardReaderType.SATURN_6500) || (aCardReader.type == CardReaderType.DRD50))) {
            // This path ignores aAction, so a pre-authorization with one of these readers is also
            // sent as a plain sale, using aYear and aMonth as the card expiry.
            return makeDemoSale(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, aCurrency, aInvoiceNo);

        }
        // BBPOS input shorter than 20 characters, such as a 16-digit card number, is sent as a
        // plain card sale; longer values continue below as reader encrypted data. aCardNumber must
        // be non-null on this branch.
        if((aCardReader != null) && ((aCardReader.type == CardReaderType.BBPOS) && (aCardNumber.length() < 20))) {
            LOG.debug("Using BBPOS + E-COM SALE");
            return makeDemoSale(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, aCurrency, aInvoiceNo);
        }
        final long endPointId = getEndPointId();
        // A null, empty or blank email becomes a placeholder, and the same value goes into both
        // the request and the digest so they agree.
        final String email = getDefault(aEmail, "no-email@gate.example");
        AbstractPaymentRequest request = aAction.createRequest();
        request.setAmount(aMount);
        // A blank invoice number is replaced by a random UUID string; the id is set here so the
        // digest below can read it back through getClientOrderId.
        request.setClientOrderId(!Strings.hasText(aInvoiceNo) ? generateClientOrderId() : aInvoiceNo);
        request.setOrderDescription(getDefault(aDescription, "no-description"));
        request.setCurrency(aCurrency);
        request.setEmail(email);
        request.setIpAddress(getLocalIpAddress());
        // Country, city and zip code are fixed values for every request, whatever the device
        // location.
        request.setCountry("RU");
        // The address line carries the location text from getLocation rather than a street
        // address, e.g. "net: 55.75 37.61".
        request.setAddress1(getLocation());
        request.setCity("Moscow");
        request.setZipCode("123000");
        request.setMerchantData(theMerchantData);
        // Only reader request types get the cvv, encrypted card data and fallback flag; request
        // types outside that hierarchy skip fillCardProperties entirely.
        if(request instanceof AbstractReaderPaymentRequest) {
            fillCardProperties(aCardReader, aCvv2, aCardNumber, aFallbackMode, (AbstractReaderPaymentRequest)request);
        }
        // The raw phone, possibly null, is stored as phone, while the cell phone gets the
        // "no-phone" placeholder when the phone is blank.
        request.setPhone(aPhone);
        request.setCellPhone(getDefault(aPhone, "no-phone"));
        // The digest covers endpoint id, client order id, amount, email and merchant control code,
        // so it is computed only after all of them are settled; changing any of them afterwards
        // would leave the digest built from old values.
        request.setControl(PaynetDigestUtil.createDigestForPaymentRequest(endPointId, request.getClientOrderId(), aMount, email, getMerchantControlCode()));
        try {
            return aAction.makeAction(thePaynetService, getEndPointId(), request);
        } catch (ProcessingException e) {
            throw new ReceiptException(e.getMessage(), e);
        } catch (RequestValidationException e) {
            throw new ReceiptException(e.getMessage(), e);
        }
    }

    /**
     * The card number argument holds the reader's encrypted payload on this path and is tagged
     * with the type from createEncryptedType.
     */
    private void fillCardProperties(CardReaderInfo aCardReader, String aCvv2, String aCardNumber, boolean aFallbackMode, AbstractReaderPaymentRequest request) {
        request.setCvv2(aCvv2);
        final String encryptedType = createEncryptedType(aCardReader);
        request.setEncryptedType(encryptedType);
        request.setEncryptedData(aCardNumber);
        // The fallback flag is only ever set to true; when aFallbackMode is false the request
        // keeps whatever value it was created with.
        if (aFallbackMode) {
            request.setFallbackMode(true);
        }
    }

    /**
     * Maps the reader type to an encrypted-type tag; a null reader or any type not listed, such as
     * NFC, keeps the "idtech-unimagII" default.
     */
    private String createEncryptedType(CardReaderInfo aCardReader) {
        String encryptedType = "idtech-unimagII";
        if(aCardReader != null) {
            switch (aCardReader.type) {
                case UNILIGHT:
                case IDTECH:
                    encryptedType = "idtech-unimagII";
                    break;
                case P25:
                case MPED_400:
                case BBPOS:
                case WIZARD_POS:
                    encryptedType = "p25";
                    break;
                case GD_SEED:
                case GD_SEED_LIGHT:
                case TEST:
                    encryptedType = "gd-seed";
                    break;
                case MIURA:
                    encryptedType = "miura";
                    break;
            }
        }
        return encryptedType;
    }

    @Override
    public AsyncResponse makeCashSale(BigDecimal aMount, String aDescription, String aEmail, String aPhone, String aCurrency, String aInvoiceNo) throws ReceiptException {
        // Passes a null reader, null card fields and false for fallback, so makePayment skips both
        // plain-sale branches and goes straight to the action.
        return makePayment(null, aMount, aDescription, aEmail, null, null, null, null, aPhone, aCurrency, aInvoiceNo, false, new IPaymentAction<CashSaleRequest>() {
            @Override
            public CashSaleRequest createRequest() {
                return new CashSaleRequest();
            }

            @Override
            public AsyncResponse makeAction(IPaynetService aService, long aEndPointId, CashSaleRequest aRequest) throws ProcessingException, RequestValidationException {
                // Builds the form body by hand from the filled request; fields that makePayment
                // never sets, such as names, birthday, state and preferred language, are sent as
                // whatever the request returns, and redirect_url is a fixed placeholder.
                Map<String, String> map = new HashMap<String, String>();
                map.put("client_orderid", aRequest.getClientOrderId());
                map.put("order_desc", aRequest.getOrderDescription());
                map.put("amount", aRequest.getAmount().toString());
                map.put("currency", aRequest.getCurrency());
                map.put("first_name", aRequest.getFirstname());
                map.put("last_name", aRequest.getLastname());
                map.put("birthday", aRequest.getBirthday());
                map.put("address1", aRequest.getAddress1());
                map.put("city", aRequest.getCity());
                map.put("state", aRequest.getState());
                map.put("zip_code", aRequest.getZipCode());
                map.put("country", aRequest.getCountry());
                map.put("phone", aRequest.getPhone());
                map.put("email", aRequest.getEmail());
                map.put("preferred_language", aRequest.getPreferredLanguage());
                map.put("ipaddress", aRequest.getIpAddress());
                map.put("redirect_url", "no-url");
                map.put("control", aRequest.getControl());

                // The endpoint id is appended to the cash-sale path, e.g. endpoint 42 gives a path
                // ending in "/api/v2/sale-cash/42".
                final String answer = theHttpService.doPost(thePaynetBaseUrl + "/api/v2/sale-cash/"  + aEndPointId, map);
                LOG.debug(answer);
                final Map<String, String> resultMap = createResultMap(answer);

                final String type = resultMap.get("type");
                // A missing or non-UUID serial-number makes UUID.fromString throw before the reply
                // type is even checked.
                final UUID serialNumber = UUID.fromString(resultMap.get("serial-number"));
                final String merchantOrderId = resultMap.get("merchant-order-id");

                // Both error types are reported as INTERNAL_ERROR whatever the reply carried;
                // validation errors become RequestValidationException and processing errors
                // ProcessingException, which makePayment then wraps in ReceiptException.
                if("validation-error".equals(type)) {
                    final String errorMessage = resultMap.get("error-message");
                    final ResponseError error = ResponseError.INTERNAL_ERROR;
                    throw new RequestValidationException(serialNumber, error, errorMessage, merchantOrderId);
                } else if("error".equals(type)) {
                    final String errorMessage = resultMap.get("error-message");
                    final ResponseError error = ResponseError.INTERNAL_ERROR;
                    throw new ProcessingException(serialNumber, error, errorMessage, merchantOrderId);
                } else if("async-response".equals(type)) {
                    final String orderId = resultMap.get("paynet-order-id");
                    final AsyncResponse r = new AsyncResponse(serialNumber);
                    r.setMerchantOrderId(merchantOrderId);
                    if(orderId == null) {
                        throw new ParseResponseException("Parameter order-id not found in response");
                    } else {
                        try {
                            r.setPaynetOrderId(Long.parseLong(orderId));
                            return r;
                        } catch (Exception e) {
                            throw new ParseResponseException("Cannot parse order-id as long " + orderId, e);
                        }
                    }
                } else {
                    throw new ParseResponseException("Unknown type: '" + type+"'");
                }
            }

            // Splits the reply on '&' and then on '=', trimming each key and value. A pair without
            // a value, such as "state=" or a bare "flag", is dropped, and a later duplicate key
            // overwrites an earlier one.
            private Map<String, String> createResultMap(String answer) {
                if(LOG.isDebugEnabled()) {
                    LOG.debug("answer = {}", answer);
                }

                Map<String, String> resultMap = new HashMap<String, String>();

                final StringTokenizer keyValueTokens = new StringTokenizer(answer, "&");
                while(keyValueTokens.hasMoreTokens()) {
                    final StringTokenizer stKeyValue = new StringTokenizer(keyValueTokens.nextToken(), "=");
                    if(stKeyValue.hasMoreTokens()) {
                        final String key = stKeyValue.nextToken();
                        if(stKeyValue.hasMoreTokens()) {
                            final String value = stKeyValue.nextToken();
                            if((key != null) && (value != null)) {
                                try {
                                    // URLDecoder turns '+' into a space and %XX escapes into
                                    // characters, e.g. "no%20error" becomes "no error".
                                    resultMap.put(key.trim(), URLDecoder.decode(value.trim(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // Every Java platform must support UTF-8, so this branch only
                                    // converts the checked exception.
                                    throw new IllegalStateException("utf-8 is not supported", e);
                                }
                            }
                        }
                    }
                }

                if(LOG.isDebugEnabled()) {
                    LOG.debug("Map = {}", resultMap);
                }
                return resultMap;
            }
        });
    }

    @Override
    public AsyncResponse makeSale(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, String aCurrency, String aInvoiceNo, boolean aFallbackMode) throws ReceiptException {
        // Creates a ReaderSaleRequest and sends it with readerSale; every field is filled by
        // makePayment.
        return makePayment(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, aCurrency, aInvoiceNo, aFallbackMode, new IPaymentAction<ReaderSaleRequest>() {
            @Override
            public ReaderSaleRequest createRequest() {
                return new ReaderSaleRequest();
            }

            @Override
            public AsyncResponse makeAction(IPaynetService aService, long aEndPointId, ReaderSaleRequest aRequest) throws ProcessingException, RequestValidationException {
                return aService.readerSale(aEndPointId, aRequest);
            }
        });
    }

    @Override
    public AsyncResponse makeSale(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, String aCurrency, boolean aFallbackMode) throws ReceiptException {
        // Without an invoice number a fresh random UUID is always used as the client order id.
        return makeSale(aCardReader, aMount, aDescription, aEmail, aCvv2, aCardNumber, aYear, aMonth, aPhone, aCurrency, generateClientOrderId(), aFallbackMode);
    }

    private String generateClientOrderId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds a SaleRequest with the card number, expiry and cvv as plain card fields instead of
     * reader encrypted data, and sends it with sale. Order fields and placeholders match
     * makePayment, while the printed name and success URL are fixed values.
     */
    private AsyncResponse makeDemoSale(CardReaderInfo aCardReader, BigDecimal aMount, String aDescription, String aEmail, String aCvv2, String aCardNumber, String aYear, String aMonth, String aPhone, String aCurrency, String aInvoiceNo) throws ReceiptException {
        final long endPointId = getEndPointId();
        final String email = getDefault(aEmail, "no-email@gate.example");
        final String controlKey = getMerchantControlCode();
        SaleRequest request = new SaleRequest();
        request.setAmount(aMount);
        request.setClientOrderId(!Strings.hasText(aInvoiceNo) ? generateClientOrderId() : aInvoiceNo);
        request.setOrderDescription(getDefault(aDescription, "no-description"));
        request.setCurrency(aCurrency);
        request.setEmail(email);
        request.setIpAddress(getLocalIpAddress());
        request.setCountry("RU");
        request.setAddress1(getLocation());
        request.setCity("Moscow");
        request.setZipCode("123000");
        request.setCvv2(aCvv2);
        request.setMerchantData(theMerchantData);
        request.setCardPrintedName("Mobile Terminal");
        request.setCreditCardNumber(aCardNumber);
        request.setExpireYear(aYear);
        request.setExpireMonth(aMonth);
        request.setCellPhone(getDefault(aPhone, "no-phone"));
        request.setCustomerSuccessUrl("http://redirect.example/paynet/redirect-url-from-lib");
        // Uses the same digest inputs as makePayment, computed only after the client order id is
        // settled.
        request.setControl(PaynetDigestUtil.createDigestForPaymentRequest(endPointId, request.getClientOrderId(), aMount, email, controlKey));
        try {
            return thePaynetService.sale(getEndPointId(), request);
        } catch (ProcessingException e) {
            throw new ReceiptException(e.getMessage(), e);
        } catch (RequestValidationException e) {
            throw new ReceiptException(e.getMessage(), e);
        }

    }

    /**
     * Joins the last known network and GPS fixes, e.g. "net: 55.75 37.61, gps: 55.76 37.62"; with
     * only a GPS fix there is no leading comma. Returns "no-location" when neither provider has a
     * fix and "error-location" on any exception, such as a SecurityException when location
     * permission is missing, so location never makes a payment fail.
     */
    private String getLocation() {
        try {
            if(theLocationManager == null) {
                return "no-location-manager";
            }

            final StringBuilder sb = new StringBuilder();
            Location location = theLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if(location != null) {
                sb.append("net: ").append(location.getLatitude()).append(" ").append(location.getLongitude());
            }

            location = theLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append("gps: ").append(location.getLatitude()).append(" ").append(location.getLongitude());
            }

            LOG.debug("location is {} : {}", sb, location);
            return sb.length() > 0 ? sb.toString(): "no-location";
        } catch (Exception e) {
            LOG.error("Could not get location", e);
            return "error-location";
        }
    }

    /**
     * Returns the default for null, empty or whitespace-only values, e.g. "  " gives the default,
     * while " a " is returned as it is, untrimmed.
     */
    private String getDefault(String aValue, String aDefaultValue) {
        return !hasText(aValue) ? aDefaultValue : aValue;
    }

    private boolean hasText(String aValue) {
        return aValue != null && aValue.trim().length() > 0;
    }

    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String s1 = inetAddress.getHostAddress();
                        if(IPV4_PATTERN.matcher(s1).matches()) {
                            return s1;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOG.error("Can't get local ip address", ex);
        }
        return "127.0.0.1";
    }


    @Override
    public StatusResponse getStatus(AsyncResponse aResponse) throws ReceiptException {
        // Takes the merchant order id and gateway order id from an earlier AsyncResponse; login
        // and both ids are set before the digest reads them back from the request.
        StatusRequest request = new StatusRequest();
        request.setClientOrderId(aResponse.getMerchantOrderId());
        request.setLogin(getMerchantLogin());
        request.setOrderId(aResponse.getPaynetOrderId());
        request.setControl(theDigestService.createDigestForOrderRequest(request.getLogin(), request.getClientOrderId(), request.getOrderId(), getMerchantControlCode()));
        
        // A new client is built for each status call over the shared HTTP service and base URL.
        IPaynetService paynetService = new PaynetClientServiceImpl(getPaynetBaseUrl(), theHttpService);
        
        try {
            return paynetService.getStatus(getEndPointId(), request);
        } catch (RequestValidationException e) {
            throw new ReceiptException("Bad request to server", e);
        } catch (ProcessingException e) {
            throw new ReceiptException("Can't process order", e);
        }
    }

    @Override
    public AsyncResponse makeEmvAdvice(CardEmvAdvice aAdvice) throws ReceiptException {
        // Copies the client order id and order id from the advice's processing status and tags the
        // reader data with the same type mapping used for payments; any exception from the call is
        // wrapped as "Unable to advice".
        ReaderEmvAdviceRequest request = new ReaderEmvAdviceRequest();
        request.setClientOrderId(aAdvice.getProcessingStatus().getClientOrderId());
        request.setLogin(getMerchantLogin());
        request.setEncryptedData(aAdvice.getEncryptedData());
        request.setEncryptedType(createEncryptedType(aAdvice.getCardReader()));
        request.setOrderId(aAdvice.getProcessingStatus().getOrderId());
        try {
            return thePaynetService.emvAdvice(theEndPointId, request);
        } catch (Exception e) {
            throw new ReceiptException("Unable to advice", e);
        }
    }

    private String getPaynetBaseUrl() {
        return thePaynetBaseUrl;
    }

    private String getMerchantControlCode() {
        return theMerchantControlCode;
    }

    private long getEndPointId() {
        return theEndPointId;
    }

    private String getMerchantLogin() {
        return theMerchantLogin;
    }

    private final Proxy theProxy;

    /**
     * Strategy for makePayment: createRequest supplies the concrete request, which makePayment
     * fills and signs, then makeAction sends it and returns the gateway's async response or throws
     * its checked errors.
     */
    private static interface IPaymentAction<T extends AbstractPaymentRequest> {
        T createRequest();
        AsyncResponse makeAction(IPaynetService aService, long aEndPointId, T aRequest) throws ProcessingException, RequestValidationException;
    }
}
