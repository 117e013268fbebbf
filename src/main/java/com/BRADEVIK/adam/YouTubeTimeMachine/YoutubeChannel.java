package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.util.Log;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.List;

/**
 * Looks channels up by name and reads their details on the YouTube Data API.
 */
public class YoutubeChannel {

    //fills chIDs[i] with the id of the first channel found for names[i]; slots with nothing found stay null
    public void getIDs(String[] chIDs, String[] names) {
        for (int i = 0; i < names.length && i < chIDs.length; i++) {
            if (names[i].isEmpty()) {
                continue;
            }
            try {
                List<SearchResult> found = YoutubeSearch.youtube().search().list("snippet")
                        .setType("channel").setQ(names[i]).execute().getItems();
                if (!found.isEmpty()) {
                    chIDs[i] = found.get(0).getId().getChannelId();
                }
            } catch (IOException e) {
                Log.e("YoutubeChannel", "channel search failed for " + names[i], e);
            }
        }
    }

    //a channel header row
    public VideoItem getInfo(String id) {
        return channel(id, "snippet");
    }

    //a channel row whose description is its subscriber count
    public VideoItem getSubs(String id) {
        return channel(id, "snippet,statistics");
    }

    private VideoItem channel(String id, String part) {
        try {
            List<Channel> found = YoutubeSearch.youtube().channels().list(part).setId(id).execute().getItems();
            if (found != null && !found.isEmpty()) {
                Channel channel = found.get(0);
                ChannelSnippet s = channel.getSnippet();
                String description = channel.getStatistics() == null ? s.getDescription()
                        : channel.getStatistics().getSubscriberCount() + " subscribers";
                return new VideoItem(id, s.getTitle(), description, s.getThumbnails().getDefault().getUrl(), true, true);
            }
        } catch (IOException e) {
            Log.e("YoutubeChannel", "channel lookup failed for " + id, e);
        }
        return new VideoItem(id, null, null, null, true, true);
    }
}
