/*
 * Describes one input field of a service form that Gson fills from JSON and Realm stores as a row
 * keyed by id. The @SerializedName annotations bind snake_case JSON keys to the camelCase fields.
 * FieldParams, the Validator list and FieldLangData are nested objects that Realm stores as linked
 * objects. The class only holds data: the getters and setters copy values with no checks, and
 * every property is a reference type, so any of them can be null when absent from the JSON.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Field extends RealmObject {
    /**
     * This is the Realm primary key, so at most one stored Field exists per id; whether a
     * duplicate id fails or overwrites the row depends on the Realm insert call used.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("field_name")
    @Expose
    private String fieldName;
    @SerializedName("id_template")
    @Expose
    private Integer idTemplate;
    @SerializedName("is_identity")
    @Expose
    private Integer isIdentity;
    private Integer idService;
    /**
     * FieldParams carries its own primary key, so Fields whose params share an id point to the
     * same stored FieldParams row.
     */
    @SerializedName("field_params")
    @Expose
    private FieldParams fieldParams;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("example")
    @Expose
    private String example;
    /**
     * An unmanaged Field whose JSON has no "validators" key keeps null here rather than an empty
     * list, so callers must check for null before iterating.
     */
    @SerializedName("validators")
    @Expose
    private RealmList<Validator> validators = null;
    @SerializedName("id_lst_field")
    @Expose
    private Integer idLstField;
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("keyboard_type")
    @Expose
    private Integer keyboardType;
    @SerializedName("dynamic")
    @Expose
    private Boolean dynamic;
    @SerializedName("step_number")
    @Expose
    private Integer stepNumber;
    @SerializedName("field_title")
    @Expose
    private String fieldTitle;
    @SerializedName("lang_data")
    @Expose
    private FieldLangData langData;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Integer getIdTemplate() {
        return idTemplate;
    }

    public void setIdTemplate(Integer idTemplate) {
        this.idTemplate = idTemplate;
    }

    public Integer getIsIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(Integer isIdentity) {
        this.isIdentity = isIdentity;
    }

    public FieldParams getFieldParams() {
        return fieldParams;
    }

    public void setFieldParams(FieldParams fieldParams) {
        this.fieldParams = fieldParams;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public RealmList<Validator> getValidators() {
        return validators;
    }

    public void setValidators(RealmList<Validator> validators) {
        this.validators = validators;
    }

    public Integer getIdLstField() {
        return idLstField;
    }

    public void setIdLstField(Integer idLstField) {
        this.idLstField = idLstField;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public Integer getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(Integer keyboardType) {
        this.keyboardType = keyboardType;
    }

    public Boolean getDynamic() {
        return dynamic;
    }

    public void setDynamic(Boolean dynamic) {
        this.dynamic = dynamic;
    }

    public Integer getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(Integer stepNumber) {
        this.stepNumber = stepNumber;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    /**
     * There is no setter for langData, so it is filled only by deserialization or by Realm when
     * the object is read back.
     */
    public FieldLangData getLangData() {
        return langData;
    }

    public Integer getIdService() {
        return idService;
    }

    public void setIdService(Integer idService) {
        this.idService = idService;
    }
}
