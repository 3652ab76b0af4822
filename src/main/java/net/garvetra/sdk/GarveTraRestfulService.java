/*
 * Declares, as a Retrofit 1 interface, the HTTP calls a client makes to one payment server: login
 * and check codes, balances and accounts, payouts and pay-ins, offers, templates, news, shops and
 * push tokens. Retrofit builds each call from the annotations. @FormUrlEncoded methods POST a form
 * body built from their @Field and @FieldMap values in parameter order, and the @GET methods put
 * their @Query and @QueryMap values in the URL. Every method returns an RxJava Observable, so
 * nothing is sent until it is subscribed, and each subscription sends its own request. Most calls
 * carry an api_key, and the interface keeps no state of its own between calls.
 */
package net.garvetra.sdk;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvetra.sdk.model.Account;
import net.garvetra.sdk.model.ActionList;
import net.garvetra.sdk.model.AdditionalServicesPaymentResponse;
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
import net.garvetra.sdk.model.OfferByUser;
import net.garvetra.sdk.model.OfferFromUser;
import net.garvetra.sdk.model.OfferMeDetail;
import net.garvetra.sdk.model.OperationPayout;
import net.garvetra.sdk.model.OperationPayoutDetail;
import net.garvetra.sdk.model.OperationsResult;
import net.garvetra.sdk.model.PayinDetail;
import net.garvetra.sdk.model.GarveTraResponse;
import net.garvetra.sdk.model.PayinService;
import net.garvetra.sdk.model.PayoutResult;
import net.garvetra.sdk.model.ProccessPaymentResponse;
import net.garvetra.sdk.model.ProccessPaymentResult;
import net.garvetra.sdk.model.ResultResponse;
import net.garvetra.sdk.model.ServiceFields;
import net.garvetra.sdk.model.Settings;
import net.garvetra.sdk.model.Shop;
import net.garvetra.sdk.model.ShopDiagram;
import net.garvetra.sdk.model.StatusResponse;
import net.garvetra.sdk.model.Step;
import net.garvetra.sdk.model.Subgroup;
import net.garvetra.sdk.model.Template;
import net.garvetra.sdk.model.TerminalPayinResponse;
import net.garvetra.sdk.model.UserInfo;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Implemented at run time by a Retrofit RestAdapter proxy. Relative paths resolve against the
 * adapter's endpoint, and the adapter's converter turns response bodies into the declared model
 * types. Non-2xx responses and network failures reach subscribers through onError rather than as a
 * value.
 */
public interface GarveTraRestfulService {

    /**
     * These shop status codes are interface fields, so they are implicitly public static final and
     * the compiler inlines them into callers. SHOP_CREATED and SHOP_VERIFIED both hold 1, so a
     * comparison against either one matches the same status.
     */
    int SHOP_BLOCKED = 3;
    int SHOP_CREATED = 1;
    int SHOP_DELETED = 4;
    int SHOP_VERIFIED = 1;

    /**
     * Takes no arguments, so the request carries no form fields. The payload is typed Object,
     * which leaves callers nothing typed to read beyond the ResultResponse wrapper itself.
     */
    @POST("/ajax/action_user/logout")
    Observable<ResultResponse<Object>> logout();

    @FormUrlEncoded
    @POST("/ajax/action_user/before_login")
    Observable<ResultResponse<AuthenticationInfo>> beforeLogin(@Field("login") String login,
                                                               @Field("password") String password);

    /**
     * Shares its path with the three-argument overload below. The two differ only in whether a
     * check_code field is present, so this call builds the same request as the other one does with
     * a null code.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/login")
    Observable<LoginResponse> login(@Field("login") String login,
                                    @Field("password") String password);

    /**
     * Every filter here is a primitive or a String. So id_account, service, status, page and
     * pageSize are always sent, even when 0, and only a null search, date_b or date_e is left out.
     * The dates go as plain strings, so their format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_operation_payout")
    Observable<ResultResponse<OperationPayout[]>> getPayoutOperations(@Field("api_key") String api_key,
                                                                      @Field("id_account") long id_account,
                                                                      @Field("service") long service,
                                                                      @Field("status") int status,
                                                                      @Field("search") String search,
                                                                      @Field("page") int page,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("date_b") String dateB,
                                                                      @Field("date_e") String dateE);

    /**
     * Unlike the payout listing, id_filter_user is a boxed Long, so passing null drops that filter
     * while every primitive filter is still sent. Argument order differs from getPayoutOperations:
     * the dates come second here. Java cannot catch a swap of the two String dates or of the long
     * ids.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_operation_payin")
    Observable<ResultResponse<IncomingPayment[]>> getIncomingPayments(@Field("api_key") String api_key,
                                                                      @Field("date_b") String dateB,
                                                                      @Field("date_e") String dateE,
                                                                      @Field("id_account") long id_account,
                                                                      @Field("id_group") long id_group,
                                                                      @Field("id_filter_user") Long id_filter_user,
                                                                      @Field("page") int page,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("status") int status,
                                                                      @Field("search") String search);

    /**
     * Java picks this overload by its argument count. Passing null for checkCode sends exactly
     * what the two-argument form sends.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/login")
    Observable<LoginResponse> login(@Field("login") String login,
                                    @Field("password") String password,
                                    @Field("check_code") String checkCode);


    /**
     * Builds a GET such as /api/process_input?operation_id=…&group_slug=…&json=1, followed by each
     * non-null entry of fields. The Java parameter is serviceSlug, but it goes out as group_slug.
     * Four other methods take the same parameters to the same URL and differ only in the type the
     * response is parsed into; processPaymentInteractive also adds hide_controls.
     */
    @GET("/api/process_input")
    Observable<AdditionalServicesPaymentResponse> processPayment(@Query("operation_id") String operationId,
                                                                 @Query("group_slug") String serviceSlug,
                                                                 @Query("json") int json,
                                                                 @QueryMap Map<String, String> fields);

     /**
      * Sends the same request as processPayment, but parses the response as a
      * ProccessPaymentResponse with an AlfaResult payload. The choice of method therefore decides
      * which JSON shape the converter expects.
      */
     @GET("/api/process_input")
     Observable<ProccessPaymentResponse<AlfaResult>> processPaymentByAlfa(@Query("operation_id") String operationId,
                                                                     @Query("group_slug") String serviceSlug,
                                                                     @Query("json") int json,
                                                                     @QueryMap Map<String, String> fields);

     /**
      * Sends the same request again, parsed into TerminalPayinResponse. A body the converter
      * cannot map onto that type surfaces through onError, not as a partial value.
      */
     @GET("/api/process_input")
     Observable<TerminalPayinResponse> processPaymentByTerminals(@Query("operation_id") String operationId,
                                                                     @Query("group_slug") String serviceSlug,
                                                                     @Query("json") int json,
                                                                     @QueryMap Map<String, String> fields);


    /**
     * The full parameterized type, with a ProccessPaymentResult payload, is handed to the
     * converter. The payload is therefore built as that class rather than as a generic map.
     */
    @GET("/api/process_input")
    Observable<ProccessPaymentResponse<ProccessPaymentResult>> processPaymentExtendedResponse(@Query("operation_id") String operationId,
                                                                       @Query("group_slug") String serviceSlug,
                                                                       @Query("json") int json,
                                                                       @QueryMap Map<String, String> fields);

     /**
      * Sends the same process_input request, with the payload read as a Boolean.
      */
     @GET("/api/process_input")
     Observable<ProccessPaymentResponse<Boolean>> processPaymentBonus(@Query("operation_id") String operationId,
                                                                       @Query("group_slug") String serviceSlug,
                                                                       @Query("json") int json,
                                                                       @QueryMap Map<String, String> fields);


    /**
     * Adds hide_controls and returns Retrofit's raw Response, so the body of a successful reply
     * reaches the caller unconverted, with its status and headers. The other process_input methods
     * instead hand back a parsed model.
     */
    @GET("/api/process_input")
    Observable<Response> processPaymentInteractive(@Query("operation_id") String operationId,
                                                   @Query("group_slug") String serviceSlug,
                                                   @Query("json") int json,
                                                   @Query("hide_controls") int hideControls,
                                                   @QueryMap Map<String, String> fields);

    /**
     * All values travel in the query string, including api_key and hash. operation_id is a long
     * here, while the process_input calls take it as a String. id_user, operation_id and json are
     * primitives and always present, and fields entries with null values are skipped.
     */
    @GET("/api/payin_payout")
    Observable<GarveTraResponse> paymentByGarveTra(@Query("api_key") String api_key,
                                                         @Query("id_user") long id_user,
                                                         @Query("operation_id") long operationId,
                                                         @Query("json") int json,
                                                         @Query("hash") String hash,
                                                         @QueryMap Map<String, String> fields);

    /**
     * Form fields go out in parameter order, so the fields entries land between comment and
     * type_out. A map key that repeats a named field, such as comment, is sent twice rather than
     * replaced. The boxed arguments and a null check_code or comment are omitted when null, while
     * id_service is always sent. amount is written with BigDecimal.toString, so new
     * BigDecimal("1E+3") goes out as 1E+3 rather than 1000.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/payout")
    Observable<ResultResponse<PayoutResult>> payout(@Field("id_user") Long id_user,
                                                    @Field("api_key") String api_key,
                                                    @Field("id_account") Long id_account,
                                                    @Field("amount") BigDecimal amount,
                                                    @Field("id_currency") Integer id_currency,
                                                    @Field("id_currency_target") Integer id_currency_target,
                                                    @Field("id_service") int id_service,
                                                    @Field("comment") String comment,
                                                    @FieldMap Map<String, String> fields,
                                                    @Field("type_out") Integer typeOut,
                                                    @Field("id_group") Long groupId,
                                                    @Field("check_code") String checkCode,
                                                    @Field("split_pay") Boolean isSplitPay);

    /**
     * Looks up one payout by id_operation. The id is a primitive, so 0 is still sent as 0.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_operation_payout_detail")
    Observable<ResultResponse<OperationPayoutDetail>> getPayoutOperationDetails(@Field("api_key") String api_key,
                                                                                @Field("id_operation") long id_operation);

    /**
     * The pay-in counterpart of the payout detail call, but under the action_account path rather
     * than action_api.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/get_detail_payin")
    Observable<ResultResponse<PayinDetail>> getPayinPaymentDetails(@Field("api_key") String api_key,
                                                                   @Field("id_operation") long id_operation);

    /**
     * The Java parameter is shopId, but the field is paymentInId. When shopId is null that field
     * is left out, and only api_key and user_id reach the server.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_input_groups_by_payment_in_id")
    Observable<ResultResponse<PayinService[]>> getPayinServices(@Field("api_key") String api_key,
                                                                @Field("user_id") long userId,
                                                                @Field("paymentInId") Long shopId);

    /**
     * Sends only the api_key, so the key alone decides whose settings come back.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/get_setting")
    Observable<ResultResponse<Settings>> getSettings(@Field("api_key") String api_key);

    /**
     * The path starts with /news rather than /ajax. isHtml is a boxed Boolean, sent as true or
     * false and omitted when null.
     */
    @FormUrlEncoded
    @POST("/news/get-by-user")
    Observable<ResultResponse<News>> getNewsByUser(@Field("api_key") String api_key,
                                                   @Field("user_id") long userId,
                                                   @Field("page") int page,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("html") Boolean isHtml);

    /**
     * Returns only a count as the payload. Here the user id goes in user_id, while markReaded
     * sends it as id_user.
     */
    @FormUrlEncoded
    @POST("/news/get-unread-count")
    Observable<ResultResponse<Integer>> getUnreadNewsCountByUser(@Field("api_key") String api_key,
                                                                 @Field("user_id") long userId);

    /**
     * Paged like getNewsByUser but without the html flag. page and pageSize are primitives and
     * always sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_lenta/get_events")
    Observable<ResultResponse<Event[]>> getEventsByUser(@Field("api_key") String api_key,
                                                        @Field("user_id") long userId,
                                                        @Field("page") int page,
                                                        @Field("pageSize") int pageSize);

    /**
     * Sends the user id in id_user, unlike the user_id key used by the other news calls. The
     * payload is untyped Object.
     */
    @FormUrlEncoded
    @POST("/news/set-as-readed-by-user")
    Observable<ResultResponse<Object>> markReaded(@Field("api_key") String api_key,
                                                  @Field("id_user") long userId);

    /**
     * Sends only api_key and reads the payload as an Account array.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_balance")
    Observable<ResultResponse<Account[]>> getBalance(@Field("api_key") String api_key);

    @POST("/ajax/action_user/get_child")
    Observable<ResultResponse<List<UserInfo>>> getChildUsers(@Body Object empty);

    /**
     * Fetches one user by user_id under the given api_key. userId is primitive, so it is always
     * sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/info")
    Observable<ResultResponse<UserInfo>> getUserInfo(@Field("api_key") String api_key,
                                                     @Field("user_id") long userId);

    /**
     * Both filters are primitive ints and always sent, so neither can be omitted. The payload is a
     * Shop array.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_by_user_shop")
    Observable<ResultResponse<Shop[]>> getUsersShop(@Field("api_key") String api_key,
                                                    @Field("status") int status,
                                                    @Field("id_account") int accountId);

    /**
     * Returns an OfferMeDetail for one id_operation, under the action_account path.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/get_detail_offer_me")
    Observable<ResultResponse<OfferMeDetail>> getDetailsOfferFromUser(@Field("api_key") String api_key,
                                                                      @Field("id_operation") long id_operation);

    /**
     * The Java names are dataB and dataE, but the fields are date_b and date_e. id_opertype is an
     * int and, like the paging values, is always sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/get_operations_dict")
    Observable<ResultResponse<OperationsResult>> getOperations(@Field("api_key") String api_key,
                                                               @Field("id_account") long id_account,
                                                               @Field("id_opertype") int id_opertype,
                                                               @Field("page") int page,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("date_b") String dataB,
                                                               @Field("date_e") String dataE);

    /**
     * Sends id_service and step_number, then every non-null data entry. A data key equal to one of
     * those names adds a second field with that name rather than overriding it. The response is
     * read directly as Step, not wrapped in ResultResponse.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/step")
    Observable<Step> step(@Field("api_key") String api_key,
                          @Field("id_service") long id_service,
                          @Field("step_number") int stepNumber,
                          @FieldMap Map<String, String> data);

    /**
     * Issues a GET with the argument URL-encoded into the path, so "en" requests /lang/en.json.
     * Retrofit rejects a null lang rather than building the URL. The body is read as a
     * String-to-String HashMap.
     */
    @GET("/lang/{lang}.json")
    Observable<HashMap<String,String>> getLang(@Path("lang") String lang);

    /**
     * All identifiers are boxed, so any of id_user, id_group or id_commission_name can be left out
     * by passing null. getCommissionService below takes its ids as required ints.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout/get_commission_group_service")
    Observable<ResultResponse<CommissionService[]>> getCommissionGroupService(@Field("id_user") Long id_user,
                                                                              @Field("api_key") String api_key,
                                                                              @Field("id_group") Long id_group,
                                                                              @Field("id_commission_name") Long id_commission_name);

    /**
     * Every argument except the key is a primitive int, so each is always sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout/get_commission_service")
    Observable<ResultResponse<CommissionService[]>> getCommissionService(@Field("api_key") String key,
                                                                         @Field("id_service") int serviceId,
                                                                         @Field("id_commission_name") int nameId);

    /**
     * Two overloads share this name but hit different paths. This one posts the template's
     * contents to action_payout_template/add and reads a Long payload. The three-argument form
     * instead posts an existing operation id to action_payout/save_in_template. Here the data
     * entries follow sum in the form.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout_template/add")
    Observable<ResultResponse<Long>> addTemplate(@Field("id_user") Long id_user,
                                                 @Field("api_key") String key,
                                                 @Field("name") String name,
                                                 @Field("id_account") Long id_account,
                                                 @Field("id_service") int id_service,
                                                 @Field("sum") BigDecimal sum,
                                                 @FieldMap Map<String, String> data);

    /**
     * id_user and id_account are boxed, so passing null for id_account drops that field.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout_template/get_by_user")
    Observable<ResultResponse<Template[]>> getTemplates(@Field("id_user") Long id_user,
                                                        @Field("api_key") String key,
                                                        @Field("id_account") Long id_account);

    /**
     * status is a boxed Integer, so a null status leaves the field out.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout_template/set_status")
    Observable<ResultResponse<Boolean>> setTemplateStatus(@Field("id_user") Long userId,
                                                          @Field("api_key") String key,
                                                          @Field("id_template") Long templateId,
                                                          @Field("status") Integer status);

    /**
     * Sends only the user id and key, and reads the payload as a Subgroup array.
     */
    @FormUrlEncoded
    @POST("/ajax/action_list/denied_services_user")
    Observable<ResultResponse<Subgroup[]>> deniedServicesUser(@Field("id_user") Long id_user,
                                                              @Field("api_key") String key);

    /**
     * Takes id_service as an int. getFavoriteServices returns the stored ids as an Integer array.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/add_favorite_service")
    Observable<ResultResponse<Boolean>> addFavoriteService(@Field("id_user") Long id_user,
                                                           @Field("api_key") String key,
                                                           @Field("id_service") int id_service);

    @FormUrlEncoded
    @POST("/ajax/action_list/favorite_service")
    Observable<ResultResponse<Integer[]>> getFavoriteServices(@Field("id_user") Long id_user,
                                                              @Field("api_key") String key);

    /**
     * Returns a BeforeAction for one id_service. recreateCheckCodePayout returns the same type,
     * getCheckCodePayoutExpiresTime returns an ExpiresTime, and payout itself takes a check_code
     * field.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/before_payout")
    Observable<ResultResponse<BeforeAction>> beforePayout(@Field("id_user") Long id_user,
                                                          @Field("api_key") String key,
                                                          @Field("id_service") int id_service);

    @FormUrlEncoded
    @POST("/ajax/action_api/recreate_check_code_payout")
    Observable<ResultResponse<BeforeAction>> recreateCheckCodePayout(@Field("id_user") Long id_user,
                                                                     @Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_api/get_check_code_payout_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodePayoutExpiresTime(@Field("id_user") Long id_user,
                                                                          @Field("api_key") String key);

    /**
     * Java chooses this overload by argument types: (String, Long, String) here versus the
     * seven-argument form above. The payload is untyped Object.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout/save_in_template")
    Observable<ResultResponse<Object>> addTemplate(@Field("api_key") String key,
                                                   @Field("id_operation") Long id_operation,
                                                   @Field("name") String name);

    /**
     * The response is read as ServiceFields directly, without the ResultResponse wrapper that most
     * calls here use.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_fields_from_service")
    Observable<ServiceFields> getFieldsFromService(@Field("api_key") String key,
                                                                @Field("id_service") int id_service);

    /**
     * Reads the same payload type as getPayinServices, PayinService[], but from a different path
     * and without a shop filter.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/get_addition_accounts")
    Observable<ResultResponse<PayinService[]>> getAdditionAccounts(@Field("id_user") Long user_id,
                                                                   @Field("api_key") String key);

    /**
     * The payload is an array of String-to-Integer maps, the same shape the status-list calls
     * further down return.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_currency_from_service")
    Observable<ResultResponse<Map<String, Integer>[]>> getCurrencyFromService(@Field("api_key") String key,
                                                                          @Field("id_service") int id_service);

    /**
     * An empty map adds nothing, leaving api_key as the only field. Retrofit 1 requires a
     * form-encoded method to declare at least one field, and api_key meets that.
     */
    @FormUrlEncoded
    @POST("/ajax/action_list/list_all")
    Observable<ResultResponse<ActionList>> getFullList(@Field("api_key") String key,
                                                       @FieldMap Map<String, String> empty);

    /**
     * Returns a raw ResultResponse, so the payload's static type is lost. params[ul_name] is one
     * literal field name and is percent-encoded as params%5Bul_name%5D in the form. is_ul and html
     * are primitives and always sent, while the Boolean and Integer arguments and null strings
     * drop out when null.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/registration")
    Observable<ResultResponse> registration(@Field("like_to_call") String like_to_call,
                                            @Field("email") String email,
                                            @Field("phone") String phone,
                                            @Field("is_ul") int is_ul,
                                            @Field("params[ul_name]") String ul_name,
                                            @Field("is_resident_rf") Boolean is_resident_rf,
                                            @Field("comment") String comment,
                                            @Field("check_code_email") String check_code_email,
                                            @Field("check_code_phone") String check_code_phone,
                                            @Field("check_step") Boolean check_step,
                                            @Field("lang") Integer lang,
                                            @Field("html") boolean html,
                                            @Field("sourceRegistration") String sourceRegistration);

    /**
     * The first parameter is named email but is sent as email_or_phone, the same field the other
     * recovery calls take. password and repassword go as two separate fields, together with
     * check_code.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/recover_password")
    Observable<ResultResponse<Boolean>> recoverPassword(@Field("email_or_phone") String email,
                                                        @Field("password") String password,
                                                        @Field("repassword") String repassword,
                                                        @Field("check_code") String check_code);

    /**
     * Takes only email_or_phone and reads the payload as a String.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/before_recover_password")
    Observable<ResultResponse<String>> beforeRecoverPassword(@Field("email_or_phone") String phone);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_recover_password_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeRecoverPasswordExpiresTime(@Field("email_or_phone") String phone);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_recover_password")
    Observable<ResultResponse<Integer>> recreateCheckCodeRecoverPassword(@Field("email_or_phone") String phone);

    /**
     * Returns a raw ResultResponse. subject and text are sent as given, and null values are
     * omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/ajax/action_support/send_email")
    Observable<ResultResponse> sendFeedback(@Field("api_key") String key,
                                            @Field("subject") String subject,
                                            @Field("text") String text);

    /**
     * Identified only by id_user, with no api_key, as is getCheckCodeLoginExpiresTime below.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_login")
    Observable<ResultResponse<Integer>> recreateCheckCodeLogin(@Field("id_user") Long userId);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_login_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeLoginExpiresTime(@Field("id_user") Long userId);

    /**
     * Posts to set_data with only a name field besides the key, and returns a raw ResultResponse.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/set_data")
    Observable<ResultResponse> setName(@Field("api_key") String key,
                                              @Field("name") String name);

    /**
     * Returns StatusResponse rather than ResultResponse. id_user is primitive and always sent. The
     * add call below sends device_id instead of a user id.
     */
    @FormUrlEncoded
    @POST("/push/delete-token")
    Observable<StatusResponse> removeGcmRegistrationId(@Field("api_key") String key,
                                                               @Field("token") String token,
                                                               @Field("id_user") long userId);

    @FormUrlEncoded
    @POST("/push/add-token-android")
    Observable<ResultResponse<Object>> setGcmRegistrationId(@Field("api_key") String key,
                                                         @Field("token") String token,
                                                         @Field("device_id") String deviceId);

    /**
     * Sends id_user with no api_key. The field name is the literal "new", and a null newKey omits
     * it. The payload is a String.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/set_api_key")
    Observable<ResultResponse<String>> setApiKey(@Field("id_user") long id_user,
                                                 @Field("new") Boolean newKey);

    /**
     * The payload is an array of String-to-String maps, one request per user id.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/get_permissions")
    Observable<ResultResponse<Map<String, String>[]>> getPermissions(@Field("api_key") String key,
                                                                     @Field("id_user") long id);

    /**
     * Despite its name, this posts to calc_commission. isBack goes in the field back and is
     * omitted when null, while the primitive ids are always sent. The result is a single
     * BigDecimal, and amount is written with BigDecimal.toString.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout/calc_commission")
    Observable<ResultResponse<BigDecimal>> convert(@Field("api_key") String key,
                                                       @Field("id_account") long id_account,
                                                       @Field("id_currency_target") int id_currency_target,
                                                       @Field("id_service") int id_service,
                                                       @Field("id_group") long id_group,
                                                       @Field("amount") BigDecimal amount,
                                                       @Field("back")Boolean isBack);

    /**
     * Takes source and target account ids plus an amount, and returns a ConvertResult. The account
     * ids are primitives, so both are always sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_payout/calc_convert")
    Observable<ResultResponse<ConvertResult>> calcConvert(@Field("api_key") String key,
                                                          @Field("id_account_source") long id_account_source,
                                                          @Field("id_account_target") long id_account_target,
                                                          @Field("amount") BigDecimal amount);

    /**
     * Two overloads post to the same action_account/payin path. This one sends id_user, while the
     * other sends phone and id_shop instead. Both read a Long payload, and the amount goes in the
     * field summ.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/payin")
    Observable<ResultResponse<Long>> newPayin(@Field("api_key") String key,
                                      @Field("id_user") long id_user,
                                      @Field("summ") BigDecimal summ,
                                      @Field("id_currency") long id_currency,
                                      @Field("id_account") long id_account);

    /**
     * Java selects this overload by its parameter list: it has phone and id_shop but no id_user.
     * id_shop is a primitive long, so it is always sent.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/payin")
    Observable<ResultResponse<Long>> newPayin(@Field("api_key") String key,
                                      @Field("summ") BigDecimal summ,
                                      @Field("id_currency") long id_currency,
                                      @Field("id_account") long id_account,
                                      @Field("phone") String phone,
                                      @Field("id_shop") long id_shop);

    /**
     * Map values are Longs, written with toString. An empty map sends api_key alone.
     */
    @FormUrlEncoded
    @POST("/ajax/action_api/get_by_user_shop_diag")
    Observable<ResultResponse<ShopDiagram[]>> getShopDiagram(@Field("api_key") String key,
                                                             @FieldMap Map<String, Long> empty);

    /**
     * shopId is boxed, so a null id omits id_shop.
     */
    @FormUrlEncoded
    @POST("/ajax/action_shop/get_by_id")
    Observable<ResultResponse<Shop>> getShopInfo(@Field("api_key") String key,
                                                 @Field("id_shop") Long shopId);

    @FormUrlEncoded
    @POST("/ajax/action_offer/get_from_user_count")
    Observable<ResultResponse<Integer>> getOffersFromCount(@Field("api_key") String key,
                                                           @Field("id_user") long id_user);

    /**
     * This call and the next three share one shape: only api_key goes in, and the payload is an
     * array of String-to-Integer maps.
     */
    @FormUrlEncoded
    @POST("/ajax/action_offer/get_all_status_my_offer")
    Observable<ResultResponse<Map<String, Integer>[]>> getMyOfferStatuses(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_offer/get_all_status_me_offer")
    Observable<ResultResponse<Map<String, Integer>[]>> getMeOfferStatuses(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_payin/get_all_status")
    Observable<ResultResponse<Map<String, Integer>[]>> getPayinStatuses(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_payout/get_all_status")
    Observable<ResultResponse<Map<String, Integer>[]>> getPayoutStatuses(@Field("api_key") String key);

    /**
     * Every filter is boxed or a String, so any of them can be dropped by passing null, and
     * onlyCount is sent as true or false when given. getOffersByUser takes the identical field
     * list at a different path and returns OfferByUser instead.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/offer_from_user")
    Observable<ResultResponse<OfferFromUser[]>> getOffersFromUser(@Field("id_user") Long user_id,
                                                                  @Field("api_key") String key,
                                                                  @Field("onlyCount") Boolean isCount,
                                                                  @Field("date_b") String date_b,
                                                                  @Field("date_e") String date_e,
                                                                  @Field("status") Integer status,
                                                                  @Field("search") String search,
                                                                  @Field("page") Integer page,
                                                                  @Field("pageSize") Integer pageSize);

    @FormUrlEncoded
    @POST("/ajax/action_account/offer_by_user")
    Observable<ResultResponse<OfferByUser[]>> getOffersByUser(@Field("id_user") Long user_id,
                                                                   @Field("api_key") String key,
                                                                   @Field("onlyCount") Boolean isCount,
                                                                   @Field("date_b") String date_b,
                                                                   @Field("date_e") String date_e,
                                                                   @Field("status") Integer status,
                                                                   @Field("search") String search,
                                                                   @Field("page") Integer page,
                                                                   @Field("pageSize") Integer pageSize);

    /**
     * phone is sent as email_or_phone and time as e_time, whose string format is left to the
     * caller. The payload is read as an OfferFromUser array, the same type getOffersFromUser
     * returns.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/expose_offer")
    Observable<ResultResponse<OfferFromUser[]>> exposeOffer(@Field("id_user") Long user_id,
                                                            @Field("api_key") String key,
                                                            @Field("id_account") Long id_account,
                                                            @Field("id_shop") Long id_shop,
                                                            @Field("id_currency") Integer id_currency,
                                                            @Field("amount") BigDecimal amount,
                                                            @Field("descr") String descr,
                                                            @Field("email_or_phone") String phone,
                                                            @Field("e_time") String time);

    /**
     * Sends both sides of the move: summ with id_currency for id_accounting_from, and summ_buy
     * with id_currency_buy for id_accounting_to. The ids and currencies are primitives and always
     * sent. Null amounts, a null check_code or a null comment are left out.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/transfer")
    Observable<ResultResponse<Object>> transfer(@Field("api_key") String key,
                                                @Field("id_accounting_from") long id_accounting_from,
                                                @Field("id_accounting_to") long id_accounting_to,
                                                @Field("summ") BigDecimal summ,
                                                @Field("summ_buy") BigDecimal summ_buy,
                                                @Field("id_currency") int id_currency,
                                                @Field("id_currency_buy") int id_currency_buy,
                                                @Field("check_code") String check_code,
                                                @Field("comment") String comment);

    /**
     * Every argument but the key is boxed, so a null status or operation id omits that field.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/status_payin")
    Observable<ResultResponse<Object>> setStatusPayin(@Field("id_user") Long user_id,
                                                      @Field("api_key") String key,
                                                      @Field("id_operation") Long id_operation,
                                                      @Field("status") Integer status);

    /**
     * The email and phone confirmation calls come in parallel pairs. There is a before_confirm_*
     * call, a get_check_code_confirm_*_expires_time call, a confirm_* call that takes a
     * check_code, and a recreate_check_code_confirm_* call that also sends id_user.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/before_confirm_email")
    Observable<ResultResponse> beforeConfirmEmail(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/before_confirm_phone")
    Observable<ResultResponse> beforeConfirmPhone(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_confirm_email_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeConfirmEmailExpiresTime(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_confirm_phone_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeConfirmPhoneExpiresTime(@Field("api_key") String key);

    /**
     * Sends the code as check_code and reads a Boolean payload.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/confirm_email")
    Observable<ResultResponse<Boolean>> confirmEmail(@Field("api_key") String key,
                                                      @Field("check_code") String code);

    @FormUrlEncoded
    @POST("/ajax/action_user/confirm_phone")
    Observable<ResultResponse<Boolean>> confirmPhone(@Field("api_key") String key,
                                                     @Field("check_code") String code);

    /**
     * Unlike the other confirmation calls, the two recreate calls send id_user as well as the key.
     * A null userId omits it.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_confirm_email")
    Observable<ResultResponse<Integer>> recreateCheckCodeConfirmEmail(@Field("id_user") Long userId,
                                                               @Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_confirm_phone")
    Observable<ResultResponse<Integer>> recreateCheckCodeConfirmPhone(@Field("id_user") Long userId,
                                                               @Field("api_key") String key);

    /**
     * The change calls mirror the confirmation ones. There are before_change_* calls, change_*
     * calls with a check_code, get_check_code_change_*_expires_time calls and
     * recreate_check_code_change_* calls.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/before_change_password")
    Observable<ResultResponse> beforeChangePassword(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/before_change_email")
    Observable<ResultResponse> beforeChangeEmail(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/before_change_phone")
    Observable<ResultResponse> beforeChangePhone(@Field("api_key") String key);

    /**
     * password and repassword travel as two separate fields, followed by check_code.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/change_password")
    Observable<ResultResponse<Boolean>> changePassword(@Field("api_key") String key,
                                                @Field("password") String password,
                                                @Field("repassword") String repassword,
                                                @Field("check_code") String check_code);


    @FormUrlEncoded
    @POST("/ajax/action_user/change_email")
    Observable<ResultResponse<Boolean>> changeEmail(@Field("api_key") String key,
                                                       @Field("email") String email,
                                                       @Field("check_code") String check_code);


    @FormUrlEncoded
    @POST("/ajax/action_user/change_phone")
    Observable<ResultResponse<Boolean>> changePhone(@Field("api_key") String key,
                                                    @Field("phone") String phone,
                                                    @Field("check_code") String check_code);

    /**
     * Sends only the key and a prefix string, and reads a Boolean payload.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/sms_voice_code")
    Observable<ResultResponse<Boolean>> smsVoiceCode(@Field("api_key") String key,
                                                        @Field("prefix") String prefix);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_change_password_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeChangePasswordExpiresTime(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_change_email_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeChangeEmailExpiresTime(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_change_phone_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeChangePhoneExpiresTime(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_change_password")
    Observable<ResultResponse<Integer>> recreateCheckCodeChangePassword(@Field("id_user") Long userId,
                                                                       @Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_change_email")
    Observable<ResultResponse<Integer>> recreateCheckCodeChangeEmail(@Field("id_user") Long userId,
                                                                           @Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_change_phone")
    Observable<ResultResponse<Integer>> recreateCheckCodeChangePhone(@Field("id_user") Long userId,
                                                                     @Field("api_key") String key);

    /**
     * Returns a BeforeAction, as beforePayout and beforeTransfer do. The change and confirm
     * before-calls return a raw ResultResponse instead.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/before_save_secure")
    Observable<ResultResponse<BeforeAction>> beforeSaveSecure(@Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/recreate_check_code_confirm_save_secure")
    Observable<ResultResponse<Integer>> recreateCheckCodeConfirmSaveSecure(@Field("id_user") Long userId,
                                                                           @Field("api_key") String key);

    @FormUrlEncoded
    @POST("/ajax/action_user/get_check_code_confirm_save_secure_expires_time")
    Observable<ResultResponse<ExpiresTime>> getCheckCodeConfirmSecureExpiresTime(@Field("api_key") String key);

    /**
     * secure[confirmation_login] and secure[confirmation_payout] are literal field names,
     * percent-encoded like params[ul_name] in registration. Either Integer is omitted when null.
     */
    @FormUrlEncoded
    @POST("/ajax/action_user/confirm_save_secure")
    Observable<ResultResponse<Boolean>> confirmSaveSecure(@Field("api_key") String key,
                                                           @Field("secure[confirmation_login]") Integer confirmationLogin,
                                                           @Field("secure[confirmation_payout]") Integer confirmationPayout,
                                                           @Field("check_code") String checkCode);

    /**
     * Takes only the key and returns a BeforeAction. transfer itself takes a check_code field.
     */
    @FormUrlEncoded
    @POST("/ajax/action_account/before_transfer")
    Observable<ResultResponse<BeforeAction>> beforeTransfer(@Field("api_key") String key);
}
