/*
 * Shows a help screen with a playlist of videos fetched from the YouTube API and a button that
 * opens an instruction page in a browser. onCreate binds the views, sets up the toolbar with an up
 * arrow, chooses a three-column grid on tablets or a single-column list otherwise, and then calls
 * loadPlaylist. loadPlaylist switches between list, spinner and error view so that one of them is
 * visible at a time. It runs the request on the IO scheduler and handles the result on the main
 * thread. The single playlistSubscription is cancelled before each new request and in onDestroy,
 * so only the latest request can update the views.
 */
package com.melmetec.app.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.help.youtube.YouTubeApi;
import com.melmetec.app.help.youtube.model.PlaylistItemListResponse;
import com.melmetec.icore.App;
import com.melmetec.icore.BaseActivity;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpActivity extends BaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(HelpActivity.class);
    /**
     * Item limit for the one request made per load; no further pages are requested.
     */
    private static final int MAX_VIDEOS = 50;
    private static final int COUNT_IMAGES_IN_LINE = 3;

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.playlist_view)
    RecyclerView playlist;

    @Bind(R.id.playlist_reload_container)
    View playlistError;

    @Bind(R.id.playlist_loading)
    View playlistLoading;

    private Subscription playlistSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.help_activity_title));

        RecyclerView.LayoutManager manager;
        if (App.getInstance().isTablet()) {
            manager = new GridLayoutManager(this, COUNT_IMAGES_IN_LINE);
        } else {
            manager = new LinearLayoutManager(this);
        }

        playlist.setLayoutManager(manager);

        loadPlaylist();
    }

    @OnClick(R.id.playlist_reload)
    protected void loadPlaylist() {
        // Resets to the loading state. This method also runs from the reload button after an
        // error.
        playlist.setVisibility(View.GONE);
        playlistLoading.setVisibility(View.VISIBLE);
        playlistError.setVisibility(View.GONE);

        ArrayList<String> part = new ArrayList<>();
        part.add("snippet");
        // Cancels a request that is still running, so an older response cannot overwrite the views
        // of the new one.
        if (playlistSubscription != null)
            playlistSubscription.unsubscribe();
        // Only the snippet part is requested; the adapter takes title, description, thumbnails and
        // video id from it.
        playlistSubscription = new YouTubeApi()
                .getPlaylistItems(part, "PLQ8RTWusxnrjPBTCACZ-9fNhrVVes-hD4", MAX_VIDEOS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PlaylistItemListResponse response) -> {
                    playlist.setAdapter(new PlaylistAdapter(response.getItems()));

                    playlist.setVisibility(View.VISIBLE);
                    playlistLoading.setVisibility(View.GONE);
                    playlistError.setVisibility(View.GONE);
                }, throwable -> {
                    // Any error from the request ends up here and shows the error view, whose
                    // reload button calls this method again.
                    logger.error("Error loading the playlist", throwable);

                    playlist.setVisibility(View.GONE);
                    playlistLoading.setVisibility(View.GONE);
                    playlistError.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops callbacks from touching the views of a destroyed activity.
        if (playlistSubscription != null)
            playlistSubscription.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.instruction_button)
    protected void openInstruction() {
        Uri uri = Uri.parse("http://wiki.shopdocs.example/display/DOCS/%D0%98%D0%BD%D1%81%D1%82%D1%80%D1%83%D0%BA%D1%86%D0%B8%D1%8F+%D0%B4%D0%BB%D1%8F+%D0%BA%D0%B0%D1%81%D1%81%D0%B8%D1%80%D0%B0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
