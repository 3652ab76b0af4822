/*
 * Realm accessor pairs for one input field: Integer ids that tie it to a list field, a template, a
 * step and a service, its type, name, title, value and keyboard type, plus linked validators,
 * parameters and language data.
 */
package io.realm;

import com.melmetec.icore.model.services.fields.FieldLangData;
import com.melmetec.icore.model.services.fields.FieldParams;
import com.melmetec.icore.model.services.fields.Validator;

public interface FieldRealmProxyInterface {
    public Integer realmGet$id();
    public Integer realmGet$idLstField();
    public Integer realmGet$idTemplate();
    public Integer realmGet$stepNumber();
    /**
     * An Integer, not a Boolean, despite the is prefix.
     */
    public Integer realmGet$isIdentity();
    public Integer realmGet$idService();
    public Integer realmGet$keyboardType();
    public String realmGet$fieldType();
    public String realmGet$value();
    /**
     * Title, description and example exist here as plain Strings and also, through langData, as
     * separate slug objects.
     */
    public String realmGet$fieldTitle();
    public String realmGet$fieldName();
    public String realmGet$description();
    public String realmGet$example();
    /**
     * Boxed Boolean, so dynamic may be null as well as true or false.
     */
    public Boolean realmGet$dynamic();
    /**
     * RealmList of the Validator objects attached to this field.
     */
    public RealmList<Validator> realmGet$validators();
    public FieldParams realmGet$fieldParams();
    public FieldLangData realmGet$langData();
    public void realmSet$id(Integer value);
    public void realmSet$idLstField(Integer value);
    public void realmSet$idTemplate(Integer value);
    public void realmSet$stepNumber(Integer value);
    public void realmSet$isIdentity(Integer value);
    public void realmSet$idService(Integer value);
    public void realmSet$keyboardType(Integer value);
    public void realmSet$fieldType(String value);
    public void realmSet$value(String value);
    public void realmSet$fieldTitle(String value);
    public void realmSet$fieldName(String value);
    public void realmSet$description(String value);
    public void realmSet$example(String value);
    public void realmSet$dynamic(Boolean value);
    public void realmSet$validators(RealmList<Validator> value);
    public void realmSet$fieldParams(FieldParams value);
    public void realmSet$langData(FieldLangData value);
}
