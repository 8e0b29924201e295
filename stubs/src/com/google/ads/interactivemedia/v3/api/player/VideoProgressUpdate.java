// Stand-in for the IMA SDK (not served here): a position and duration in ms.
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
    public final long currentTimeMs;
    public final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }
}
