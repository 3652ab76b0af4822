/*
 * Gson binds this class to a JSON object whose keys are set by the @SerializedName annotations, so
 * the Java names and the JSON keys differ in several places; for example, get_addition_accounts
 * fills getPayinServices. Each field is private and is reached only through a plain getter and
 * setter pair that does no checks and makes no copies. The lists start empty and the wrapper types
 * start null, and that decides what a caller sees when a key is missing from the response.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayoutResponseResult {
    /**
     * Filled from the get_setting key and null when that key is absent, so callers must check it
     * before reading nested settings.
     */
    @SerializedName("get_setting")
    @Expose
    private Settings settings;

    /**
     *
     * @return
     * The getSetting
     */
    public Settings getSettings() {
        return settings;
    }

    /**
     *
     * @param settings
     * The getSetting
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Read from get_addition_accounts, not from a key matching the field name; changing the
     * annotation value stops that key from being parsed.
     */
    @SerializedName("get_addition_accounts")
    @Expose
    private List<PayinService> getPayinServices = new ArrayList<>();

    /**
     * Integer rather than int, so a missing get_sms_cost stays null instead of becoming 0.
     */
    @SerializedName("get_sms_cost")
    @Expose
    private Integer getSmsCost;

    /**
     *
     * @return
     * The getSmsCost
     */
    public Integer getGetSmsCost() {
        return getSmsCost;
    }

    /**
     *
     * @param getSmsCost
     * The get_sms_cost
     */
    public void setGetSmsCost(Integer getSmsCost) {
        this.getSmsCost = getSmsCost;
    }

    /**
     *
     * @return
     * The getAdditionAccounts
     */
    public List<PayinService> getGetPayinServices() {
        // Returns the stored list itself, so a caller that adds or removes elements changes this
        // object.
        return getPayinServices;
    }

    /**
     *
     * @param getPayinServices
     * The getAdditionAccounts
     */
    public void setGetPayinServices(List<PayinService> getPayinServices) {
        this.getPayinServices = getPayinServices;
    }

    /**
     * Starts as an empty list. A missing account_list key leaves it empty, while an explicit JSON
     * null or a null passed to the setter makes it null.
     */
    @SerializedName("account_list")
    @Expose
    private List<AccountList> accountList = new ArrayList<>();

    /**
     *
     * @return
     * The accountList
     */
    public List<AccountList> getAccountList() {
        return accountList;
    }

    /**
     *
     * @param accountList
     * The account_list
     */
    public void setAccountList(List<AccountList> accountList) {
        this.accountList = accountList;
    }

    /**
     * Elements are typed Object, so Gson fills them with its generic values, such as maps, lists,
     * strings and numbers, rather than with model objects.
     */
    @SerializedName("get_all_group_operations_in")
    @Expose
    private List<Object> getAllGroupOperationsIn = new ArrayList<>();

    /**
     *
     * @return
     * The getAllGroupOperationsIn
     */
    public List<Object> getGetAllGroupOperationsIn() {
        return getAllGroupOperationsIn;
    }

    /**
     *
     * @param getAllGroupOperationsIn
     * The get_all_group_operations_in
     */
    public void setGetAllGroupOperationsIn(List<Object> getAllGroupOperationsIn) {
        this.getAllGroupOperationsIn = getAllGroupOperationsIn;
    }

    @SerializedName("get_all_group_operations_out")
    @Expose
    private List<Object> getAllGroupOperationsOut = new ArrayList<>();

    /**
     *
     * @return
     * The getAllGroupOperationsOut
     */
    public List<Object> getGetAllGroupOperationsOut() {
        return getAllGroupOperationsOut;
    }

    /**
     *
     * @param getAllGroupOperationsOut
     * The get_all_group_operations_out
     */
    public void setGetAllGroupOperationsOut(List<Object> getAllGroupOperationsOut) {
        this.getAllGroupOperationsOut = getAllGroupOperationsOut;
    }

    @SerializedName("template_get_by_user")
    @Expose
    private List<Object> templateGetByUser = new ArrayList<>();

    /**
     *
     * @return
     * The templateGetByUser
     */
    public List<Object> getTemplateGetByUser() {
        return templateGetByUser;
    }

    /**
     *
     * @param templateGetByUser
     * The template_get_by_user
     */
    public void setTemplateGetByUser(List<Object> templateGetByUser) {
        this.templateGetByUser = templateGetByUser;
    }

    /**
     * The Boolean wrapper keeps three states: true, false, and null when get_cookie is absent.
     */
    @SerializedName("get_cookie")
    @Expose
    private Boolean getCookie;

    /**
     *
     * @return
     * The getCookie
     */
    public Boolean getGetCookie() {
        return getCookie;
    }

    /**
     *
     * @param getCookie
     * The get_cookie
     */
    public void setGetCookie(Boolean getCookie) {
        this.getCookie = getCookie;
    }

    /**
     * The two counters come from different keys, offer_get_from_user_count and
     * offer_get_by_user_count; swapping the annotations would swap their values.
     */
    @SerializedName("offer_get_from_user_count")
    @Expose
    private Integer offerGetFromUserCount;

    @SerializedName("offer_get_by_user_count")
    @Expose
    private Integer offerGetByUserCount;

    public Integer getOfferGetFromUserCount() { return offerGetFromUserCount;}

    public void setOfferGetFromUserCount(Integer count) { offerGetFromUserCount = count; }

    public Integer getOfferGetByUserCount() { return offerGetByUserCount;}

    public void setOfferGetByUserCount(Integer count) { offerGetByUserCount = count; }

    @SerializedName("profile_get_all")
    @Expose
    private List<ProfileGetAll> profileGetAll = new ArrayList<>();

    /**
     *
     * @return
     * The profileGetAll
     */
    public List<ProfileGetAll> getProfileGetAll() {
        return profileGetAll;
    }

    /**
     *
     * @param profileGetAll
     * The profile_get_all
     */
    public void setProfileGetAll(List<ProfileGetAll> profileGetAll) {
        this.profileGetAll = profileGetAll;
    }
}
