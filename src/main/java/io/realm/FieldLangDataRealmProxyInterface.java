/*
 * Realm accessor pairs linking a field's language data to three objects, a title, a description
 * and an example, each of which holds just a slug string.
 */
package io.realm;

import com.melmetec.icore.model.services.fields.FieldLangDataDescription;
import com.melmetec.icore.model.services.fields.FieldLangDataExample;
import com.melmetec.icore.model.services.fields.FieldLangDataTitle;

public interface FieldLangDataRealmProxyInterface {
    public FieldLangDataTitle realmGet$title();
    public FieldLangDataDescription realmGet$description();
    public FieldLangDataExample realmGet$example();
    public void realmSet$title(FieldLangDataTitle value);
    public void realmSet$description(FieldLangDataDescription value);
    public void realmSet$example(FieldLangDataExample value);
}
