/*
 * Holds the data of one field entry read from JSON: name, title, type, value, example, params,
 * validators and step number. The nested deserializer reshapes two keys before mapping. An object
 * under "value" is reduced to the text of its id, and a lone validator object is wrapped in an
 * array, so both fit the declared String and List types. The adjusted tree then goes to a Gson
 * that carries FieldParams' own deserializer.
 */
package net.garvetra.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Field {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("keyboard_type")
    private Integer keyboardType;

    @Expose
    @SerializedName("field_name")
    private String fieldName;

    @Expose
    @SerializedName("id_template")
    private Integer idTemplate;

    /**
     * This is parsed by FieldParams.CustomJsonDeserializer when the object goes through Field's
     * deserializer. A Gson without that registration would map it reflectively instead.
     */
    @Expose
    @SerializedName("field_params")
    private FieldParams fieldParams;

    @Expose
    @SerializedName("is_identity")
    private Integer isIdentity;

    /**
     * When the JSON sends an object here, the deserializer keeps only its id as text and drops the
     * rest.
     */
    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("example")
    private String example;

    /**
     * Starts as an empty list, so JSON without "validators" leaves it empty rather than null. This
     * works because Gson runs field initializers when the class has a no-argument constructor.
     */
    @Expose
    @SerializedName("validators")
    private List<ValidatorWrapper> validators = new ArrayList<>();

    @Expose
    @SerializedName("id_lst_field")
    private Integer idLstField;

    @Expose
    @SerializedName("field_type")
    private String fieldType;

    /**
     * This is a boxed Boolean and is null when the key is absent, so test it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    @Expose
    @SerializedName("dynamic")
    private Boolean dynamic;

    @Expose
    @SerializedName("step_number")
    private Integer stepNumber;

    @Expose
    @SerializedName("field_title")
    private String fieldTitle;

    public Field() {
    }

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

    public List<ValidatorWrapper> getValidators() {
        return validators;
    }

    public void setValidators(List<ValidatorWrapper> validators) {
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

    public static class CustomJsonDeserializer implements JsonDeserializer<Field> {
        @Override
        public Field deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // so the input must be an object.
            JsonObject jsonObj = json.getAsJsonObject();
            // A missing "value" key gives null here and is left as it is.
            JsonElement jsonObject = jsonObj.get("value");
            // Example: {"value":{"id":7,"name":"x"}} becomes {"value":"7"}, and an object with no
            // id gives "". A string or number value is left alone.
            if (jsonObject != null && jsonObject.isJsonObject()) {
                JsonObject valueJsonObj = jsonObject.getAsJsonObject();
                String id = getString(valueJsonObj, "id");
                jsonObj.remove("value");
                jsonObj.addProperty("value", id);
            }

            JsonElement jsonElement = jsonObj.get("validators");
            if (jsonElement != null) {
                // A lone validator object becomes a one-element array so it maps into the List. An
                // array is left as sent, and a missing key keeps the list's empty default.
                if (jsonElement.isJsonObject()) {
                    jsonObj.remove("validators");
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonElement);
                    jsonObj.add("validators", jsonArray);
                }
            }
            // This reads the changed tree. The Gson from getGson has no adapter for Field itself,
            // so the call does not recurse.
            return getGson().fromJson(json, Field.class);
        }

        /**
         * A new Gson is built on every call, each with the FieldParams deserializer registered;
         * nothing is cached between calls.
         */
        private Gson getGson() {
            return new GsonBuilder()
                    .registerTypeAdapter(FieldParams.class, new FieldParams.CustomJsonDeserializer())
                    .create();
        }

        /**
         * Returns "" when the key is absent; otherwise it returns the element's text via
         * getAsString, so a numeric id 7 yields "7".
         */
        private String getString(JsonObject jsonObject, String key) {
            String result = "";
            try {
                JsonElement element = jsonObject.get(key);
                if (element != null) {
                    result = element.getAsString();
                }
            } catch (ClassCastException ignore) {
            }

            return result;
        }
    }
}
