/*
 * Gson model whose fields all carry @Expose, so every field takes part in reading and writing even
 * when Gson is set to skip unexposed fields. The setters let code fill an instance field by field
 * without any JSON.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payin service (get_payin_services); the app also builds one from its own ServiceIn record.
 * The slug chooses the payment route and the input field.
 */
public class PayinService {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("big_icon")
    private String bigIcon;

    /**
     * Primitive boolean, so an absent "non_interactive" key reads as false.
     */
    @Expose
    @SerializedName("non_interactive")
    private boolean nonInteractive;

    /**
     * Ids of the currencies the service takes.
     */
    @Expose
    @SerializedName("currencies")
    private Integer[] currencies;

    /**
     * Boxed, so a missing "id" stays null rather than becoming 0.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public boolean isNonInteractive() {
        return nonInteractive;
    }

    public void setNonInteractive(boolean nonInteractive) {
        this.nonInteractive = nonInteractive;
    }

    /**
     * Returns the array Gson built, not a copy; it is null when the reply had no "currencies" key,
     * and no setter here fills it.
     */
    public Integer[] getCurrencies() {
        return currencies;
    }
}
