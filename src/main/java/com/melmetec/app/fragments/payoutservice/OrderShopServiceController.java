/*
 * Implemented by the host activity to give EditShopServiceFragment the non-null service it edits.
 */
package com.melmetec.app.fragments.payoutservice;

import android.support.annotation.NonNull;

import com.melmetec.icore.model.orders.OrderShopService;

public interface OrderShopServiceController {
    @NonNull
    OrderShopService getOrderShopService();
}
