package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson model of one operation record. Each field maps to the JSON key named in its
 * annotation.
 */
public class Operation {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("id_usr")
    @Expose
    private Long idUsr;

    /**
     * Fields typed Object take whatever Gson finds in the JSON: a String, a Double for any number,
     * a Boolean, a Map, a List, or null. Callers must check the runtime type before they cast.
     */
    @SerializedName("id_shop")
    @Expose
    private Object idShop;

    /**
     * The sum is kept as the raw string from the JSON. Convert it to BigDecimal before doing any
     * arithmetic so no precision is lost.
     */
    @SerializedName("sum")
    @Expose
    private String sum;

    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    /**
     * The status here is a Long, while the offer models use Integer. The two are not
     * interchangeable when compared or unboxed.
     */
    @SerializedName("status")
    @Expose
    private Long status;

    @SerializedName("id_account")
    @Expose
    private Long idAccount;

    /**
     * Boxed so that a missing key stays null. Unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("partial")
    @Expose
    private Boolean partial;

    /**
     * The creation time stays an unparsed string here. Offer, by contrast, holds a Date.
     */
    @SerializedName("crtime")
    @Expose
    private String crtime;

    @SerializedName("done_time")
    @Expose
    private Object doneTime;

    @SerializedName("descr")
    @Expose
    private String descr;

    @SerializedName("callback_status")
    @Expose
    private Long callbackStatus;

    @SerializedName("last_try")
    @Expose
    private Object lastTry;

    @SerializedName("num_tries")
    @Expose
    private Long numTries;

    @SerializedName("id_gate_done")
    @Expose
    private Object idGateDone;

    @SerializedName("id_group_done")
    @Expose
    private Object idGroupDone;

    @SerializedName("order_id")
    @Expose
    private Object orderId;

    @SerializedName("id_transition_account")
    @Expose
    private Object idTransitionAccount;

    @SerializedName("to_account_id")
    @Expose
    private Object toAccountId;

    @SerializedName("to_user_id")
    @Expose
    private Long toUserId;

    @SerializedName("to_contact")
    @Expose
    private Object toContact;

    @SerializedName("id_service_done")
    @Expose
    private Object idServiceDone;

    @SerializedName("type_in")
    @Expose
    private Long typeIn;

    @SerializedName("extra")
    @Expose
    private Object extra;

    /**
     * Boxed Long fields such as this one are null when the key is missing, so check them before
     * unboxing.
     */
    @SerializedName("inner_id")
    @Expose
    private Long innerId;

    @SerializedName("redirect")
    @Expose
    private Long redirect;

    /**
     * The eTime accessors are spelled getETime and setETime. Only the field name, through the
     * annotation, controls the JSON key.
     */
    @SerializedName("e_time")
    @Expose
    private String eTime;

    @SerializedName("agent_name")
    @Expose
    private String agentName;

    @SerializedName("email")
    @Expose
    private Object email;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("agent_time")
    @Expose
    private Object agentTime;

    /**
     * Gson reads a numeric JSON value into an Object field as a Double. Amounts in this field can
     * therefore lose exact decimal digits.
     */
    @SerializedName("sum_to_user")
    @Expose
    private Object sumToUser;

    @SerializedName("unfreeze_time")
    @Expose
    private Object unfreezeTime;

    @SerializedName("id_operation")
    @Expose
    private Object idOperation;

    /**
     * The rate is kept as the raw string from the JSON, like sum.
     */
    @SerializedName("course")
    @Expose
    private String course;

    @SerializedName("income_sum")
    @Expose
    private Object incomeSum;

    @SerializedName("id_currency_income")
    @Expose
    private Object idCurrencyIncome;

    @SerializedName("id_cruser")
    @Expose
    private Long idCruser;

    @SerializedName("success_url")
    @Expose
    private Object successUrl;

    @SerializedName("fail_url")
    @Expose
    private Object failUrl;

    @SerializedName("sign")
    @Expose
    private Object sign;

    @SerializedName("id_pref")
    @Expose
    private Object idPref;

    @SerializedName("bitcoin_input_address")
    @Expose
    private Object bitcoinInputAddress;

    /**
     * Typed Object here, while Offer reads the same key as BigDecimal. Code that moves values
     * between the two models must convert them.
     */
    @SerializedName("total_payed")
    @Expose
    private Object totalPayed;

    @SerializedName("id_payout")
    @Expose
    private Object idPayout;

    @SerializedName("bitcoin_hash")
    @Expose
    private Object bitcoinHash;

    @SerializedName("add_info")
    @Expose
    private Object addInfo;

    @SerializedName("override_gate_commission")
    @Expose
    private Object overrideGateCommission;

    @SerializedName("override_client_commission")
    @Expose
    private Object overrideClientCommission;

    @SerializedName("gate_commission")
    @Expose
    private Object gateCommission;

    @SerializedName("course_account")
    @Expose
    private Object courseAccount;

    @SerializedName("id_commission")
    @Expose
    private Object idCommission;

    @SerializedName("id_user_payer")
    @Expose
    private Object idUserPayer;

    @SerializedName("payments_out_id")
    @Expose
    private Object paymentsOutId;

    @SerializedName("id_transiter")
    @Expose
    private Object idTransiter;

    @SerializedName("transit_service")
    @Expose
    private Object transitService;

    @SerializedName("account_from_id")
    @Expose
    private Object accountFromId;

    @SerializedName("response_id_gateway")
    @Expose
    private Object responseIdGateway;

    @SerializedName("admin_date")
    @Expose
    private Object adminDate;

    @SerializedName("cntime")
    @Expose
    private Object cntime;

    @SerializedName("bank_rate")
    @Expose
    private Object bankRate;

    @SerializedName("host")
    @Expose
    private Object host;

    @SerializedName("lang_label")
    @Expose
    private Object langLabel;

    @SerializedName("shop_url")
    @Expose
    private Object shopUrl;

    /**
     * 
     * @return
     *     The id
     */
    public Long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The idUsr
     */
    public Long getIdUsr() {
        return idUsr;
    }

    /**
     * 
     * @param idUsr
     *     The id_usr
     */
    public void setIdUsr(Long idUsr) {
        this.idUsr = idUsr;
    }

    /**
     * 
     * @return
     *     The idShop
     */
    public Object getIdShop() {
        return idShop;
    }

    /**
     * 
     * @param idShop
     *     The id_shop
     */
    public void setIdShop(Object idShop) {
        this.idShop = idShop;
    }

    /**
     * 
     * @return
     *     The sum
     */
    public String getSum() {
        return sum;
    }

    /**
     * 
     * @param sum
     *     The sum
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * 
     * @return
     *     The idCurrency
     */
    public Integer getIdCurrency() {
        return idCurrency;
    }

    /**
     * 
     * @param idCurrency
     *     The id_currency
     */
    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Long getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The idAccount
     */
    public Long getIdAccount() {
        return idAccount;
    }

    /**
     * 
     * @param idAccount
     *     The id_account
     */
    public void setIdAccount(Long idAccount) {
        this.idAccount = idAccount;
    }

    /**
     * 
     * @return
     *     The partial
     */
    public Boolean getPartial() {
        return partial;
    }

    /**
     * 
     * @param partial
     *     The partial
     */
    public void setPartial(Boolean partial) {
        this.partial = partial;
    }

    /**
     * 
     * @return
     *     The crtime
     */
    public String getCrtime() {
        return crtime;
    }

    /**
     * 
     * @param crtime
     *     The crtime
     */
    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    /**
     * 
     * @return
     *     The doneTime
     */
    public Object getDoneTime() {
        return doneTime;
    }

    /**
     * 
     * @param doneTime
     *     The done_time
     */
    public void setDoneTime(Object doneTime) {
        this.doneTime = doneTime;
    }

    /**
     * 
     * @return
     *     The descr
     */
    public String getDescr() {
        return descr;
    }

    /**
     * 
     * @param descr
     *     The descr
     */
    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * 
     * @return
     *     The callbackStatus
     */
    public Long getCallbackStatus() {
        return callbackStatus;
    }

    /**
     * 
     * @param callbackStatus
     *     The callback_status
     */
    public void setCallbackStatus(Long callbackStatus) {
        this.callbackStatus = callbackStatus;
    }

    /**
     * 
     * @return
     *     The lastTry
     */
    public Object getLastTry() {
        return lastTry;
    }

    /**
     * 
     * @param lastTry
     *     The last_try
     */
    public void setLastTry(Object lastTry) {
        this.lastTry = lastTry;
    }

    /**
     * 
     * @return
     *     The numTries
     */
    public Long getNumTries() {
        return numTries;
    }

    /**
     * 
     * @param numTries
     *     The num_tries
     */
    public void setNumTries(Long numTries) {
        this.numTries = numTries;
    }

    /**
     * 
     * @return
     *     The idGateDone
     */
    public Object getIdGateDone() {
        return idGateDone;
    }

    /**
     * 
     * @param idGateDone
     *     The id_gate_done
     */
    public void setIdGateDone(Object idGateDone) {
        this.idGateDone = idGateDone;
    }

    /**
     * 
     * @return
     *     The idGroupDone
     */
    public Object getIdGroupDone() {
        return idGroupDone;
    }

    /**
     * 
     * @param idGroupDone
     *     The id_group_done
     */
    public void setIdGroupDone(Object idGroupDone) {
        this.idGroupDone = idGroupDone;
    }

    /**
     * 
     * @return
     *     The orderId
     */
    public Object getOrderId() {
        return orderId;
    }

    /**
     * 
     * @param orderId
     *     The order_id
     */
    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    /**
     * 
     * @return
     *     The idTransitionAccount
     */
    public Object getIdTransitionAccount() {
        return idTransitionAccount;
    }

    /**
     * 
     * @param idTransitionAccount
     *     The id_transition_account
     */
    public void setIdTransitionAccount(Object idTransitionAccount) {
        this.idTransitionAccount = idTransitionAccount;
    }

    /**
     * 
     * @return
     *     The toAccountId
     */
    public Object getToAccountId() {
        return toAccountId;
    }

    /**
     * 
     * @param toAccountId
     *     The to_account_id
     */
    public void setToAccountId(Object toAccountId) {
        this.toAccountId = toAccountId;
    }

    /**
     * 
     * @return
     *     The toUserId
     */
    public Long getToUserId() {
        return toUserId;
    }

    /**
     * 
     * @param toUserId
     *     The to_user_id
     */
    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * 
     * @return
     *     The toContact
     */
    public Object getToContact() {
        return toContact;
    }

    /**
     * 
     * @param toContact
     *     The to_contact
     */
    public void setToContact(Object toContact) {
        this.toContact = toContact;
    }

    /**
     * 
     * @return
     *     The idServiceDone
     */
    public Object getIdServiceDone() {
        return idServiceDone;
    }

    /**
     * 
     * @param idServiceDone
     *     The id_service_done
     */
    public void setIdServiceDone(Object idServiceDone) {
        this.idServiceDone = idServiceDone;
    }

    /**
     * 
     * @return
     *     The typeIn
     */
    public Long getTypeIn() {
        return typeIn;
    }

    /**
     * 
     * @param typeIn
     *     The type_in
     */
    public void setTypeIn(Long typeIn) {
        this.typeIn = typeIn;
    }

    /**
     * 
     * @return
     *     The extra
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * 
     * @param extra
     *     The extra
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * 
     * @return
     *     The innerId
     */
    public Long getInnerId() {
        return innerId;
    }

    /**
     * 
     * @param innerId
     *     The inner_id
     */
    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    /**
     * 
     * @return
     *     The redirect
     */
    public Long getRedirect() {
        return redirect;
    }

    /**
     * 
     * @param redirect
     *     The redirect
     */
    public void setRedirect(Long redirect) {
        this.redirect = redirect;
    }

    /**
     * 
     * @return
     *     The eTime
     */
    public String getETime() {
        return eTime;
    }

    /**
     * 
     * @param eTime
     *     The e_time
     */
    public void setETime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * 
     * @return
     *     The agentName
     */
    public String getAgentName() {
        return agentName;
    }

    /**
     * 
     * @param agentName
     *     The agent_name
     */
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * 
     * @return
     *     The email
     */
    public Object getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(Object email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The agentTime
     */
    public Object getAgentTime() {
        return agentTime;
    }

    /**
     * 
     * @param agentTime
     *     The agent_time
     */
    public void setAgentTime(Object agentTime) {
        this.agentTime = agentTime;
    }

    /**
     * 
     * @return
     *     The sumToUser
     */
    public Object getSumToUser() {
        return sumToUser;
    }

    /**
     * 
     * @param sumToUser
     *     The sum_to_user
     */
    public void setSumToUser(Object sumToUser) {
        this.sumToUser = sumToUser;
    }

    /**
     * 
     * @return
     *     The unfreezeTime
     */
    public Object getUnfreezeTime() {
        return unfreezeTime;
    }

    /**
     * 
     * @param unfreezeTime
     *     The unfreeze_time
     */
    public void setUnfreezeTime(Object unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    /**
     * 
     * @return
     *     The idOperation
     */
    public Object getIdOperation() {
        return idOperation;
    }

    /**
     * 
     * @param idOperation
     *     The id_operation
     */
    public void setIdOperation(Object idOperation) {
        this.idOperation = idOperation;
    }

    /**
     * 
     * @return
     *     The course
     */
    public String getCourse() {
        return course;
    }

    /**
     * 
     * @param course
     *     The course
     */
    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * 
     * @return
     *     The incomeSum
     */
    public Object getIncomeSum() {
        return incomeSum;
    }

    /**
     * 
     * @param incomeSum
     *     The income_sum
     */
    public void setIncomeSum(Object incomeSum) {
        this.incomeSum = incomeSum;
    }

    /**
     * 
     * @return
     *     The idCurrencyIncome
     */
    public Object getIdCurrencyIncome() {
        return idCurrencyIncome;
    }

    /**
     * 
     * @param idCurrencyIncome
     *     The id_currency_income
     */
    public void setIdCurrencyIncome(Object idCurrencyIncome) {
        this.idCurrencyIncome = idCurrencyIncome;
    }

    /**
     * 
     * @return
     *     The idCruser
     */
    public Long getIdCruser() {
        return idCruser;
    }

    /**
     * 
     * @param idCruser
     *     The id_cruser
     */
    public void setIdCruser(Long idCruser) {
        this.idCruser = idCruser;
    }

    /**
     * 
     * @return
     *     The successUrl
     */
    public Object getSuccessUrl() {
        return successUrl;
    }

    /**
     * 
     * @param successUrl
     *     The success_url
     */
    public void setSuccessUrl(Object successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * 
     * @return
     *     The failUrl
     */
    public Object getFailUrl() {
        return failUrl;
    }

    /**
     * 
     * @param failUrl
     *     The fail_url
     */
    public void setFailUrl(Object failUrl) {
        this.failUrl = failUrl;
    }

    /**
     * 
     * @return
     *     The sign
     */
    public Object getSign() {
        return sign;
    }

    /**
     * 
     * @param sign
     *     The sign
     */
    public void setSign(Object sign) {
        this.sign = sign;
    }

    /**
     * 
     * @return
     *     The idPref
     */
    public Object getIdPref() {
        return idPref;
    }

    /**
     * 
     * @param idPref
     *     The id_pref
     */
    public void setIdPref(Object idPref) {
        this.idPref = idPref;
    }

    /**
     * 
     * @return
     *     The bitcoinInputAddress
     */
    public Object getBitcoinInputAddress() {
        return bitcoinInputAddress;
    }

    /**
     * 
     * @param bitcoinInputAddress
     *     The bitcoin_input_address
     */
    public void setBitcoinInputAddress(Object bitcoinInputAddress) {
        this.bitcoinInputAddress = bitcoinInputAddress;
    }

    /**
     * 
     * @return
     *     The totalPayed
     */
    public Object getTotalPayed() {
        return totalPayed;
    }

    /**
     * 
     * @param totalPayed
     *     The total_payed
     */
    public void setTotalPayed(Object totalPayed) {
        this.totalPayed = totalPayed;
    }

    /**
     * 
     * @return
     *     The idPayout
     */
    public Object getIdPayout() {
        return idPayout;
    }

    /**
     * 
     * @param idPayout
     *     The id_payout
     */
    public void setIdPayout(Object idPayout) {
        this.idPayout = idPayout;
    }

    /**
     * 
     * @return
     *     The bitcoinHash
     */
    public Object getBitcoinHash() {
        return bitcoinHash;
    }

    /**
     * 
     * @param bitcoinHash
     *     The bitcoin_hash
     */
    public void setBitcoinHash(Object bitcoinHash) {
        this.bitcoinHash = bitcoinHash;
    }

    /**
     * 
     * @return
     *     The addInfo
     */
    public Object getAddInfo() {
        return addInfo;
    }

    /**
     * 
     * @param addInfo
     *     The add_info
     */
    public void setAddInfo(Object addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * 
     * @return
     *     The overrideGateCommission
     */
    public Object getOverrideGateCommission() {
        return overrideGateCommission;
    }

    /**
     * 
     * @param overrideGateCommission
     *     The override_gate_commission
     */
    public void setOverrideGateCommission(Object overrideGateCommission) {
        this.overrideGateCommission = overrideGateCommission;
    }

    /**
     * 
     * @return
     *     The overrideClientCommission
     */
    public Object getOverrideClientCommission() {
        return overrideClientCommission;
    }

    /**
     * 
     * @param overrideClientCommission
     *     The override_client_commission
     */
    public void setOverrideClientCommission(Object overrideClientCommission) {
        this.overrideClientCommission = overrideClientCommission;
    }

    /**
     * 
     * @return
     *     The gateCommission
     */
    public Object getGateCommission() {
        return gateCommission;
    }

    /**
     * 
     * @param gateCommission
     *     The gate_commission
     */
    public void setGateCommission(Object gateCommission) {
        this.gateCommission = gateCommission;
    }

    /**
     * 
     * @return
     *     The courseAccount
     */
    public Object getCourseAccount() {
        return courseAccount;
    }

    /**
     * 
     * @param courseAccount
     *     The course_account
     */
    public void setCourseAccount(Object courseAccount) {
        this.courseAccount = courseAccount;
    }

    /**
     * 
     * @return
     *     The idCommission
     */
    public Object getIdCommission() {
        return idCommission;
    }

    /**
     * 
     * @param idCommission
     *     The id_commission
     */
    public void setIdCommission(Object idCommission) {
        this.idCommission = idCommission;
    }

    /**
     * 
     * @return
     *     The idUserPayer
     */
    public Object getIdUserPayer() {
        return idUserPayer;
    }

    /**
     * 
     * @param idUserPayer
     *     The id_user_payer
     */
    public void setIdUserPayer(Object idUserPayer) {
        this.idUserPayer = idUserPayer;
    }

    /**
     * 
     * @return
     *     The paymentsOutId
     */
    public Object getPaymentsOutId() {
        return paymentsOutId;
    }

    /**
     * 
     * @param paymentsOutId
     *     The payments_out_id
     */
    public void setPaymentsOutId(Object paymentsOutId) {
        this.paymentsOutId = paymentsOutId;
    }

    /**
     * 
     * @return
     *     The idTransiter
     */
    public Object getIdTransiter() {
        return idTransiter;
    }

    /**
     * 
     * @param idTransiter
     *     The id_transiter
     */
    public void setIdTransiter(Object idTransiter) {
        this.idTransiter = idTransiter;
    }

    /**
     * 
     * @return
     *     The transitService
     */
    public Object getTransitService() {
        return transitService;
    }

    /**
     * 
     * @param transitService
     *     The transit_service
     */
    public void setTransitService(Object transitService) {
        this.transitService = transitService;
    }

    /**
     * 
     * @return
     *     The accountFromId
     */
    public Object getAccountFromId() {
        return accountFromId;
    }

    /**
     * 
     * @param accountFromId
     *     The account_from_id
     */
    public void setAccountFromId(Object accountFromId) {
        this.accountFromId = accountFromId;
    }

    /**
     * 
     * @return
     *     The responseIdGateway
     */
    public Object getResponseIdGateway() {
        return responseIdGateway;
    }

    /**
     * 
     * @param responseIdGateway
     *     The response_id_gateway
     */
    public void setResponseIdGateway(Object responseIdGateway) {
        this.responseIdGateway = responseIdGateway;
    }

    /**
     * 
     * @return
     *     The adminDate
     */
    public Object getAdminDate() {
        return adminDate;
    }

    /**
     * 
     * @param adminDate
     *     The admin_date
     */
    public void setAdminDate(Object adminDate) {
        this.adminDate = adminDate;
    }

    /**
     * 
     * @return
     *     The cntime
     */
    public Object getCntime() {
        return cntime;
    }

    /**
     * 
     * @param cntime
     *     The cntime
     */
    public void setCntime(Object cntime) {
        this.cntime = cntime;
    }

    /**
     * 
     * @return
     *     The bankRate
     */
    public Object getBankRate() {
        return bankRate;
    }

    /**
     * 
     * @param bankRate
     *     The bank_rate
     */
    public void setBankRate(Object bankRate) {
        this.bankRate = bankRate;
    }

    /**
     * 
     * @return
     *     The host
     */
    public Object getHost() {
        return host;
    }

    /**
     * 
     * @param host
     *     The host
     */
    public void setHost(Object host) {
        this.host = host;
    }

    /**
     * 
     * @return
     *     The langLabel
     */
    public Object getLangLabel() {
        return langLabel;
    }

    /**
     * 
     * @param langLabel
     *     The lang_label
     */
    public void setLangLabel(Object langLabel) {
        this.langLabel = langLabel;
    }

    /**
     * 
     * @return
     *     The shopUrl
     */
    public Object getShopUrl() {
        return shopUrl;
    }

    /**
     * 
     * @param shopUrl
     *     The shop_url
     */
    public void setShopUrl(Object shopUrl) {
        this.shopUrl = shopUrl;
    }

}
