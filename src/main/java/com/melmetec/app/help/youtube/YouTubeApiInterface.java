/*
 * Declares the single GET call that Retrofit turns into a request to /playlistItems under the
 * adapter's endpoint, sending each argument as the named query parameter and returning the parsed
 * JSON reply as an Observable.
 */
package com.melmetec.app.help.youtube;

import com.melmetec.app.help.youtube.model.PlaylistItemListResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

interface YouTubeApiInterface {

    @GET("/playlistItems")
    Observable<PlaylistItemListResponse> getPlaylistItems(
            @Query("part") String parts,
            @Query("playlistId") String playlistId,
            @Query("maxResults") int maxResults,
            @Query("key") String key);
}
