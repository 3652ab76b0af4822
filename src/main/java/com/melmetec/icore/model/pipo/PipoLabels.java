/*
 * Holds label strings that Gson reads from JSON. Each field is filled from the snake_case key
 * named in its SerializedName annotation, and a key that is absent leaves the field null. The
 * class has getters only, so the values cannot be changed after parsing.
 */
package com.melmetec.icore.model.pipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PipoLabels {

    /**
     * Expose only matters when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise Gson maps every field whether or not it
     * carries the annotation.
     */
    @SerializedName("instruction")
    @Expose
    private String instruction;

    @SerializedName("bill")
    @Expose
    private String bill;

    @SerializedName("print")
    @Expose
    private String print;

    @SerializedName("main_text")
    @Expose
    private String mainText;

    @SerializedName("bill_number")
    @Expose
    private String billNumber;

    @SerializedName("your_phone")
    @Expose
    private String yourPhone;

    @SerializedName("sum_to_pay")
    @Expose
    private String sumToPay;

    @SerializedName("back_to_profile")
    @Expose
    private String backToProfile;

    @SerializedName("back_to_shop")
    @Expose
    private String backToShop;


    public String getInstruction() {
        return instruction;
    }

    public String getBill() {
        return bill;
    }

    public String getPrint() {
        return print;
    }

    public String getMainText() {
        return mainText;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getYourPhone() {
        return yourPhone;
    }

    public String getSumToPay() {
        return sumToPay;
    }

    public String getBackToShop() {
        return backToShop;
    }

    public String getBackToProfile() {
        return backToProfile;
    }


}
