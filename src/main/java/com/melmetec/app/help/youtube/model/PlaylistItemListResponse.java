/*
 * Top-level reply of the playlistItems call; callers get only the items list, while the paging
 * tokens and page info are not read here.
 */
package com.melmetec.app.help.youtube.model;

import java.util.List;

public class PlaylistItemListResponse {

    private String kind;
    private String etag;
    private String nextPageToken;
    private String prevPageToken;
    private PageInfo pageInfo;
    private List<PlaylistItem> items;

    public List<PlaylistItem> getItems() {
        return items;
    }
}
