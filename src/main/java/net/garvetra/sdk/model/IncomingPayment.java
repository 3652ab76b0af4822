/*
 * Holds one incoming payment as read from JSON: ids, amounts, timestamps, cashier details, status
 * and gate data. Besides getters and setters, it builds an account number from the two inner ids.
 * It also answers whether the payment can be cancelled or paid by passing its type, status and
 * partial flag to static methods of PayinDetail, so those rules are not kept in this class.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class IncomingPayment {
    @Expose
    private Long id;

    @Expose
    @SerializedName("inner_id_payin")
    private Long innerIdPayin;

    @Expose
    @SerializedName("inner_id_user")
    private Long innerIdUser;

    /**
     * This is a primitive int, like status, so an absent key leaves 0 where a boxed field would be
     * null. The value feeds canCancel and canPay.
     */
    @Expose
    @SerializedName("type_in")
    private int typeIn;

    /**
     * Kept as JSON text, while crtime and unfreezeTime are Date fields. Their reading depends on
     * the date handling of whichever Gson reads this class, since no format is declared here.
     */
    @Expose
    @SerializedName("time_input")
    private String timeInput;

    @Expose
    private Date crtime;

    @Expose
    @SerializedName("unfreeze_time")
    private Date unfreezeTime;

    /**
     * Only sum is a BigDecimal. totalPayed, sumToUser and gateCommission are Strings and must be
     * parsed before any arithmetic.
     */
    @Expose
    private BigDecimal sum;

    @Expose
    @SerializedName("order_id")
    private Long orderId;

    @Expose
    @SerializedName("total_payed")
    private String totalPayed;

    @Expose
    @SerializedName("sum_to_user")
    private String sumToUser;

    @Expose
    @SerializedName("id_currency")
    private Integer idCurrency;

    @Expose
    @SerializedName("id_group")
    private Long idGroup;

    @Expose
    @SerializedName("cashier_email")
    private String cashierEmail;

    @Expose
    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * cashier_id and cashier_inner_id are two distinct keys, and both are kept; nothing here
     * relates one to the other.
     */
    @Expose
    @SerializedName("cashier_id")
    private Long cashierId;

    @Expose
    @SerializedName("cashier_inner_id")
    private Long cashierInnerId;

    @Expose
    private String shop;

    @Expose
    private Long payer;

    @Expose
    @SerializedName("to_contact")
    private String toContact;

    @Expose
    private int status;

    @Expose
    @SerializedName("num_tries")
    private Long numTries;

    @Expose
    @SerializedName("callback_status")
    private Long callbackStatus;

    /**
     * This is boxed and may be null. It is passed as is to PayinDetail, which decides what null
     * means there.
     */
    @Expose
    private Boolean partial;

    @Expose
    @SerializedName("id_gate")
    private Long idGate;

    @Expose
    @SerializedName("code_currency")
    private String codeCurrency;

    @Expose
    @SerializedName("gate_commission")
    private String gateCommission;

    @Expose
    @SerializedName("cashier_phone")
    private String cashierPhone;

    /**
     * Gson uses this no-argument constructor, and every field starts as null or 0 until it is set.
     */
    public IncomingPayment() {
    }

    public Long getCashierInnerId() {
        return cashierInnerId;
    }

    public void setCashierInnerId(Long cashierInnerId) {
        this.cashierInnerId = cashierInnerId;
    }

    public String getCashierEmail() {
        return cashierEmail;
    }

    public void setCashierEmail(String cashierEmail) {
        this.cashierEmail = cashierEmail;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Long getCashierId() {
        return cashierId;
    }

    public void setCashierId(Long cashierId) {
        this.cashierId = cashierId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInnerIdPayin() {
        return innerIdPayin;
    }

    public void setInnerIdPayin(Long innerIdPayin) {
        this.innerIdPayin = innerIdPayin;
    }

    public Long getInnerIdUser() {
        return innerIdUser;
    }

    public void setInnerIdUser(Long innerIdUser) {
        this.innerIdUser = innerIdUser;
    }

    public int getTypeIn() {
        return typeIn;
    }

    public void setTypeIn(int typeIn) {
        this.typeIn = typeIn;
    }

    public String getTimeInput() {
        return timeInput;
    }

    public void setTimeInput(String timeInput) {
        this.timeInput = timeInput;
    }

    public Date getCrtime() {
        return crtime;
    }

    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    public Date getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(Date unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getTotalPayed() {
        return totalPayed;
    }

    public void setTotalPayed(String totalPayed) {
        this.totalPayed = totalPayed;
    }

    public String getSumToUser() {
        return sumToUser;
    }

    public void setSumToUser(String sumToUser) {
        this.sumToUser = sumToUser;
    }

    public Integer getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    public Long getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(Long idGroup) {
        this.idGroup = idGroup;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public Long getPayer() {
        return payer;
    }

    public void setPayer(Long payer) {
        this.payer = payer;
    }

    public String getToContact() {
        return toContact;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getNumTries() {
        return numTries;
    }

    public void setNumTries(Long numTries) {
        this.numTries = numTries;
    }

    public Long getCallbackStatus() {
        return callbackStatus;
    }

    public void setCallbackStatus(Long callbackStatus) {
        this.callbackStatus = callbackStatus;
    }

    public Boolean getPartial() {
        return partial;
    }

    public void setPartial(Boolean partial) {
        this.partial = partial;
    }

    public Long getIdGate() {
        return idGate;
    }

    public void setIdGate(Long idGate) {
        this.idGate = idGate;
    }

    public String getCodeCurrency() {
        return codeCurrency;
    }

    public void setCodeCurrency(String codeCurrency) {
        this.codeCurrency = codeCurrency;
    }

    public String getGateCommission() {
        return gateCommission;
    }

    public void setGateCommission(String gateCommission) {
        this.gateCommission = gateCommission;
    }

    /**
     * Pads each id to at least six digits with zeros and joins them with a hyphen: innerIdUser 42
     * and innerIdPayin 7 give "000042-000007". Six is only a minimum width, so 1234567 stays seven
     * digits.
     */
    public String getAccountNumber() {
        return String.format("%06d-%06d", getInnerIdUser(), getInnerIdPayin());
    }

    /**
     * The rule is not kept here: the result is whatever PayinDetail.canCancel returns for the
     * current typeIn, status and partial, read at call time.
     */
    public boolean canCancel() {
        return PayinDetail.canCancel(typeIn, status, partial);
    }

    /**
     * Uses the same delegation as canCancel, to PayinDetail.canPay with the same three values.
     */
    public boolean canPay() {
        return PayinDetail.canPay(typeIn, status, partial);
    }

    public String getCashierPhone() {
        return cashierPhone;
    }

    public void setCashierPhone(String cashierPhone) {
        this.cashierPhone = cashierPhone;
    }
}
