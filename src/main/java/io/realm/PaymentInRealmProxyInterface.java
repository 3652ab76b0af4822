/*
 * Declares the Realm accessor pairs for a payment record. The record holds ids for the account,
 * user and currency, several amounts, creation and completion times, service and group references,
 * a description, print data, rrn and an inner id. Each type is boxed or a reference, so any field
 * may be null.
 */
package io.realm;

import java.util.Date;

public interface PaymentInRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    Integer realmGet$status();
    void realmSet$status(Integer status);

    Long realmGet$idAccount();
    void realmSet$idAccount(Long idAccount);

    Long realmGet$idUsr();
    void realmSet$idUsr(Long idUsr);

    /**
     * The sum, incomeSum, sumToUser and totalPayed amounts are all Strings, so they must be parsed
     * before calculation.
     */
    String realmGet$sum();
    void realmSet$sum(String sum);

    String realmGet$incomeSum();
    void realmSet$incomeSum(String incomeSum);

    /**
     * The idCurrency value is an Integer, but idCurrencyIncome below is a String, so the two
     * currency ids cannot be compared directly.
     */
    Integer realmGet$idCurrency();
    void realmSet$idCurrency(Integer idCurrency);

    String realmGet$idCurrencyIncome();
    void realmSet$idCurrencyIncome(String idCurrencyIncome);

    String realmGet$sumToUser();
    void realmSet$sumToUser(String sumToUser);

    String realmGet$totalPayed();
    void realmSet$totalPayed(String totalPayed);

    /**
     * The crtime value is a Date, while doneTime further down is plain text.
     */
    Date realmGet$crtime();
    void realmSet$crtime(Date crtime);

    String realmGet$idServiceDone();
    void realmSet$idServiceDone(String idServiceDone);

    String realmGet$idGroupDone();
    void realmSet$idGroupDone(String idGroupDone);

    String realmGet$descr();
    void realmSet$descr(String descr);

    String realmGet$doneTime();
    void realmSet$doneTime(String doneTime);

    String realmGet$printData();
    void realmSet$printData(String printData);

    String realmGet$rrn();
    void realmSet$rrn(String rrn);

    Long realmGet$innerId();
    void realmSet$innerId(Long innerId);
}
