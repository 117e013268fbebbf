package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.util.Log;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeRequestInitializer;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;

import java.io.IOException;
import java.util.Stack;

/**
 * Finds a channel's videos published in a time window on the YouTube Data API.
 */
public class YoutubeSearch {

    /**
     * The one place the API client is built. The system properties youtube.root and youtube.key
     * point it at a server and give its API key.
     */
    static YouTube youtube() {
        return new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), null)
                .setApplicationName("YouTubeTimeMachine")
                .setRootUrl(System.getProperty("youtube.root", YouTube.DEFAULT_ROOT_URL))
                .setYouTubeRequestInitializer(new YouTubeRequestInitializer(System.getProperty("youtube.key")))
                .build();
    }

    //the channel's videos published after "after" and before "before", pushed in the order the API gives them
    public Stack<VideoItem> search(String channelId, DateTime before, DateTime after) {
        Stack<VideoItem> results = new Stack<VideoItem>();
        try {
            YouTube.Search.List query = youtube().search().list("snippet").setChannelId(channelId)
                    .setType("video").setOrder("date").setPublishedBefore(before).setPublishedAfter(after)
                    .setMaxResults(50L);
            for (SearchResult result : query.execute().getItems()) {
                SearchResultSnippet s = result.getSnippet();
                results.push(new VideoItem(result.getId().getVideoId(), s.getTitle(), s.getDescription(),
                        s.getThumbnails().getDefault().getUrl(), false, true));
            }
        } catch (IOException e) {
            Log.e("YoutubeSearch", "video search failed for " + channelId, e);
        }
        return results;
    }
}
