package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Сервис приема оплаты
 * Информация о сервисе приема оплаты
 */
public class Service implements Serializable {

    /**
     * id сервиса
     *
     */
    @SerializedName("service")
    @Expose
    private String service;

    /**
     * идентификатор группы
     *
     */
    @SerializedName("id_group")
    @Expose
    private Long idGroup;

    /**
     * Статус
     *
     */
    @SerializedName("status")
    @Expose
    private Long status;

    /**
     * Группа
     *
     */
    @SerializedName("group")
    @Expose
    private String group;

    /**
     * Boxed Boolean, so null when the key is missing; unboxing it directly can throw.
     */
    @SerializedName("for_verified")
    @Expose
    private Boolean forVerified;

    /**
     * hiper_label = null
     *
     */
    @SerializedName("hiper_label")
    @Expose
    private Object hiperLabel;


    /**
     * The getter and setter expose Integer, but the field is a primitive int, so the getter never
     * returns null.
     */
    public Integer getStatusIn() {
        return statusIn;
    }

    /**
     * Passing null here throws NullPointerException when it is unboxed into the int field.
     */
    public void setStatusIn(Integer statusIn) {
        this.statusIn = statusIn;
    }

    /**
     * A missing status_in key leaves this at 0, which cannot be told apart from an explicit zero.
     */
    @SerializedName("status_in")
    @Expose
    private int statusIn;

    /**
     * Same boxing as statusIn: a non-null Integer comes back, and a null argument to the setter
     * throws.
     */
    public Integer getStatusOut() {
        return statusOut;
    }

    public void setStatusOut(Integer statusOut) {
        this.statusOut = statusOut;
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("status_out")
    @Expose
    private int statusOut;

    /**
     * hiper_title = null
     *
     */
    @SerializedName("hiper_title")
    @Expose
    private Object hiperTitle;

    /**
     * grp_status_in
     *
     */
    @SerializedName("grp_status_in")
    @Expose
    private Long grpStatusIn;

    /**
     * Подсервисы
     * Массив с информацией о подгруппах
     */
    @SerializedName("subgroup")
    @Expose
    private List<Subgroup> subgroup = new ArrayList<>();

    /**
     *
     * id сервиса
     *
     * @return
     * The service
     */
    public String getService() {
        return service;
    }

    /**
     *
     * id сервиса
     *
     * @param service
     * The service
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     *
     * идентификатор группы
     *
     * @return
     * The idGroup
     */
    public Long getIdGroup() {
        return idGroup;
    }

    /**
     *
     * идентификатор группы
     *
     * @param idGroup
     * The id_group
     */
    public void setIdGroup(Long idGroup) {
        this.idGroup = idGroup;
    }

    /**
     *
     * Статус
     *
     * @return
     * The status
     */
    public Long getStatus() {
        return status;
    }

    /**
     *
     * Статус
     *
     * @param status
     * The status
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     *
     * Группа
     *
     * @return
     * The group
     */
    public String getGroup() {
        return group;
    }

    /**
     *
     * Группа
     *
     * @param group
     * The group
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     *
     * @return
     * The forVerified
     */
    public Boolean getForVerified() {
        return forVerified;
    }

    /**
     *
     * @param forVerified
     * The for_verified
     */
    public void setForVerified(Boolean forVerified) {
        this.forVerified = forVerified;
    }

    /**
     *
     * hiper_label = null
     *
     * @return
     * The hiperLabel
     */
    public Object getHiperLabel() {
        return hiperLabel;
    }

    /**
     *
     * hiper_label = null
     *
     * @param hiperLabel
     * The hiper_label
     */
    public void setHiperLabel(Object hiperLabel) {
        this.hiperLabel = hiperLabel;
    }

    /**
     *
     * hiper_title = null
     *
     * @return
     * The hiperTitle
     */
    public Object getHiperTitle() {
        return hiperTitle;
    }

    /**
     *
     * hiper_title = null
     *
     * @param hiperTitle
     * The hiper_title
     */
    public void setHiperTitle(Object hiperTitle) {
        this.hiperTitle = hiperTitle;
    }

    /**
     *
     * grp_status_in
     *
     * @return
     * The grpStatusIn
     */
    public Long getGrpStatusIn() {
        return grpStatusIn;
    }

    /**
     *
     * grp_status_in
     *
     * @param grpStatusIn
     * The grp_status_in
     */
    public void setGrpStatusIn(Long grpStatusIn) {
        this.grpStatusIn = grpStatusIn;
    }

    /**
     *
     * Подсервисы
     * Массив с информацией о подгруппах
     *
     * @return
     * The subgroup
     */
    public List<Subgroup> getSubgroup() {
        return subgroup;
    }

    /**
     *
     * Подсервисы
     * Массив с информацией о подгруппах
     *
     * @param subgroup
     * The subgroup
     */
    public void setSubgroup(List<Subgroup> subgroup) {
        this.subgroup = subgroup;
    }


}
