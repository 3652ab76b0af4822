package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An incoming-payment service of the processing (how a customer can pay in), as the SDK lists it.
 * Only the setters the core's ServiceIn conversion calls stand here.
 */
public class PayinService implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("big_icon")
    private String bigIcon;
    @Expose
    @SerializedName("non_interactive")
    private boolean nonInteractive;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setNonInteractive(boolean nonInteractive) {
        this.nonInteractive = nonInteractive;
    }
}
