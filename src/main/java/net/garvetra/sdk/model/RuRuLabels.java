/*
 * Gson maps a JSON object of ten text entries onto these String fields, one per @SerializedName
 * key, and callers read them back through getters. No value is checked, formatted or defaulted
 * here, so any key missing from the JSON leaves its field null.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RuRuLabels {
    /**
     * Every field is a String; Gson's string adapter reads a JSON number or boolean under one of
     * these keys as its text.
     */
    @SerializedName("instruction")
    @Expose
    private String instruction;
    @SerializedName("bill") @Expose
    private String bill;
    @SerializedName("print") @Expose
    private String print;
    @SerializedName("back_to_shop") @Expose
    private String backToShop;
    @SerializedName("back_to_profile") @Expose
    private String backToProfile;
    @SerializedName("ruru_error") @Expose
    private String ruruError;
    @SerializedName("ruru_max") @Expose
    private String ruruMax;
    @SerializedName("invalid_operator") @Expose
    private String invalidOperator;
    /**
     * The key is spelled try_lesser_amoun and must match the JSON exactly; correcting the spelling
     * only in the annotation would leave the field null.
     */
    @SerializedName("try_lesser_amoun") @Expose
    private String tryLesserAmoun;
    @SerializedName("error_connect") @Expose
    private String errorConnect;

    /**
     *
     * @return
     * The instruction
     */
    public String getInstruction() {
        return instruction;
    }

    /**
     *
     * @param instruction
     * The instruction
     */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    /**
     *
     * @return
     * The bill
     */
    public String getBill() {
        return bill;
    }

    /**
     *
     * @param bill
     * The bill
     */
    public void setBill(String bill) {
        this.bill = bill;
    }

    /**
     *
     * @return
     * The print
     */
    public String getPrint() {
        return print;
    }

    /**
     *
     * @param print
     * The print
     */
    public void setPrint(String print) {
        this.print = print;
    }

    /**
     *
     * @return
     * The backToShop
     */
    public String getBackToShop() {
        return backToShop;
    }

    /**
     *
     * @param backToShop
     * The back_to_shop
     */
    public void setBackToShop(String backToShop) {
        this.backToShop = backToShop;
    }

    /**
     *
     * @return
     * The backToProfile
     */
    public String getBackToProfile() {
        return backToProfile;
    }

    /**
     *
     * @param backToProfile
     * The back_to_profile
     */
    public void setBackToProfile(String backToProfile) {
        this.backToProfile = backToProfile;
    }

    /**
     * The accessors from here on carry no Javadoc, but like those above they only return or store
     * the field.
     */
    public String getRuruError() {
        return ruruError;
    }

    public void setRuruError(String ruruError) {
        this.ruruError = ruruError;
    }

    public String getRuruMax() {
        return ruruMax;
    }

    public void setRuruMax(String ruruMax) {
        this.ruruMax = ruruMax;
    }

    public String getInvalidOperator() {
        return invalidOperator;
    }

    public void setInvalidOperator(String invalidOperator) {
        this.invalidOperator = invalidOperator;
    }

    public String getTryLesserAmoun() {
        return tryLesserAmoun;
    }

    /**
     * The setter keeps the name tryLesserAmoun, so callers must use it as spelled.
     */
    public void setTryLesserAmoun(String tryLesserAmoun) {
        this.tryLesserAmoun = tryLesserAmoun;
    }

    /**
     * error_connect is the last key bound here, and Gson ignores any other key in the same JSON
     * object.
     */
    public String getErrorConnect() {
        return errorConnect;
    }

    public void setErrorConnect(String errorConnect) {
        this.errorConnect = errorConnect;
    }
}
