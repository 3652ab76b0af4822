/*
 * Realm accessor pairs for a payout service group with a Long id, a name, and a to-many list of
 * PayoutService objects.
 */
package io.realm;

import com.melmetec.icore.model.services.out.PayoutService;

public interface PayoutServiceGroupRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    String realmGet$name();
    /**
     * The setter's parameter is named groupName but writes the field that realmGet$name reads.
     */
    void realmSet$name(String groupName);

    RealmList<PayoutService> realmGet$payoutServices();
    void realmSet$payoutServices(RealmList<PayoutService> payoutServices);

}
