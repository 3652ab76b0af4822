/*
 * Holds one offer record read from JSON through Gson. Each @SerializedName maps a snake_case key
 * onto a field, and @Expose marks the field for a Gson instance that skips unannotated fields. All
 * fields use wrapper or reference types, so a key missing from the payload stays null rather than
 * becoming 0 or false. The class only stores data; the three abstract can* methods leave it to
 * each subclass to decide, from the inherited status and partial values, which actions the offer
 * allows.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Abstract, so Gson cannot create it directly; deserialization must target a concrete subclass,
 * which still receives these fields because Gson also fills superclass fields.
 */
public abstract class Offer {
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("partial")
    @Expose
    private Boolean partial;

    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    @SerializedName("id_zakaz")
    @Expose
    private String idZakaz;

    /**
     * Kept as the raw string from the payload, unlike crtime, so no date parsing happens for this
     * key.
     */
    @SerializedName("input_time")
    @Expose
    private String inputTime;

    /**
     * Parsed into a Date by the Gson instance's date settings; a value it cannot parse makes the
     * whole fromJson call fail rather than leaving this field null.
     */
    @SerializedName("crtime")
    @Expose
    private Date crtime;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("descr")
    @Expose
    private String descr;

    /**
     * Money fields use BigDecimal so Gson reads the JSON number exactly, without the binary
     * rounding a double would add; for example 0.1 stays 0.1.
     */
    @SerializedName("sum")
    @Expose
    private BigDecimal sum;

    @SerializedName("total_payed")
    @Expose
    private BigDecimal totalPayed;

    @SerializedName("sum_to_user")
    @Expose
    private BigDecimal sumToUser;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Stored as one unparsed string; nothing in this class splits or decodes it.
     */
    @SerializedName("keys")
    @Expose
    private String keys;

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
     *     The idZakaz
     */
    public String getIdZakaz() {
        return idZakaz;
    }

    /**
     *
     * @param idZakaz
     *     The id_zakaz
     */
    public void setIdZakaz(String idZakaz) {
        this.idZakaz = idZakaz;
    }

    /**
     *
     * @return
     *     The inputTime
     */
    public String getInputTime() {
        return inputTime;
    }

    /**
     *
     * @param inputTime
     *     The input_time
     */
    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    /**
     *
     * @return
     *     The crtime
     */
    public Date getCrtime() {
        return crtime;
    }

    /**
     *
     * @param crtime
     *     The crtime
     */
    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    /**
     *
     * @return
     *     The sum
     */
    public BigDecimal getSum() {
        return sum;
    }

    /**
     *
     * @param sum
     *     The sum
     */
    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    /**
     *
     * @return
     *     The sumToUser
     */
    public BigDecimal getSumToUser() {
        return sumToUser;
    }

    /**
     *
     * @param sumToUser
     *     The sum_to_user
     */
    public void setSumToUser(BigDecimal sumToUser) {
        this.sumToUser = sumToUser;
    }

    /**
     *
     * @return
     *     The totalPayed
     */
    public BigDecimal getTotalPayed() {
        return totalPayed;
    }

    /**
     *
     * @param totalPayed
     *     The total_payed
     */
    public void setTotalPayed(BigDecimal totalPayed) {
        this.totalPayed = totalPayed;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }


    /**
     * Left to each subclass; OfferByUser and OfferMeDetail derive the answer from status (and
     * partial) at call time, so it reflects the latest setStatus or setPartial.
     */
    public abstract boolean canCancel();

    public abstract boolean canPay();

    public abstract boolean canRepeat();
}
