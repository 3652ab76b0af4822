/*
 * Holds the extra row OffersAdapter shows after the offers while loading; it binds no data.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadingViewHolder extends RecyclerView.ViewHolder {

    LoadingViewHolder(View itemView) {
        super(itemView);
    }

}
