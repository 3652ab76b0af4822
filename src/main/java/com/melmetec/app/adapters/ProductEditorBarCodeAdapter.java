/*
 * Shows barcode strings as removable chips in a drag flow layout, reusing the orders filter chip
 * layout. onBindData stores each string both as the view's tag and as its text, and getData
 * returns the tag. The close button passes only the chip view to the listener, which can read the
 * barcode back through getData.
 */
package com.melmetec.app.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragAdapter;
import com.melmetec.app.R;

/**
 * Tag item adapter with removable barcode items for drag flow layout
 *
 * **/
public class ProductEditorBarCodeAdapter extends DragAdapter<String> {

    /**
     * May be null, in which case close taps do nothing.
     */
    private RemoveItemListener removeItemListener;

    public ProductEditorBarCodeAdapter(RemoveItemListener itemListener) {
        this.removeItemListener = itemListener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_flowlayout_orders_filter;
    }


    @Override
    public void onBindData(View convertView, int state, final String item) {
        //  bind tag to key view
        convertView.setTag(item);

        TextView tv = (TextView)convertView.findViewById(R.id.text);
        // The text is set only for a non-null string; otherwise the TextView keeps its current
        // text.
        if (item != null) {
            tv.setText(item);
        }
        //remove item on close click
        ImageButton close = (ImageButton) convertView.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            if (removeItemListener!=null) {
                removeItemListener.onRemoveFilterClicked(convertView);
            }
        });
    }

    /**
     * Returns the string stored as the tag in onBindData.
     */
    @Override @NonNull public String getData(View convertView) {
        return (String) convertView.getTag();
    }

    /**
     * Remove item listener interface
     * **/
    public interface RemoveItemListener {
        void onRemoveFilterClicked(View v);
    }

}
