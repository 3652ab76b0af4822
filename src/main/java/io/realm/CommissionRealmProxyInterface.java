/*
 * Realm accessor pairs for a commission record that refers by id to a service, a gate service, a
 * commission name and a currency, with fix, percent and topSumm amounts and a linked Markups
 * object.
 */
package io.realm;

import com.melmetec.icore.model.services.Markups;

public interface CommissionRealmProxyInterface {
    public Long realmGet$id();
    /**
     * fix, percent and topSumm are Strings rather than numbers, so any arithmetic on them needs
     * parsing first.
     */
    public String realmGet$fix();
    public String realmGet$percent();
    public String realmGet$topSumm();
    public Markups realmGet$markups();
    public Long realmGet$clientCommission();
    public Long realmGet$status();
    public Long realmGet$idService();
    public Long realmGet$idCommissionsName();
    /**
     * A Long, not a Boolean, despite the is prefix.
     */
    public Long realmGet$isEnabledService();
    public Long realmGet$idGateService();
    /**
     * The only Integer id here; the other ids are Long.
     */
    public Integer realmGet$idCurrency();
    public void realmSet$id(Long value);
    public void realmSet$fix(String value);
    public void realmSet$percent(String value);
    public void realmSet$topSumm(String value);
    public void realmSet$markups(Markups value);
    public void realmSet$clientCommission(Long value);
    public void realmSet$status(Long value);
    public void realmSet$idService(Long value);
    public void realmSet$idCommissionsName(Long value);
    public void realmSet$isEnabledService(Long value);
    public void realmSet$idGateService(Long value);
    public void realmSet$idCurrency(Integer value);
}
