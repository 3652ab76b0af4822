/*
 * Holds one subgroup record that Gson reads from or writes to JSON. Each @SerializedName gives the
 * snake_case key a field binds to, and every field is also marked @Expose, so a Gson instance that
 * excludes unexposed fields still keeps it. Nothing is computed or checked: each getter returns
 * the stored value and each setter replaces it. Boxed fields stay null when their key is absent,
 * while the int idService falls back to 0. The class also declares Serializable for use with Java
 * object streams.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Subgroup implements Serializable{
    /**
     * As an int, a missing id_service key and an explicit 0 both read back as 0, so 0 cannot tell
     * the two apart.
     */
    @SerializedName("id_service")
    @Expose
    private int idService;
    /**
     * status, status_in and status_out are Long, so each is null when its key is absent and must
     * be null-checked before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Long status;
    @SerializedName("status_in")
    @Expose
    private Long statusIn;
    @SerializedName("status_out")
    @Expose
    private Long statusOut;
    /**
     * Boolean rather than boolean, so a missing key leaves null, and unboxing that, as in an if
     * test, throws NullPointerException.
     */
    @SerializedName("hide_in_form")
    @Expose
    private Boolean hideInForm;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("subgroup")
    @Expose
    private String subgroup;
    @SerializedName("group")
    @Expose
    private String group;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("rus")
    @Expose
    private String rus;
    @SerializedName("eng")
    @Expose
    private String eng;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("descr")
    @Expose
    private String descr;
    @SerializedName("descr_eng")
    @Expose
    private String descrEng;
    @SerializedName("is_manual")
    @Expose
    private Boolean isManual;
    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, e.g. 10.50 stays 10.50 with scale
     * 2 rather than becoming a binary double. Nothing in this class relates min_summ to max_summ.
     */
    @SerializedName("min_summ")
    @Expose
    private BigDecimal minSumm;
    @SerializedName("max_summ")
    @Expose
    private BigDecimal maxSumm;
    @SerializedName("tags")
    @Expose
    private String tags;
    /**
     * Starts as an empty list, so a payload without geo yields an empty list rather than null,
     * because Gson runs field initializers through the implicit no-argument constructor. An
     * explicit JSON null, or setGeo(null), still leaves null.
     */
    @SerializedName("geo")
    @Expose
    private List<Geo> geo = new ArrayList<>();
    @SerializedName("sum_mod10")
    @Expose
    private BigDecimal sumMod10;
    @SerializedName("staged")
    @Expose
    private Boolean staged;

    public int getIdService() {
        return idService;
    }

    public void setIdService(int idService) {
        this.idService = idService;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getStatusIn() {
        return statusIn;
    }

    public void setStatusIn(Long statusIn) {
        this.statusIn = statusIn;
    }

    public Long getStatusOut() {
        return statusOut;
    }

    public void setStatusOut(Long statusOut) {
        this.statusOut = statusOut;
    }

    public Boolean getHideInForm() {
        return hideInForm;
    }

    public void setHideInForm(Boolean hideInForm) {
        this.hideInForm = hideInForm;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getRus() {
        return rus;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDescrEng() {
        return descrEng;
    }

    public void setDescrEng(String descrEng) {
        this.descrEng = descrEng;
    }

    public Boolean getIsManual() {
        return isManual;
    }

    public void setIsManual(Boolean isManual) {
        this.isManual = isManual;
    }

    public BigDecimal getMinSumm() {
        return minSumm;
    }

    public void setMinSumm(BigDecimal minSumm) {
        this.minSumm = minSumm;
    }

    public BigDecimal getMaxSumm() {
        return maxSumm;
    }

    public void setMaxSumm(BigDecimal maxSumm) {
        this.maxSumm = maxSumm;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Returns the live list, not a copy, so adding or removing elements changes this object.
     */
    public List<Geo> getGeo() {
        return geo;
    }

    /**
     * Holds the passed list itself, so later changes to it show through getGeo.
     */
    public void setGeo(List<Geo> geo) {
        this.geo = geo;
    }

    public BigDecimal getSumMod10() {
        return sumMod10;
    }

    public void setSumMod10(BigDecimal sumMod10) {
        this.sumMod10 = sumMod10;
    }

    public Boolean getStaged() {
        return staged;
    }

    public void setStaged(Boolean staged) {
        this.staged = staged;
    }
}
