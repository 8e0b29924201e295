package com.raltalin.ondemand.api.models;

/**
 * The decoration for a feed item
 */
public class Decoration {

    /**
     * Whether to display the row as a featured row
     */
    private boolean featuredRow;

    /**
     * When displaying a list, whether to show progress
     */
    private boolean progress;

    /**
     * Whether to display the play button
     */
    private boolean playButton;

    /**
     * Whether to display the row count
     */
    private boolean rowCount;

    /**
     * Whether this item is a live stream thumbnail
     */
    private boolean liveStream;

    /**
     * Every flag is a primitive boolean, so any flag that is never set reads as false; for
     * example, a decoration with nothing set shows no play button and no progress.
     */
    public boolean isFeaturedRow() {
        return featuredRow;
    }

    public void setFeaturedRow(boolean featuredRow) {
        this.featuredRow = featuredRow;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public boolean isPlayButton() {
        return playButton;
    }

    public void setPlayButton(boolean playButton) {
        this.playButton = playButton;
    }

    public boolean isRowCount() {
        return rowCount;
    }

    public void setRowCount(boolean rowCount) {
        this.rowCount = rowCount;
    }

    public boolean isLiveStream() {
        return liveStream;
    }

    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }
}
