/*
 * Represents one incoming payment as a Realm object that Gson fills from JSON, each field bound to
 * a server key by @SerializedName. Most amounts arrive and are stored as strings. getSumBigDecimal
 * turns sum into a BigDecimal and caches it in a field that Realm does not persist. setSum clears
 * that cache, so sum has to be changed through setSum for the cached value to follow it.
 */
package com.melmetec.icore.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("ALL")
public class PaymentIn extends RealmObject {

    /**
     * The id is the Realm primary key, so stored payments are unique by it.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("id_usr")
    private Long idUsr;

    /**
     * The amount is kept as the raw string from JSON, and arithmetic goes through getSumBigDecimal
     * instead.
     */
    @Expose
    @SerializedName("sum")
    private String sum;
    @Ignore
    private BigDecimal sumBigDecimal;

    @Expose
    @SerializedName("id_currency")
    private Integer idCurrency;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("id_account")
    private Long idAccount;

    /**
     * Creation time is parsed into a Date, while doneTime below stays a string as received.
     */
    @Expose
    @SerializedName("crtime")
    private Date crtime;

    @Expose
    @SerializedName("done_time")
    private String doneTime;

    @Expose
    @SerializedName("descr")
    private String descr;

    @Expose
    @SerializedName("id_group_done")
    private String idGroupDone;

    @Expose
    @SerializedName("id_service_done")
    private String idServiceDone;

    @Expose
    @SerializedName("income_sum")
    private String incomeSum;

    @Expose
    @SerializedName("id_currency_income")
    private String idCurrencyIncome;

    @Expose
    @SerializedName("total_payed")
    private String totalPayed;

    @Expose
    @SerializedName("sum_to_user")
    private String sumToUser;

    /**
     * The JSON key response_id_gateway lands in the field rrn, which is read and written through
     * getRRN and setRRN.
     */
    @Expose
    @SerializedName("response_id_gateway")
    private String rrn;

    @Expose
    @SerializedName("inner_id")
    private Long innerId;

    @Expose
    @SerializedName("print_data")
    private String printData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdUsr() {
        return idUsr;
    }

    public void setIdUsr(Long idUsr) {
        this.idUsr = idUsr;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
        // Clearing the cache makes the next getSumBigDecimal parse the new string; without it the
        // old amount would keep being returned.
        this.sumBigDecimal = null;
    }

    // Parsed from the string sum on first use and cached
    public BigDecimal getSumBigDecimal() {
        // A null sum makes the BigDecimal constructor throw NullPointerException, and a
        // non-numeric one throws NumberFormatException. In both cases the cache stays null and the
        // next call tries again. For example, sum "12.50" yields 12.50 with scale 2, and later
        // calls return that same instance.
        if (sumBigDecimal == null) {
            sumBigDecimal = new BigDecimal(getSum());
        }
        return sumBigDecimal;
    }

    public Integer getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(Long idAccount) {
        this.idAccount = idAccount;
    }

    public Date getCrtime() {
        return crtime;
    }

    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getIdGroupDone() {
        return idGroupDone;
    }

    public void setIdGroupDone(String idGroupDone) {
        this.idGroupDone = idGroupDone;
    }

    public String getIdServiceDone() {
        return idServiceDone;
    }

    public void setIdServiceDone(String idServiceDone) {
        this.idServiceDone = idServiceDone;
    }

    public String getIncomeSum() {
        return incomeSum;
    }

    public void setIncomeSum(String incomeSum) {
        this.incomeSum = incomeSum;
    }

    public String getIdCurrencyIncome() {
        return idCurrencyIncome;
    }

    public void setIdCurrencyIncome(String idCurrencyIncome) {
        this.idCurrencyIncome = idCurrencyIncome;
    }

    public String getTotalPayed() {
        return totalPayed;
    }

    public void setTotalPayed(String totalPayed) {
        this.totalPayed = totalPayed;
    }

    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    public String getSumToUser() {
        return sumToUser;
    }

    public void setSumToUser(String sumToUser) {
        this.sumToUser = sumToUser;
    }

    public String getRRN() {
        return rrn;
    }

    public void setRRN(String rrn) {
        this.rrn = rrn;
    }

    public String getPrintData() {
        return printData;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }
}
