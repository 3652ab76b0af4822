/*
 * Has no fields and an empty constructor, so its instances carry no data.
 */
package com.melmetec.icore.events;

public class OfflineOrdersCreated {

    public OfflineOrdersCreated() {
    }
}
