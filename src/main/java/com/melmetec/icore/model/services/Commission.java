package com.melmetec.icore.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CommissionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

/**
 * Holds a percent, a fixed amount and a top sum as strings, along with service, currency and gate
 * ids and a nested Markups. Gson parses it and Realm persists it, with id as the primary key.
 * getPercentBigDecimal and getFixBigDecimal parse the strings lazily into BigDecimal caches that
 * Realm ignores, and setPercent and setFix reset those caches so the next read parses again. Every
 * public accessor of a stored field goes through the realmGet$/realmSet$ methods, which a managed
 * proxy overrides to reach the database.
 */
public class Commission extends RealmObject implements CommissionRealmProxyInterface {

    /**
     * As the primary key, id allows Realm to hold at most one Commission per value.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    @SerializedName("id_commissions_name")
    @Expose
    private Long idCommissionsName;

    @SerializedName("percent")
    @Expose
    private String percent;

    @SerializedName("fix")
    @Expose
    private String fix;

    @SerializedName("top_summ")
    @Expose
    private String topSumm;

    @SerializedName("id_service")
    @Expose
    private Long idService;

    /**
     * idCurrency is an Integer while the other ids are Long, so a currency id beyond int range
     * fails to parse.
     */
    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    @SerializedName("status")
    @Expose
    private Long status;

    @SerializedName("is_enabled_service")
    @Expose
    private Long isEnabledService;

    @SerializedName("id_gate_service")
    @Expose
    private Long idGateService;

    @SerializedName("markups")
    @Expose
    private Markups markups;

    @SerializedName("client_commission")
    @Expose
    private Long clientCommission;

    /**
     * Ignore keeps these caches out of the Realm schema. They live only on the Java instance and
     * are null on each object freshly loaded from Realm.
     */
    @Ignore
    private BigDecimal percentBigDecimal;
    @Ignore
    private BigDecimal fixBigDecimal;


    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public Long getIdCommissionsName() {
        return realmGet$idCommissionsName();
    }

    public void setIdCommissionsName(Long idCommissionsName) {
        realmSet$idCommissionsName(idCommissionsName);
    }

    public String getPercent() {
        return realmGet$percent();
    }

    public void setPercent(String percent) {
        realmSet$percent(percent);
        // Clearing the cache after storing the new text stops getPercentBigDecimal from returning
        // the old value; without this step, a cached 2.5 would survive setPercent("3").
        percentBigDecimal = null;
    }

    public String getFix() {
        return realmGet$fix();
    }

    public void setFix(String fix) {
        realmSet$fix(fix);
        fixBigDecimal = null;
    }

    public String getTopSumm() {
        return realmGet$topSumm();
    }

    public void setTopSumm(String topSumm) {
        realmSet$topSumm(topSumm);
    }

    public Long getIdService() {
        return realmGet$idService();
    }

    public void setIdService(Long idService) {
        realmSet$idService(idService);
    }

    public Integer getIdCurrency() {
        return realmGet$idCurrency();
    }

    public void setIdCurrency(Integer idCurrency) {
        realmSet$idCurrency(idCurrency);
    }

    public Long getStatus() {
        return realmGet$status();
    }

    public void setStatus(Long status) {
        realmSet$status(status);
    }

    public Long getIsEnabledService() {
        return realmGet$isEnabledService();
    }

    public void setIsEnabledService(Long isEnabledService) {
        realmSet$isEnabledService(isEnabledService);
    }

    public Long getIdGateService() {
        return realmGet$idGateService();
    }

    public void setIdGateService(Long idGateService) {
        realmSet$idGateService(idGateService);
    }

    public Markups getMarkups() {
        return realmGet$markups();
    }

    /**
     * On a managed Commission, the proxy stores this as a link to a Markups row. Like every setter
     * here, it must then be called inside a write transaction.
     */
    public void setMarkups(Markups markups) {
        realmSet$markups(markups);
    }

    public Long getClientCommission() {
        return realmGet$clientCommission();
    }

    public void setClientCommission(Long clientCommission) {
        realmSet$clientCommission(clientCommission);
    }

    /**
     * Parses percent on the first call and caches the result. For example, "2.50" gives 2.50 with
     * scale 2, so equals against 2.5 is false while compareTo returns 0. A null percent makes the
     * constructor throw NullPointerException, and a non-numeric one throws NumberFormatException.
     * In both cases nothing is cached, so each later call tries again.
     */
    public BigDecimal getPercentBigDecimal() {
        if (percentBigDecimal == null) {
            // Only setPercent clears this cache; a write made through realmSet$percent directly
            // leaves the cached value as it was.
            percentBigDecimal = new BigDecimal(getPercent());
        }
        return percentBigDecimal;
    }

    /**
     * Same lazy parse as the percent method for fix. For example, "10" gives 10 with scale 0. A
     * null or malformed fix throws; setFix clears the cache.
     */
    public BigDecimal getFixBigDecimal() {
        if (fixBigDecimal == null) {
            fixBigDecimal = new BigDecimal(getFix());
        }
        return fixBigDecimal;
    }

    /**
     * These bodies read and write the plain fields, which takes effect as written only on
     * unmanaged instances, because a managed proxy overrides each of them.
     */
    @Override
    public Long realmGet$clientCommission() {
        return clientCommission;
    }

    @Override
    public String realmGet$fix() {
        return fix;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$idCommissionsName() {
        return idCommissionsName;
    }

    @Override
    public Integer realmGet$idCurrency() {
        return idCurrency;
    }

    @Override
    public Long realmGet$idGateService() {
        return idGateService;
    }

    @Override
    public Long realmGet$idService() {
        return idService;
    }

    @Override
    public Long realmGet$isEnabledService() {
        return isEnabledService;
    }

    @Override
    public Markups realmGet$markups() {
        return markups;
    }

    @Override
    public String realmGet$percent() {
        return percent;
    }

    @Override
    public Long realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$topSumm() {
        return topSumm;
    }

    @Override
    public void realmSet$clientCommission(Long clientCommission) {
        this.clientCommission = clientCommission;
    }

    @Override
    public void realmSet$fix(String fix) {
        this.fix = fix;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$idCommissionsName(Long idCommissionsName) {
        this.idCommissionsName = idCommissionsName;
    }

    @Override
    public void realmSet$idCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    @Override
    public void realmSet$idGateService(Long idGateService) {
        this.idGateService = idGateService;
    }

    @Override
    public void realmSet$idService(Long idService) {
        this.idService = idService;
    }

    @Override
    public void realmSet$isEnabledService(Long isEnabledService) {
        this.isEnabledService = isEnabledService;
    }

    @Override
    public void realmSet$markups(Markups markups) {
        this.markups = markups;
    }

    @Override
    public void realmSet$percent(String percent) {
        this.percent = percent;
    }

    @Override
    public void realmSet$status(Long status) {
        this.status = status;
    }

    @Override
    public void realmSet$topSumm(String topSumm) {
        this.topSumm = topSumm;
    }
}
