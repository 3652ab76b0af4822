/*
 * Holds per-event notification settings that Gson fills from JSON or writes back to it. There is
 * one Integer field per snake_case key, and the key is the one named in that field's
 * @SerializedName annotation. Callers read and change values through plain getters and setters,
 * which neither check nor convert what they store. Because every field is a boxed Integer, a key
 * missing from the JSON leaves its field null rather than 0. The one derived method,
 * isNoticeClientPaymentSms, turns a single field into a boolean, and no call order is required.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one, and
 * every field starts as null until deserialization or a setter fills it. equals, hashCode and
 * toString are not overridden, so two instances holding identical values are still unequal under
 * equals.
 */
public class Notice {

    @SerializedName("notice_client_sms")
    @Expose
    private Integer noticeClientSms;
    /**
     * A JSON null and an absent key both leave this field null. A number is boxed exactly as
     * given, with no range check, so 0, 1 and 7 are all stored unchanged.
     */
    @SerializedName("notice_client_sms_invoice")
    @Expose
    private Integer noticeClientSmsInvoice;
    /**
     * The paired _sms and _email keys are independent fields; setting one never touches the other.
     */
    @SerializedName("notice_client_email")
    @Expose
    private Integer noticeClientEmail;
    /**
     * isNoticeClientPaymentSms reads only this field, so changing this field's type or its key
     * string changes that method's result.
     */
    @SerializedName("notice_client_payment_sms")
    @Expose
    private Integer noticeClientPaymentSms;
    @SerializedName("notice_client_payment_email")
    @Expose
    private Integer noticeClientPaymentEmail;
    /**
     * Gson matches keys character for character and does not shorten or normalise them. A long key
     * like this one must appear in the JSON exactly as written.
     */
    @SerializedName("notice_client_email_invoice_from_shop")
    @Expose
    private Integer noticeClientEmailInvoiceFromShop;
    /**
     * The merchant fields follow the same nullable-Integer rule as the client fields; nothing in
     * this class links a merchant value to a client value.
     */
    @SerializedName("notice_merchant_sms")
    @Expose
    private Integer noticeMerchantSms;
    @SerializedName("notice_merchant_email")
    @Expose
    private Integer noticeMerchantEmail;
    /**
     * The payout keys come as fail/good pairs on each channel. Each of the four is stored
     * separately, so a JSON object carrying only the fail keys leaves both good fields null.
     */
    @SerializedName("notice_client_sms_payout_fail")
    @Expose
    private Integer noticeClientSmsPayoutFail;
    @SerializedName("notice_client_email_payout_fail")
    @Expose
    private Integer noticeClientEmailPayoutFail;
    @SerializedName("notice_client_sms_payout_good")
    @Expose
    private Integer noticeClientSmsPayoutGood;
    @SerializedName("notice_client_email_payout_good")
    @Expose
    private Integer noticeClientEmailPayoutGood;
    /**
     * The login settings are ordinary fields too; no method here combines them or derives a flag
     * from them.
     */
    @SerializedName("notice_client_sms_login")
    @Expose
    private Integer noticeClientSmsLogin;
    @SerializedName("notice_client_email_login")
    @Expose
    private Integer noticeClientEmailLogin;
    /**
     * These keys end in registr, and the Java names copy that spelling. Only the annotation string
     * decides matching, so the field names can change without affecting JSON.
     */
    @SerializedName("notice_every_day_payin_registr")
    @Expose
    private Integer noticeEveryDayPayinRegistr;
    @SerializedName("notice_every_month_payin_registr")
    @Expose
    private Integer noticeEveryMonthPayinRegistr;
    /**
     * The day and month variants are separate fields; a value in one never fills or defaults the
     * other.
     */
    @SerializedName("notice_every_day_payout_registr")
    @Expose
    private Integer noticeEveryDayPayoutRegistr;
    @SerializedName("notice_every_month_payout_registr")
    @Expose
    private Integer noticeEveryMonthPayoutRegistr;
    @SerializedName("notice_every_day_account_registr")
    @Expose
    private Integer noticeEveryDayAccountRegistr;
    @SerializedName("notice_every_month_account_registr")
    @Expose
    private Integer noticeEveryMonthAccountRegistr;
    /**
     * The replenishment pair is read and written like every other field, with null meaning the key
     * was absent or null in the JSON.
     */
    @SerializedName("notice_replenishment_sms")
    @Expose
    private Integer noticeReplenishmentSms;
    @SerializedName("notice_replenishment_email")
    @Expose
    private Integer noticeReplenishmentEmail;
    /**
     * The field name mirrors the long key one to one. The name carries no extra behaviour, and its
     * getter and setter are single statements.
     */
    @SerializedName("notice_client_about_cash_back_for_loyalty_program_sms")
    @Expose
    private Integer noticeClientAboutCashBackForLoyaltyProgramSms;
    @SerializedName("notice_client_about_cash_back_for_loyalty_program_email")
    @Expose
    private Integer noticeClientAboutCashBackForLoyaltyProgramEmail;
    /**
     * From here the overdraft keys come in threes ending in _email, _sms and _newsfeed, one field
     * each. Nothing iterates over them, so adding a channel means adding a field, its annotations,
     * a getter and a setter by hand.
     */
    @SerializedName("notice_overdraft_enable_email")
    @Expose
    private Integer noticeOverdraftEnableEmail;
    @SerializedName("notice_overdraft_enable_sms")
    @Expose
    private Integer noticeOverdraftEnableSms;
    @SerializedName("notice_overdraft_enable_newsfeed")
    @Expose
    private Integer noticeOverdraftEnableNewsfeed;
    @SerializedName("notice_overdraft_disable_email")
    @Expose
    private Integer noticeOverdraftDisableEmail;
    @SerializedName("notice_overdraft_disable_sms")
    @Expose
    private Integer noticeOverdraftDisableSms;
    @SerializedName("notice_overdraft_disable_newsfeed")
    @Expose
    private Integer noticeOverdraftDisableNewsfeed;
    /**
     * The change-limits triple stores only whatever integers the JSON holds; no limit amounts live
     * in this class.
     */
    @SerializedName("notice_overdraft_change_limits_email")
    @Expose
    private Integer noticeOverdraftChangeLimitsEmail;
    @SerializedName("notice_overdraft_change_limits_sms")
    @Expose
    private Integer noticeOverdraftChangeLimitsSms;
    @SerializedName("notice_overdraft_change_limits_newsfeed")
    @Expose
    private Integer noticeOverdraftChangeLimitsNewsfeed;
    /**
     * The first-use-in-day triple is kept as three nullable Integers like the other overdraft
     * groups, with no shared default.
     */
    @SerializedName("notice_overdraft_first_use_in_day_email")
    @Expose
    private Integer noticeOverdraftFirstUseInDayEmail;
    @SerializedName("notice_overdraft_first_use_in_day_sms")
    @Expose
    private Integer noticeOverdraftFirstUseInDaySms;
    @SerializedName("notice_overdraft_first_use_in_day_newsfeed")
    @Expose
    private Integer noticeOverdraftFirstUseInDayNewsfeed;
    @SerializedName("notice_overdraft_take_payment_email")
    @Expose
    private Integer noticeOverdraftTakePaymentEmail;
    @SerializedName("notice_overdraft_take_payment_sms")
    @Expose
    private Integer noticeOverdraftTakePaymentSms;
    @SerializedName("notice_overdraft_take_payment_newsfeed")
    @Expose
    private Integer noticeOverdraftTakePaymentNewsfeed;
    @SerializedName("notice_overdraft_repayment_email")
    @Expose
    private Integer noticeOverdraftRepaymentEmail;
    @SerializedName("notice_overdraft_repayment_sms")
    @Expose
    private Integer noticeOverdraftRepaymentSms;
    @SerializedName("notice_overdraft_repayment_newsfeed")
    @Expose
    private Integer noticeOverdraftRepaymentNewsfeed;
    /**
     * The promised-payment keys repeat the same _email/_sms/_newsfeed triple pattern, once for
     * enable and once for repayment.
     */
    @SerializedName("notice_promised_payment_enable_email")
    @Expose
    private Integer noticePromisedPaymentEnableEmail;
    @SerializedName("notice_promised_payment_enable_sms")
    @Expose
    private Integer noticePromisedPaymentEnableSms;
    @SerializedName("notice_promised_payment_enable_newsfeed")
    @Expose
    private Integer noticePromisedPaymentEnableNewsfeed;
    @SerializedName("notice_promised_payment_repayment_email")
    @Expose
    private Integer noticePromisedPaymentRepaymentEmail;
    @SerializedName("notice_promised_payment_repayment_sms")
    @Expose
    private Integer noticePromisedPaymentRepaymentSms;
    @SerializedName("notice_promised_payment_repayment_newsfeed")
    @Expose
    private Integer noticePromisedPaymentRepaymentNewsfeed;
    /**
     * The key spells payed, and the field name keeps it. Correcting the annotation string alone
     * would stop these values from matching the JSON.
     */
    @SerializedName("notice_client_offer_payed_email")
    @Expose
    private Integer noticeClientOfferPayedEmail;
    @SerializedName("notice_client_offer_payed_sms")
    @Expose
    private Integer noticeClientOfferPayedSms;

    /**
     *
     * @return
     * The noticeClientSms
     */
    public Integer getNoticeClientSms() {
        // The stored Integer is returned as it is, so callers must check for null before unboxing.
        // For example, int x = getNoticeClientSms() throws NullPointerException when the key was
        // absent from the JSON.
        return noticeClientSms;
    }

    /**
     *
     * @param noticeClientSms
     * The notice_client_sms
     */
    public void setNoticeClientSms(Integer noticeClientSms) {
        // The reference is stored without validation, and null clears the value. With Gson's
        // default settings a null field is left out of serialized JSON rather than written as
        // null.
        this.noticeClientSms = noticeClientSms;
    }

    /**
     *
     * @return
     * The noticeClientSmsInvoice
     */
    public Integer getNoticeClientSmsInvoice() {
        // Integer is immutable, so handing out the stored object cannot let a caller alter this
        // instance's value.
        return noticeClientSmsInvoice;
    }

    /**
     *
     * @param noticeClientSmsInvoice
     * The notice_client_sms_invoice
     */
    public void setNoticeClientSmsInvoice(Integer noticeClientSmsInvoice) {
        // A later call simply overwrites the earlier value; there is no history and no change
        // notification.
        this.noticeClientSmsInvoice = noticeClientSmsInvoice;
    }

    /**
     *
     * @return
     * The noticeClientEmail
     */
    public Integer getNoticeClientEmail() {
        return noticeClientEmail;
    }

    /**
     *
     * @param noticeClientEmail
     * The notice_client_email
     */
    public void setNoticeClientEmail(Integer noticeClientEmail) {
        this.noticeClientEmail = noticeClientEmail;
    }

    /**
     *
     * @return
     * The noticeClientPaymentSms
     */
    public Integer getNoticeClientPaymentSms() {
        // This returns the raw value, which may be null or any integer. isNoticeClientPaymentSms
        // reads the same field but reports true only for 1.
        return noticeClientPaymentSms;
    }

    /**
     *
     * @param noticeClientPaymentSms
     * The notice_client_payment_sms
     */
    public void setNoticeClientPaymentSms(Integer noticeClientPaymentSms) {
        // This setter also drives isNoticeClientPaymentSms. After setNoticeClientPaymentSms(1) it
        // returns true, and after 0, 2 or null it returns false.
        this.noticeClientPaymentSms = noticeClientPaymentSms;
    }

    /**
     *
     * @return
     * The noticeClientPaymentEmail
     */
    public Integer getNoticeClientPaymentEmail() {
        return noticeClientPaymentEmail;
    }

    /**
     *
     * @param noticeClientPaymentEmail
     * The notice_client_payment_email
     */
    public void setNoticeClientPaymentEmail(Integer noticeClientPaymentEmail) {
        this.noticeClientPaymentEmail = noticeClientPaymentEmail;
    }

    /**
     *
     * @return
     * The noticeClientEmailInvoiceFromShop
     */
    public Integer getNoticeClientEmailInvoiceFromShop() {
        return noticeClientEmailInvoiceFromShop;
    }

    /**
     *
     * @param noticeClientEmailInvoiceFromShop
     * The notice_client_email_invoice_from_shop
     */
    public void setNoticeClientEmailInvoiceFromShop(Integer noticeClientEmailInvoiceFromShop) {
        // The setters return void, so calls cannot be chained; each value needs its own statement.
        this.noticeClientEmailInvoiceFromShop = noticeClientEmailInvoiceFromShop;
    }

    /**
     *
     * @return
     * The noticeMerchantSms
     */
    public Integer getNoticeMerchantSms() {
        return noticeMerchantSms;
    }

    /**
     *
     * @param noticeMerchantSms
     * The notice_merchant_sms
     */
    public void setNoticeMerchantSms(Integer noticeMerchantSms) {
        this.noticeMerchantSms = noticeMerchantSms;
    }

    /**
     *
     * @return
     * The noticeMerchantEmail
     */
    public Integer getNoticeMerchantEmail() {
        return noticeMerchantEmail;
    }

    /**
     *
     * @param noticeMerchantEmail
     * The notice_merchant_email
     */
    public void setNoticeMerchantEmail(Integer noticeMerchantEmail) {
        this.noticeMerchantEmail = noticeMerchantEmail;
    }

    /**
     *
     * @return
     * The noticeClientSmsPayoutFail
     */
    public Integer getNoticeClientSmsPayoutFail() {
        // The getter reports only the stored number; whether a payout actually failed is not known
        // to this class.
        return noticeClientSmsPayoutFail;
    }

    /**
     *
     * @param noticeClientSmsPayoutFail
     * The notice_client_sms_payout_fail
     */
    public void setNoticeClientSmsPayoutFail(Integer noticeClientSmsPayoutFail) {
        this.noticeClientSmsPayoutFail = noticeClientSmsPayoutFail;
    }

    /**
     *
     * @return
     * The noticeClientEmailPayoutFail
     */
    public Integer getNoticeClientEmailPayoutFail() {
        return noticeClientEmailPayoutFail;
    }

    /**
     *
     * @param noticeClientEmailPayoutFail
     * The notice_client_email_payout_fail
     */
    public void setNoticeClientEmailPayoutFail(Integer noticeClientEmailPayoutFail) {
        this.noticeClientEmailPayoutFail = noticeClientEmailPayoutFail;
    }

    /**
     *
     * @return
     * The noticeClientSmsPayoutGood
     */
    public Integer getNoticeClientSmsPayoutGood() {
        return noticeClientSmsPayoutGood;
    }

    /**
     *
     * @param noticeClientSmsPayoutGood
     * The notice_client_sms_payout_good
     */
    public void setNoticeClientSmsPayoutGood(Integer noticeClientSmsPayoutGood) {
        // The good and fail setters are independent, so both can hold 1 at the same time without
        // any check here.
        this.noticeClientSmsPayoutGood = noticeClientSmsPayoutGood;
    }

    /**
     *
     * @return
     * The noticeClientEmailPayoutGood
     */
    public Integer getNoticeClientEmailPayoutGood() {
        return noticeClientEmailPayoutGood;
    }

    /**
     *
     * @param noticeClientEmailPayoutGood
     * The notice_client_email_payout_good
     */
    public void setNoticeClientEmailPayoutGood(Integer noticeClientEmailPayoutGood) {
        this.noticeClientEmailPayoutGood = noticeClientEmailPayoutGood;
    }

    /**
     *
     * @return
     * The noticeClientSmsLogin
     */
    public Integer getNoticeClientSmsLogin() {
        // Comparing two of these getters' results with == compares Integer references, not values,
        // unless one side is unboxed first. Integer.equals or Objects.equals compare by value.
        return noticeClientSmsLogin;
    }

    /**
     *
     * @param noticeClientSmsLogin
     * The notice_client_sms_login
     */
    public void setNoticeClientSmsLogin(Integer noticeClientSmsLogin) {
        this.noticeClientSmsLogin = noticeClientSmsLogin;
    }

    /**
     *
     * @return
     * The noticeClientEmailLogin
     */
    public Integer getNoticeClientEmailLogin() {
        return noticeClientEmailLogin;
    }

    /**
     *
     * @param noticeClientEmailLogin
     * The notice_client_email_login
     */
    public void setNoticeClientEmailLogin(Integer noticeClientEmailLogin) {
        this.noticeClientEmailLogin = noticeClientEmailLogin;
    }

    /**
     *
     * @return
     * The noticeEveryDayPayinRegistr
     */
    public Integer getNoticeEveryDayPayinRegistr() {
        return noticeEveryDayPayinRegistr;
    }

    /**
     *
     * @param noticeEveryDayPayinRegistr
     * The notice_every_day_payin_registr
     */
    public void setNoticeEveryDayPayinRegistr(Integer noticeEveryDayPayinRegistr) {
        // Any int is accepted, negative values included, because the parameter is a plain Integer
        // with no bounds.
        this.noticeEveryDayPayinRegistr = noticeEveryDayPayinRegistr;
    }

    /**
     *
     * @return
     * The noticeEveryMonthPayinRegistr
     */
    public Integer getNoticeEveryMonthPayinRegistr() {
        return noticeEveryMonthPayinRegistr;
    }

    /**
     *
     * @param noticeEveryMonthPayinRegistr
     * The notice_every_month_payin_registr
     */
    public void setNoticeEveryMonthPayinRegistr(Integer noticeEveryMonthPayinRegistr) {
        this.noticeEveryMonthPayinRegistr = noticeEveryMonthPayinRegistr;
    }

    /**
     *
     * @return
     * The noticeEveryDayPayoutRegistr
     */
    public Integer getNoticeEveryDayPayoutRegistr() {
        return noticeEveryDayPayoutRegistr;
    }

    /**
     *
     * @param noticeEveryDayPayoutRegistr
     * The notice_every_day_payout_registr
     */
    public void setNoticeEveryDayPayoutRegistr(Integer noticeEveryDayPayoutRegistr) {
        this.noticeEveryDayPayoutRegistr = noticeEveryDayPayoutRegistr;
    }

    /**
     *
     * @return
     * The noticeEveryMonthPayoutRegistr
     */
    public Integer getNoticeEveryMonthPayoutRegistr() {
        // This returns null unless deserialization or the matching setter supplied a value.
        return noticeEveryMonthPayoutRegistr;
    }

    /**
     *
     * @param noticeEveryMonthPayoutRegistr
     * The notice_every_month_payout_registr
     */
    public void setNoticeEveryMonthPayoutRegistr(Integer noticeEveryMonthPayoutRegistr) {
        this.noticeEveryMonthPayoutRegistr = noticeEveryMonthPayoutRegistr;
    }

    /**
     *
     * @return
     * The noticeEveryDayAccountRegistr
     */
    public Integer getNoticeEveryDayAccountRegistr() {
        return noticeEveryDayAccountRegistr;
    }

    /**
     *
     * @param noticeEveryDayAccountRegistr
     * The notice_every_day_account_registr
     */
    public void setNoticeEveryDayAccountRegistr(Integer noticeEveryDayAccountRegistr) {
        this.noticeEveryDayAccountRegistr = noticeEveryDayAccountRegistr;
    }

    /**
     *
     * @return
     * The noticeEveryMonthAccountRegistr
     */
    public Integer getNoticeEveryMonthAccountRegistr() {
        return noticeEveryMonthAccountRegistr;
    }

    /**
     *
     * @param noticeEveryMonthAccountRegistr
     * The notice_every_month_account_registr
     */
    public void setNoticeEveryMonthAccountRegistr(Integer noticeEveryMonthAccountRegistr) {
        this.noticeEveryMonthAccountRegistr = noticeEveryMonthAccountRegistr;
    }

    /**
     *
     * @return
     * The noticeReplenishmentSms
     */
    public Integer getNoticeReplenishmentSms() {
        // Like every getter here, this performs no conversion; a JSON 1 arrives as Integer 1.
        return noticeReplenishmentSms;
    }

    /**
     *
     * @param noticeReplenishmentSms
     * The notice_replenishment_sms
     */
    public void setNoticeReplenishmentSms(Integer noticeReplenishmentSms) {
        this.noticeReplenishmentSms = noticeReplenishmentSms;
    }

    /**
     *
     * @return
     * The noticeReplenishmentEmail
     */
    public Integer getNoticeReplenishmentEmail() {
        return noticeReplenishmentEmail;
    }

    /**
     *
     * @param noticeReplenishmentEmail
     * The notice_replenishment_email
     */
    public void setNoticeReplenishmentEmail(Integer noticeReplenishmentEmail) {
        this.noticeReplenishmentEmail = noticeReplenishmentEmail;
    }

    /**
     *
     * @return
     * The noticeClientAboutCashBackForLoyaltyProgramSms
     */
    public Integer getNoticeClientAboutCashBackForLoyaltyProgramSms() {
        // The long method name adds no logic; this is a single field read.
        return noticeClientAboutCashBackForLoyaltyProgramSms;
    }

    /**
     *
     * @param noticeClientAboutCashBackForLoyaltyProgramSms
     * The notice_client_about_cash_back_for_loyalty_program_sms
     */
    public void setNoticeClientAboutCashBackForLoyaltyProgramSms(Integer noticeClientAboutCashBackForLoyaltyProgramSms) {
        // This is a single assignment like the other setters, and passing null is allowed.
        this.noticeClientAboutCashBackForLoyaltyProgramSms = noticeClientAboutCashBackForLoyaltyProgramSms;
    }

    /**
     *
     * @return
     * The noticeClientAboutCashBackForLoyaltyProgramEmail
     */
    public Integer getNoticeClientAboutCashBackForLoyaltyProgramEmail() {
        return noticeClientAboutCashBackForLoyaltyProgramEmail;
    }

    /**
     *
     * @param noticeClientAboutCashBackForLoyaltyProgramEmail
     * The notice_client_about_cash_back_for_loyalty_program_email
     */
    public void setNoticeClientAboutCashBackForLoyaltyProgramEmail(Integer noticeClientAboutCashBackForLoyaltyProgramEmail) {
        this.noticeClientAboutCashBackForLoyaltyProgramEmail = noticeClientAboutCashBackForLoyaltyProgramEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftEnableEmail
     */
    public Integer getNoticeOverdraftEnableEmail() {
        return noticeOverdraftEnableEmail;
    }

    /**
     *
     * @param noticeOverdraftEnableEmail
     * The notice_overdraft_enable_email
     */
    public void setNoticeOverdraftEnableEmail(Integer noticeOverdraftEnableEmail) {
        // Each overdraft setter changes only its own channel; setting the email value leaves the
        // sms and newsfeed values untouched.
        this.noticeOverdraftEnableEmail = noticeOverdraftEnableEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftEnableSms
     */
    public Integer getNoticeOverdraftEnableSms() {
        return noticeOverdraftEnableSms;
    }

    /**
     *
     * @param noticeOverdraftEnableSms
     * The notice_overdraft_enable_sms
     */
    public void setNoticeOverdraftEnableSms(Integer noticeOverdraftEnableSms) {
        this.noticeOverdraftEnableSms = noticeOverdraftEnableSms;
    }

    /**
     *
     * @return
     * The noticeOverdraftEnableNewsfeed
     */
    public Integer getNoticeOverdraftEnableNewsfeed() {
        // The newsfeed getters behave exactly like the email and sms ones, including returning
        // null when unset.
        return noticeOverdraftEnableNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftEnableNewsfeed
     * The notice_overdraft_enable_newsfeed
     */
    public void setNoticeOverdraftEnableNewsfeed(Integer noticeOverdraftEnableNewsfeed) {
        this.noticeOverdraftEnableNewsfeed = noticeOverdraftEnableNewsfeed;
    }

    /**
     *
     * @return
     * The noticeOverdraftDisableEmail
     */
    public Integer getNoticeOverdraftDisableEmail() {
        return noticeOverdraftDisableEmail;
    }

    /**
     *
     * @param noticeOverdraftDisableEmail
     * The notice_overdraft_disable_email
     */
    public void setNoticeOverdraftDisableEmail(Integer noticeOverdraftDisableEmail) {
        this.noticeOverdraftDisableEmail = noticeOverdraftDisableEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftDisableSms
     */
    public Integer getNoticeOverdraftDisableSms() {
        return noticeOverdraftDisableSms;
    }

    /**
     *
     * @param noticeOverdraftDisableSms
     * The notice_overdraft_disable_sms
     */
    public void setNoticeOverdraftDisableSms(Integer noticeOverdraftDisableSms) {
        this.noticeOverdraftDisableSms = noticeOverdraftDisableSms;
    }

    /**
     *
     * @return
     * The noticeOverdraftDisableNewsfeed
     */
    public Integer getNoticeOverdraftDisableNewsfeed() {
        return noticeOverdraftDisableNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftDisableNewsfeed
     * The notice_overdraft_disable_newsfeed
     */
    public void setNoticeOverdraftDisableNewsfeed(Integer noticeOverdraftDisableNewsfeed) {
        this.noticeOverdraftDisableNewsfeed = noticeOverdraftDisableNewsfeed;
    }

    /**
     *
     * @return
     * The noticeOverdraftChangeLimitsEmail
     */
    public Integer getNoticeOverdraftChangeLimitsEmail() {
        // This returns only the stored setting for the change-limits email key; no limit values
        // are held or computed here.
        return noticeOverdraftChangeLimitsEmail;
    }

    /**
     *
     * @param noticeOverdraftChangeLimitsEmail
     * The notice_overdraft_change_limits_email
     */
    public void setNoticeOverdraftChangeLimitsEmail(Integer noticeOverdraftChangeLimitsEmail) {
        this.noticeOverdraftChangeLimitsEmail = noticeOverdraftChangeLimitsEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftChangeLimitsSms
     */
    public Integer getNoticeOverdraftChangeLimitsSms() {
        return noticeOverdraftChangeLimitsSms;
    }

    /**
     *
     * @param noticeOverdraftChangeLimitsSms
     * The notice_overdraft_change_limits_sms
     */
    public void setNoticeOverdraftChangeLimitsSms(Integer noticeOverdraftChangeLimitsSms) {
        this.noticeOverdraftChangeLimitsSms = noticeOverdraftChangeLimitsSms;
    }

    /**
     *
     * @return
     * The noticeOverdraftChangeLimitsNewsfeed
     */
    public Integer getNoticeOverdraftChangeLimitsNewsfeed() {
        return noticeOverdraftChangeLimitsNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftChangeLimitsNewsfeed
     * The notice_overdraft_change_limits_newsfeed
     */
    public void setNoticeOverdraftChangeLimitsNewsfeed(Integer noticeOverdraftChangeLimitsNewsfeed) {
        this.noticeOverdraftChangeLimitsNewsfeed = noticeOverdraftChangeLimitsNewsfeed;
    }

    /**
     *
     * @return
     * The noticeOverdraftFirstUseInDayEmail
     */
    public Integer getNoticeOverdraftFirstUseInDayEmail() {
        return noticeOverdraftFirstUseInDayEmail;
    }

    /**
     *
     * @param noticeOverdraftFirstUseInDayEmail
     * The notice_overdraft_first_use_in_day_email
     */
    public void setNoticeOverdraftFirstUseInDayEmail(Integer noticeOverdraftFirstUseInDayEmail) {
        this.noticeOverdraftFirstUseInDayEmail = noticeOverdraftFirstUseInDayEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftFirstUseInDaySms
     */
    public Integer getNoticeOverdraftFirstUseInDaySms() {
        return noticeOverdraftFirstUseInDaySms;
    }

    /**
     *
     * @param noticeOverdraftFirstUseInDaySms
     * The notice_overdraft_first_use_in_day_sms
     */
    public void setNoticeOverdraftFirstUseInDaySms(Integer noticeOverdraftFirstUseInDaySms) {
        this.noticeOverdraftFirstUseInDaySms = noticeOverdraftFirstUseInDaySms;
    }

    /**
     *
     * @return
     * The noticeOverdraftFirstUseInDayNewsfeed
     */
    public Integer getNoticeOverdraftFirstUseInDayNewsfeed() {
        // Like every field here, this one can be null after deserialization, so unbox it only
        // after a null check.
        return noticeOverdraftFirstUseInDayNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftFirstUseInDayNewsfeed
     * The notice_overdraft_first_use_in_day_newsfeed
     */
    public void setNoticeOverdraftFirstUseInDayNewsfeed(Integer noticeOverdraftFirstUseInDayNewsfeed) {
        this.noticeOverdraftFirstUseInDayNewsfeed = noticeOverdraftFirstUseInDayNewsfeed;
    }

    /**
     *
     * @return
     * The noticeOverdraftTakePaymentEmail
     */
    public Integer getNoticeOverdraftTakePaymentEmail() {
        return noticeOverdraftTakePaymentEmail;
    }

    /**
     *
     * @param noticeOverdraftTakePaymentEmail
     * The notice_overdraft_take_payment_email
     */
    public void setNoticeOverdraftTakePaymentEmail(Integer noticeOverdraftTakePaymentEmail) {
        this.noticeOverdraftTakePaymentEmail = noticeOverdraftTakePaymentEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftTakePaymentSms
     */
    public Integer getNoticeOverdraftTakePaymentSms() {
        return noticeOverdraftTakePaymentSms;
    }

    /**
     *
     * @param noticeOverdraftTakePaymentSms
     * The notice_overdraft_take_payment_sms
     */
    public void setNoticeOverdraftTakePaymentSms(Integer noticeOverdraftTakePaymentSms) {
        this.noticeOverdraftTakePaymentSms = noticeOverdraftTakePaymentSms;
    }

    /**
     *
     * @return
     * The noticeOverdraftTakePaymentNewsfeed
     */
    public Integer getNoticeOverdraftTakePaymentNewsfeed() {
        return noticeOverdraftTakePaymentNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftTakePaymentNewsfeed
     * The notice_overdraft_take_payment_newsfeed
     */
    public void setNoticeOverdraftTakePaymentNewsfeed(Integer noticeOverdraftTakePaymentNewsfeed) {
        // This is the last field in the take-payment triple; the three channels are stored and
        // read independently.
        this.noticeOverdraftTakePaymentNewsfeed = noticeOverdraftTakePaymentNewsfeed;
    }

    /**
     *
     * @return
     * The noticeOverdraftRepaymentEmail
     */
    public Integer getNoticeOverdraftRepaymentEmail() {
        return noticeOverdraftRepaymentEmail;
    }

    /**
     *
     * @param noticeOverdraftRepaymentEmail
     * The notice_overdraft_repayment_email
     */
    public void setNoticeOverdraftRepaymentEmail(Integer noticeOverdraftRepaymentEmail) {
        this.noticeOverdraftRepaymentEmail = noticeOverdraftRepaymentEmail;
    }

    /**
     *
     * @return
     * The noticeOverdraftRepaymentSms
     */
    public Integer getNoticeOverdraftRepaymentSms() {
        return noticeOverdraftRepaymentSms;
    }

    /**
     *
     * @param noticeOverdraftRepaymentSms
     * The notice_overdraft_repayment_sms
     */
    public void setNoticeOverdraftRepaymentSms(Integer noticeOverdraftRepaymentSms) {
        this.noticeOverdraftRepaymentSms = noticeOverdraftRepaymentSms;
    }

    /**
     *
     * @return
     * The noticeOverdraftRepaymentNewsfeed
     */
    public Integer getNoticeOverdraftRepaymentNewsfeed() {
        return noticeOverdraftRepaymentNewsfeed;
    }

    /**
     *
     * @param noticeOverdraftRepaymentNewsfeed
     * The notice_overdraft_repayment_newsfeed
     */
    public void setNoticeOverdraftRepaymentNewsfeed(Integer noticeOverdraftRepaymentNewsfeed) {
        // This stores the repayment newsfeed value with no link to the email or sms values of the
        // same event.
        this.noticeOverdraftRepaymentNewsfeed = noticeOverdraftRepaymentNewsfeed;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentEnableEmail
     */
    public Integer getNoticePromisedPaymentEnableEmail() {
        return noticePromisedPaymentEnableEmail;
    }

    /**
     *
     * @param noticePromisedPaymentEnableEmail
     * The notice_promised_payment_enable_email
     */
    public void setNoticePromisedPaymentEnableEmail(Integer noticePromisedPaymentEnableEmail) {
        // The promised-payment setters accept any Integer, including null, exactly like the
        // overdraft ones.
        this.noticePromisedPaymentEnableEmail = noticePromisedPaymentEnableEmail;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentEnableSms
     */
    public Integer getNoticePromisedPaymentEnableSms() {
        return noticePromisedPaymentEnableSms;
    }

    /**
     *
     * @param noticePromisedPaymentEnableSms
     * The notice_promised_payment_enable_sms
     */
    public void setNoticePromisedPaymentEnableSms(Integer noticePromisedPaymentEnableSms) {
        this.noticePromisedPaymentEnableSms = noticePromisedPaymentEnableSms;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentEnableNewsfeed
     */
    public Integer getNoticePromisedPaymentEnableNewsfeed() {
        return noticePromisedPaymentEnableNewsfeed;
    }

    /**
     *
     * @param noticePromisedPaymentEnableNewsfeed
     * The notice_promised_payment_enable_newsfeed
     */
    public void setNoticePromisedPaymentEnableNewsfeed(Integer noticePromisedPaymentEnableNewsfeed) {
        this.noticePromisedPaymentEnableNewsfeed = noticePromisedPaymentEnableNewsfeed;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentRepaymentEmail
     */
    public Integer getNoticePromisedPaymentRepaymentEmail() {
        return noticePromisedPaymentRepaymentEmail;
    }

    /**
     *
     * @param noticePromisedPaymentRepaymentEmail
     * The notice_promised_payment_repayment_email
     */
    public void setNoticePromisedPaymentRepaymentEmail(Integer noticePromisedPaymentRepaymentEmail) {
        this.noticePromisedPaymentRepaymentEmail = noticePromisedPaymentRepaymentEmail;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentRepaymentSms
     */
    public Integer getNoticePromisedPaymentRepaymentSms() {
        return noticePromisedPaymentRepaymentSms;
    }

    /**
     *
     * @param noticePromisedPaymentRepaymentSms
     * The notice_promised_payment_repayment_sms
     */
    public void setNoticePromisedPaymentRepaymentSms(Integer noticePromisedPaymentRepaymentSms) {
        this.noticePromisedPaymentRepaymentSms = noticePromisedPaymentRepaymentSms;
    }

    /**
     *
     * @return
     * The noticePromisedPaymentRepaymentNewsfeed
     */
    public Integer getNoticePromisedPaymentRepaymentNewsfeed() {
        // This returns the stored value for the last promised-payment key, or null when it was
        // never supplied.
        return noticePromisedPaymentRepaymentNewsfeed;
    }

    /**
     *
     * @param noticePromisedPaymentRepaymentNewsfeed
     * The notice_promised_payment_repayment_newsfeed
     */
    public void setNoticePromisedPaymentRepaymentNewsfeed(Integer noticePromisedPaymentRepaymentNewsfeed) {
        this.noticePromisedPaymentRepaymentNewsfeed = noticePromisedPaymentRepaymentNewsfeed;
    }

    /**
     *
     * @return
     * The noticeClientOfferPayedEmail
     */
    public Integer getNoticeClientOfferPayedEmail() {
        return noticeClientOfferPayedEmail;
    }

    /**
     *
     * @param noticeClientOfferPayedEmail
     * The notice_client_offer_payed_email
     */
    public void setNoticeClientOfferPayedEmail(Integer noticeClientOfferPayedEmail) {
        // Two Notice objects set to the same values through these setters are still distinct under
        // equals, because equals is not overridden.
        this.noticeClientOfferPayedEmail = noticeClientOfferPayedEmail;
    }

    /**
     *
     * @return
     * The noticeClientOfferPayedSms
     */
    public Integer getNoticeClientOfferPayedSms() {
        return noticeClientOfferPayedSms;
    }

    /**
     *
     * @param noticeClientOfferPayedSms
     * The notice_client_offer_payed_sms
     */
    public void setNoticeClientOfferPayedSms(Integer noticeClientOfferPayedSms) {
        // This is the last plain setter; only isNoticeClientPaymentSms below adds derived
        // behaviour.
        this.noticeClientOfferPayedSms = noticeClientOfferPayedSms;
    }

    /**
     * Folds the nullable field into a boolean: null gives false, 1 gives true, and 0 or any other
     * number gives false. Gson serializes fields, not methods, so this result never appears in the
     * JSON.
     */
    public boolean isNoticeClientPaymentSms() {
        // The null check must come first, because comparing with the int literal unboxes the
        // Integer and would throw on null; && stops before that happens. Because of the unboxing,
        // == compares values here rather than object identity.
        return noticeClientPaymentSms != null && noticeClientPaymentSms == 1;
    }
}
