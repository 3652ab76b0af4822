/*
 * Divider-aware adapter that can also show a loading spinner as the last row, using item type -2
 * and AnimationViewHolder. The add, update, remove and clear helpers change the item list and then
 * raise the matching fine-grained notification through overridable _notify hooks. The spinner add
 * and remove methods instead refresh the whole list.
 */
package com.melmetec.icore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class LoadableAdapter<T extends LoadableAdapter.LoadableItem> extends DivideredAdapter<T> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LoadableItem.ANIMATION_TYPE) {
            return AnimationViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Only a spinner in the last position is removed; a spinner anywhere else stays.
     */
    public void deleteLoadingAnimationIfExist() {
        final List<T> items = getItems();

        boolean isNeedToDelete = items.size() > 0 && last(items).getType() == LoadableItem.ANIMATION_TYPE;
        if (isNeedToDelete) {
            removeLast(items);
            notifyDataSetChanged();
        }
    }

    public void addLoadingAnimationIfNotExist(T animationItem) {
        final List<T> items = getItems();

        // Adds at the end unless the last item is already a spinner, so repeated calls do not
        // stack spinners.
        boolean isNeedToAdd = items.size() == 0 || last(items).getType() != LoadableItem.ANIMATION_TYPE;
        if (isNeedToAdd) {
            items.add(animationItem);
            notifyDataSetChanged();
        }
    }

    public void update(int position, T item) {
        getItems().set(position, item);
        _notifyItemChanged(position);
    }

    public void add(T item) {
        getItems().add(item);
        _notifyItemInserted(getItems().size() - 1);
    }

    /**
     * The items parameter shadows the field; the inserted count is taken from the parameter list.
     */
    public void addAll(int position, List<T> items) {
        getItems().addAll(position, items);
        _notifyItemRangeInserted(position, items.size());
    }

    public void addAll(List<T> items) {
        // The insert position is read before adding, e.g. 5 existing items plus 3 new gives an
        // insert at 5 with count 3.
        final int position = getItemCount();
        getItems().addAll(items);
        _notifyItemRangeInserted(position, items.size());
    }

    public void remove(int position) {
        getItems().remove(position);
        _notifyItemRemoved(position);
    }

    public void clear() {
        // The size is captured before clearing, since the removal notice needs the old count.
        final int size = getItemCount();
        getItems().clear();
        _notifyItemRangeRemoved(0, size);
    }

    /**
     * Protected hooks let subclasses change or defer the notifications raised by the list helpers.
     */
    protected void _notifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    protected void _notifyItemInserted(int position) {
        notifyItemInserted(position);
    }

    protected void _notifyItemRangeInserted(int position, int size) {
        notifyItemRangeInserted(position, size);
    }

    protected void _notifyItemRemoved(int pos) {
        notifyItemRemoved(pos);
    }

    protected void _notifyItemRangeRemoved(int pos, int size) {
        notifyItemRangeRemoved(pos, size);
    }

    private static <T> void removeLast(List<T> list) {
        list.remove(list.size() - 1);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * The no-argument constructor makes a spinner item and the String one makes a divider; content
     * subclasses set their own type.
     */
    public static class LoadableItem extends DivideredItem {
        static final int ANIMATION_TYPE = -2;

        public LoadableItem() {
            setType(ANIMATION_TYPE);
        }

        public LoadableItem(String divider) {
            super(divider);
        }
    }
}
