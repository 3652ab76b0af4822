package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The one input a payin service asks of the payer (GarveTraClient.getFields). The app passes it
 * between screens as Gson JSON. name is the key the value is sent under, keyboard the input kind
 * ("phone", "number", "text"...), title a localization key.
 */
public class PayinField {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("validator")
    private Validator validator;

    @Expose
    @SerializedName("placeholder")
    private String placeholder;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("keyboard")
    private String keyboard;

    /**
     * The choices of a select field, e.g. the service's currency ids.
     */
    @Expose
    @SerializedName("values")
    private Integer[] values;

    public PayinField(String title, String type, Validator validator, String placeholder,
                      String name, String keyboard) {
        this.title = title;
        this.type = type;
        this.validator = validator;
        this.placeholder = placeholder;
        this.name = name;
        this.keyboard = keyboard;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getName() {
        return name;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public void setValues(Integer[] values) {
        this.values = values;
    }
}
