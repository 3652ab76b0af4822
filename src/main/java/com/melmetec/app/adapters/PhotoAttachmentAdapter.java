/*
 * Manages a list of photo slots shown in a RecyclerView. Each PhotoAttachment is either filled
 * with a Uri or empty. A row shows a thumbnail and the remove button for a filled slot, or the
 * attach button for an empty one. Taps are only reported through PhotoAttachmentListener with the
 * slot position; the caller then changes slots through addEmptySlot, fillSlot, clearSlot or
 * setData, each of which refreshes the whole list. init adds the first empty slot and takes a
 * snapshot of the slots, which isModified compares against.
 */
package com.melmetec.app.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoAttachmentAdapter extends android.support.v7.widget.RecyclerView.Adapter<PhotoAttachmentAdapter.ViewHolder> {

    /**
     * Set to Integer.MAX_VALUE, so addEmptySlot's size check only stops at the largest int.
     */
    public static final int MAX_NUMBER_ATTACHMENT = Integer.MAX_VALUE;

    private List<PhotoAttachment> data = new ArrayList<>();
    /**
     * Holds the same PhotoAttachment objects as data had when init ran. These objects have no
     * setters and fillSlot replaces rather than mutates, so the snapshot keeps its original state.
     */
    private List<PhotoAttachment> initAttachments = new ArrayList<>();

    private PhotoAttachmentListener listener;

    /**
     * Listener interface
     * **/
    public interface PhotoAttachmentListener {
        void onSlotAttachClicked(int slotPosition);
        void onSlotRemoveClicked(int slotPosition);
    }

    /**
     * Photo attachment model class
     * **/
    public static class PhotoAttachment {

        private Uri uri;
        /**
         * Kept apart from uri: empty slots are built with a null uri and false.
         */
        private boolean isFilled;

        public PhotoAttachment(Uri uri, boolean isFilled) {
            this.uri = uri;
            this.isFilled = isFilled;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isFilled() {
            return isFilled;
        }
    }

    public PhotoAttachmentAdapter(PhotoAttachmentListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_photo_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoAttachment attachment = data.get(position);
        // A null entry skips binding, so the recycled row keeps its previous content.
        if (attachment != null) {

            //bind data to thumbnail image view
            if (attachment.isFilled()) {
                holder.bindData(attachment.getUri());
            } else {
                holder.bindEmptyData();
            }

            //bind visibility to attach and remove buttons
            holder.hideAddBtnAndShowRemoveBtn(attachment.isFilled());
            // Listeners are reattached on every bind and read the holder's position at tap time,
            // so they follow slot removals that shift rows.
            holder.attach.setOnClickListener(v -> listener.onSlotAttachClicked(holder.getAdapterPosition()));
            holder.remove.setOnClickListener(v -> {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onSlotRemoveClicked(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * notifyDataSetChanged runs even when no slot was added.
     */
    public void addEmptySlot() {
        if (data.size() < MAX_NUMBER_ATTACHMENT) {
            PhotoAttachment emptySlotAttachment = new PhotoAttachment(null, false);
            data.add(emptySlotAttachment);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the slot rather than emptying it, so later slots shift down by one. An index outside
     * the list throws IndexOutOfBoundsException.
     */
    public void clearSlot(int slotNumber) {
        data.remove(slotNumber);
        notifyDataSetChanged();
    }

    /**
     * slotNumber must be an existing index, because ArrayList.set does not grow the list.
     */
    public void fillSlot(int slotNumber, @NonNull PhotoAttachment attachment) {
        data.set(slotNumber, attachment);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(@NonNull List<PhotoAttachment> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changing it directly bypasses the change notifications.
     */
    public List<PhotoAttachment> getData() {
        return data;
    }

    public boolean isModified() {
        // A change in slot count counts as modified. With equal sizes, a slot whose filled state
        // differs counts as modified, and slots filled both now and initially are compared by Uri.
        if (initAttachments.size() == data.size()) {
            for (int i=0; i<data.size(); i++) {
                if (data.get(i).isFilled() != initAttachments.get(i).isFilled()
                        || (data.get(i).isFilled()
                        && !initAttachments.get(i).getUri().equals(data.get(i).getUri()))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * On an empty adapter this leaves one empty slot in both data and the snapshot, so isModified
     * is false until something changes. Slots set before init are included in the snapshot along
     * with the added empty slot.
     */
    public void init() {
        //add first empty slot to support multiple attaches
        addEmptySlot();
        initAttachments.addAll(data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.attachContainer) FrameLayout attachContainer;
        @Bind(R.id.remove) ImageView remove;
        @Bind(R.id.attach) ImageView attach;
        @Bind(R.id.thumbnail) ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only a starting state; onBindViewHolder sets the real visibility of both buttons.
            remove.setVisibility(View.GONE);
        }

        void bindData(@NonNull Uri imageUri) {
            thumbnail.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously and fit scales the image to the thumbnail's measured
            // size.
            Picasso.with(itemView.getContext())
                    .load(imageUri)
                    .fit()
                    .into(thumbnail);
        }

        void bindEmptyData() {
            thumbnail.setVisibility(View.GONE);
            // Clearing the drawable keeps a recycled row from still showing an earlier photo.
            thumbnail.setImageDrawable(null);
        }

        /**
         * show is true for a filled slot: it hides the attach container and shows remove. False
         * does the reverse.
         */
        void hideAddBtnAndShowRemoveBtn(boolean show) {
            int attachVisibility = show ? View.GONE : View.VISIBLE;
            int removeContainerVisibility = show ? View.VISIBLE : View.GONE;

            attachContainer.setVisibility(attachVisibility);
            remove.setVisibility(removeContainerVisibility);
        }

    }
}
