/*
 * Holds display strings read from JSON, one String per snake_case key, with no logic beyond
 * getters and setters; a missing key leaves its field null. It shares print, back_to_shop,
 * bill_number, sum_to_pay, bill, instruction and back_to_profile with AlfaLabels. In place of that
 * class's error and check-instruction keys, it adds your_phone and main_text.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit public one serves both Gson and callers.
 */
public class Labels {

    @Expose
    @SerializedName("print")
    private String print;
    @Expose
    @SerializedName("back_to_shop")
    private String backToShop;
    @Expose
    @SerializedName("bill_number")
    private String billNumber;
    @Expose
    @SerializedName("sum_to_pay")
    private String sumToPay;
    /**
     * Only this class reads this key. An AlfaLabels built from the same JSON ignores it, because
     * Gson skips unknown keys by default.
     */
    @Expose
    @SerializedName("your_phone")
    private String yourPhone;
    @Expose
    @SerializedName("bill")
    private String bill;
    @Expose
    @SerializedName("instruction")
    private String instruction;
    @Expose
    @SerializedName("back_to_profile")
    private String backToProfile;
    /**
     * Read from "main_text", a key AlfaLabels also lacks.
     */
    @Expose
    @SerializedName("main_text")
    private String mainText;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getYourPhone() {
        return yourPhone;
    }

    public void setYourPhone(String yourPhone) {
        this.yourPhone = yourPhone;
    }

    public String getSumToPay() {
        return sumToPay;
    }

    public void setSumToPay(String sumToPay) {
        this.sumToPay = sumToPay;
    }

    public String getBackToShop() {
        return backToShop;
    }

    public void setBackToShop(String backToShop) {
        this.backToShop = backToShop;
    }

    public String getBackToProfile() {
        return backToProfile;
    }

    public void setBackToProfile(String backToProfile) {
        this.backToProfile = backToProfile;
    }
}
