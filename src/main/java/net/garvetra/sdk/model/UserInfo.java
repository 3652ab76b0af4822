/*
 * Holds a user account record deserialized by Gson: mostly flat fields, plus a nested Params block
 * of string fields, each reached through a getter and setter that store and return the value
 * unchanged. The only logic turns the session_live_time label into seconds. getSessionLifeTime
 * reads the label through getSessionLive and hands it to createSecondsFrom, which looks it up in a
 * fixed table. The figure is recomputed on every call from the stored string, so a setSessionLive
 * call takes effect on the next read with no other state to update.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("free_sms_counter")
    private Long freeSmsCounter;
    private String login;
    private String email;
    @SerializedName("type_child_user")
    private String typeChildUser;
    @SerializedName("id_country")
    private Long idCountry;
    @SerializedName("id_region")
    private Long idRegion;
    private Long status;
    private String name;
    @SerializedName("id_language")
    private Long idLanguage;
    private String phone;
    @SerializedName("id_type_child")
    private Long idTypeChild;
    /**
     * crtime, last_login and first_visit are kept as raw strings with no date parsing in this
     * class, so their format is whatever the JSON carries.
     */
    private String crtime;
    @SerializedName("id_parent")
    private Long idParent;
    @SerializedName("id_user_creator")
    private Long idUserCreator;
    /**
     * A primitive int, so when id_timezone is missing or JSON null the field keeps 0, and 0 also
     * stands for absent.
     */
    @SerializedName("id_timezone")
    private int idTimezone;
    @SerializedName("id_commission_name")
    private Long idCommissionName;
    @SerializedName("id_commission_name_in")
    private Long idCommissionNameIn;
    /**
     * This is an int, while id_commission_name and id_commission_name_in are Long, so this getter
     * returns 0 where the others return null for a missing key.
     */
    @SerializedName("id_commission_name_out")
    private int idCommissionNameOut;
    @SerializedName("api_key")
    private String apiKey;
    private Long id;
    @SerializedName("auto_convert")
    private Boolean autoConvert;
    /**
     * is_multi, is_ul and is_resident_rf are Long, not Boolean, so they expect JSON numbers, and a
     * JSON true or false in these keys makes the Gson parse fail.
     */
    @SerializedName("is_multi")
    private Long isMulti;
    @SerializedName("is_ul")
    private Long isUl;
    @SerializedName("id_document")
    private Long idDocument;
    @SerializedName("is_resident_rf")
    private Long isResidentRf;
    @SerializedName("inner_id")
    private Long innerId;
    @SerializedName("last_login")
    private String lastLogin;
    @SerializedName("last_ip")
    private String lastIp;
    /**
     * Typed Object, so Gson's default adapter stores whatever the JSON holds: a Double for a
     * number, a String for a string, a Map for an object, or null.
     */
    @SerializedName("id_contract_template")
    private Object idContractTemplate;
    @SerializedName("is_reseller")
    private Boolean isReseller;
    /**
     * Integer, boxed like most fields here, so a missing key gives null, and comparing it with ==
     * against an int unboxes and can throw NullPointerException.
     */
    @SerializedName("confirmed_email")
    private Integer confirmedEmail;
    @SerializedName("confirmed_phone")
    private Integer confirmedPhone;
    @SerializedName("shop_status")
    private Long shopStatus;
    @SerializedName("first_visit")
    private String firstVisit;
    /**
     * Raw label text such as "10 minutes" that createSecondsFrom matches. Its accessors are named
     * getSessionLive and setSessionLive rather than after the field.
     */
    @SerializedName("session_live_time")
    private String sessionLiveTime;
    /**
     * Nested object bound to the params key and built as a Params instance. It is null when the
     * key is absent, so callers check before reading its fields.
     */
    private Params params;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(Long idCountry) {
        this.idCountry = idCountry;
    }

    public Long getIdRegion() {
        return idRegion;
    }

    public void setIdRegion(Long idRegion) {
        this.idRegion = idRegion;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getIdLanguage() {
        return idLanguage;
    }

    public void setIdLanguage(Long idLanguage) {
        this.idLanguage = idLanguage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public Long getIdParent() {
        return idParent;
    }

    public void setIdParent(Long idParent) {
        this.idParent = idParent;
    }

    public Long getIdUserCreator() {
        return idUserCreator;
    }

    public void setIdUserCreator(Long idUserCreator) {
        this.idUserCreator = idUserCreator;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(Long shopStatus) {
        this.shopStatus = shopStatus;
    }

    public Long getIsUl() {
        return isUl;
    }

    public void setIsUl(Long isUl) {
        this.isUl = isUl;
    }

    public int getIdTimezone() {
        return idTimezone;
    }

    public void setIdTimezone(int idTimezone) {
        this.idTimezone = idTimezone;
    }

    public Long getIdCommissionNameIn() {
        return idCommissionNameIn;
    }

    public void setIdCommissionNameIn(Long idCommissionNameIn) {
        this.idCommissionNameIn = idCommissionNameIn;
    }

    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    public Long getIsResidentRf() {
        return isResidentRf;
    }

    public void setIsResidentRf(Long isResidentRf) {
        this.isResidentRf = isResidentRf;
    }

    public Long getIdDocument() {
        return idDocument;
    }

    public void setIdDocument(Long idDocument) {
        this.idDocument = idDocument;
    }

    public Integer getConfirmedEmail() {
        return confirmedEmail;
    }

    public void setConfirmedEmail(Integer confirmedEmail) {
        this.confirmedEmail = confirmedEmail;
    }

    public Integer getConfirmedPhone() {
        return confirmedPhone;
    }

    public void setConfirmedPhone(Integer confirmedPhone) {
        this.confirmedPhone = confirmedPhone;
    }

    public int getIdCommissionNameOut() {
        return idCommissionNameOut;
    }

    public void setIdCommissionNameOut(int idCommissionNameOut) {
        this.idCommissionNameOut = idCommissionNameOut;
    }

    public Long getIdCommissionName() {
        return idCommissionName;
    }

    public void setIdCommissionName(Long idCommissionName) {
        this.idCommissionName = idCommissionName;
    }

    public Long getFreeSmsCounter() {
        return freeSmsCounter;
    }

    public void setFreeSmsCounter(Long freeSmsCounter) {
        this.freeSmsCounter = freeSmsCounter;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTypeChildUser() {
        return typeChildUser;
    }

    public void setTypeChildUser(String typeChildUser) {
        this.typeChildUser = typeChildUser;
    }

    public Long getIdTypeChild() {
        return idTypeChild;
    }

    public void setIdTypeChild(Long idTypeChild) {
        this.idTypeChild = idTypeChild;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Long getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(Long isMulti) {
        this.isMulti = isMulti;
    }

    public Boolean getIsReseller() {
        return isReseller;
    }

    public void setIsReseller(Boolean isReseller) {
        this.isReseller = isReseller;
    }

    public Object getIdContractTemplate() {
        return idContractTemplate;
    }

    public void setIdContractTemplate(Object idContractTemplate) {
        this.idContractTemplate = idContractTemplate;
    }

    public Boolean getAutoConvert() {
        return autoConvert;
    }

    public void setAutoConvert(Boolean autoConvert) {
        this.autoConvert = autoConvert;
    }

    /**
     * Returns the stored label unchanged; getSessionLifeTime gives the converted form.
     */
    public String getSessionLive() {
        return sessionLiveTime;
    }

    public void setSessionLive(String sessionLiveTime) {
        this.sessionLiveTime = sessionLiveTime;
    }

    /**
     * Recomputed on each call from the current label: "30 minutes" gives 1800, a null label gives
     * 60, and a label outside the table, such as "1 hour", gives 0.
     */
    public int getSessionLifeTime() {
        return createSecondsFrom(getSessionLive());
    }

    public String getFirstVisit() {
        return firstVisit;
    }

    public void setFirstVisit(String firstVisit) {
        this.firstVisit = firstVisit;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    // Maps the session live time label to seconds: 60 when unset, 0 for unknown labels.
    private int createSecondsFrom(String sessionLiveTime) {
        // Starting at 0 is what makes an unmatched label return 0, since the switch has no default
        // branch.
        int seconds = 0;
        // The null test must run first, because a switch on a null String throws
        // NullPointerException instead of falling through.
        if(sessionLiveTime == null) {
            seconds = 60;
        }else {
            // A String switch compares with equals, so matching is exact and case-sensitive. "5
            // Minutes", or "5 minutes" with a trailing space, misses and gives 0.
            switch (sessionLiveTime){
                case "5 minutes":
                    seconds = 300;
                    break;
                case "10 minutes":
                    seconds = 600;
                    break;
                case "30 minutes":
                    seconds = 1800;
                    break;
                // The table spells hours in the plural even for one, so only "1 hours" yields
                // 3600.
                case "1 hours":
                    seconds = 3600;
                    break;
                case "2 hours":
                    // 3600 * 2 gives 7200 seconds.
                    seconds = 3600 * 2;
                    break;
                case "5 hours":
                    seconds = 3600 * 5;
                    break;
                case "10 hours":
                    seconds = 3600 * 10;
                    break;
                // The largest entry, 3600 * 24 = 86400 seconds, sits well inside int range.
                case "24 hours":
                    seconds = 3600 * 24;
                    break;
            }
        }
        return seconds;
    }

    /**
     * Static nested, so Gson can build it without an enclosing UserInfo. Every field is a String
     * left null when its key is absent.
     */
    public static class Params {
        /**
         * Each key is the snake_case form of its field, e.g. ul_name binds to ulName. Renaming a
         * field alone keeps the JSON mapping intact, while changing a key string breaks it.
         */
        @SerializedName("ul_name")
        private String ulName;
        @SerializedName("title_org_not_rf")
        private String titleOrgNotRf;
        @SerializedName("address_not_rf")
        private String addressNotRf;
        @SerializedName("usd_account_not_rf")
        private String usdAccountNotRf;
        @SerializedName("usd_account_iban_not_rf")
        private String usdAccountIbanNotRf;
        @SerializedName("eur_account_iban_not_rf")
        private String eurAccountIbanNotRf;
        @SerializedName("rub_account_iban_not_rf")
        private String rubAccountIbanNotRf;
        @SerializedName("name_bank_not_rf")
        private String nameBankNotRf;
        @SerializedName("swift_bank_not_rf")
        private String swiftBankNotRf;
        @SerializedName("site_bank_not_rf")
        private String siteBankNotRf;
        @SerializedName("address_bank_not_rf")
        private String addressBankNotRf;
        @SerializedName("principal_address_not_rf")
        private String principalAddressNotRf;
        @SerializedName("principal_with_not_rf")
        private String principalWithNotRf;

        public String getUlName() {
            return ulName;
        }

        public void setUlName(String ulName) {
            this.ulName = ulName;
        }

        public String getTitleOrgNotRf() {
            return titleOrgNotRf;
        }

        public void setTitleOrgNotRf(String titleOrgNotRf) {
            this.titleOrgNotRf = titleOrgNotRf;
        }

        public String getAddressNotRf() {
            return addressNotRf;
        }

        public void setAddressNotRf(String addressNotRf) {
            this.addressNotRf = addressNotRf;
        }

        public String getUsdAccountNotRf() {
            return usdAccountNotRf;
        }

        public void setUsdAccountNotRf(String usdAccountNotRf) {
            this.usdAccountNotRf = usdAccountNotRf;
        }

        public String getUsdAccountIbanNotRf() {
            return usdAccountIbanNotRf;
        }

        public void setUsdAccountIbanNotRf(String usdAccountIbanNotRf) {
            this.usdAccountIbanNotRf = usdAccountIbanNotRf;
        }

        public String getEurAccountIbanNotRf() {
            return eurAccountIbanNotRf;
        }

        public void setEurAccountIbanNotRf(String eurAccountIbanNotRf) {
            this.eurAccountIbanNotRf = eurAccountIbanNotRf;
        }

        public String getRubAccountIbanNotRf() {
            return rubAccountIbanNotRf;
        }

        public void setRubAccountIbanNotRf(String rubAccountIbanNotRf) {
            this.rubAccountIbanNotRf = rubAccountIbanNotRf;
        }

        public String getNameBankNotRf() {
            return nameBankNotRf;
        }

        public void setNameBankNotRf(String nameBankNotRf) {
            this.nameBankNotRf = nameBankNotRf;
        }

        public String getSwiftBankNotRf() {
            return swiftBankNotRf;
        }

        public void setSwiftBankNotRf(String swiftBankNotRf) {
            this.swiftBankNotRf = swiftBankNotRf;
        }

        public String getSiteBankNotRf() {
            return siteBankNotRf;
        }

        public void setSiteBankNotRf(String siteBankNotRf) {
            this.siteBankNotRf = siteBankNotRf;
        }

        public String getAddressBankNotRf() {
            return addressBankNotRf;
        }

        public void setAddressBankNotRf(String addressBankNotRf) {
            this.addressBankNotRf = addressBankNotRf;
        }

        public String getPrincipalAddressNotRf() {
            return principalAddressNotRf;
        }

        public void setPrincipalAddressNotRf(String principalAddressNotRf) {
            this.principalAddressNotRf = principalAddressNotRf;
        }

        public String getPrincipalWithNotRf() {
            return principalWithNotRf;
        }

        /**
         * Like every setter in Params, stores the value as given, including null or an empty
         * string.
         */
        public void setPrincipalWithNotRf(String principalWithNotRf) {
            this.principalWithNotRf = principalWithNotRf;
        }
    }
}
