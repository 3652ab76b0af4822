/*
 * Declares the realmGet$/realmSet$ pair for each stored column of an incoming payment service,
 * through which Realm's generated proxy reads and writes that column.
 */
package io.realm;

import com.melmetec.icore.model.services.in.Settings;

/**
 * Field accessors of an incoming payment service; settings is a link to its Settings.
 */
public interface ServiceInRealmProxyInterface {
    public String realmGet$bigIcon();
    public void realmSet$bigIcon(String value);
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    /**
     * Boxed Integer, so an id can be null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * The English and Russian texts are two separate String columns, one per language.
     */
    public String realmGet$langDataEng();
    public void realmSet$langDataEng(String value);
    public String realmGet$langDataRus();
    public void realmSet$langDataRus(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Settings realmGet$settings();
    public void realmSet$settings(Settings value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
