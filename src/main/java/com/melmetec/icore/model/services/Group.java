/*
 * Holds a group record that Gson parses and Realm persists under id. Six fields pass through the
 * realmGet$/realmSet$ accessors and are stored. icon, bigIcon and idHypergroup carry Ignore: Gson
 * still fills them, Realm never saves them, and their getters and setters use the plain fields
 * directly. After a Group is loaded from Realm, those three are null whatever was parsed.
 */
package com.melmetec.icore.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GroupRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Group extends RealmObject implements GroupRealmProxyInterface {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * As the primary key, id allows Realm to keep at most one Group per value.
     */
    @SerializedName("id")
    @PrimaryKey
    @Expose
    private Long id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("status_in")
    @Expose
    private Long statusIn;
    /**
     * The field is typed Object, so Gson keeps whatever JSON shape arrives. Realm has no column
     * type for Object, so these fields have to remain ignored for the schema to build.
     */
    @SerializedName("icon")
    @Expose
    @Ignore
    private Object icon;
    @SerializedName("big_icon")
    @Expose
    @Ignore
    private Object bigIcon;
    @SerializedName("id_hypergroup")
    @Expose
    @Ignore
    private Object idHypergroup;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * A boxed Boolean: a missing key leaves null, which is distinct from false, so callers must
     * check for null before unboxing.
     */
    @SerializedName("non_interactive")
    @Expose
    private Boolean nonInteractive;

    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Long getStatusIn() {
        return realmGet$statusIn();
    }

    public void setStatusIn(Long statusIn) {
        realmSet$statusIn(statusIn);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Unlike the stored getters, this reads the field directly. On a managed proxy it returns that
     * Java instance's own value, never a database value.
     */
    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public Object getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(Object bigIcon) {
        this.bigIcon = bigIcon;
    }

    public Object getIdHypergroup() {
        return idHypergroup;
    }

    public void setIdHypergroup(Object idHypergroup) {
        this.idHypergroup = idHypergroup;
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public Boolean getNonInteractive() {
        return realmGet$nonInteractive();
    }

    public void setNonInteractive(Boolean nonInteractive) {
        realmSet$nonInteractive(nonInteractive);
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Boolean realmGet$nonInteractive() {
        return nonInteractive;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public Long realmGet$statusIn() {
        return statusIn;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nonInteractive(Boolean nonInteractive) {
        this.nonInteractive = nonInteractive;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$statusIn(Long statusIn) {
        this.statusIn = statusIn;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
