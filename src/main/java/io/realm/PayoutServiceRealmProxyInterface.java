/*
 * Declares one realmGet$/realmSet$ pair per stored column of a payout service, which Realm's
 * generated proxy implements to read and write that column.
 */
package io.realm;

/**
 * Field accessors of a payout service record; fields is the to-many link to its form fields.
 */
public interface PayoutServiceRealmProxyInterface {
    public Boolean realmGet$amountBefore();
    public void realmSet$amountBefore(Boolean value);
    public String realmGet$bigIcon();
    public void realmSet$bigIcon(String value);
    public Boolean realmGet$enable();
    public void realmSet$enable(Boolean value);
    /**
     * Uses the raw RealmList type, so the element type is not checked at compile time.
     */
    public RealmList realmGet$fields();
    public void realmSet$fields(RealmList value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    /**
     * The only primitive column here, so it cannot hold null and reads as false when never set.
     */
    public boolean realmGet$isLike();
    public void realmSet$isLike(boolean value);
    public String realmGet$maxSum();
    public void realmSet$maxSum(String value);
    public String realmGet$minSum();
    public void realmSet$minSum(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$percent();
    public void realmSet$percent(String value);
    public Boolean realmGet$top();
    public void realmSet$top(Boolean value);
}
