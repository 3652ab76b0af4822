/*
 * Feeds a list of YouTube playlist items to a RecyclerView, inflating one row layout per holder
 * and letting each holder fill in its title, description and preview image. Each holder keeps the
 * item it is showing, so a tap on the preview opens that video by its id. The listener is set once
 * per holder and reads whichever item is bound when the click happens. Preview images use only the
 * maxres thumbnail and fall back to a default icon.
 */
package com.melmetec.app.help;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.help.youtube.model.PlaylistItem;
import com.melmetec.app.help.youtube.model.Thumbnail;
import com.melmetec.icore.utils.Icons;
import com.squareup.picasso.Picasso;

import java.util.List;

class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistItemHolder> {
    private final List<PlaylistItem> items;

    public PlaylistAdapter(@NonNull List<PlaylistItem> items) {
        this.items = items;
    }

    @Override
    public PlaylistItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot set to false takes the layout params from the
        // RecyclerView without adding the row yet.
        return new PlaylistItemHolder(inflater.inflate(R.layout.youtube_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PlaylistItemHolder extends RecyclerView.ViewHolder {
        private PlaylistItem item;

        @Bind(R.id.playlist_item_title)
        TextView title;

        @Bind(R.id.playlist_item_description)
        TextView description;

        @Bind(R.id.playlist_item_preview)
        ImageView preview;

        PlaylistItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            preview.setOnClickListener(v -> {
                // item stays null until the first bind, so a tap before then does nothing.
                if (item != null) {
                    YoutubeViewActivity.start(itemView.getContext(), item.getSnippet().getResourceId().getVideoId());
                }
            });
        }

        void bind(@NonNull PlaylistItem item) {
            this.item = item;

            title.setText(item.getSnippet().getTitle());
            description.setText(item.getSnippet().getDescription());

            // Shown when there is no thumbnail or the thumbnail load fails.
            Drawable defaultImage = Icons.createDefaultImageIcon(itemView.getContext());
            // Only the maxres size is tried; when it is missing, the default icon is shown even if
            // smaller sizes exist.
            Thumbnail thumbnail = item.getSnippet().getThumbnails().get("maxres");
            if (thumbnail == null) {
                // Holders are reused, so an older load still pending for this ImageView would
                // otherwise replace the default icon.
                Picasso.with(itemView.getContext()).cancelRequest(preview);
                preview.setImageDrawable(defaultImage);
                return;
            }
            Picasso.with(itemView.getContext())
                    .load(thumbnail.getUrl())
                    .error(defaultImage)
                    .into(preview);
        }
    }
}
