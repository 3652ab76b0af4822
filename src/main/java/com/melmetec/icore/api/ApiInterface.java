/*
 * Declares the Retrofit 1 HTTP API as an interface: each method is one request, and its
 * annotations give the path, field names and encoding. Every method returns an RxJava Observable
 * of BaseResponse wrapping the decoded result, and no request is sent until that Observable is
 * subscribed to. Most calls are form-encoded POSTs that take a Map of credentials through
 * @FieldMap, keyed by the three constants at the top. Several calls instead send a JSON @Body,
 * either a Map or FindOffersParams, which is built on AuthenticatedParams. Two calls are
 * parameterless GETs and three are multipart uploads.
 */
package com.melmetec.icore.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.api.ping.Ping;
import com.melmetec.icore.model.Account;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.DemoModeInfo;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.DeviceEvent;
import com.melmetec.icore.model.DeviceInfo;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.TaxCollection;
import com.melmetec.icore.model.UploadedImageResponse;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.OffersSearchResult;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferModel;
import com.melmetec.icore.model.catalog.ShopOfferType;
import com.melmetec.icore.model.dictionaries.DiscountType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderRatingType;
import com.melmetec.icore.model.orders.OrderReviewType;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.model.settings.TaxSettings;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.synchronization.SyncResult;
import com.melmetec.icore.model.synchronization.SyncTask;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Package-private, so only classes in the same package can reference it; its String fields are
 * implicitly public static final and its nested classes implicitly static.
 */
interface ApiInterface {
    String CLIENT_ID = "client_id";
    String CLIENT_SECRET = "client_secret";
    String ACCESS_TOKEN = "access_token";

    /**
     * Sends the credentials as a form body, with the boolean written as the text true or false.
     * The overload below posts to the same path with one extra captcha field, and Java picks
     * between them by argument count.
     */
    @FormUrlEncoded
    @POST("/user/authentication")
    Observable<BaseResponse<Auth>> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("remember_me") boolean rememberMe,
            @Field(CLIENT_ID) String clientId,
            @Field(CLIENT_SECRET) String secret
    );

    @FormUrlEncoded
    @POST("/user/authentication")
    Observable<BaseResponse<Auth>> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("remember_me") boolean rememberMe,
            @Field(CLIENT_ID) String clientId,
            @Field(CLIENT_SECRET) String secret,
            @Field("captcha") String captcha
    );

    /**
     * Unlike most calls it takes no authParams map: the client id, secret and refresh token are
     * its only fields, and it returns the same Auth type as login.
     */
    @FormUrlEncoded
    @POST("/user/update-access-token")
    Observable<BaseResponse<Auth>> refreshToken(
            @Field(CLIENT_ID) String clientId,
            @Field(CLIENT_SECRET) String secret,
            @Field("refresh_token") String refreshToken
    );

    /**
     * Takes no credentials. The bracketed name params[ul_name] is used literally as the field key
     * and then form-encoded. The boxed Boolean and Integer parameters may be null, and Retrofit
     * then leaves those fields out.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/registration")
    Observable<BaseResponse> registration(
            @Field("like_to_call") String likeToCall,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("is_ul") int isUl,
            @Field("params[ul_name]") String paramsUlName,
            @Field("is_resident_rf") Boolean residentRf,
            @Field("comment") String comment,
            @Field("check_code_email") String codeEmail,
            @Field("check_code_phone") String codePhone,
            @Field("check_step") Boolean checkStep,
            @Field("lang") Integer locale
    );

    /**
     * Its only parameter is the auth map, so the form body consists of exactly that map's entries.
     */
    @FormUrlEncoded
    @POST("/user/get-data")
    Observable<BaseResponse<UserInfo>> getUserInfo(
            @FieldMap Map<String, String> authParams
    );

    /**
     * The reply nests a second envelope: the decoded result is itself a BaseResponse whose own
     * result is a Boolean, so callers unwrap two levels.
     */
    @FormUrlEncoded
    @POST("/user/password-recovery-send-verification-code")
    Observable<BaseResponse<BaseResponse<Boolean>>> beforeRecoverPassword(
            @Field("login") String userLoginOrEmail,
            @Field("android_captcha") String code
    );


    /**
     * Both password fields are sent exactly as given; nothing in this declaration compares them.
     */
    @FormUrlEncoded
    @POST("/user/password-recovery-change-password")
    Observable<BaseResponse<Boolean>> recoverPassword(
            @Field("login") String userLoginOrEmail,
            @Field("new_password") String newPassword,
            @Field("repeat_new_password") String repeatNewPassword,
            @Field("code") String code
    );

    class AuthenticatedParams {
        @Expose
        @SerializedName(CLIENT_ID)
        String clientId;
        @Expose
        @SerializedName(CLIENT_SECRET)
        String clientSecret;
        @Expose
        @SerializedName(ACCESS_TOKEN)
        String accessToken;

        /**
         * Reads the map by the three constants; a key absent from the map leaves its field null. A
         * null map throws NullPointerException on the first get.
         */
        AuthenticatedParams(Map<String, String> authParams) {
            this.clientId = authParams.get(CLIENT_ID);
            this.clientSecret = authParams.get(CLIENT_SECRET);
            this.accessToken = authParams.get(ACCESS_TOKEN);
        }
    }

    /**
     * Retrofit writes fields in parameter order, so profile_id precedes the auth entries in the
     * form body.
     */
    @FormUrlEncoded
    @POST("/profile/get-current-account")
    Observable<BaseResponse<Account>> getCurrentAccount(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/demo/mobile-authentication")
    Observable<BaseResponse<DemoModeInfo>> getDemoModeInfo(
            @Field("email") @NonNull String email,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/profile/get-profile-info")
    Observable<BaseResponse<Profile>> getProfile(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Here the auth map comes first, so its entries precede device_code in the body. The Java
     * parameter is called deviceName but is sent under the device_code key.
     */
    @FormUrlEncoded
    @POST("/melmetec/device/register")
    Observable<BaseResponse<RegisterResult>> registerDevice(
            @FieldMap Map<String, String> authParams,
            @Field("device_code") String deviceName
    );

    /**
     * Two maps are flattened into the same form, authParams and then geoParams, so a key present
     * in both would appear twice in the body. Bracketed names such as device[model] are literal
     * field keys, and deviceId is a primitive int, so device_id is always sent.
     */
    @FormUrlEncoded
    @POST("/melmetec/device/update-info")
    Observable<BaseResponse<Boolean>> updateInfo(
            @Field("device_id") int deviceId,
            @Field("device_code") String deviceName,
            @Field("device[model]") String deviceModel,
            @Field("operating_system[title]") String osName,
            @Field("application[version]") String appVersion,
            @FieldMap Map<String, String> authParams,
            @FieldMap Map<String, String> geoParams
    );

    /**
     * deviceId is a boxed Integer, so passing null drops the device_id field instead of sending a
     * number. getCurrentShift, by contrast, takes an int and always sends one.
     */
    @FormUrlEncoded
    @POST("/melmetec/device/get-device-info")
    Observable<BaseResponse<DeviceInfo>> getDeviceInfo(
            @Field("device_id") Integer deviceId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/channel/get-available-services-in")
    Observable<BaseResponse<ServiceInListResult>> getAvailableInService(
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/device/get-by-channel-id")
    Observable<BaseResponse<List<Device>>> getDevicesByChannel(
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/shift/get-current")
    Observable<BaseResponse<Shift>> getCurrentShift(
            @Field("device_id") int deviceId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Same fields as getCurrentShift, but this call returns a list of shifts rather than one.
     */
    @FormUrlEncoded
    @POST("/melmetec/shift/get")
    Observable<BaseResponse<List<Shift>>> getShifts(
            @Field("device_id") int deviceId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The map is serialized whole as the JSON request body, and the method has no separate auth
     * parameter, so whatever the server needs must sit inside that map. synchronize, closeShift,
     * createOffer and createOffersAcceptance follow the same pattern.
     */
    @POST("/melmetec/shift/open-shift")
    Observable<BaseResponse<Shift>> openShift(
            @Body Map<String, Object> params
    );

    /**
     * The reply is a SyncTask; getTaskInfo posts a task_id and returns a SyncResult.
     */
    @POST("/melmetec/order/synchronize")
    Observable<BaseResponse<SyncTask>> synchronize(
            @Body Map<String, Object> params
    );

    @POST("/melmetec/shift/close-shift")
    Observable<BaseResponse<ShiftCloseResult>> closeShift(
            @Body Map<String, Object> params
    );

    /**
     * Builds a filter form from three maps plus fixed fields: each entry of filterLong, filterInt
     * and statuses becomes its own field named by its key, so the caller decides which filters
     * exist and what they are called. Null Long or String values, such as an unset number or date
     * bound, are omitted. The date strings are sent unparsed, so their format is the caller's.
     * page_number and page_size are primitive ints and are always present.
     */
    @FormUrlEncoded
    @POST("/melmetec/order/get")
    Observable<BaseResponse<OrdersResult>> getOrders(
            @Field("profile_id") Long profileId,
            @FieldMap Map<String, Long> filterLong,
            @Field("device_id") Long deviceId,
            @FieldMap Map<String, Integer> filterInt,
            @FieldMap Map<String, Integer> statuses,
            @Field("number") String number,
            @Field("dateAddBegin") String addBegin,
            @Field("dateAddEnd") String addEnd,
            @Field("dateUpdateBegin") String updateBegin,
            @Field("dateUpdateEnd") String updateEnd,
            @Field("with_reviews") boolean isWithReviews,
            @Field("page_number") int pageNumber,
            @Field("page_size") int pageSize,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Same path as getOrders but with only the profile and a String-valued map, so the filter is
     * whatever keys the caller puts in filterLong. A Map<String, Long> built for getOrders cannot
     * be passed here, because the value types differ.
     */
    @FormUrlEncoded
    @POST("/melmetec/order/get")
    Observable<BaseResponse<OrdersResult>> getOrdersByIds(
            @Field("profile_id") Long profileId,
            @FieldMap Map<String, String> filterLong,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/order/get-info-on-task-id")
    Observable<BaseResponse<SyncResult>> getTaskInfo(
            @Field("task_id") Long taskId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * A null email or phone is dropped from the form, so either can be sent alone.
     */
    @FormUrlEncoded
    @POST("/melmetec/payment-in/send-instruction")
    Observable<BaseResponse<Boolean>> sendInstruction(
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("text") String text,
            @FieldMap Map<String, String> authParams
    );

    /**
     * As with sendInstruction, a null email or phone leaves that field out.
     */
    @FormUrlEncoded
    @POST("/melmetec/check/send")
    Observable<BaseResponse<Boolean>> sendCheck(
            @Field("order_number") String orderNumber,
            @Field("email") String email,
            @Field("phone") String phone,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/support/feedback")
    Observable<BaseResponse<Boolean>> sendFeedback(
            @Field("subject") String subject,
            @Field("text") @NonNull String text,
            @Field("source") String source,
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") @Nullable String phone,
            @Field("device_id") @Nullable Integer deviceId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The dates are plain strings, and deviceId is a boxed Long, so the device filter can be left
     * off by passing null.
     */
    @FormUrlEncoded
    @POST("/melmetec/review/get")
    Observable<BaseResponse<OrderReviewsResult>> getOrderReviews(
            @Field("device_id") Long deviceId,
            @Field("begin_date") String dateFrom,
            @Field("end_date") String dateTo,
            @Field("page_number") int pageNumber,
            @Field("page_size") int pageSize,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/order/get-by-id")
    Observable<BaseResponse<Order>> getOrderInfo(
            @Field("order_id") long orderId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * This call and the reference lookups after it take only the auth map and have no paging
     * fields, returning plain lists.
     */
    @FormUrlEncoded
    @POST("/reference/get-order-statuses")
    Observable<BaseResponse<List<OrderStatus>>> getOrderStatuses(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-order-payment-status")
    Observable<BaseResponse<List<OrderPaymentStatus>>> getOrderPaymentStatuses(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-statuses-operation")
    Observable<BaseResponse<List<OperationStatus>>> getOperationStatuses(
            @FieldMap Map<String, String> authParams
    );

    /**
     * Both language calls are parameterless GETs with no credentials. getLangHash returns a single
     * string, and getLang returns a map from string keys to inner maps of string pairs.
     */
    @GET("/lang/get-lang-hash")
    Observable<BaseResponse<String>> getLangHash();

    @GET("/lang/get-lang-data")
    Observable<BaseResponse<HashMap<String, HashMap<String, String>>>> getLang();

    @FormUrlEncoded
    @POST("/offer/get-units")
    Observable<BaseResponse<List<MeasureUnit>>> getUnits(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-events-device")
    Observable<BaseResponse<List<DeviceEvent>>> getDeviceEvents(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/channel/get")
    Observable<BaseResponse<Channel>> getChannel(
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The result is a boxed Integer, so a null or missing result in the JSON decodes to null
     * rather than zero.
     */
    @FormUrlEncoded
    @POST("/melmetec/channel/get-time-update")
    Observable<BaseResponse<Integer>> getCatalogUpdateTime(
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/catalog/download-actual-zip")
    Observable<BaseResponse<InputStream>> getCatalogZip(
            @Field("channel_id") Long channelId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Looks up by barcode alone and returns a ShopOfferModel, while getShopOfferFromProfile also
     * sends profile_id and returns a ShopOffer.
     */
    @FormUrlEncoded
    @POST("/melmetec/catalog/get-barcode")
    Observable<BaseResponse<ShopOfferModel>> getShopOfferModel(
            @Field("barcode") String barcode,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/offer/get-by-id")
    Observable<BaseResponse<ShopOffer>> getShopOfferById(
            @Field("offer_id") String offerId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/offer/get-by-barcode")
    Observable<BaseResponse<ShopOffer>> getShopOfferFromProfile(
            @Field("profile_id") long profileId,
            @Field("barcode") String barcode,
            @FieldMap Map<String, String> authParams
    );

    /**
     * price is turned into text with String.valueOf, which calls BigDecimal.toString. For example,
     * 99.90 is sent as 99.90 with its scale kept, and new BigDecimal("1E+3") is sent as 1E+3. A
     * null categoryId omits category_id.
     */
    @FormUrlEncoded
    @POST("/melmetec/offer/create-from-barcode-list")
    Observable<BaseResponse<ShopOffer>> createShopOfferFromBarcodeModel(
            @Field("barcode_id") long barcodeDbId,
            @Field("price") BigDecimal price,
            @Field("channel_id") long channelId,
            @Field("category_id") @Nullable Long categoryId,
            @Field("type_id") Long typeId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/storage/search")
    Observable<BaseResponse<OffersSearchResult>> searchShopOffers(
            @Field("profile_id") Long profileId,
            @Field("search") @NonNull String searchDesc,
            @Field("category_id") @Nullable Long categoryId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/payment-in/get-status")
    Observable<BaseResponse<PaymentInDetail.PaymentInStatus>> getPaymentInStatus(
            @Field("payment_in_id") Long paymentInId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/api/tax/get")
    Observable<BaseResponse<TaxCollection>> getTax(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-types-operation")
    Observable<BaseResponse<List<OperationType>>> getTypesOperation(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/tax/get-taxation")
    Observable<BaseResponse<List<SystemOfTaxation>>> getSystemsOfTaxations(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/tax/get-setting")
    Observable<BaseResponse<TaxSettings>> getTaxSettings(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-types-offer")
    Observable<BaseResponse<List<ShopOfferType>>> getOfferTypes(
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/reference/get-discount-types")
    Observable<BaseResponse<List<DiscountType>>> getDiscountTypes(
            @FieldMap Map<String, String> authParams
    );

    /**
     * Returns categories by profile, whereas getOffersGrouped below returns the same
     * CatalogCategory type by channel.
     */
    @FormUrlEncoded
    @POST("/melmetec/category/get-by-profile")
    Observable<BaseResponse<List<CatalogCategory>>> getCategories(
            @Field("profile_id") long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/offer/get-grouped-by-category")
    Observable<BaseResponse<List<CatalogCategory>>> getOffersGrouped(
            @Field("channel_id") Long channelId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * parentId is a primitive long, so parent_id is always sent and there is no null form of it.
     * show_in_catalog goes out as true or false.
     */
    @FormUrlEncoded
    @POST("/melmetec/category/create")
    Observable<BaseResponse<Object>> createCategory(
            @Field("profile_id") long profileId,
            @Field("title") String title,
            @Field("parent_id") long parentId,
            @Field("color") String color,
            @Field("picture") String picture,
            @Field("preview_picture") String previewPicture,
            @Field("show_in_catalog") boolean isVisible,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Takes the same fields as createCategory, except that category_id replaces profile_id.
     */
    @FormUrlEncoded
    @POST("/melmetec/category/update")
    Observable<BaseResponse<Object>> updateCategory(
            @Field("category_id") long categoryId,
            @Field("title") String title,
            @Field("parent_id") long parentId,
            @Field("color") String color,
            @Field("picture") String picture,
            @Field("preview_picture") String previewPicture,
            @Field("show_in_catalog") boolean isVisible,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Unlike the form calls, the credentials travel inside the JSON body: FindOffersParams
     * inherits the three auth fields, so Gson writes client_id, client_secret and access_token
     * next to the filter keys.
     */
    @POST("/melmetec/offer/find")
    Observable<BaseResponse<List<ShopOffer>>> findOffers(
            @Body FindOffersParams params
    );

    /**
     * Each filter except profileId is a reference type and may be null; profileId is a primitive,
     * so it always has a value. How null filters and Date values appear in the JSON depends on how
     * the Gson instance is configured.
     */
    class FindOffersParams extends AuthenticatedParams {
        @Expose
        @SerializedName("profile_id")
        long profileId;
        @Expose
        @SerializedName("id_yml")
        String idYml;
        @Expose
        @SerializedName("name")
        String name;
        @Expose
        @SerializedName("categories")
        List<Long> categories;
        @Expose
        @SerializedName("begin_time_create")
        Date beginTimeCreate;
        @Expose
        @SerializedName("end_time_create")
        Date endTimeCreate;
        @Expose
        @SerializedName("barcode")
        String barcode;
        @Expose
        @SerializedName("page_number")
        Integer pageNumber;
        @Expose
        @SerializedName("page_size")
        Integer pageSize;

        /**
         * Hands authParams to AuthenticatedParams first, as Java requires, then stores every
         * argument unchanged. The categories list is kept by reference, so changes the caller
         * makes to it before serialization show up in the body.
         */
        FindOffersParams(Map<String, String> authParams,
                         long profileId, @Nullable String idYml, @Nullable String name,
                         @Nullable List<Long> categories, @Nullable Date beginTimeCreate,
                         @Nullable Date endTimeCreate, @Nullable String barcode,
                         Integer pageNumber, Integer pageSize) {
            super(authParams);
            this.profileId = profileId;
            this.idYml = idYml;
            this.name = name;
            this.categories = categories;
            this.beginTimeCreate = beginTimeCreate;
            this.endTimeCreate = endTimeCreate;
            this.barcode = barcode;
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
        }
    }

    /**
     * The result type is Object, so Gson decodes whatever JSON arrives into maps, lists, strings,
     * doubles or booleans.
     */
    @POST("/melmetec/offer/create")
    Observable<BaseResponse<Object>> createOffer(
            @Body Map<String, Object> params
    );

    /**
     * profileId is a boxed Long, so null omits profile_id from the form.
     */
    @FormUrlEncoded
    @POST("/melmetec/review/get-review-types")
    Observable<BaseResponse<List<OrderReviewType>>> getOrderReviewTypes(
            @Field("profile_id") Long profileId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/review/get-rating-types")
    Observable<BaseResponse<List<OrderRatingType>>> getOrderRatingTypes(
            @FieldMap Map<String, String> authParams
    );

    /**
     * The extra params map is flattened between order_number and service_in_slug, because fields
     * follow parameter order. sum is turned into text by the same BigDecimal.toString rule as
     * price in createShopOfferFromBarcodeModel.
     */
    @FormUrlEncoded
    @POST("/melmetec/payment-in/create")
    Observable<BaseResponse<PaymentInIds>> createPaymentIn(
            @Field("device_id") int deviceId,
            @Field("sum") BigDecimal sum,
            @Field("order_number") String orderNumber,
            @FieldMap @Nullable Map<String, String> params,
            @Field("service_in_slug") String serviceSlug,
            @FieldMap Map<String, String> authParams
    );

    /**
     * payment_in_id is a String here, while getPaymentInDetail and getPaymentInStatus take a Long;
     * in each case the value becomes plain text in the form.
     */
    @FormUrlEncoded
    @POST("/melmetec/payment-in/revert")
    Observable<BaseResponse<Boolean>> revert(
            @Field("service_in_slug") String serviceInSlug,
            @Field("payment_in_id") String paymentInId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/payment-in/get-detail")
    Observable<BaseResponse<PaymentInDetail>> getPaymentInDetail(
            @Field("payment_in_id") Long paymentInId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Every parameter except channel_id is boxed, so passing null leaves that field out. That
     * includes page_number and page_size, which getOrders always sends as ints.
     */
    @FormUrlEncoded
    @POST("/channel/get-payments-in")
    Observable<BaseResponse<PaymentInListsResult>> getPaymentsIn(
            @Field("channel_id") long channelId,
            @Field("service_in_id") Integer serviceInId,
            @Field("status_id") Integer statusId,
            @Field("order_id") Long orderId,
            @Field("cashier_id") Long cashierId,
            @Field("device_id") Integer deviceId,
            @Field("begin_date") String dateFrom,
            @Field("end_date") String dateTo,
            @Field("payment_in_number") String number,
            @Field("page_number") Integer pageNumber,
            @Field("page_size") Integer pageSize,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The path string is used as is in the URL Retrofit builds.
     */
    @FormUrlEncoded
    @POST("/melmetec/operation/get-manual")
    Observable<BaseResponse<OperationsResult>> getManualOperations(
            @Field("device_id") Long deviceId,
            @Field("page_number") int pageNumber,
            @Field("page_size") int pageSize,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/offer/enable")
    Observable<BaseResponse<Boolean>> enableOfferForChannel(
            @Field("offer_id") String offerId,
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/offer/generate-barcode")
    Observable<BaseResponse<String>> generateBarcode(
            @FieldMap Map<String, String> authParams
    );

    /**
     * Returns the version as a String; no comparison with the running version happens in this
     * declaration.
     */
    @FormUrlEncoded
    @POST("/melmetec/application/get-minimal-version")
    Observable<BaseResponse<String>> getMinimalVersion(
            @Field("slug") String osSlug,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/markup/get")
    Observable<BaseResponse<List<PayoutServiceGroup>>> getPayoutServiceGroups(
            @Field("channel_id") Long channelId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The result is decoded as a Float, so the value comes back as binary floating point, while
     * amount goes out as exact BigDecimal text.
     */
    @FormUrlEncoded
    @POST("/melmetec/markup/calc-back")
    Observable <BaseResponse<Float>> calculatePayoutBack(
            @Field("service_id") Long serviceId,
            @Field("channel_id") Long channelId,
            @Field("amount") BigDecimal amount,
            @FieldMap Map<String, String> authParams
    );

    @Multipart
    @POST("/api/melmetec/uploader/offer-image")
    Observable<BaseResponse<UploadedImageResponse>> uploadImage(
            @Part("file") TypedFile image,
            @PartMap Map<String, String> authParams
    );

    @POST("/melmetec/storage/acceptance/create")
    Observable<BaseResponse<Boolean>> createOffersAcceptance(
            @Body Map<String, Object> formParams
    );

    /**
     * deviceId is boxed, so null leaves device_id out of the form.
     */
    @FormUrlEncoded
    @POST("/melmetec/discount/get-by-device")
    Observable<BaseResponse<List<Discount>>> getDiscounts(
            @Field("device_id") Integer deviceId,
            @FieldMap Map<String, String> authParams
    );

    @FormUrlEncoded
    @POST("/melmetec/employee/get-by-channel")
    Observable<BaseResponse<List<Employee>>> getEmployees(
            @Field("channel_id") long channelId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * The token and mobile_id are sent in the same form body as the auth entries.
     */
    @FormUrlEncoded
    @POST("/melmetec/push/add-token-android")
    Observable<BaseResponse<Boolean>> addTokenAndroid(
            @Field("token") String pushToken,
            @Field("mobile_id") String installationId,
            @FieldMap Map<String, String> authParams
    );

    /**
     * Each value is its own named part, and the TypedFile attachment is uploaded as the part
     * called file with its own MIME type.
     */
    @Multipart
    @POST("/melmetec/device/logging")
    Observable<BaseResponse<Boolean>> addLog(
            @Part("device_id") Integer deviceId,
            @Part("event_slug") String eventSlug,
            @Part("condition_slug") String conditionSlug,
            @Part("source_slug") String sourceSlug,
            @Part("date_time") String dateTime,
            @Part("additional_data") String additionalData,
            @Part("shift_id") Long currentShiftId,
            @Part("model") String deviceModel,
            @Part("status_code") String errorCode,
            @Part("file") TypedFile attachment,
            @PartMap Map<String, String> authParams
    );

    /**
     * No part names are fixed: the caller supplies the text parts and the file parts as two maps,
     * and each key becomes a part name.
     */
    @Multipart
    @POST("/melmetec/device/ping")
    Observable<BaseResponse<Ping>> iAmAlive(
            @PartMap Map<String, String> field,
            @PartMap Map<String, TypedFile> file
    );
}
