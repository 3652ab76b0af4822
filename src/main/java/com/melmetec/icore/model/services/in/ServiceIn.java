/*
 * Describes one incoming payment service, identified by its slug, as received from JSON through
 * Gson and stored by Realm with a linked Settings record. Public accessors go through the
 * realmGet$/realmSet$ methods, which alone touch the fields. The slug drives the behaviour:
 * needPipoPayment and isValidServiceIn compare it against the SERVICE_* constants, and
 * isValidServiceIn also asks the app-wide settings whether demo mode is on. convertFrom copies the
 * display fields into a PayinService object from the external SDK.
 */
package com.melmetec.icore.model.services.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.App;

import io.realm.RealmObject;
import io.realm.ServiceInRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import net.garvetra.sdk.model.PayinService;

public class ServiceIn extends RealmObject implements ServiceInRealmProxyInterface {

    /**
     * Slug values are matched exactly and case-sensitively against the slug field, so a JSON slug
     * that differs from these by one character falls into the default branch of isValidServiceIn
     * and gets false from needPipoPayment.
     */
    public static final String SERVICE_PAYME = "payme_alfa";
    public static final String SERVICE_INPASS = "inpas_in";
    public static final String SERVICE_MIURA = "paynet";
    public static final String SERVICE_CASH = "external";
    public static final String SERVICE_ALFA_CLICK = "alfa";
    public static final String SERVICE_QIWI_WALLET = "qiwi_k";
    public static final String SERVICE_I_BONUS = "i_bonus";
    public static final String SERVICE_SMS_PAYMENT = "sms";
    public static final String SERVICE_EXTERNAL_PLASTIC_CARDS = "external_plastic_cards";
    public static final String SERVICE_EXTERNAL_PLASTIC_NONINTEGRATED = "external_plastic_nonitgerated";
    public static final String SERVICE_GOSWIFF = "goswiff";
    public static final String SERVICE_TERMINALS_RU = "terminals_ru";
    public static final String SERVICE_INTERNAL_TRANSFER = "payin_payout";


    /**
     * This numeric id is not the primary key and has no public getter; only convertFrom reads it,
     * through realmGet$id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The slug is the Realm primary key, so each stored service has a distinct slug and a record
     * with an already stored slug addresses that same row.
     */
    @PrimaryKey
    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("lang_data_rus")
    @Expose
    private String langDataRus;

    @SerializedName("lang_data_eng")
    @Expose
    private String langDataEng;

    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    /**
     * Link to one Settings record, which Realm stores as a reference to a separate Settings object
     * rather than as copied fields.
     */
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("big_icon")
    @Expose
    private String bigIcon;

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * @return The slug
     */
    public String getSlug() {
        return realmGet$slug();
    }

    /**
     * @param slug The slug
     */
    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * @return The name
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * @return The langDataRus
     */
    public String getLangDataRus() {
        return realmGet$langDataRus();
    }

    /**
     * @param langDataRus The lang_data_rus
     */
    public void setLangDataRus(String langDataRus) {
        realmSet$langDataRus(langDataRus);
    }

    /**
     * @return The langDataEng
     */
    public String getLangDataEng() {
        return realmGet$langDataEng();
    }

    /**
     * @param langDataEng The lang_data_eng
     */
    public void setLangDataEng(String langDataEng) {
        realmSet$langDataEng(langDataEng);
    }

    /**
     * @return The enabled
     */
    public Boolean getEnabled() {
        return realmGet$enabled();
    }

    /**
     * @param enabled The enabled
     */

    public void setEnabled(Boolean enabled) {
        realmSet$enabled(enabled);
    }


    public Settings getSettings() {
        return realmGet$settings();
    }

    public void setSettings(Settings settings) {
        realmSet$settings(settings);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getBigIcon() {
        return realmGet$bigIcon();
    }

    public void setBigIcon(String bigIcon) {
        realmSet$bigIcon(bigIcon);
    }

    /**
     * Builds a new PayinService from the icon, big icon, id, name, slug and title. Enabled,
     * settings and both language strings are not carried over, and nonInteractive is always true
     * whatever the source. A null argument throws NullPointerException at the first getter call.
     */
    public static PayinService convertFrom(ServiceIn serviceIn){
        PayinService payinService = new PayinService();
        payinService.setBigIcon(serviceIn.getBigIcon());
        payinService.setIcon(serviceIn.getIcon());
        payinService.setId(serviceIn.realmGet$id());
        payinService.setName(serviceIn.getName());
        payinService.setNonInteractive(true);
        payinService.setSlug(serviceIn.getSlug());
        payinService.setTitle(serviceIn.getTitle());
        return payinService;
    }

    /**
     * True only for eight slugs: inpas_in, paynet, alfa, i_bonus, qiwi_k, sms, terminals_ru and
     * payin_payout. Each test calls equals on the constant, so a null slug gives false instead of
     * throwing. For example, "goswiff" returns false here even though isValidServiceIn can accept
     * it.
     */
    public boolean needPipoPayment(){
        return SERVICE_INPASS.equals(realmGet$slug()) ||
                SERVICE_MIURA.equals(realmGet$slug()) ||
                SERVICE_ALFA_CLICK.equals(realmGet$slug()) ||
                SERVICE_I_BONUS.equals(realmGet$slug()) ||
                SERVICE_QIWI_WALLET.equals(realmGet$slug()) ||
                SERVICE_SMS_PAYMENT.equals(realmGet$slug()) ||
                SERVICE_TERMINALS_RU.equals(realmGet$slug()) ||
                SERVICE_INTERNAL_TRANSFER.equals(realmGet$slug());
    }

    /**
     * Makes a three-way decision on the slug. Cash and the non-integrated external plastic slug
     * are accepted in every mode, the eleven integrated slugs below are accepted only outside demo
     * mode, and any other slug is rejected. Switching on a null slug throws NullPointerException,
     * so the slug must be set before this is called.
     */
    public boolean isValidServiceIn(){
        switch (getSlug()){
            case SERVICE_CASH:
            case SERVICE_EXTERNAL_PLASTIC_NONINTEGRATED:
                return true;
            case SERVICE_INPASS:
            case SERVICE_MIURA:
            case SERVICE_GOSWIFF:
            case SERVICE_EXTERNAL_PLASTIC_CARDS:
            case SERVICE_PAYME:
            case SERVICE_ALFA_CLICK:
            case SERVICE_I_BONUS:
            case SERVICE_QIWI_WALLET:
            case SERVICE_SMS_PAYMENT:
            case SERVICE_INTERNAL_TRANSFER:
            case SERVICE_TERMINALS_RU:
                // The demo flag is read on every call, so the same service turns from valid to
                // invalid when the app switches modes; for example, "paynet" gives true with demo
                // mode off and false with it on.
                return !App.getInstance().getSettings().isDemoMode();
            default:
                return false;
        }
    }

    /**
     * The realmGet$/realmSet$ methods from here to the end do no validation, so null and empty
     * strings pass straight through to the public getters.
     */
    @Override
    public String realmGet$bigIcon() {
        return bigIcon;
    }

    @Override
    public Boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$langDataEng() {
        return langDataEng;
    }

    @Override
    public String realmGet$langDataRus() {
        return langDataRus;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Settings realmGet$settings() {
        return settings;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$bigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    @Override
    public void realmSet$enabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$langDataEng(String langDataEng) {
        this.langDataEng = langDataEng;
    }

    @Override
    public void realmSet$langDataRus(String langDataRus) {
        this.langDataRus = langDataRus;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$settings(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
