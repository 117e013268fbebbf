/*
 * Holds one list row's values: the constructor sets them once, and with no setters they are only
 * read back through the getters.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

/**
 * One row of a list: a video, a channel header (isChannel) or, with both flags false, a blank
 * separator.
 */
public class VideoItem {
    private String id;
    private String title;
    private String description;
    private String thumbnailURL;
    private boolean isChannel;
    private boolean canClick;

    /**
     * YoutubeSearch passes isChannel false and canClick true for videos, and YoutubeChannel passes
     * true for both. A failed channel lookup still gives a header row, but its title, description
     * and thumbnail are null, so readers must allow for null.
     */
    public VideoItem(String id, String title, String description, String thumbnailURL, boolean isChannel, boolean canClick) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnailURL = thumbnailURL;
        this.isChannel = isChannel;
        this.canClick = canClick;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public boolean getIsChannel() {
        return isChannel;
    }

    public boolean getCanClick() {
        return canClick;
    }
}
