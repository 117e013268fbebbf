package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Arrays;

/**
 * Plays the ids in the "VIDEO_ID" extra ("a" or "a;b;c;") in order on the embedded player.
 */
public class PlayerActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        player.getSettings().setMediaPlaybackRequiresUserGesture(false);
        setContentView(player);
        //the first id in the path, the rest as its playlist
        String[] ids = getIntent().getStringExtra("VIDEO_ID").split(";");
        String url = "https://www.youtube.com/embed/" + ids[0] + "?autoplay=1";
        if (ids.length > 1) {
            url += "&playlist=" + TextUtils.join(",", Arrays.copyOfRange(ids, 1, ids.length));
        }
        player.loadUrl(url);
    }
}
