/*
 * Holds a set of display strings read from JSON, one String per snake_case key, each reached
 * through a plain getter and setter. Nothing is computed or checked: a key missing from the JSON
 * leaves its field null, and a setter stores whatever it is given, null included. Labels reads an
 * overlapping set of keys into its own class.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so callers and Gson use the implicit no-argument one, and every
 * field starts null.
 */
public class AlfaLabels {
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
    @Expose
    @SerializedName("bill")
    private String bill;
    /**
     * Mapped from "instruction". It is kept apart from checkInstruction, which comes from
     * "check_instruction", so the two can carry different text even though both getters describe a
     * payment instruction.
     */
    @Expose
    @SerializedName("instruction")
    private String instruction;
    @Expose
    @SerializedName("back_to_profile")
    private String backToProfile;
    @Expose
    @SerializedName("check_instruction")
    private String checkInstruction;
    /**
     * connect_error, login_error and unknown_error are three separate keys. Nothing in this class
     * picks between them, so the caller decides which one fits a given failure.
     */
    @Expose
    @SerializedName("connect_error")
    private String connectError;
    /**
     * This is the only field whose getter has no description. It is read from "invoice_in_alfa"
     * and handled exactly like the others.
     */
    @Expose
    @SerializedName("invoice_in_alfa")
    private String invoiceInAlfa;
    @Expose
    @SerializedName("login_error")
    private String loginError;
    @Expose
    @SerializedName("unknown_error")
    private String unknownError;

    /**
     * Вывод инструкции по оплате
     */
    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    /**
     * Название кнопки "Счет"
     */
    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    /**
     * Название кнопки "(Печать) квитанции"
     */
    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    /**
     * Название кнопки "Назад" в магазин
     */
    public String getBackToShop() {
        return backToShop;
    }

    public void setBackToShop(String backToShop) {
        this.backToShop = backToShop;
    }

    /**
     * Номер счета
     */
    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * Вывод суммы к оплате
     */
    public String getSumToPay() {
        return sumToPay;
    }

    public void setSumToPay(String sumToPay) {
        this.sumToPay = sumToPay;
    }

    /**
     * Название кнопки "На главную"
     */
    public String getBackToProfile() {
        return backToProfile;
    }

    public void setBackToProfile(String backToProfile) {
        this.backToProfile = backToProfile;
    }

    /**
     * Вывод инструкции для оплаты
     */
    public String getCheckInstruction() {
        return checkInstruction;
    }

    public void setCheckInstruction(String checkInstruction) {
        this.checkInstruction = checkInstruction;
    }

    /**
     * Ошибка подключения к Альфа банку
     */
    public String getConnectError() {
        return connectError;
    }

    public void setConnectError(String connectError) {
        this.connectError = connectError;
    }

    public String getInvoiceInAlfa() {
        return invoiceInAlfa;
    }

    public void setInvoiceInAlfa(String invoiceInAlfa) {
        this.invoiceInAlfa = invoiceInAlfa;
    }

    /**
     * Ошибка авторизации
     */
    public String getLoginError() {
        return loginError;
    }

    public void setLoginError(String loginError) {
        this.loginError = loginError;
    }

    /**
     * Неизвестный сбой
     */
    public String getUnknownError() {
        return unknownError;
    }

    public void setUnknownError(String unknownError) {
        this.unknownError = unknownError;
    }
}
