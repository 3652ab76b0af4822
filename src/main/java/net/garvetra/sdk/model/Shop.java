/*
 * Describes a shop as Gson reads it from JSON, and implements Serializable with field types that
 * are themselves serializable. Most accessors are plain, but isDefault turns an integer flag into
 * a boolean, and isLoyaltyProgramEnabled derives a flag from the four fee amounts.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Shop implements Serializable {

    private Long id;

    @SerializedName("id_account")
    private Long accountId;

    private String title;

    @Expose
    @SerializedName("inner_id")
    private Long innerId;

    /**
     * Stored as an int from is_default; isDefault treats only 1 as true, so 0, 2 or a missing key
     * all read as false.
     */
    @SerializedName("is_default")
    private int defaultShop;

    @SerializedName("percent_newuser")
    private BigDecimal percentNewUser;

    @SerializedName("percent_user")
    private BigDecimal percentUser;

    @SerializedName("fix_newuser")
    private BigDecimal fixNewUser;

    @SerializedName("fix_user")
    private BigDecimal fixUser;

    @SerializedName("is_joined_to_loyalty_program")
    private boolean joinedToLoyaltyProgramm;

    @SerializedName("crtime")
    private Date crtime;

    @SerializedName("pass_key")
    private String passKey;

    @SerializedName("url")
    private String url;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getPercentNewUser() {
        return percentNewUser;
    }

    public BigDecimal getPercentUser() {
        return percentUser;
    }

    public BigDecimal getFixNewUser() {
        return fixNewUser;
    }

    public BigDecimal getFixUser() {
        return fixUser;
    }

    public boolean isDefault() {
        return defaultShop == 1;
    }

    public Long getAccountId() {
        return accountId;
    }

    public boolean isLoyaltyProgramEnabled() {
        // True when any of the four amounts is nonzero. compareTo ignores scale, so 0.00 counts as
        // zero; for example, fixUser 0.00, fixNewUser 0, percentNewUser 0 and percentUser 1.5
        // returns true. Each amount that is checked must be non-null, and evaluation stops at the
        // first nonzero one.
        return fixUser.compareTo(BigDecimal.ZERO) != 0 || fixNewUser.compareTo(BigDecimal.ZERO) != 0 ||
                percentNewUser.compareTo(BigDecimal.ZERO) != 0 || percentUser.compareTo(BigDecimal.ZERO) != 0;
    }

    public boolean isJoinedToLoyaltyProgram(){
        return joinedToLoyaltyProgramm;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultShop(boolean defaultShop) {
        // Writes 1 or 0 so that isDefault reads back the same boolean.
        this.defaultShop = defaultShop ? 1 : 0;
    }

    public void setPercentNewUser(BigDecimal percentNewUser) {
        this.percentNewUser = percentNewUser;
    }

    public void setPercentUser(BigDecimal percentUser) {
        this.percentUser = percentUser;
    }

    public void setFixNewUser(BigDecimal fixNewUser) {
        this.fixNewUser = fixNewUser;
    }

    public void setFixUser(BigDecimal fixUser) {
        this.fixUser = fixUser;
    }

    public void setJoinedToLoyaltyProgramm(boolean joinedToLoyaltyProgramm) {
        this.joinedToLoyaltyProgramm = joinedToLoyaltyProgramm;
    }

    public Date getCrtime() {
        return crtime;
    }

    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    public String getPassKey() {
        return passKey;
    }

    public void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Returns only the title, which is null when the JSON had none.
        return title;
    }


    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }
}
