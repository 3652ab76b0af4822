/*
 * Base RecyclerView adapter over a list of items that are either section dividers, of type -1, or
 * content items whose types subclasses define. This class only creates and binds divider rows;
 * subclasses must handle every other view type. refreshDividers tidies the list after removals by
 * dropping a divider that no longer heads any content.
 */
package com.melmetec.icore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DivideredAdapter<T extends DivideredAdapter.DivideredItem> extends RecyclerView.Adapter {
    private static final Logger log = LoggerFactory.getLogger(DivideredAdapter.class);

    /**
     * Exposed mutable list; code that changes it directly must also call the matching notify
     * method.
     */
    protected List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DivideredItem.DIVIDER_TYPE) {
            return DividerViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
        }
        // Non-divider types get null here, so subclasses must handle their own types before
        // delegating to this method.
        return null;
    }

    // Replace the contents of a view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == DivideredItem.DIVIDER_TYPE) {
            if (holder instanceof DividerViewHolder) {
                ((DividerViewHolder) holder).bind(items.get(position).getDivider());
            } else {
                // Reached only when a divider position got a holder of another type; the item
                // classes are logged to trace the mismatch.
                String[] list = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    list[i] = items.get(i).getClass().toString();
                }

                log.error("Mismatch holder type. Expected \"{}\", got \"{}\". Position {}, items {}",
                        DividerViewHolder.class, holder.getClass(), position, Arrays.toString(list));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Removes at most one divider per call: the first one that is last in the list or directly
     * followed by another divider. For [D, D, X] index 0 goes; for [X, D] index 1 goes. A caller
     * must repeat the call to clear several.
     */
    public void refreshDividers() {
        int positionDividerToRemove = -1;
        for (int pos = 0; pos < items.size(); pos++) {
            T curItem = items.get(pos);

            T nextItem = null;
            if (pos + 1 < items.size()) {
                nextItem = items.get(pos + 1);
            }

            if (curItem.getType() == DivideredItem.DIVIDER_TYPE && (nextItem == null
                    || nextItem.getType() == DivideredItem.DIVIDER_TYPE)) {
                positionDividerToRemove = pos;
                break;
            }
        }

        if (positionDividerToRemove != -1) {
            items.remove(positionDividerToRemove);
            notifyItemRemoved(positionDividerToRemove);
        }
    }

    /**
     * List element whose type selects its view; the public constructor makes a divider, and
     * subclasses use the protected one and set their own type, which is otherwise 0.
     */
    public static class DivideredItem {
        public static final int DIVIDER_TYPE = -1;

        private int type;
        private String divider;

        protected DivideredItem() {
        }

        public DivideredItem(String divider) {
            this.divider = divider;
            this.setType(DIVIDER_TYPE);
        }

        public String getDivider() {
            return divider;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
