/*
 * Wraps a Retrofit REST adapter for the YouTube Data API v3 playlistItems endpoint. The
 * constructor builds the adapter and the interface proxy once. getPlaylistItems then turns a list
 * of part names into one comma-separated query value and returns the call's Observable; with
 * Retrofit's RxJava support the request runs when that Observable is subscribed.
 */
package com.melmetec.app.help.youtube;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melmetec.app.help.youtube.model.PlaylistItemListResponse;
import com.melmetec.icore.App;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

import rx.Observable;

public class YouTubeApi {

    /** The setting that says where the API is; without it, YouTube's own host. */
    public static final String PREF_ENDPOINT = "youtube_api_endpoint";
    private static final String DEFAULT_ENDPOINT = "https://www.googleapis.com/youtube/v3";

    private final YouTubeApiInterface api;

    public YouTubeApi() {
        // Declared final so the anonymous RestAdapter.Log below can capture it; with LogLevel.FULL
        // every request and response line goes to debug.
        final Logger log = LoggerFactory.getLogger(getClass());

        RestAdapter adapter = new RestAdapter.Builder()
            .setEndpoint(PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                    .getString(PREF_ENDPOINT, DEFAULT_ENDPOINT))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setLog(new RestAdapter.Log() {
                @Override
                public void log(String msg) {
                    log.debug(msg);
                }
            })
            .setClient(new OkClient())
            .build();

        api = adapter.create(YouTubeApiInterface.class);
    }

    public Observable<PlaylistItemListResponse> getPlaylistItems(
            @NonNull List<String> parts,
            @NonNull String playlistId,
            int maxResults
    ) {
        // Parts such as [snippet, contentDetails] are sent as "snippet,contentDetails".
        return api.getPlaylistItems(
                TextUtils.join(",", parts),
                playlistId,
                maxResults,
                "YOUR_YOUTUBE_API_KEY");
    }
}
