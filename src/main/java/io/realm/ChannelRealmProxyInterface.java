/*
 * Realm accessor pairs for a channel: several Long ids, a name, an enable flag and a linked
 * TradePoint object.
 */
package io.realm;

import com.melmetec.icore.model.TradePoint;

public interface ChannelRealmProxyInterface {
    public Long realmGet$id();
    public Long realmGet$statusId();
    public Long realmGet$profileId();
    public Long realmGet$typeId();
    public Long realmGet$relatedId();
    public String realmGet$name();
    /**
     * Boxed Boolean, so enable may be null as well as true or false.
     */
    public Boolean realmGet$enable();
    /**
     * Linked object rather than an id, set and read as a whole.
     */
    public TradePoint realmGet$tradePoint();
    public void realmSet$id(Long value);
    public void realmSet$statusId(Long value);
    public void realmSet$profileId(Long value);
    public void realmSet$typeId(Long value);
    public void realmSet$relatedId(Long value);
    public void realmSet$name(String value);
    public void realmSet$enable(Boolean value);
    public void realmSet$tradePoint(TradePoint value);
}
