// Stand-in for DragFlowLayout's adapter (com.heaven7.android.dragflowlayout, not served): makes and
// binds the view of each item of a DragFlowLayout and reads the item back from its view.
package com.heaven7.android.dragflowlayout;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class DragAdapter<T> {

    public abstract int getItemLayoutId();

    public abstract void onBindData(View itemView, int dragState, T data);

    @NonNull
    public abstract T getData(View itemView);
}
