/*
 * Shows one YouTube video by its id. start puts the id into the intent, onCreate makes a WebView
 * the whole content and loads the embed address with the id appended, and onDestroy destroys that
 * WebView.
 */
package com.melmetec.app.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melmetec.icore.BaseActivity;

/**
 * Plays one help video of the playlist, in YouTube's embedded player.
 */
public class YoutubeViewActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_ID = "videoId";
    private static final String PLAYER_URL = "https://www.youtube.com/embed/";

    private WebView player;

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, YoutubeViewActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new WebView(this);
        // The embedded player page needs JavaScript to run.
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        setContentView(player);
        // A missing extra gives null, which string concatenation turns into the text "null" at the
        // end of the address.
        player.loadUrl(PLAYER_URL + getIntent().getStringExtra(EXTRA_VIDEO_ID));
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity goes away.
        player.destroy();
        super.onDestroy();
    }
}
