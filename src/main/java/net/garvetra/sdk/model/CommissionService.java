/*
 * Holds one commission record read from JSON. It has ids linking it to a commission name, gate
 * service, service and currency, plus the amounts percent, fix and top_summ and some status
 * values. The class only stores values: it computes no commission and checks no range. All fields
 * are boxed, so a key absent from the JSON leaves null, and unboxing such a getter result into an
 * int throws NullPointerException.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CommissionService {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("id_commissions_name")
    private Integer idCommissionsName;

    /**
     * Amounts use BigDecimal so the decimal digits from JSON are kept exactly, without the
     * rounding a double would add. BigDecimal is immutable, so returning the stored instance lets
     * no caller change it.
     */
    @Expose
    @SerializedName("percent")
    private BigDecimal percent;

    @Expose
    @SerializedName("fix")
    private BigDecimal fix;

    @Expose
    @SerializedName("version")
    private Integer version;

    /**
     * Kept as the raw JSON text; no time format is parsed here.
     */
    @Expose
    @SerializedName("ctime")
    private String ctime;

    @Expose
    @SerializedName("top_summ")
    private BigDecimal topSumm;

    @Expose
    @SerializedName("id_gate_service")
    private Integer idGateService;

    @Expose
    @SerializedName("id_service")
    private Integer idService;

    @Expose
    @SerializedName("id_currency")
    private Integer idCurrency;

    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * This is an Integer, not a boolean, so callers compare it as a number. This class defines no
     * meaning for its values.
     */
    @Expose
    @SerializedName("is_enabled_service")
    private Integer isEnabledService;

    /**
     * Gson builds instances through this no-argument constructor, and every field stays null until
     * the JSON fills it.
     */
    public CommissionService() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdCommissionsName() {
        return idCommissionsName;
    }

    public void setIdCommissionsName(Integer idCommissionsName) {
        this.idCommissionsName = idCommissionsName;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public BigDecimal getFix() {
        return fix;
    }

    public void setFix(BigDecimal fix) {
        this.fix = fix;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public BigDecimal getTopSumm() {
        return topSumm;
    }

    public void setTopSumm(BigDecimal topSumm) {
        this.topSumm = topSumm;
    }

    public Integer getIdGateService() {
        return idGateService;
    }

    public void setIdGateService(Integer idGateService) {
        this.idGateService = idGateService;
    }

    public Integer getIdService() {
        return idService;
    }

    public void setIdService(Integer idService) {
        this.idService = idService;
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

    public Integer getIsEnabledService() {
        return isEnabledService;
    }

    public void setIsEnabledService(Integer isEnabledService) {
        this.isEnabledService = isEnabledService;
    }
}
